package com.torvevia.enterprisetakeactionservice.internal;

import com.torvevia.enterprisetakeactionservice.common.IActionParameter;
import com.torvevia.enterprisetakeactionservice.common.IActionService;
import com.torvevia.enterprisetakeactionservice.exception.CRTakeActionServiceError;
import com.torvevia.enterprisetakeactionservice.exception.CRTakeActionServiceException;
import com.torvevia.enterprisetakeactionservice.exception.CRTakeActionServiceRCI;
import com.torvevia.enterprisetakeactionservice.resource.ActionServiceResourceBundle;
import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * This is the concrete class implementing the API interfaces provided to client,
 * and entering point of the whole take Action service.
 * <p>
 * DC Area : Take Action Service / Take Action Service
 * 
 */
public class ActionService implements IActionService
{
    /**
     * Shared by all ActionService instances.
     */
    private static final ILogger LOG = LoggerManager.getLogger("com.torvevia.enterprisetakeactionservice.internal.ActionService");
    
    // The current locale, which approximately is the system default, if nothing is set
    private Locale m_Locale = Locale.getDefault();

    /********************* Cached objects & data ********************/
    // The cached static RRI targets
    private Map<String, Map<String,String>> m_CachedStaticRRITargets = new HashMap<String, Map<String,String>>();
    
    // The web client to access Enterprise web service
    private ActionWebClient m_WebClient = null;
    
    // Whether the current action service should return dynamic RRI targets or not
    private boolean m_IncludeDynamicRRIActions = false;
    
    // The cached dynamic RRI targets
    private Map<String,String> m_CachedCurrentDynamicRRITargets = null;

    
    /********************* Public API ********************/
    /**
     * The single global and static construction interface 
     * 
     * @param enterpriseRSBaseURI
     *            The base URI for enterprise rich service, such as
     *            http://bo-server.example:8080/dswsbobje/v1.
     * @param serializedEnterpriseSession
     *            The serialized enterprise session.
     * @param productLocale
     *            The product Locale, such as en_US.
     * @param preferredViewingLocale
     *            The preferred viewing locale, such as en_US.
     * @return The new configured action service object.
     * @exception CRTakeActionServiceException
     *                This exception indicates what error is occurring.
     */
    static public synchronized IActionService buildActionService(URI enterpriseRSBaseURI,
                                                         String serializedEnterpriseSession,
                                                         Locale productLocale,
                                                         Locale preferredViewingLocale)
            throws CRTakeActionServiceException
    {
        // Rejects a null or empty URI or session before building the web client, so a built
        // service always has both.
        if ((enterpriseRSBaseURI == null)
                || enterpriseRSBaseURI.toString().length() == 0
                || (serializedEnterpriseSession == null)
                || serializedEnterpriseSession.length() == 0)
        {
            if(LOG.isErrorEnabled())
            {
                LOG.error("ActionService.buildActionService() : Unexpected error enterpriseRSBaseURI or serializedEnterpriseSession is null or empty!");
            }
            // The product locale is used because m_Locale is not set yet; a null product locale is
            // passed through.
            String errorMsg = ActionServiceResourceBundle.getString(productLocale, "InvalidEnterpriseSession");
            throw new CRTakeActionServiceException(CRTakeActionServiceRCI.RCICRTAS00000000,
                                                   CRTakeActionServiceError.INVALID_ENTERPRISE_SESSION, errorMsg);           
        }

        return new ActionService(enterpriseRSBaseURI, serializedEnterpriseSession, productLocale, preferredViewingLocale);
    }
    
    /**
     * Private Constructor of ActionService, initializing with
     * enterprise web services base URI, and the enterprise session
     * 
     * @param enterpriseRSBaseURI
     *            Enterprise RS Base URI
     * @param serializedEnterpriseSession
     *            Serialized enterprise session
     * @param productLocale
     *            The product locale for i18n purpose
     * @param preferredViewingLocale                                      
     *            The preferred viewing locale of the current client            
     */
    private ActionService(URI enterpriseRSBaseURI, String serializedEnterpriseSession, Locale productLocale, Locale preferredViewingLocale)
    {
        // A null product locale keeps the JVM default for error messages.
        if(productLocale != null)
        {
            m_Locale = productLocale;
        }
        
        // Init web client
        m_WebClient = new ActionWebClient(enterpriseRSBaseURI, serializedEnterpriseSession, productLocale, preferredViewingLocale);
    }

    /**
     * Get RRI targets of a report
     *@param sBWQueryID The BW query ID on which RRI targets will be retrieved on
     *@param selectedActionParameters
     *            One or more IActionParameter, which represents CR parameters to
     *            be sent to BOE for retrieving dynamic RRI targets
     *@return A set of RRI targets' IDs
     *@exception CRTakeActionServiceException
     */
    public Set<String> getRRITargets(String sBWQueryID, List<IActionParameter> selectedActionParameters) 
                                        throws CRTakeActionServiceException
    {
        // Validate input params
        validateBWQueryID(sBWQueryID);
        
        // The dynamic result replaces the single dynamic cache every time, whatever the query ID;
        // invokeRRITarget later uses whatever the last dynamic call stored.
        if (m_IncludeDynamicRRIActions)
        {
            // Get the RRI targets which will be instantiated and cached at this point
            m_CachedCurrentDynamicRRITargets = m_WebClient.getRRITargets(sBWQueryID, selectedActionParameters,
                m_IncludeDynamicRRIActions);
            // The returned set is a live view of the cached map's keys.
            return m_CachedCurrentDynamicRRITargets.keySet();
        }
        else
        {
            // Check once to see if static RRI targets are in cache, if not, then send request to server and cache
            // them
            if (!m_CachedStaticRRITargets.containsKey(sBWQueryID))
            {
                // Static lookups send no parameters, so one cached map per query ID holds until
                // the viewing locale changes.
                Map<String,String> rriTargetsMap = m_WebClient.getRRITargets(sBWQueryID, null, m_IncludeDynamicRRIActions);

                // Cache the new RRI targets with the query ID
                m_CachedStaticRRITargets.put(sBWQueryID, rriTargetsMap);
            }

            // Assumes the web client returned a non-null map; a null result is cached and would
            // throw here.
            Map<String,String> rriTargetsMap = m_CachedStaticRRITargets.get(sBWQueryID);
            return rriTargetsMap.keySet();
        }
    }
        
    /**
     * Invoke an RRI target on a report
     * 
     *@param sBWQueryID The BW query ID on which the RRI target will be invoked
     *@param rriTargetID The RRI target ID to be invoked, returned by method getRRITargets
     *@param invokeParameters The parameters passed along with the invocation
     *@return RRI target invocation response
     *@exception CRTakeActionServiceException
     */
    public String invokeRRITarget(String sBWQueryID, String rriTargetID, List<IActionParameter> invokeParameters) throws CRTakeActionServiceException
    {
        // Validate input params
        validateBWQueryID(sBWQueryID);
        // true selects the RRI-target error text and code rather than the BOE CUID ones.
        validateActionID(rriTargetID, true);
        
        // The map comes from the mode in effect now, not the one used when the target ID was
        // fetched; switching modes between the calls can fail the lookup.
        Map<String, String> rriTargetMap = null;
        
        // Get the right map of RRI targets from static or dynamic cache
        if(m_IncludeDynamicRRIActions)
        {
            rriTargetMap = m_CachedCurrentDynamicRRITargets;
        }
        else
        {
            rriTargetMap = m_CachedStaticRRITargets.get(sBWQueryID);
        }
        
        // If the given rriTargetID can be used to fetch the real link URL, 
        // then just fetch that into a string. Otherwise, throw exception
        validateRRITargetLink(rriTargetMap, rriTargetID);
        // Never null after the check above unless the map holds a null value for that key.
        String rriTargetLink = rriTargetMap.get(rriTargetID);

        // Invoke
        return m_WebClient.invokeRRITarget(rriTargetLink, invokeParameters);
    }

    /**
     * Determine whether the action service will return out dynamic RRI targets
     *
     *@param bIncludeDynamicRRIAction the flag determining whether dynamic RRI targets will be returned or not
     *@exception CRTakeActionServiceException
     */
    public void setIncludeDynamicRRIActions(boolean bIncludeDynamicRRIAction) throws CRTakeActionServiceException
    {
        // Caches are not cleared; the next getRRITargets call follows the new mode.
        m_IncludeDynamicRRIActions = bIncludeDynamicRRIAction;
    }

    /**
     * Set PVL(preferred viewing locale).
     *
     *@param newPVL the new preferred viewing locale
     *@exception CRTakeActionServiceException
     */
    public void setPreferredViewingLocale(Locale newPVL) throws CRTakeActionServiceException
    {
        // First check if PVL has changed
        if(m_WebClient.updatePreferredViewingLocale(newPVL))
        {
            // Clean all the cached info, including static RRI target info
            cleanCachedInfo();
        }
    }

     /*********************Internal Validation functions********************/

    /**
     * Helper function to validate whether the cache of RRI targets can
     * help find the RRI target URL link
     * 
     * @param rriTargetMap
     *            cache of dynamic or static RRI targets
     * @param rriTargetID
     *            One RRI target ID returned previously by "GetRRITargets"
     *            function
     * @exception CRTakeActionServiceException
     */
    private void validateRRITargetLink(Map<String, String> rriTargetMap, String rriTargetID)
            throws CRTakeActionServiceException
    {
        // A missing map, meaning getRRITargets was not called for this query or mode, is reported
        // the same way as an unknown ID.
        if ((rriTargetMap == null) || (rriTargetMap.size() == 0)
                || (!rriTargetMap.containsKey(rriTargetID)))
        {
            // Shares the message key with an empty ID but uses a different RCI, 00000006 instead
            // of 00000005.
            String errorMsg = ActionServiceResourceBundle.getString(m_Locale, "InvalidRRITargetID");
            throw new CRTakeActionServiceException(CRTakeActionServiceRCI.RCICRTAS00000006,
                    CRTakeActionServiceError.INVALID_RRITARGET_ID, errorMsg);
        }
    }

    /**
     * Helper function to validate the BW query ID
     * 
     *@param sBWQueryID
     *            The BW query ID on which RRI targets will be
     *            retrieved on
     *@exception CRTakeActionServiceException
     */
    private void validateBWQueryID(String sBWQueryID) throws CRTakeActionServiceException
    {
        // Check if NULL or EMPTY
        if ((sBWQueryID == null) || (sBWQueryID.length() == 0))
        {
            // Both null and empty IDs give the same RCI and error code.
            String errorMsg = ActionServiceResourceBundle.getString(m_Locale, "InvalidBWQueryID");
            throw new CRTakeActionServiceException(CRTakeActionServiceRCI.RCICRTAS00000001,
                    CRTakeActionServiceError.INVALID_BWQUERY_ID, errorMsg);
        }
    }

    /**
     * Helper method used to validate both RRI target and BOE action object IDs
     * 
     * @param actionID
     *            ID of action, either RRI target ID or actionable object CUID
     * @param isRRITarget
     *            Flag determining whether it is a RRI target ID or CUID of BOE object node
     * @exception CRTakeActionServiceException
     */
    private void validateActionID(String actionID, boolean isRRITarget) throws CRTakeActionServiceException
    {
        if ((actionID == null) || (actionID.length() == 0))
        {
            String errorMsg = ActionServiceResourceBundle.getString(m_Locale,
                    isRRITarget ? "InvalidRRITargetID" : "InvalidBOEActionCuid");
            // Both ID kinds share one RCI and differ only in the error code.
            throw new CRTakeActionServiceException(CRTakeActionServiceRCI.RCICRTAS00000005, isRRITarget
                    ? CRTakeActionServiceError.INVALID_RRITARGET_ID
                    : CRTakeActionServiceError.INVALID_BOE_ACTION_CUID, errorMsg);
        }
    }

    /**
     * Helper function to clean all the cached info
     */
    private void cleanCachedInfo()
    {
        // Clean all the static RRI targets
        m_CachedStaticRRITargets.clear();
    }
}
