/*
 * Typesafe enumeration of pie chart sizes: seven shared instances coded 0 to 6, in the order
 * minimum, small, averageSmall, average, averageLarge, large, maximum. from_int and from_string
 * look up the shared constant for a code or a name, and value and toString return the code and
 * name. Conversions round-trip to identical objects.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The size of a pie chart within its frame.
 */
public final class PieSize
{
    public static final int _minimum = 0;
    public static final int _small = 1;
    public static final int _averageSmall = 2;
    public static final int _average = 3;
    public static final int _averageLarge = 4;
    public static final int _large = 5;
    public static final int _maximum = 6;
    public static final PieSize minimum = new PieSize(_minimum);
    public static final PieSize small = new PieSize(_small);
    public static final PieSize averageSmall = new PieSize(_averageSmall);
    public static final PieSize average = new PieSize(_average);
    public static final PieSize averageLarge = new PieSize(_averageLarge);
    public static final PieSize large = new PieSize(_large);
    public static final PieSize maximum = new PieSize(_maximum);
    /**
     * Always replaced by the constructor argument.
     */
    private int _value = _minimum;

    private PieSize(final int value)
    {
        this._value = value;
    }

    /**
     * Maps a code to its constant, for example 2 gives averageSmall and 5 gives large; anything
     * outside 0..6 throws ReportSDKIndexOutOfBoundsException.
     */
    public static final PieSize from_int(final int value)
    {
        switch (value)
        {
        case _minimum:
            return minimum;
        case _small:
            return small;
        case _averageSmall:
            return averageSmall;
        case _average:
            return average;
        case _averageLarge:
            return averageLarge;
        case _large:
            return large;
        case _maximum:
            return maximum;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002038");
    }

    /**
     * Case-sensitive exact match: "AverageSmall" works but "averagesmall" or "Average Small"
     * throws, and null throws NullPointerException.
     */
    public static final PieSize from_string(final String value)
    {
        if (value.equals("Minimum"))
        {
            return minimum;
        }
        if (value.equals("Small"))
        {
            return small;
        }
        if (value.equals("AverageSmall"))
        {
            return averageSmall;
        }
        if (value.equals("Average"))
        {
            return average;
        }
        if (value.equals("AverageLarge"))
        {
            return averageLarge;
        }
        if (value.equals("Large"))
        {
            return large;
        }
        if (value.equals("Maximum"))
        {
            return maximum;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002039");
    }

    @Override
    public String toString()
    {
        // Output matches the names from_string accepts, so a size written as text can be read
        // back.
        switch (_value)
        {
        case _minimum:
            return "Minimum";
        case _small:
            return "Small";
        case _averageSmall:
            return "AverageSmall";
        case _average:
            return "Average";
        case _averageLarge:
            return "AverageLarge";
        case _large:
            return "Large";
        case _maximum:
            return "Maximum";
        }
        // Unreachable for the seven shared instances.
        return null;
    }

    public int value()
    {
        return _value;
    }
}
