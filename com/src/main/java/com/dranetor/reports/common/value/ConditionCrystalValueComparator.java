/*
 * Orders pairs of CrystalValue for grouping. Nulls come first. Boolean, date, time and date-time
 * values are compared under the condition code in groupCondition, and every other type falls back
 * to the value's own compareTo with a wrapped string comparator. Date and time conditions turn
 * each value into a period number through DateTimeUtil and compare only those numbers. Date-time
 * values are split into date and time parts and reuse the date and time helpers. Boolean
 * conditions report whether a group break lies between two values rather than giving a full order.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.DateTimeUtil;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.enums.GroupCondition;

import java.util.Comparator;

/**
* A comparator for CrystalValue that respects GroupCondition
*/
public class ConditionCrystalValueComparator implements Comparator<CrystalValue>
{
   // ***** ----- Local Data ----- *****
   private Comparator stringComparator = null;
   /**
    * Condition code read by compare, where 0 means plain comparison for every type.
    * setGroupCondition can change it later, so the results of one instance depend on when that
    * call is made.
    */
   private int groupCondition = 0;


   public ConditionCrystalValueComparator(Comparator comparator)
   {
      // The given comparator is wrapped so that string comparisons report display values and
      // secondary IDs as in use.
      this.stringComparator = new ConditionStringComparator(comparator);
   }

   public ConditionCrystalValueComparator(Comparator comparator, int condition)
   {
      this(comparator);
      this.groupCondition = condition;
   }
   // ***** ----- Comparison ----- *****

   /**
   * Compares two CrystalValues.
   *
   * @param value1 The first value to be tested.
   * @param value2 The second value to be tested.
   *
   * @return The collating order.
   */
   public int compare(CrystalValue value1, CrystalValue value2)
   {
      // Null sorts before any non-null value, and two nulls are equal.
      if(value1 == null)
         return (value2 == null) ? 0 : -1;
      if(value2  == null)
         return 1;

      ValueType valueType = value1.getValueType();
      // Both values must share one type, because the casts below are chosen from value1's type
      // alone.
      CrystalAssert.ASSERT(valueType == value2.getValueType());

      switch(valueType.value())
      {
      case ValueType._boolean: // boolean
      {
         return compareBooleanValues((BooleanValue) value1, (BooleanValue) value2, groupCondition);
      }

      case ValueType._date: // date
      {
         return compareDatePeriods((DateValue) value1, (DateValue) value2, groupCondition);
      }

      case ValueType._time: // time
      {
         return compareTimePeriods((TimeValue) value1, (TimeValue) value2, groupCondition);
      }

      case ValueType._dateTime: // date-time
      {
         return compareDateTimePeriods((DateTimeValue) value1, (DateTimeValue) value2, groupCondition);
      }

      default:
      {
         // Strings and every other type not listed above use the wrapped string comparator.
         return value1.compareTo(value2, stringComparator);
      }
      }
   }

   public void setGroupCondition(int condition)
   {
      this.groupCondition = condition;
   }

   /**
   * Sets the comparator used for string values.
   */
   public void setStringComparator(Comparator<String> stringComparator)
   {
      // The given comparator is wrapped, so the display-value and secondary-ID options are
      // still reported.
      this.stringComparator = new ConditionStringComparator(stringComparator);
   }

   private int compareDatePeriods(DateValue date1, DateValue date2, int period)
   {
      if(date1 == null)
         return (date2 == null) ? 0 : -1;
      if(date2  == null)
         return 1;

      // Codes run from 0 for full date order up through 1 weeks, 2 biweeks, 3 half months, 4
      // months, 5 quarters, 6 half years and 7 years. For example, under code 4, if DateToMonth
      // gives the same number for both dates, they compare as 0 even when their days differ.
      switch(period)
      {
      case 0: // standard
      {
         return date1.compareTo(date2);
      }

      case 7: // years
      {
         int yearN1 = date1.getYear() ;
         int yearN2 = date2.getYear() ;
         return compareIntValues(yearN1, yearN2);
      }

      case 6: // half years
      {
         int halfYearN1 = DateTimeUtil.DateToHalfYear(date1);
         int halfYearN2 = DateTimeUtil.DateToHalfYear(date2);
         return compareIntValues(halfYearN1, halfYearN2);
      }

      case 5: // quarter years
      {
         int quarterYearN1 = DateTimeUtil.DateToQuarterYear(date1);
         int quarterYearN2 = DateTimeUtil.DateToQuarterYear(date2);
         return compareIntValues(quarterYearN1, quarterYearN2);
      }

      case 4: // months
      {
         int monthN1 = DateTimeUtil.DateToMonth(date1);
         int monthN2 = DateTimeUtil.DateToMonth(date2);
         return compareIntValues(monthN1, monthN2);
      }

      case 3: // half months
      {
         int halfMonthN1 = DateTimeUtil.DateToHalfMonth(date1);
         int halfMonthN2 = DateTimeUtil.DateToHalfMonth(date2);
         return compareIntValues(halfMonthN1, halfMonthN2);
      }

      case 2: // biweeks
      {
         int biweekN1 = DateTimeUtil.DateToBiweek(date1);
         int biweekN2 = DateTimeUtil.DateToBiweek(date2);
         return compareIntValues(biweekN1, biweekN2);
      }

      case 1: // weeks
      {
         int weekN1 = DateTimeUtil.DateToWeek(date1);
         int weekN2 = DateTimeUtil.DateToWeek(date2);
         return compareIntValues(weekN1, weekN2);
      }

      default:
      {
         // An unknown code fails the assertion, then treats the dates as equal.
         CrystalAssert.ASSERT(false);
         return 0;
      }
      }
   }

   private int compareTimePeriods(TimeValue time1, TimeValue time2, int period)
   {
      if(time1 == null)
         return (time2 == null) ? 0 : -1;
      if(time2  == null)
         return 1;

      // Codes are 0 for full time order, 1 minutes, 2 hours and 3 AM/PM, each compared through its
      // DateTimeUtil period number.
      switch(period)
      {
      case 0: // standard
      {
         return time1.compareTo(time2);
      }

      case 3: // AM/PM
      {
         int pm1 = DateTimeUtil.TimeToAMPM(time1);
         int pm2 = DateTimeUtil.TimeToAMPM(time2);
         return compareIntValues(pm1, pm2);
      }

      case 2: // hours
      {
         int hour1 = DateTimeUtil.TimeToHours(time1);
         int hour2 = DateTimeUtil.TimeToHours(time2);

         return compareIntValues(hour1, hour2);
      }

      case 1: // minutes
      {
         int minute1 = DateTimeUtil.TimeToMinutes(time1);
         int minute2 = DateTimeUtil.TimeToMinutes(time2);

         return compareIntValues(minute1, minute2);
      }

      default:
      {
         CrystalAssert.ASSERT(false);
         return 0;
      }
      }
   }

   private int compareDateTimePeriods(DateTimeValue dateTime1, DateTimeValue dateTime2, int period)
   {
      // Switches on groupCondition rather than on the period argument.
      switch(groupCondition)
      {
      // Codes 0 to 7 look only at the date part, after GroupCondition.ConvertToDatePeriodKind maps
      // the code to a date period.
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      {
         DateValue date1 = dateTime1.getDateValue();
         DateValue date2 = dateTime2.getDateValue();

         int datePeriod = GroupCondition.ConvertToDatePeriodKind(period);
         return compareDatePeriods(date1, date2, datePeriod);
      }

      case 8:
      case 9:
      case 10:
      case 11:
      {
         DateValue date1 = dateTime1.getDateValue();
         DateValue date2 = dateTime2.getDateValue();
         // Codes 8 to 11 first require an exact date match. Only on the same day does the time
         // period decide, so 10:00 on one day still sorts before 09:00 on the next day.
         int compare = compareDatePeriods(date1, date2, 0);

         if(compare != 0)
            return compare;               // The date does not match, we can report this.

         // In these cases, we compare the time values
         TimeValue time1 = dateTime1.getTimeValue();
         TimeValue time2 = dateTime2.getTimeValue();
         int timePeriod = GroupCondition.ConvertToTimePeriodKind(period);

         return compareTimePeriods(time1, time2, timePeriod);
      }

      default:
      {
         CrystalAssert.ASSERT(false);
         return 0;
      }
      }
   }

   private int compareBooleanValues(BooleanValue curValue, BooleanValue nextValue, int condition)
   {
      boolean differentGroups = false;
      // Code 0 gives full boolean order. Codes 1 and 2 break only on a change in one direction.
      // Codes 3 and 4 break when the current value is true or false, and codes 5 and 6 break when
      // the next value is true or false.
      switch(condition)
      {
      case 0:
      {
         return curValue.compareTo(nextValue);
      }

      case 1: // false to true
      {
         differentGroups = (!curValue.getBoolean() && nextValue.getBoolean());
         break;
      }

      case 2: // true to false
      {
         differentGroups = (curValue.getBoolean() && !nextValue.getBoolean());
         break;
      }

      case 3:
      {
         differentGroups = curValue.getBoolean();
         break;
      }

      case 4:
      {
         differentGroups = !curValue.getBoolean();
         break;
      }

      case 5:
      {
         differentGroups = nextValue.getBoolean();
         break;
      }

      case 6:
      {
         differentGroups = !nextValue.getBoolean();
         break;
      }

      default:
      {
         CrystalAssert.ASSERT(false);
         break;
      }
      }

      // Under codes 1 to 6 the result is -1 at a group break and 0 otherwise; 1 is never returned.
      return ( differentGroups == true ? -1 : 0 );
   }

   /**
    * Compares explicitly instead of subtracting, so extreme ints cannot overflow into the wrong
    * sign.
    */
   private int compareIntValues(int value1, int value2)
   {
      if(value1 < value2)
         return -1;
      else if(value1 > value2)
         return 1;
      else
         return 0;
   }

   /**
   * String comparator for conditional groups, using display values and
   * secondary IDs.
   */
   private static final class ConditionStringComparator implements FormulaValue.StringComparatorWithOptions
   {
      /**
       * Holds the caller's comparator, which does the actual string ordering.
       */
      private final Comparator<String> comparator;

      public ConditionStringComparator(final Comparator<String> comparator)
      {
         this.comparator = comparator;
      }

      public int compare(final String string1, final String string2)
      {
         return comparator.compare(string1,string2);
      }

      /**
       * Both option queries return true unconditionally, so any code that checks
       * StringComparatorWithOptions sees display values and secondary IDs as in use.
       */
      public boolean isUsingDisplayValues()
      {
         return true;
      }

      public boolean isUsingSecondaryID()
      {
         return true;
      }
   }
}
