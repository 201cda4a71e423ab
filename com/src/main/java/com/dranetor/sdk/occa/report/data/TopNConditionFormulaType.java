/*
 * Enumeration-style type with exactly one shared instance, topNCount, whose int value is 0 and
 * whose text is Count; because the constructor is private and from_int and from_string return that
 * same object or throw, callers can compare instances with ==.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class TopNConditionFormulaType extends ConditionFormulaType
{
    private static final String XML_TAG_TOPNCOUNT = "Count";
    public static final int _topNCount = 0;
    public static final TopNConditionFormulaType topNCount = new TopNConditionFormulaType(0);
    private int _value;

    private TopNConditionFormulaType(int value)
    {
        this._value = 0;
        this._value = value;
    }

    public static final TopNConditionFormulaType from_int(int i)
    {
        switch(i)
        {
        case _topNCount:
            return topNCount;

        default:
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002025");
        }
    }

    public static final TopNConditionFormulaType from_string(String sVal)
    {
        // A null sVal throws NullPointerException here rather than the SDK exception.
        if(sVal.equals("Count"))
            return topNCount;
        else
            throw new ReportSDKIllegalArgumentException("CRSDK00002026");
    }

    @Override
	public String toString()
    {
        switch(this._value)
        {
        case _topNCount:
            return "Count";
        }
        return null;
    }

    @Override
	public int value()
    {
        return this._value;
    }

}
