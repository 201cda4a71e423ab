/*
 * Maps paragraph element kinds between four shared instances, their int codes and the names used
 * in XML. from_int and from_string hand back those shared constants, toString gives the name that
 * from_string reads back, and value gives the code, which ParagraphElement compares when checking
 * content.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The kinds of paragraph elements: invalid, field, text and tab.
 */
public final class ParagraphElementKind
{

    public static final int _invalid = 0;
    public static final int _field = 1;
    public static final int _text = 2;
    public static final int _tab = 3;
    public static final ParagraphElementKind invalid = new ParagraphElementKind(_invalid);
    public static final ParagraphElementKind field = new ParagraphElementKind(_field);
    public static final ParagraphElementKind text = new ParagraphElementKind(_text);
    public static final ParagraphElementKind tab = new ParagraphElementKind(_tab);

    /**
     * The int code. The constructor is private and only the four constants call it, so each
     * instance holds 0, 1, 2 or 3.
     */
    private int _value = 0;

    private ParagraphElementKind(int _value)
    {
        this._value = _value;
    }

    public static final ParagraphElementKind from_int(int i)
    {
        switch (i)
        {
            case _invalid :
                return invalid;

            case _field :
                return field;

            case _text :
                return text;

            case _tab :
                return tab;

            // Codes outside 0 to 3 throw rather than return null; for example, from_int(4) throws.
            default :
                throw new ReportSDKIndexOutOfBoundsException("CRSDK00002262");
        }
    }

    public static final ParagraphElementKind from_string(String sVal)
    {
        // Matching is case-sensitive, so "Text" returns text but "text" throws. A null sVal fails
        // here with a NullPointerException.
        if (sVal.equals("Invalid"))
        {
            return invalid;
        }
        if (sVal.equals("Field"))
        {
            return field;
        }
        if (sVal.equals("Text"))
        {
            return text;
        }
        if (sVal.equals("Tab"))
        {
            return tab;
        }

        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002263");
    }

    public String toString()
    {
        switch (_value)
        {
            case _invalid :
                return "Invalid";
            case _field :
                return "Field";
            case _text :
                return "Text";
            case _tab :
                return "Tab";
            default :
                return null;
        }
    }


    public int value()
    {
        return _value;
    }

}
