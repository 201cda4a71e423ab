/*
 * A closed set of two search directions. Each direction is a single shared instance made once, so
 * instances can be compared with ==. from_int maps a code to an instance and from_string maps a
 * name to one, while value and toString map back.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The direction of a text search.
 */
public final class SearchMode
{
    /**
     * Integer codes that work as switch labels. The two instances below are built with these same
     * values.
     */
    public static final int _forward = 0;
    public static final int _backward = 1;

    public static final SearchMode forward = new SearchMode(0);
    public static final SearchMode backward = new SearchMode(1);

    private int _value;

    /**
     * The constructor is private, so forward and backward are the only instances.
     */
    private SearchMode(int value)
    {
        _value = value;
    }

    /**
     * Returns the shared instance for a code; an unknown code throws.
     */
    public static final SearchMode from_int(int value)
    {
        switch (value)
        {
            case _forward:
                return forward;
            case _backward:
                return backward;
            // Any code other than 0 or 1 throws ReportSDKIndexOutOfBoundsException.
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002650");
        }
    }

    /**
     * Case-sensitive inverse of toString; an unknown name throws.
     */
    public static final SearchMode from_string(String sVal)
    {
        // The match is exact and case-sensitive: "forward" or null throws
        // ReportSDKIllegalArgumentException.
        if ("Forward".equals(sVal))
            return forward;
        if ("Backward".equals(sVal))
            return backward;
        throw new ReportSDKIllegalArgumentException("CRSDK00002650");
    }

    public String toString()
    {
        switch (_value)
        {
            case _forward:
                return "Forward";
            case _backward:
                return "Backward";
            // Cannot be reached by the two instances, since the private constructor is only called
            // with 0 and 1.
            default:
                return null;
        }
    }

    public int value()
    {
        return _value;
    }
}
