/*
 * Holds the root cause identifier strings that CRTakeActionServiceException and its subclasses
 * carry, read back through getRootCauseIdentifier(); ActionService passes a specific constant with
 * each validation failure it throws.
 */
package com.torvevia.enterprisetakeactionservice.exception;

/**
 * Utility class holding RCI values
 * <p>
 * DC Area : Take Action Service / Take Action Service Exception
 * 
 */
public final class CRTakeActionServiceRCI
{
    /** RCI code for CRTakeActionServiceException */
    public static final String RCICRTAS_STRING = "RCICRTASXXXXXXXX";
    
    /**
     * Invalid Enterprise session 
     */
    public static final String RCICRTAS00000000 = "RCICRTAS00000000";
    
    /**
     * Used by ActionService when the BW query ID is null or empty.
     */
    public static final String RCICRTAS00000001 = "RCICRTAS00000001";

    public static final String RCICRTAS00000002 = "RCICRTAS00000002";
    
    public static final String RCICRTAS00000003 = "RCICRTAS00000003";
    
    public static final String RCICRTAS00000004 = "RCICRTAS00000004";
    
    /**
     * Used by ActionService when an RRI target ID or BOE action CUID is null or empty.
     */
    public static final String RCICRTAS00000005 = "RCICRTAS00000005";
    
    /**
     * Used by ActionService when the cached target map is null, empty or lacks the requested RRI
     * target ID.
     */
    public static final String RCICRTAS00000006 = "RCICRTAS00000006";

    public static final String RCICRTAS00000007 = "RCICRTAS00000007";
    
    public static final String RCICRTAS00000008 = "RCICRTAS00000008";
    
    public static final String RCICRTAS00000009 = "RCICRTAS00000009";
    
    public static final String RCICRTAS000000010 = "RCICRTAS000000010";
    
    public static final String RCICRTAS000000011 = "RCICRTAS000000011";
}
