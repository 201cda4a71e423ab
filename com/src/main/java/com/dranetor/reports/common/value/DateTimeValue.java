package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.filemanagement.ExtendedDataOutput;

import java.io.DataInput;
import java.io.IOException;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Immutable value class that holds a date and a time, either of which may be missing.
 * <p>
 * Clients who don't need the date or the time portions should consider using the <code>DateValue</code> and <code>TimeValue</code> classes instead.
 */
public class DateTimeValue extends FormulaValue implements Comparable
{
	// *******************************
	// Instance fields declarations
	// *******************************


	/**
	 * The date of this DateTimeValue or null if it does not have one. If date != null than time may or may not be null, but if date is null then time must be valid.
	 */
	private final DateValue date;

	/**
	 * The time of this DateTimeValue. If time != null than date may or may not be null, but if time is null then date must be valid.
	 */
	private final TimeValue time;

	// *******************************
	// Constructors
	// *******************************

	/**
	 * Creates a <code>DateTimeValue</code> with the given date and time. Assumes either dateValue or timeValue is non-null and one of the can be null.
	 *
	 */
	private DateTimeValue(DateValue dateValue, TimeValue timeValue)
	{
		// Every instance holds at least one part. Callers that may pass two nulls go through
		// fromDateAndTimeValues, which returns null instead.
		assert dateValue != null || timeValue != null : "dateValue and timeValue canot be simaltaneously null";
		date = dateValue;
		time = timeValue;
	}

	// ************************************************************
	// Implementation of relevant methods from FormulaValue
	// ************************************************************

	/**
	 * Writes an encoded DateTimeValue to the output stream.
	 */
	@Override
	public void store(ValueType type, ExtendedDataOutput out) throws IOException
	{
		assert type == getValueType();
		// Both presence flags are written before either part. Load() reads them in this same
		// order, so this sequence must not change.
		out.writeBoolean(date != null);
		out.writeBoolean(time != null);
		if (date != null)
			date.store(date.getValueType(), out);
		if (time != null)
			time.store(time.getValueType(), out);
	}

	/**
	 * Stores internal representation to the provided archive.
	 *
	 */
	@Override
	public void storeToArchive(ValueType type, IOutputArchive ar) throws ArchiveException
	{
		assert type == getValueType();
		// Same layout as store(): two flags, then the parts that are present. LoadFromArchive
		// reads it back in this order.
		ar.storeBoolean(date != null);
		ar.storeBoolean(time != null);
		if (date != null)
			date.storeToArchive(date.getValueType(), ar);
		if (time != null)
			time.storeToArchive(time.getValueType(), ar);
	}

	/**
	 * Loads a DateTimeValue from the input stream, as written by the store() method.
	 */
	public static DateTimeValue Load(DataInput in) throws IOException
	{
		// Read order must mirror store(): both flags first, then the date, then the time.
		boolean hasDate = in.readBoolean();
		boolean hasTime = in.readBoolean();
		DateValue dateValue = hasDate ? DateValue.Load(in) : null;
		TimeValue timeValue = hasTime ? TimeValue.Load(in) : null;
		// returns null if neither a date nor a time was stored
		return fromDateAndTimeValues(dateValue, timeValue);
	}

	/**
	 * Creates a DateTimeValue with the information loaded from the supplied input archive.
	 *
	 */
	public static DateTimeValue LoadFromArchive(IInputArchive ar) throws ArchiveException
	{
		boolean hasDate = ar.loadBoolean();
		boolean hasTime = ar.loadBoolean();
		DateValue dateValue = hasDate ? DateValue.LoadFromArchive(ar) : null;
		TimeValue timeValue = hasTime ? TimeValue.LoadFromArchive(ar) : null;
		// returns null if neither a date nor a time was stored
		return fromDateAndTimeValues(dateValue, timeValue);
	}

	/**
	 * Returns the encoded size of the DateTimeValue as stored by the storeToArchive() method.
	 */
	@Override
	public int getEncodedSizeForArchive(ValueType type)
	{
		assert type == getValueType();
		// The archive form counts 4 for the two presence flags, while getEncodedSize counts 2 for
		// the same flags written by store().
		int totalSize = 4;
		totalSize += date != null ? date.getEncodedSizeForArchive(date.getValueType()) : 0;
		totalSize += time != null ? time.getEncodedSizeForArchive(time.getValueType()) : 0;
		return totalSize;
	}

	/**
	 * Returns the maximum encoded size of the serialized DateTimeValue, as provided by the store() method.
	 */
	public static int GetMaxEncodedSize()
	{
		// Upper bound with both parts present: two flag bytes plus each part's maximum size.
		return 2 + DateValue.GetMaxEncodedSize() + TimeValue.GetMaxEncodedSize();
	}

	/**
	 * Returns the encoded size of the serialized DateTimeValue, as provided by the store() method.
	 */
	@Override
	public int getEncodedSize(ValueType type)
	{
		assert type == getValueType();
		// The two booleans written by store() take one byte each. An absent part adds nothing.
		int totalSize = 2;
		totalSize += date != null ? date.getEncodedSize(date.getValueType()) : 0;
		totalSize += time != null ? time.getEncodedSize(time.getValueType()) : 0;
		return totalSize;
	}

	// ***************************
	// Public static methods
	// ***************************

	/**
	 * Creates a DateTimeValue out of the given crDate and timeInNs. Returns null if both are null.
	 * A time outside a single day is moved into the date: whole days are added to the date and the
	 * remainder is kept as the time. A negative time maps to the corresponding positive time on an
	 * earlier day, e.g. -0.25 of a day maps to 0.75 of the previous day.
	 *
	 */
	public static DateTimeValue Normalize(Integer crDate, Long timeInNs)
	{
		if (crDate == null && timeInNs == null)
			return null;
		long timeInNsL;
		int nDays = 0;
		boolean negative = false;
		TimeValue tv = null;

		if (timeInNs != null)
		{
			// Example: -0.25 day is -21600000000000 ns. That becomes 21599999999999, nDays 0,
			// remainder 21599999999999. Then time = 86400000000000 - 21599999999999 - 1 =
			// 64800000000000 (0.75 day), and the date moves back one day.
			timeInNsL = timeInNs.longValue();

			negative = timeInNsL<0;
			// 86400000000000 nanoseconds per day
			if (timeInNsL < 0 || timeInNsL >= 86400000000000L)
			{
				if (negative)
					// to round up negative numbers we need to subtract one here
					timeInNsL = (-timeInNsL)-1;

				// A positive overflow such as 1.5 days gives nDays 1 and remainder 0.5 day.
				nDays = (int)(timeInNsL / 86400000000000L);
				long nNanoseconds = timeInNsL % 86400000000000L;

				if (negative)
				{
					// minus one to get rid of the one we added in
					timeInNsL = 86400000000000L - nNanoseconds - 1;
				}
				else
					timeInNsL = nNanoseconds;
			}
			tv = TimeValue.fromTimeInNs(timeInNsL);
		}
		DateValue dv = null;
		if (crDate != null)
		{
			int crDateI = crDate.intValue();
			// A negative time always borrows one extra day beyond nDays, matching the complement
			// taken for the time above.
			if (negative)
				crDateI -= (nDays + 1);
			else
				crDateI += nDays;
			dv = DateValue.fromCRDate(crDateI);
		}
		// With no date, the whole days carried out of the time are dropped and only the time
		// within the day is kept.
		return new DateTimeValue(dv, tv);
	}

	/**
	 * Returns a DateTimeValue representing the current local system time.
	 *
	 */
	public static DateTimeValue now()
	{
		// A Locale.US calendar is Gregorian and uses the default time zone.
		GregorianCalendar cal = new GregorianCalendar(Locale.US);
		return fromCalendar(cal);
	}

	// ***************************
	// Public static create methods
	// ***************************

	/**
	 * Creates a DateTimeValue with the specified date and time.
	 *
	 */
	public static DateTimeValue fromDateAndTimeValues(DateValue dateValue, TimeValue timeValue)
	{
		if (dateValue == null && timeValue == null)
			return null;
		return new DateTimeValue(dateValue, timeValue);
	}


	/**
	 * Creates a DateTimeValue with the specified date and time. Creates a hierarchical DateTimeValue if the specified
	 * ancestors list is non-null and not-empty; otherwise, creates a flat DateTimeValue.
	 *
	 */
	public static DateTimeValue fromDateAndTimeValues(DateValue dateValue, TimeValue timeValue, List<FormulaValue> ancestors)
	{
		// Two null parts give null even when ancestors are supplied. No hierarchical value is
		// built without a date or a time.
		if ((dateValue == null && timeValue == null) || ancestors == null || ancestors.isEmpty())
			return fromDateAndTimeValues(dateValue, timeValue);
		return new HierarchicalDateTimeValue(dateValue, timeValue, ancestors);
	}

	/**
	 * Returns a DateTimeValue for the provided DateValue, without a time.
	 */
	public static DateTimeValue fromDateValue(DateValue dateValue)
	{
		if (dateValue == null)
			return null;
		else
			return new DateTimeValue(dateValue, null);
	}

	/**
	 * Creates a DateTimeValue from the given Calendar.
	 *
	 */
	public static DateTimeValue fromCalendar(Calendar calendar)
	{
		// Both parts are always taken from the calendar, so the result has a date and a time.
		return fromDateAndTimeValues(DateValue.fromCalendar(calendar), TimeValue.fromCalendar(calendar));
	}

	/**
	 * Creates a DateTimeValue from the given OLE date. The integer part
	 * is the number of days since 1899-12-30, with 1899-12-30 being day zero.
	 * The fractional part is the fraction of a 24 hour day
	 * that has elapsed, with midnight being zero and noon being 0.5.
	 */
	public static DateTimeValue fromOleDate(double OleDate)
	{
		return fromDateAndTimeValues(DateValue.fromOleDate(OleDate), TimeValue.fromOleDate(OleDate));
	}

	// **********************************************
	// Methods relevant methods from FormulaValue
	// **********************************************

	/**
	 * Returns the date part, which may be null.
	 */
	@Override
	public FormulaValue coerceToDate()
	{
		return getDateValue();
	}

	/**
	 * Returns the time part, which may be null.
	 */
	@Override
	public FormulaValue coerceToTime()
	{
		return getTimeValue();
	}

	/**
	 * Coerces to a DateTimeValue.
	 */
	@Override
	public FormulaValue coerceToDateTime()
	{
		return this;
	}

	// **********************************************
	// Other Methods
	// **********************************************

	/**
	 * Returns an OLE date for this DateTimeValue. Assumes both the date and the time are present.
	 * For negative OLE dates the time fraction is subtracted from the day count.
	 */
	public double getOleDate()
	{
		// Both parts must be present; a missing one throws NullPointerException. Example: days -2
		// and fraction 0.25 give -2.25, not -1.75.
		double fullDays = date.getOleDate();
		double fractionalDays = time.getOleDate();
		return fullDays >= 0.0 ? fullDays + fractionalDays : fullDays - fractionalDays;
	}

	/**
	 * Returns the DateValue part of this DateTimeValue. Note that the returned DateValue could be
	 * null.
	 */
	public DateValue getDateValue()
	{
		return date;
	}

	/**
	 * Returns the TimeValue part of this DateTimeValue.
	 */
	public TimeValue getTimeValue()
	{
		return time;
	}

	// *********************************************************
	// Implementation of abstract inherited methods
	// *********************************************************

	@Override
	public ValueType getValueType()
	{
		return ValueType.dateTime;
	}

	@Override
	public final int hashCode(boolean caseInsensitive)
	{
		int result = 17;
		result = 37 * result + (date == null ? 0 : date.hashCode());
		result = 37 * result + (time == null ? 0 : time.hashCode());
		return result;
	}

	@Override
	public final boolean equals(Object obj, boolean caseInsensitive)
	{
		// Equality follows compareTo, so two values are equal exactly when the date and time
		// comparisons both give 0.
		return (obj instanceof DateTimeValue) && (compareTo(obj) == 0);
	}

	/**
	 * Compares with another DateTimeValue. Simply ignores
	 * the stringComparator.
	 */
	@Override
	public final int compareTo(Object obj, Comparator stringComparator)
	{
		return compareTo(obj);
	}

	/**
	 * A missing DateValue compares lower than a present one, and a missing
	 * TimeValue compares lower than a present one.
	 */
	@Override
	public final int compareTo(Object obj)
	{
		// Anything other than a DateTimeValue throws ClassCastException here.
		DateTimeValue target = (DateTimeValue)obj;

		// A missing date or time sorts before a present one.
		if ((date == null && target.getDateValue() != null) ||
			(time == null && target.getTimeValue() != null))
			return -1;

		int compareVal = 0;
		// When this date is present and the target's is missing, DateValue.compareTo(null) returns
		// 1.
		if (date != null)
			compareVal= date.compareTo(target.date);

		// The time only breaks ties between equal dates, or decides alone when this value has no
		// date.
		if (compareVal == 0 && time != null)
			compareVal = time.compareTo(target.time);
		return compareVal;
	}

	/**
	 * Adds a number of days to this DateTimeValue. The value may be
	 * negative; its fractional part is rounded to the nearest second.
	 *
	 */
	public DateTimeValue addNumberToDateTime(double value)
	{
		// whole days, truncated toward zero
		int nWholeDays = (int)value;
		// Example: 1.5 gives 1 whole day plus 43200 seconds. -0.25 gives 0 whole days and -21600
		// seconds, which Normalize carries back into the previous day.
		Long timeParam = null;
		if (time != null)
		{
			// the rest of the day, in whole seconds (86400 per day), converted to nanoseconds
			double dayFraction = value - nWholeDays;
			long nWholeSeconds = Math.round(dayFraction * 86400.0);
			// The fraction is added to the existing time. Normalize then moves any overflow past
			// midnight into the date.
			timeParam = Long.valueOf(time.getTimeInNs() + nWholeSeconds * 1000000000L);
		}

		Integer dateParam = null;
		// With no time, only the whole days count and the fraction of value is dropped.
		if (date != null)
			dateParam = Integer.valueOf(date.getCRDate() + nWholeDays);

		return DateTimeValue.Normalize(dateParam, timeParam);
	}

	@Override
	public String toString()
	{
		return "dt(" + date + "," + time + ")";
	}


	// **********************************************
	// Conversions to and from the 1900 format
	// **********************************************

	/**
	 * Returns a double value representing this DateTimeValue
	 * in the 1900 format. The integer portion is the day number given by
	 * DateValue.To1900Format(); the fractional portion is the
	 * fraction of a 24 hour day that has elapsed since midnight, i.e., 0.25 means
	 * 6:00am. For negative dates the time fraction is subtracted.
	 * Assumes the instance has a non-null DateValue.
	 */
	public static double To1900Format(DateTimeValue dateTime)
	{
		// The null configuration is (-1,-1)
		if (dateTime.getDateValue().getCRDate() == DateValue.nullCRDate &&
			dateTime.getTimeValue().getCRTime() == -1)
			return 1;

		// Assumes the date is valid
		double datePart = DateValue.To1900Format(dateTime.getDateValue());
		// Compute the time portion
		TimeValue timeValue = dateTime.getTimeValue();
		// A missing time counts as midnight.
		double timePart = 0.0;
		if (timeValue != null)
			timePart = TimeValue.To1900Format(dateTime.getTimeValue());
		// The fraction must stay below a full day, or it would spill into the day number.
		CrystalAssert.ASSERT(timePart < 1.0);
		// Example: date -3 with time 0.25 gives -3.25, so the time moves away from zero like the
		// date.
		if (datePart < 0)
			timePart = -timePart;
		return datePart + timePart;
	}

	/**
	 * Converts a double in the 1900 format into a DateTimeValue. The integer part
	 * (truncated toward zero) gives the date and the distance from it gives the time.
	 *
	 */
	public static DateTimeValue From1900Format(double dateTime)
	{
		// Example: -2.25 truncates to -2, and the distance 0.25 becomes the time.
		int datePart = (int)dateTime;
		double timePart = Math.abs(dateTime - datePart);
		DateValue date = DateValue.From1900Format(datePart);
		TimeValue time = TimeValue.From1900Format(timePart);
		return new DateTimeValue(date, time);
	}

	/**
	 * Returns a java.util.Date object interpreted in the default time zone. A
	 * null time portion is assumed to be 00:00:00.
	 */
	public Date getJavaDate()
	{
		return getJavaDateInGMT(null);
	}

	/**
	 * Returns a java.util.Date object interpreted in the specified time zone, or in the
	 * default time zone if it is null. A null time portion is assumed to be 00:00:00.
	 */
	public Date getJavaDateInGMT(TimeZone timeZone)
	{
		Calendar calendarDate = Calendar.getInstance();
		// Clearing first leaves milliseconds and all unset fields at zero.
		calendarDate.clear();

		// a null time zone keeps the default time zone
		if (timeZone != null)
			calendarDate.setTimeZone(timeZone);

		// Calendar months are zero-based. The date part must be present, or this throws
		// NullPointerException.
		calendarDate.set(date.getYear(),
						date.getMonth()-1,
						date.getDay(),
						time == null ? 0 : time.getHours(),
						time == null ? 0 : time.getMinutes(),
						time == null ? 0 : time.getWholeSeconds());

		return calendarDate.getTime();
	}


	/**
	 * The semantics of this method are different from that of the Java equals semantics. This method compares
	 * the dates for equality and the times by their CRTime values. Assumes both values have a date and a time.
	 */
	public boolean crEquals(DateTimeValue dateTimeValue)
	{
		if (dateTimeValue == null)
			return false;

		// Both values need a date and a time. Times are matched by CRTime rather than by TimeValue
		// equality.
		return getDateValue().equals(dateTimeValue.getDateValue()) &&
			   getTimeValue().getCRTime() == dateTimeValue.getTimeValue().getCRTime();
	}


	// *********************************************************
	// Private classes
	// *********************************************************

	private static final class HierarchicalDateTimeValue extends DateTimeValue implements IHierarchical
	{
		// *******************************
		// Instance fields declarations
		// *******************************

		private final List<FormulaValue> ancestors;

		// *******************************
		// Constructors
		// *******************************

		private HierarchicalDateTimeValue(DateValue dateValue, TimeValue timeValue, List<FormulaValue> ancestors)
		{
			super(dateValue, timeValue);
			// The flat part is checked by the superclass constructor before the ancestors are
			// kept.
			this.ancestors = getUnmodifableAncestors(ancestors);
		}

		// ************************************************************
		// Implementation of relevant methods from FormulaValue
		// ************************************************************

		@Override
		public final List<FormulaValue> getAncestors()
		{
			return ancestors;
		}

		@Override
		public DateTimeValue getFlatValue()
		{
			// Drops the ancestors. fromDateAndTimeValues never returns null here, because this
			// value holds at least one part.
			return fromDateAndTimeValues(getDateValue(),
				getTimeValue());
		}
	}

}
