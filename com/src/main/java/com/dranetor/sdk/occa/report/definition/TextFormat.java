/*
 * Maps the three text formats, standard, RTF and HTML, between int codes 0 to 2, their string
 * names and shared instances. The private constructor makes the three constants the only
 * instances, so they can be compared by reference.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class TextFormat
{
	public static final int _standardText = 0;
	public static final int _RTFText	  = 1;
	public static final int _HTMLText     = 2;

	public static final TextFormat standardText = new TextFormat(_standardText);
	public static final TextFormat RTFText		= new TextFormat(_RTFText);
	public static final TextFormat HTMLText     = new TextFormat(_HTMLText);

    private int _value = _standardText;

    private TextFormat(int value)
    {
        _value = value;
    }

    /**
     * Codes outside 0 to 2 throw; for example 2 returns HTMLText and 3 throws.
     */
    public static final TextFormat from_int(int iVal)
    {
        switch (iVal)
        {
            case _standardText:			return standardText;
            case _RTFText:				return RTFText;
            case _HTMLText:             return HTMLText;
            default:					throw new ReportSDKIndexOutOfBoundsException("CRSDK00002314");
        }
    }

    /**
     * Names must match exactly, case included, so "Html" throws, and a null argument throws a
     * NullPointerException on equals.
     */
    public static final TextFormat from_string(String sVal)
    {
        if (sVal.equals("StandardText"))			return standardText;
        if (sVal.equals("RTFText"))					return RTFText;
        if (sVal.equals("HTMLText"))                return HTMLText;

        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002315");
    }

    @Override
    public String toString()
    {
        // The default branch is not reached, since only the three constants exist.
        switch (_value)
        {
            case _standardText:			return "StandardText";
            case _RTFText:				return "RTFText";
            case _HTMLText:             return "HTMLText";
            default:					return null;
        }
    }

    public int value()
    {
        return _value;
    }

}
