/*
 * An immutable time of day, held as a count of nanoseconds since midnight in a single long. The
 * private constructor rejects any count outside zero to one day minus one nanosecond. Most
 * factories build a nanosecond count and pass it to fromTimeInNs, which hands back the shared min
 * and max instances at the two ends, or a HierarchicalTimeValue when ancestor values are supplied.
 * Both store paths write the raw count as an eight-byte integer, and the load methods read it back
 * through fromTimeInNs. Equality, hashing and ordering look only at the count, so hierarchical and
 * flat values with the same time are interchangeable.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;

import java.io.DataInput;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class TimeValue extends FormulaValue implements Comparable
{
	/**
	 * Sentinel for a missing time in whole-second form: fromCRTime turns it into null, and the
	 * static getCRTime turns null back into it.
	 */
	public static final int nullCRTime = -1;

	public static final int hoursPerDay = 24;
	public static final int minutesPerHour = 60;
	public static final int secondsPerMinute = 60;
	public static final int secondsPerDay = hoursPerDay * minutesPerHour * secondsPerMinute;
	public static final int millisecondsPerSecond = 1000;
	public static final int nanosecondsPerMillisecond = 1000 * 1000;
	/**
	 * The cast makes the multiplication happen in long arithmetic; the constants that follow reach
	 * 86,400,000,000,000 nanoseconds per day, far beyond int range.
	 */
	public static final long nanosecondsPerSecond = (long)millisecondsPerSecond * nanosecondsPerMillisecond;
	public static final long nanosecondsPerMinute = nanosecondsPerSecond * secondsPerMinute;
	public static final long nanosecondsPerHour = nanosecondsPerMinute * minutesPerHour;
	public static final long nanosecondsPerDay = nanosecondsPerHour * hoursPerDay;

	public static final long minTimeInNs = 0;
	/**
	 * 86,399,999,999,999 ns, i.e. 23:59:59.999999999; a full day is excluded, so midnight exists
	 * only as zero.
	 */
	public static final long maxTimeInNs = nanosecondsPerDay - 1;

	public static final TimeValue min = new TimeValue(minTimeInNs);
	public static final TimeValue max = new TimeValue(maxTimeInNs);

	/**
	 * 23:59:59 with no fractional part, the largest value that whole-second forms such as
	 * getCRTime can express.
	 */
	public static final TimeValue maxTimeValueInSeconds = new TimeValue(nanosecondsPerDay - nanosecondsPerSecond);

	private final long timeInNs;

	/**
	 * The only range check on the stored count; every path that builds an instance passes through
	 * here, so an out-of-range count raises IllegalArgumentException.
	 */
	private TimeValue(long timeInNs)
	{
		if (timeInNs < minTimeInNs)
			throw new IllegalArgumentException("timeInNs is less than minTimeInNs");

		if (timeInNs > maxTimeInNs)
			throw new IllegalArgumentException("timeInNs is greater than maxTimeInNs");

		this.timeInNs = timeInNs;
	}

	// ========================================================================
	// TimeValue Load and Store Methods
	// ========================================================================

	public void store(ValueType valueType, ExtendedDataOutput o) throws IOException
	{
		assert valueType == getValueType();
		o.writeLong(timeInNs);
	}
	
	public void storeToArchive(ValueType valueType, IOutputArchive ar) throws ArchiveException
	{
		assert valueType == getValueType();
		ar.storeInt64(timeInNs);
	}

	/**
	 * A stored long outside the valid range fails here with IllegalArgumentException instead of
	 * producing an invalid value.
	 */
	public static TimeValue Load(DataInput i) throws IOException
	{
		return fromTimeInNs(i.readLong());
	}
	
	public static TimeValue LoadFromArchive(IInputArchive ar) throws ArchiveException
	{
		return fromTimeInNs(ar.loadInt64());
	}

	public static int GetMaxEncodedSize()
	{
		// 64 / 8 = 8 bytes, the size of the long that both store methods write.
		return Long.SIZE / Byte.SIZE;
	}
	
	public int getEncodedSizeForArchive(ValueType valueType)
	{
		assert valueType == getValueType();
		// The archive size reported matches the Int64 written by storeToArchive. Callers that size
		// buffers depend on this value, so it must change together with the archive format.
		return GetMaxEncodedSize();
	}

	public int getEncodedSize(ValueType valueType)
	{
		assert valueType == getValueType();
		return GetMaxEncodedSize();
	}

	// ========================================================================
	// helper methods
	// ========================================================================

	private static long HMSNtoNs(int hours, int minutes, int seconds, long nanoseconds)
	{
		// Each int is multiplied by a long constant, so the sum is computed in long without int
		// overflow; callers check the ranges first, so the total stays below one day.
		return (hours      * nanosecondsPerHour   ) +
					 (minutes    * nanosecondsPerMinute ) +
					 (seconds    * nanosecondsPerSecond ) +
										  nanoseconds;                             
	}

	private static long HMStoNs(int hours, int minutes, double seconds)
	{
		// Seconds are rounded to the nearest nanosecond, so 1.0000000004 seconds becomes
		// 1,000,000,000 ns.
		return (hours   * nanosecondsPerHour  ) +
					 (minutes * nanosecondsPerMinute) +
					 Math.round(seconds*nanosecondsPerSecond);
	}

	/**
	 * Wraps any count into the range of one day. A negative input is first mapped to -t-1, which
	 * stays representable even for Long.MIN_VALUE, and the remainder is then mirrored back. For
	 * example, -1 gives 0, then 0, then day-0-1, which is max; -nanosecondsPerDay gives 0.
	 */
	public static long NormalizeTimeInNs(long timeInNs)
	{
		boolean isNegative = timeInNs < 0;
		if (isNegative)
			timeInNs = (-timeInNs) - 1;

		long nNanoseconds = timeInNs % nanosecondsPerDay;

		return (isNegative) ? ((nanosecondsPerDay - nNanoseconds) - 1) : nNanoseconds;
	}

	public static TimeValue now()
	{
		// The time fields come from the default time zone, and fromCalendar keeps only millisecond
		// precision.
		return fromCalendar(new GregorianCalendar(Locale.US));
	}

	public static TimeValue fromTimeInNs(long timeInNs)
	{
		if (timeInNs == min.timeInNs)
			return min;

		if (timeInNs == max.timeInNs)
			return max;

		return new TimeValue(timeInNs);
	}
	
	public static TimeValue fromTimeInNs(long timeInNs, List<FormulaValue> ancestors)
	{
		// A null or empty ancestor list yields a plain value, including the shared min or max.
		if (ancestors == null || ancestors.isEmpty())
			return fromTimeInNs(timeInNs);
		return new HierarchicalTimeValue(timeInNs, ancestors);
	}


	public static TimeValue fromCRTime(int CRTime)
	{
		if(CRTime == nullCRTime)
			return null;

		// The input is whole seconds since midnight; values of a day or more wrap, so 90,000
		// becomes 3,600, i.e. 01:00:00. Negative values other than the sentinel are not wrapped
		// and are rejected by the constructor.
		if (CRTime >= secondsPerDay)
			CRTime = CRTime % secondsPerDay;

		return fromTimeInNs((long)CRTime * nanosecondsPerSecond);
	}

	/**
	 * 	Builds a time from the fractional (day) part of an OLE date; the integer part is ignored.
	 *	@param OleDate
	 *	@return
	 */
	public static TimeValue fromOleDate(double OleDate)
	{
		// The (int) cast truncates toward zero, so for a negative date the fraction comes from its
		// magnitude: -1.25 gives |(-1.25) - (-1)| = 0.25, i.e. 06:00.
		double dayFraction = Math.abs(OleDate - (int) OleDate);

		return fromTimeInNs(Math.round(dayFraction * nanosecondsPerDay));
	}

	/**
	 * 	Returns the time as a fraction of a day.
	 *	@return the time as the fractional part of an OLE date
	 */
	public double getOleDate()
	{
		// For example, 12:00 gives 0.5 and 06:00 gives 0.25.
		return (timeInNs / (double)nanosecondsPerDay);
	}

	public static TimeValue fromHMSN(int hours, int minutes, int seconds, long nanoseconds)
	{
		return fromHMSN(hours, minutes, seconds, nanoseconds, null);
	}

	
	public static TimeValue fromHMSN(int hours, int minutes, int seconds, long nanoseconds,
			List<FormulaValue> ancestors)
	{
		// These checks keep HMSNtoNs below one day; an hour of 24 throws here rather than
		// wrapping.
		if (hours < 0 || hours >= hoursPerDay)
			throw new IllegalArgumentException("hours must be between 0 and 23");

		if (minutes < 0 || minutes >= minutesPerHour)
			throw new IllegalArgumentException("minutes must be between 0 and 59");

		if (seconds < 0 || seconds >= secondsPerMinute)
			throw new IllegalArgumentException("seconds must be between 0 and 59");

		if (nanoseconds < 0 || nanoseconds >= nanosecondsPerSecond)
			throw new IllegalArgumentException("nanseconds must be between 0 and 999999999");

		return fromTimeInNs(HMSNtoNs(hours, minutes, seconds, nanoseconds), ancestors);
	}

	public static TimeValue fromHMS(int hours, int minutes, double seconds)
	{
		return fromHMS(hours, minutes, seconds, null);
	}

	
	public static TimeValue fromHMS(int hours, int minutes, double seconds, List<FormulaValue> ancestors)
	{
		if (hours < 0 || hours >= hoursPerDay)
			throw new IllegalArgumentException("hours must be between 0 and 23");

		if (minutes < 0 || minutes >= minutesPerHour)
			throw new IllegalArgumentException("minutes must be between 0 and 59");

		// Fractional seconds are allowed, but only in the half-open range from 0 up to, but not
		// including, 60.
		if ((seconds<0) || (seconds>=secondsPerMinute))
			throw new IllegalArgumentException("seconds must be between 0 and 59");

		return fromTimeInNs(HMStoNs(hours, minutes, seconds), ancestors);
	}

	public static TimeValue fromCalendar(Calendar calendar)
	{
		return fromHMSN(
			calendar.get(Calendar.HOUR_OF_DAY),
			calendar.get(Calendar.MINUTE),
			calendar.get(Calendar.SECOND),
			calendar.get(Calendar.MILLISECOND) * nanosecondsPerMillisecond);
	}
	
	public long getTimeInNs()
	{
		return timeInNs;
	}

	// These getters are done to avoid generating a NullPointerException
	// when TimeValue is null
	public static int getCRTime(TimeValue time)
	{ return time == null ? nullCRTime : time.getCRTime(); }

	public static int getHours(TimeValue time)
	{ return time == null ? 0 : time.getHours(); }
	
	public static int getMinutes(TimeValue time)
	{ return time == null ? 0 : time.getMinutes(); }
	
	public static int getWholeSeconds(TimeValue time)
	{ return time == null ? 0 : time.getWholeSeconds(); }
	
	public static long getNanoseconds(TimeValue time)
	{ return time == null ? 0 : time.getNanoseconds(); }

	public int getCRTime()
	{
		// Whole seconds since midnight, with the sub-second part truncated: 12:34:56.7 gives
		// 45,296.
		return (int)(timeInNs / nanosecondsPerSecond);
	}

	public int getHours()
	{
		return (int)(timeInNs / nanosecondsPerHour);
	}

	public int getMinutes()
	{
		// For example, 45,296.7 s is 754 whole minutes, and 754 % 60 = 34.
		return (int)((timeInNs / nanosecondsPerMinute) % minutesPerHour);
	}

	public int getWholeSeconds()
	{
		return (int)((timeInNs / nanosecondsPerSecond) % secondsPerMinute);
	}

	public double getSeconds()
	{
		// Keeps the fraction: 45,296.7 % 60 = 56.7.
		return ((double)timeInNs / nanosecondsPerSecond) % secondsPerMinute;
	}

	public long getNanoseconds()
	{
		return (timeInNs % nanosecondsPerSecond);
	}

	public double getMilliseconds()
	{
		// Fractional milliseconds within the current second; nanoseconds below a millisecond show
		// up as the decimal part.
		return ((double)timeInNs / nanosecondsPerMillisecond) % millisecondsPerSecond;
	}

	public int getWholeMilliseconds()
	{
		return (int)((timeInNs / nanosecondsPerMillisecond) % millisecondsPerSecond);
	}

	public ValueType getValueType()
	{
		return ValueType.time;
	}

	public FormulaValue coerceToTime()
	{
		return this;
	}
	
	public FormulaValue coerceToDateTime()
	{
		// return this time in a datetime without a date part
		return DateTimeValue.fromDateAndTimeValues(null, this);
	}


	public final boolean equals(Object o, boolean eliminateTrailingSpacesFirst)
	{
		// The flag is ignored, and only the nanosecond count is compared, so a
		// HierarchicalTimeValue equals a flat value with the same time.
		if (!(o instanceof TimeValue))
			return false;

		return ((TimeValue)o).timeInNs == timeInNs;
	}

	public final int compareTo(Object o, Comparator stringComparator)
	{
		// The string comparator does not apply to times and is ignored.
		return compareTo(o);
	}

	public final int hashCode(boolean eliminateTrailingSpacesFirst)
	{
		// Folds the high and low 32 bits together, the same way Long hashes a long, so values that
		// are equal under equals share a hash.
		return (int)(timeInNs ^ (timeInNs >>> 32));
	}

	public final int compareTo(Object o)
	{
		// Comparing with something that is not a TimeValue raises ClassCastException.
		TimeValue other = (TimeValue)o;

		if (this.timeInNs < other.timeInNs)
			return -1;

		if (this.timeInNs > other.timeInNs)
			return 1;

		return 0;
	}
	
	public TimeValue addNumberToTime(double nSeconds)
	{
		// The offset may be negative or longer than a day, and the sum wraps around midnight:
		// 23:00 plus 7,200 s gives 25 h, which becomes 01:00, and 00:00 minus 60 s gives 23:59:00.
		// The result is always a new flat value, even when this value is hierarchical.
		long nAddNanoseconds = Math.round(nSeconds * (double) nanosecondsPerSecond);

		return new TimeValue(NormalizeTimeInNs(timeInNs + nAddNanoseconds));
	}

	public String toString()
	{
		// Uses the default locale's format, with grouping off so that large numbers print without
		// separators; 9:05:03 prints as t(09:05:03.000000000).
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		nf.setMinimumIntegerDigits(2);

		String string = "t(" + 
			nf.format(getHours()) + ":" +
			nf.format(getMinutes()) + ":" + 
			nf.format(getWholeSeconds());

		// Pads the nanosecond part to nine digits so that it reads as a true decimal fraction.
		nf.setMinimumIntegerDigits(9);
		string += "." + nf.format(getNanoseconds()) + ")";

		return string;
	}
	
	/**
	 *	Converts a TimeValue to 1900 format.
	 *	The 1900 format represents time only by use of the decimal fraction
	 *	of a day, here computed from whole seconds.
	 */
	public static double To1900Format(TimeValue time) {
		// Only whole seconds count: 06:00:00.5 gives 21,600 / 86,400 = 0.25.
		return time.getCRTime() / (double) secondsPerDay;
	}
	
	/**
	 * 	Converts a double to a TimeValue.
	 * 	@param inputTime:  (double)Time in 1900 format.
	 *	    @return TimeValue: TimeValue equivalent of inputTime
	 */
	public static TimeValue From1900Format(double inputTime) {
		// The cast truncates toward zero, and nothing is wrapped, so an input of 1.0 or more, or a
		// negative one, reaches the constructor and throws. For example, 0.25 gives
		// 21,600,000,000,000 ns.
		long timeNs = (long)(inputTime * (double) nanosecondsPerDay);
		return new TimeValue(timeNs);
	}
	
	/*
	 * Converts TimeValue to Java Date
	 */
	public Date getJavaDate() {
		// The calendar uses the default time zone, and after clear the date fields keep the
		// calendar's cleared defaults; any precision below a millisecond is dropped.
		Calendar calendarDate = Calendar.getInstance();
		// Clear all of the time fields of the calendar
		calendarDate.clear();
		calendarDate.set(Calendar.HOUR_OF_DAY, getHours());
		calendarDate.set(Calendar.MINUTE, getMinutes());
		calendarDate.set(Calendar.SECOND, getWholeSeconds());
		calendarDate.set(Calendar.MILLISECOND, getWholeMilliseconds());
		return calendarDate.getTime();
	}

	// HierarchicalTimeValue is a time value that carries the ancestor values of the grouping within which it was evaluated
	// (note that this behaves exactly like a regular time value: it is equal to other time values with the
	// same timeInNs and has the same hashcode)
	private static final class HierarchicalTimeValue extends TimeValue implements IHierarchical
	{
		/**
		 * Held in the form returned by getUnmodifableAncestors and exposed as-is by getAncestors.
		 */
		private final List<FormulaValue> ancestors;  // ancestor values
		
		private HierarchicalTimeValue(long timeInNs, List<FormulaValue> ancestors)
		{
			super(timeInNs);
			this.ancestors = getUnmodifableAncestors(ancestors);
		}

		public final List<FormulaValue> getAncestors()
		{
			return ancestors;
		}

		public TimeValue getFlatValue()
		{
			// Drops the ancestors and returns the plain value through fromTimeInNs, which reuses
			// min or max at the ends of the range.
			return fromTimeInNs(getTimeInNs());
		}


	}
}
