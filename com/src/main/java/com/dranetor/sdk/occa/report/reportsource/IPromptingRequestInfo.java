package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * Provides information for requesting the parameter fields, units and info providers for a report.
 * <p/>
 * Valid for both streaming and non-streaming reports.
 * <p/>
 * Dependencies:
 * <ul><li><code>IPromptingRequestInfo</code> is a base interface.</li>
 * <li><code>IPromptingRequestInfo</code>'s copy constructor can accept <code>IPromptingRequestInfo</code>.</li>
 * </ul>
 * @see IReportInfo
 * @see IReportStateInfo
 */
public interface IPromptingRequestInfo extends IClone
{

    /**
     * Returns the <code>All</code> member of this reference report.
     * @return if <code>true</code>, all the parameter fields, units and info providers of the report are returned; 
     * if <code>false</code> the return is limited to the non default,
     * non previous saved data parameters. This setting is overridden by the <code>IncludeOndemandSubreport</code>
     * member if it is <code>true</code>.
     */
    boolean getAll();

    /**
     * Retrieves the <code>IncludeOndemandSubreport</code> member of this reference report.
     * @return if <code>true</code>, the parameter fields' units and info providers of all the
     * on-demand subreports of this report are also returned. 
     * The current report's parameter fields are not returned.
     */
    boolean getIncludeOndemandSubreport();

    /**
     * Gets the <code>ShowOnPanelOnly</code> member of this reference report.
     * @return if <code>true</code>, only the parameter fields that need to be shown will be returned.
     */
    boolean getShowOnPanelOnly();

    /**
     * Gets the <code>WithoutCurrentValueOnly</code> member of this reference report.
     * @return if <code>true</code>, only the parameter fields, without previously saved data, 
     * will be returned. Requires <code>ShowOnPanelOnly</code> to be set to <code>true</code>.
     */
    boolean getWithoutCurrentValueOnly();
   
    /**
     * Returns a report name, which can be used for resolving the real report source. 
     * @return the name of the report
     */
    public String getReportName();

    /**
     * Retrieves the report state information for this reference report.
     * Includes the selection formula, report prompt and discard saved data options, 
     * and the report sort fields.
     * @return the report state information
     */
    public IReportStateInfo getReportStateInfo();

    /**
     * Retrieves the information that is associated with request.
     *  Currently, only the Language option is supported.
     * @return the request option information
     */
    public PropertyBag getRequestOptions();
    
    /**
     * Sets the <code>All</code> member of this reference report.
     * @param sValue if <code>true</code>, all the parameter fields, units and info providers of the report are returned; 
     * if <code>false</code> the return is limited to the non default,
     * non previous saved data parameters. This setting is overridden by the <code>IncludeOndemandSubreport</code>
     * member if it is <code>true</code>.
     */
    void setAll(boolean sValue);

    /**
     * Sets the <code>IncludeOndemandSubreport</code> member of this reference report.
     * @param sValue if <code>true</code>, the parameter fields' units and info providers of all the
     * on-demand subreports of this report are also returned. 
     * The current report's parameter fields are not returned.
     */
    void setIncludeOndemandSubreport(boolean sValue);
    
    /**
     * Stes the <code>ShowOnPanelOnly</code> member of this reference report.
     * @param sValue if <code>true</code>, only the parameter fields that need to be shown will be returned.
     */
    void setShowOnPanelOnly(boolean sValue);
    
    /**
     * Sets the <code>WithoutCurrentValueOnly</code> member of this reference report.
     * @param sValue if <code>true</code>, only the parameter fields, without previously saved data, 
     * will be returned. Requires <code>ShowOnPanelOnly</code> to be set to <code>true</code>.
     */
    void setWithoutCurrentValueOnly(boolean sValue);
    
    /**
     * Sets the name of this report.
     * @param sValue the name of the current instance
     */
    void setReportName (String sValue);
    
    /**
    * Sets the report state information for this reference report.
    * @param sValue the report state information
    */
   void setReportStateInfo(IReportStateInfo sValue);
    
   /**
    * Sets the information that is associated with request.
    *  Currently, only the Language option is supported.
    * @param sValue the request option information
    */
   void setRequestOptions(PropertyBag sValue);
   /**
    * Sets fetchParamInfoFromServer to force the server to
    * fetch the parametr prompting information from the database
    * @param fetchFromServer true to query the database ; false to query the cache
    */
   void setFetchFromServer(boolean fetchFromServer);
   /**
    * Gets fetchParamInfoFromServer to force the server to fetch 
    * the parametr prompting information from the database
    * @return true means that server should query the database and false uses cache
    */
   boolean getFetchFromServer();
}
