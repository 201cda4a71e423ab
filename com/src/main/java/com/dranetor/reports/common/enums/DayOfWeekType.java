/*
 * Three forms for the day of week, short, long or none, coded 0 to 2 with one shared instance
 * each. fromInt converts a code to that instance, and isValidValue accepts exactly those three
 * codes. value() and toString give back the code and name, so a valid code round-trips unchanged
 * through fromInt and value().
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

/**
 * Wraps the ID <==> String conversion.
 */
public final class DayOfWeekType
{
    public static final int _shortDayOfWeek = 0;
    public static final int _longDayOfWeek = 1;
    /**
     * The "no day of week" choice is code 2, not 0, so a code of zero selects the short form.
     */
    public static final int _noDayOfWeek = 2;

    public static final DayOfWeekType shortDayOfWeek = new DayOfWeekType(_shortDayOfWeek);
    public static final DayOfWeekType longDayOfWeek = new DayOfWeekType(_longDayOfWeek);
    public static final DayOfWeekType noDayOfWeek = new DayOfWeekType(_noDayOfWeek);

    private final int code;

    private DayOfWeekType(int code)
    {
        this.code = code;
    }

    public static DayOfWeekType fromInt(int code)
    {
        switch (code)
        {
        case _shortDayOfWeek: return shortDayOfWeek;
        case _longDayOfWeek: return longDayOfWeek;
        case _noDayOfWeek: return noDayOfWeek;
        }

        // Codes outside 0 to 2 reach the assertion call and then get a new instance that matches
        // none of the three constants under ==.
        CrystalAssert.ASSERT(false);
        return new DayOfWeekType(code);
    }

    public static boolean isValidValue(int code)
    {
        switch (code)
        {
        case _shortDayOfWeek:
        case _longDayOfWeek:
        case _noDayOfWeek:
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
        case _shortDayOfWeek: return "shortDayOfWeek";
        case _longDayOfWeek: return "longDayOfWeek";
        case _noDayOfWeek: return "noDayOfWeek";
        }
        // Only fallback instances reach this line; they print as the empty string after the
        // assertion call.
        CrystalAssert.ASSERT(false);
        return "";
    }
}
