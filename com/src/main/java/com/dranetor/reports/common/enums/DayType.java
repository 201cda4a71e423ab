/*
 * Three ways to show the day part, numeric, numeric with a leading zero, or not at all, as shared
 * instances with codes 0 to 2. fromInt returns the shared instance for a code, and isValidValue
 * accepts exactly those codes. value() and toString give the code and name back.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

/*
 * Enum types for field format classes.
 */

public final class DayType
{
    public static final int _numericDay = 0;
    public static final int _leadingZeroNumericDay = 1;
    /**
     * Omitting the day is code 2, so code 0 selects the plain numeric day.
     */
    public static final int _noDay = 2;

    public static final DayType numericDay = new DayType(_numericDay);
    public static final DayType leadingZeroNumericDay = new DayType(_leadingZeroNumericDay);
    public static final DayType noDay = new DayType(_noDay);

    private final int code;

    private DayType(int code)
    {
        this.code = code;
    }

    public static DayType fromInt(int code)
    {
        switch (code)
        {
        case _numericDay: return numericDay;
        case _leadingZeroNumericDay: return leadingZeroNumericDay;
        case _noDay: return noDay;
        }

        // Any other code reaches the assertion call and then gets a new instance holding the raw
        // code, which is not == to any constant.
        CrystalAssert.ASSERT(false);
        return new DayType(code);
    }

    public static boolean isValidValue(int code)
    {
        switch (code)
        {
        case _numericDay:
        case _leadingZeroNumericDay:
        case _noDay:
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
        case _numericDay: return "numericDay";
        case _leadingZeroNumericDay: return "leadingZeroNumericDay";
        case _noDay: return "noDay";
        }
        // Only a fallback instance from fromInt prints as the empty string here.
        CrystalAssert.ASSERT(false);
        return "";
    }
}
