/*
 * Defines a closed set of fourteen date-format properties that a condition formula can target,
 * each with an int code from 0 to 13 and a fixed name. Each code has one shared instance created
 * when the class loads, and the private constructor lets no other be made here, so instances can
 * be compared with ==. from_int and from_string map a stored code or name back to that shared
 * instance, and value() and toString() go the other way, so a type saved in either form reads back
 * as the same object.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Names the DateFieldFormat property a condition formula controls.
 */
public final class DateFieldFormatConditionFormulaType extends ConditionFormulaType
{
    /**
     * The codes run from 0 to 13 with no gaps; from_int and toString both switch on these
     * constants, so a new code needs a case in each of them and a name in from_string.
     */
    public static final int _systemDefaultType = 0;
    public static final int _yearFormat = 1;
    public static final int _monthFormat = 2;
    public static final int _dayFormat = 3;
    public static final int _dayOfWeekType = 4;
    public static final int _dateOrder = 5;
    public static final int _calendarType = 6;
    public static final int _eraType = 7;
    public static final int _dayOfWeekEnclosure = 8;
    public static final int _dayOfWeekSeparator = 9;
    public static final int _prefixSeparator = 10;
    public static final int _firstSeparator = 11;
    public static final int _secondSeparator = 12;
    public static final int _suffixSeparator = 13;
    /**
     * One shared instance per code; the lookup methods return these and never build new objects.
     */
    public static final DateFieldFormatConditionFormulaType systemDefaultType = new DateFieldFormatConditionFormulaType(_systemDefaultType);
    public static final DateFieldFormatConditionFormulaType yearFormat = new DateFieldFormatConditionFormulaType(_yearFormat);
    public static final DateFieldFormatConditionFormulaType monthFormat = new DateFieldFormatConditionFormulaType(_monthFormat);
    public static final DateFieldFormatConditionFormulaType dayFormat = new DateFieldFormatConditionFormulaType(_dayFormat);
    public static final DateFieldFormatConditionFormulaType dayOfWeekType = new DateFieldFormatConditionFormulaType(_dayOfWeekType);
    public static final DateFieldFormatConditionFormulaType dateOrder = new DateFieldFormatConditionFormulaType(_dateOrder);
    public static final DateFieldFormatConditionFormulaType calendarType = new DateFieldFormatConditionFormulaType(_calendarType);
    public static final DateFieldFormatConditionFormulaType eraType = new DateFieldFormatConditionFormulaType(_eraType);
    public static final DateFieldFormatConditionFormulaType dayOfWeekEnclosure = new DateFieldFormatConditionFormulaType(_dayOfWeekEnclosure);
    public static final DateFieldFormatConditionFormulaType dayOfWeekSeparator = new DateFieldFormatConditionFormulaType(_dayOfWeekSeparator);
    public static final DateFieldFormatConditionFormulaType prefixSeparator = new DateFieldFormatConditionFormulaType(_prefixSeparator);
    public static final DateFieldFormatConditionFormulaType firstSeparator = new DateFieldFormatConditionFormulaType(_firstSeparator);
    public static final DateFieldFormatConditionFormulaType secondSeparator = new DateFieldFormatConditionFormulaType(_secondSeparator);
    public static final DateFieldFormatConditionFormulaType suffixSeparator = new DateFieldFormatConditionFormulaType(_suffixSeparator);
    /**
     * Holds the code; this initial value is always replaced, because the only constructor assigns
     * the field.
     */
    private int _value = _systemDefaultType;

    /**
     * Private, so the fourteen constants above are the only instances this class creates.
     */
    private DateFieldFormatConditionFormulaType(final int value)
    {
        this._value = value;
    }

    /**
     * Maps a stored code to its shared instance: from_int(7) returns eraType, whose value() is 7
     * again. Any code outside 0 to 13, such as -1 or 14, falls out of the switch and throws
     * ReportSDKIndexOutOfBoundsException rather than returning null.
     */
    public static final DateFieldFormatConditionFormulaType from_int(final int value)
    {
        switch (value)
        {
        case _systemDefaultType:
            return systemDefaultType;
        case _yearFormat:
            return yearFormat;
        case _monthFormat:
            return monthFormat;
        case _dayFormat:
            return dayFormat;
        case _dayOfWeekType:
            return dayOfWeekType;
        case _dateOrder:
            return dateOrder;
        case _calendarType:
            return calendarType;
        case _eraType:
            return eraType;
        case _dayOfWeekEnclosure:
            return dayOfWeekEnclosure;
        case _dayOfWeekSeparator:
            return dayOfWeekSeparator;
        case _prefixSeparator:
            return prefixSeparator;
        case _firstSeparator:
            return firstSeparator;
        case _secondSeparator:
            return secondSeparator;
        case _suffixSeparator:
            return suffixSeparator;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002038");
    }

    /**
     * Matches the exact, case-sensitive names that toString produces: "DateOrder" gives dateOrder,
     * while "dateorder" or a name with spaces throws ReportSDKIndexOutOfBoundsException. A null
     * argument fails at the first equals call with a NullPointerException, because value is
     * dereferenced directly.
     */
    public static final DateFieldFormatConditionFormulaType from_string(final String value)
    {
        if (value.equals("SystemDefaultType"))
        {
            return systemDefaultType;
        }
        if (value.equals("YearFormat"))
        {
            return yearFormat;
        }
        if (value.equals("MonthFormat"))
        {
            return monthFormat;
        }
        if (value.equals("DayFormat"))
        {
            return dayFormat;
        }
        if (value.equals("DayOfWeekType"))
        {
            return dayOfWeekType;
        }
        if (value.equals("DateOrder"))
        {
            return dateOrder;
        }
        if (value.equals("CalendarType"))
        {
            return calendarType;
        }
        if (value.equals("EraType"))
        {
            return eraType;
        }
        if (value.equals("DayOfWeekEnclosure"))
        {
            return dayOfWeekEnclosure;
        }
        if (value.equals("DayOfWeekSeparator"))
        {
            return dayOfWeekSeparator;
        }
        if (value.equals("PrefixSeparator"))
        {
            return prefixSeparator;
        }
        if (value.equals("FirstSeparator"))
        {
            return firstSeparator;
        }
        if (value.equals("SecondSeparator"))
        {
            return secondSeparator;
        }
        if (value.equals("SuffixSeparator"))
        {
            return suffixSeparator;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002039");
    }

    /**
     * Gives the name that from_string accepts, so from_string(x.toString()) returns x for each
     * constant. The final null is reached only when _value holds a code with no case here, and
     * none of the constants does.
     */
    @Override
    public String toString()
    {
        switch (_value)
        {
        case _systemDefaultType:
            return "SystemDefaultType";
        case _yearFormat:
            return "YearFormat";
        case _monthFormat:
            return "MonthFormat";
        case _dayFormat:
            return "DayFormat";
        case _dayOfWeekType:
            return "DayOfWeekType";
        case _dateOrder:
            return "DateOrder";
        case _calendarType:
            return "CalendarType";
        case _eraType:
            return "EraType";
        case _dayOfWeekEnclosure:
            return "DayOfWeekEnclosure";
        case _dayOfWeekSeparator:
            return "DayOfWeekSeparator";
        case _prefixSeparator:
            return "PrefixSeparator";
        case _firstSeparator:
            return "FirstSeparator";
        case _secondSeparator:
            return "SecondSeparator";
        case _suffixSeparator:
            return "SuffixSeparator";
        }
        return null;
    }

    /**
     * Returns the code that from_int accepts, for example 12 for secondSeparator.
     */
    public int value()
    {
        return _value;
    }
}
