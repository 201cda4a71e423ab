/*
 * Maps the seventeen integer rounding codes, the shared RoundingType instances and their text
 * names onto one another. from_int and from_string turn a code or a name into one of the shared
 * constants and throw ReportSDKIndexOutOfBoundsException for anything else, while value() and
 * toString() go the other way. For example, from_int(9) yields roundToHundredth, whose toString()
 * is "Hundredth", and from_string("Hundredth") returns that same instance.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * This class contains constants defining decimal places which the number
 * should be rounded to.
 */
public final class RoundingType
{

   /**
    * Codes run from 1 to 17 with no gaps, one step per factor of ten: ten-billionths at 1, units
    * at 11 and millions at 17. from_int, from_string and toString each list all seventeen, so a
    * new code has to be added in all three places.
    */
   public static final int _roundToTenBillionth      = 1;
   public static final int _roundToBillionth         = 2;
   public static final int _roundToHundredMillionth  = 3;
   public static final int _roundToTenMillionth      = 4;
   public static final int _roundToMillionth         = 5;
   public static final int _roundToHundredThousandth = 6;
   public static final int _roundToTenThousandth     = 7;
   public static final int _roundToThousandth        = 8;
   public static final int _roundToHundredth         = 9;
   public static final int _roundToTenth             = 10;
   public static final int _roundToUnit              = 11;
   public static final int _roundToTen               = 12;
   public static final int _roundToHundred           = 13;
   public static final int _roundToThousand          = 14;
   public static final int _roundToTenThousand       = 15;
   public static final int _roundToHundredThousand   = 16;
   public static final int _roundToMillion           = 17;

   /**
    * These shared instances are what from_int and from_string hand out, so two lookups of the same
    * code or name give the same object.
    */
   public static final RoundingType roundToTenBillionth =
      new RoundingType(_roundToTenBillionth);
   public static final RoundingType roundToBillionth =
      new RoundingType(_roundToBillionth);
   public static final RoundingType roundToHundredMillionth =
      new RoundingType(_roundToHundredMillionth);
   public static final RoundingType roundToTenMillionth =
      new RoundingType(_roundToTenMillionth);
   public static final RoundingType roundToMillionth =
      new RoundingType(_roundToMillionth);
   public static final RoundingType roundToHundredThousandth =
      new RoundingType(_roundToHundredThousandth);
   public static final RoundingType roundToTenThousandth =
      new RoundingType(_roundToTenThousandth);
   public static final RoundingType roundToThousandth =
      new RoundingType(_roundToThousandth);
   public static final RoundingType roundToHundredth =
      new RoundingType(_roundToHundredth);
   public static final RoundingType roundToTenth =
      new RoundingType(_roundToTenth);
   public static final RoundingType roundToUnit =
      new RoundingType(_roundToUnit);
   public static final RoundingType roundToTen =
      new RoundingType(_roundToTen);
   public static final RoundingType roundToHundred =
      new RoundingType(_roundToHundred);
   public static final RoundingType roundToThousand =
      new RoundingType(_roundToThousand);
   public static final RoundingType roundToTenThousand =
      new RoundingType(_roundToTenThousand);
   public static final RoundingType roundToHundredThousand =
      new RoundingType(_roundToHundredThousand);
   public static final RoundingType roundToMillion =
      new RoundingType(_roundToMillion);

   /**
    * The starting value 1 is always replaced by the constructor argument.
    */
   private int _value =  1;

   /**
    * The constructor is public and does not check its argument. An instance made here is a
    * separate object from the matching constant and may hold a code outside 1 to 17, so compare
    * such instances through value(), not ==.
    */
   public RoundingType( int val )
   {
      _value = val;
   }

   /**
    * Returns the shared instance for a code. Any code outside 1 to 17, such as 0 or 18, falls out
    * of the switch and throws ReportSDKIndexOutOfBoundsException.
    */
   public static final RoundingType from_int( int value )
   {
      switch( value )
      {
         case _roundToTenBillionth:
            return roundToTenBillionth;
         case _roundToBillionth:
            return roundToBillionth;
         case _roundToHundredMillionth:
            return roundToHundredMillionth;
         case _roundToTenMillionth:
            return roundToTenMillionth;
         case _roundToMillionth:
            return roundToMillionth;
         case _roundToHundredThousandth:
            return roundToHundredThousandth;
         case _roundToTenThousandth:
            return roundToTenThousandth;
         case _roundToThousandth:
            return roundToThousandth;
         case _roundToHundredth:
            return roundToHundredth;
         case _roundToTenth:
            return roundToTenth;
         case _roundToUnit:
            return roundToUnit;
         case _roundToTen:
            return roundToTen;
         case _roundToHundred:
            return roundToHundred;
         case _roundToThousand:
            return roundToThousand;
         case _roundToTenThousand:
            return roundToTenThousand;
         case _roundToHundredThousand:
            return roundToHundredThousand;
         case _roundToMillion:
            return roundToMillion;
      }
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002289");
   }

   /**
    * Matches the exact, case-sensitive names that toString produces, so "Ten" matches only
    * roundToTen and never "TenThousand". A name such as "ten" throws
    * ReportSDKIndexOutOfBoundsException, and a null argument throws NullPointerException from the
    * first equals call.
    */
   public static final RoundingType from_string(String sVal)
   {

      if(sVal.equals("TenBillionth"))
         return roundToTenBillionth;
      if(sVal.equals( "Billionth"))
         return roundToBillionth;
      if(sVal.equals( "HundredMillionth"))
         return roundToHundredMillionth;
      if(sVal.equals( "TenMillionth"))
         return roundToTenMillionth;
      if(sVal.equals( "Millionth"))
         return roundToMillionth;
      if(sVal.equals( "HundredThousandth"))
         return roundToHundredThousandth;
      if(sVal.equals( "TenThousandth"))
         return roundToTenThousandth;
      if(sVal.equals( "Thousandth"))
         return roundToThousandth;
      if(sVal.equals( "Hundredth"))
         return roundToHundredth;
      if(sVal.equals( "Tenth"))
         return roundToTenth;
      if(sVal.equals( "Unit"))
         return roundToUnit;
      if(sVal.equals( "Ten"))
         return roundToTen;
      if(sVal.equals( "Hundred"))
         return roundToHundred;
      if(sVal.equals( "Thousand"))
         return roundToThousand;
      if(sVal.equals( "TenThousand"))
         return roundToTenThousand;
      if(sVal.equals( "HundredThousand"))
         return roundToHundredThousand;
      if(sVal.equals( "Million"))
         return roundToMillion;

      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002290");
   }

   /**
    * Gives the name that from_string accepts for the same code, so the two round-trip. An instance
    * built with a code outside 1 to 17 yields null here.
    */
   public String toString()
   {
      switch( _value )
      {
         case _roundToTenBillionth:
            return "TenBillionth";
         case _roundToBillionth:
            return "Billionth";
         case _roundToHundredMillionth:
            return "HundredMillionth";
         case _roundToTenMillionth:
            return "TenMillionth";
         case _roundToMillionth:
            return "Millionth";
         case _roundToHundredThousandth:
            return "HundredThousandth";
         case _roundToTenThousandth:
            return "TenThousandth";
         case _roundToThousandth:
            return "Thousandth";
         case _roundToHundredth:
            return "Hundredth";
         case _roundToTenth:
            return "Tenth";
         case _roundToUnit:
            return "Unit";
         case _roundToTen:
            return "Ten";
         case _roundToHundred:
            return "Hundred";
         case _roundToThousand:
            return "Thousand"; 
         case _roundToTenThousand:
            return "TenThousand";
         case _roundToHundredThousand:
            return "HundredThousand";
         case _roundToMillion:
            return "Million";
      }
      return null;
   }

   /**
    * Returns the raw code, the form that from_int takes back.
    */
   public int value()
   {
      return _value;
   }
}
