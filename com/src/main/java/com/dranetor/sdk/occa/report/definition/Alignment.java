/*
 * Enumeration class for ten alignment choices, horizontal and vertical, each a singleton holding
 * an int code from 0 to 9. from_int maps a code and from_string maps a display name back to the
 * shared instance, while value and toString give the code and the display name, so each instance
 * survives a round trip through either form. The constructor is private, so the ten fields are the
 * only instances and can be compared with ==.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class Alignment
{
    /**
     * Codes run contiguously from 0, and adding one means extending from_int, from_string and
     * toString together.
     */
    public static final int _useDefault = 0;
    public static final int _left = 1;
    public static final int _horizontalCenter = 2;
    public static final int _right = 3;
    public static final int _justified = 4;
    public static final int _decimal = 5;
    public static final int _top = 6;
    public static final int _verticalCenter = 7;
    public static final int _bottom = 8;
    public static final int _useDefaultVertical = 9;
    public static final Alignment useDefault = new Alignment(_useDefault);
    public static final Alignment left = new Alignment(_left);
    public static final Alignment horizontalCenter = new Alignment(_horizontalCenter);
    public static final Alignment right = new Alignment(_right);
    public static final Alignment justified = new Alignment(_justified);
    public static final Alignment decimal = new Alignment(_decimal);
    public static final Alignment top = new Alignment(_top);
    public static final Alignment verticalCenter = new Alignment(_verticalCenter);
    public static final Alignment bottom = new Alignment(_bottom);
    public static final Alignment useDefaultVertical = new Alignment(_useDefaultVertical);
    /**
     * Every constructor call overwrites this, so the field default never survives.
     */
    private int _value = _left;

    private Alignment(final int value)
    {
        this._value = value;
    }

    /**
     * Codes outside 0..9 throw instead of returning null: 5 returns decimal, while 10 or -1 throws
     * ReportSDKIndexOutOfBoundsException.
     */
    public static final Alignment from_int(final int value)
    {
        switch (value)
        {
        case _useDefault:
            return useDefault;
        case _left:
            return left;
        case _horizontalCenter:
            return horizontalCenter;
        case _right:
            return right;
        case _justified:
            return justified;
        case _decimal:
            return decimal;
        case _top:
            return top;
        case _verticalCenter:
            return verticalCenter;
        case _bottom:
            return bottom;
        case _useDefaultVertical:
            return useDefaultVertical;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002036");
    }

    /**
     * Names are exact and case-sensitive, and they differ from the field names for the two default
     * choices: useDefault is read from "Default" and useDefaultVertical from "DefaultVertical". A
     * null argument throws NullPointerException from equals.
     */
    public static final Alignment from_string(final String value)
    {
        if (value.equals("Default"))
        {
            return useDefault;
        }
        if (value.equals("Left"))
        {
            return left;
        }
        if (value.equals("HorizontalCenter"))
        {
            return horizontalCenter;
        }
        if (value.equals("Right"))
        {
            return right;
        }
        if (value.equals("Justified"))
        {
            return justified;
        }
        if (value.equals("Decimal"))
        {
            return decimal;
        }
        if (value.equals("Top"))
        {
            return top;
        }
        if (value.equals("VerticalCenter"))
        {
            return verticalCenter;
        }
        if (value.equals("Bottom"))
        {
            return bottom;
        }
        if (value.equals("DefaultVertical"))
        {
            return useDefaultVertical;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002037");
    }

    @Override
    public String toString()
    {
        // Yields the same strings that from_string accepts, so from_string(a.toString()) returns a
        // for each of the ten constants.
        switch (_value)
        {
        case _useDefault:
            return "Default";
        case _left:
            return "Left";
        case _horizontalCenter:
            return "HorizontalCenter";
        case _right:
            return "Right";
        case _justified:
            return "Justified";
        case _decimal:
            return "Decimal";
        case _top:
            return "Top";
        case _verticalCenter:
            return "VerticalCenter";
        case _bottom:
            return "Bottom";
        case _useDefaultVertical:
            return "DefaultVertical";
        }
        return null;
    }

    /**
     * The returned code is the one from_int accepts: right.value() is 3, and from_int(3) is right.
     */
    public int value()
    {
        return _value;
    }
}
