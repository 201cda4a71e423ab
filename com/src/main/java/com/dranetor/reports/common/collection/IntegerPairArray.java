/*
 * Keeps an ordered, index-addressed list of int pairs, each an inner IntegerPair whose fields are
 * only set in its constructor. Indexes follow ArrayList rules, so out-of-range positions throw
 * IndexOutOfBoundsException; equality and hashing go by value, position by position.
 */
package com.dranetor.reports.common.collection;

import java.util.ArrayList;
import java.util.List;

public class IntegerPairArray
{
   private class IntegerPair
   {
      private int first  = 0;
      private int second = 0;


      IntegerPair(int first, int second)
      {
         this.first  = first;
         this.second = second;
      }

      public boolean equals(Object other)
      {
         boolean same = false;

         if (null != other && this.getClass() == other.getClass())
         {
            final IntegerPair otherPair = (IntegerPair) other;

            same = (this.first  == otherPair.first &&
                    this.second == otherPair.second);
         }

         return same;
      }

      public int hashCode()
      {
         // Int arithmetic that wraps on overflow; for example (1, 2) gives 1 + 37*2 = 75 and (2,
         // 1) gives 2 + 37 = 39.
         return this.first + 37*this.second;
      }

      public String toString()
      {
         StringBuilder string = new StringBuilder();
         string.append("IntegerPair:");

         string.append("<first=").append(this.first).append('>');
         string.append("<second=").append(this.second).append('>');

         return string.toString();
      }

      int getFirst()
      {
         return this.first;
      }

      int getSecond()
      {
         return this.second;
      }
   }

   private List<IntegerPair> pairList = new ArrayList<IntegerPair>();


   public IntegerPairArray()
   {
   }

   /**
    * A null source gives an empty array; otherwise the same pair objects are appended, which is
    * harmless because pairs are never changed.
    */
   public IntegerPairArray(final IntegerPairArray other)
   {
      if (null != other)
      {
         this.pairList.addAll(other.pairList);
      }
   }

   public boolean equals(Object other)
   {
      boolean same = false;

      if (null != other && this.getClass() == other.getClass())
      {
         final IntegerPairArray otherList = (IntegerPairArray) other;

         // List equality compares pairs in order, so the same pairs in another order are not
         // equal.
         same = (this.pairList.equals(otherList.pairList));
      }

      return same;
   }

   public int hashCode()
   {
      return this.pairList.hashCode();
   }

   public String toString()
   {
      // For one pair (1, 2) this gives IntegerPairArray:[IntegerPair:<first=1><second=2>].
      return "IntegerPairArray:" + this.pairList;
   }

   public int size()
   {
      return this.pairList.size();
   }

   public boolean isEmpty()
   {
      return this.pairList.isEmpty();
   }

   public void add(int first, int second)
   {
      IntegerPair pair = new IntegerPair(first, second);

      this.pairList.add(pair);
   }

   /**
    * Inserts at pairN and shifts that pair and all later ones up by one; pairN may equal size() to
    * append.
    */
   public void add(int pairN, int first, int second)
   {
      IntegerPair pair = new IntegerPair(first, second);

      this.pairList.add(pairN, pair);
   }

   public void set(int pairN, int first, int second)
   {
      IntegerPair pair = new IntegerPair(first, second);

      // Replaces an existing pair, so unlike the insert pairN must be below size().
      this.pairList.set(pairN, pair);
   }

   public int getFirst(int pairN)
   {
      IntegerPair pair = this.pairList.get(pairN);
      int         first;

      first = pair.getFirst();

      return first;
   }

   public int getSecond(int pairN)
   {
      IntegerPair pair = this.pairList.get(pairN);
      int         second;

      second = pair.getSecond();

      return second;
   }

   public void remove(int pairN)
   {
      // Later pairs shift down by one, so their indexes drop by one.
      this.pairList.remove(pairN);
   }

}
