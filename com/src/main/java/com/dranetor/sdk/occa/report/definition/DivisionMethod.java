/*
 * Package-private closed set of two division methods, automatic (0) and manual (1). Each is a
 * shared singleton, converted to and from its int code and its text form.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

final class DivisionMethod
{

    private DivisionMethod(int _value)
    {
        this._value = 0;
        this._value = _value;
    }

    /**
     * Codes other than 0 and 1 throw ReportSDKIndexOutOfBoundsException.
     */
    public static final DivisionMethod from_int(int i)
    {
        switch(i)
        {
        case _automatic:
            return automatic;

        case _manual:
            return manual;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002172");
    }

    /**
     * Case-sensitive match on "Automatic" or "Manual". Unlike from_int, an unknown value throws
     * ReportSDKIllegalArgumentException.
     */
    public static final DivisionMethod from_string(String sVal)
    {
        if(sVal.equals("Automatic"))
            return automatic;
        if(sVal.equals("Manual"))
            return manual;
        else
            throw new ReportSDKIllegalArgumentException("CRSDK00002173");
    }

    /**
     * Returns exactly the text from_string accepts, so the two round-trip.
     */
    public String toString()
    {
        switch(_value)
        {
        case _automatic:
            return "Automatic";

        case _manual:
            return "Manual";
        }
        return null;
    }

    public int value()
    {
        return _value;
    }

    public static final int _automatic = 0;
    public static final int _manual = 1;
    public static final DivisionMethod automatic = new DivisionMethod(0);
    public static final DivisionMethod manual = new DivisionMethod(1);
    private int _value;

}
