package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * A type-safe enum: the constructor is private, so these three shared instances are the only ones
 * that exist. They can therefore be compared with ==.
 */
public final class ConvertDateTimeType
{

   // The following are the enumeration values:
   public static final int _toString = 1;
   public static final int _toDate = 2;
   public static final int _keepDateTimeType = 3;

   // Values for enumerators.
   public static final ConvertDateTimeType toString = new ConvertDateTimeType(_toString);
   public static final ConvertDateTimeType toDate = new ConvertDateTimeType(_toDate);
   public static final ConvertDateTimeType keepDateTimeType = new ConvertDateTimeType(_keepDateTimeType);

   // For converting from an integer to the ConvertDateTimeType.
   public static final ConvertDateTimeType from_int(int i)
   {
      // This is the inverse of value(). Any number outside 1..3 throws rather than returning null.
      switch (i)
      {
         case _toString:
            return toString;
         case _toDate:
            return toDate;
         case _keepDateTimeType:
            return keepDateTimeType;
         default:
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002339");
      }
   }

   // For converting from a String to the ConvertDateTimeType. 
   public static final ConvertDateTimeType from_string(String sVal)
   {
      // Matching is exact and case-sensitive, and the names must stay equal to those toString()
      // returns. A null sVal throws NullPointerException.
      if (sVal.equals("ToString"))
      {
         return toString;
      }
      else if (sVal.equals("ToDate"))
      {
         return toDate;
      }
      else if (sVal.equals("KeepDateTimeType"))
      {
         return keepDateTimeType;
      }
      else
      {
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002340");
      }
   }

   public String toString()
   {
      switch (_value)
      {
         case _toString:
            return "ToString";
         case _toDate:
            return "ToDate";
         case _keepDateTimeType:
            return "KeepDateTimeType";
      }
      // This is reachable only for a value outside 1..3, which the private constructor never
      // receives.
      return null;
   }
    
   // The integer corresponding to the enumerated type.
   public int value()
   {
      return _value;
   }


   // Constructor.
   //
   private ConvertDateTimeType(int newValue)
   {
      _value = newValue;
   }

   // The integer value of this enumerator.
   private int _value = 0;

}
