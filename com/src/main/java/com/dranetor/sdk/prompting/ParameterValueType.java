package com.dranetor.sdk.prompting;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/** 
 * The parameter value type
 */

public final class ParameterValueType 
{
    // Enumerated values.
    public final static int _number               = 0;
    public final static int _currency             = 1;
    public final static int _booleanValue         = 2;
    public final static int _date                 = 3;
    public final static int _string               = 4;
    public final static int _dateTime             = 5;
    public final static int _time                 = 6;
    
    // objects for enumerated values
    public final static ParameterValueType number = new ParameterValueType(_number);
    public final static ParameterValueType currency = new ParameterValueType(_currency);
    /**
     * Named bool because boolean is a reserved word; its code constant is _booleanValue.
     */
    public final static ParameterValueType bool = new ParameterValueType(_booleanValue);
    public final static ParameterValueType date = new ParameterValueType(_date);
    public final static ParameterValueType string = new ParameterValueType(_string);
    public final static ParameterValueType dateTime = new ParameterValueType(_dateTime);
    public final static ParameterValueType time = new ParameterValueType(_time);
    
    // Maintain internal value.
    private final int intVal;

    /**
     * Private constructor.
     */
    private ParameterValueType(int intVal)
    {
        this.intVal = intVal;
    }

    /**
     * Translates from an <code>int</code> to a <code>ParameterValueType</code>.
     * @param i The <code>int</code> value to translate.
     * @return The corresponding <code>ParameterValueType</code>.
     * @exception IndexOutOfBoundsException
     */
    public static ParameterValueType fromInt(int i) throws IndexOutOfBoundsException
    {
        switch (i)
        {
            case _number:
                return number;
            case _currency:
                return currency;
            case _booleanValue:
                return bool;
            case _date:
                return date;
            case _string:
                return string;
            case _dateTime:
                return dateTime;
            case _time:
                return time;
        }
        // Codes outside 0 to 6 throw rather than mapping to a default type.
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00001550");
    }

    /**
     * Translates from a <code>String</code> to a <code>ParameterValueType</code>.
     * @param sVal The <code>String</code> value to translate.
     * @return The corresponding <code>ParameterValueType</code>.
     * @exception IndexOutOfBoundsException
     */
    public static final ParameterValueType from_string(String sVal) throws IndexOutOfBoundsException
    {
        // Case-sensitive match on the exact names toString returns, so the two round-trip.
        if ( sVal.equals("Number") )
        {
            return number;
        }
        else if ( sVal.equals("Currency") )
        {
            return currency;
        }
        else if ( sVal.equals("Boolean") )
        {
            return bool;
        }
        else if ( sVal.equals("Date") )
        {
            return date;
        }
        else if ( sVal.equals("String") )
        {
            return string;
        }
        else if ( sVal.equals("DateTime") )
        {
            return dateTime;
        }
        else if ( sVal.equals("Time") )
        {
            return time;
        }
        else
        {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001551");
        }
    }

    /**
     * Retrieves the <code>int</code> value represented by this <code>ParameterValueType</code>
     * object.
     * @return An <code>int</code> that is equivalent to this object.
     */
    public int value()
    {
        return intVal;
    }

    /** 
    * returns string representation of the ParameterValueType object.
    * @return string representation of the ParameterValueType object
    */
    public String toString() 
    {
        switch (intVal) 
        {
            case _number:
                return "Number";
            case _currency:
                return "Currency";
            case _booleanValue:
                return "Boolean";
            case _date:
                return "Date";
            case _string:
                return "String";
            case _dateTime:
                return "DateTime";
            case _time:
                return "Time";
        }
        // Unreachable for the shared instances, whose codes all have a case here.
        return null;
    }
}
