/*
 * Defines the integer type codes for formula values, a shared instance for each known code, and
 * conversions between code, instance and name. A combined code is a base type code (6–11, 15, 25,
 * 26 or 255) plus an offset: 4096 for a range, 8192 for an array, or 12288 for a range array.
 * from_int and from_string return the shared instances, value() gives the code back, and toString
 * gives the name that from_string reads. Because of this, every known code survives a trip through
 * text. isValidValue, from_int, toString and from_string each list the same set of codes, so a new
 * code must be added to all four.
 */
package com.dranetor.sdk.occa.report.formulaservice;

public class FormulaValueType {
   /**
    * Base type codes. Each range, array and range-array code below is one of these plus 4096, 8192
    * or 12288. For example, _stringArray 8203 = 8192 + 11.
    */
   public static final int _number = 6;
   public static final int _currency = 7;
   public static final int _boolean = 8;
   public static final int _date = 9;
   public static final int _time = 10;
   public static final int _dateTime = 15;
   public static final int _string = 11;
   public static final int _groupInstance = 25;
   public static final int _member = 26;
   public static final int _unknown = 255;
   /**
    * These are the offsets used in the combined codes: 4096 for range, 8192 for array, and their
    * sum 12288 for range array. For example, _memberRangeArray 12314 = 12288 + 26, and
    * _unknownRange 4351 = 4096 + 255.
    */
   private static final int range = 4096;
   private static final int array = 8192;
   private static final int rangeArray = 12288;
   /**
    * There is a range code for every base type except boolean. So 4104 (4096 + 8) is not defined,
    * and isValidValue rejects it.
    */
   public static final int _numberRange = 4102;
   public static final int _currencyRange = 4103;
   public static final int _dateRange = 4105;
   public static final int _timeRange = 4106;
   public static final int _dateTimeRange = 4111;
   public static final int _stringRange = 4107;
   public static final int _unknownRange = 4351;
   public static final int _groupInstanceRange = 4121;
   public static final int _memberRange = 4122;
   /**
    * Array codes cover every base type, boolean included: _booleanArray 8200 = 8192 + 8.
    */
   public static final int _numberArray = 8198;
   public static final int _currencyArray = 8199;
   public static final int _booleanArray = 8200;
   public static final int _dateArray = 8201;
   public static final int _timeArray = 8202;
   public static final int _dateTimeArray = 8207;
   public static final int _stringArray = 8203;
   public static final int _unknownArray = 8447;
   public static final int _groupInstanceArray = 8217;
   public static final int _memberArray = 8218;
   /**
    * Like the range codes, the range-array codes have no boolean entry, so 12296 (12288 + 8) is
    * not a known code.
    */
   public static final int _numberRangeArray = 12294;
   public static final int _currencyRangeArray = 12295;
   public static final int _dateRangeArray = 12297;
   public static final int _timeRangeArray = 12298;
   public static final int _dateTimeRangeArray = 12303;
   public static final int _stringRangeArray = 12299;
   public static final int _unknownRangeArray = 12543;
   public static final int _groupInstanceRangeArray = 12313;
   public static final int _memberRangeArray = 12314;
   /**
    * One shared instance per known code; the boolean one is named bool. The class does not
    * override equals, so these instances compare only by identity. That works only when both sides
    * come from these fields, from from_int with a known code, or from from_string.
    */
   public static final FormulaValueType number = new FormulaValueType(6);
   public static final FormulaValueType currency = new FormulaValueType(7);
   public static final FormulaValueType bool = new FormulaValueType(8);
   public static final FormulaValueType date = new FormulaValueType(9);
   public static final FormulaValueType time = new FormulaValueType(10);
   public static final FormulaValueType dateTime = new FormulaValueType(15);
   public static final FormulaValueType string = new FormulaValueType(11);
   public static final FormulaValueType unknown = new FormulaValueType(255);
   public static final FormulaValueType numberRange = new FormulaValueType(4102);
   public static final FormulaValueType currencyRange = new FormulaValueType(4103);
   public static final FormulaValueType dateRange = new FormulaValueType(4105);
   public static final FormulaValueType timeRange = new FormulaValueType(4106);
   public static final FormulaValueType dateTimeRange = new FormulaValueType(4111);
   public static final FormulaValueType stringRange = new FormulaValueType(4107);
   public static final FormulaValueType unknownRange = new FormulaValueType(4351);
   public static final FormulaValueType numberArray = new FormulaValueType(8198);
   public static final FormulaValueType currencyArray = new FormulaValueType(8199);
   public static final FormulaValueType booleanArray = new FormulaValueType(8200);
   public static final FormulaValueType dateArray = new FormulaValueType(8201);
   public static final FormulaValueType timeArray = new FormulaValueType(8202);
   public static final FormulaValueType dateTimeArray = new FormulaValueType(8207);
   public static final FormulaValueType stringArray = new FormulaValueType(8203);
   public static final FormulaValueType unknownArray = new FormulaValueType(8447);
   public static final FormulaValueType numberRangeArray = new FormulaValueType(12294);
   public static final FormulaValueType currencyRangeArray = new FormulaValueType(12295);
   public static final FormulaValueType dateRangeArray = new FormulaValueType(12297);
   public static final FormulaValueType timeRangeArray = new FormulaValueType(12298);
   public static final FormulaValueType dateTimeRangeArray = new FormulaValueType(12303);
   public static final FormulaValueType stringRangeArray = new FormulaValueType(12299);
   public static final FormulaValueType unknownRangeArray = new FormulaValueType(12543);
   public static final FormulaValueType groupInstance = new FormulaValueType(25);
   public static final FormulaValueType groupInstanceArray = new FormulaValueType(8217);
   public static final FormulaValueType groupInstanceRange = new FormulaValueType(4121);
   public static final FormulaValueType groupInstanceRangeArray = new FormulaValueType(12313);
   public static final FormulaValueType member = new FormulaValueType(26);
   public static final FormulaValueType memberArray = new FormulaValueType(8218);
   public static final FormulaValueType memberRange = new FormulaValueType(4122);
   public static final FormulaValueType memberRangeArray = new FormulaValueType(12314);
   /**
    * The code this instance stands for. The constructor is private, so instances come only from
    * these static fields and from from_int's fallback for unknown codes.
    */
   private final int intVal;

   private FormulaValueType(int intVal_) {
      this.intVal = intVal_;
   }

   /**
    * Returns true for exactly the codes that have a shared instance. For example, 6 and 4351 pass,
    * but 4104 and 0 fail. from_int does not call this check and accepts any int.
    */
   public static boolean isValidValue(int value) {
      switch (value) {
         case _number:
         case _currency:
         case _boolean:
         case _date:
         case _time:
         case _string:
         case _dateTime:
         case _groupInstance:
         case _member:
         case _unknown:
         case _numberRange:
         case _currencyRange:
         case _dateRange:
         case _timeRange:
         case _stringRange:
         case _dateTimeRange:
         case _groupInstanceRange:
         case _memberRange:
         case _unknownRange:
         case _numberArray:
         case _currencyArray:
         case _booleanArray:
         case _dateArray:
         case _timeArray:
         case _stringArray:
         case _dateTimeArray:
         case _groupInstanceArray:
         case _memberArray:
         case _unknownArray:
         case _numberRangeArray:
         case _currencyRangeArray:
         case _dateRangeArray:
         case _timeRangeArray:
         case _stringRangeArray:
         case _dateTimeRangeArray:
         case _groupInstanceRangeArray:
         case _memberRangeArray:
         case _unknownRangeArray:
            return true;
         default:
            return false;
      }
   }

   /**
    * Maps a known code to its shared instance, so from_int(6) == number and from_int(8) == bool.
    */
   public static FormulaValueType from_int(int value) {
      switch (value) {
         case _number:
            return number;
         case _currency:
            return currency;
         case _boolean:
            return bool;
         case _date:
            return date;
         case _time:
            return time;
         case _string:
            return string;
         case _dateTime:
            return dateTime;
         case _groupInstance:
            return groupInstance;
         case _member:
            return member;
         case _unknown:
            return unknown;
         case _numberRange:
            return numberRange;
         case _currencyRange:
            return currencyRange;
         case _dateRange:
            return dateRange;
         case _timeRange:
            return timeRange;
         case _stringRange:
            return stringRange;
         case _dateTimeRange:
            return dateTimeRange;
         case _groupInstanceRange:
            return groupInstanceRange;
         case _memberRange:
            return memberRange;
         case _unknownRange:
            return unknownRange;
         case _numberArray:
            return numberArray;
         case _currencyArray:
            return currencyArray;
         case _booleanArray:
            return booleanArray;
         case _dateArray:
            return dateArray;
         case _timeArray:
            return timeArray;
         case _stringArray:
            return stringArray;
         case _dateTimeArray:
            return dateTimeArray;
         case _groupInstanceArray:
            return groupInstanceArray;
         case _memberArray:
            return memberArray;
         case _unknownArray:
            return unknownArray;
         case _numberRangeArray:
            return numberRangeArray;
         case _currencyRangeArray:
            return currencyRangeArray;
         case _dateRangeArray:
            return dateRangeArray;
         case _timeRangeArray:
            return timeRangeArray;
         case _stringRangeArray:
            return stringRangeArray;
         case _dateTimeRangeArray:
            return dateTimeRangeArray;
         case _groupInstanceRangeArray:
            return groupInstanceRangeArray;
         case _memberRangeArray:
            return memberRangeArray;
         case _unknownRangeArray:
            return unknownRangeArray;
         default:
            // An unknown code gets a new instance on every call. So from_int(99) called twice
            // gives two separate objects that are not equal to each other. Only their value() of
            // 99 matches, and their toString is "?".
            return new FormulaValueType(value);
      }
   }

   /**
    * Returns the raw code, which is the only reliable way to compare instances built by the
    * from_int fallback.
    */
   public int value() {
      return this.intVal;
   }

   /**
    * Returns the same spelling that from_string accepts, so from_string(t.toString()) returns the
    * shared instance for any known code t.
    */
   public String toString() {
      switch (this.intVal) {
         case _number:
            return "number";
         case _currency:
            return "currency";
         case _boolean:
            return "boolean";
         case _date:
            return "date";
         case _time:
            return "time";
         case _string:
            return "string";
         case _dateTime:
            return "dateTime";
         case _groupInstance:
            return "groupInstance";
         case _member:
            return "member";
         case _unknown:
            return "unknown";
         case _numberRange:
            return "numberRange";
         case _currencyRange:
            return "currencyRange";
         case _dateRange:
            return "dateRange";
         case _timeRange:
            return "timeRange";
         case _stringRange:
            return "stringRange";
         case _dateTimeRange:
            return "dateTimeRange";
         case _groupInstanceRange:
            return "groupInstanceRange";
         case _memberRange:
            return "memberRange";
         case _unknownRange:
            return "unknownRange";
         case _numberArray:
            return "numberArray";
         case _currencyArray:
            return "currencyArray";
         case _booleanArray:
            return "booleanArray";
         case _dateArray:
            return "dateArray";
         case _timeArray:
            return "timeArray";
         case _stringArray:
            return "stringArray";
         case _dateTimeArray:
            return "dateTimeArray";
         case _groupInstanceArray:
            return "groupInstanceArray";
         case _memberArray:
            return "memberArray";
         case _unknownArray:
            return "unknownArray";
         case _numberRangeArray:
            return "numberRangeArray";
         case _currencyRangeArray:
            return "currencyRangeArray";
         case _dateRangeArray:
            return "dateRangeArray";
         case _timeRangeArray:
            return "timeRangeArray";
         case _stringRangeArray:
            return "stringRangeArray";
         case _dateTimeRangeArray:
            return "dateTimeRangeArray";
         case _groupInstanceRangeArray:
            return "groupInstanceRangeArray";
         case _memberRangeArray:
            return "memberRangeArray";
         case _unknownRangeArray:
            return "unknownRangeArray";
         default:
            // Codes without a name come back as "?". Passed to from_string, "?" becomes unknown
            // (255), so the original code, such as 99, is lost.
            return "?";
      }
   }

   /**
    * Compares the name against each known name without regard to case, so "NUMBERARRAY" gives
    * numberArray and "Boolean" gives bool. Any other text, including "" and "?", falls through to
    * unknown instead of failing. A null argument throws NullPointerException at the first
    * equalsIgnoreCase call.
    */
   public static FormulaValueType from_string(String value) {
      // Each test compares the whole string, so "date" cannot match "dateTime" or "dateRange",
      // whatever order the tests are in.
      if (value.equalsIgnoreCase("number")) {
         return number;
      } else if (value.equalsIgnoreCase("currency")) {
         return currency;
      } else if (value.equalsIgnoreCase("boolean")) {
         return bool;
      } else if (value.equalsIgnoreCase("date")) {
         return date;
      } else if (value.equalsIgnoreCase("time")) {
         return time;
      } else if (value.equalsIgnoreCase("dateTime")) {
         return dateTime;
      } else if (value.equalsIgnoreCase("string")) {
         return string;
      } else if (value.equalsIgnoreCase("unknown")) {
         return unknown;
      } else if (value.equalsIgnoreCase("numberRange")) {
         return numberRange;
      } else if (value.equalsIgnoreCase("currencyRange")) {
         return currencyRange;
      } else if (value.equalsIgnoreCase("dateRange")) {
         return dateRange;
      } else if (value.equalsIgnoreCase("timeRange")) {
         return timeRange;
      } else if (value.equalsIgnoreCase("dateTimeRange")) {
         return dateTimeRange;
      } else if (value.equalsIgnoreCase("stringRange")) {
         return stringRange;
      } else if (value.equalsIgnoreCase("unknownRange")) {
         return unknownRange;
      } else if (value.equalsIgnoreCase("numberArray")) {
         return numberArray;
      } else if (value.equalsIgnoreCase("currencyArray")) {
         return currencyArray;
      } else if (value.equalsIgnoreCase("booleanArray")) {
         return booleanArray;
      } else if (value.equalsIgnoreCase("dateArray")) {
         return dateArray;
      } else if (value.equalsIgnoreCase("timeArray")) {
         return timeArray;
      } else if (value.equalsIgnoreCase("dateTimeArray")) {
         return dateTimeArray;
      } else if (value.equalsIgnoreCase("stringArray")) {
         return stringArray;
      } else if (value.equalsIgnoreCase("unknownArray")) {
         return unknownArray;
      } else if (value.equalsIgnoreCase("numberRangeArray")) {
         return numberRangeArray;
      } else if (value.equalsIgnoreCase("currencyRangeArray")) {
         return currencyRangeArray;
      } else if (value.equalsIgnoreCase("dateRangeArray")) {
         return dateRangeArray;
      } else if (value.equalsIgnoreCase("timeRangeArray")) {
         return timeRangeArray;
      } else if (value.equalsIgnoreCase("dateTimeRangeArray")) {
         return dateTimeRangeArray;
      } else if (value.equalsIgnoreCase("stringRangeArray")) {
         return stringRangeArray;
      } else if (value.equalsIgnoreCase("unknownRangeArray")) {
         return unknownRangeArray;
      } else if (value.equalsIgnoreCase("groupInstance")) {
         return groupInstance;
      } else if (value.equalsIgnoreCase("groupInstanceArray")) {
         return groupInstanceArray;
      } else if (value.equalsIgnoreCase("groupInstanceRange")) {
         return groupInstanceRange;
      } else if (value.equalsIgnoreCase("groupInstanceRangeArray")) {
         return groupInstanceRangeArray;
      } else if (value.equalsIgnoreCase("member")) {
         return member;
      } else if (value.equalsIgnoreCase("memberArray")) {
         return memberArray;
      } else if (value.equalsIgnoreCase("memberRange")) {
         return memberRange;
      } else {
         // The final test for memberRangeArray also supplies the default, unknown, for every name
         // not matched above.
         return value.equalsIgnoreCase("memberRangeArray") ? memberRangeArray : unknown;
      }
   }
}
