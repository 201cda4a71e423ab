/*
 * Three ways to show the hour, numeric, numeric without a leading zero, or not at all, as shared
 * instances with codes 0 to 2. fromInt converts a code to its shared instance, and isValidValue
 * accepts exactly those codes. value() and toString give back the code and name.
 */
package com.dranetor.reports.common.enums;

import com.dranetor.reports.common.asserts.CrystalAssert;

/*
 * Enum types for field format classes.
 */

public final class HourType
{
    public static final int _numericHour = 0;
    public static final int _numericHourNoLeadingZero = 1;
    /**
     * Omitting the hour is code 2, so code 0 is numericHour, the form that is not marked as
     * dropping the leading zero.
     */
    public static final int _noHour = 2;

    public static final HourType numericHour = new HourType(_numericHour);
    public static final HourType numericHourNoLeadingZero = new HourType(_numericHourNoLeadingZero);
    public static final HourType noHour = new HourType(_noHour);

    private final int code;

    private HourType(int code)
    {
        this.code = code;
    }

    public static HourType fromInt(int code)
    {
        switch (code)
        {
        case _numericHour: return numericHour;
        case _numericHourNoLeadingZero: return numericHourNoLeadingZero;
        case _noHour: return noHour;
        }

        // Codes outside 0 to 2 reach the assertion call; the new instance returned afterwards is
        // not == to any of the three constants.
        CrystalAssert.ASSERT(false);
        return new HourType(code);
    }

    public static boolean isValidValue(int code)
    {
        switch (code)
        {
        case _numericHour:
        case _numericHourNoLeadingZero:
        case _noHour:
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
        case _numericHour: return "numericHour";
        case _numericHourNoLeadingZero: return "numericHourNoLeadingZero";
        case _noHour: return "noHour";
        }
        // Only an instance from fromInt's fallback path reaches this line, and it yields the empty
        // string after the assertion call.
        CrystalAssert.ASSERT(false);
        return "";
    }

}
