/*
 * Type-safe enumeration of whether a date format uses the system long date, the system short date,
 * or neither, each with an int code and a name.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class DateSystemDefaultType {
   public static final int _useLongDate = 0;
   public static final int _useShortDate = 1;
   public static final int _notUsingDefaults = 2;
   /**
    * The constructor is private, so these three are the only instances and identity comparison is
    * enough.
    */
   public static final DateSystemDefaultType useLongDate = new DateSystemDefaultType(0);
   public static final DateSystemDefaultType useShortDate = new DateSystemDefaultType(1);
   public static final DateSystemDefaultType notUsingDefaults = new DateSystemDefaultType(2);
   private int _value = 0;

   private DateSystemDefaultType(int _value) {
      super();
      this._value = _value;
   }

   /**
    * Converts 0, 1 or 2 to the matching shared instance, for example 2 gives notUsingDefaults;
    * other codes throw ReportSDKIndexOutOfBoundsException.
    */
   public static final DateSystemDefaultType from_int(int i) {
      switch(i) {
      case _useLongDate:
         return useLongDate;
      case _useShortDate:
         return useShortDate;
      case _notUsingDefaults:
         return notUsingDefaults;
      default:
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002153");
      }
   }

   /**
    * The accepted names drop the "use" prefix of the field names: "LongDate" gives useLongDate and
    * "ShortDate" gives useShortDate. Matching is case-sensitive; unknown text throws
    * ReportSDKIndexOutOfBoundsException and null fails with a NullPointerException.
    */
   public static final DateSystemDefaultType from_string(String sVal) {
      if (sVal.equals("LongDate")) {
         return useLongDate;
      } else if (sVal.equals("ShortDate")) {
         return useShortDate;
      } else if (sVal.equals("NotUsingDefaults")) {
         return notUsingDefaults;
      } else {
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002154");
      }
   }

   /**
    * Returns the same names from_string accepts, so the two round-trip.
    */
   public String toString() {
      switch(this._value) {
      case _useLongDate:
         return "LongDate";
      case _useShortDate:
         return "ShortDate";
      case _notUsingDefaults:
         return "NotUsingDefaults";
      default:
         return null;
      }
   }

   public int value() {
      return this._value;
   }
}
