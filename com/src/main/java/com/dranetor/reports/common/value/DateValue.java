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

/**
 * Immutable value class for a date, held as a Crystal day number (CRDate).
 * <p>
 * To get the current date, use DateValue.now().
 */
public class DateValue extends FormulaValue implements Comparable
{
	// *******************************
	// Constants and static fields
	// *******************************

	/**
	 * Number of days in each month. It has 13 slots to match the Gregorian month semantics where January is month one.
	 */
	private static final int[] monthLengths = { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	/**
	 * A CRDate of -1 is treated as the null value.
	 */
	public static final int nullCRDate = -1;

	/**
	 * CRDate offset used by the 1900 format.
	 */
	static final int DATE_OFFSET_1900 = 2415019;

	/**
	 * Equivalent to the CRDate value of YMD(1899,12,30)
	 */
	private static final int zeroOleDateConvertedToCRDate = YMDtoCRDate(1899, 12, 30);

	/**
	 * Lower bound accepted by isValidOleDate.
	 */
	private static final int minOleDateConvertedToCRDate = YMDtoCRDate(100, 1, 1);

	/**
	 * Upper bound accepted by isValidOleDate.
	 */
	private static final int maxOleDateConvertedToCRDate = YMDtoCRDate(9999, 12, 31);

	/**
	 * The most recent value returned by the <code>now()</code> method.
	 */
	private static DateValue today = new DateValue(0);

	/**
	 * The Crystal day number for this DateValue; never negative.
	 * <br>
	 * A CRDate of -1 stands for a null date and is never held by an instance.
	 */
	private final int CRDate;

	//------------------------------------------------
	// Static initialization.
	//------------------------------------------------
	// This block must come after the static fields used by now().
	static
	{
		// Runs after today has its placeholder DateValue(0) and the CRDate constants are set.
		// now() and fromCRDate read today, so an earlier position would meet a null.
		today = now();
	}

	// *******************************
	// Constructors
	// *******************************

	/**
	 * Create a new DateValue given the CRDate representation.
	 */
	private DateValue(int CRDate)
	{
		// Any negative number, including nullCRDate, throws. Use fromCRDate to map -1 to null.
		if (CRDate < 0)
			throw new IllegalArgumentException("CRDate must be >= 0");
		this.CRDate = CRDate;
	}

	/**
	 * @return <code>DateValue</code> representing the current local system date.
	 *
	 * While the date does not change, the same object is returned on each call.
	 */
	public static DateValue now()
	{
		// Rebuilt on every call. The cached object is replaced only when the day has changed, so
		// callers see one shared instance per day.
		DateValue now = fromCalendar(new GregorianCalendar(Locale.US));

		// Return the same value that was returned previously;
		// the equals method is needed because the now() result might be a different object.
		if (!today.equals(now))
			today = now;

		return today;
	}

	// ***************************
	// Public instance methods
	// ***************************

	/**
	 * Writes an encoded DateValue to the output stream.
	 */
	@Override
	public void store(ValueType type, ExtendedDataOutput out) throws IOException
	{
		assert type == getValueType();

		// Four bytes, as reported by GetMaxEncodedSize.
		out.writeInt(CRDate);
	}

	/**
	 * Stores internal representation to the provided archive.
	 *
	 */
	@Override
	public void storeToArchive(ValueType type, IOutputArchive ar) throws ArchiveException
	{
		assert type == getValueType();
		ar.storeInt32(CRDate);
	}

	/**
	 * Creates a DateValue with the information loaded from the supplied
	 * input archive.
	 *
	 */
	public static DateValue LoadFromArchive(IInputArchive ar) throws ArchiveException
	{
		// A stored -1 loads as null.
		return DateValue.fromCRDate(ar.loadInt32());
	}

	/**
	 * Load a new DateValue from an input stream.
	 */
	public static DateValue Load(DataInput in) throws IOException
	{
		return DateValue.fromCRDate(in.readInt());
	}

	/**
	 * Returns the maximum encoded size of the serialized DateValue, as provided by the store() method.
	 * The value may be used to construct buffers to hold the serialized data.
	 */
	public static int GetMaxEncodedSize()
	{
		return 4;
	}

	/**
	 * Returns the encoded size of the DateValue as stored by the storeToArchive() method.
	 */
	@Override
	public int getEncodedSizeForArchive(ValueType type)
	{
		assert type == getValueType();
		return GetMaxEncodedSize();
	}

	/**
	 * Returns the encoded size of the serialized DateValue, as provided by the store() method.
	 */
	@Override
	public int getEncodedSize(ValueType type)
	{
		assert type == getValueType();
		return GetMaxEncodedSize();
	}

	// ***************************
	// Public static create methods
	// ***************************

	/**
	 * Convenience method to create a DateValue from a Crystal date representation.
	 * <p>
	 * A value of -1 represents a null date and returns null.
	 */
	public static DateValue fromCRDate(int CRDate)
	{
		// Only -1 means null. Any other negative number throws in the constructor.
		if (CRDate == nullCRDate)
			return null;

		// Return the "today" object if it has the same value, otherwise create a new object.
		if (CRDate == today.CRDate)
			return today;

		return new DateValue(CRDate);
	}

	/**
	 * Creates a DateValue with the specified crDate. Creates a hierarchical DateValue
	 * if the specified ancestors list is non-null and not-empty; otherwise, creates a regular DateValue.
	 */
	public static DateValue fromCRDate(int CRDate, List<FormulaValue> ancestors)
	{
		// A null date never becomes hierarchical.
		if ((CRDate == nullCRDate) || (ancestors == null) || (ancestors.isEmpty()))
			return fromCRDate(CRDate);
		else
			return new HierarchicalDateValue(CRDate, ancestors);
	}

	/**
	 * Convenience method to convert year, month, day values into a Crystal date; without
	 * creating a DateValue.
	 */
	private static int YMDtoCRDate(int year, int month, int day)
	{
		// There is no year zero, so negative years are shifted up by one before the formula.
		int work_year = year;
		if(work_year < 0)
		{
			work_year++;
		}
		int work_month = month;
		int work_day = day;
		// January and February count as months 13 and 14 of the previous year, which puts a leap
		// day at the end of the counting year.
		if(work_month <= 2)
		{
			work_year--;
			work_month += 12;
		}
		short a = 0;
		int b = 0;
		// Gregorian correction from 1582-10-15 on
		if((work_year * 10000 + work_month * 100 + work_day) >= 15821015)
		{
			a = (short)(work_year / 100);
			b = (2 - a) + a / 4;
		}
		return (306001 * (work_month + 1)) / 10000 + (36525 * work_year) / 100 + work_day + 1720994 + b;
	}

	/**
	 * Convenience method to convert a Crystal date into a year, month, day
	 * int[3] representation; without creating a DateValue.
	 */
	private static int[] CRDateToYMD(int CRDate)
	{
		int JDate = CRDate + 1;
		// Day numbers before the Gregorian changeover skip the century correction.
		if(JDate < 2299161)
		{
			// This date is before Oct 15, 1582 (Gregorian calendar)
		}
		else
		{
			int alpha = (100 * JDate - 186721625) / 3652425;
			JDate = JDate + 1 + alpha - alpha / 4;
		}
		int b;
		// Selects the offset for day numbers before and after this threshold.
		if(JDate > 1721423)
		{
			b = JDate + 1524;
		}
		else
		{
			b = JDate + 1158;
		}
		int c = (100 * b - 12210) / 36525;
		int d = (c * 36525) / 100;
		int e = (10000 * (b - d)) / 306001;

		int day = b - d - (306001 * e) / 10000;
		// e of 13 or less maps to months 1 to 12 as e - 1. Larger e maps to January and February
		// as e - 13.
		int month = e * 10 < 135 ? e - 1 : e - 13;
		// January and February belong to the next year after the March-based count.
		int year = month * 10 <= 25 ? c - 4715 : c - 4716;

		return new int[] { year, month, day };
	}

	/**
	 * Creates a DateValue from the given year, month and day parameters.
	 */
	public static DateValue fromYMD(int year, int month, int day)
	{
		return fromYMD(year, month, day, null);
	}

	/**
	 * Creates a DateValue from the given year, month, day and ancestors parameters.
	 */
	public static DateValue fromYMD(int year, int month, int day, List<FormulaValue> ancestors)
	{

		// Bounds are checked here, before any day number is computed.
		if (year < -4713)
			throw new IllegalArgumentException("year must be >= -4713");
		if (year > 54078)
			throw new IllegalArgumentException("year must be <= 54078");
		if (month < 1 || month > 12)
			throw new IllegalArgumentException("month must be between 1 and 12");

		boolean isLeapYear = false;
		// Year 1582 already uses the Gregorian leap rule, although the day count switches over
		// only in October.
		if (year >= 1582)
		{
			// Gregorian calendar rules
			isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
		}
		else
		{
			// Julian calendar rules
			isLeapYear = (year % 4 == 0);
		}

		// Index 0 of monthLengths is never used, because month is already checked to be 1 to 12.
		int daysInMonth = monthLengths[month];

		if (month == 2 && isLeapYear)
			daysInMonth++;		// Feb 29

		if (day < 1 || day > daysInMonth)
			throw new IllegalArgumentException("day must be between 1 and max days in month");

		return fromCRDate(YMDtoCRDate(year, month, day), ancestors);
	}

	/**
	 * Creates a DateValue from the given Java Gregorian Calendar using the year, month, and day parts of the given Calendar.
	 * Note that the DateValue does not contain any time information.
	 * @param calendar the calendar from which to construct a DateValue.
	 */
	public static DateValue fromCalendar(Calendar calendar)
	{
		// Calendar months are zero-based, hence the +1. Only year, month and day are read.
		return DateValue.fromYMD(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Creates a DateValue from the given OLE date. The integer part
	 * is the number of days since 1899-12-30, with 1899-12-30 being day zero.
	 * The fractional part is truncated toward zero, so an OLE value of -1.25
	 * gives 1899-12-29.
	 */
	public static DateValue fromOleDate(double OleDate)
	{
		// The cast truncates toward zero. For example, -1.25 becomes -1, giving 1899-12-29. The
		// range is checked before any DateValue is built.
		int CRDate = zeroOleDateConvertedToCRDate + (int)OleDate;
		if (CRDate < 0 || !isValidOleDate(OleDate))
			throw new IllegalArgumentException("OleDate cannot be converted to a valid CRDate");
		return fromCRDate(CRDate);
	}

	/**
	 * Returns <code>true</code> if the parameter is a valid OLE date, i.e. its day falls
	 * between 0100-01-01 and 9999-12-31.
	 * The OLE date does not have to be an integer, and it can be negative.
	 */
	public static boolean isValidOleDate(double OleDate)
	{
		// Uses the same truncation as fromOleDate, so the fraction never affects validity.
		int CRDate = zeroOleDateConvertedToCRDate + (int)OleDate;
		return (CRDate >= minOleDateConvertedToCRDate && CRDate <= maxOleDateConvertedToCRDate);
	}

	/**
	 * @return The number of days since 1899-12-30 (day zero). Negative values are possible
	 * for earlier dates.
	 */
	public double getOleDate()
	{
		// Whole days only. The result is negative for dates before 1899-12-30.
		return CRDate - zeroOleDateConvertedToCRDate;
	}

	/**
	 * Convenience method to return a date CRDate value.
	 * @param date
	 * @return {@link DateValue#nullCRDate} if <code>date</code> is <code>null</code>.
	 * @see #getCRDate()
	 */
	public static int getCRDate(DateValue date)
	{
		return date == null ? nullCRDate : date.getCRDate();
	}

	/**
	 * Convenience method to return a date year.
	 * @param date
	 * @return {@link DateValue#nullCRDate}'s year if <code>date</code> is <code>null</code>.
	 * @see #getYear()
	 */
	public static int getYear(DateValue date)
	{
		// A null date reports the year, month and day decoded from day number -1.
		return date == null ? CRDateToYMD(nullCRDate)[0] : date.getYear();
	}

	/**
	 * Convenience method to return a date month value.
	 * @param date
	 * @return {@link DateValue#nullCRDate}'s month value if <code>date</code> is <code>null</code>.
	 * @see #getMonth()
	 */
	public static int getMonth(DateValue date)
	{
		return date == null ? CRDateToYMD(nullCRDate)[1] : date.getMonth();
	}

	/**
	 * Convenience method to return a date day value.
	 * @param date
	 * @return {@link DateValue#nullCRDate}'s day value if <code>date</code> is <code>null</code>.
	 * @see #getDay()
	 */
	public static int getDay(DateValue date)
	{
		return date == null ? CRDateToYMD(nullCRDate)[2] : date.getDay();
	}

	// ***************************
	// Public instance methods
	// ***************************

	/**
	 * Returns the Crystal Date-Time representation for this DateValue.
	 * See <code>fromCRDate()</code> for semantics of this value.
	 */
	public int getCRDate()
	{
		return CRDate;
	}

	/**
	 * Returns the year portion of this DateValue; may be negative.
	 * Dates before October 15, 1582 use the Julian calendar.
	 */
	public int getYear()
	{
		return DateValue.CRDateToYMD(CRDate)[0];
	}

	/**
	 * Returns the month portion of this DateValue; January=1, December=12.
	 * @return An int value between 1 and 12.
	 */
	public int getMonth()
	{
		return DateValue.CRDateToYMD(CRDate)[1];
	}

	/**
	 * Returns the day of the month for this DateValue; 1 to 31.
	 * @return an int value between 1 and 31.
	 */
	public int getDay()
	{
		return DateValue.CRDateToYMD(CRDate)[2];
	}

	// ************************************************************
	// Implementation of relevant methods from FormulaValue
	// ************************************************************

	@Override
	public ValueType getValueType()
	{
		return ValueType.date;
	}

	/**
	 * Returns this date.
	 */
	@Override
	public FormulaValue coerceToDate()
	{
		return this;
	}

	/**
	 * Coerces to a DateTimeValue at the start of this day.
	 */
	@Override
	public FormulaValue coerceToDateTime()
	{
		return getStartOfDayDateTimeValue();
	}

	/**
	 * Return the date/time value for the start of this day. Uses
	 * <code>TimeValue.min</code>.
	 */
	public DateTimeValue getStartOfDayDateTimeValue()
	{
		return DateTimeValue.fromDateAndTimeValues(this, TimeValue.min);
	}

	/**
	 * Return the date/time value for the end of this day. Uses
	 * <code>TimeValue.max</code>.
	 */
	public DateTimeValue getEndOfDayDateTimeValue()
	{
		return DateTimeValue.fromDateAndTimeValues(this, TimeValue.max);
	}

	/**
	 * Return the date/time range value between the start and end of this day.
	 *
	 */
	public RangeValue getDateTimeRangeValue()
	{
		return RangeValue.fromStartAndEndValues(getStartOfDayDateTimeValue(),
				getEndOfDayDateTimeValue(), true, true);
	}

	// *******************************
	// Methods inherited from Object
	// *******************************

	@Override
	public final int hashCode(boolean caseInsensitive)
	{
		return CRDate;
	}

	/**
	 * Equal when obj is a DateValue with the same CRDate.
	 */
	@Override
	public final boolean equals(Object obj, boolean caseInsensitive)
	{
		// Equal when obj is a DateValue with the same CRDate, matching hashCode.
		return (obj instanceof DateValue) && (compareTo(obj) == 0);
	}

	/**
	 * Compares with another DateValue. Simply ignores
	 * the stringComparator value.
	 */
	@Override
	public final int compareTo(Object obj, Comparator stringComparator)
	{
		// The java.util.Comparator is ignored
		return compareTo(obj);
	}

	@Override
	public final int compareTo(Object obj)
	{
		// Null sorts below every date. DateTimeValue.compareTo relies on this when the other date
		// is missing.
		if (obj == null)
			return 1;

		DateValue date = (DateValue)obj;
		return compare(this.CRDate, date.CRDate);
	}

	// ***************************
	// Public instance methods
	// ***************************

	/**
	 * Adds a number of days to this DateValue. The value may be negative.
	 *
	 */
	public DateValue addNumberToDate(int value)
	{
		// This bypasses fromCRDate, so the result is never null or the cached today instance. A
		// negative sum throws, and ancestors are not kept.
		return new DateValue(CRDate + value);
	}

	/**
	 * Returns d(yyyy-mm-dd)
	 */
	@Override
	public String toString()
	{
		// Uses the default locale's digits. A year under 1000 is padded to four digits, for
		// example 0100.
		NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        nf.setMinimumIntegerDigits(4);
		String string = "d(" + nf.format(getYear()) +"-";
        nf.setMinimumIntegerDigits(2);
		string += nf.format(getMonth()) + "-" + nf.format(getDay()) + ")";
		return string;
	}

	/**
	 * Returns a double value representing this DateValue
	 * in the 1900 format: 1899-12-31 is 0 and 1900-01-01 is 1. Earlier dates
	 * are negative, e.g. 1899-12-01 is -30.
	 */
	public static double To1900Format(DateValue date)
	{
		// Assumes the date is valid
		double result = date.getCRDate() - DATE_OFFSET_1900;

		// Values of 60 and above are shifted up by one, as in the 1900 date system.
		if (result >= 60) result++;

		return result;
	}

	/**
	 * Converts a day number in the 1900 format into a DateValue;
	 * the inverse of <code>To1900Format()</code>.
	 */
	public static DateValue From1900Format(int inputDate)
	{
		int oleDate = inputDate;
		// Undoes the shift in To1900Format. Inputs 59 and 60 both map to the same date.
		if (oleDate >= 60)
			oleDate--;
		oleDate += DATE_OFFSET_1900;
		return DateValue.fromCRDate(oleDate);
	}

	/**
	 * Returns a java.util.Date object with the day values of this DateValue and
	 * the time set to midnight in the default time zone.
	 */
	public Date getJavaDate()
	{
		Calendar calendarDate = Calendar.getInstance();
		calendarDate.clear();
		calendarDate.set(getYear(), getMonth() - 1, getDay());
		// clear() has already zeroed the milliseconds. This keeps the rule explicit.
		calendarDate.set(Calendar.MILLISECOND, 0);
		return calendarDate.getTime();
	}

	// *********************************************************
	// Private classes
	// *********************************************************

	private static final class HierarchicalDateValue extends DateValue implements IHierarchical
	{
		// *******************************
		// Instance fields declarations
		// *******************************

		private final List<FormulaValue> ancestors;

		// *******************************
		// Constructors
		// *******************************

		private HierarchicalDateValue(int CRDate, List<FormulaValue> ancestors)
		{
			super(CRDate);
			// The day number is checked by the superclass constructor before the ancestors are
			// kept.
			this.ancestors = getUnmodifableAncestors(ancestors);
		}

		// ************************************************************
		// Implement relevant methods of the super class DateValue
		// ************************************************************

		@Override
		public final List<FormulaValue> getAncestors()
		{
			return ancestors;
		}

		@Override
		public DateValue getFlatValue()
		{
			// Drops the ancestors. The result may be the cached today instance.
			return fromCRDate(getCRDate());
		}
	}
}
