package com.torvevia.enterprisetakeactionservice.exception;

/**
 * This CRTakeActionServiceServerException is the subclass of the CRTakeActionServiceException.
 * It is thrown as a server error code(s) case by case.
 *<p>DC Area : Take Action Service / Take Action Service  
 * 
 */
public class CRTakeActionServiceServerException extends CRTakeActionServiceException
{
    /**
     * Constructs a new CRTakeActionService Server Exception with a RCI (root cause identifier),
     * an error code and an error message
     * @param RCI The RCI (root cause identifier) of this CR take action service exception
     * @param errorCode The error code describing this CR take action service exception
     * @param errorMsg The error message describing this CR take action service exception
     */
    public CRTakeActionServiceServerException(String RCI, CRTakeActionServiceError errorCode, String errorMsg)
    {
        // A null errorCode is stored as is through this constructor, so toString() would then
        // fail.
        super(RCI, errorCode, errorMsg);
    }
    
    /**
     * Constructs a new CRTakeActionService Server Exception with a RCI (root cause identifier), 
     * an error code, an error message and a cause as Throwable.
     * @param RCI The RCI (root cause identifier) of this CR take action service exception
     * @param errorCode The error code describing this CR take action service exception
     * @param errorMsg The error message describing this CR take action service exception
     * @param cause The cause of this CR take action service server exception
     */
    public CRTakeActionServiceServerException(String RCI, CRTakeActionServiceError errorCode, String errorMsg, Throwable cause)
    {        
        // A null errorCode keeps the INTERNAL default through this constructor.
        super(RCI, errorCode, errorMsg, cause);            
    }
}
