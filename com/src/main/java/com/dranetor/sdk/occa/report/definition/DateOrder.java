/*
 * Type-safe enumeration of the three orders of year, month and day, each backed by a fixed int
 * code and a fixed name.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class DateOrder {
   public static final int _yearMonthDay = 0;
   public static final int _dayMonthYear = 1;
   public static final int _monthDayYear = 2;
   /**
    * The private constructor is called only here, so these three are the only instances and can be
    * compared with ==.
    */
   public static final DateOrder yearMonthDay = new DateOrder(0);
   public static final DateOrder dayMonthYear = new DateOrder(1);
   public static final DateOrder monthDayYear = new DateOrder(2);
   private int _value = 0;

   private DateOrder(int _value) {
      super();
      this._value = _value;
   }

   /**
    * Maps a code to its shared instance, for example 1 gives dayMonthYear; any code other than 0,
    * 1 or 2 throws ReportSDKIndexOutOfBoundsException.
    */
   public static final DateOrder from_int(int i) {
      switch(i) {
      case _yearMonthDay:
         return yearMonthDay;
      case _dayMonthYear:
         return dayMonthYear;
      case _monthDayYear:
         return monthDayYear;
      default:
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002151");
      }
   }

   /**
    * Matching is exact and case-sensitive, so "yearmonthday" throws
    * ReportSDKIndexOutOfBoundsException, and a null sVal fails with a NullPointerException.
    */
   public static final DateOrder from_string(String sVal) {
      if (sVal.equals("YearMonthDay")) {
         return yearMonthDay;
      } else if (sVal.equals("DayMonthYear")) {
         return dayMonthYear;
      } else if (sVal.equals("MonthDayYear")) {
         return monthDayYear;
      } else {
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002152");
      }
   }

   /**
    * Returns the same names that from_string accepts, so from_string(x.toString()) gives back x.
    */
   public String toString() {
      switch(this._value) {
      case _yearMonthDay:
         return "YearMonthDay";
      case _dayMonthYear:
         return "DayMonthYear";
      case _monthDayYear:
         return "MonthDayYear";
      default:
         return null;
      }
   }

   public int value() {
      return this._value;
   }
}
