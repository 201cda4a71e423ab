/*
 * Defines a closed set of three text rotation values, each a shared singleton wrapping an int
 * code. from_int and from_string map a code or name to its singleton and throw a
 * ReportSDKIndexOutOfBoundsException for anything else, while toString gives back the name that
 * from_string accepts.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 *  The rotation angle of text: 0, 90 or 270 degrees.
 */
public final class TextRotationAngle {
    
    // integer values
    static public final int _rotate0 = 0;
    /**
     * The codes are positions, not degrees: rotate90 is 1 and rotate270 is 2.
     */
    static public final int _rotate90 = 1;
    static public final int _rotate270 = 2;
       
    // member variables here
    static public final TextRotationAngle rotate0 = new TextRotationAngle(_rotate0);
    static public final TextRotationAngle rotate90 = new TextRotationAngle(_rotate90);
    static public final TextRotationAngle rotate270 = new TextRotationAngle(_rotate270);        
       
    // private constructor here. 
    private TextRotationAngle( int i ){ _value = i; }
        
    // from value
    static public final TextRotationAngle from_int( int i ) {
        // For example, from_int(2) returns rotate270, but from_int(90) throws.
        switch (i) {
            case _rotate0:   		return rotate0;
            case _rotate90: 		return rotate90;
            case _rotate270: 	        return rotate270;
            default: throw new ReportSDKIndexOutOfBoundsException("CRSDK00002318"); //$NON-NLS-1$
        }
    }
        
    // from string   
    static public final TextRotationAngle from_string( String sVal ) {   
        // Names are matched case-sensitively, and a null sVal throws a NullPointerException here.
        if (sVal.equals("Rotate0")) return rotate0;
        if (sVal.equals("Rotate90")) return rotate90;
        if (sVal.equals("Rotate270")) return rotate270;
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002319"); //$NON-NLS-1$
    }    
       
    // to string
    public String toString() {
        switch( _value ) {
            case _rotate0: return "Rotate0";
            case _rotate90: return "Rotate90";
            case _rotate270: return "Rotate270";
            default: return null;
        }
    }
        
    
    /**
     * Returns the code, which from_int maps back to this same instance.
     */
    public int value(){ return _value; }
    
    private int _value = 0;
}
