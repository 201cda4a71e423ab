/*
 * Enumeration-style type with exactly one shared instance, isLeafNode, whose int value is 1 and
 * whose text is IsLeafNode; from_int and from_string return that instance or throw
 * ReportSDKIndexOutOfBoundsException, including for unknown strings.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class TotallerNodeOptions
{

    private TotallerNodeOptions(int value)
    {
        _value = 0;
        _value = value;
    }

    public static final TotallerNodeOptions from_int(int i)
    {
        switch(i)
        {
        case _isLeafNode:
            return isLeafNode;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002029");
    }

    public static final TotallerNodeOptions from_string(String sVal)
    {
        // A null sVal throws NullPointerException rather than the SDK exception.
        if(sVal.equals("IsLeafNode"))
            return isLeafNode;
        else
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002030");
    }

    @Override
	public String toString()
    {
        switch(_value)
        {
        case _isLeafNode:
            return "IsLeafNode";
        }
        return null;
    }

    public int value()
    {
        return _value;
    }

    public static final int _isLeafNode = 1;
    /**
     * Created during class initialisation; _isLeafNode is a compile-time constant, so the switch
     * cases can use it.
     */
    public static final TotallerNodeOptions isLeafNode = new TotallerNodeOptions(1);
    private int _value;

}
