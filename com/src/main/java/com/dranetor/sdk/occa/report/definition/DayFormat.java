/*
 * Type-safe enumeration of how the day of the month is shown, with three values each backed by an
 * int code and a name.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class DayFormat {
   public static final int _numericDay = 0;
   public static final int _leadingZeroNumericDay = 1;
   public static final int _noDay = 2;
   /**
    * The constructor is private, so these three are the only instances and == comparison holds.
    */
   public static final DayFormat numericDay = new DayFormat(0);
   public static final DayFormat leadingZeroNumericDay = new DayFormat(1);
   public static final DayFormat noDay = new DayFormat(2);
   private int _value = 0;

   private DayFormat(int _value) {
      super();
      this._value = _value;
   }

   /**
    * Maps 0, 1 or 2 to its shared instance, for example 2 gives noDay; other codes throw
    * ReportSDKIndexOutOfBoundsException.
    */
   public static final DayFormat from_int(int i) {
      switch(i) {
      case _numericDay:
         return numericDay;
      case _leadingZeroNumericDay:
         return leadingZeroNumericDay;
      case _noDay:
         return noDay;
      default:
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002161");
      }
   }

   /**
    * Exact, case-sensitive match; unknown text throws ReportSDKIndexOutOfBoundsException and a
    * null sVal fails with a NullPointerException.
    */
   public static final DayFormat from_string(String sVal) {
      if (sVal.equals("NumericDay")) {
         return numericDay;
      } else if (sVal.equals("LeadingZeroNumericDay")) {
         return leadingZeroNumericDay;
      } else if (sVal.equals("NoDay")) {
         return noDay;
      } else {
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002162");
      }
   }

   /**
    * Returns the names from_string accepts, so the two round-trip.
    */
   public String toString() {
      switch(this._value) {
      case _numericDay:
         return "NumericDay";
      case _leadingZeroNumericDay:
         return "LeadingZeroNumericDay";
      case _noDay:
         return "NoDay";
      default:
         return null;
      }
   }

   public int value() {
      return this._value;
   }
}
