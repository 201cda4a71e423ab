package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * TimeBase defines the type of time used in a report: 12 Hour or 24 Hour.
 */
public final class TimeBase {
    
    // integer values
    static public final int _12Hour = 0;
    /**
     * These are ordinal codes, not hour counts: 24Hour is stored as 1.
     */
    static public final int _24Hour = 1;
    
	// member variables here
    static public final TimeBase TwelveHour = new TimeBase(_12Hour);
    static public final TimeBase TwentyFourHour = new TimeBase(_24Hour);
    
	// private constructor here. 
    private TimeBase( int i ){ _value = i; }
    
    // from value
    static public final TimeBase from_int( int i ) {
        switch (i) {
            case _12Hour:   		return TwelveHour;
            case _24Hour: 		return TwentyFourHour;
            default: throw new ReportSDKIndexOutOfBoundsException("CRSDK00002320"); //$NON-NLS-1$
        }
    }
    
    // from string   
    static public final TimeBase from_string( String sVal ) {   
	    // Matching is exact and case-sensitive, with the same strings toString produces; a null
	    // argument throws a NullPointerException.
	    if (sVal.equals("12Hour")) return TwelveHour;
	    if (sVal.equals("24Hour")) return TwentyFourHour;
	    throw new ReportSDKIndexOutOfBoundsException("CRSDK00002321"); //$NON-NLS-1$
	}    
	   
	// to string
	public String toString() {
	    switch( _value ) {
	        case _12Hour: return "12Hour";
	        case _24Hour: return "24Hour";
	        // Unreachable in practice because the constructor is private and only the two
	        // constants exist.
	        default: return null;
	    }
	}
    
    public int value(){ return _value; }
    
    private int _value = 0;
	
}
