package com.torvevia.enterprisetakeactionservice.exception;

/**
 * Error codes of CRTakeActionServiceException
 * <p>DC Area : Take Action Service /  Take Action Service Exception 
 * 
 */
public enum CRTakeActionServiceError
{
    /**< Internal error */
    INTERNAL,
    
    /**< The provided enterprise session is invalid */
    INVALID_ENTERPRISE_SESSION,
        
    /**< Retrieving RRI targets failed */
    RETRIEVE_RRITARGETS_FAIL,
    
    /**< Invoking the RRI target failed */
    INVOKE_RRITARGET_FAIL,
    
    /**< Retrieving enterprise Rich Service logon token failed */
    RETRIEVE_ENTERPRISE_RS_LOGONTOKEN_FAIL,
    
    /**< Retrieving the BOE action object failed  */
    RETRIEVE_BOE_ACTION_OBJECT_FAIL,
    
    /**< Retrieving the BOE action folder failed */
    RETRIEVE_BOE_ACTION_FOLDER_FAIL,
    
    /**< The input parameter BWQueryID is empty */
    INVALID_BWQUERY_ID,
    
    /**< Fetching RRI target url failed */
    FETCH_RRITARGET_LINKURL_FAIL,
    
    /**< The input parameter BOE action CUID is empty */
    INVALID_BOE_ACTION_CUID,
    
    /**< The input parameter RRI target ID is empty or unknown */
    INVALID_RRITARGET_ID,
    
    /**< The given enterprise Rich Service path does not exist */
    INVALID_ENTERPRISE_RS_PATH,
    
    /**<  The RRI target link URL is empty */
    INVALID_RRTARGET_LINKURL
}
