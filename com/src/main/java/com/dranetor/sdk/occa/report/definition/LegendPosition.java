/*
 * Typesafe enumeration of chart legend positions: six shared instances coded 0 to 5. The codes
 * follow declaration order, not placement on the chart. from_int and from_string return the shared
 * constants, and value and toString give back the code and name. An instance's code and name
 * round-trip to the same object, so instances can be compared with ==.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The position of a chart legend.
 */
public final class LegendPosition
{
    public static final int _upperRight = 0;
    public static final int _bottomCenter = 1;
    public static final int _topCenter = 2;
    public static final int _right = 3;
    public static final int _left = 4;
    public static final int _custom = 5;
    public static final LegendPosition upperRight = new LegendPosition(_upperRight);
    public static final LegendPosition bottomCenter = new LegendPosition(_bottomCenter);
    public static final LegendPosition topCenter = new LegendPosition(_topCenter);
    public static final LegendPosition right = new LegendPosition(_right);
    public static final LegendPosition left = new LegendPosition(_left);
    public static final LegendPosition custom = new LegendPosition(_custom);
    /**
     * Always replaced by the constructor argument; the default only shows the first code.
     */
    private int _value = _upperRight;

    private LegendPosition(final int value)
    {
        this._value = value;
    }

    /**
     * Switches on the code, for example 3 gives right and 4 gives left. Anything outside 0..5,
     * such as -1 or 6, throws ReportSDKIndexOutOfBoundsException.
     */
    public static final LegendPosition from_int(final int value)
    {
        switch (value)
        {
        case _upperRight:
            return upperRight;
        case _bottomCenter:
            return bottomCenter;
        case _topCenter:
            return topCenter;
        case _right:
            return right;
        case _left:
            return left;
        case _custom:
            return custom;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002038");
    }

    /**
     * Tests each name in turn with case-sensitive equals. "upperRight" matches nothing and throws,
     * and null throws NullPointerException before any test.
     */
    public static final LegendPosition from_string(final String value)
    {
        if (value.equals("UpperRight"))
        {
            return upperRight;
        }
        if (value.equals("BottomCenter"))
        {
            return bottomCenter;
        }
        if (value.equals("TopCenter"))
        {
            return topCenter;
        }
        if (value.equals("Right"))
        {
            return right;
        }
        if (value.equals("Left"))
        {
            return left;
        }
        if (value.equals("Custom"))
        {
            return custom;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002039");
    }

    /**
     * Each name is the same string from_string accepts, so toString output can be parsed back.
     */
    @Override
    public String toString()
    {
        switch (_value)
        {
        case _upperRight:
            return "UpperRight";
        case _bottomCenter:
            return "BottomCenter";
        case _topCenter:
            return "TopCenter";
        case _right:
            return "Right";
        case _left:
            return "Left";
        case _custom:
            return "Custom";
        }
        // Not reached by any of the six shared instances.
        return null;
    }

    public int value()
    {
        return _value;
    }
}
