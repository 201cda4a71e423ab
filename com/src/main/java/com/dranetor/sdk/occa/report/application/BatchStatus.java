/*
 * Typesafe enumeration of record-batch states: the private constructor means the four public
 * static instances are the only ones, so callers may compare them with ==, and from_int maps an
 * int code back to that same shared instance while value() returns the code.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

final class BatchStatus
{
    public static final int _batchIsNull = 0;
    public static final int _batchHasData = 1;
    public static final int _batchHasAllRecordKeys = 2;
    public static final int _batchHasLastRecordKeyOnly = 4;
    public static final BatchStatus batchIsNull = new BatchStatus( _batchIsNull );
    public static final BatchStatus batchHasData = new BatchStatus( _batchHasData );
    public static final BatchStatus batchHasAllRecordKeys = new BatchStatus( _batchHasAllRecordKeys );
    public static final BatchStatus batchHasLastRecordKeyOnly = new BatchStatus( _batchHasLastRecordKeyOnly );
    private int _value = 0;
    private BatchStatus( int val )
    {
        _value = val;
    }
    /**
     * Only the exact codes 0, 1, 2 and 4 match; a combined value such as 3 (1 | 2) falls through
     * to the ReportSDKIndexOutOfBoundsException.
     */
    public static final BatchStatus from_int( int val )
    {
        switch ( val )
        {
        case _batchIsNull:
            return batchIsNull;
        case _batchHasData:
            return batchHasData;
        case _batchHasAllRecordKeys:
            return batchHasAllRecordKeys;
        case _batchHasLastRecordKeyOnly:
            return batchHasLastRecordKeyOnly;
        }
        // this is an invalid enum value you should not be here.
        throw new com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException("CRSDK00001592");
    }
    public int value()
    {
        return _value;
    }
}
