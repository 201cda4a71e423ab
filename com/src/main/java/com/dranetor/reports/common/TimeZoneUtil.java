package com.dranetor.reports.common;

import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class TimeZoneUtil
{

	private TimeZoneUtil()
	{
	}

	/** logger */
	private static final Logger logger = Logger.getLogger(TimeZoneUtil.class);

	/**
	 * Minutes to milliSeconds
	 */
	private static final int MIN_TO_MILLISEC = 1000 * 60;

	/**
	 * Gets Daylight savings flip points for the time zone in the given
	 * zone and year.
	 * 
	 */
	private static Calendar[] getDSTFlipPoints(TimeZone timeZone, int year)
	{
		java.util.Calendar startDate = java.util.Calendar.getInstance(timeZone);
		java.util.Calendar endDate = java.util.Calendar.getInstance(timeZone);
		// Month 2 is March and month 10 is November (0-based), so the probe window runs from 3/1
		// to 11/1 at local midnight.
		startDate.set(year, 2, 0x01, 0, 0, 0);
		startDate.set(java.util.Calendar.MILLISECOND, 0);
		endDate.set(year, 10, 0x01, 0, 0, 0);
		endDate.set(java.util.Calendar.MILLISECOND, 0);

		// first, go from 3/1 to 11/1 and see if DST flips once/twice
		// There are 4 cases:
		// case 1: startDate's offset is different from endDate's offset
		// => 1 DST flip point exists
		// case 2: both startDate and endDate are in DST
		// => 0 or 2 DST flip points exist
		// case 3: both startDate and endDate are in standard time
		// => 0 or 2 DST flip points exist
		// case 4: startDate is in DST and endDate is in standard time
		// => 3 DST flip points exist
		// There is no case where startDate is in standard time and endDate is
		// in DST for the traditional DST rule.
		// The assumption is that there won't be any complex DST rule
		// that introduces such a case:
		// startDate is in standard time and endDate is in DST and there're no
		// other DST flip point between startDate and endDate

		Calendar[] ret;
		int startOffset = getOffset(startDate);
		int endOffset = getOffset(endDate);

		// First, deal with case 1, 4 and some case 2
		if (startOffset != endOffset)
		{
			// Closes the search window with 3/1 of the next year so the second flip is looked for
			// in the winter half.
			Calendar extraEndDate = (Calendar) startDate.clone();
			extraEndDate.add(java.util.Calendar.YEAR, 1);
			ret = new Calendar[2];
			ret[0] = findFlipPoint(startDate, endDate);
			ret[1] = findFlipPoint(endDate, extraEndDate);
			return ret;
		}
		Calendar middlePoint = findDifferentOffsetPoint(startDate, endDate);

		// if no DST flip points found, look between endDate and 3/1 of the next year
		if (null == middlePoint)
		{
			// startDate now holds 3/1 of the next year, so the window endDate..startDate covers
			// the winter months.
			startDate.add(java.util.Calendar.YEAR, 1);
			middlePoint = findDifferentOffsetPoint(endDate, startDate);
			if (null == middlePoint)
			{
				// Offset is the same at every probed point of the year: treated as no DST, which
				// the caller writes in the standard-only form.
				return null;
			}

			// both startDate and endDate are in standard time
			// => 0 or 2 more DST flip points exist
			ret = new Calendar[2];

			ret[0] = findFlipPoint(endDate, middlePoint);
			ret[1] = findFlipPoint(middlePoint, startDate);
			return ret;
		}
		// both startDate and endDate share the same offset and a different
		// offset lies between them
		ret = new Calendar[2];
		ret[0] = findFlipPoint(startDate, middlePoint);
		ret[1] = findFlipPoint(middlePoint, endDate);
		return ret;
	}

	/**
	 * Returns a time-zone string of the local machine formatted for a CR report
	 * object.
	 * 
	 * @return the formatted time zone string
	 */
	public static String getMachineTimeZoneString()
	{
		return getTimeZoneString(java.util.TimeZone.getDefault());
	}

	/**
	 * Returns a time-zone string of the given time zone formatted for a CR
	 * report object.
	 * 
	 * @return the formatted time zone string, or null if the flip points
	 *         cannot be expressed in that format
	 */
	public static String getTimeZoneString(java.util.TimeZone timeZone)
	{
		Calendar[] dstFlipPoints = null;

		// get the flip points only if the time zone uses daylight time.
		int year = Calendar.getInstance().get(Calendar.YEAR);

		// Zones without daylight time skip the search entirely; dstFlipPoints stays null and the
		// standard-only form is written.
		if (timeZone.useDaylightTime())
		{
			dstFlipPoints = getDSTFlipPoints(timeZone, year);
		}

		// no daylight time savings
		if (dstFlipPoints == null)
		{
			String ret = timeZone.getDisplayName(false, TimeZone.SHORT) + ",";

			// the raw offset is in milliseconds; it is written as negated minutes
			int adjustedOffset = adjustOffset(timeZone.getRawOffset());
			return ret + Integer.toString(adjustedOffset);
		}
		else if (dstFlipPoints.length == 2)
		{
			// Offsets are negated minutes, so the larger value is the smaller UTC offset, which is
			// standard time.
			int startOffset = adjustOffset(dstFlipPoints[0].get(Calendar.ZONE_OFFSET)
					+ dstFlipPoints[0].get(Calendar.DST_OFFSET));
			int endOffset = adjustOffset(dstFlipPoints[1].get(Calendar.ZONE_OFFSET)
					+ dstFlipPoints[1].get(Calendar.DST_OFFSET));
			Calendar startDate = null;
			Calendar endDate = null;
			int stdOffset = 0;
			int daylightSavings = 0;
			if (startOffset < endOffset)
			{
				// start date is on standard time
				startDate = dstFlipPoints[0];
				endDate = dstFlipPoints[1];
				stdOffset = endOffset;
				// Negative for usual DST; for example standard -300 and daylight -240 give
				// startOffset -240, endOffset -300, daylightSavings -60.
				daylightSavings = startOffset - endOffset;
			}
			else
			{
				// end date is on standard time
				startDate = dstFlipPoints[1];
				endDate = dstFlipPoints[0];
				stdOffset = startOffset;
				daylightSavings = endOffset - startOffset;
			}
			// Moves the end rule back onto the wall clock in force before the flip; subtracting
			// -60 adds one hour.
			endDate.add(Calendar.MINUTE, -daylightSavings);

			// copy startDate's wall-clock fields into a zone without DST
			// and shift it by daylightSavings
			SimpleTimeZone hackTimeZone = new SimpleTimeZone(0, "TempTimeZone");
			// A zero-offset zone without DST makes the copied fields read back unchanged, so only
			// the added minutes shift them.
			Calendar adjustedStartDate = Calendar.getInstance(hackTimeZone);
			adjustedStartDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
			adjustedStartDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
			adjustedStartDate.set(Calendar.DATE, startDate.get(Calendar.DATE));
			adjustedStartDate.set(Calendar.HOUR_OF_DAY, startDate.get(Calendar.HOUR_OF_DAY));
			adjustedStartDate.set(Calendar.MINUTE, startDate.get(Calendar.MINUTE));
			adjustedStartDate.set(Calendar.SECOND, startDate.get(Calendar.SECOND));
			adjustedStartDate.set(Calendar.MILLISECOND, startDate.get(Calendar.MILLISECOND));
			adjustedStartDate.add(Calendar.MINUTE, daylightSavings);
			startDate = adjustedStartDate;

			// Produces "std,offset,dst,savings;start,end", the layout that getTimeZone parses
			// back.
			String ret = timeZone.getDisplayName(false, TimeZone.SHORT) + "," + Integer.toString(stdOffset) + ","
					+ timeZone.getDisplayName(true, TimeZone.SHORT) + "," + Integer.toString(daylightSavings) + ";"
					+ constructDatePart(startDate) + "," + constructDatePart(endDate);
			return ret;
		}

		// more than 1 daylight savings flip for the given time zone
		// not supported
		return null;
	}

	/**
	 * Converts a time zone offset in milliseconds to negated minutes.
	 * 
	 * @return the negated offset in minutes
	 */
	private static int adjustOffset(int offset)
	{
		// Example: -18000000 ms (UTC-5) gives 300; positive means west of UTC.
		return -(offset / 1000) / 60;
	}

	/**
	 * Convert Calendar to Month, Week, Day of Week, Hour, Minute format.
	 */
	private static int[] getMonthWeekDayHourMinute(Calendar c)
	{
		// convert month back to 1 - 12
		int month = c.get(Calendar.MONTH);
		// Calendar months are 0-based; the string format uses 1-12.
		switch (month)
		{
			case Calendar.JANUARY:
				month = 1;
				break;
			case Calendar.FEBRUARY:
				month = 2;
				break;
			case Calendar.MARCH:
				month = 3;
				break;
			case Calendar.APRIL:
				month = 4;
				break;
			case Calendar.MAY:
				month = 5;
				break;
			case Calendar.JUNE:
				month = 6;
				break;
			case Calendar.JULY:
				month = 7;
				break;
			case Calendar.AUGUST:
				month = 8;
				break;
			case Calendar.SEPTEMBER:
				month = 9;
				break;
			case Calendar.OCTOBER:
				month = 10;
				break;
			case Calendar.NOVEMBER:
				month = 11;
				break;
			case Calendar.DECEMBER:
				month = 12;
				break;
		}

		int date = c.get(Calendar.DATE);

		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK); // 1 - 7, sunday = 1
		switch (dayOfWeek)
		{
			// convert day to 0 - 6, sunday = 0
			case Calendar.SUNDAY:
				dayOfWeek = 0;
				break;
			case Calendar.MONDAY:
				dayOfWeek = 1;
				break;
			case Calendar.TUESDAY:
				dayOfWeek = 2;
				break;
			case Calendar.WEDNESDAY:
				dayOfWeek = 3;
				break;
			case Calendar.THURSDAY:
				dayOfWeek = 4;
				break;
			case Calendar.FRIDAY:
				dayOfWeek = 5;
				break;
			case Calendar.SATURDAY:
				dayOfWeek = 6;
				break;
		}

		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		// calculate which week :)
		int week = ((date - 1) / 7) + 1;
		// Week 5 means "last occurrence in the month", so a 4th weekday with no 5th after it is
		// written as 5.
		if (week == 4)
		{
			// 4th week can be 4 or 5
			int maxWeek = c.getActualMaximum(Calendar.DATE);
			// Example: day 25 of a 31-day month gives 32 > 31, so it is the last such weekday.
			if (date + 7 > maxWeek)
			{
				week = 5;
			}
		}
		int[] ret = new int[5];
		ret[0] = month;
		ret[1] = week;
		ret[2] = dayOfWeek;
		ret[3] = hour;
		ret[4] = minute;
		return ret;
	}

	/**
	 * Converts an interger into a 2 digit string
	 * 
	 * @return 2 digit string, null if something goes wrong
	 */
	private static String intToTwoDigitString(int i)
	{
		String ret = null;
		if (i < 0 || i > 99)
		{
			// something wrong, return null
		}
		else if (i < 10)
		{
			// Pads to two digits so times read like 02:00.
			ret = "0" + Integer.toString(i);
		}
		else
		{
			ret = Integer.toString(i);
		}
		return ret;
	}

	/**
	 * Constructs the date time part of the time zone string, ex: 3.3.1/10:00
	 * 
	 * @return date time part of the time zone string
	 */
	private static String constructDatePart(Calendar c)
	{
		int[] monthWeekDayHourMin = getMonthWeekDayHourMinute(c);
		String ret = Integer.toString(monthWeekDayHourMin[0]) + "."
				+ Integer.toString(monthWeekDayHourMin[1]) + "." + Integer.toString(monthWeekDayHourMin[2]) + "/"
				+ intToTwoDigitString(monthWeekDayHourMin[3]) + ":" + intToTwoDigitString(monthWeekDayHourMin[4]);
		return ret;
	}

	/**
	 * A traditional DST rule has 3/1 on standard time and 10/1 on daylight time.
	 * There are more complex DST rules that uses a different standard time and DST
	 * time, includes round tripping DST flip, i.e. 2 flip points beween one year.
	 * 
	 * Searches between two dates for a date whose offset differs from the
	 * offset of the start date.
	 * 
	 * @return such a date, or null if none is found
	 */
	private static Calendar findDifferentOffsetPoint(Calendar startDate, Calendar endDate)
	{
		// It is possbile for both startDate and endDate to be in DST flip state,
		// and this flip state is different to the one another date in between.

		Calendar middlePoint = getMidPoint(startDate, endDate);
		// The midpoint is rounded to whole minutes, so once the window is a minute or less it
		// stops moving and recursion ends here.
		if (middlePoint.equals(startDate) || middlePoint.equals(endDate))
		{
			// no different point
			return null;
		}
		int startOffset = getOffset(startDate);
		int midPointOffset = getOffset(middlePoint);
		if (startOffset != midPointOffset)
		{
			return middlePoint;
		}
		// Same offset at both points does not rule out a round trip inside; both halves are
		// searched, left half first.
		Calendar diffPoint = findDifferentOffsetPoint(startDate, middlePoint);
		if (diffPoint != null)
		{
			return diffPoint;
		}
		diffPoint = findDifferentOffsetPoint(middlePoint, endDate);
		if (diffPoint != null)
		{
			return diffPoint;
		}
		return null;
	}		
	
	/**
	 * Uses binary search to find the daylight savings flip point between
	 * the two input dates.
	 * 
	 * @return the flip point, or null if none is found
	 */
	private static Calendar findFlipPoint(Calendar startDate, Calendar endDate)
	{
		Calendar start = startDate;
		Calendar end = endDate;
		// The end point itself is checked first, since the loop only moves inside the window.
		if (isFlipPoint(end))
		{
			return end;
		}

		int startOffset = getOffset(start);
		// Each step halves the window; once start and end meet or cross without a flip, null is
		// returned.
		while (start.before(end))
		{
			Calendar middlePoint = getMidPoint(start, end);
			if (isFlipPoint(middlePoint))
			{
				return middlePoint;
			}
			int midTestOffset = getOffset(middlePoint);
			// Keeps the half whose ends differ in offset, which must contain the flip.
			if (midTestOffset == startOffset)
			{
				start = middlePoint;
			}
			else
			{
				end = middlePoint;
			}
		}
		return null;
	}
	
	/**
	 * Returns true if the offset at the input Calendar differs from the offset
	 * one minute earlier.
	 */
	private static boolean isFlipPoint(Calendar cc)
	{
		int offset = getOffset(cc);
		// Temporarily moves cc back a minute and restores it, so the caller's Calendar ends
		// unchanged.
		cc.add(Calendar.MINUTE, -1);
		int prevMinuteOffset = getOffset(cc);
		cc.add(Calendar.MINUTE, 1);
		if (offset != prevMinuteOffset)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * @return a time zone offset for the input Calendar.
	 */
	private static int getOffset(Calendar cc)
	{
		return cc.get(Calendar.ZONE_OFFSET) + cc.get(Calendar.DST_OFFSET);
	}

	/**
	 * @return a Calendar object, equidistance between the 2 input dates,
	 *  rounded to the nearest minute.
	 */
	private static Calendar getMidPoint(Calendar startDate, Calendar endDate)
	{
		long startDateMilliSec = startDate.getTime().getTime();
		long endDateMilliSec = endDate.getTime().getTime();
		// The sum of two epoch millisecond values stays well inside long range for calendar dates.
		long midPointMilliSec = (startDateMilliSec + endDateMilliSec) / 2;
		// round to the nearest minute so that no leftover seconds or
		// milli-seconds remain
		long remainderMilliSec = midPointMilliSec % MIN_TO_MILLISEC;
		// Rounds half up to the nearest minute, so every probe lands on a whole minute as
		// isFlipPoint expects.
		if (remainderMilliSec >= 30000)
		{
			midPointMilliSec += (MIN_TO_MILLISEC - remainderMilliSec);
		}
		else
		{
			midPointMilliSec -= remainderMilliSec;
		}
		// Cloned from startDate so the midpoint keeps its time zone.
		Calendar midPoint = (Calendar) startDate.clone();
		midPoint.setTime(new Date(midPointMilliSec));
		return midPoint;
	}
	
	/**
	 * Returns a time zone object corresponding to the spcecified timeZone.
	 * 
	 * @param crTimeZoneString
	 * 		A time-zone in formatted Crystal String:
	 * 
	 * 		Standard Time Zone:
	 * 		timeZoneName,offsetMinutes
	 * 
	 * 		Daylight savings:
	 * 		timeZoneName,offsetMinutes,daylightTimeZoneName,daylightSavingMinutes;dateTimeOfStartDaylightSavings,dateTimeOfEndDaylightSavings
	 * 
	 */
	public static TimeZone getTimeZone(String crTimeZoneString)
	{
		
		if (null == crTimeZoneString)
		{
			return null;
		}
		
		// split up the time zone string for each component
		String[] arr = crTimeZoneString.split(","); 
		// Exactly 2 fields for a standard zone or 5 for one with daylight saving; any other count
		// returns null.
		if (arr.length != 2 && arr.length != 5)
		{
			// must be time zone name followed by time zone minutes
			// or
			// time zone name + time zone minutes +
			// daylight saving time zone name + daylight saving minutes	+
			// date time that daylight saving begins + date time when it ends 
			return null;
		}
		String ID = arr[0];
		int rawOffset = 0;
		try
		{
			// crystal data objects store time zone offset in minutes !!!
			rawOffset = -Integer.parseInt(arr[1]) * MIN_TO_MILLISEC;
		}
		catch (NumberFormatException nfe)
		{
			return null;
		}
		SimpleTimeZone timeZone = new SimpleTimeZone(rawOffset, ID);
		if (arr.length == 2)
		{
			// no daylight saving information, time zone is good
			return timeZone;
		}
		// daylight saving exists
		int dstSavings = 0;
		int[] dstStartDateTime = new int[4];
		int[] dstEndDateTime = new int[4];
		try
		{
			// The fourth field holds "savings;startRule", joined by a semicolon rather than a
			// comma.
			String[] dstAndStartDateTime = arr[3].split(";");
			// dst is in minutes
			dstSavings = Math.abs(Integer.parseInt(dstAndStartDateTime[0]) 
					* MIN_TO_MILLISEC);
			timeZone.setDSTSavings(dstSavings);
			dstStartDateTime = getDaylightSavingsDateTime(dstAndStartDateTime[1]);
			timeZone.setStartRule(dstStartDateTime[0], dstStartDateTime[1], 
					dstStartDateTime[2], dstStartDateTime[3]);
			dstEndDateTime = getDaylightSavingsDateTime(arr[4]);
			timeZone.setEndRule(dstEndDateTime[0], dstEndDateTime[1], 
					dstEndDateTime[2], dstEndDateTime[3]);
		}
		catch (Throwable t)
		{
			// unexpected exception/error, log and ignore
			logger.error(t.getLocalizedMessage(), t);
		}
		return timeZone;
	}
	
	/**
	 * Parses a given date time string and returns an array containing the well-formed date time
	 * @return
	 * 		array - [0] => month [1] => week of month [2] => day of week [3] => time of day (msPastMidnight)
	 */
	private static int[] getDaylightSavingsDateTime(String dateTime)
	{
		String[] arrDateTime = dateTime.split("/");
		// date and time are separated by /
		// date is:
		// month.weekOfMonth.dayOfWeek
		// month is 1-based
		String[] arrDate = arrDateTime[0].split("\\.");
		// The week field passes to SimpleTimeZone; 5 means the last week and is mapped to -1,
		// which SimpleTimeZone reads as the last occurrence.
		int month = Integer.parseInt(arrDate[0]);
		int day = Integer.parseInt(arrDate[1]);
		if (day == 5)
		{
			day = -1;
		}
		int dayOfWeek  = Integer.parseInt(arrDate[2]); // 0 is sunday
		month--; // subtract to make it zero base
		dayOfWeek++; // starts with 1 instead of 0		
		// time is:
		// h:m
		// msec past mid night
		String[] arrTime = arrDateTime[1].split(":");
		int hour = Integer.parseInt(arrTime[0]);
		int min = Integer.parseInt(arrTime[1]);
		// Example: "02:00" gives 7200000 ms past midnight.
		int time = (hour * 60 + min) * MIN_TO_MILLISEC;
		return new int[] {month, day, dayOfWeek, time};
	}
}
