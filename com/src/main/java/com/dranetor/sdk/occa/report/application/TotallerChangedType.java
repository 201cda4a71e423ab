/*
 * Defines a fixed set of change kinds as shared instances with codes 1, 2 and 4, and maps a code
 * back to its instance through from_int.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

class TotallerChangedType

{
    public int value()
    {
        return _value;
    }

    public static final TotallerChangedType from_int(int value)
    {
        switch(value)
        {
            case _displayName : 
                return TotallerChangedType.displayName;
            case _nodeDetails : 
                return TotallerChangedType.nodeDetails;
            case _nodeChildren : 
                return TotallerChangedType.nodeChildren;
            // Any other code, including a combined value such as 3, throws instead of returning an
            // instance.
            default: 
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001837");
        }
    }

    public static final int _displayName = 1;

    public static final int _nodeDetails = 2;

    public static final int _nodeChildren = 4;

    public static final TotallerChangedType displayName = new TotallerChangedType(1);

    public static final TotallerChangedType nodeDetails = new TotallerChangedType(2);

    public static final TotallerChangedType nodeChildren = new TotallerChangedType(4);

    /**
     * Yields a new object with code 1 that is a different instance from displayName, so an
     * identity check against that constant fails for it.
     */
    public TotallerChangedType()
    {
        _value = 1;
    }

    private TotallerChangedType(int i)
    {
        _value = 1;
        _value = i;
    }

    private int _value;
}
