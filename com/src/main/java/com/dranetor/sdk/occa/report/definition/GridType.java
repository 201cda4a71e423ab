/*
 * Represents a grid setting with four codes, none (0) through both (3), each with one shared
 * instance. from_int and from_string turn codes and the names "None", "Minor", "Major" and "Both"
 * into those instances, and toString returns the same names, so string conversion round-trips.
 * from_int throws ReportSDKIllegalArgumentException, while from_string throws
 * ReportSDKIndexOutOfBoundsException.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class GridType 
{

    public final static int _none = 0;
    public final static int _minor = 1;
    public final static int _major = 2;
    public final static int _both = 3;

    public int value()
    {
        return _value;
    }

    // instances are obtained through the predefined members
    // or the "from_" methods
    private GridType(int _val)
    {
        _value = _val;
    }

public final static GridType none = new GridType(_none);
public final static GridType minor = new GridType(_minor);
public final static GridType major = new GridType(_major);
public final static GridType both = new GridType(_both);
/**
 * The initializer runs before the constructor body, which then overwrites it, so this 0 never
 * survives for a constructed instance.
 */
private int _value = 0;

    public final static GridType from_int (int i ) 
    {
        switch (i) 
        {
            case _none:
                return none;
            case _minor:
                return minor;
            case _major:
                return major;
            case _both:
                return both;
            default:
                throw new ReportSDKIllegalArgumentException("CRSDK00002197");
        }
    }

    public final static GridType from_string(String sVal) 
    {
        // The match is case-sensitive and sVal must be non-null; "none" in lower case matches
        // nothing and reaches the throw.
        if  ( sVal.equals( "None" )) 
        {
            return none;
        }
        if  ( sVal.equals( "Minor" )) 
        {
            return minor;
        }
        if  ( sVal.equals( "Major" )) 
        {
            return major;
        }
        if  ( sVal.equals( "Both" )) 
        {
            return both;
        }
        
        // not found
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002198");
    }

    public String toString() 
    {
        String sVal = null;
        
        switch (_value) 
        {
            case _none:
                sVal = "None";
                break;
            case _minor:
                sVal = "Minor";
                break;
            case _major:
                sVal = "Major";
                break;
            case _both:
                sVal = "Both";
                break;
        }
        // Stays null only if _value is outside 0..3, which the private constructor and the four
        // constants never produce.
        return sVal;
    }
}
