/*
 * Closed set of two detail print directions, each a shared singleton carrying an int code (0
 * across-then-down, 1 down-then-across). The ints, the singletons and the XML text convert both
 * ways. from_string(d.toString()) returns d itself, so instances can be compared with ==.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class DetailPrintDirection
{

    public static final int _acrossThenDown = 0;
    public static final int _downThenAcross = 1;
    public static final DetailPrintDirection acrossThenDown = new DetailPrintDirection(0);
    public static final DetailPrintDirection downThenAcross = new DetailPrintDirection(1);
    private static final String tagAcrossThenDown = "AcrossThenDown";
    private static final String tagDownThenAcross = "DownThenAcross";

    /**
     * Private, so acrossThenDown and downThenAcross are the only instances. The final assignment
     * leaves _value equal to i.
     */
    private DetailPrintDirection(int i)
    {
        _value = 1;
        _value = i;
    }

    public int value()
    {
        return _value;
    }

    /**
     * Maps 0 and 1 to their singletons; any other int throws ReportSDKIndexOutOfBoundsException.
     */
    public static DetailPrintDirection from_int(int i)
    {
        switch(i)
        {
        case _acrossThenDown:
            return acrossThenDown;

        case _downThenAcross:
            return downThenAcross;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002170");
    }

    /**
     * Exact, case-sensitive match. For example "downThenAcross" does not match and throws; a null
     * sVal raises NullPointerException.
     */
    public static DetailPrintDirection from_string(String sVal)
    {
        if(sVal.equals("AcrossThenDown"))
            return acrossThenDown;
        if(sVal.equals("DownThenAcross"))
            return downThenAcross;
        else
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002171");
    }

    /**
     * Gives the same text that from_string accepts.
     */
    public String toString()
    {
        switch(_value)
        {
        case _acrossThenDown:
            return "AcrossThenDown";

        case _downThenAcross:
            return "DownThenAcross";
        }
        return null;
    }

    private int _value;
}
