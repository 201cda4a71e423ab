/*
 * Maps the three second-display codes 0 to 2 and their names onto three shared SecondFormat
 * instances. from_int and from_string throw ReportSDKIndexOutOfBoundsException for any other code
 * or name, while value() and toString() go back the other way.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * This class contains constants defining different second formats.
 */
public final class SecondFormat
{

   public static final int _numericSecond             =  0;
   public static final int _noLeadingZeroNumericSecond =  1;
   public static final int _noSecond         =  2;

   public static final SecondFormat numericSecond =
      new SecondFormat(_numericSecond);
   public static final SecondFormat noLeadingZeroNumericSecond =
      new SecondFormat(_noLeadingZeroNumericSecond);
   public static final SecondFormat noSecond =
      new SecondFormat(_noSecond);

   private int _value =  0;

   /**
    * The constructor is private, so the three constants are the only instances and comparing them
    * with == is reliable.
    */
   private SecondFormat( int val )
   {
      _value = val;
   }

   /**
    * For example, from_int(1) returns noLeadingZeroNumericSecond, while 3 or -1 falls out of the
    * switch and throws.
    */
   public static final SecondFormat from_int( int value )
   {
      switch( value )
      {
         case _numericSecond:
            return numericSecond;
         case _noLeadingZeroNumericSecond:
            return noLeadingZeroNumericSecond;
         case _noSecond:
            return noSecond;
      }
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002291");
   }

   /**
    * Names are matched exactly and case-sensitively against the strings toString returns, and a
    * null argument throws NullPointerException from the first equals call.
    */
   public static final SecondFormat from_string(String sVal)
   {

      if(sVal.equals("NumericSecond"))
         return numericSecond;
      if(sVal.equals( "NoLeadingZeroNumericSecond"))
         return noLeadingZeroNumericSecond;
      if(sVal.equals( "NoSecond"))
         return noSecond;

      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002292");
   }

   public String toString()
   {
      switch( _value )
      {
         case _numericSecond:
            return "NumericSecond";
         case _noLeadingZeroNumericSecond:
            return "NoLeadingZeroNumericSecond";
         case _noSecond:
            return "NoSecond";
      }
      return null;
   }

   public int value()
   {
      return _value;
   }
}
