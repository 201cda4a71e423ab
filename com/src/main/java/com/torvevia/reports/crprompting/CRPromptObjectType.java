/*
 * Defines a closed set of six prompt object kinds, each a singleton wrapping an int code from 0 to
 * 5. toString and fromString turn the codes into the text names used in XML and back again. Only
 * two kinds convert to and from the shared PromptObjectType model; the other four have no
 * counterpart there.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.prompting.objectmodel.common.PromptObjectType;

public class CRPromptObjectType {
    public final static int _promptGroup   = 0;
    public final static int _xilovDS       = 1;
    public final static int _parameter     = 2;
    public final static int _values        = 3;
    public final static int _lovNetwork    = 4;
    public final static int _saturnlovDS   = 5;
	/**
	 * The constructor is private, so these six constants are the only instances and callers can
	 * compare them with ==.
	 */
	public static final CRPromptObjectType PromptGroup    = new CRPromptObjectType(_promptGroup);
	public static final CRPromptObjectType xiLOVDS        = new CRPromptObjectType(_xilovDS);
	public static final CRPromptObjectType Parameter      = new CRPromptObjectType(_parameter);
	public static final CRPromptObjectType Values         = new CRPromptObjectType(_values);
	public static final CRPromptObjectType LovNetwork     = new CRPromptObjectType(_lovNetwork);
	public static final CRPromptObjectType SaturnLOVDS    = new CRPromptObjectType(_saturnlovDS);
    
    private CRPromptObjectType(int v) {
        value = v;            
    }
    
    public int value() {
        return value;
    }
    
    /**
     * xiLOVDS becomes "LOVDS" and SaturnLOVDS becomes "CRLOVDS", which do not match their field
     * names; fromString(x.toString()) returns x for all six.
     */
    public String toString() {
        switch(value) {
        case _parameter:                
            return "Parameter";
        case _promptGroup:
            return "PromptGroup";
        case _xilovDS:
            return  "LOVDS";
        case _values:        
        	return "Values";
        case _lovNetwork:
        	return "LOVNetwork";
        case _saturnlovDS:
        	return  "CRLOVDS";
        }
        return "";
    }

    /**
     * Reverses toString by exact, case-sensitive match. Any other text throws
     * IllegalArgumentException, and a null argument throws NullPointerException at s.equals.
     */
    static CRPromptObjectType fromString( String s ) {
        if( s.equals("Parameter") ) {                
            return Parameter;
        }
        else if( s.equals("PromptGroup")) {
            return PromptGroup;
        }
        else if( s.equals("LOVDS")) {
            return xiLOVDS;
        }
        else if( s.equals("Values")) {        
            return Values;
        }
        else if(s.equals("LOVNetwork")) {
            return LovNetwork;
        }
        else if(s.equals("CRLOVDS")) {
            return SaturnLOVDS;
        }
        throw new IllegalArgumentException();
    }
    
    /**
     * Only SaturnLOVDS and LovNetwork have a counterpart; the other four kinds return null, so
     * callers must check the result.
     */
    public PromptObjectType toPromptObjectType() {
        switch (value()){
            case _saturnlovDS:
                return PromptObjectType.LovDS;
            case _lovNetwork:
                return PromptObjectType.LovNetwork;
            default:
                return null;
        }
    }
    
    /**
     * Maps back for the same two kinds, giving null for any other type; a null argument fails at
     * value().
     */
    public static CRPromptObjectType fromPromptObjectType(PromptObjectType promptObjectType) {
        switch (promptObjectType.value()){
        case PromptObjectType._lovNetwork: // LOV network
            return LovNetwork;
        case PromptObjectType._lovDS: // LOV data source
            return SaturnLOVDS;
        default:
            return null;
        }
    }
    
    private int value;
        
}
