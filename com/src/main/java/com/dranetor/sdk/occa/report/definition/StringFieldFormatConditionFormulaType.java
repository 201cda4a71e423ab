/*
 * Names the condition-formula slots of a string field format as two shared constants: textFormat
 * with code 0 and readingOrder with code 1. from_int and from_string map a code or a name back to
 * those instances, and toString gives back the name. For example, from_string("ReadingOrder")
 * returns readingOrder, whose value() is 1. Because the int codes are compile-time constants, they
 * are inlined, so the instances declared after them in the file still get the right codes.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class StringFieldFormatConditionFormulaType extends ConditionFormulaType
{
    private StringFieldFormatConditionFormulaType(int value)
    {
        this._value = value;
    }

    /**
     * Codes other than 0 and 1 throw.
     */
    public static final StringFieldFormatConditionFormulaType from_int(int i)
    {
        switch (i)
        {
        case _textFormat:
            return textFormat;
        case _readingOrder:
            return readingOrder;
        default:
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002304");
        }
    }
    /**
     * Exact, case-sensitive match. Unknown names throw, and null throws from equals.
     */
    public static final StringFieldFormatConditionFormulaType from_string(String sVal)
    {
        if (sVal.equals("TextFormat"))
            return textFormat;
        if (sVal.equals("ReadingOrder"))
            return readingOrder;

        throw new ReportSDKIllegalArgumentException("CRSDK00002305");
    }


    public String toString()
    {
        switch (_value)
        {
        case _textFormat:
            return "TextFormat";
        case _readingOrder:
            return "ReadingOrder";
        default:
            return null;
        }
    }

    public int value()
    {       return _value;   }

    /**
     * Replaced by the constructor's argument, because field initializers run before the
     * constructor body.
     */
    private int _value = _textFormat;


    final public static int _textFormat = 0;
    final public static int _readingOrder = 1;

    final public static StringFieldFormatConditionFormulaType textFormat = new StringFieldFormatConditionFormulaType(_textFormat);
    final public static StringFieldFormatConditionFormulaType readingOrder = new StringFieldFormatConditionFormulaType(_readingOrder);
}
