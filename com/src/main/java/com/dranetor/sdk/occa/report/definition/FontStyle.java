/*
 * Maps a closed set of font styles to fixed int codes and string names, with one shared instance
 * per code. Callers get instances only through the five constants, from_int or from_string. The
 * constructor is private, so each code has exactly one instance and instances can be compared with
 * ==. from_int and from_string both throw ReportSDKIndexOutOfBoundsException for input outside the
 * set. toString returns the same names from_string accepts, so a name round-trips:
 * from_string(Bold.toString()) returns Bold.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class FontStyle 
{

    public static final  int _normal = 0;
    public static final  int _bold = 1;
    public static final  int _italic = 2;
    public static final  int _boldItalic = 3;
    public static final  int _unknown = 4;

    // enforce use of predefined members
    private FontStyle(int value)
    {
        _value = value;
    }
    
    static public final FontStyle Normal = new FontStyle(_normal);
    static public final FontStyle Bold = new FontStyle(_bold);
    static public final FontStyle Italic = new FontStyle(_italic);
    static public final FontStyle BoldItalic = new FontStyle(_boldItalic);
    static public final FontStyle Unknown = new FontStyle(_unknown);

    // string names
    private static final  String tagNormal = "Normal";
    private static final  String tagBold = "Bold";
    private static final  String tagItalic = "Italic";
    private static final  String tagBoldItalic = "BoldItalic";
    private static final  String tagUnknown = "Unknown";

    private int _value;

    public int value() 
    {
        return _value;
    }

    /**
     * Example: from_int(3) returns BoldItalic, while 5 or -1 falls to the default branch and
     * throws.
     */
    public static FontStyle from_int(int value)
    {
        switch(value)
        {
            case _normal:
                return Normal;
            case _bold:
                return Bold;
            case _italic:
                return Italic;
            case _boldItalic:
                return BoldItalic;
            case _unknown:
                return Unknown;
            default:
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002194"); 
        }
    }


    /**
    * Convert string name to reflect enum.
    * @param sVal string name.
    * @return Enumerator matched to the string name.
    */
    public static FontStyle from_string( String sVal ) 
    {
        // test for item in the list
        if  ( sVal.equals( tagNormal ))
        {
            return FontStyle.Normal;
        }
        // Matching uses String.equals, so it is case-sensitive: "bold" misses every branch and
        // reaches the throw. A null sVal already fails with NullPointerException at the first
        // comparison above.
        if  ( sVal.equals( tagBold ))
        {
            return FontStyle.Bold;
        }
        if  ( sVal.equals( tagItalic ))
        {
            return FontStyle.Italic;
        }
        if  ( sVal.equals( tagBoldItalic ))
        {
            return FontStyle.BoldItalic;
        }
        if  ( sVal.equals( tagUnknown ))
        {
            return FontStyle.Unknown;
        }
        // not found
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002195");
    }


    /**
    * Convert the value to its string representation
    * @return string value of that const represented
    */
    public String toString()
    {
        switch (_value)
        {
        case _normal:
            return tagNormal;

        case _bold:
            return tagBold;

        case _italic:
            return tagItalic;

        case _boldItalic:
            return tagBoldItalic;

        case _unknown:
            return tagUnknown;

        // Not reached for instances of this class, since _value is always one of the five codes
        // handled above.
        default:
            return null;
        }
    }
}
