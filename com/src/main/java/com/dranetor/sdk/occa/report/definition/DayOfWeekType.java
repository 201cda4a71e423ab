/*
 * Type-safe enumeration of the day-of-week style, with three values each backed by an int code and
 * a name.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class DayOfWeekType {
   public static final int _shortType = 0;
   public static final int _longType = 1;
   public static final int _noType = 2;
   /**
    * The constructor is private, so these three are the only instances and == comparison holds.
    */
   public static final DayOfWeekType shortType = new DayOfWeekType(0);
   public static final DayOfWeekType longType = new DayOfWeekType(1);
   public static final DayOfWeekType noType = new DayOfWeekType(2);
   private int _value = 0;

   private DayOfWeekType(int _value) {
      super();
      this._value = _value;
   }

   /**
    * Maps 0, 1 or 2 to its shared instance, for example 1 gives longType; other codes throw
    * ReportSDKIndexOutOfBoundsException.
    */
   public static final DayOfWeekType from_int(int i) {
      switch(i) {
      case _shortType:
         return shortType;
      case _longType:
         return longType;
      case _noType:
         return noType;
      default:
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002167");
      }
   }

   /**
    * Exact, case-sensitive match; unknown text throws ReportSDKIndexOutOfBoundsException and null
    * fails with a NullPointerException.
    */
   public static final DayOfWeekType from_string(String sVal) {
      if (sVal.equals("ShortType")) {
         return shortType;
      } else if (sVal.equals("LongType")) {
         return longType;
      } else if (sVal.equals("NoType")) {
         return noType;
      } else {
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002168");
      }
   }

   /**
    * Returns the names from_string accepts, so the two round-trip.
    */
   public String toString() {
      switch(this._value) {
      case _shortType:
         return "ShortType";
      case _longType:
         return "LongType";
      case _noType:
         return "NoType";
      default:
         return null;
      }
   }

   public int value() {
      return this._value;
   }
}
