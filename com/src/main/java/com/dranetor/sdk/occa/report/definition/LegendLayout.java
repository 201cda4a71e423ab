/*
 * Typesafe enumeration of legend layouts: three shared instances, each holding an int code from 0
 * to 2. from_int and from_string map a code or an exact name back to the same instances, and value
 * and toString return them. Round trips therefore yield identical objects, so == comparison works.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * What the legend of a pie chart shows: the percentage or the amount of each slice.
 */
public final class LegendLayout
{
    public static final int _percentage = 0;
    public static final int _amount = 1;
    public static final int _custom = 2;
    public static final LegendLayout percentage = new LegendLayout(_percentage);
    public static final LegendLayout amount = new LegendLayout(_amount);
    public static final LegendLayout custom = new LegendLayout(_custom);
    /**
     * Set only by the private constructor; the initializer is always overwritten.
     */
    private int _value = _percentage;

    private LegendLayout(final int value)
    {
        this._value = value;
    }

    /**
     * Maps 0, 1 or 2 to its constant; any other int, such as 3, throws
     * ReportSDKIndexOutOfBoundsException instead of returning null.
     */
    public static final LegendLayout from_int(final int value)
    {
        switch (value)
        {
        case _percentage:
            return percentage;
        case _amount:
            return amount;
        case _custom:
            return custom;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002038");
    }

    /**
     * The match is exact and case-sensitive, so "percentage" throws; a null value throws
     * NullPointerException from value.equals.
     */
    public static final LegendLayout from_string(final String value)
    {
        if (value.equals("Percentage"))
        {
            return percentage;
        }
        if (value.equals("Amount"))
        {
            return amount;
        }
        if (value.equals("Custom"))
        {
            return custom;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002039");
    }

    @Override
    public String toString()
    {
        switch (_value)
        {
        case _percentage:
            return "Percentage";
        case _amount:
            return "Amount";
        case _custom:
            return "Custom";
        }
        // Unreachable for the three instances, because the private constructor gives no way to
        // make others.
        return null;
    }

    public int value()
    {
        return _value;
    }
}
