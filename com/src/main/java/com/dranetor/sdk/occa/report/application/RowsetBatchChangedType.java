/*
 * Typesafe enumeration of rowset batch change kinds with one constant, moreBatch, wrapping 0;
 * from_int maps an int back to that shared instance.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Enumeration of rowset batch change types.
 */
class RowsetBatchChangedType
{
    public static final int _moreBatch = 0;
    public static final RowsetBatchChangedType moreBatch = new RowsetBatchChangedType(_moreBatch);

    private int _value = 0;
    private RowsetBatchChangedType(int value) { _value = value; }
    public static final RowsetBatchChangedType from_int(int i) 
    {
        switch (i)
        {
            case _moreBatch:
                return moreBatch;
            default: 
            {
                // Any other int, such as 1 or -1, throws instead of creating a new instance.
                throw new ReportSDKIndexOutOfBoundsException
                    ("CRSDK00001813");  //$NON-NLS-1$
            }
        }
    };
    
    public int value() { return _value; }

}
