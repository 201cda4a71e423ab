/*
 * Provides three fixed priority levels, max (10), normal (5) and min (1), as shared instances. The
 * constructor is private, so from_int always hands back one of these and priorities can be
 * compared by identity.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Enumeration for agent priority.
 */
public final class RequestPriority
{
    /**
     * static members
     */
    public static final RequestPriority max = new RequestPriority(10);
    public static final RequestPriority normal = new RequestPriority(5);
    public static final RequestPriority min = new RequestPriority(1);

    // constructor, NOT part of the interface
    private RequestPriority(int v)
    {
        _value = v;
    }

    public static final RequestPriority from_int(int v)
    {
        switch(v)
        {
        case 10: return max;
        case 5: return normal;
        case 1: return min;
        default:
            // Any other value, such as 3, throws instead of being rounded to a nearby level.
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001539");
        }
    }

    @Override
    public String toString()
    {
        switch(_value)
        {
        case _max: return "Max";
        case _normal: return "Normal";
        case _min: return "Min";
        default:
            // Not reached by the three shared instances, since each holds 10, 5 or 1.
            return null;
        }
    }

    public int value()
    {
        return _value;
    }

    public final static int _max = 10;
    public final static int _normal = 5;
    public final static int _min = 1;

    private int _value = _normal;
}
