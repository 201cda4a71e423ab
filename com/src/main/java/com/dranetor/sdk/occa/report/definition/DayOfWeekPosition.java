/*
 * Type-safe enumeration of a leading or trailing position for the day of the week, with an int
 * code and a name for each.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class DayOfWeekPosition {
   public static final int _leadingPosition = 0;
   public static final int _trailingPosition = 1;
   /**
    * The constructor is private, so these two are the only instances and == comparison holds.
    */
   public static final DayOfWeekPosition leadingPosition = new DayOfWeekPosition(0);
   public static final DayOfWeekPosition trailingPosition = new DayOfWeekPosition(1);
   private int _value = 0;

   private DayOfWeekPosition(int _value) {
      super();
      this._value = _value;
   }

   /**
    * 0 gives leadingPosition and 1 gives trailingPosition; other codes throw
    * ReportSDKIndexOutOfBoundsException.
    */
   public static final DayOfWeekPosition from_int(int i) {
      switch(i) {
      case _leadingPosition:
         return leadingPosition;
      case _trailingPosition:
         return trailingPosition;
      default:
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002165");
      }
   }

   /**
    * Case-sensitive; unknown text throws ReportSDKIndexOutOfBoundsException and a null sVal fails
    * with a NullPointerException.
    */
   public static final DayOfWeekPosition from_string(String sVal) {
      if (sVal.equals("LeadingPosition")) {
         return leadingPosition;
      } else if (sVal.equals("TrailingPosition")) {
         return trailingPosition;
      } else {
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002166");
      }
   }

   /**
    * Returns the names from_string accepts, so the two round-trip.
    */
   public String toString() {
      switch(this._value) {
      case _leadingPosition:
         return "LeadingPosition";
      case _trailingPosition:
         return "TrailingPosition";
      default:
         return null;
      }
   }

   public int value() {
      return this._value;
   }
}
