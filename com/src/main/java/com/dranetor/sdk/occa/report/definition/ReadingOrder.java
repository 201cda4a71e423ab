/*
 * Typesafe enumeration with two shared instances, leftToRight (0) and rightToLeft (1). from_int
 * and from_string map a code or a name to them, and value and toString reverse the mapping.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The reading order of text: left to right or right to left.
 */
public final class ReadingOrder
{
    public static final int _leftToRight = 0;
    public static final int _rightToLeft = 1;
    public static final ReadingOrder leftToRight = new ReadingOrder(_leftToRight);
    public static final ReadingOrder rightToLeft = new ReadingOrder(_rightToLeft);
    private int _value = _leftToRight;

    private ReadingOrder(final int value)
    {
        this._value = value;
    }

    /**
     * Any code other than 0 or 1 throws ReportSDKIndexOutOfBoundsException.
     */
    public static final ReadingOrder from_int(final int value)
    {
        switch (value)
        {
        case _leftToRight:
            return leftToRight;
        case _rightToLeft:
            return rightToLeft;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002038");
    }

    /**
     * Case-sensitive: "leftToRight" throws, and a null value throws NullPointerException.
     */
    public static final ReadingOrder from_string(final String value)
    {
        if (value.equals("LeftToRight"))
        {
            return leftToRight;
        }
        if (value.equals("RightToLeft"))
        {
            return rightToLeft;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002039");
    }

    @Override
    public String toString()
    {
        switch (_value)
        {
        case _leftToRight:
            return "LeftToRight";
        case _rightToLeft:
            return "RightToLeft";
        }
        // Unreachable for the two shared instances.
        return null;
    }

    public int value()
    {
        return _value;
    }
}
