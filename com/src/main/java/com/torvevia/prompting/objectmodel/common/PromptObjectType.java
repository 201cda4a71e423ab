package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

/**
 * An enum encapsulating the types of prompt objects.
 * 
 * 
 */
public class PromptObjectType 
{
    /**
     * An integer giving the value of an LOV Network.
     */
    public final static int _lovNetwork = 0;
    
    /**
     * An integer giving the value of an LOV Data Source.
     */
    public final static int _lovDS = 1;
   
    // ----------------------------------------------
    // constants specifying the values allowable for an PromptObjectType
    public final static PromptObjectType LovNetwork = new PromptObjectType(_lovNetwork);
    /**
     * Instances are shared constants and the constructor is private, so comparing them with == is
     * valid.
     */
    public final static PromptObjectType LovDS      = new PromptObjectType(_lovDS);
    

    private int id;

    private PromptObjectType(int i) { id = i; }
    public int value() { return id; }
    public String toString() 
    { 
        switch (id) 
        {
            case _lovNetwork: 
                return "LOVNetwork";
            case _lovDS:      
                return "LOVDS";
            default:                 
                return "";
        }
    }

    /**
     * The match is case-sensitive and is the inverse of toString. A null type throws
     * NullPointerException.
     */
    static PromptObjectType fromString(String type)
    {
        if (type.equals("LOVDS")) 
        {
            return PromptObjectType.LovDS;
        }
        else if (type.equals("LOVNetwork"))
        { 
            return PromptObjectType.LovNetwork;
        }
        else
        { 
            // An unknown name is rejected rather than mapped to a default.
            throw new ReportSDKIllegalArgumentException("CRSDK00001564");
        }
    }
    

}
