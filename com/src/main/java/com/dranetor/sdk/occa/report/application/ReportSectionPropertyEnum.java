package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * A pre-defined enum type which encapsulates the possible
 * string properties of a section.
 * The possible values are: name, format and height.
 */
public final class ReportSectionPropertyEnum
{
    public static final int _name  = 0;
    public static final int _format  = 1;
    public static final int _height  = 2;

    /**
     * The section name.
     */
    public static final ReportSectionPropertyEnum name = new ReportSectionPropertyEnum(_name);

    /**
     * The section format formula.
     */
    public static final ReportSectionPropertyEnum format = new ReportSectionPropertyEnum(_format);

    /**
     * The section height.
     */
    public static final ReportSectionPropertyEnum height = new ReportSectionPropertyEnum(_height);

    private int _value = _name;

    private ReportSectionPropertyEnum(int _value)
    {
        this._value = _value;
    }

    /**
     * Returns a ReportSectionPropertyEnum object from an integer
     * @return ReportSectionPropertyEnum object that represents the specified constant value
     * @param i integer, one of   _name, _format, and _height
     */
    public final static ReportSectionPropertyEnum from_int(int i)
    {
        // Values 0 to 2 return shared singletons, so identity comparison works; other values
        // throw.
        switch (i){
            case _name:
                return name;
            case _format:
                return format;
            case _height:
                return height;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00001809");
        }
    }


    /**
     * Gets the string representation of this object's enum value.
     * @return String representaion of this object's enum value
     * @see java.lang.Object
     */
    @Override
    public String toString()
    {
        switch (_value) {
            case _name:
                return "Name";
            case _format:
                return "Format";
            case _height:
                return "Height";
            default:
                // This cannot be reached through from_int, since the constructor is private and
                // only the three constants exist.
                return null;
        }

    }

    /**
     * Gets the integer value of this object.
     * @return the integer value, one of <i>_name, _format, _height</i>.
     */
    public int value()
    {
        return _value;
    }
}
