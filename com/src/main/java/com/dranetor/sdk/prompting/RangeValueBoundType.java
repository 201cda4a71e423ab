/*
 * Defines a fixed set of three range bound kinds, each with an integer code and a text name. It is
 * built as a class with a private constructor, so only the three constants exist and comparing by
 * reference is enough. fromInt and from_string turn a code or a name back into the matching
 * constant and throw for anything else.
 */
package com.dranetor.sdk.prompting;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class RangeValueBoundType
{

   private final int intVal;

   public static final int _noBound = 0;

   public static final int _exclusive = 1;

   public static final int _inclusive = 2;

   public static final RangeValueBoundType noBound = new RangeValueBoundType( _noBound );

   public static final RangeValueBoundType exclusive = new RangeValueBoundType( _exclusive );

   public static final RangeValueBoundType inclusive = new RangeValueBoundType( _inclusive );

   private RangeValueBoundType( int intVal )
   {
      this.intVal = intVal;
   }

   public static RangeValueBoundType fromInt( int i ) throws IndexOutOfBoundsException
   {
      switch( i )
      {
         case _noBound:
            return noBound;
         case _exclusive:
            return exclusive;
         case _inclusive:
            return inclusive;
         default:
            // Any code outside 0 to 2 is rejected with an exception instead of returning null.
            throw new ReportSDKIndexOutOfBoundsException( "CRSDK00001554" );
      }
   }

   public static final RangeValueBoundType from_string( String sVal ) throws IndexOutOfBoundsException
   {
      // Matching is exact and case sensitive, so "inclusive" in lower case throws. A null argument
      // throws NullPointerException from the first equals call.
      if( sVal.equals( "Unbounded" ) )
         return noBound;
      if( sVal.equals( "Exclusive" ) )
         return exclusive;
      if( sVal.equals( "Inclusive" ) )
         return inclusive;
      throw new ReportSDKIndexOutOfBoundsException( "CRSDK00001555" );
   }

   public int value()
   {
      return intVal;
   }
   @Override
   public String toString()
   {
      switch( intVal )
      {
         case _noBound:
            return "Unbounded";
         case _exclusive:
            return "Exclusive";
         case _inclusive:
            return "Inclusive";
         default:
            // Unreachable for the three constants, since the constructor is private and only they
            // exist.
            return null;
      }
   }
}
