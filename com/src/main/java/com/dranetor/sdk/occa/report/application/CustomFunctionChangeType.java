/*
 * Fixed set of two change kinds, modify and rename, each a single shared instance paired with an
 * int code, and from_int turns a code back into its instance. The constructor is private, so only
 * these two instances exist and callers can compare them with ==.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

class CustomFunctionChangeType
{

    public static final int _modify = 0;
    public static final int _rename = 1;
    public static final CustomFunctionChangeType modify = new CustomFunctionChangeType(_modify);
    public static final CustomFunctionChangeType rename = new CustomFunctionChangeType(_rename);

    private int _value = _modify;

    private CustomFunctionChangeType(int value)
    {
        _value = value;
    }

    /**
     * 0 gives modify, 1 gives rename, and any other value such as 2 or -1 throws
     * ReportSDKIndexOutOfBoundsException.
     */
    public static final CustomFunctionChangeType from_int(int i)
    {
        switch(i)
        {
            case _modify:
                return modify;
            case _rename:
                return rename;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001641");
        }
    }

    public int value()
    {
        return _value;
    }
}
