/*
 * Fixed set of ten report style values, 0 through 9, each held by one shared instance. fromValue
 * maps an int to its shared instance, so values in that range can be compared by reference, and
 * getValue returns the int.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.asserts.CrystalAssert;

public class ReportStyle
{
    /**
     * Int codes matching the values of the shared instances below; fromValue maps each code to its
     * instance.
     */
    public static final int STYLE_CODE_0 = 0;
    public static final int STYLE_CODE_1 = 1;
    public static final int STYLE_CODE_2 = 2;
    public static final int STYLE_CODE_3 = 3;
    public static final int STYLE_CODE_4 = 4;
    public static final int STYLE_CODE_5 = 5;
    public static final int STYLE_CODE_6 = 6;
    public static final int STYLE_CODE_7 = 7;
    public static final int STYLE_CODE_8 = 8;
    public static final int STYLE_CODE_9 = 9;
    public static final ReportStyle STYLE_ZERO = new ReportStyle(0);
    public static final ReportStyle STYLE_ONE = new ReportStyle(1);
    public static final ReportStyle STYLE_TWO = new ReportStyle(2);
    public static final ReportStyle STYLE_THREE = new ReportStyle(3);
    public static final ReportStyle STYLE_FOUR = new ReportStyle(4);
    public static final ReportStyle STYLE_FIVE = new ReportStyle(5);
    public static final ReportStyle STYLE_SIX = new ReportStyle(6);
    public static final ReportStyle STYLE_SEVEN = new ReportStyle(7);
    public static final ReportStyle STYLE_EIGHT = new ReportStyle(8);
    public static final ReportStyle STYLE_NINE = new ReportStyle(9);
    private int value;

    /**
     * Private, so outside code obtains instances only through the constants or fromValue.
     */
    private ReportStyle(int value)
    {
        this.value = 0;
        this.value = value;
    }

    /**
     * Values outside 0 to 9 trip the assert; if execution continues, each call returns a new
     * instance holding that value, so such results are not the shared constants and two calls with
     * the same value give different objects.
     */
    public static final ReportStyle fromValue(int value)
    {
        switch(value)
        {
        case 0: // '\0'
            return STYLE_ZERO;

        case 1: // '\001'
            return STYLE_ONE;

        case 2: // '\002'
            return STYLE_TWO;

        case 3: // '\003'
            return STYLE_THREE;

        case 4: // '\004'
            return STYLE_FOUR;

        case 5: // '\005'
            return STYLE_FIVE;

        case 6: // '\006'
            return STYLE_SIX;

        case 7: // '\007'
            return STYLE_SEVEN;

        case 8: // '\b'
            return STYLE_EIGHT;

        case 9: // '\t'
            return STYLE_NINE;
        }
        CrystalAssert.ASSERT(false);
        return new ReportStyle(value);
    }

    public int getValue()
    {
        return value;
    }
}
