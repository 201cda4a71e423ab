package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Flavors of field names.
 */
public final class FieldDisplayNameType
{
    /**
     * The long name for the field, the unformatted name (e.g., r_expr).
     */
    public final static int _fieldName = 0;
    /**
     * Short name.
     */
    public final static int _shortName = 1;
    /**
     * Long name.
     */
    public final static int _longName = 2;
    /**
     * Field description if available.
     */
    public final static int _description = 3;
    /**
     * Name in formula {parenthesized} form.
     */
    public final static int _formulaName = 4;
    /**
     * Field's heading text if available.
     */
    public final static int _headingText = 5;

    /**
     * One shared instance per flavor, so instances can be compared by reference and from_int
     * returns the same object each time.
     */
    public final static FieldDisplayNameType fieldName = new FieldDisplayNameType(_fieldName);
    public final static FieldDisplayNameType shortName = new FieldDisplayNameType(_shortName);
    public final static FieldDisplayNameType longName = new FieldDisplayNameType(_longName);
    public final static FieldDisplayNameType description = new FieldDisplayNameType(_description);
    public final static FieldDisplayNameType formulaName = new FieldDisplayNameType(_formulaName);
    public final static FieldDisplayNameType headingText = new FieldDisplayNameType(_headingText);

    private int _value = 0;

    private FieldDisplayNameType(int value)
    {
        this._value = value;
    }

    /**
     * Creates a flavor of field name based on an integer.
     * 
     * @param i The integer.
     * @return The field name flavor.
     */
    public final static FieldDisplayNameType from_int(int i)
    {
        // Only 0 through 5 are valid; any other value throws, for example 6 or -1.
        switch (i)
        {
            case _fieldName:
                return fieldName;
            case _shortName:
                return shortName;
            case _longName:
                return longName;
            case _description:
                return description;
            case _formulaName:
                return formulaName;
            case _headingText:
                return headingText;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001901");
        }
    }

    public int value()
    {
        return _value;
    }
}
