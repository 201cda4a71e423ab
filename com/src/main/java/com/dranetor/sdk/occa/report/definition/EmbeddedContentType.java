/*
 * Package-private closed set of embedded content kinds, none (0) and HTML (1). Each is a shared
 * singleton with a final int code, converted to and from ints and the texts "None" and "HTML".
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

final class EmbeddedContentType
{

    /**
     * Private, so none and HTML are the only instances and == comparison is enough.
     */
    private EmbeddedContentType(int _value)
    {
        this._value = _value;
    }

    public static final EmbeddedContentType from_int(int i)
    {
        switch(i)
        {
        case _none:
            return none;

        case _HTML:
            return HTML;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002176");
    }

    /**
     * Case-sensitive: "html" or "none" throws ReportSDKIndexOutOfBoundsException. from_int throws
     * the same type for an unknown code.
     */
    public static final EmbeddedContentType from_string(String sVal)
    {
        if(sVal.equals("None"))
            return none;
        if(sVal.equals("HTML"))
            return HTML;
        else
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002177");
    }

    public String toString()
    {
        switch(_value)
        {
        case _none:
            return "None";

        case _HTML:
            return "HTML";
        }
        return null;
    }

    public int value()
    {
        return _value;
    }

    public static final int _none = 0;
    public static final int _HTML = 1;
    public static final EmbeddedContentType none = new EmbeddedContentType(0);
    public static final EmbeddedContentType HTML = new EmbeddedContentType(1);
    /**
     * Final, so an instance's code never changes after construction.
     */
    private final int _value;

}
