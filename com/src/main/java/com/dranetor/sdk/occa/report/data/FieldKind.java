package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * SAP® BusinessObjects™ Enterprise Field kinds.
 */
public final class FieldKind
{
    /**
     * Unknown field type.
     */
    public final static int _unknownField = 0;
    /**
     * Database field.
     */
    public final static int _DBField = 1;
    /**
     * Formula field.
     */
    public final static int _formulaField = 2;
    /**
     * Parameter field.
     */
    public final static int _parameterField = 3;
    /**
     * Special field.
     */
    public final static int _specialField = 4;
    /**
     * Summary field.
     */
    public final static int _summaryField = 5;
    /**
     * Group name field.
     */
    public final static int _groupNameField = 6;
    /**
     * Running total field.
     */
    public final static int _runningTotalField = 7;

    public final static FieldKind unknownField = new FieldKind(_unknownField);
    public final static FieldKind DBField = new FieldKind(_DBField);
    public final static FieldKind formulaField = new FieldKind(_formulaField);
    public final static FieldKind parameterField = new FieldKind(_parameterField);
    public final static FieldKind specialField = new FieldKind(_specialField);
    public final static FieldKind summaryField = new FieldKind(_summaryField);
    public final static FieldKind groupNameField = new FieldKind(_groupNameField);
    public final static FieldKind runningTotalField = new FieldKind(_runningTotalField);

    /**
     * Every instance is built from an explicit value, so this default is always overwritten by the
     * constructor.
     */
    private int _value = _DBField;

    private FieldKind(int value)
    {
        this._value = value;
    }

    /**
     * Creates a FieldKind object based on a integer.
     * 
     * @param i The integer.
     * @return The FieldKind object.
     * @exception ReportSDKIndexOutOfBoundsException is thrown if <code>i</code> does not
     *                correspond to a field kind.
     */
    public final static FieldKind from_int(int i)
    {
        // Only 0 through 7 are valid; any other integer throws instead of returning null.
        switch (i)
        {
            case _unknownField:
                return unknownField;
            case _DBField:
                return DBField;
            case _formulaField:
                return formulaField;
            case _parameterField:
                return parameterField;
            case _specialField:
                return specialField;
            case _summaryField:
                return summaryField;
            case _groupNameField:
                return groupNameField;
            case _runningTotalField:
                return runningTotalField;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001902");
        }
    }

    /**
     * Creates a <code>FieldKind</code> object based on a string value.
     * 
     * @param sVal The string.
     * @return The <code>FieldKind</code> object.
     * @exception ReportSDKIndexOutOfBoundsException is thrown if the string value does not
     *                correspond to a field kind.
     */
    public final static FieldKind from_string(String sVal)
    {
        // Matching is exact and case-sensitive, and the text "DatabaseField" maps to DBField, so
        // the name differs from the constant; a null sVal throws NullPointerException.
        if (sVal.equals("UnknownField"))
            return unknownField;
        if (sVal.equals("DatabaseField"))
            return DBField;
        if (sVal.equals("FormulaField"))
            return formulaField;
        if (sVal.equals("GroupNameField"))
            return groupNameField;
        if (sVal.equals("ParameterField"))
            return parameterField;
        if (sVal.equals("SummaryField"))
            return summaryField;
        if (sVal.equals("SpecialField"))
            return specialField;
        if (sVal.equals("RunningTotalField"))
            return runningTotalField;

        throw new ReportSDKIndexOutOfBoundsException("CRSDK00001903"); // parse error: unknown type
    }

    /**
     * Converts a <code>FieldKind</code> object to a string. This method is primarily for
     * serialization and deserialization of <code>FieldKind</code> enums.
     * 
     * @return The string.
     */
    public String toString()
    {
        // These strings must stay in step with from_string so that a saved kind reads back as the
        // same instance.
        switch (_value)
        {
            case _unknownField:
                return "UnknownField";
            case _DBField:
                return "DatabaseField";
            case _formulaField:
                return "FormulaField";
            case _parameterField:
                return "ParameterField";
            case _specialField:
                return "SpecialField";
            case _summaryField:
                return "SummaryField";
            case _groupNameField:
                return "GroupNameField";
            case _runningTotalField:
                return "RunningTotalField";
        }
        // Only reachable for a value outside 0 to 7, which the private constructor and fixed
        // constants never create.
        return null;
    }

    public int value()
    {
        return _value;
    }
}
