/*
 * Three orders for the year, month and day parts of a date, as shared instances with codes 0 to 2.
 * fromInt converts a code to its shared instance, and isValidValue checks a code case by case.
 * value() and toString report the code and the order's name.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

/*
 * Enum types for field format classes.
 */

public final class DateOrder
{
    public static final int _yearMonthDay = 0;
    public static final int _dayMonthYear = 1;
    public static final int _monthDayYear = 2;
    public static final DateOrder yearMonthDay = new DateOrder(_yearMonthDay);
    public static final DateOrder dayMonthYear = new DateOrder(_dayMonthYear);
    public static final DateOrder monthDayYear = new DateOrder(_monthDayYear);
    private final int code;

    private DateOrder(int code)
    {
        this.code = code;
    }

    public static DateOrder fromInt(int code)
    {
        switch (code)
        {
        case _yearMonthDay:   return yearMonthDay;
        case _dayMonthYear:   return dayMonthYear;
        case _monthDayYear:   return monthDayYear;
        }

        // Codes other than 0, 1 and 2 get here. After the assertion call, a new instance carrying
        // the code is returned, and it is == to none of the constants.
        CrystalAssert.ASSERT(false);
        return new DateOrder(code);
    }

    public static boolean isValidValue(int code)
    {
        switch (code)
        {
        case _yearMonthDay:
        case _dayMonthYear:
        case _monthDayYear:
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
        case _yearMonthDay: return "yearMonthDay";
        case _dayMonthYear: return "dayMonthYear";
        case _monthDayYear: return "monthDayYear";
        }
        // An unknown code gives the empty string, with no assertion call.
        return "";
    }
}
