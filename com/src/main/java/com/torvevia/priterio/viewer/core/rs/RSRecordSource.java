/*
 * Serves one viewer record request by calling the report source and handing the results to a
 * record consumer. startRequest sends each command one of two ways. Page, totaller, refresh,
 * export and export-info commands go to a reader object that is built with this source;
 * openInputStream makes the byte stream for those same commands. Navigation, last-page,
 * text-search and chart-drill commands run at once and put their records directly. The inner
 * request-context classes adapt the fields of the RecordRequest to the report SDK's context
 * interfaces. Any SDK exception goes through handleReportSDKException, which records the failure,
 * may stream prompt records, and ends with a server-error record.
 */
package com.torvevia.priterio.viewer.core.rs;

import com.torvevia.priterio.viewer.core.CoreStrings;
import com.torvevia.priterio.viewer.core.EMGroupPath;
import com.torvevia.priterio.viewer.core.EMLogonInfo;
import com.torvevia.priterio.viewer.core.EMPageNumber;
import com.torvevia.priterio.viewer.core.EMParameterValue;
import com.torvevia.priterio.viewer.core.EMPromptInfo;
import com.torvevia.priterio.viewer.core.EMServerError;
import com.torvevia.priterio.viewer.core.ExportFileReader;
import com.torvevia.priterio.viewer.core.ExportSource;
import com.torvevia.priterio.viewer.core.RecordConsumer;
import com.torvevia.priterio.viewer.core.RecordRequest;
import com.torvevia.priterio.viewer.core.RecordSourceBase;
import com.torvevia.priterio.viewer.core.ReportClient;
import com.torvevia.priterio.viewer.core.StringResultReader;
import com.torvevia.priterio.viewer.core.StringResultSource;
import com.torvevia.priterio.viewer.core.TSLVReader;
import com.torvevia.report.htmlrender.ReportHTMLRendererOptions;
import com.dranetor.sdk.occa.report.data.GroupPath;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.IParameterFieldRangeValue;
import com.dranetor.sdk.occa.report.data.IParameterFieldValue;
import com.dranetor.sdk.occa.report.data.ParameterDefaultValueDisplayType;
import com.dranetor.sdk.occa.report.data.ParameterValueRangeKind;
import com.dranetor.sdk.occa.report.data.RangeValueBoundType;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.definition.ImageFormat;
import com.dranetor.sdk.occa.report.exportoptions.CharacterSeparatedValuesExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.DataOnlyExcelExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.EditableRTFExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.ExcelExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.ExportOptions;
import com.dranetor.sdk.occa.report.exportoptions.IExportOptions;
import com.dranetor.sdk.occa.report.exportoptions.PDFExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.PageBasedExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.RTFWordExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.sdk.occa.report.lib.ReportSDKLogonException;
import com.dranetor.sdk.occa.report.lib.ReportSDKParameterFieldException;
import com.dranetor.sdk.occa.report.reportsource.IDrillDownRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IFindGroupRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IFindTextRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IGetExportInfoRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IPageRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IPromptingRequestInfo;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.IReportStateInfo;
import com.dranetor.sdk.occa.report.reportsource.IRequestContext;
import com.dranetor.sdk.occa.report.reportsource.ISubreportRequestContext;
import com.dranetor.sdk.occa.report.reportsource.ITotallerNodeID;
import com.dranetor.sdk.occa.report.reportsource.ITotallerRequestContext;
import com.dranetor.sdk.occa.report.reportsource.PromptingRequestInfo;
import com.dranetor.sdk.occa.report.reportsource.SearchMode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as a record producer for both kinds of stream: as an ExportSource for export bytes and as a
 * StringResultSource for export-info text, while the inherited base holds the report client and
 * consumer.
 */
public class RSRecordSource extends RecordSourceBase implements ExportSource, StringResultSource
{
    /**
     * Receives each SDK exception and supplies the report state used when prompting for logon or
     * parameter values.
     */
    private RSReportChannel reportChannel;
    private IReportSource reportSource;
    private RecordRequest request;
    /**
     * Report state passed into every request context built here; the prompt handlers use the
     * channel's state instead.
     */
    private IReportStateInfo reportStateInfo;
    /**
     * Set when an SDK exception is handled and cleared at the start of each request; the two
     * stream-type checks below read it.
     */
    private boolean errorOccurred;
    private static final String UTF_8_ENCODING = "UTF-8";

    /**
     * The request is stored here as well as passed to the base, so the inner contexts and handlers
     * can read its command, page and search fields.
     */
    public RSRecordSource(RSReportChannel reportChannel_, ReportClient reportClient_, IReportSource reportSource_,
			  RecordRequest request_, IReportStateInfo reportStateInfo_, RecordConsumer consumer_)
    {
        super(reportClient_, request_, consumer_);
        reportChannel = reportChannel_;
        reportSource = reportSource_;
        request = request_;
        reportStateInfo = reportStateInfo_;
    }

    /**
     * The consumer is bound to this request and producer, and the request is started, before any
     * records flow, so the records and any error record belong to this request.
     */
    public void startRequest()
    {
        errorOccurred = false;
        consumer.setRequest(request);
        consumer.setProducer(this);
        request.start();
        switch (request.getCommand()) {
        case RecordRequest.GET_PAGE:
        case RecordRequest.GET_TOTALLER:
        case RecordRequest.REFRESH:
            // Page, totaller and refresh all produce the same stream format, so they share one
            // reader type.
            new TSLVReader(request, this, consumer, reportClient.getCoreStrings());
            break;
        case RecordRequest.EXPORT:
            new ExportFileReader(request, this, consumer, reportClient.getCoreStrings());
            break;
        case RecordRequest.GET_EXPORT_INFO:
            new StringResultReader(request, this, consumer, reportClient.getCoreStrings());
            break;
        default:
            // For these commands each helper makes a single SDK call and puts its result record
            // itself; any other command reaches only the close below.
            try {
                switch (request.getCommand()) {
                case RecordRequest.NAVIGATE:
                    searchForGroup();
                    break;
                case RecordRequest.GET_LASTPAGE:
                    getLastPageN();
                    break;
                case RecordRequest.SEARCH_TEXT:
                    searchForText();
                    break;
                case RecordRequest.CHART_DRILLDOWN:
                    drillOnChart();
                    break;
                }
            } catch (ReportSDKExceptionBase e) {
                // An exception still falls through to the close, so the consumer always receives
                // the terminating null after the error record.
                handleReportSDKException(e);
            }
            consumer.putNextRecord(null); //close record consumer
            break;
        }
    }

    /**
     * Picks the SDK call that matches the command. On an SDK exception it returns an empty stream,
     * so the reader sees no data, while the error is reported through the consumer.
     */
    public InputStream openInputStream()
    {
        try {
            switch (request.getCommand()) {
            case RecordRequest.GET_PAGE:
                return reportSource.getPage(new PageRequestContext(request, reportStateInfo));
            case RecordRequest.GET_TOTALLER:
                return reportSource.getTotaller(new TotallerRequestContext(request, reportStateInfo));
            case RecordRequest.REFRESH:
                // The report is refreshed first, so the page fetched next reflects the refreshed
                // data and not the cached state.
                reportSource.refresh();
                return reportSource.getPage(new PageRequestContext(request, reportStateInfo));	  
            case RecordRequest.EXPORT:
                return reportSource.export(getExportOptions(),
                    new PageRequestContext(request, reportStateInfo));
            case RecordRequest.GET_EXPORT_INFO:
                GetExportInfoRequestContext getExportInfoRequestContext =
                    new GetExportInfoRequestContext(request, reportStateInfo);
                // The two export-info values must be set before the SDK call, since this context
                // stores them only when set.
                getExportInfoRequestContext.setExportFormatName(request.getExportFormatName());
                getExportInfoRequestContext.setExportInfoType(request.getExportInfoType());
                String exportInfo = reportSource.getExportInfo(getExportInfoRequestContext);
                // The SDK returns export info as a string, which is turned into UTF-8 bytes to
                // match getContentEncoding.
                return new ByteArrayInputStream(exportInfo.getBytes(UTF_8_ENCODING));
            default:
                return null;
            }
        } catch (ReportSDKExceptionBase e) {
            handleReportSDKException(e);
            return new ByteArrayInputStream(new byte[0]);
        } catch (UnsupportedEncodingException e) {
            return new ByteArrayInputStream(new byte[0]);
	}
    }
    
    public void dispose()
    {
    }

    /**
     * Once an SDK exception is handled this returns false, telling the caller that the stream does
     * not hold export bytes.
     */
    public boolean isExportFileStream()
    {
        return errorOccurred == false;
    }
    /**
     * Follows the same flag as isExportFileStream, for the export-info string result.
     */
    public boolean isStringResultStream()
    {
        return errorOccurred == false;
    }

    public String getContentEncoding()
    {
        return UTF_8_ENCODING;
    }

    /**
     * Sends the SDK's last page number as one page-number record.
     */
    private void getLastPageN() throws ReportSDKExceptionBase
    {
        int lastPageN = reportSource.getLastPageNumber(new PageRequestContext(request, reportStateInfo));
        consumer.putNextRecord(new EMPageNumber(lastPageN));
    }

    /**
     * The page number returned by the group search is sent in the same record type as the last
     * page number.
     */
    private void searchForGroup() throws ReportSDKExceptionBase
    {
        int pageN = reportSource.findGroup(new FindGroupRequestContext(request, reportStateInfo));
        consumer.putNextRecord(new EMPageNumber(pageN));
    }

    /**
     * Searches forward, the direction fixed by FindTextRequestContext, and sends the page the SDK
     * returns.
     */
    private void searchForText() throws ReportSDKExceptionBase
    {
        int pageN = reportSource.findText(new FindTextRequestContext(request, reportStateInfo));
        consumer.putNextRecord(new EMPageNumber(pageN));
    }

    private void drillOnChart() throws ReportSDKExceptionBase
    {
        ITotallerNodeID totallerNodeID = reportSource.drillGraph(new DrillDownRequestContext(request, reportStateInfo));
        // If the click hits no chart node, the SDK returns null and no record is put; the caller
        // still closes the consumer.
        if (totallerNodeID == null) return;
        // Unboxes the SDK group path into an int array; for example, a path holding 2 and 0
        // becomes {2, 0}.
        int[] groupPath = TotallerNodeID.convertGroupPath(totallerNodeID.getGroupPath());
        consumer.putNextRecord(new EMGroupPath(groupPath, totallerNodeID.getGroupName()));
    }	

    /**
     * Maps the request's export format number to an SDK format type and matching options object;
     * an unknown number returns null.
     */
    private IExportOptions getExportOptions()
    {
        ReportExportFormat formatType;
        Object formatOptions = null;
        // Case 0 leaves formatOptions null, so no options object is set and the page range below
        // is skipped.
        switch (request.getExportFormatN()) {
        case 0: // Crystal Reports
            formatType = ReportExportFormat.priteRio;
            break;
        case 1: // Word
            formatType = ReportExportFormat.MSWord;
            formatOptions = new RTFWordExportFormatOptions();
            break;
        case 2: // Excel
            formatType = ReportExportFormat.MSExcel;
            formatOptions = new ExcelExportFormatOptions();
            break;
        case 3: // RTF
            formatType = ReportExportFormat.RTF;
            formatOptions = new RTFWordExportFormatOptions();
            break;
        case 4: // PDF
            formatType = ReportExportFormat.PDF;
            formatOptions = new PDFExportFormatOptions();
            break;
        case 5: // Excel data only
            formatType = ReportExportFormat.recordToMSExcel;
            formatOptions = new DataOnlyExcelExportFormatOptions();
            break;
        case 6: // editable RTF
            formatType = ReportExportFormat.editableRTF;
            formatOptions = new EditableRTFExportFormatOptions();
            break;
        case 7: // character separated values
            formatType = ReportExportFormat.characterSeparatedValues;
            formatOptions = new CharacterSeparatedValuesExportFormatOptions();
            break;
        default:
            return null;
        }
        // Only page-based options classes take a start and end page; the format kinds whose
        // options do not extend that class export without a page range.
        if (formatOptions instanceof PageBasedExportFormatOptions) {
            PageBasedExportFormatOptions pageOptions = (PageBasedExportFormatOptions) formatOptions;
            pageOptions.setStartPageNumber(request.getExportStartPageN());
            pageOptions.setEndPageNumber(request.getExportEndPageN());
        }
        IExportOptions exportOptions = new ExportOptions();
        exportOptions.setExportFormatType(formatType);
        exportOptions.setFormatOptions(formatOptions);
        return exportOptions;
    }

    /**
     * The flag and the channel's exception are set first, so the stream checks and the channel
     * already reflect the failure when the error record is sent.
     */
    private void handleReportSDKException(ReportSDKExceptionBase e)
    {
        errorOccurred = true;
        reportChannel.setReportSDKException(e);

        // Logon and parameter failures keep this code and suspend the request for prompting; every
        // other failure is sent with -1 after the request ends.
        int errorCode = 54;

        if (e instanceof ReportSDKLogonException) {
	    handleDatabaseLogonException();
        }
        else if (e instanceof ReportSDKParameterFieldException) {
            handleParameterFieldException();
        }
        else {
            errorCode = -1;
            request.end(e);
        }

        // The error record always comes last, after any logon or prompt records that the handlers
        // put.
        consumer.putNextRecord(new EMServerError(errorCode, e.getMessage()));
    }

    /**
     * Puts one EMLogonInfo record for each connection that the SDK reports as needing a logon; the
     * server, database, report and user names are read from each connection.
     */
    private void handleDatabaseLogonException()
    {
        /* Forward the database prompt info and suspend the request.
	 */
	request.suspend();
	
	IPromptingRequestInfo promptingRequestInfo = new PromptingRequestInfo();
	// Asks for only the logons still needed, not all connections, and includes on-demand
	// subreports, so their logons are prompted as well.
	promptingRequestInfo.setAll(false);
	promptingRequestInfo.setIncludeOndemandSubreport(true);
	promptingRequestInfo.setReportStateInfo(reportChannel.getReportStateInfo());
        try {
	    Iterator i = reportSource.getPromptDatabaseLogOnInfos(promptingRequestInfo).iterator();
	    while (i.hasNext()) {
		IConnectionInfo connection = (IConnectionInfo) i.next();
		// The three names are looked up by these attribute keys in the connection's property bag.
		String serverName = connection.getAttributes().getStringValue("Server Name");
		String databaseName = connection.getAttributes().getStringValue("Database Name");
		String subreportName = connection.getAttributes().getStringValue("ReportName");
		consumer.putNextRecord(new EMLogonInfo(serverName, databaseName, subreportName,
						       connection.getUserName()));
	    }
        } catch (ReportSDKExceptionBase e) {
	    // If listing the logons fails, the request is ended with that second exception, and the
	    // caller still puts the error record for the first one.
	    request.end(e);
        }
    }

    /**
     * Suspends the request and streams each parameter that needs a value. For each one it sends a
     * prompt-info header, then its default values, then its current values.
     */
    private void handleParameterFieldException()
    {
        request.suspend();
        CoreStrings coreStrings = reportClient.getCoreStrings();
        IPromptingRequestInfo promptingRequestInfo = new PromptingRequestInfo();
        promptingRequestInfo.setAll(false);
        promptingRequestInfo.setIncludeOndemandSubreport(true);
        promptingRequestInfo.setReportStateInfo(reportChannel.getReportStateInfo());
	try {
            Iterator i = reportSource.getPromptParameterFields(promptingRequestInfo).iterator();
	    while (i.hasNext()) {
            	IParameterField field = (IParameterField) i.next();
            	// Range limits are adjusted on the field before getRangeLimits reads its minimum
            	// and maximum.
            	RSReportChannel.fixRangeLimits(field);
            	int valueType = RSReportChannel.getValueType(field.getType());
            	Values defaultValues = field.getDefaultValues();
            	int nDefaultValues = defaultValues.size();
            	Values currentValues = field.getCurrentValues();
            	int nCurrentValues = currentValues.size();
            	// The header carries the counts of default and current values, so the consumer can
            	// tell how many value records follow; for example, 2 defaults and 1 current value
            	// give 4 records for the field.
            	consumer.putNextRecord(new EMPromptInfo(coreStrings,
                             field.getName(), field.getReportName(),
                             valueType, getRangeKind(field.getValueRangeKind()),
                             field.getAllowMultiValue(), field.getAllowNullValue(),
                             field.getDescription(),
                             field.getDefaultValueDisplayType() ==
                                ParameterDefaultValueDisplayType.displayDescriptionOnly,
                             field.getAllowCustomCurrentValues(), field.getEditMask(),
                             field.getIsOptionalPrompt(), getRangeLimits(field, valueType),
                             nDefaultValues, nCurrentValues));
                for (int n = 0; n < nDefaultValues; n++)
                    consumer.putNextRecord(convertParameterValue((IParameterFieldValue)
							       defaultValues.getValue(n), valueType));
                for (int n = 0; n < nCurrentValues; n++)
                    consumer.putNextRecord(convertParameterValue((IParameterFieldValue)
							       currentValues.getValue(n), valueType));
            }
        } catch (ReportSDKExceptionBase e) {
            request.end(e);
        }
    }

    /**
     * Range (0) and discrete-and-range (2) keep their values. Every other kind is sent as
     * discrete (1).
     */
    private static int getRangeKind(ParameterValueRangeKind kind)
    {
        // Compares the kind's int value against the SDK's int constants, so an unmatched kind
        // falls to the discrete default.
        switch (kind.value()) {
        case ParameterValueRangeKind._range:
            return EMPromptInfo.rangeValues;
        case ParameterValueRangeKind._discreteAndRange:
            return EMPromptInfo.rangeAndDiscreteValues;
        default:
            return EMPromptInfo.discreteValues;
        }
    }

    /**
     * Builds one range value from the field's minimum and maximum. A missing bound becomes null
     * with its inclusive flag false; for example, a minimum of 1 with no maximum gives lower 1
     * included and upper absent.
     */
    private EMParameterValue getRangeLimits(IParameterField field, int valueType)
    {
        // String parameters have their limits converted as numbers, not as strings.
        if (valueType == EMPromptInfo.STRING)
            valueType = EMPromptInfo.NUMBER;
        IParameterFieldDiscreteValue minimum = field.getMinimumValue();
        Object lowerBound = (minimum == null ? null: minimum.getValue());
        IParameterFieldDiscreteValue maximum = field.getMaximumValue();
        Object upperBound = (maximum == null ? null: maximum.getValue());
        return EMParameterValue.fromObjects(reportClient.getCoreStrings(), valueType, lowerBound,
                lowerBound != null, null, upperBound, upperBound != null, null);
    }

    /**
     * Discrete values keep their description; range values carry each bound's inclusive flag and
     * no descriptions. A value of any other kind returns null.
     */
    private EMParameterValue convertParameterValue(IParameterFieldValue value, int valueType)
    {
	if (value instanceof IParameterFieldDiscreteValue) {
            IParameterFieldDiscreteValue discreteValue = (IParameterFieldDiscreteValue) value;
            return EMParameterValue.fromObject(reportClient.getCoreStrings(),
                    valueType, discreteValue.getValue(), discreteValue.getDescription());
	}
	else if (value instanceof IParameterFieldRangeValue) {
	    IParameterFieldRangeValue rangeValue = (IParameterFieldRangeValue) value;
            return EMParameterValue.fromObjects(reportClient.getCoreStrings(),
                     valueType, rangeValue.getBeginValue(),
                     rangeValue.getLowerBoundType() == RangeValueBoundType.inclusive,
                     null, rangeValue.getEndValue(),
                     rangeValue.getUpperBoundType() == RangeValueBoundType.inclusive, null);
	}
        return null;
    }

    /**
     * Holds what is common to every SDK call: the report state, an optional subreport context, an
     * optional drill-down node and the client capability bag. All are derived from the request
     * when the context is built.
     */
    private static class RequestContext implements IRequestContext
    {
        RecordRequest recordRequest;
        private IReportStateInfo reportStateInfo;
        private ISubreportRequestContext subreportRequestContext;
        private ITotallerNodeID totallerNodeID;
        private PropertyBag clientCapability;

        public RequestContext(RecordRequest recordRequest_, IReportStateInfo reportStateInfo_)
        {
            recordRequest = recordRequest_;
            reportStateInfo = reportStateInfo_;
            // Subreport and drill-down contexts are made only when the request carries a subreport
            // ID or drill-down path; otherwise the SDK gets null.
            subreportRequestContext = recordRequest.getSubreportID() == null ? null: new SubreportRequestContext(recordRequest);
            totallerNodeID = recordRequest.getDrillDownGroupPath() == null ? null: new TotallerNodeID(recordRequest.getDrillDownGroupPath());
            clientCapability = new PropertyBag();
            if (recordRequest.getClientCapability() != null)
                clientCapability.putAll(recordRequest.getClientCapability());
            // When the page may not omit redundant bitmaps, the image format capability is set to
            // bitmap; this overrides any value copied from the request's own capabilities.
            if (!recordRequest.pageCanOmitRedundantBitmaps())
                clientCapability.putIntValue("ImageFormat", ImageFormat.bitmap.value());
        }

        public ISubreportRequestContext getSubreportRequestContext()
    	{
    	    return subreportRequestContext;
    	}
    	/**
    	 * This setter and the others below it leave the stored values unchanged, so the context
    	 * always reflects the request it was built from.
    	 */
    	public void setSubreportRequestContext(ISubreportRequestContext subreportRequestContext_)
    	{
    	}
        public ITotallerNodeID getTotallerNodeID()
        {
            return totallerNodeID;
        }
        public void setTotallerNodeID(ITotallerNodeID totallerNodeID_)
        {
        }
        public IReportStateInfo getReportStateInfo()
        {
            return reportStateInfo;
        }
        public void setReportStateInfo(IReportStateInfo stateInfo_)
        {
        }
        public PropertyBag getClientCapability()
        {
            return clientCapability;

        }
        public void setClientCapability(PropertyBag clientCapability_)
        {
        }
        /**
         * Always asks the SDK to fetch from the server, not to reuse a cached result.
         */
        public boolean getFetchFromServer()
        {
            return true;
        }
        public void setFetchFromServer(boolean fetch)
        {
        }
    }

    /**
     * Reads the subreport ID from the request on every call, except the containing group path,
     * which is converted once in the constructor.
     */
    private static class SubreportRequestContext implements ISubreportRequestContext
    {
        private RecordRequest recordRequest;
        private final ITotallerNodeID totallerNodeID;

        public SubreportRequestContext(RecordRequest recordRequest_)
        {
            recordRequest = recordRequest_;
            // A null containing group path gives a null node, not an empty path.
            totallerNodeID = recordRequest.getSubreportID().getContainingLogicalGroupPath() == null? null:
                new TotallerNodeID(recordRequest.getSubreportID().getContainingLogicalGroupPath());
    	}
        public int getPageNumber()
        {
            return recordRequest.getSubreportID().getContainingPageN();
        }
        public void setPageNumber(int pageNumber)
        {
        }
        public String getSubreportName()
    	{
    	    return recordRequest.getSubreportID().getSubreportName();
    	}
        public void setSubreportName(String subreportName)
    	{
    	}
    	public ITotallerNodeID getTotallerNodeID()
    	{
    	    return totallerNodeID;
    	}
    	public void setTotallerNodeID(ITotallerNodeID totallerNodeID_)
    	{
    	}
        public int getXOffset()
        {
            // With no clicked point, both offsets are 0.
            return recordRequest.getSubreportID().getClickedPoint() == null?
                0: recordRequest.getSubreportID().getClickedPoint().x;
        }
        public void setXOffset(int xOffset)
    	{
    	}
        public int getYOffset()
        {
            return recordRequest.getSubreportID().getClickedPoint() == null?
                0: recordRequest.getSubreportID().getClickedPoint().y;
        }
        public void setYOffset(int yOffset)
    	{
    	}
        public int getPrintRecordNumber()
        {
            return recordRequest.getSubreportID().getPrintRecordNumber();
        }
    	public void setPrintRecordNumber(int printRecordNumber_)
    	{
    	}
    }

    /**
     * Holds a group path built from an int array; the name and name-path getters return empty
     * strings, and the setters leave the path unchanged.
     */
    private static class TotallerNodeID implements ITotallerNodeID
    {
    	private final IGroupPath groupPath;

        /**
         * Boxes each level index in order, so {2, 0} becomes a path with the Integers 2 then 0.
         */
        public TotallerNodeID(int[] groupPath_)
    	{
    	    groupPath = new GroupPath();
    	    for (int i = 0; i < groupPath_.length; i++)
    		groupPath.add(new Integer(groupPath_[i]));
    	}
    	public String getGroupName()
    	{
    	    return "";
    	}
    	public void setGroupName(String groupName)
    	{
    	}
        public String getGroupNamePath()
        {
            return "";
        }
        public void setGroupNamePath(String groupName)
    	{
    	}
        public IGroupPath getGroupPath()
        {
            return groupPath;
        }
        public void setGroupPath(IGroupPath groupPath_)
    	{
    	}
    	
    	/**
    	 * The reverse of the constructor: each element is cast to Integer, so a path holding any
    	 * other type throws ClassCastException.
    	 */
    	public static int[] convertGroupPath(IGroupPath groupPath)
        {
            // A null path gives null, which drillOnChart passes on in the EMGroupPath record.
            if (groupPath == null) return null;
            int nLevels = groupPath.size();
            int[] groupPath_ = new int[nLevels];
            for (int i = 0; i < nLevels; i++)
                groupPath_[i] = ((Integer)groupPath.get(i)).intValue();
            return groupPath_;
        }
    }

    /**
     * Adds the page number and the incomplete-page choices, all taken from the request; HTML
     * fetching is always off, with no render options.
     */
    private static class PageRequestContext extends RequestContext implements IPageRequestContext
    {
    	public PageRequestContext(RecordRequest recordRequest_, IReportStateInfo reportStateInfo_)
    	{
    	    super(recordRequest_, reportStateInfo_);
    	}
        public int getPageNumber() {
            return recordRequest.getPageN();
        }
    	public void setPageNumber(int pageNumber) {
    	}
        public void setAllowIncompletePage(boolean allowIncompletePage) {
    	}
    	/**
    	 * Placeholders allowed on the request means the SDK may return a page before it is
    	 * complete.
    	 */
    	public boolean IsAllowIncompletePage() {
    	    return recordRequest.pageCanHavePlaceholders();
    	}
    	public void setAllowIncompletePageCount(boolean allowIncompletePageCount) {
    	}
    	public boolean IsAllowIncompletePageCount() {
            return recordRequest.pageCanOmitPageCount();
    	}
    	public void setFetchPageAsHTML(boolean fetchPageAsHTML) {
    	}
        public boolean IsFetchPageAsHTML() {
            return false;
        }
        public void setHTMLPageRenderOptions(ReportHTMLRendererOptions options) {
        }
        public ReportHTMLRendererOptions getHTMLPageRenderOptions() {
            return null;
        }
    }

    /**
     * Converts the request's search group path into an SDK path once, at construction.
     */
    private static class FindGroupRequestContext extends RequestContext implements IFindGroupRequestContext
    {
        private final IGroupPath searchGroupPath;

        public FindGroupRequestContext(RecordRequest recordRequest_, IReportStateInfo reportStateInfo_)
    	{
    	    super(recordRequest_, reportStateInfo_);
            int[] searchGroupPath_ = recordRequest.getSearchGroupPath();

            searchGroupPath = new GroupPath();
    	    // The request's search group path must not be null, as its length is read here; an
    	    // empty array gives an empty path.
    	    for (int i = 0; i < searchGroupPath_.length; i++)
    		searchGroupPath.add(new Integer(searchGroupPath_[i]));
    	}
    	public IGroupPath getGroupPath()
        {
            return searchGroupPath;
        }
    	public void setGroupPath(IGroupPath groupPath_)
    	{
    	}
    }

    /**
     * Uses the page context, so the text search starts from the request's page number.
     */
    private static class FindTextRequestContext extends PageRequestContext implements IFindTextRequestContext
    {
        public FindTextRequestContext(RecordRequest recordRequest_, IReportStateInfo reportStateInfo_)
        {
            super(recordRequest_, reportStateInfo_);
        }
        public String getText() {
            return recordRequest.getSearchString();
        }
    	public void setText(String text) {
    	}
        /**
         * The search direction is always forward.
         */
        public SearchMode getSearchDirection() {
            return SearchMode.forward;
        }
    	public void setSearchDirection(SearchMode searchDirection) {
    	}
    }

    /**
     * The drill position comes from the request's coordinate, which must be present when either
     * getter is called.
     */
    private static class DrillDownRequestContext extends PageRequestContext implements IDrillDownRequestContext
    {
        public DrillDownRequestContext(RecordRequest recordRequest_, IReportStateInfo reportStateInfo_)
        {
            super(recordRequest_, reportStateInfo_);
        }
        public int getXPosition() {
            return recordRequest.getCoord().x;
        }
    	public void setXPosition(int xPosition) {
    	}
        public int getYPosition() {
            return recordRequest.getCoord().y;
        }
    	public void setYPosition(int yPosition) {
    	}
    }

    /**
     * Gives only fixed defaults for the totaller window: null counts and root path, and zero for
     * the level and starting child values.
     */
    private static class TotallerRequestContext extends RequestContext implements ITotallerRequestContext
    {
        public TotallerRequestContext(RecordRequest recordRequest_, IReportStateInfo reportStateInfo_)
    	{
    	    super(recordRequest_, reportStateInfo_);
    	}
        public ArrayList getMaxNodeCounts() {
    	    return null;
    	}
    	public void setMaxNodeCounts(ArrayList maxNodeCounts) {
    	}
        public int getNumberLevelsPastRoot() {
    	    return 0;
    	}
    	public void setNumberLevelsPastRoot(int numberLevelsPastRoot) {
    	}
        public IGroupPath getRootGroupPath() {
    	    return null;
    	}
    	public void setRootGroupPath(IGroupPath rootGroupPath) {
    	}
        public int getStartingChildNumber() {
    	    return 0;
    	}
    	public void setStartingChildNumber(int startingChildNumber) {
    	}
    }

    /**
     * Unlike the other contexts, its two setters store their values; openInputStream sets both
     * before calling the SDK.
     */
    private static class GetExportInfoRequestContext extends RequestContext implements IGetExportInfoRequestContext
    {
        private String exportFormatName;
        private String exportInfoType;

        public String getExportInfoType()
        {
            return exportInfoType;
        }
    	public void setExportInfoType(String exportInfoType)
        {
    	    this.exportInfoType = exportInfoType;
    	}
        public String getExportFormatName()
        {
            return exportFormatName;
        }
    	public void setExportFormatName(String exportFormatName)
        {
    	    this.exportFormatName = exportFormatName;
    	}

        public GetExportInfoRequestContext(RecordRequest recordRequest_, IReportStateInfo reportStateInfo_)
    	{
    	    super(recordRequest_, reportStateInfo_);
    	}
    }
}
