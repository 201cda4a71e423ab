/*
 * Represents page orientation as a closed set of three shared instances, each wrapping an int
 * code. It converts from an int or a name to an instance and back through value() and toString(),
 * and both converters raise ReportSDKIndexOutOfBoundsException on input they do not recognise.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class PaperOrientation
{

    //
    // enum values
    //
    public static final int _useDefault = 0;
    public static final int _portrait = 1;
    public static final int _landscape = 2;

    /**
     * The constructor is private, so these three are the only instances and can be compared with
     * ==; both converters return them rather than creating new objects.
     */
    public static final PaperOrientation useDefault = new PaperOrientation(_useDefault);
    public static final PaperOrientation portrait = new PaperOrientation(_portrait);
    public static final PaperOrientation landscape = new PaperOrientation(_landscape);


    //
    // private data members
    //
    private int _value;

    //
    // constructor
    //
    private PaperOrientation(int newVal)
    {
        this._value = newVal;
    }


    //
    // Conversion functions
    //
    public static final PaperOrientation from_int(int _newVal)
    {
        PaperOrientation _obj;
        switch(_newVal)
        {

        case _useDefault:

            _obj = useDefault;
            break;
        case _portrait:

            _obj = portrait;
            break;
        case _landscape:

            _obj = landscape;
            break;

        default:
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002343");
        }
        return _obj;
    }


    public static final PaperOrientation from_string(String _newVal)
    {
        PaperOrientation _obj;

        // String.equals makes the match case-sensitive, so "portrait" throws while "Portrait"
        // returns portrait; a null argument raises NullPointerException.
        if (_newVal.equals("Default"))
        {
            _obj = useDefault;
        }

        else if (_newVal.equals("Portrait"))
        {
            _obj = portrait;
        }

        else if (_newVal.equals("Landscape"))
        {
            _obj = landscape;
        }
        else
        {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002344");
        }
        return _obj;
    }


    public String toString()
    {
        // Returns the same words that from_string accepts, so from_string(x.toString()) gives back
        // x.
        switch(_value)
        {

        case _useDefault:
            return "Default";
        case _portrait:
            return "Portrait";
        case _landscape:
            return "Landscape";
        default:
            return null;
        }
    }

    public int value()
    {
        return _value;
    }
}
