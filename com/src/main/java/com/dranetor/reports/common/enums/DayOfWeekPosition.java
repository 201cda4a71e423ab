/*
 * Two placements for the day of week, leading or trailing, as shared instances with codes 0 and 1.
 * fromInt maps a code to its instance, and isValidValue checks a code. value() and toString return
 * the code and name.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

/*
 * Enum types for field format classes.
 */

public final class DayOfWeekPosition
{
    public static final int _leadingDayOfWeek = 0;
    public static final int _trailingDayOfWeek = 1;

    public static final DayOfWeekPosition  leadingDayOfWeek = new DayOfWeekPosition(_leadingDayOfWeek);
    public static final DayOfWeekPosition  trailingDayOfWeek = new DayOfWeekPosition(_trailingDayOfWeek);

    private final int code;

    private DayOfWeekPosition(int code)
    {
        this.code = code;
    }

    public static DayOfWeekPosition fromInt(int code)
    {
        switch (code)
        {
        case _leadingDayOfWeek: return leadingDayOfWeek;
        case _trailingDayOfWeek: return trailingDayOfWeek;
        }

        // Any code other than 0 or 1 reaches the assertion call, after which a new instance is
        // returned that is not == to either constant.
        CrystalAssert.ASSERT(false);
        return new DayOfWeekPosition(code);
    }

    public static boolean isValidValue(int code)
    {
        switch (code)
        {
        case _leadingDayOfWeek:
        case _trailingDayOfWeek:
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
        case _leadingDayOfWeek: return "leadingDayOfWeek";
        case _trailingDayOfWeek: return "trailingDayOfWeek";
        }
        // Only a fallback instance from fromInt gets here; it prints as the empty string after the
        // assertion call.
        CrystalAssert.ASSERT(false);
        return "";
    }
}
