package com.dranetor.reports.common;

import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.TimeValue;
import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;

import java.util.Locale;

/**
 * Date/Time conversion utility routines.
 * <p>
 * These routines allow conversion of a date to week, biweek, half month,
 * month, quarter year or half year numbers, and calculation of date ranges
 * relative to a given date.  The first day of the week is Sunday.
 * <p>
 * The calendar tables used by these calculations are encapsulated in a
 * private class within this code.
 */

public class DateTimeUtil
{

   /**
    * Returns the week number of the given date.  Weeks are numbered
    * sequentially from the CR date, which is offset by 2 before dividing by 7.
    * @param date is the date.
    * @return the week number.
    */
   public static int DateToWeek(DateValue date)
   {
      // The +2 shifts CR date 0 so that weeks split on Sunday, matching DateToWeekDay where day 1
      // is Sunday; changing it here alone would make week numbers and weekday numbers disagree.
      // Integer division truncates toward zero, so CR dates below -2 fall in week 0 along with the
      // first days.
      return (date.getCRDate()+2) / 7;
   }
   
   /**
    * <I>DateToWeekDay</I> is used to determine the day of a week.
    * @param date is the date
    * @return the day of the week, 1-7.
    */
   public static int DateToWeekDay(DateValue date)
   {
      // Same +2 offset as DateToWeek, so weekday 1 starts each new week number; for a CR date of
      // 5, (5+2)%7+1 gives 1. A CR date below -2 gives a negative remainder, so the result can
      // drop below 1.
      return (DateValue.getCRDate(date)+2) % 7 + 1;
   }

   /**
    * A biweek is a period of two weeks.  Biweeks are numbered sequentially
    * from the CR date, using the same offset as <I>DateToWeek</I>.
    * @return the biweek number.
    * @param date is the date
    */
   public static int DateToBiweek(DateValue date)
   {
      // Uses the same +2 offset as DateToWeek, so every biweek begins on a weekday-1 date and
      // spans exactly two week numbers.
      int weekNo =  (date.getCRDate()+2) / 14;
      return weekNo;
   }
   
   /**
    * This is similar to <I>DateToWeekDay</I>, but because biweeks have more days in them,
    * <I>DateToBiweekDay</I> is not the same number as <I>DateToWeekDay</I>.
    * @return Int32 <br>
    * The day of the biweek is returned 1-14.
    * @param date is the date
    */
    public static int DateToBiweekDay(DateValue date)
    {
        // The offset must stay equal to the one in DateToBiweek, so that day 1 here falls on the
        // first day of each biweek number.
        int day = (date.getCRDate() + 2);
        // Yields 0..13 for non-negative input; a negative sum gives a negative remainder.
        day = day % 14;
        day += 1;
        return day;
    }

   /**
    * <p>
    * To allow "half-month" calculations to be done, the DateToHalfMonth function can
    * be used.  Half-months run from the 1st to 15th day of each month, and from 16th
    * day to the end of each month.  The length of half-months varies with the length
    * of the month to which they belong.
    * </p>
    *
    * @return Int32 <br>
    * The return value of <I>DateToHalfMonth</I> is determined in a manner similar to
    * <I>DateToMonth</I>.  However, in this case each month is represented by two half
    * months, i.e. the month number is multiplied by two, and the day of the month is
    * used to offset this value.  For days 1-15, you will get the first half of the month,
    * and for 16-31 you will get the second half of the month.
    * @param date is the date
    */
   public static int DateToHalfMonth(DateValue date)
   {
      // Counts months from year 0, then doubles the count, so each month holds two consecutive
      // half-month numbers. For March 2000: (2000*12+2)*2 = 48004, and the 16th onward gives
      // 48005.
      int hmn = (date.getYear() * 12 + date.getMonth() - 1) * 2;
      // Day 15 stays in the first half, so the second half runs from 16 to the last day whatever
      // the month's length.
      if (date.getDay() > 15)
      {
         hmn++;
      }
      return hmn;
   }
   
   /**
    * <p>
    * Months are calculated very simply, using the following formula:
    * </p>
    * <pre>
    * Months = Year*12 + Month - 1
    * </pre>
    * @return Int32 <br>
    * The return value of DateToMonth is the month number.
    * @param date is the date
    */
   public static int DateToMonth(DateValue date)
   {
      // Month index from year 0 with January as 0; for March 2000 it is 2000*12+2 = 24002.
      // Consecutive months always differ by 1, so the result can be compared and subtracted across
      // year boundaries.
      int mn = date.getYear() * 12 + date.getMonth() - 1;
      return mn;
   }

   /**
    * <p>
    * Quarter years are calculated from the year and month of the date.
    * </p>
    * @return Int32 <br>
    * The return value of DateToQuarterYear is the quarteryear number.
    * @param date is the date
    */
   public static int DateToQuarterYear(DateValue date)
   {
      int month = date.getMonth();               // determine the month #
      // Four quarters per year, so year*4 is Q1; each following test adds one, placing month 4 in
      // Q2, month 7 in Q3 and month 10 in Q4.
      int qn = date.getYear() * 4; // determine the quarteryear #
      if (month > 3)
      {
         qn++;                              // Go to next quarter.
      }
      if (month > 6)
      {
         qn++;                   // Go to next quarter.
      }
      if (month > 9)
      {
         qn++; // Go to next quarter.
      }
      return qn;
   }

   /**
    * <p>
    * Half years are calculated from the year and month of the date.
    * </p>
    * @return Int32 <br>
    * The return value of DateToHalfYear is the halfyear number.
    * @param date is the date
    *
    */
   public static int DateToHalfYear(DateValue date)
   {
      // Two halves per year; months 7..12 add one, so 2000 gives 4000 for January..June and 4001
      // for July..December.
      int hn = date.getYear() * 2;
      if (date.getMonth() > 6)
      {
         hn++;
      }
      return hn;
   }

   
   /**
    * <p>
    * This function returns the day of the week, 1-7, just like the
    * <I>DateToWeekDay</I> function.
    * @return Int32 <br>
    * The day of the week.
    * @param julian is the date
    *
    */
   public static int DayOfWeek(DateValue julian)
   {
      // Gives the same result as DateToWeekDay, and must keep its offset so the two stay in
      // agreement.
      int days = (julian.getCRDate() + 2) % 7 + 1;
      return days;
   }

   /**
    * <p>
    * <I>TimeToHours</I> returns the number of whole hours, using a 24-hour system.
    * </p>
    * <p>
    * This is done by converting the time value into its nanosecond count,
    * converting that to hours, and then truncating off the fractional hours.
    * </p>
    * @return Int32 <br>
    * The hours are returned (e.g. 0-23).
    * @param time is the time value.
    */
   public static int TimeToHours(TimeValue time)
   {
     int hours;
     // 3600000000000 ns is one hour. Division truncates, so 23:59:59 gives 23. The cast to int
     // happens after dividing, which keeps the long product from overflowing.
     hours = (int)(time.getTimeInNs() / 3600000000000L);
     return hours;
   }
   
   /**
    * <p>
    *  <I>TimeToMinutes</I> returns the total number of whole minutes.
    * </p>
    * <p>
    * This is done by converting the time value into its nanosecond count,
    * converting that to minutes, and then truncating off the fractional minutes.
    * </p>
    * @return Int32 <br>
    * The total minutes of the time value are returned.
    * @param time is the time value.
    */
   public static int TimeToMinutes(TimeValue time)
   {
     int minutes;
     // 60000000000 ns is one minute; this is the total minute count of the value, not the minute
     // within the hour, so 01:30 gives 90.
     minutes =  (int)(time.getTimeInNs() / 60000000000L);
     return minutes;
   }
   
   /**
    * <p>
    * <I>TimeToAMPM</I> returns either a 0 or a 1 depending on the hours.
    * </p>
    * @return Int32 <br>
    * Returns 0 if the time is between 12:00:00 AM and 11:59:59 AM, otherwise 1.
    *
    */
   public static int TimeToAMPM(TimeValue time)
   {
     int hours = DateTimeUtil.TimeToHours(time);

     int ampm = 0;

     // Noon itself, hour 12, already counts as PM.
     if (hours >= 12)
     {
        ampm = 1;
     }

     return ampm;
   }

   //-----------------------------------------------------------------------------------------------------------
   /**
    * The NDaysInYear returns the number of days in a given year.
    * @param yearN is the year in question.
    * @return Int32 <br>
    * 366 for leap years, otherwise 365.
    */
   public static int NDaysInYear(int yearN)
   {
      // Delegates to isLeapYear, so it follows the full Gregorian 4/100/400 rule.
      int days = isLeapYear(yearN) ? 366 : 365;

      return days;
   }

   //-----------------------------------------------------------------------------------------------------------
   /**
    * The NDaysInMonth function returns the number of days in a given month and year.  This is set up to allow
    * months of varying length to be used.
    * @param yearN is the year that is in question.
    * @param monthN is the month that is in question.  The valid range of this value is 1 to 12.
    * @return Int32 <br>
    * The return value of <I>NDaysInMonth</I> is the number of days in the given month.
    * @throws IllegalArgumentException if the month is out of range.
    */
   public static int NDaysInMonth(int yearN, int monthN)
   {
      int days = 0;
      // Checked before indexing, so a bad month raises IllegalArgumentException rather than
      // ArrayIndexOutOfBoundsException.
      if (monthN < 1 || monthN > 12)
      {
         throw new IllegalArgumentException("monthN must be between 1 and 12");
      }
      else
      {
         // The table is zero-based, which is why monthN is reduced by 1.
         days = CalendarDateInfo.NDaysInPeriod[monthN-1];     // Use the regular number of days.
         // Only the period holding Feb 28 gets the leap day; for 2000 month 2 this gives 29, for
         // 1900 month 2 it gives 28.
         if (monthN-1 == CalendarDateInfo.Feb28Period && isLeapYear(yearN))
         {
            days++; // Handle leap years.
         }
      }

      return days;
   }
// CALENDAR CONSTANT AND TABLE DEFINITIONS.
// All definitions for year length, months, days, etc. are defined in this private class, to
// allow the date conversion routines to be re-used for other calendar systems.

   private static class CalendarDateInfo
   {
      /**
       * Pyear is Period per Year, normally 12.  Each Period is an interval such as a Month.
       */
      public static int NPeriods = 12;

      /**
       * The regular number of days in each period.
       */
      public static int[] NDaysInPeriod = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

      /**
       * This defines the zero-based period in which Feb 28th occurs.
       */
      public static int Feb28Period = 1;

      /**
       * Day of Week Offset.
       */
      public static int WeekDayOffset = 1;

      /**
       * Whether the Year starts after Feb 28.
       */
      public static boolean YearStartsAfterFeb28 = false;

   }

   /**
    * <p>
    * <I>isLeapYear</I> returns true if a year is a leap (i.e. February has 29 days).
    * </p>
    * @return boolean <br>
    * <I>true</I> is returned for years divisible by 4, except years divisible by 100
    * that are not divisible by 400.
    * @param yearN is the year to test.
    */
   public static boolean isLeapYear(int yearN){
      // The order of the tests matters: 400 has to be tried before 100, and 100 before 4.
      // Otherwise 2000 would come out as non-leap or 1900 as leap.
      if(yearN%400 ==0)
         return true;
      else if(yearN%100 ==0)
         return false;
      else if(yearN%4==0)
         return true;
      else
         return false;
   }

   /**
    * Gets a string which represents the name of the given
    * month in the default locale.
    * @param monthN The month number. The valid range of this value is 1 to 12.
    * @param abbreviate If true, the short/abbreviated name will be used.
    * @return The name of the given month in the default locale.
    * @see #getMonthNameString(int, boolean, Locale)
    */
   public static String getMonthNameString(int monthN, boolean abbreviate){
       return getMonthNameString(monthN, abbreviate, null);
   }
   /**
    * Gets a string which represents the name of the given
    * month in the given locale.
    * @param monthN The month number. The valid range of this value is 1 to 12.
    * @param abbreviate If true, the short/abbreviated name will be used.
    * @param locale The client locale.
    * @return The name of the given month in the given locale.
    * @see #getMonthNameString(int, boolean)
    */
   public static String getMonthNameString(int monthN, boolean abbreviate, Locale locale)
   {
      String monthString = null;
      DateFormatSymbols dfsymbols;

      // With a null locale the default locale is used, which is how the two-argument overload
      // works.
      if (locale == null )
         dfsymbols = new DateFormatSymbols();
      else
         dfsymbols = new DateFormatSymbols(locale);

      if (monthN < 1 || monthN > 12)
      {
         throw new IllegalArgumentException("monthN must be between 1 and 12");
      }
      else
      {
         // The symbol arrays are zero-based with January at 0, so the month is reduced by 1.
         if (abbreviate)
            monthString = dfsymbols.getShortMonths()[monthN - 1];
         else
            monthString = dfsymbols.getMonths()[monthN - 1];
      }
      return monthString;
   }

   /**
    * Gets a string which represents the name of the given
    * weekday in the default locale.
    * @param weekdayN The weekday number. The valid range of this value is 1 to 7.
    * @param abbreviate If true, the short/abbreviated name will be used.
    * @return The name of the given weekday in the default locale.
    * @see #getWeekdayNameString(int, boolean, Locale)
    */
   public static String getWeekdayNameString(int weekdayN, boolean abbreviate)
   {
       return getWeekdayNameString(weekdayN, abbreviate, null);
   }
   /**
    * Gets a string which represents the name of the given
    * weekday in the given locale.
    *
    * @param weekdayN The weekday number. The valid range of this value is 1 to 7.
    * @param abbreviate If true, the short/abbreviated name will be used.
    * @param locale The client locale.
    * @return The name of the given weekday in the given locale.
    * @see #getWeekdayNameString(int, boolean)
    */
   public static String getWeekdayNameString(int weekdayN, boolean abbreviate, Locale locale)
   {
      String weekdayString = null;
      DateFormatSymbols dfsymbols;

      if(locale == null)
          dfsymbols = new DateFormatSymbols();
      else
          dfsymbols = new DateFormatSymbols(locale);

      if (weekdayN < 1 || weekdayN > 7)
      {
         throw new IllegalArgumentException("weekdayN must be between 1 and 7");
      }
      else
      {
         // Unlike the month arrays, weekday arrays are indexed by Calendar constants, with SUNDAY
         // = 1 and entry 0 unused, so weekdayN is used directly. That lines up with the 1 = Sunday
         // result of DateToWeekDay.
         if (abbreviate)
            weekdayString = dfsymbols.getShortWeekdays()[weekdayN];
         else
            weekdayString = dfsymbols.getWeekdays()[weekdayN];
      }
      return weekdayString;
   }

   /**
    * Gets the default value for the first day of the week given the users system
    * locale settings.
    * @return Returns the first day of the week as a Calendar day constant
    * (e.g. Calendar.SUNDAY, Calendar.MONDAY).
    */
   public static int getSystemFirstDayOfWeek()
   {
      int firstDayOfWeek = 0;
      // The default constructor of GregorianCalendar returns a calendar
      // using the default time zone and locale.
      Calendar cal = new GregorianCalendar();
      // Reflects the JVM default locale on every call, not this class's fixed Sunday start.
      firstDayOfWeek = cal.getFirstDayOfWeek();
      return firstDayOfWeek;
   }

   /**
    * Gets the minimal days in the first week of the year given the users system
    * locale settings.
    * @return Returns the minimal days.
    */
   public static int getSystemMinimalDaysInFirstWeekOfYear()
   {
      int minDaysInFirstWeek = 0;
      // The default constructor of GregorianCalendar returns a calendar
      // using the default time zone and locale.
      Calendar cal = new GregorianCalendar();
      minDaysInFirstWeek = cal.getMinimalDaysInFirstWeek();
      return minDaysInFirstWeek;
   }


   /**
    * allows range filters such as WeekToDate(From Sun) to be calculated given a single date field.
    * @param today This should be today's date
    * @return A Daterange indicates what the date is as a Range
    */
   public static RangeValue WeekToDateFromSun(DateValue today)
   {
     // Days since the start of the week, 0..6.
     int weekDayN = DateToWeekDay(today);
     // Converts the 1..7 weekday into the number of days since Sunday, so subtracting it gives the
     // Sunday on or before today.
     weekDayN -= 1;
     DateValue startDate = DateValue.fromCRDate(today.getCRDate() - weekDayN);
     RangeValue range = RangeValue.fromStartAndEndValues(startDate,today,true,true);
     return range;
   }

   /**
    * allows range filters such as MonthToDate to be calculated given a single date field.
    * @param today This should be today's date
    * @return A Daterange indicates what the date is as a Range
    */
   public static RangeValue MonthToDate(DateValue today)
   {
     // Both ends are inclusive, so on the 1st of a month the range is that single day.
     DateValue startDate = DateValue.fromYMD(today.getYear(), today.getMonth(), 1);
     RangeValue range = RangeValue.fromStartAndEndValues(startDate,today,true,true);
     return range;
   }

   /**
    * allows range filters such as YearToDate to be calculated given a single date field.
    * @param today This should be today's date
    * @return A Daterange indicates what the date is as a Range
    */
   public static RangeValue YearToDate(DateValue today)
   {
     DateValue startDate = DateValue.fromYMD(today.getYear(), 1, 1);
     RangeValue range = RangeValue.fromStartAndEndValues(startDate,today,true,true);
     return range;
   }

   /**
    * returns values of last seven days, including today, given a single date field.
    * @param today This should be today's date
    * @return A Daterange from 6 days ago to today.
    */
   public static RangeValue Last7Days(DateValue today)
   {
     // Subtracting 6 rather than 7 gives seven days in total because both ends are inclusive.
     DateValue startDate = DateValue.fromCRDate(today.getCRDate() - 6);
     RangeValue range = RangeValue.fromStartAndEndValues(startDate,today,true,true);
     return range;
   }

   /**
    * returns values of the last four weeks given a single date field, ending on the
    * start of the current week, namely Sunday.
    * @param today This should be today's date
    * @return A Daterange of 28 days ending on the most recent Sunday
    */
   public static RangeValue Last4WeeksToSun(DateValue today)
   {
     // Days since the start of the week, 0..6.
     int weekDayN = DateToWeekDay(today);
     weekDayN -= 1;

     // The end point is the Sunday on or before today, and the start lies 27 days before it, so
     // the inclusive range covers 28 days. When today is a Sunday, today is the end.
     DateValue startDate = DateValue.fromCRDate(today.getCRDate() - weekDayN - 27);
     DateValue endDate = DateValue.fromCRDate(today.getCRDate() - weekDayN);
     RangeValue range = RangeValue.fromStartAndEndValues(startDate,endDate,true,true);
     return range;
   }

   /**
    * returns values of the last full week, SunToSaturday, given a single date field.
    * @param today This should be today's date
    * @return A Daterange of last Sunday and last Saturday.
    */
   public static RangeValue LastFullWeek(DateValue today)
   {
     // Days since the start of the week, 0..6.
     int weekDayN = DateToWeekDay(today);
     weekDayN -= 1;

     // Starts at the Sunday of the previous week and ends on the Saturday just before this week's
     // Sunday; when today is a Sunday, this gives the seven days before today.
     DateValue startDate = DateValue.fromCRDate(today.getCRDate() - weekDayN - 7);
     DateValue endDate = DateValue.fromCRDate(today.getCRDate() - weekDayN - 1);
     RangeValue range = RangeValue.fromStartAndEndValues(startDate,endDate,true,true);
     return range;
   }

   /**
    * returns values of the last full month, given a single date field.
    * @param today This should be today's date
    * @return A Daterange of each day in the month before today.
    */
   public static RangeValue LastFullMonth(DateValue today)
   {
     int todayYear = today.getYear();
     int todayMonth = today.getMonth();
     int todayDay = today.getDay();

     // last day of last month is defined to todays minus the number of
     // days into the current month
     DateValue endDate = DateValue.fromCRDate(today.getCRDate() - todayDay);
     DateValue startDate;
     // January needs its own branch because month - 1 would be 0 and the year must also go back.
     if (todayMonth == 1)
     {
       // Month of today = January, must go back a year
       startDate = DateValue.fromYMD(todayYear - 1,12, 1);
     }
     else
     {
       startDate = DateValue.fromYMD(todayYear, todayMonth - 1, 1);
     }
     return RangeValue.fromStartAndEndValues(startDate,endDate,true,true);
   }

   /**
    * allows range filters such as AllDatesToToday to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range from the earliest possible date a crDate can begin
    * and the current date.
    */
   public static RangeValue AllDatesToToday(DateValue today)
   {
     // CR date 0 is used as the earliest start.
     return RangeValue.fromStartAndEndValues(DateValue.fromCRDate(0), today, true, true);
   }

   /**
    * allows range filters such as AllDatesToYesterday to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range from the earliest possible date a crDate can begin
    * and the current date -1.
    */
   public static RangeValue AllDatesToYesterday(DateValue today)
   {
     // One CR date unit is one day, so subtracting 1 gives yesterday, including across month and
     // year boundaries.
     DateValue yesterday = DateValue.fromCRDate(today.getCRDate() - 1);
     return RangeValue.fromStartAndEndValues(DateValue.fromCRDate(0), yesterday, true, true);
   }

   /**
    * allows range filters such as AllDatesFromToday to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range from the current date to December 31st, 9999.
    */
   public static RangeValue AllDatesFromToday(DateValue today)
   {
     // The fixed end date gives these ranges an upper bound for open-ended filters.
     DateValue endDate = DateValue.fromYMD(9999,12,31);
     return RangeValue.fromStartAndEndValues(today, endDate, true, true);
   }

   /**
    * allows range filters such as AllDatesFromTomorrow to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A DateRange indicates the date range from tomorrow's date
    * to December 31st, 9999.
    */
   public static RangeValue AllDatesFromTomorrow(DateValue today)
   {
     DateValue startDate = DateValue.fromCRDate(today.getCRDate() + 1);
     DateValue endDate = DateValue.fromYMD(9999,12,31);
     
     return RangeValue.fromStartAndEndValues(startDate, endDate, true, true);
   }
      
   /**
    * allows range filters such as Aged0To30Days to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range where the age is between 0 and 30 days
    */
   public static RangeValue Aged0To30Days(DateValue today)
   {
     // Both ends are inclusive, so this spans 31 days: ages 0 through 30.
     DateValue startDate = DateValue.fromCRDate(today.getCRDate() - 30);
     return RangeValue.fromStartAndEndValues(startDate,today,true,true);
   }

   /**
    * allows range filters such as Aged31To60Days to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range where the age is between 31 and 60 days
    */
   public static RangeValue Aged31To60Days(DateValue today)
   {
     // Ages 31 through 60 inclusive; the bounds join the 0..30 and 61..90 ranges with no gap and
     // no overlap.
     DateValue startDate = DateValue.fromCRDate(today.getCRDate() - 60);
     DateValue endDate = DateValue.fromCRDate(today.getCRDate() - 31);
     return RangeValue.fromStartAndEndValues(startDate,endDate,true,true);
   }

   /**
    * allows range filters such as Aged61To90Days to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range where the age is between 61 and 90 days
    */
   public static RangeValue Aged61To90Days(DateValue today)
   {
     DateValue startDate = DateValue.fromCRDate(today.getCRDate() - 90);
     DateValue endDate = DateValue.fromCRDate(today.getCRDate() - 61);
     return RangeValue.fromStartAndEndValues(startDate,endDate,true,true);
   }

   /**
    * allows range filters such as Over90Days to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range where the age is more than 90 days
    */
   public static RangeValue Over90Days(DateValue today)
   {
     DateValue startDate = DateValue.fromCRDate(0);
     // Age 91 and older, starting right after the 61..90 range.
     DateValue endDate = DateValue.fromCRDate(today.getCRDate() - 91);
     return RangeValue.fromStartAndEndValues(startDate,endDate,true,true);
   }

   /**
    * allows range filters such as Next30Days to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range of the next 30 days
    */
   public static RangeValue Next30Days(DateValue today)
   {
     // Includes today, so 31 days in all; Next31To60Days starts right after this end.
     DateValue endDate = DateValue.fromCRDate(today.getCRDate() + 30);
     return RangeValue.fromStartAndEndValues(today, endDate, true, true);
   }

   /**
    * allows range filters such as Next31To60Days to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range from 31 to 60 days from today
    */
   public static RangeValue Next31To60Days(DateValue today)
   {
     DateValue startDate = DateValue.fromCRDate(today.getCRDate() + 31);
     DateValue endDate = DateValue.fromCRDate(today.getCRDate() + 60);
     return RangeValue.fromStartAndEndValues(startDate, endDate, true, true);
   }

   /**
    * allows range filters such as Next61To90Days to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range from 61 to 90 days from today
    */
   public static RangeValue Next61To90Days(DateValue today)
   {
     DateValue startDate = DateValue.fromCRDate(today.getCRDate() + 61);
     DateValue endDate = DateValue.fromCRDate(today.getCRDate() + 90);
     return RangeValue.fromStartAndEndValues(startDate, endDate, true, true);
   }

   /**
    * allows range filters such as Next91To365Days to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range from 91 to 365 days from today
    */
   public static RangeValue Next91To365Days(DateValue today)
   {
     DateValue startDate = DateValue.fromCRDate(today.getCRDate() + 91);
     DateValue endDate = DateValue.fromCRDate(today.getCRDate() + 365);

     return RangeValue.fromStartAndEndValues(startDate, endDate, true, true);
   }

   /**
    * allows range filters such as Calendar 1st Quarter to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range from January 1st to March 31st of the current year
    */
   public static RangeValue Calendar1stQtr(DateValue today)
   {
     int todayYear = today.getYear();
     DateValue firstOfNextQuarter = DateValue.fromYMD(todayYear, 4, 1);

     DateValue startDate = DateValue.fromYMD(todayYear, 1, 1);
     // Taking the day before the next quarter's first day avoids knowing how many days the month
     // has.
     DateValue endDate = DateValue.fromCRDate(firstOfNextQuarter.getCRDate() - 1);
     return RangeValue.fromStartAndEndValues(startDate, endDate, true, true);
   }

   /**
    * allows range filters such as Calendar 2nd Quarter to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range from April 1st to June 30th of the current year
    */
   public static RangeValue Calendar2ndQtr(DateValue today)
   {
     int todayYear = today.getYear();
     DateValue firstOfNextQuarter = DateValue.fromYMD(todayYear, 7, 1);

     DateValue startDate = DateValue.fromYMD(todayYear, 4, 1);
     DateValue endDate = DateValue.fromCRDate(firstOfNextQuarter.getCRDate() - 1);
     return RangeValue.fromStartAndEndValues(startDate, endDate, true, true);
   }

   /**
    * allows range filters such as Calendar 3rd Quarter to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range from July 1st to September 30th of the current year
    */
   public static RangeValue Calendar3rdQtr(DateValue today)
   {
     int todayYear = today.getYear();
     DateValue firstOfNextQuarter = DateValue.fromYMD(todayYear, 10, 1);

     DateValue startDate = DateValue.fromYMD(todayYear, 7, 1);
     DateValue endDate = DateValue.fromCRDate(firstOfNextQuarter.getCRDate() - 1);
     return RangeValue.fromStartAndEndValues(startDate, endDate, true, true);
   }

   /**
    * allows range filters such as Calendar 4th Quarter to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range from October 1st to December 31st of the current year
    */
   public static RangeValue Calendar4thQtr(DateValue today)
   {
     int todayYear = today.getYear();
     // The fourth quarter ends the day before January 1 of the following year, so the year rolls
     // over here.
     DateValue firstOfNextQuarter = DateValue.fromYMD(todayYear + 1, 1, 1);

     DateValue startDate = DateValue.fromYMD(todayYear, 10, 1);
     DateValue endDate = DateValue.fromCRDate(firstOfNextQuarter.getCRDate() - 1);
     return RangeValue.fromStartAndEndValues(startDate, endDate, true, true);
   }
   
   /**
    * allows range filters such as Calendar 1st Half to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range from January 1st to June 30th of the current year
    */
   public static RangeValue Calendar1stHalf(DateValue today)
   {
     int todayYear = today.getYear();
     DateValue firstOfNextHalf = DateValue.fromYMD(todayYear, 7, 1);

     DateValue startDate = DateValue.fromYMD(todayYear, 1, 1);
     DateValue endDate = DateValue.fromCRDate(firstOfNextHalf.getCRDate() - 1);
     return RangeValue.fromStartAndEndValues(startDate, endDate, true, true);
   }
   
   /**
    * allows range filters such as Calendar 2nd Half to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range from July 1st to December 31st of the current year
    */
   public static RangeValue Calendar2ndHalf(DateValue today)
   {
     int todayYear = today.getYear();
     // As with the fourth quarter, the end is the day before next January 1.
     DateValue firstOfNextHalf = DateValue.fromYMD(todayYear + 1, 1, 1);

     DateValue startDate = DateValue.fromYMD(todayYear, 7, 1);
     DateValue endDate = DateValue.fromCRDate(firstOfNextHalf.getCRDate() - 1);
     return RangeValue.fromStartAndEndValues(startDate, endDate, true, true);
   }

   /**
    * allows range filters such as LastYearMTD to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range from the first of the current month last year
    * to the same day last year
    */
   public static RangeValue LastYearMTD(DateValue today)
   {
     int todayYear = today.getYear();
     int todayMonth = today.getMonth();
     int todayDay = today.getDay();

     int day = todayDay;

     // If today is February 29th, last year doesn't have a 29th day, so change the result
     // to the last day of the month.
     if (todayMonth == 2 && todayDay == 29)
     {
       day--;
     }

     DateValue endDate = DateValue.fromYMD(todayYear - 1, todayMonth, day);
     DateValue startDate = DateValue.fromYMD(todayYear - 1, todayMonth, 1);
     return RangeValue.fromStartAndEndValues(startDate, endDate, true, true);
   }

   /**
    * allows range filters such as LastYearYTD to be calculated given a single date field.
    * @param today This should be today's date. This function cannot be used with time fields.
    * @return A Daterange indicates the date range of last year to this date
    */
   public static RangeValue LastYearYTD(DateValue today)
   {
     int todayYear = today.getYear();
     int todayMonth = today.getMonth();
     int todayDay = today.getDay();

     int day = todayDay;

     // If today is February 29th, last year doesn't have a 29th day, so change the result
     // to the last day of the month.
     if (todayMonth == 2 && todayDay == 29)
     {
       day--;
     }
     DateValue endDate = DateValue.fromYMD(todayYear - 1, todayMonth, day);
     DateValue startDate = DateValue.fromYMD(todayYear - 1, 1, 1);
     return RangeValue.fromStartAndEndValues(startDate, endDate, true, true);
   }

}
