/*
 * Identifies which property of a date-time field format a condition formula applies to, as a
 * type-safe enumeration of two values that extends ConditionFormulaType.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class DateTimeFieldFormatConditionFormulaType extends ConditionFormulaType {
   public static final int _dateTimeOrder = 0;
   public static final int _dateTimeSeparator = 1;
   /**
    * Only these two instances exist since the constructor is private; their names match the
    * "DateTimeOrder" and "DateTimeSeparator" element names read by DateTimeFieldFormat.
    */
   public static final DateTimeFieldFormatConditionFormulaType dateTimeOrder = new DateTimeFieldFormatConditionFormulaType(0);
   public static final DateTimeFieldFormatConditionFormulaType dateTimeSeparator = new DateTimeFieldFormatConditionFormulaType(1);
   private int _value = 0;

   private DateTimeFieldFormatConditionFormulaType(int _value) {
      super();
      this._value = _value;
   }

   /**
    * 0 gives dateTimeOrder and 1 gives dateTimeSeparator; any other code throws
    * ReportSDKIndexOutOfBoundsException.
    */
   public static final DateTimeFieldFormatConditionFormulaType from_int(int i) {
      switch(i) {
      case _dateTimeOrder:
         return dateTimeOrder;
      case _dateTimeSeparator:
         return dateTimeSeparator;
      default:
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002157");
      }
   }

   /**
    * Unlike from_int, unknown text throws ReportSDKIllegalArgumentException, so callers handling
    * one must allow for the other; a null sVal fails with a NullPointerException.
    */
   public static final DateTimeFieldFormatConditionFormulaType from_string(String sVal) {
      if (sVal.equals("DateTimeOrder")) {
         return dateTimeOrder;
      } else if (sVal.equals("DateTimeSeparator")) {
         return dateTimeSeparator;
      } else {
         throw new ReportSDKIllegalArgumentException("CRSDK00002158");
      }
   }

   /**
    * Returns the names from_string accepts, so the two round-trip.
    */
   public String toString() {
      switch(this._value) {
      case _dateTimeOrder:
         return "DateTimeOrder";
      case _dateTimeSeparator:
         return "DateTimeSeparator";
      default:
         return null;
      }
   }

   public int value() {
      return this._value;
   }
}
