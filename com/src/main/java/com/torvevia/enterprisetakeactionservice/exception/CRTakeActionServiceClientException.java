package com.torvevia.enterprisetakeactionservice.exception;

/**
 * This CRTakeActionServiceClientException is the subclass of the CRTakeActionServiceException.
 * It is thrown as a client error code(s) case by case.
 *<p>DC Area : Take Action Service / Take Action Service  
 * 
 */
public class CRTakeActionServiceClientException extends CRTakeActionServiceException
{
    /**
     * Constructs a new CRTakeActionService Client Exception with a RCI (root cause identifier),
     * an error code and an error message
     * @param RCI The RCI (root cause identifier) of this CR take action service exception
     * @param errorCode The error code describing this CR take action service exception
     * @param errorMsg The error message describing this CR take action service exception
     */
    public CRTakeActionServiceClientException(String RCI, CRTakeActionServiceError errorCode, String errorMsg)
    {
        // The three-argument base constructor stores errorCode as given, so a null code here
        // leaves getErrorCode() returning null and toString() failing.
        super(RCI, errorCode, errorMsg);
    }
    
    /**
     * Constructs a new CRTakeActionService Client Exception with a RCI (root cause identifier), 
     * an error code, an error message and a cause as Throwable.
     * @param RCI The RCI (root cause identifier) of this CR take action service exception
     * @param errorCode The error code describing this CR take action service exception
     * @param errorMsg The error message describing this CR take action service exception
     * @param cause The cause of this CR take action service client exception
     */
    public CRTakeActionServiceClientException(String RCI, CRTakeActionServiceError errorCode, String errorMsg, Throwable cause)
    {        
        // The four-argument base constructor keeps the INTERNAL default when errorCode is null,
        // unlike the three-argument form.
        super(RCI, errorCode, errorMsg, cause);            
    }

}
