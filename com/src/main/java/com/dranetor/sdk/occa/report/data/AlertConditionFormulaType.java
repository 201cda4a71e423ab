/*
 * Defines the two alert formula kinds, message and condition, as fixed instances with an int code
 * and a string form. The constructor is private and is called only by the two static fields, so
 * instances can be compared by identity, and from_int and from_string return those same objects.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class AlertConditionFormulaType extends ConditionFormulaType
{

    public static final AlertConditionFormulaType from_int(int i)
    {
        switch(i)
        {
        case _alertMessage:
            return alertMessage;

        case _alertCondition:
            return alertCondition;
        }
        // Any code other than 0 or 1 throws.
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00001851");
    }

    public static final AlertConditionFormulaType from_string(String sVal)
    {
        // Matching is case-sensitive. A null string throws NullPointerException from equals, and
        // an unmatched string throws ReportSDKIllegalArgumentException.
        if(sVal.equals("AlertMessage"))
            return alertMessage;
        if(sVal.equals("AlertCondition"))
            return alertCondition;
        else
            throw new ReportSDKIllegalArgumentException("CRSDK00001852");
    }

    public String toString()
    {
        switch(_value)
        {
        case _alertMessage:
            return "AlertMessage";

        case _alertCondition:
            return "AlertCondition";
        }
        return null;
    }

    public int value()
    {
        return _value;
    }

    private AlertConditionFormulaType(int i)
    {
        _value = 0;
        _value = i;
    }

    public static final int _alertMessage = 0;
    public static final AlertConditionFormulaType alertMessage = new AlertConditionFormulaType(0);
    public static final int _alertCondition = 1;
    public static final AlertConditionFormulaType alertCondition = new AlertConditionFormulaType(1);
    private int _value;
    private static final String XML_TAG_ALERTMESSAGE = "AlertMessage";
    private static final String XML_TAG_ALERTCONDITION = "AlertCondition";

}
