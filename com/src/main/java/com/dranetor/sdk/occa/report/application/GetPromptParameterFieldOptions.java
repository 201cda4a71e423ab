/*
 * Models a fixed set of four options for fetching prompt parameter fields as a typesafe enum, with
 * each instance carrying one of the int codes 0 to 3. from_int turns a code into its instance and
 * value() turns an instance back into its code.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

final class GetPromptParameterFieldOptions
{
    public static final int _all = 0;
    public static final int _allWithNoCurrentValues = 1;
    public static final int _inUse = 2;
    public static final int _inUseWithNoCurrentValues = 3;

    /**
     * The private constructor keeps these four as the only instances, so from_int always returns
     * one of these shared objects.
     */
    public static final GetPromptParameterFieldOptions all = new GetPromptParameterFieldOptions(_all);
    public static final GetPromptParameterFieldOptions allWithNoCurrentValues = new GetPromptParameterFieldOptions(_allWithNoCurrentValues);
    public static final GetPromptParameterFieldOptions inUse = new GetPromptParameterFieldOptions(_inUse);
    public static final GetPromptParameterFieldOptions inUseWithNoCurrentValues = new GetPromptParameterFieldOptions(_inUseWithNoCurrentValues);

    /**
     * The initial _all is always overwritten by the constructor.
     */
    private int _value = _all;

    private GetPromptParameterFieldOptions(int value)
    {
        _value = value;
    }

    /**
     * For example, from_int(2) returns inUse, and value() on it gives 2; any code outside 0 to 3,
     * such as -1, throws ReportSDKIndexOutOfBoundsException.
     */
    public static GetPromptParameterFieldOptions from_int(int value)
    {
        switch (value)
        {
            case _all:
                return all;
            case _allWithNoCurrentValues:
                return allWithNoCurrentValues;
            case _inUse:
                return inUse;
            case _inUseWithNoCurrentValues:
                return inUseWithNoCurrentValues;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001711");
        }
    }

    public int value()
    {
        return _value;
    }
}
