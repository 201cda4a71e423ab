/*
 * Two-valued enumeration class whose singletons, before and after, pair an int code with a display
 * string; from_int and from_string map a code or text back to those shared instances and throw on
 * anything else.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class AMPMFormat
{
    public static final int _before = 0;
    public static final int _after = 1;
    public static final AMPMFormat before = new AMPMFormat(_before);
    public static final AMPMFormat after = new AMPMFormat(_after);
    /**
     * The private constructor always overwrites this initializer, so it has no effect on the two
     * instances.
     */
    private int _value = _after;

    private AMPMFormat(final int value)
    {
        this._value = value;
    }

    public static final AMPMFormat from_int(final int value)
    {
        switch (value)
        {
        case _before:
            return before;
        case _after:
            return after;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002038");
    }

    public static final AMPMFormat from_string(final String value)
    {
        // Matching is exact and case-sensitive, and a null argument throws NullPointerException
        // from equals.
        if (value.equals("Before"))
        {
            return before;
        }
        if (value.equals("After"))
        {
            return after;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002039");
    }

    @Override
    public String toString()
    {
        switch (_value)
        {
        case _before:
            return "Before";
        case _after:
            return "After";
        }
        return null;
    }

    public int value()
    {
        return _value;
    }
}
