/*
 * Typesafe enumeration of three browse-value change kinds with codes 0 to 2; from_int turns a code
 * back into its matching shared instance and value() returns the code.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

//
// Types of value change events
//
final class BrowseValuesChangedType
{
    private BrowseValuesChangedType(int enumVal)
    {
        _value = enumVal;
    }

    /**
     * Any code outside 0, 1 and 2 throws ReportSDKIndexOutOfBoundsException rather than returning
     * null.
     */
    public static final BrowseValuesChangedType from_int(int i)
    {
        switch (i)
        {
            case _browseSize:
                return browseSize;
            case _table:
                return table;
            case _fields:
                return fields;
        }
        
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00001593");
    }

    public int value()
    {
        return _value;
    }

    public static final int _browseSize = 0;
    public static final int _table = 1;
    public static final int _fields = 2;

    public static final BrowseValuesChangedType browseSize = new BrowseValuesChangedType(_browseSize);
    public static final BrowseValuesChangedType table = new BrowseValuesChangedType(_table);
    public static final BrowseValuesChangedType fields = new BrowseValuesChangedType(_fields);

    /**
     * This 0 initializer runs before the constructor body, so it never overwrites the code passed
     * to the constructor.
     */
    private int _value = 0;
}
