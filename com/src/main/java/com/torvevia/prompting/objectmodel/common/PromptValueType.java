/*
 * Maps prompt value kinds to integer codes 0 to 6 and to names, with one shared instance for each
 * known code. fromInt and from_string turn a code or a name into an instance, and value and
 * toString turn it back. equals and hashCode go by the code alone, so instances should be compared
 * with equals rather than by identity.
 */
package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class PromptValueType 
{

    private PromptValueType(int i)
    {
        intVal = i;
    }
	/**
	 * Creates an object from an integer value.
     * @param i the int representation of the object to create.
	 * @return an object matching the integer value i.
	 */
	public static PromptValueType fromInt(int i) throws IndexOutOfBoundsException
    {
        // Known codes return the shared constants. Any other code gets a fresh instance that
        // equals other instances with the same code but whose toString returns null, so no code
        // makes this method throw.
        switch(i)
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

            default:	
                // return a generic object
                return new PromptValueType(i);
        }        

    }


    /**
     * Converts a string representation to a PromptValueType.
     * @throws IndexOutOfBoundsException If the string is not a known value type.
     */
    public final static PromptValueType from_string(String sVal) 
        throws IndexOutOfBoundsException
    {
        // Matching ignores case and accepts aliases: "double", "INT", "Float" and "timestamp" all
        // give number, and "Date_Time" gives dateTime. A null string fails on the first
        // equalsIgnoreCase call.
        if(sVal.equalsIgnoreCase("Number") || sVal.equalsIgnoreCase("TIMESTAMP") 
                || sVal.equalsIgnoreCase("DOUBLE") || sVal.equalsIgnoreCase("FLOAT") || sVal.equalsIgnoreCase("INT"))
        {
            return number;
        }
        else if(sVal.equalsIgnoreCase("Currency"))
        {
            return currency;
        }

        else if(sVal.equalsIgnoreCase("Boolean"))
        {
            return bool;
        }
        else if(sVal.equalsIgnoreCase("Date"))
        {
            return date;
        }           
        else if(sVal.equalsIgnoreCase("String"))
        {
            return string;
        }
        else if(sVal.equalsIgnoreCase("DateTime") || sVal.equalsIgnoreCase("Date_Time"))
        {
            return dateTime;
        }
        else if(sVal.equalsIgnoreCase("Time"))
        {
            return time;
        }
        else
        {
            // Any name not matched above ends here, and the text is echoed in the exception
            // message.
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001566", "value type is [" + sVal + "]");
        }        
    }

    /*
     * returns the value type as an integer.
     */
    public int value()
    {
        return intVal;
    }

    /**
     * Converts a PromptValueType to a string.
     * @return a string representation of the PromptValueType, or null if unknown.
     */
    public String toString()
    {
        // Each known code gives a name that from_string accepts, so from_string(toString())
        // returns an equal instance for the seven shared constants.
        switch(intVal)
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
        return null;
    }

    private final int intVal;

    // the various values of an IPrompt prompt value type
   
    public final static int _number=0;

    public final static int _currency=1;

    public final static int _booleanValue=2;
    
    public final static int _date = 3;
          
    public final static int _string = 4;
              
    public final static int _dateTime = 5;
      
    public final static int _time = 6;

    /**
     * These shared instances are what fromInt and from_string return for the known codes. The int
     * codes above are compile-time constants, so they already hold their values when these
     * instances are built.
     */
    public final static PromptValueType number=new PromptValueType(_number);
    public final static PromptValueType currency=new PromptValueType(_currency);
    public final static PromptValueType bool=new PromptValueType(_booleanValue);
    public final static PromptValueType date=new PromptValueType(_date);
    public final static PromptValueType string=new PromptValueType(_string);
    public final static PromptValueType dateTime=new PromptValueType(_dateTime);
    public final static PromptValueType time=new PromptValueType(_time);

    @Override
    public int hashCode()
    {
        // Uses the code itself, matching equals, which compares only the code; for example, number
        // hashes to 0 and time to 6.
        return intVal;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (obj == null)
        {
            return false;
        }
        else if (getClass() != obj.getClass())
        {
            return false;
        }

        PromptValueType other = (PromptValueType) obj;
        if (intVal != other.intVal)
        {
            return false;
        }

        return true;
    }

}
