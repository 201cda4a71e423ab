package com.dranetor.sdk.occa.report.reportsource;

import com.torvevia.report.htmlrender.ReportHTMLRenderResult;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.application.ReportEngineType;
import com.dranetor.sdk.occa.report.data.Alerts;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.definition.ReportPartIDs;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.exportoptions.ExportOptionsList;
import com.dranetor.sdk.occa.report.exportoptions.IExportOptions;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Encapsulates a cached or repository object, which is the result of a processed automation 
 * report request or enterprise report document request. 
 * This is an interface object for all principal request operations.
 * @see #PARAM_PROMPT_REQ_PARAMFIELDS
 * @see #PARAM_PROMPT_RES_PROMPTS_UNITS        
 * @see #PARAM_PROMPT_RES_PROMPTS_PARAMETERUNIT_MAP   
 * @see #PARAM_PROMPT_RES_PROMPTS_INFOPROVIDER 
 */
public interface IReportSource
{

	//parameter prompting PropertyBag keys for input request
    /**
     * Defines the external parameter field collection key for the request input to the <i>getParamPromptingInfo</i> operation.
     * <p/>
     * If this parameter field collection is specified, the resulting parameter prompting info is resolved  
     * from these externally provided parameters; it does not cause the report source to read parameters from the report.
     * <p/>
     * This key is applied to results as if they were actually applied or plugged into the report.
     */
    public static final String PARAM_PROMPT_REQ_PARAMFIELDS = "ParamFields";
    
    //parameter prompting PropertyBag keys for output result
    /**
     * Defines key for <code>Fields<IParameterField></code> to represent all the parameter fields on the report.
     */
    public static final String PARAM_PROMPT_RES_FIELDS_PARAMFIELDS = "ParamFields";
    
    /**
     * Specifies the units collection key for the result from the <i>getParamPromptingInfo</i> operation.
     * <p/>
     * The objects that are stored in a Units parameter field are returned in a map that is keyed against the parameter name.
     * This parameter is returned only if the requested prompting info object contains one or more unit parameter fields.
     */
    public static final String PARAM_PROMPT_RES_PROMPTS_UNITS = "Units";
    
    /**
     * Specifies the parameter unit map collection key for the result from the <i>getParamPromptingInfo</i> operation.
     * <p/>
     * The objects that are stored in the parameter unit map are returned in a map that is keyed against the parameter name.
     * It contains information about the mutual exclusive unit parameter fields between two different fields.
     * This parameter is used in conjunction with the Units parameter. 
     */
    public static final String PARAM_PROMPT_RES_PROMPTS_PARAMETERUNIT_MAP = "ParameterUnitMap";
    
    /**
     * Specifies the infoobject collection key for the result from the <i>getParamPromptingInfo</i> operation.
     * <p/>
     * The objects that are stored in an infoobject collection are returned in a map that is keyed
     * against the parameter name and provider name. This parameter is returned only if the requested parameter prompting info object 
     * contains one or more infoobjects.
     */
    public static final  String PARAM_PROMPT_RES_PROMPTS_INFOPROVIDER = "InfoProvider"; // don't localize the value
    /**
     * Returns the class factory name used to create the current report source factory.
     * @return the fully qualified class name of the current report source factory
     */
    public String getClassFactoryName();
    
    /**
     * Sends a request to this report source and returns the result.
     *  
     * @param requestContext the request context
     * @param requestID the request identifier to service
     * @param request the IXMLSerializable object that represents the request to send
     * @return the result of the request
     */
	public ResultInfo sendRequest(IRequestContextBase requestContext, RequestID requestID, IXMLSerializable request) throws ReportSDKException;
	
    /**
     * Returns the total number of pages this processed report has.
     * <p/>
     * RDC Report: Not supported.
     * @return the total number of pages to the processed report
     * @param requestContext
     */
    public int getLastPageNumber(IRequestContext requestContext) throws ReportSDKExceptionBase;

    /**
     * Returns the InputStream object containing the processed report page. 
     * @param pageRequest the page request context for the page stream to get
     * @return an InputStream object containing a processed report page
     */
    public InputStream getPage(IPageRequestContext pageRequest) throws ReportSDKExceptionBase;

    /**
     * Returns the ReportHTMLRenderResult (html page as streams ) 
     * containing the processed report page. 
     * @param pageRequest the page request context for the page stream to get
     * @return a ReportHTMLRenderResult  object containing a processed report page (html page as streams)
     */
    ReportHTMLRenderResult getHTMLPage(IPageRequestContext pageRequest)throws ReportSDKExceptionBase;

    /**
     * Returns the InputStream containing the <code>Totaller</code> object stream
     * data of the specified data totalling position.
     * @param totallerRequestContext totaller request options information
     * @return the data stream of the specified Totaller
     */
    public InputStream getTotaller(ITotallerRequestContext totallerRequestContext) throws ReportSDKExceptionBase;
    
    /**
     * Returns the InputStream object of the specified report parts. 
     * @param pageRequestContext the request context used to get the report part
     * @return an InputStream object for the specified report part
     */
    public InputStream getReportParts(IReportPartRequestContext pageRequestContext) throws ReportSDKExceptionBase;

    /**
     * Finds the group described by the request context.
     * @param findGroupRequestContext the find group request context
     * @return the result of the group search
     */
    public int findGroup(IFindGroupRequestContext findGroupRequestContext) throws ReportSDKExceptionBase;

    /**
     * Finds the text described by the request context.
     * @param findTextRequestContext the find text request context
     * @return the result of the text search
     */
    public int findText(IFindTextRequestContext findTextRequestContext) throws ReportSDKExceptionBase;
    
    /**
     * Exports the report with the given options and writes the result to the output stream.
     * @param exportOptions the options for exporting
     * @param requestContext
     * @param outputStream the stream to write the exported report to
     * @throws ReportSDKExceptionBase
     */
    void export(IExportOptions exportOptions, IRequestContext requestContext, OutputStream outputStream) throws ReportSDKExceptionBase;
    
    /**
     * Exports exportFormat with exportOptions and returns the byte stream.
     * @param exportOptions the options for exporting
     * @param requestContext The export request info
     * @return InputStream containing the exported report file byte stream
     */
    InputStream export(IExportOptions exportOptions, IRequestContext requestContext) throws ReportSDKExceptionBase;
    
    /**
     * Retrieves informational data from the specified report export format, for example, 
     * HTML32 page count and user defined paper sizes for the specified export format. 
     * Before calling this operation, set the export format name
     * and the type of information desired in the request context.
     * @param requestContext the request context
     * @return the requested export format information
     */
    public String getExportInfo(IGetExportInfoRequestContext requestContext) throws ReportSDKExceptionBase;
    
    /**
     * Retrieves information about the parameter field(s) that the report requires
     * in order to run successfully. The data that is returned is stored in an array of IParameterField
     * type objects; this data, based on the properties set, is displayed to the user as a prompt.
     * @param requestInfo the parameter prompting request information
     * @return the collection of parameter fields as <code>Fields<IParameterField></code> object
     *         that can be used for construction of Parameter prompt UI.
     *         It could return null if the report does not require any parameter.
     */
    public Fields<IParameterField> getPromptParameterFields(IPromptingRequestInfo requestInfo)
        throws ReportSDKExceptionBase;

    /**
     * Retrieves the information about all the database connections used by all the tables in the subreports or main report. 
     * @param requestInfo the parameter prompting request information
     * @return the collection of tablelogonInfo as <code>ConnectionInfos</code>
     */
    public ConnectionInfos getPromptDatabaseLogOnInfos(IPromptingRequestInfo requestInfo)
        throws ReportSDKExceptionBase;
    
    /**
     * Refreshes the report.
     */
    public void refresh() throws ReportSDKExceptionBase;
    /**
     * Returns the initial report-part-ID for the report.
     * 
     * @return the initial report part id for the report.
     **/
    public ReportPartIDs getInitialReportPart() throws ReportSDKExceptionBase;
    /**
     * Gets the initial report part ID for the report using the request context 
     * object that is passed in.
     * @param req the request context to get the report part id
     * @return the initial report part id
     */
    public ReportPartIDs getInitialReportPartEx(IRequestContextBase req) throws ReportSDKExceptionBase;
    /**
     * Navigates from the current (i.e. the first) report part to the second report part returning information 
     * about how the navigation occured. For example, the information would include the actual second 
     * report part and the actual first report part. Note that the actual first report part 
     * may not be the same as the original first report part that was requested.
     *
     * @param requestContext the navigation request context.
     *
     **/
    public IReportPartNavigationResult navigateToReportPart(IReportPartNavigationRequestContext requestContext) 
        throws ReportSDKExceptionBase;

	/**
	 * Starts the drilldown operation on this report source object using the drill the request context.
	 * @param drillRequest the drilldown request context
	 * @return totaller id to use in fetching the totaller data
	 */
	public ITotallerNodeID drillGraph(IDrillDownRequestContext drillRequest) throws ReportSDKExceptionBase;

	/**
	 * Starts a drilldown operation on this report part source object using 
	 * the drilldown request context.
	 * @param drillRequest the drilldown request context
	 * @return totaller id to use in fetching the totaller data
	 */
	public ITotallerNodeID drillReportPart(IDrillReportPartRequestContext drillRequest) throws ReportSDKExceptionBase;

    /**
     * Returns the alerts that have been triggered for the processed 
     * report being read.
     * 
     * @return the alerts triggered in the report
     * @param requestContext
     */
    public Alerts getTriggeredAlerts(IRequestContext requestContext) throws ReportSDKExceptionBase;
    
    /**
     * Retrieves information for the reference report.
     * @return information for the report
     */
    public ReportInfo getReportInfo(IRequestContextBase reqInfo)throws ReportSDKExceptionBase;
    
    /**
     * Creates a new report source for the given cache key and client locale.
     * @param aCacheKey the cache key of the report
     * @param clientLocale the locale of the client
     * @return the new report source
     */
    public Object newReportSource(Object aCacheKey, Locale clientLocale)throws ReportSDKExceptionBase;
    
    /**
     * Sets a ReportSourceFactory iunterface object for the server
     * that it uses to return properly constructed report source objects.
     * @param factory the report source factory object
     * for the server to use to construct report source objects
     */
    public void setReportSourceFactory(Object factory);
    
    /**
     * Release any associated resources for this object.
     */
    public void dispose();
    
    /**
     * Retrieves information about the report resource that can be used to
     * determine whether certain features are supported from the aspect of
     * the corresponding report engine.
     *  
     * @return a PropertyBag containing information about the report resource;
     *         or an empty PropertyBag.
     */
    public PropertyBag getServerCapabilities() throws ReportSDKExceptionBase;
    

    /**
     * Provides the actual system locale of the product.
     * @return the product system locale that is used in the report to be presented.
     */
    public Locale getProductLocale();
    
    /**
     * Provides the preferred viewing locale of the client.
     * 
     * @return The preferred viewing locale passed in from client. need to be implemented by product
     */
    public Locale getPreferredViewingLocale();

    /**
     * Retrieves information about the parameter prompting. 
     *  
     * @return a PropertyBag containing the result.
     *         Check the PARAM_PROMPT_RES_* for the keys to access the result.
     */
    public PropertyBag getParamPromptingInfo(IPromptingRequestInfo reqInfo) throws ReportSDKException;

    /**
     * Resolves the parameter prompting result based on the request and the input result.
     *  
     * @return a PropertyBag containing the resolved result.
     *         Check the PARAM_PROMPT_RES_* for the keys to access the result.
     */
    public PropertyBag resolveParamPromptingResult(IPromptingRequestInfo reqInfo, Object parmPromptingResult) throws ReportSDKException;

    /**
     * Retrieves information about the available export capabilities of the report, which lists the export formats 
     * supported in the specified report.
     * @return a collection of ExportOptions type representing the available export capabilities of the report
     */
    public  ExportOptionsList getAvailableExportFormats() throws ReportSDKExceptionBase;


    /**
     * Retrieves information about the parameter prompting.
     *
     * @return a PropertyBag containing the result.
     *         Check the PARAM_PROMPT_RES_* for the keys to access the result.
     */
    public PropertyBag getParamPromptingInfo(IReportStateInfo stateInfo, Fields parmFields, PropertyBag options)throws ReportSDKException;
    /**
     * Retrieves the Repository Report Document object
     * @param reqInfo The InfoObjectID to the repository report
     * @param reportTitle The repoistory report title
     * @return A Repository Report Document object
     * @throws com.dranetor.sdk.occa.report.lib.ReportSDKException
     */
    public IReportDocument getReportDocument(IRequestContextBase reqInfo, String reportTitle) throws ReportSDKException;

    
    /**
     * Checkes if this report is an RPTR or not
     * 
     * @throws com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase
     */    
    public boolean getIsRPTR() throws ReportSDKExceptionBase;
    
    /**
     * Returns the type of report engine used by this report
     * @return the type of report engine
     */
    public ReportEngineType getReportEngineType ();
    
    /**
     * Retrieves the database that corresponds to the given filename
     * @param requestContext
     * @param fileName
     * @return the database object
     * @throws com.dranetor.sdk.occa.report.lib.ReportSDKException
     */
    public IDatabase getDatabase(IRequestContextBase requestContext, String fileName) throws ReportSDKException;
    
    /**
     * Retrieves the Fields that belongs to the given Database for the given
     * field type
     *
     * @param requestContext
     * @param tableName
     * @param fieldType
     * @return the requested field objects
     * @throws com.dranetor.sdk.occa.report.lib.ReportSDKException
     */
    public PropertyBag getFields(IRequestContextBase requestContext, String tableName, int fieldType) throws ReportSDKException;
    
    /**
     * Returns both the InfoObjectNames and InfoObjectIDs for take-action filters
     * for a given reportFileName
     * 
     * @param reportFileName
     * @return a PropertyBag containing one IStrings object each for InfoObjectNames and InfoObjectIDs
     * @throws com.dranetor.sdk.occa.report.lib.ReportSDKException
     */
    public PropertyBag getReportTakeActionInfos(String reportFileName) throws ReportSDKException;
    
    /**
     * Returns the names of sub reports in the RTPR report
     * @return	Names of sub reports
     * @throws ReportSDKException
     */
    public IStrings getSubReportNames() throws ReportSDKException;
    
    /**
     * Returns the rights of the user on this report.
     * 
     * @return the user rights
     * @throws com.dranetor.sdk.occa.report.lib.ReportSDKException
     */
    public int getUserRights () throws ReportSDKException;    
    /**
     * Checks whether printing is allowed and throws an exception if it is refused.
     * 
     * @throws com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase
     */
    public void checkPrintRight() throws ReportSDKExceptionBase;
    /**
     * Returns the report title for this report.
     * 
     * @return the report title
     * @throws com.dranetor.sdk.occa.report.lib.ReportSDKException
     */
    public String getReportTitle() throws ReportSDKException;
}
