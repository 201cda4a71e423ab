package com.torvevia.enterprisetakeactionservice.common;

import com.torvevia.enterprisetakeactionservice.exception.CRTakeActionServiceException;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The API class interface of take action service provided to call by client.
 * <p>DC Area : Take Action Service / Take Action Service  
 * 
 */
public interface IActionService
{
	/**
	 * Get RRI targets of a report 
	 * 
	 *@param sBWQueryID The BW query ID on which RRI targets will be retrieved on
	 *@param selectedActionParameters One or more selected action parameters
	 *@return A set of RRI targets' IDs
	 *@exception CRTakeActionServiceException
     */
    public Set<String> getRRITargets(String sBWQueryID, List<IActionParameter> selectedActionParameters) 
    					throws CRTakeActionServiceException;
        
    /**
     * Invoke an RRI target on a report
     *
     *@param sBWQueryID The BW query ID on which the RRI target will be invoked
     *@param rriTargetID The RRI target ID to be invoked, returned by method getRRITargets
     *@param invokeParameters The parameters passed along with the invocation
     *@return RRI target invocation response
     *@exception CRTakeActionServiceException
     */
    public String invokeRRITarget(String sBWQueryID, String rriTargetID, List<IActionParameter> invokeParameters) 
    							throws CRTakeActionServiceException;
    
    /**
     * Set PVL(preferred viewing locale).
     *
     *@param newPVL the new preferred viewing locale
     *@exception CRTakeActionServiceException
     */
    public void setPreferredViewingLocale(Locale newPVL) throws CRTakeActionServiceException;
              
    /**
     * Determine whether the action service will return out dynamic RRI targets
     *
     *@param bIncludeDynamicRRIAction the flag determining whether dynamic RRI targets will be returned or not
     *@exception CRTakeActionServiceException
     */
    public void setIncludeDynamicRRIActions(boolean bIncludeDynamicRRIAction) throws CRTakeActionServiceException;    
}
