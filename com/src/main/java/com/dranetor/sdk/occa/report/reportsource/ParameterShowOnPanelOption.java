/*
 * Enumerates three panel display modes for a parameter as shared instances, each tied to an int
 * code and a string name. The constructor is private and is called only for the three constants,
 * so instances can be compared with ==. from_int and from_string map a code or a name to its
 * constant, and toString maps back to the name.
 */
package com.dranetor.sdk.occa.report.reportsource;

public final class ParameterShowOnPanelOption
{
    public final static int _doNotShow = 0;
    public final static int _editable = 1;
    public final static int _readOnly = 2;

    public final static String _doNotShowStr = "DoNotShow";
    public final static String _editableStr = "Editable";
    public final static String _readOnlyStr = "ReadOnly";

    public final static ParameterShowOnPanelOption doNotShow         = new ParameterShowOnPanelOption(_doNotShow);
    public final static ParameterShowOnPanelOption editable          = new ParameterShowOnPanelOption(_editable);
    public final static ParameterShowOnPanelOption readOnly          = new ParameterShowOnPanelOption(_readOnly);

    /**
     * Any code other than 0, 1 or 2 throws ReportSDKIndexOutOfBoundsException; for example,
     * from_int(1) returns editable.
     */
    public static final ParameterShowOnPanelOption from_int(int e)
    {
        switch (e)
        {
            case _doNotShow :
                return doNotShow;
            case _editable :
                return editable;
            case _readOnly :
                return readOnly;
            default :
                throw new com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException("CRSDK00002411");
        }
    }

    static public final ParameterShowOnPanelOption from_string(String sVal)
    {
        // Matching is exact and case-sensitive, so "editable" falls through to the exception
        // below; a null sVal throws NullPointerException at this first call.
        if (sVal.equals(_doNotShowStr))
            return doNotShow;
        else if (sVal.equals(_editableStr))
            return editable;
        else if (sVal.equals(_readOnlyStr))
            return readOnly;
        throw new com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException("CRSDK00002412");
    }

    public String toString()
    {
        switch (_value)
        {
            case _doNotShow :
            {
                return _doNotShowStr;
            }
            case _editable :
            {
                return _editableStr;
            }
            case _readOnly :
            {
                return _readOnlyStr;
            }
        }
        return null;
    }

    private int _value = _doNotShow;

    private ParameterShowOnPanelOption(int value)
    {
        _value = value;
    }

}
