/*
 * Type-safe enumeration of how the day-of-week text is enclosed, with five named values. Unlike
 * the other enumerations here, from_int accepts any code, while toString and from_string still
 * accept only the five named ones.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class DayOfWeekEnclosure {
   public static final int _none = 0;
   public static final int _inParentheses = 1;
   public static final int _inFWParentheses = 2;
   public static final int _inSquareBrackets = 3;
   public static final int _inFWSquareBrackets = 4;
   public static final DayOfWeekEnclosure none = new DayOfWeekEnclosure(0);
   public static final DayOfWeekEnclosure inParentheses = new DayOfWeekEnclosure(1);
   public static final DayOfWeekEnclosure inFWParentheses = new DayOfWeekEnclosure(2);
   public static final DayOfWeekEnclosure inSquareBrackets = new DayOfWeekEnclosure(3);
   public static final DayOfWeekEnclosure inFWSquareBrackets = new DayOfWeekEnclosure(4);
   /**
    * Final, and set once by the constructor.
    */
   private final int intVal;

   private DayOfWeekEnclosure(int intVal_) {
      super();
      this.intVal = intVal_;
   }

   /**
    * Codes 0 to 4 return the shared instances; any other code creates a fresh instance, so
    * from_int(7) succeeds and value() gives 7, but that object is not == to any constant nor to
    * another from_int(7) result.
    */
   public static DayOfWeekEnclosure from_int(int i) {
      switch(i) {
      case _none:
         return none;
      case _inParentheses:
         return inParentheses;
      case _inFWParentheses:
         return inFWParentheses;
      case _inSquareBrackets:
         return inSquareBrackets;
      case _inFWSquareBrackets:
         return inFWSquareBrackets;
      default:
         return new DayOfWeekEnclosure(i);
      }
   }

   public int value() {
      return this.intVal;
   }

   /**
    * An unnamed code throws instead of returning null: from_int(7).toString() throws
    * ReportSDKIndexOutOfBoundsException.
    */
   public String toString() {
      switch(this.intVal) {
      case _none:
         return "none";
      case _inParentheses:
         return "inParentheses";
      case _inFWParentheses:
         return "inFWParentheses";
      case _inSquareBrackets:
         return "inSquareBrackets";
      case _inFWSquareBrackets:
         return "inFWSquareBrackets";
      default:
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002163");
      }
   }

   /**
    * The accepted names are lower camel case, unlike the capitalised names of the other
    * enumerations; unknown text throws ReportSDKIndexOutOfBoundsException and null fails with a
    * NullPointerException.
    */
   public static final DayOfWeekEnclosure from_string(String sVal) {
      if (sVal.equals("none")) {
         return none;
      } else if (sVal.equals("inParentheses")) {
         return inParentheses;
      } else if (sVal.equals("inFWParentheses")) {
         return inFWParentheses;
      } else if (sVal.equals("inSquareBrackets")) {
         return inSquareBrackets;
      } else if (sVal.equals("inFWSquareBrackets")) {
         return inFWSquareBrackets;
      } else {
         throw new ReportSDKIndexOutOfBoundsException("CRSDK00002164");
      }
   }
}
