/*
 * Typed enumeration with two shared instances, one for each report engine. from_int maps an
 * integer back to the same instances, so identity comparison works, and it throws for any value
 * other than the two defined codes.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * ReportEngineType defines report engine type
 */
public final class ReportEngineType
{
    public static final int _jrc = 0;
    public static final int _crpe = 1;

    public static final ReportEngineType jrc = new ReportEngineType(_jrc);
    public static final ReportEngineType crpe = new ReportEngineType(_crpe);

    private int _value;

    private ReportEngineType(int val)
    {
        _value = val;
    }

    /**
     * For example, 1 returns crpe, while 2 or -1 throws ReportSDKIndexOutOfBoundsException.
     */
    public final static ReportEngineType from_int(int val)
    {
        switch (val)
        {
            case _jrc:
                return jrc;
            case _crpe:
                return crpe;
            default:
                throw new ReportSDKIndexOutOfBoundsException(
                        "CRSDK00001786");
        }
    }

    public int value()
    {
        return _value;
    }
}
