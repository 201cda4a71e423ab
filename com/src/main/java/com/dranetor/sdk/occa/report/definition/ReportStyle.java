/*
 * Typesafe enumeration of report styles with a single shared instance, none, coded 0 and named
 * "None". from_int and from_string both resolve only to that instance.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The predefined style applied to a whole report; none means the report keeps its own formatting.
 */
public final class ReportStyle
{
    public static final int _none = 0;
    public static final ReportStyle none = new ReportStyle(_none);
    private int _value = _none;

    private ReportStyle(final int value)
    {
        this._value = value;
    }

    /**
     * Only 0 is accepted; any other code throws ReportSDKIndexOutOfBoundsException.
     */
    public static final ReportStyle from_int(final int value)
    {
        switch (value)
        {
        case _none:
            return none;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002038");
    }

    /**
     * Only the exact string "None" matches; other spellings throw, and null throws
     * NullPointerException.
     */
    public static final ReportStyle from_string(final String value)
    {
        if (value.equals("None"))
        {
            return none;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002039");
    }

    @Override
    public String toString()
    {
        switch (_value)
        {
        case _none:
            return "None";
        }
        // Never reached, since the only instance has code 0.
        return null;
    }

    public int value()
    {
        return _value;
    }
}
