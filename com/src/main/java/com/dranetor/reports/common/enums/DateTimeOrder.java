/*
 * Describes how date and time parts combine: date then time, time then date, date only or time
 * only, coded 0 to 3. Each code has one shared instance returned by fromInt, and isValidValue
 * accepts exactly those four codes. value() and toString give back the code and name.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

/*
 * Enum types for field format classes.
 */

public final class DateTimeOrder
{
    public static final int _dateThenTime = 0;
    public static final int _timeThenDate = 1;
    public static final int _dateOnly = 2;
    public static final int _timeOnly = 3;

    public static final DateTimeOrder dateThenTime = new DateTimeOrder(_dateThenTime);
    public static final DateTimeOrder timeThenDate =  new DateTimeOrder(_timeThenDate);
    public static final DateTimeOrder dateOnly = new DateTimeOrder(_dateOnly);
    public static final DateTimeOrder timeOnly = new DateTimeOrder(_timeOnly);

    private final int code;

    private DateTimeOrder(int code)
    {
        this.code = code;
    }

    public static DateTimeOrder fromInt(int code)
    {
        switch (code)
        {
        case _dateThenTime: return dateThenTime;
        case _timeThenDate: return timeThenDate;
        case _dateOnly: return dateOnly;
        case _timeOnly: return timeOnly;
        }

        // Codes outside 0 to 3 land here. After the assertion call, a new instance is built from
        // the raw code, so value() returns that code, but == against the constants fails.
        CrystalAssert.ASSERT(false);
        return new DateTimeOrder(code);
    }

    public static boolean isValidValue(int code)
    {
        switch (code)
        {
        case _dateThenTime:
        case _timeThenDate:
        case _dateOnly:
        case _timeOnly:
            return true;
        default:
            return false;
        }
    }

    public int value()
    {
        return code;
    }

    @Override
    public String toString()
    {
        switch (code)
        {
        case _dateThenTime: return "dateThenTime";
        case _timeThenDate: return "timeThenDate";
        case _dateOnly: return "dateOnly";
        case _timeOnly: return "timeOnly";
        }
        // Only an instance from fromInt's fallback path reaches this line; it yields the empty
        // string after the assertion call.
        CrystalAssert.ASSERT(false);
        return "";
    }
}
