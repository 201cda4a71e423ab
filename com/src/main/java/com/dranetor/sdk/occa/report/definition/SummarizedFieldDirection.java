/*
 * Maps the two summarized-field directions between their int codes, their string names and two
 * shared instances. The constructor is private, so vertical and horizontal are the only instances
 * and can be compared by reference.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public class SummarizedFieldDirection
{
	public static final int _vertical	= 0;
	public static final int _horizontal = 1;

	public static final SummarizedFieldDirection vertical	= new SummarizedFieldDirection(_vertical);
	public static final SummarizedFieldDirection horizontal	= new SummarizedFieldDirection(_horizontal);

    private int _value = _vertical;

    private SummarizedFieldDirection(int value)
    {
        _value = value;
    }

    /**
     * Returns the shared instance for a code, so 0 gives vertical and 1 gives horizontal; any
     * other value throws.
     */
    public static final SummarizedFieldDirection from_int(int iVal)
    {
        switch (iVal)
        {
            case _vertical:			return vertical;
            case _horizontal:		return horizontal;
            default:				throw new ReportSDKIndexOutOfBoundsException("CRSDK00002310");
        }
    }

    /**
     * Matching is exact and case-sensitive, so "vertical" throws; a null argument fails with a
     * NullPointerException on equals.
     */
    public static final SummarizedFieldDirection from_string(String sVal)
    {
        if (sVal.equals("Vertical"))			return vertical;
        if (sVal.equals("Horizontal"))			return horizontal;

        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002311");
    }

    @Override
    public String toString()
    {
        switch (_value)
        {
            case _vertical:			return "Vertical";
            case _horizontal:		return "Horizontal";
            default:				return null;
        }
    }

    public int value()
    {
        return _value;
    }

};
