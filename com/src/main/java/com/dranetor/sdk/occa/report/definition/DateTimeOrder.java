/*
 * Type-safe enumeration of how the date and time parts are placed: date first, time first, date
 * alone or time alone, each with an int code and a name.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class DateTimeOrder {
   public static final int _dateThenTime = 0;
   public static final int _timeThenDate = 1;
   public static final int _dateOnly = 2;
   public static final int _timeOnly = 3;
   /**
    * The private constructor runs only for these four, which lets DateTimeFieldFormat compare
    * orders with != and use dateThenTime as its default.
    */
   public static final DateTimeOrder dateThenTime = new DateTimeOrder(0);
   public static final DateTimeOrder timeThenDate = new DateTimeOrder(1);
   public static final DateTimeOrder dateOnly = new DateTimeOrder(2);
   public static final DateTimeOrder timeOnly = new DateTimeOrder(3);
   private int _value = 0;

   private DateTimeOrder(int _value) {
      super();
      this._value = _value;
   }

   /**
    * Maps 0 to 3 to the shared instance, for example 3 gives timeOnly; any other code throws
    * ReportSDKIndexOutOfBoundsException.
    */
   public static final DateTimeOrder from_int(int i) {
      switch(i) {
      case _dateThenTime:
         return dateThenTime;
      case _timeThenDate:
         return timeThenDate;
      case _dateOnly:
         return dateOnly;
      case _timeOnly:
         return timeOnly;
      default:
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002159");
      }
   }

   /**
    * Used by DateTimeFieldFormat.readElement; matching is exact and case-sensitive, so unknown
    * text throws ReportSDKIndexOutOfBoundsException and null fails with a NullPointerException.
    */
   public static final DateTimeOrder from_string(String sVal) {
      if (sVal.equals("DateThenTime")) {
         return dateThenTime;
      } else if (sVal.equals("TimeThenDate")) {
         return timeThenDate;
      } else if (sVal.equals("DateOnly")) {
         return dateOnly;
      } else if (sVal.equals("TimeOnly")) {
         return timeOnly;
      } else {
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002160");
      }
   }

   /**
    * Returns the names from_string accepts, so the two round-trip.
    */
   public String toString() {
      switch(this._value) {
      case _dateThenTime:
         return "DateThenTime";
      case _timeThenDate:
         return "TimeThenDate";
      case _dateOnly:
         return "DateOnly";
      case _timeOnly:
         return "TimeOnly";
      default:
         return null;
      }
   }

   public int value() {
      return this._value;
   }
}
