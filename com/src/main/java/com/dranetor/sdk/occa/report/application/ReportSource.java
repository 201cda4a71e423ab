/*
 * Turns viewing, export, search, drill-down, prompting and rowset requests on a client report
 * document into numbered requests sent through the inherited send call, and turns the replies back
 * into streams, page numbers and SDK objects. Most public operations first check a user right,
 * then apply the caller's report state (logon info, selection formulas, parameter values,
 * interactive sorts) through setReportStateInfo, then build a request whose group path falls back
 * to an empty one. Each operation checks the reply type and raises a ReportSDKException when it is
 * not the expected one. Behaviour splits on the engine type: crpe changes go to local controllers
 * with undo recording paused, while jrc changes are sent to the server as commands. The document
 * attached by setApp is state shared by nearly every method, and two fields keep prompting answers
 * between calls so later prompts can reuse them.
 */
package com.dranetor.sdk.occa.report.application;

import com.torvevia.report.htmlrender.ReportHTMLRenderResult;
import com.torvevia.sdk.erom.remoteagent.commands.SetDBCredentialCommand;
import com.torvevia.sdk.erom.remoteagent.commands.SetParameterValuesCommand;
import com.torvevia.sdk.erom.remoteagent.commands.SetSelectionFormulasCommand;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.FetchFieldsOptions;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.FetchDataDocumentRequest;
import com.dranetor.proxy.remoteagent.FetchPageNumberFormat;
import com.dranetor.proxy.remoteagent.FetchReportPartRequest;
import com.dranetor.proxy.remoteagent.FetchReportViewingRequest;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.SearchReportRecordRequest;
import com.dranetor.proxy.remoteagent.SearchReportRecordResult;
import com.dranetor.sdk.occa.report.data.Alerts;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.ConstantValue;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Filter;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.GroupPath;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.TopNSort;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.definition.IReportPartID;
import com.dranetor.sdk.occa.report.definition.ReportDefinition;
import com.dranetor.sdk.occa.report.definition.ReportPartID;
import com.dranetor.sdk.occa.report.definition.ReportPartIDs;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.document.IReportOptions;
import com.dranetor.sdk.occa.report.document.ReportDocument;
import com.dranetor.sdk.occa.report.exportoptions.ExportOptions;
import com.dranetor.sdk.occa.report.exportoptions.ExportOptionsList;
import com.dranetor.sdk.occa.report.exportoptions.IExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.IExportOptions;
import com.dranetor.sdk.occa.report.exportoptions.IPaginatedTextExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.ITextExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.PropertyBags;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.sdk.occa.report.lib.ReportSDKInvalidParameterFieldCurrentValueException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKParameterFieldException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.sdk.occa.report.lib.StringHelper;
import com.dranetor.sdk.occa.report.reportsource.DestinationPageInfo;
import com.dranetor.sdk.occa.report.reportsource.IAdvancedReportSource;
import com.dranetor.sdk.occa.report.reportsource.IDrillDownRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IDrillReportPartRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IFindGroupRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IFindTextRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IGetExportInfoRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IPageRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IPromptingRequestInfo;
import com.dranetor.sdk.occa.report.reportsource.IReportPartNavigationRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IReportPartNavigationResult;
import com.dranetor.sdk.occa.report.reportsource.IReportPartRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.IReportSourceRowsetProvider;
import com.dranetor.sdk.occa.report.reportsource.IReportStateInfo;
import com.dranetor.sdk.occa.report.reportsource.IRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IRequestContextBase;
import com.dranetor.sdk.occa.report.reportsource.ISortInfo;
import com.dranetor.sdk.occa.report.reportsource.ISubreportRequestContext;
import com.dranetor.sdk.occa.report.reportsource.ITotallerNodeID;
import com.dranetor.sdk.occa.report.reportsource.ITotallerRequestContext;
import com.dranetor.sdk.occa.report.reportsource.PromptingRequestInfo;
import com.dranetor.sdk.occa.report.reportsource.ReportInfo;
import com.dranetor.sdk.occa.report.reportsource.ReportPartNavigationResult;
import com.dranetor.sdk.occa.report.reportsource.ReportStateInfo;
import com.dranetor.sdk.occa.report.reportsource.SearchMode;
import com.dranetor.sdk.occa.report.reportsource.SortInfos;
import com.dranetor.sdk.occa.report.reportsource.TotallerNodeID;
import com.dranetor.sdk.prompting.IPromptEngine;
import com.dranetor.sdk.prompting.IPromptingFeedback;
import com.dranetor.sdk.prompting.IPromptingInfoProvider;
import com.dranetor.sdk.prompting.IPromptingOption;
import com.dranetor.sdk.prompting.IPromptingResolveUnits;
import com.dranetor.sdk.prompting.IPromptingResult;
import com.dranetor.sdk.prompting.IPromptingUnits;
import com.dranetor.sdk.prompting.PromptingException;
import com.dranetor.sdk.prompting.PromptingUnits;
import com.dranetor.sdk.prompting.report.PromptingInfoProvider;
import com.dranetor.sdk.prompting.report.PromptingInfoProviderFactory;
import com.dranetor.sdk.prompting.report.Util;
import com.dranetor.undomanager.UndoManager;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLObjectSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * IReportSource implementation.
 *
 */
public class ReportSource extends ControllerBase implements IReportSource, IAdvancedReportSource, IReportSourceRowsetProvider, IPromptEngine {
    /**
     * Document that supplies the data definition, controllers, options and modified flag used
     * throughout; it is assigned by setApp after construction, and most methods dereference it
     * without a null check, so setApp must run before them. The field getters near the end return
     * null while it is unset.
     */
    private ReportClientDocument m_app;
    /**
     * Created on first use by makeXMLObjectSerializer and reused afterwards with a reset before
     * each reuse, so one serializer instance serves all prompting calls made on this object.
     */
    private XMLObjectSerializer m_xmlSerializer = null;
    /**
     * Accumulates the units resolved by resolveParamPromptingResult on the non-jrc path; later
     * getParamPromptingInfo calls apply these earlier answers to freshly fetched units. Stays null
     * until the first resolve call that passes IPromptingResolveUnits.
     */
    private IPromptingUnits m_resolvedPromptingUnits = null;
    /**
     * Parameter values collected on the jrc path of resolveParamPromptingResult; when not empty
     * they are attached under RSParameterValues to the next jrc getParamPromptingInfo reply, so
     * the caller sees values entered earlier.
     */
    private final com.dranetor.sdk.occa.report.data.Fields<IParameterField> m_PromptingParameterValues = new com.dranetor.sdk.occa.report.data.Fields<IParameterField>();

    /**
     * Resource keys looked up through SDKResourceManager to build localized prompting error
     * messages for processPrompting and startPrompting.
     */
    private static final String ERR_PROCESS_PROMPTING_FAIL = "Error_ProcessPromptingFail";
    private static final String ERR_START_PROMPTING_FAIL = "Error_StartPromptingFail";

    /**
     * Input stream over the temporary export file that removes the file once the reader closes it,
     * so a finished chunked export does not leave its file on disk after the caller is done with
     * the stream.
     */
    private static class FileInputStreamDeleteOnClose extends FileInputStream {
        File outputFile;

        public FileInputStreamDeleteOnClose(File file) throws FileNotFoundException, SecurityException {
            super(file);
            outputFile = file;
        }

        /**
         * The stream is closed before the delete so the file is no longer held open by this stream
         * when removal is attempted.
         */
        public void close() throws IOException {
            super.close();
            outputFile.delete();
        }
    }

    /**
     * Creates an empty temporary file for one chunked export and marks it for removal at JVM exit,
     * as a second cleanup path if the returned stream is never closed. An IOException during
     * creation is reported as a ReportSDKException.
     */
    private File getUniqueTempFileExportHelper(String exportFilename) throws ReportSDKException {
        File tempFile = null;

        try {
            tempFile = File.createTempFile("crx", "");
            tempFile.deleteOnExit();
        } catch (IOException e) {
            ReportSDKException.throwReportSDKException("CRSDK00002613", -2147215357, "Can not create temp file");
        }

        return tempFile;
    }

    /**
     * Package-private constructor; the document is attached afterwards through setApp, before any
     * other call.
     */
    ReportSource() {
    }

    void setApp(ReportClientDocument app) {
        m_app = app;
    }

    /**
     * Parses a page number that the server returns as a byte array of characters: only '-' and
     * ASCII digits are kept, all other bytes are skipped, and the kept text goes to
     * Integer.parseInt. Bytes spelling "Page 12" give 12 and "-3" gives -3. A reply with no digit
     * makes parseInt throw NumberFormatException, as does a number beyond the int range.
     */
    private int convertToInt(IByteArray bArray) {
        StringBuffer strResult = new StringBuffer();

        byte[] bytes = bArray.getBytes();
        int nChars = bytes.length;
        int ch;

        for (int idx = 0; idx < nChars; idx++) {
            ch = (int) bytes[idx];
            if (ch == '-') {
                strResult.append('-');
            } else if (ch >= '0' && ch <= '9') {
                // ch - '0' is an int, so append writes its decimal text, which for the values 0 to
                // 9 is the same single digit character.
                strResult.append(ch - '0');
            }
        }

        return Integer.parseInt(strResult.toString());
    }

    @Override
    public void dispose() {
    }

    /**
     * Shared body of graph drill-down: applies the caller's report state, builds a viewing request
     * with the current group path, parameter fields, page number, click position and subreport
     * context, and sends it under the given request id. A PropertyBag reply becomes a totaller
     * node id, a null reply returns null, and any other reply type raises a ReportSDKException.
     */
    private ITotallerNodeID drillDown(IDrillDownRequestContext drillDownRequestContext, int requestID) throws ReportSDKException {
        if (drillDownRequestContext == null) {
            throw new ReportSDKNullPointerException("CRSDK00001285", this.getProductLocale());
        }

        // State is applied before the request is built, so the parameter fields read below already
        // carry the values from the caller's state.
        this.setReportStateInfo(drillDownRequestContext.getReportStateInfo());

        FetchReportViewingRequest cRequest = new FetchReportViewingRequest();

        // get the incoming totalernodeID if possible
        ITotallerNodeID totallerNodeId = drillDownRequestContext.getTotallerNodeID();
        IGroupPath cGroupPath = null;
        if (totallerNodeId != null) {
            cGroupPath = totallerNodeId.getGroupPath();
        }

        // A missing node, or a node without a path, falls back to an empty GroupPath, so the
        // request carries a path in both cases.
        if (cGroupPath == null) {
            cGroupPath = new GroupPath();
        }
        cRequest.setGroupPath(cGroupPath);

        // add the parameter fields list
        Fields<IParameterField> fields = getParameterFields();
        cRequest.setParameterFields(fields);

        int lPageNumber = drillDownRequestContext.getPageNumber();
        cRequest.setPageN(lPageNumber);

        // The drill target is located by this X/Y position within the page number set above.
        cRequest.setXOffset(drillDownRequestContext.getXPosition());

        cRequest.setYOffset(drillDownRequestContext.getYPosition());

        fillSubreportContext(drillDownRequestContext, cRequest);

        Object result;
        int reqOptions = 0;
        result = sendRequest(requestID, reqOptions, (IXMLSerializable) cRequest);

        // get the result back
        if (result != null) {
            if (result instanceof PropertyBag) {
                PropertyBag pBag = (PropertyBag) result;
                return getTotallerNodeIDFromResult(pBag);
            } else {
                ReportSDKException.throwReportSDKException("CRSDK00000608", -2147215357, "");
            }
        }

        return null;
    }

    /**
     * Perform a drill-down on the specified graph.
     *
     * @param drillDownRequestContext
     *            Used to uniquely identify the object to drill-down on
     * @return totalernodeid pointing to the node represented by the drilled down
     *         field.
     */
    @Override
    public ITotallerNodeID drillGraph(IDrillDownRequestContext drillDownRequestContext) throws ReportSDKException {
        // The right is checked before any state is applied, so a caller without view rights leaves
        // the document unchanged; the drill itself is the shared drillDown body with the graph's
        // own request id.
        checkViewReportRight();
        return drillDown(drillDownRequestContext, 208);
    }

    /**
     * Perform a drill-down on the specified report part.
     *
     * @param requestContext,
     *            used to uniquely identify the object to drill-down on
     * @return totalernode ID pointing to the node represented by the drilled down
     *         part
     */
    @Override
    public ITotallerNodeID drillReportPart(IDrillReportPartRequestContext requestContext) throws ReportSDKException {
        checkViewReportRight();
        if (requestContext == null) {
            throw new ReportSDKNullPointerException("CRSDK00001286", this.getProductLocale());
        }

        setReportStateInfo(requestContext.getReportStateInfo());

        // The request is an ordinary report-part request plus the drill offsets; the reply is
        // converted the same way as in drillDown.
        FetchReportPartRequest request = this.fillDrillReportPartRequest(requestContext);

        Object result;
        int reqOptions = 0;
        result = sendRequest(263, reqOptions, (IXMLSerializable) request);

        if (result != null) {
            if (result instanceof PropertyBag) {
                PropertyBag resultBag = (PropertyBag) result;
                return getTotallerNodeIDFromResult(resultBag);
            } else {
                ReportSDKException.throwReportSDKException("CRSDK00000609", -2147215357, "");
            }
        }

        return null;
    }

    /**
     * Copies GroupName, GroupNamePath and GroupPath from a reply bag into a new node id; a missing
     * key, or a GroupPath value of another type, leaves that property unset rather than failing.
     */
    private ITotallerNodeID getTotallerNodeIDFromResult(PropertyBag resultBag) {
        TotallerNodeID totallerNodeID = new TotallerNodeID();

        Object objGroupName = resultBag.get("GroupName");
        if (objGroupName != null) {
            totallerNodeID.setGroupName(objGroupName.toString());
        }

        Object objGroupNamePath = resultBag.get("GroupNamePath");
        if (objGroupNamePath != null) {
            totallerNodeID.setGroupNamePath(objGroupNamePath.toString());
        }

        Object objGroupPath = resultBag.get("GroupPath");
        if ((objGroupPath != null) && (objGroupPath instanceof IGroupPath)) {
            totallerNodeID.setGroupPath((IGroupPath) objGroupPath);
        }

        return totallerNodeID;
    }

    /**
     * Export the report
     *
     * @param exportOptions
     *            ExportOptions object containing information about how to export the
     *            report
     * @param requestContext
     *            request context
     * @return stream containing the exported report
     */
    @Override
    public InputStream export(IExportOptions exportOptions, IRequestContext requestContext) throws ReportSDKException {
        // The public export entry points set the use-default flag on concrete ExportOptions before
        // exporting; package callers of exportInternal keep whatever flag they set themselves.
        if (exportOptions instanceof ExportOptions) {
            ((ExportOptions) exportOptions).setUseDefault(true);
        }
        // Without an output stream the export comes back as a stream: in memory for jrc, over a
        // self-deleting temporary file for chunked crpe exports.
        return exportInternal(exportOptions, requestContext, null);
    }

    @Override
    public void export(IExportOptions exportOptions, IRequestContext requestContext, OutputStream os) throws ReportSDKException {
        if (exportOptions instanceof ExportOptions) {
            ((ExportOptions) exportOptions).setUseDefault(true);
        }

        // The stream that exportInternal may return is not passed on here; jrc output and raw CSV
        // replies reach the caller through os.
        exportInternal(exportOptions, requestContext, os);
    }

    /**
     * Validates the options against the engine, applies state and builds one viewing request, then
     * fetches the export in one of two ways. jrc returns the whole export in a single byte-array
     * reply. crpe may split the export into chunks that are requested repeatedly and appended to a
     * temporary file, whose stream is returned; that file is removed when the stream is closed or
     * when any step fails. Returns null when the output went to os.
     */
    InputStream exportInternal(IExportOptions exportOptions, IRequestContext requestContext, OutputStream os) throws ReportSDKException {
        // Each engine accepts only its own text option type: crpe rejects paginated text options
        // and the paginated text, paginated Ttx and MHTML formats, while jrc rejects plain text
        // options and the plain and tab-separated text formats. These checks run before rights or
        // state are touched.
        ReportEngineType engineType = this.getEngineType();

        // check the text export options type
        if ((engineType == ReportEngineType.crpe &&
                exportOptions instanceof IPaginatedTextExportFormatOptions) ||
                (engineType == ReportEngineType.jrc &&
                        exportOptions instanceof ITextExportFormatOptions)) {
            String key = "Error_InvalidTextExportOptions";
            ReportSDKException.throwReportSDKException("CRSDK00002488", -2147213263, SDKResourceManager.getString(key, this.getProductLocale()));
        }

        // check ExportFormatType
        if ((engineType == ReportEngineType.crpe) &&
                (exportOptions.getExportFormatType() == ReportExportFormat.paginatedTxt ||
                        exportOptions.getExportFormatType() == ReportExportFormat.paginatedTtx ||
                        exportOptions.getExportFormatType() == ReportExportFormat.MHTML)) {
            String key = "Error_InvalidTextExportFormatType";
            ReportSDKException.throwReportSDKException("CRSDK00002502", -2147213263, SDKResourceManager.getString(key, this.getProductLocale()));
        }

        if (engineType == ReportEngineType.jrc &&
                (exportOptions.getExportFormatType() == ReportExportFormat.text ||
                 exportOptions.getExportFormatType() == ReportExportFormat.tabSeparatedText)) {
            String key = "Error_InvalidTextExportFormatType";
            ReportSDKException.throwReportSDKException("CRSDK00002503", -2147213263, SDKResourceManager.getString(key, this.getProductLocale()));
        }

        // Export rights are checked after option validation, so invalid options are reported even
        // to a caller who lacks export rights.
        checkExportReportRight();

        setReportStateInfo(requestContext.getReportStateInfo());

        FetchReportViewingRequest cRequest = new FetchReportViewingRequest();

        ReportExportFormat exportFormat = exportOptions.getExportFormatType();
        cRequest.setExportFormat(exportFormat.value());

        cRequest.setGroupPath(getExportGroupPath(requestContext));

        Fields<IParameterField> fields = getParameterFields();
        cRequest.setParameterFields(fields);

        fillSubreportContext(requestContext, cRequest);

        // Format options are validated with the product locale before being attached to the
        // request; null format options are allowed and passed on as null.
        IExportFormatOptions formatOptions = (IExportFormatOptions) exportOptions.getFormatOptions();
        if (formatOptions != null) {
            formatOptions.checkValidity(this.getProductLocale());
        }

        cRequest.setExportFormatOptions(formatOptions);
        if (exportOptions instanceof ExportOptions) {
            cRequest.setUseDefaultExportOptions(((ExportOptions) exportOptions).getUseDefault());
        }

        // jrc path: the output stream and the client capability travel with the request, and the
        // reply is expected as one byte array.
        if (engineType != ReportEngineType.crpe) { // jrc
            cRequest.setExportOutputStream(os);

            if (requestContext != null) {
                cRequest.setClientCapability(requestContext.getClientCapability());
            }

            int reqOptions = 0;
            Object result = sendRequest(134, reqOptions, (IXMLSerializable) cRequest);
            if (null != result) {
                try {
                    byte[] bArray = ((IByteArray) result).getBytes();
                    // When os is given the bytes are written there and null is returned, otherwise
                    // they are wrapped in an in-memory stream. A reply that is not an IByteArray
                    // is reported as a ReportSDKException rather than a ClassCastException; a null
                    // reply falls through to the final return null.
                    if (os != null) {
                        os.write(bArray);
                        return null;
                    } else {
                        return new ByteArrayInputStream(bArray);
                    }
                } catch (IOException e) {
                    ReportSDKException.throwReportSDKException("CRSDK00000610", -2147215357, "");
                } catch (ClassCastException e) {
                    ReportSDKException.throwReportSDKException("CRSDK00000611", -2147215357, "");
                }
            }
        } else { // crpe
            // crpe chunk state: exportFilename and exportStartByte hold the server's target file
            // and offset, the old copies keep the previous round's values for comparison, and
            // exportOptionsEx is the capability bag telling the server where to resume.
            String exportFilename = "";
            int exportStartByte = 0;
            int exportTotalBytes = 0;
            File outputFile = null;
            FileOutputStream fs = null;
            PropertyBag exportOptionsEx = new PropertyBag();
            String oldExportFilename = null;
            int totalBytesWritten = 0;
            int oldExportStartByte = 0;

            // The first request reports zero total bytes and no start byte, and tells the server
            // the client can receive the export split into pieces.
            exportOptionsEx.putIntValue("XTOTALBYTES", exportTotalBytes);
            exportOptionsEx.putBooleanValue("XSUPPORTSPLITTING", true); 

            try {
                // fetch the exported file part by part into a temp file
                do {
                    // The same capability bag is attached on every round, carrying the offset,
                    // total and target file recorded after the previous chunk.
                    cRequest.setClientCapability(exportOptionsEx);

                    PropertyBag resultBag = null;

                    Object resultObj = null;
                    int reqOptions = 0;
                    resultObj = sendRequest(134, reqOptions, (IXMLSerializable) cRequest);

                    if (resultObj != null && resultObj instanceof PropertyBag) {
                        resultBag = (PropertyBag) resultObj;
                    } else {

                        // For CSV exports the server may answer with raw bytes instead of a chunk
                        // bag. These are returned directly when no output stream was given;
                        // otherwise they are written to the output stream.
                        if (exportOptions.getExportFormatType() == ReportExportFormat.characterSeparatedValues) {
                            byte[] bArray = ((IByteArray) resultObj).getBytes();
                            if (os == null) {
                                return new ByteArrayInputStream(bArray);
                            }
                            os.write(bArray);
                            return null;
                        }

                        // Any other reply shape aborts the export; inside this try the exception
                        // is caught below and reported again under the temp-file error code.
                        ReportSDKException.throwReportSDKException("CRSDK00000614", -2147215357, "");
                    }

                    // The server restates the total size, the target file name and the start
                    // offset of the chunk in every reply.
                    exportTotalBytes = resultBag.getIntValue("TotalBytes");

                    oldExportFilename = exportFilename;
                    exportFilename = resultBag.getStringValue("TargetFileName");

                    oldExportStartByte = exportStartByte;
                    exportStartByte = resultBag.getIntValue("StartByte");

                    // oldExportStartByte holds the offset already advanced past the last chunk, so
                    // a different file name or start offset means the server began the export
                    // again: the partial temp file is closed and deleted and the byte count
                    // restarts. On the first round the initial empty name differs from the
                    // server's name, but nothing is open yet, so only the counter is reset.
                    if (oldExportFilename != null && (!oldExportFilename.equals(exportFilename) || oldExportStartByte != exportStartByte)) { // server cleaned up
                        if (fs != null) {
                            fs.close();
                            fs = null;
                        }

                        if (outputFile != null) {
                            outputFile.delete();
                            outputFile = null;
                        }

                        totalBytesWritten = 0;
                    }

                    // A chunk that starts at offset 0 begins a new temp file opened for appending;
                    // later chunks are appended to the file that is already open.
                    if (exportStartByte == 0) {
                        outputFile = getUniqueTempFileExportHelper(exportFilename);
                        fs = new FileOutputStream(outputFile, true);
                    }

                    Object result = resultBag.get("FileByteArray");
                    byte[] arr = ((IByteArray) result).getBytes();
                    fs.write(arr);

                    // Example with a 2500-byte export sent in 1000-byte chunks: the offset moves
                    // 0, 1000, 2000, 2500, and after the third write 2500 is no longer below the
                    // total, so the loop stops.
                    totalBytesWritten += arr.length;
                    exportStartByte += arr.length;

                    // These values go out with the next request so the server sends the chunk that
                    // follows the bytes already stored.
                    exportOptionsEx.putIntValue("XSTARTBYTE", exportStartByte);
                    exportOptionsEx.putIntValue("XTOTALBYTES", exportTotalBytes);
                    exportOptionsEx.putStringValue("XSTARGETFILE", exportFilename);
                    exportOptionsEx.putBooleanValue("XSUPPORTSPLITTING", true);

                } while (exportStartByte < exportTotalBytes);
                // The writer is closed and cleared before the stream is opened, so the finally
                // block does not close it a second time.
                fs.close();
                fs = null;

                // The temp file now belongs to the returned stream: closing that stream deletes
                // the file.
                return new FileInputStreamDeleteOnClose(outputFile);
            } catch (Throwable e) {
                if (outputFile != null) {
                    outputFile.delete();
                }
                String errorString = "Can not create temp file: " + e.getLocalizedMessage();
                ReportSDKException.throwReportSDKException("CRSDK00000615", -2147215357, errorString);
            } finally {
                // Runs on every exit; after success fs is already null, so the writer is closed
                // here only when the export was aborted.
                try {
                    if (fs != null) {
                        fs.close();
                    }
                } catch (IOException e) {
                    ReportSDKException.throwReportSDKException("CRSDK00000616", -2147215357, "Can not close temp file");
                }
            }
        }

        // Reached on the jrc path when the reply is null.
        return null;
    }

    /**
     * Get the group path for the export operation to be performed on the report
     *
     * @param requestContext
     *            request context
     * @return the group path, or an empty group path if none is given
     */
    private static final IGroupPath getExportGroupPath(IRequestContext requestContext) {
        // The context is dereferenced without a check, so callers must pass a non-null
        // requestContext; the path fallback matches the other viewing requests.
        ITotallerNodeID totallerNodeId = requestContext.getTotallerNodeID();
        IGroupPath cGroupPath = null;
        if (totallerNodeId != null) {
            cGroupPath = totallerNodeId.getGroupPath();
        }
        if (cGroupPath == null) {
            cGroupPath = new GroupPath();
        }
        return cGroupPath;
    }

    /**
     * Create the report part request for the drill request context
     *
     * @param requestContext
     * @return the new report part request
     */
    private FetchReportPartRequest fillDrillReportPartRequest(IDrillReportPartRequestContext requestContext) throws ReportSDKException {
        // check the object
        if (requestContext == null) {
            throw new ReportSDKNullPointerException("CRSDK00001287", this.getProductLocale());
        }

        // new up a rptview request from the base
        FetchReportPartRequest request = fillReportPartRequest(requestContext);
        if (request == null) {
            ReportSDKException.throwReportSDKException("CRSDK00000612", -2147215357, "");
        }

        // set the drill position
        request.setXOffset(requestContext.getXOffset());
        request.setYOffset(requestContext.getYOffset());

        // The drill offsets set above are the only fields that set this request apart from an
        // ordinary report-part request.
        return request;
    }

    /**
     * Create the ReportPartRequest for the supplied IReportPartRequestContext
     *
     * @param requestContext
     * @return the created request object
     */
    FetchReportPartRequest fillReportPartRequest(IReportPartRequestContext requestContext) {
        // A null context is rejected with a localized null-pointer exception before any request
        // object is created.
        if (requestContext == null) {
            throw new ReportSDKNullPointerException("CRSDK00001288", this.getProductLocale());
        }

        // new up the return object
        FetchReportPartRequest request = new FetchReportPartRequest();

        // set the bookmark
        request.setBookmarkDataContext(requestContext.getBookmark());

        // set the record scroll status
        request.setIsSearchForward(requestContext.getIsSearchForward());

        // set the requested page number
        request.setPageNumber(requestContext.getPageNumber());

        // the max size, in bytes, about to send back to caller
        request.setPageSize(requestContext.getPageSize());

        // get the table of reportparts from the incoming object
        ReportPartIDs reportPartIDs = requestContext.getReportPartIDs();

        // set the bookmark and future data context info.
        if (reportPartIDs != null) {
            // Only the first part's data context is sent, while the names of all parts are joined
            // with ';'. The first name is included even when empty; later empty names are skipped,
            // so parts named "A", "" and "C" give "A;C". A null or empty part list leaves data
            // context and object names unset.
            int nCount = reportPartIDs.size();
            if (nCount > 0) {
                String strSeparator = ";";
                int index = 0;
                IReportPartID reportPartID = reportPartIDs.getReportPartID(index);
                request.setDataContext(reportPartID.getDataContext());
                String objectNames = reportPartID.getName();
                // the argument list is a semi-colon separated string
                // so add the rest of the parts to fill the request list
                for (int idx = 1; idx < nCount; idx++) {
                    reportPartID = reportPartIDs.getReportPartID(idx);
                    String name = reportPartID.getName();
                    if (name.length() > 0) {
                        objectNames += strSeparator;
                        objectNames += name;
                    }
                }
                request.setObjectNames(objectNames);
            }
        }

        return request;
    }

    /**
     * Copies subreport coordinates into a viewing request when the context targets a subreport:
     * containing page, containing group path and group name, subreport name, its offsets within
     * the containing page and the print record number. Without a subreport context the request is
     * left unchanged and so addresses the main report.
     */
    private static void fillSubreportContext(IRequestContext requestContext, FetchReportViewingRequest request) {
        ISubreportRequestContext subreportRequestContext = requestContext.getSubreportRequestContext();
        if (subreportRequestContext != null) {
            // get the containing page number
            int pageN = subreportRequestContext.getPageNumber();
            request.setContainingPageN(pageN);

            // get containing group path
            IGroupPath containingGroupPath = null;
            ITotallerNodeID totallerNodeID = subreportRequestContext.getTotallerNodeID();
            if (totallerNodeID != null) {
                containingGroupPath = totallerNodeID.getGroupPath();
            }
            // As for the main path, a missing node or path becomes an empty GroupPath; a missing
            // node also leaves the containing group name as the empty string.
            if (containingGroupPath == null) {
                containingGroupPath = new GroupPath();
            }
            request.setContainingGroupPath(containingGroupPath);

            // containing group
            String sContainingGroupName = "";
            if (totallerNodeID != null) {
                sContainingGroupName = totallerNodeID.getGroupName();
            }
            request.setContainingGroupName(sContainingGroupName);

            // subreport name
            String sSubreportName = subreportRequestContext.getSubreportName();
            request.setSubreportName(sSubreportName);

            // x offset
            int nOffset = subreportRequestContext.getXOffset();
            request.setContainingXOffset(nOffset);
            // y offset
            nOffset = subreportRequestContext.getYOffset();
            request.setContainingYOffset(nOffset);
            // print record number
            int subreportPrintRecordNumber = subreportRequestContext.getPrintRecordNumber();
            request.setSubreportPrintRecordNumber(subreportPrintRecordNumber);
        }
    }

    /**
     * @param findGroupRequestContext
     *            request context
     * @return the page number of the group
     */
    @Override
    public int findGroup(IFindGroupRequestContext findGroupRequestContext) throws ReportSDKException {
        // Looks up a group's page: the current group path sets the view, the context's group path
        // is the search target, and the RAW page-number format makes the server answer with the
        // page number as text that convertToInt parses.
        checkViewReportRight();

        if (findGroupRequestContext == null) {
            throw new ReportSDKNullPointerException("CRSDK00001289", this.getProductLocale());
        }

        this.setReportStateInfo(findGroupRequestContext.getReportStateInfo());
        FetchReportViewingRequest cRequest = new FetchReportViewingRequest();

        // get the totalernodeid
        ITotallerNodeID totallerNodeId = findGroupRequestContext.getTotallerNodeID();
        IGroupPath cGroupPath = null;
        if (totallerNodeId != null) {
            cGroupPath = totallerNodeId.getGroupPath();
        }

        if (cGroupPath == null) {
            cGroupPath = new GroupPath();
        }
        cRequest.setGroupPath(cGroupPath);

        // add the parameter fields collection
        Fields<IParameterField> fields = getParameterFields();
        cRequest.setParameterFields(fields);

        // set the navigation path
        IGroupPath navigationPath = findGroupRequestContext.getGroupPath();
        cRequest.setSearchPath(navigationPath);

        // set the return formatting flag
        cRequest.setFetchPageNumberFormat(FetchPageNumberFormat.RAW);
        fillSubreportContext(findGroupRequestContext, cRequest);

        Object result;
        int reqOptions = 0;
        result = sendRequest(130, reqOptions, (IXMLSerializable) cRequest);

        if (result instanceof IByteArray) { // Should be IByteArray
            return convertToInt((IByteArray) result);
        } else {
            ReportSDKException.throwReportSDKException("CRSDK00000613", -2147215357, "");

            // Remove compiler warning about missing return
            return 0;
        }
    }

    /**
     * @param findTextRequestContext
     *            request context holding the request information for this search
     * @return the page number where the text was found
     */
    @Override
    public int findText(IFindTextRequestContext findTextRequestContext) throws ReportSDKException {
        // Searches for text from the given page in the requested direction; only
        // SearchMode.forward sets searchForward, any other mode searches backward. The page number
        // reply is parsed as in findGroup.
        checkViewReportRight();
        if (findTextRequestContext == null) {
            throw new ReportSDKNullPointerException("CRSDK00001290", this.getProductLocale());
        }

        // context setting
        this.setReportStateInfo(findTextRequestContext.getReportStateInfo());
        FetchReportViewingRequest cRequest = new FetchReportViewingRequest();

        // get the totalernodeid
        ITotallerNodeID totallerNodeId = findTextRequestContext.getTotallerNodeID();
        IGroupPath cGroupPath = null;
        if (totallerNodeId != null) {
            cGroupPath = totallerNodeId.getGroupPath();
        }

        if (cGroupPath == null) {
            cGroupPath = new GroupPath();
        }
        cRequest.setGroupPath(cGroupPath);

        // add the parameter fields collection
        Fields<IParameterField> fields = getParameterFields();
        cRequest.setParameterFields(fields);

        // set the starting page
        int lPageNumber = findTextRequestContext.getPageNumber();
        cRequest.setPageN(lPageNumber);

        // pass on the search text
        String searchText = findTextRequestContext.getText();
        cRequest.setSearchString(searchText);

        // set the return formatting flag
        cRequest.setFetchPageNumberFormat(FetchPageNumberFormat.RAW);

        // what direction to search
        cRequest.setSearchForward(findTextRequestContext.getSearchDirection() == SearchMode.forward);

        fillSubreportContext(findTextRequestContext, cRequest);

        Object result;
        int reqOptions = 0;
        result = sendRequest(132, reqOptions, (IXMLSerializable) cRequest);

        if (result instanceof IByteArray) { // Should be IByteArray
            return convertToInt((IByteArray) result);
        } else {
            ReportSDKException.throwReportSDKException("CRSDK00000614", -2147215357, "");

            // Remove compiler warning about missing return
            return 0;
        }
    }

    /**
     * Events reaching this controller are ignored.
     */
    @Override
    void fireOnEvent(EventType eventType, EventObject eventObject) throws ReportSDKException {
    }

    @Override
    public String getClassFactoryName() {
        return "com.dranetor.sdk.occa.report.application.reportsourcefactory.RasReportSourceFactory";
    }

    @Override
    public ReportPartIDs getInitialReportPart() throws ReportSDKException {
        // Splits the document's initial report part name on ';' into one ReportPartID per name,
        // all sharing the single initial data context: "Chart1;Table2" gives two parts with the
        // same context. Returns null when there are no options or the name is null or empty.
        // StringTokenizer drops empty tokens, so "A;;B" also yields two parts.
        checkViewReportRight();
        {
            IReportOptions ro = m_app.getReportOptions();
            if (ro != null) {
                // get the initial report part name
                String sObjectName = ro.getInitialReportPartName();
                if ((sObjectName != null) && (sObjectName.length() > 0)) {
                    ReportPartIDs parts = new ReportPartIDs();
                    StringTokenizer tokenizer = new StringTokenizer(sObjectName, ";");
                    while (tokenizer.hasMoreTokens()) {
                        ReportPartID reportPart = new ReportPartID();
                        reportPart.setName(tokenizer.nextToken());
                        reportPart.setDataContext(ro.getInitialDataContext());
                        parts.add(reportPart);
                    }
                    return parts;
                }
            }
        }
        return null;
    }

    @Override
    public ReportPartIDs getInitialReportPartEx(IRequestContextBase requestContext) throws ReportSDKExceptionBase {
        return getInitialReportPart();
    }

    /**
     * Retrieve the last page number in the report.
     *
     * @param requestContext
     *            request context
     * @return last page number in the report.
     */
    @Override
    public int getLastPageNumber(IRequestContext requestContext) throws ReportSDKException {
        // Builds the same view request as findGroup without a search path; the last page number
        // comes back in RAW format and is parsed by convertToInt.
        checkViewReportRight();
        if (requestContext == null) {
            throw new ReportSDKNullPointerException("CRSDK00001291", this.getProductLocale());
        }

        this.setReportStateInfo(requestContext.getReportStateInfo());
        FetchReportViewingRequest cRequest = new FetchReportViewingRequest();

        // get the totalernodeid
        ITotallerNodeID totallerNodeId = requestContext.getTotallerNodeID();
        IGroupPath cGroupPath = null;
        if (totallerNodeId != null) {
            cGroupPath = totallerNodeId.getGroupPath();
        }

        if (cGroupPath == null) {
            cGroupPath = new GroupPath();
        }
        cRequest.setGroupPath(cGroupPath);

        // add the parameter fields collection
        Fields<IParameterField> fields = getParameterFields();
        cRequest.setParameterFields(fields);
        cRequest.setFetchPageNumberFormat(FetchPageNumberFormat.RAW);
        fillSubreportContext(requestContext, cRequest);

        Object result;
        int reqOptions = 0;
        result = sendRequest(131, reqOptions, (IXMLSerializable) cRequest);

        if (result instanceof IByteArray) { // Should be IByteArray
            return convertToInt((IByteArray) result);
        } else {
            ReportSDKException.throwReportSDKException("CRSDK00000615", -2147215357, "");

            // Remove compiler warning about missing return
            return 0;
        }
    }

    /**
     * Retrieve the contents of the specified page
     *
     * @param pageRequestContext
     *            request context
     * @return stream containing the requested page
     */
    @Override
    public InputStream getPage(IPageRequestContext pageRequestContext) throws ReportSDKException {

        // Unlike the lookups above, the request is built by getViewingRequestFromRequestContext,
        // which also forwards the client capability bag; the page comes back as raw bytes wrapped
        // in an in-memory stream.
        checkViewReportRight();

        if (pageRequestContext == null) {
            throw new ReportSDKNullPointerException("CRSDK00001292", this.getProductLocale());
        }

        setReportStateInfo(pageRequestContext.getReportStateInfo());

        // The helper returns null when the context or document is missing; the context was checked
        // above, so here only an unset document would yield null.
        FetchReportViewingRequest cRequest = getViewingRequestFromRequestContext(pageRequestContext, m_app);

        // get the current page
        int lPageNumber = pageRequestContext.getPageNumber();
        cRequest.setPageN(lPageNumber);

        // get the result back as a byte array
        Object result;
        int reqOptions = 0;
        result = sendRequest(128, reqOptions, (IXMLSerializable) cRequest);

        if (result instanceof IByteArray) {
            return new ByteArrayInputStream(((IByteArray) result).getBytes());
        } else {
            ReportSDKException.throwReportSDKException("CRSDK00000616", -2147215357, "");
            return null;
        }
    }

    /**
     * Static so package code can build a viewing request for any document: group path with empty
     * fallback, the document's parameter fields, subreport context and client capability. Returns
     * null instead of throwing when the context or document is null, so callers must check the
     * result.
     */
    static FetchReportViewingRequest getViewingRequestFromRequestContext(IRequestContext requestContext, ReportClientDocument app)
            throws ReportSDKException {

        if (requestContext == null || app == null) {
            return null;
        }

        // new up a rptview request
        FetchReportViewingRequest cRequest = new FetchReportViewingRequest();

        // get the group path
        ITotallerNodeID totallerNodeId = requestContext.getTotallerNodeID();
        IGroupPath cGroupPath = null;
        if (totallerNodeId != null) {
            cGroupPath = totallerNodeId.getGroupPath();
        }

        if (cGroupPath == null) {
            cGroupPath = new GroupPath();
        }
        cRequest.setGroupPath(cGroupPath);

        // add the parameter fields collection
        Fields<IParameterField> fields = getParameterFields(app);
        cRequest.setParameterFields(fields);
        fillSubreportContext(requestContext, cRequest);

        cRequest.setClientCapability(requestContext.getClientCapability());

        return cRequest;
    }

    /**
     * Parameter fields of this source's own document, read through the static overload.
     */
    private Fields<IParameterField> getParameterFields() throws ReportSDKException {
        return getParameterFields(m_app);
    }

    /**
     * Returns the parameter field list of the document's data definition, or null when the
     * document has no data definition controller or no definition. Requests built after
     * setReportStateInfo therefore carry the values that state just set.
     */
    private static Fields<IParameterField> getParameterFields(ReportClientDocument app) throws ReportSDKException {
        Fields<IParameterField> parameterFields = null;

        // get the document's parameter field list
        if (app.getDataDefController() != null) {
            IDataDefinition dataDefinition = app.getDataDefController().getDataDefinition();
            if (dataDefinition != null) {
                parameterFields = dataDefinition.getParameterFields();
            }
        }

        return parameterFields;
    }

    /**
     * Used to get a ConnectionInfos collection from tables to prompt for logon
     * information.
     *
     * @param options
     *            All optional settings
     * @return ConnectionInfos collection
     */
    @Override
    public ConnectionInfos getPromptDatabaseLogOnInfos(IPromptingRequestInfo options) throws ReportSDKException {

        // this call will set the report state info
        if (options != null) {
            // State is applied only when options are given; with null options the default prompt
            // properties from getPromptProperties are used.
            this.setReportStateInfo(options.getReportStateInfo());
        }

        return getConnectionInfos(getPromptProperties(options));
    }

    /**
     * crpe asks the local database controller and returns clone(true) of its collection; other
     * engines send the prompt flags to the server and add the reply's connections into a new
     * collection through a physical-connection filter.
     */
    ConnectionInfos getConnectionInfos(PropertyBag promptProperties) throws ReportSDKException {

        if (getEngineType() == ReportEngineType.crpe) {
            ConnectionInfos infos = m_app.getDatabaseController().getConnectionInfos(promptProperties);
            return (ConnectionInfos) infos.clone(true);

        } else {
            // Defaults used when a key is missing or promptProperties is null: all connections, no
            // on-demand subreports and the report name "". They differ from getPromptProperties'
            // defaults, but that method fills all three keys, so these apply only to callers
            // passing their own bag.
            boolean All = true;
            boolean IncludeOndemandSubreport = false;
            String ReportName = "";
            ConnectionInfos conns = new ConnectionInfos();

            PropertyBag spProperties = new PropertyBag();
            if (promptProperties != null) {
                Boolean b;
                b = (Boolean) promptProperties.get("All");
                if (b != null) {
                    All = b;
                }
                b = (Boolean) promptProperties.get("IncludeOndemandSubreport");
                if (b != null) {
                    IncludeOndemandSubreport = b;
                }
                String str;
                str = (String) promptProperties.get("ReportName");
                if (str != null) {
                    ReportName = str;
                }
            }

            // SubreportOnly is set to false in this request.
            spProperties.putBooleanValue("SubreportOnly", false);
            spProperties.putBooleanValue("All", All);
            spProperties.putBooleanValue("IncludeOndemandSubreport", IncludeOndemandSubreport);
            spProperties.put("ReportName", ReportName);

            Object result;
            int reqOptions = 0;
            result = sendRequest(212, reqOptions, (IXMLSerializable) spProperties);

            // The reply must be a PropertyBag; the assert checks this only when assertions are
            // enabled, otherwise a wrong type fails at the cast.
            assert result instanceof PropertyBag;
            PropertyBag spPropertyBag = (PropertyBag) result;

            ConnectionInfos spReturnedConnInfos = (ConnectionInfos) spPropertyBag.get("ConnInfos");
            // uniqueAddConnectionInfos adds the server's connections to conns through the filter;
            // a reply without ConnInfos yields an empty collection.
            DatabaseController.CPhysicalConnectionInfoFilter filter = new DatabaseController.CPhysicalConnectionInfoFilter();

            if (spReturnedConnInfos != null) {
                DatabaseController.uniqueAddConnectionInfos(spReturnedConnInfos, conns, filter);
            }

            return conns;
        }
    }

    /**
     * Get a clone of the parameter field list from the report source
     *
     * @return a new IParameterField collection
     */
    @Override
    public Fields<IParameterField> getPromptParameterFields(IPromptingRequestInfo options) throws ReportSDKException {
        // Only ReportSDKParameterFieldException is swallowed while applying state; any other state
        // error propagates before fields are returned.
        try {
            // all settings including parameter fields are applied when
            // setting the state info, so this saves having to pass the parameter
            // field collection
            // locally
            if (options != null) {
                this.setReportStateInfo(options.getReportStateInfo());
            }
        } catch (ReportSDKParameterFieldException bex) {
            // Parameter field errors are ignored so that prompting can proceed.
        }

        PropertyBag promptProperties = getPromptProperties(options);

        // crpe returns clone(true) of the controller's prompt fields; other engines ask the server
        // through the private overload.
        if (getEngineType() == ReportEngineType.crpe) {

            // Get the parameter field
            ParameterFieldController pController = m_app.getDataDefController().getParameterFieldController();

            // clone it and return it
            Fields paramFields = pController.getPromptParameterFields(promptProperties);

            return (Fields) paramFields.clone(true);

        }

        return getPromptParameterFields(promptProperties);
    }

    /**
     * Maps the prompt properties to server options. A present All flag decides directly: true
     * means all fields, false means in-use fields without current values; without it an Options
     * entry is read, defaulting to all. Only inUse and inUseWithNoCurrentValues send All=false.
     * The reply lists parameter infos per report, and their fields are copied into one collection,
     * with a CopyFieldWithoutCurrentValuesFilter passed for inUseWithNoCurrentValues and no filter
     * otherwise.
     */
    private Fields<IParameterField> getPromptParameterFields(PropertyBag promptProperties) throws ReportSDKException {
        boolean bAll = true;
        boolean bIncludeOndemandSubreport = false;
        String rptName = "";
        Fields<IParameterField> resFlds = new Fields<IParameterField>();
        GetPromptParameterFieldOptions options = GetPromptParameterFieldOptions.all;

        if (promptProperties != null) {
            Boolean b = (Boolean) promptProperties.get("All");
            if (b != null) {
                bAll = b;
                options = bAll ? GetPromptParameterFieldOptions.all : GetPromptParameterFieldOptions.inUseWithNoCurrentValues;
            } else {
                // The Options entry is cast directly, so when All is absent it must hold a
                // GetPromptParameterFieldOptions value or be missing.
                options = (GetPromptParameterFieldOptions) promptProperties.get("Options");

                if (options == null) {
                    options = GetPromptParameterFieldOptions.all;
                }
            }

            b = (Boolean) promptProperties.get("IncludeOndemandSubreport");
            if (b != null) {
                bIncludeOndemandSubreport = b;
            }

            rptName = (String) promptProperties.get("ReportName");

            if (rptName == null) {
                rptName = "";
            }
        }

        // Example: All=false maps to inUseWithNoCurrentValues, so bAll becomes false and the
        // filter below is used; All=true maps to all, sending true with no filter.
        if (options == GetPromptParameterFieldOptions.inUseWithNoCurrentValues || options == GetPromptParameterFieldOptions.inUse) {
            bAll = false;
        } else {
            bAll = true;
        }

        PropertyBag spProperties = new PropertyBag();
        spProperties.putBooleanValue("All", bAll);
        spProperties.put("ReportName", rptName);
        spProperties.putBooleanValue("IncludeOndemandSubreport", bIncludeOndemandSubreport);

        Object result;
        int reqOptions = 0;
        result = sendRequest(211, reqOptions, (IXMLSerializable) spProperties);

        // The reply must be a PropertyBag; as above, the assert is checked only with assertions
        // enabled.
        assert result instanceof PropertyBag;
        PropertyBag spPgResultObj = (PropertyBag) result;

        PropertyBags paramInfoBags = (PropertyBags) spPgResultObj.get("ParameterInfos");

        ICopyFieldFilter filter = null;
        if (options == GetPromptParameterFieldOptions.inUseWithNoCurrentValues) {
            filter = new CopyFieldWithoutCurrentValuesFilter();
        }

        // paramInfoBags is read without a null check, so the reply must contain ParameterInfos.
        int c = paramInfoBags.size();
        for (int i = 0; i < c; i++) {
            PropertyBag paramInfoBag = paramInfoBags.get(i);
            Fields<IParameterField> paramFields = (Fields<IParameterField>) paramInfoBag.get("ParameterFields");

            ParameterFieldController.conditionallyCopyFields(resFlds, paramFields, filter);
        }

        return resFlds;
    }

    /**
     * Checks interactive sort requests against the current definition before anything is sent. The
     * definition must have at least as many sorts as there are entries; each entry must be
     * ascending or descending and name a group from 0 to groups-1, or -1 when record sorts exist;
     * no two entries may share a group number. Example: 2 groups and 3 sorts allow -1, 0 and 1;
     * with only 2 sorts -1 is rejected. Null or empty input is valid.
     */
    private boolean isValidPrimarySortInfos(SortInfos sortInfos) throws ReportSDKException {
        if ((sortInfos == null) || (sortInfos.size() == 0)) {
            return true;
        }

        Sorts sorts = m_app.getDataDefController().getDataDefinition().getSorts();
        if (!(sorts != null && sorts.size() >= sortInfos.size())) {
            return false;
        }

        int nGroups = m_app.getDataDefController().getDataDefinition().getGroups().size();
        // A sort count above the group count means record sorts exist, which is what group number
        // -1 refers to.
        boolean hasRecordSort = ((sorts.size() - nGroups) > 0);
        int nSorts = sortInfos.size();
        for (int iSort = 0; iSort < nSorts; iSort++) {
            ISortInfo sortInfo = sortInfos.getSortInfo(iSort);
            // Any direction other than ascending or descending, such as a TopN-style direction,
            // makes the whole request invalid.
            if ((sortInfo.getSortDirection() != SortDirection.ascendingOrder) && (sortInfo.getSortDirection() != SortDirection.descendingOrder)) {
                return false;
            }

            int groupNum = sortInfo.getGroupNumber();
            if (hasRecordSort) {
                if (groupNum < -1 || groupNum > nGroups - 1) {
                    return false;
                }
            } else {
                if (groupNum < 0 || groupNum > nGroups - 1) {
                    return false;
                }
            }

            // The last entry has nothing after it to compare against, so the duplicate scan is
            // skipped for it.
            if (iSort == (nSorts - 1)) {
                break;
            }

            for (int iNext = iSort + 1; iNext < nSorts; iNext++) {
                ISortInfo nextSortInfo = sortInfos.getSortInfo(iNext);
                if (groupNum == nextSortInfo.getGroupNumber()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Sends validated sort infos to the server and applies the returned sort list to the local
     * definition. The reply lists one sort per group first, in group order, then the record sorts.
     * A summary-field sort for a group is found or created as a TopNSort and moved to index 0 of
     * that group; any other sort only changes the direction of the group's primary sort. The
     * document is then marked modified until saved.
     */
    private void updateSortInfosByInteractiveSorting(SortInfos sortInfos) throws ReportSDKException {
        if ((sortInfos == null) || (sortInfos.size() == 0)) {
            return;
        }

        if (!isValidPrimarySortInfos(sortInfos)) {
            String errorString = SDKResourceManager.getString("Error_InvalidInteractiveSort", this.getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000620", -2147213300, errorString);
        }

        Object result;
        int reqOptions = 0;
        result = sendRequest(400, reqOptions, (IXMLSerializable) sortInfos);

        // A null reply leaves the local definition unchanged and the document unmodified.
        if (result == null) {
            return;
        }

        assert result instanceof Sorts;
        Sorts updatedSorts = (Sorts) result;
        DataDefController dataDefController = m_app.getDataDefController();
        Groups groups = dataDefController.getDataDefinition().getGroups();
        int nGroups = groups.size();
        // The reply must hold at least one sort per group; this is checked only when assertions
        // are enabled.
        assert updatedSorts.size() >= nGroups;

        for (int iGroup = 0; iGroup < nGroups; iGroup++) {
            ISort updatedGroupSort = updatedSorts.get(iGroup);
            IGroup group = groups.get(iGroup);
            IField sortField = updatedGroupSort.getSortField();
            if (sortField != null && sortField instanceof ISummaryField) {
                assert (sortField instanceof ISummaryField);
                // The summary is matched by its name, or by its formula form when it summarizes
                // another field; that same key is passed to createSummaryFieldFromFormulaForm when
                // no match exists.
                String fieldFormulaForm = sortField.getName();
                if (((ISummaryField) sortField).getSummarizedField() != null) {
                    fieldFormulaForm = sortField.getFormulaForm();
                }

                ISort changedSort = group.getSortBySortFieldName(fieldFormulaForm);
                if (changedSort == null) {
                    ISummaryField newSortField = dataDefController.createSummaryFieldFromFormulaForm(fieldFormulaForm, group.getGroupIndex());

                    changedSort = new TopNSort();
                    changedSort.setSortField(newSortField);
                    changedSort.setDirection(updatedGroupSort.getDirection());
                    // Index 0 makes the new summary sort the group's first sort.
                    group.setSort(0, changedSort);
                } else {
                    changedSort.setDirection(updatedGroupSort.getDirection());
                    // An existing summary sort that is not first is removed and reinserted at
                    // index 0 so that it becomes the group's first sort.
                    if (group.getSortIndexBySortField(changedSort.getSortField()) != 0) {
                        group.removeSummarySort(changedSort);
                        group.addSort(0, changedSort);
                    }
                }

            } else {
                ISort primarySort = group.getSort();
                primarySort.setDirection(updatedGroupSort.getDirection());
            }
        }

        ((DataDefinition) dataDefController.getDataDefinition()).rebuildSortCollection();

        // The sort collection is rebuilt from the groups first; the reply's entries after the
        // group sorts then replace the record sorts. Example: 2 groups and a 4-entry reply give
        // record sorts from entries 2 and 3.
        List<ISort> updatedRecordSortList = updatedSorts.subList(nGroups, updatedSorts.size());
        Sorts updatedRecordSorts = new Sorts();
        updatedRecordSorts.addAll(updatedRecordSortList);
        dataDefController.getDataDefinition().setRecordSorts(updatedRecordSorts);

        m_app.setIsModifiedUntilSaved();
    }

    /**
     * Reads the server's current interactive sort infos, or null when the server returns none.
     */
    private SortInfos getPrimaryInteractiveSortInfos() throws ReportSDKException {
        checkViewReportRight();

        Object result;
        int reqOptions = 0;
        result = sendRequest(402, reqOptions, null);

        if (result == null) {
            return null;
        }

        return (SortInfos) result;
    }

    /**
     * Turns optional prompting request info into the three-key bag used by the prompt calls. With
     * null info the defaults are All false, IncludeOndemandSubreport true and ReportName ""; a
     * null report name is also replaced by "", the name used for the top-level report.
     */
    PropertyBag getPromptProperties(IPromptingRequestInfo promptingRequestInfo) {

        PropertyBag propertyBag = new PropertyBag();

        boolean All = false;
        boolean IncludeOndemandSubreport = true;
        String ReportName = null;

        if (promptingRequestInfo != null) {
            All = promptingRequestInfo.getAll();
            IncludeOndemandSubreport = promptingRequestInfo.getIncludeOndemandSubreport();
            ReportName = promptingRequestInfo.getReportName();
        }

        if (ReportName == null) {
            ReportName = "";
        }

        propertyBag.put("All", All ? Boolean.TRUE : Boolean.FALSE);
        propertyBag.put("IncludeOndemandSubreport", IncludeOndemandSubreport ? Boolean.TRUE : Boolean.FALSE);
        propertyBag.put("ReportName", ReportName);

        return propertyBag;

    }

    /**
     * Fetches the report info from either CRPE or JRC.
     *
     * @param requestContext
     * @return IReportInfo object
     * @throws ReportSDKException
     */
    @Override
    public ReportInfo getReportInfo(IRequestContextBase requestContext) throws ReportSDKException {

        // Assembles a state snapshot from all connections and all parameter fields including
        // on-demand subreports, the record selection formula and the interactive sorts, then asks
        // the server for page size and data fetch time.
        IReportStateInfo reportStateInfo = new ReportStateInfo();
        ReportInfo reportInfo = new ReportInfo();

        IPromptingRequestInfo promptingRequestInfo = new PromptingRequestInfo();
        promptingRequestInfo.setAll(true);
        promptingRequestInfo.setIncludeOndemandSubreport(true);
        promptingRequestInfo.setReportName(""); // top level report

        ConnectionInfos connectionInfos = getPromptDatabaseLogOnInfos(promptingRequestInfo);
        Fields<IParameterField> fields = getPromptParameterFields(promptingRequestInfo);

        reportStateInfo.setDatabaseLogOnInfos(connectionInfos);
        reportStateInfo.setParameterFields(fields);

        IDataDefinition dataDefinition = m_app.getDataDefController().getDataDefinition();
        IFilter recordFilter = dataDefinition.getRecordFilter();
        // computeText gives the record filter's formula text; the definition and filter are
        // dereferenced without checks.
        String recordSelectionFormula = recordFilter.computeText();
        reportStateInfo.setSelectionFormula(recordSelectionFormula);

        SortInfos primaryInteractiveSortInfos = getPrimaryInteractiveSortInfos();
        reportStateInfo.setInteractiveSortInfos(primaryInteractiveSortInfos);

        reportInfo.setReportStateInfo(reportStateInfo);

        Object result;
        int reqOptions = 0;
        result = sendRequest(267, reqOptions, null);

        if (result instanceof PropertyBag) {

            PropertyBag res = (PropertyBag) result;

            // PageWidth and PageHeight are unboxed directly, so a reply missing either key fails
            // with a NullPointerException; DataFetchDateTime is optional.
            int width = ((Integer) res.get("PageWidth")).intValue();
            int height = ((Integer) res.get("PageHeight")).intValue();

            reportInfo.setPageWidth(width);
            reportInfo.setPageHeight(height);

            if (res.containsKey("DataFetchDateTime")) {
                ConstantValue dataFetchDateTimeValue = ((ConstantValue) res.get("DataFetchDateTime"));
                if (dataFetchDateTimeValue != null) {
                    reportInfo.setDataFetchDateTime((Date) dataFetchDateTimeValue.getValue());
                }
            }

        } else {
            ReportSDKException.throwReportSDKException("CRSDK00000621", -2147215357, "");
        }

        return reportInfo;
    }

    /**
     * Get a report part from the loaded report based on the object name
     *
     * @param requestContext
     *            request context
     * @return stream containing the requested report parts
     */
    @Override
    public InputStream getReportParts(IReportPartRequestContext requestContext) throws ReportSDKException {
        // Unlike drillReportPart, the client capability bag is forwarded and the reply is expected
        // as raw bytes.
        checkViewReportRight();
        if (requestContext == null) {
            throw new ReportSDKNullPointerException("CRSDK00001293", this.getProductLocale());
        }

        this.setReportStateInfo(requestContext.getReportStateInfo());

        // Fill the request...
        FetchReportPartRequest request = this.fillReportPartRequest(requestContext);

        request.setClientCapability(requestContext.getClientCapability());

        Object result;
        int reqOptions = 0;
        result = sendRequest(262, reqOptions, (IXMLSerializable) request);

        // make sure the data came through the transport ok
        if (result instanceof IByteArray) {
            byte[] res = ((IByteArray) result).getBytes();

            return new ByteArrayInputStream(res);
        } else {
            ReportSDKException.throwReportSDKException("CRSDK00000622", -2147215357, "");
            return null;
        }
    }

    /**
     * Retrieve the totaller contents for the specified node
     *
     * @param totallerRequestContext
     *            request context
     * @return stream containing the requested totaller contents
     */
    @Override
    public InputStream getTotaller(ITotallerRequestContext totallerRequestContext) throws ReportSDKException {
        // Requests a branch of the group tree: the root group path selects the branch, the max
        // node counts, levels past root and starting child number shape which nodes come back, and
        // the reply is returned as raw bytes.
        checkViewReportRight();

        if (totallerRequestContext == null) {
            throw new ReportSDKNullPointerException("CRSDK00001294", this.getProductLocale());
        }

        this.setReportStateInfo(totallerRequestContext.getReportStateInfo());

        FetchReportViewingRequest cRequest = new FetchReportViewingRequest();

        // get the totalernodeid
        ITotallerNodeID totallerNodeId = totallerRequestContext.getTotallerNodeID();
        IGroupPath cGroupPath = null;
        if (totallerNodeId != null) {
            cGroupPath = totallerNodeId.getGroupPath();
        }

        if (cGroupPath == null) {
            cGroupPath = new GroupPath();
        }
        cRequest.setGroupPath(cGroupPath);

        // add the parameter fields collection
        Fields<IParameterField> fields = getParameterFields();
        cRequest.setParameterFields(fields);

        // set the totaller's branch start
        IGroupPath rootGroupPath = totallerRequestContext.getRootGroupPath();
        cRequest.setTotallerBranch(rootGroupPath);

        // max nodes table
        ArrayList maxNodes = totallerRequestContext.getMaxNodeCounts();
        // The counts are sent as a GroupPath of numbers, one per list entry in order; a null or
        // empty list leaves max nodes unset on the request.
        IGroupPath maxNumberOfNodes = null;
        if (maxNodes != null && maxNodes.size() > 0) {
            maxNumberOfNodes = new GroupPath();
            int n = maxNodes.size();
            for (int i = 0; i < n; i++) {
                Number node = ((Number) maxNodes.get(i));
                maxNumberOfNodes.add(node);
            }

            cRequest.setMaxNodes(maxNumberOfNodes);
        }

        // number of levels past root
        cRequest.setNumberOfLevelPastRoot(totallerRequestContext.getNumberLevelsPastRoot());

        // start child number
        cRequest.setStartChildNumber(totallerRequestContext.getStartingChildNumber());

        fillSubreportContext(totallerRequestContext, cRequest);

        // get the result back as a byte array
        Object result;
        int reqOptions = 0;
        result = sendRequest(129, reqOptions, (IXMLSerializable) cRequest);

        // Make sure the data came back as expected
        if (result instanceof IByteArray) {
            byte[] res = ((IByteArray) result).getBytes();

            return new ByteArrayInputStream(res);
        } else {
            ReportSDKException.throwReportSDKException("CRSDK00000623", -2147215357, "");
            return null;
        }
    }

    /**
     * Return all the currently triggered alert information.
     *
     * @param requestContext
     *            request context
     * @return All the currently triggered alerts, or null if none are returned
     */
    @Override
    public Alerts getTriggeredAlerts(IRequestContext requestContext) throws ReportSDKException {
        // State is optional here; with a null context the alerts reflect the state already
        // applied.
        checkViewReportRight();

        // context setting
        if (requestContext != null) {
            this.setReportStateInfo(requestContext.getReportStateInfo());
        }

        Object result;
        int reqOptions = 0;
        result = sendRequest(273, reqOptions, null);

        if (result == null) {
            return null;
        }

        return (Alerts) result;
    }

    /**
     * Loading a saved state is not supported.
     *
     * @param state
     *            the saved state as returned by SaveState
     */
    @Override
    public void loadState(String state) {
        // Not supported
    }

    /**
     * Map a group record number to the report page and navigation path.
     *
     * @param groupPath
     *            Context group path for the record search. The server will return
     *            the page and groupPath context (sectionNumber) for this record.
     * @param recordKey
     *            Record Key to identify the record.
     * @param recordGroupPath
     *            The drill-down group path for this record.
     * @param formula
     *            Selection formula iff full matches are to be check. If not used, can
     *            be an empty string.
     * @return DestinationPageInfo object containing the requested page and navigation
     *         path, or one with page and section -1 if not found.
     */
    @Override
    public DestinationPageInfo mapRecordToPage(IGroupPath groupPath, int recordKey, IGroupPath recordGroupPath, String formula) throws ReportSDKException {

        // Fails early with a server exception when no remote agent is set, before any request
        // object is built.
        checkViewReportRight();

        if (this.getRemoteAgent() == null) {
            String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", this.getProductLocale());
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000624", -2147217387, errorString);
        }

        DestinationPageInfo destPageInfo;

        SearchReportRecordRequest request = new SearchReportRecordRequest();
        // The request id is set on the request object as well as passed as the numeric id to
        // sendRequest.
        request.setID(RequestID.searchReportRecordRequest);

        // A null search context becomes an empty GroupPath; recordGroupPath and formula are sent
        // as given.
        if (groupPath == null) {
            groupPath = new GroupPath();
        }

        request.setSearchContextGroupPath(groupPath);
        request.setGroupPath(recordGroupPath);
        request.setRecordKey(recordKey);
        request.setSearchFormula(formula);

        SearchReportRecordResult result;
        destPageInfo = null;
        int reqOptions = 0;
        result = (SearchReportRecordResult) sendRequest(161, reqOptions, request);

        if (result != null) {
            destPageInfo = new DestinationPageInfo(result.getPageNumber(), result.getSectionNumber(), result.getGroupPath(), result.getFullMatch());
        } else {
            // A null reply means the record was not found and is reported as page and section -1
            // with no path and no full match.
            destPageInfo = new DestinationPageInfo(-1, -1, null, false);
        }

        return destPageInfo;
    }

    /**
     * Asks the server where a report part lies; the reply's PageNumber and SectionNumber plus its
     * group information become the navigation result. The context and its report part are
     * dereferenced without checks, so both must be non-null.
     */
    public IReportPartNavigationResult navigateToReportPart(IReportPartNavigationRequestContext requestContext) throws ReportSDKException {

        checkViewReportRight();

        setReportStateInfo(requestContext.getReportStateInfo());

        PropertyBag bgRequest = new PropertyBag();
        bgRequest.put("ObjectName", requestContext.getReportPart().getName());
        bgRequest.put("DataContext", requestContext.getReportPart().getDataContext());

        Object result;
        int reqOptions = 0;
        result = sendRequest(271, reqOptions, (IXMLSerializable) bgRequest);
        if (result != null) {
            if (result instanceof PropertyBag) {
                PropertyBag bgResult = (PropertyBag) result;

                IReportPartNavigationResult navigationResult = new ReportPartNavigationResult();

                navigationResult.setPageNumber((Integer) bgResult.get("PageNumber"));
                navigationResult.setSectionNumber((Integer) bgResult.get("SectionNumber"));

                ITotallerNodeID drillDownContext = getTotallerNodeIDFromResult(bgResult);
                navigationResult.setDrillDownContext(drillDownContext);

                return navigationResult;
            } else {
                ReportSDKException.throwReportSDKException("CRSDK00000625", -2147215357, "");
            }
        }

        return null;
    }

    /**
     * Refresh the specified report.
     */
    @Override
    public void refresh() throws ReportSDKException {

        // The refresh itself is delegated to the document's rowset controller after the refresh
        // right is checked.
        checkRefreshReportRight();
        // This call can refresh a report
        m_app.getRowsetController().refresh();
    }

    /**
     * Saving the state is not supported.
     *
     * @return always null
     */
    @Override
    public String saveState() {
        return null;
    }

    /**
     * Send the given request to the server.
     *
     * @param requestID
     *            the id of the request
     * @param reqOptions
     *            the request options
     * @param requestDetail
     *            The request info
     * @return the result object
     */
    private Object sendRequest(int requestID, int reqOptions, IXMLSerializable requestDetail) throws ReportSDKException {
        // Numbered requests in this class go through here, so document changes carried in a reply
        // are applied locally before the result is used; reqOptions is 0 at every call site.
        ResultInfo resultInfo = this.send(requestID, reqOptions, requestDetail);
        Object resultObject = resultInfo.getResultObj();

        handleModifications(resultInfo, resultObject);

        return resultObject;
    }

    /**
     * When the reply carries a previous result that is a report document, the local document is
     * updated from it and flagged modified. Nothing happens for a null result object, even when a
     * previous result exists.
     */
    private void handleModifications(ResultInfo resultInfo, Object resultObject) throws ReportSDKException {
        if (resultObject != null) {
            ResultInfo prevResultInfo = resultInfo.getPreviousResultInfo();
            if (prevResultInfo != null) {
                Object prevResultObj = prevResultInfo.getResultObj();
                if ((prevResultObj instanceof IReportDocument) && (m_app != null)) {
                    m_app.updateReportDocument((IReportDocument) prevResultObj, true);

                    m_app.setIsModified(true);
                }
            }
        }
    }

    /**
     * Variant for callers holding a typed RequestID: state is applied first, request options are
     * 0, and the whole ResultInfo is returned instead of only its object. The context is
     * dereferenced without a check.
     */
    public ResultInfo sendRequest(IRequestContextBase requestContext, RequestID requestID, IXMLSerializable requestDetail) throws ReportSDKException {
        // Call SetReportStateInfo first if stateInfo is passed.
        setReportStateInfo(requestContext.getReportStateInfo());

        ResultInfo resultInfo = this.send(requestID.value(), 0, requestDetail);
        Object resultObject = resultInfo.getResultObj();

        handleModifications(resultInfo, resultObject);

        return resultInfo;
    }

    /**
     * Applies each incoming field's current values, continuing past failures so all fields are
     * tried. crpe sets values through the parameter field controller with undo recording paused;
     * jrc updates the cached field in the loaded document or subreport when one is loaded, and
     * then sends a SetParameterValuesCommand. A field that fails has its values cleared, and a
     * saved exception is thrown after the loop.
     */
    private void setParameterFieldCurrentValues(Fields<IParameterField> fields) throws ReportSDKException {

        ReportSDKException savedEx = null;
        int nFields = fields.size();

        for (int idx = 0; idx < nFields; idx++) {

            IParameterField paramField = fields.get(idx);
            IParameterField paramInDocument = null;
            String reportName = paramField.getReportName();

            try {

                if (getEngineType() == ReportEngineType.crpe) {
                    // The controller takes the field's current values wrapped as a one-element
                    // array.
                    Object[] values = new Object[1];
                    values[0] = paramField.getCurrentValues();

                    DataDefController dataDefController;
                    UndoManager undoMgr = null;
                    dataDefController = m_app.getDataDefController();
                    if (dataDefController != null) {
                        if (dataDefController.getUndoManager() != null) {
                            undoMgr = (UndoManager) dataDefController.getUndoManager();
                            undoMgr.StopAcceptingUndoActions();
                        }
                    }

                    // Undo recording is restarted in finally so a failed set does not leave the
                    // undo manager switched off.
                    try {
                        m_app.getDataDefController().getParameterFieldController().setCurrentValues(reportName, paramField.getName(), values);
                    } finally {
                        if (undoMgr != null) {
                            // starts accept undo actions again
                            undoMgr.StartAcceptingUndoActions();
                        }
                    }

                } else { // jrc

                    // see if the related clientdocument has been loaded.
                    IReportClientDocument clientDoc = getLoadedClientDocument(paramField.getReportName());

                    // A loaded document that lacks the field is an error; when the document or
                    // subreport is not loaded, only the server command is sent.
                    if (clientDoc != null) {
                        // find the cached parameter field in the client document by its formula form
                        String fieldName = paramField.getFormulaForm();
                        paramInDocument = (IParameterField) clientDoc.getDataDefController().findFieldInDocument(fieldName);
                        if (paramInDocument == null) {
                            String errorString = SDKResourceManager.getString("Error_FieldNotFound", this.getProductLocale());
                            ReportSDKInvalidParameterFieldCurrentValueException.throwInvalidParameterFieldCurrentValueException("CRSDK00000626", -2147213310, errorString);
                        }
                    }

                    if (paramInDocument != null) {

                        // Mark document as modified only if the field is actually changed.
                        Values oldCurrentValues = paramInDocument.getCurrentValues();
                        // Comparing by content keeps the document from being flagged modified when
                        // the same values are submitted again.
                        if (!CloneUtil.equalContent(oldCurrentValues, paramField.getCurrentValues())) {
                            paramInDocument.setCurrentValues(paramField.getCurrentValues());

                            m_app.setIsModified(true);
                        }
                    }

                    SetParameterValuesCommand cmdObj = new SetParameterValuesCommand(paramField);

                    int reqOptions = 0;
                    sendRequest(cmdObj.getID(), reqOptions, (IXMLSerializable) cmdObj.getInput());
                }

            } catch (ReportSDKException ex) {
                // Should try to set current values for all parameter fields
                // originally passed in. If error happens for a particular parameter,
                // just save the exception and moves to the next parameter.
                if (savedEx == null) {
                    savedEx = ex;
                }

                // This empty Values is used to clear a field whose values could not be set.
                Values emptyValues = new Values();
                if (getEngineType() == ReportEngineType.crpe) {
                    // if the parameter values cannot be set, set its current value to empty.
                    try {
                        m_app.getDataDefController().getParameterFieldController().setCurrentValue(reportName, paramField.getName(), emptyValues);
                    } catch (ReportSDKException ex_emptyvalue) {
                        // A failure while clearing replaces the saved exception, so in that case
                        // the clearing error is thrown rather than the first setting error.
                        savedEx = ex_emptyvalue;
                    }
                } else { // jrc
                    if (paramInDocument != null) {
                        paramInDocument.setCurrentValues(emptyValues);
                    }
                }
            }
        }

        // Throw the saved exception, if any.
        if (savedEx != null) {
            // Thrown only after all fields have been tried, so one bad value does not stop the
            // others from being set.
            throw savedEx;
        }
    }

    /**
     * Returns the client document for a report name: null until a report definition is loaded, the
     * main document for a null or empty name, the subreport when it is loaded, and null otherwise.
     */
    private IReportClientDocument getLoadedClientDocument(String subreportName) throws ReportSDKException {

        if (!m_app.isReportDefinitionLoaded()) {
            return null;
        }

        if (subreportName == null || subreportName.length() == 0) {
            return m_app;
        }

        if (m_app.isSubreportLoaded(subreportName)) {
            return m_app.getSubReport(subreportName);
        } else {
            return null;
        }
    }

    /**
     * Sets all possible values of reportstateinfo to the jrc by sending
     * commands explicitly. And for CRPE, set all
     * possible values directly to the database controller, etc.
     *
     * @param stateInfo
     *            report state Info
     * @exception ReportSDKException
     */
    private void setReportStateInfo(IReportStateInfo stateInfo) throws ReportSDKException {

        // Applies caller state in a fixed order: logon info, then record, group and view-time
        // selection formulas, then parameter values, then interactive sorts. Because sorts come
        // last, a parameter failure stops them from being applied. A null state does nothing, and
        // the cast requires the concrete ReportStateInfo class.
        if (stateInfo == null) {
            return;
        }

        ReportStateInfo state = (ReportStateInfo) stateInfo;
        UndoManager undoMgr = null;

        try {

            // crpe: changes go straight to the local controllers with undo recording paused, so
            // they are not added to the undo history; the finally block restarts recording.
            if (getEngineType() == ReportEngineType.crpe) {

                // Stop firing undo action when setting state info
                // for crpe
                DataDefController dataDefController = m_app.getDataDefController();
                if (dataDefController != null && dataDefController.getUndoManager() != null) {
                    undoMgr = (UndoManager) dataDefController.getUndoManager();
                    undoMgr.StopAcceptingUndoActions();
                }

                // Null or empty logon info leaves the current connections unchanged.
                ConnectionInfos connectionInfos = state.getDatabaseLogOnInfos();
                // Set the database logon info object on the client
                if (connectionInfos != null && connectionInfos.size() > 0) {
                    m_app.getDatabaseController().setConnectionInfos(connectionInfos);
                }

                String recordSelectionFormula = state.getSelectionFormula();
                // If the incoming selection formula doesn't match
                // the current one, then set the record selection
                // formula. Take the \n problem into account.

                IDataDefinition dataDefinition = dataDefController.getDataDefinition();
                IFilter oldFilter = dataDefinition.getRecordFilter();
                String oldSelectionFormula = oldFilter.computeText();
                boolean needSetSelectionFormula = false;

                // The formula is replaced only when it differs, ignoring case and allowing the
                // incoming text to use \n where the stored text uses \r\n. Example: incoming
                // "a\nb" against stored "A\r\nB" counts as equal and nothing changes. A null
                // incoming formula leaves the filter as it is.
                if (recordSelectionFormula != null) {
                    if (oldSelectionFormula == null) {
                        needSetSelectionFormula = true;
                    } else if (!(recordSelectionFormula.equalsIgnoreCase(oldSelectionFormula)) &&
                            !(StringHelper.replace(recordSelectionFormula, "\n", "\r\n").equalsIgnoreCase(oldSelectionFormula))) {
                        needSetSelectionFormula = true;
                    }
                }

                if (needSetSelectionFormula) {
                    FilterController filterController = dataDefController.getRecordFilterController();
                    // The new filter is copied from the old one with only its text changed, then
                    // handed to the controller.
                    IFilter newFilter = new Filter(oldFilter);
                    newFilter.setText(recordSelectionFormula);
                    filterController.modify(newFilter);
                }

                String groupSelectionFormula = state.getGroupSelectionFormula();
                // If the incoming selection formula doesn't match
                // the current one, then set the group selection
                // formula. Take the \n problem into account.

                IFilter oldGroupFilter = dataDefinition.getGroupFilter();
                String oldGroupFormula = oldGroupFilter.computeText();
                boolean needSetGroupFormula = false;

                // Same comparison as for the record formula, applied to the group selection
                // formula.
                if (groupSelectionFormula != null) {
                    if (oldGroupFormula == null) {
                        needSetGroupFormula = true;
                    } else if (!(groupSelectionFormula.equalsIgnoreCase(oldGroupFormula)) &&
                            !(StringHelper.replace(groupSelectionFormula, "\n", "\r\n").equalsIgnoreCase(oldGroupFormula))) {
                        needSetGroupFormula = true;
                    }
                }

                if (needSetGroupFormula) {
                    FilterController filterController = dataDefController.getGroupFilterController();
                    IFilter newFilter = new Filter(oldGroupFilter);
                    newFilter.setText(groupSelectionFormula);
                    filterController.modify(newFilter);
                }

                String viewTimeSelectionFormula = state.getViewTimeSelectionFormula();

                // The view-time formula is set whenever present, on a new view-time filter,
                // without comparing it to the current one.
                if (viewTimeSelectionFormula != null) {
                    FilterController viewTimeFilterController = dataDefController.getFilterController(FilterType.viewTime);
                    IFilter newViewTimeFilter = new Filter(FilterType.viewTime);
                    newViewTimeFilter.setText(viewTimeSelectionFormula);
                    viewTimeFilterController.modify(newViewTimeFilter);
                }
            } else { // jrc

                // set the connection infos explicitly
                ConnectionInfos conns = state.getDatabaseLogOnInfos();
                // jrc: each connection is sent as its own credential command, and each non-null
                // formula as a selection-formulas command; a single command object is reused, with
                // type and text reset before each send.
                if (conns != null) {
                    for (IConnectionInfo conn : conns) {
                        SetDBCredentialCommand cmdObj = new SetDBCredentialCommand(conn);

                        int reqOptions = 0;
                        sendRequest(cmdObj.getID(), reqOptions, (IXMLSerializable) cmdObj.getInput());
                    }
                }

                // set selection formulas explicitly
                SetSelectionFormulasCommand selObj = new SetSelectionFormulasCommand();

                if (state.getSelectionFormula() != null) {
                    selObj.setFilterType(FilterType.record);
                    selObj.setFilterText(state.getSelectionFormula());

                    int reqOptions = 0;
                    sendRequest(selObj.getID(), reqOptions, (IXMLSerializable) selObj.getInput());
                }

                if (state.getGroupSelectionFormula() != null) {
                    selObj.setFilterType(FilterType.group);
                    selObj.setFilterText(state.getGroupSelectionFormula());

                    int reqOptions = 0;
                    sendRequest(selObj.getID(), reqOptions, (IXMLSerializable) selObj.getInput());
                }

                if (state.getViewTimeSelectionFormula() != null) {
                    selObj.setFilterType(FilterType.viewTime);
                    selObj.setFilterText(state.getViewTimeSelectionFormula());

                    int reqOptions = 0;
                    sendRequest(selObj.getID(), reqOptions, (IXMLSerializable) selObj.getInput());
                }
            }

            // Both engines apply parameter values after the formulas.
            Fields<IParameterField> parameterFields = state.getParameterFields();
            if (parameterFields != null) {
                // updates parameter fields
                this.setParameterFieldCurrentValues(parameterFields);
            }

            SortInfos primarySortInfos = state.getInteractiveSortInfos();
            // Interactive sorts are applied last and only when present; invalid ones raise an
            // exception from updateSortInfosByInteractiveSorting.
            if (primarySortInfos != null && primarySortInfos.size() > 0) {
                updateSortInfosByInteractiveSorting(primarySortInfos);
            }
        } catch (Throwable e) {
            throw e;
        } finally {
            if (undoMgr != null) {
                undoMgr.StartAcceptingUndoActions();
            }
        }
    }

    @Override
    public Object getDocument() {
        return null;
    }

    @Override
    public Object newReportSource(Object newReport, Locale productLocale) throws ReportSDKExceptionBase {
        return null;
    }

    @Override
    public void setReportSourceFactory(Object factory) {
    }

    /**
     * Get the server capabilities
     *
     * @return a property bag containing all the server capabilities
     */
    @Override
    public PropertyBag getServerCapabilities() throws ReportSDKException {

        // Only jrc asks the server; for crpe an empty bag is returned.
        PropertyBag reqBag = new PropertyBag();

        if (getEngineType() != ReportEngineType.crpe) { // jrc
            Object resObj;
            int reqOptions = 0;
            resObj = sendRequest(309, reqOptions, null);

            if (!(resObj instanceof PropertyBag)) {
                ReportSDKException.throwReportSDKException("CRSDK00000627", -2147215357, "");
            }

            return (PropertyBag) resObj;
        }

        return reqBag;
    }

    /**
     * The save options skip null objects and repeated identical objects, and the legacy format is
     * chosen for crpe. They are set once at creation; reuse only calls reset.
     */
    private XMLObjectSerializer makeXMLObjectSerializer() {
        if (m_xmlSerializer == null) {
            m_xmlSerializer = new XMLObjectSerializer();
            m_xmlSerializer.getSaveOption().setExcludeNullObjects(true);
            m_xmlSerializer.getSaveOption().setSkipWritingIdenticalObject(true);
            m_xmlSerializer.getSaveOption().setSaveAsLegacyCR(this.getReportEngineType() == ReportEngineType.crpe);
        } else {
            m_xmlSerializer.reset();
        }

        return m_xmlSerializer;
    }

    /**
     * Get the parameter field prompting information
     *
     * @param requestInfo
     *            includes any settings for the prompting operation
     * @return a property bag with the prompting information
     */
    @Override
    public PropertyBag getParamPromptingInfo(IPromptingRequestInfo requestInfo) throws ReportSDKException {
        return getParamPromptingInfo(requestInfo, null /* options */);
    }

    /**
     * Applies state, ignoring parameter errors, and asks the server for prompting info. jrc
     * returns the server bag itself, plus any parameter values cached by
     * resolveParamPromptingResult. For crpe the bag's Units and InfoProvider are deserialized, and
     * a provider is given the security token. With a ParamFields request option only the units for
     * those fields are kept, together with a parameter-to-unit map. Earlier resolved answers are
     * then applied to the units. Returns null when neither part is present.
     */
    private PropertyBag getParamPromptingInfo(IPromptingRequestInfo reqInfo, PropertyBag options) throws ReportSDKException {

        // set a reportstateinfo for the document
        IReportStateInfo stateInfo = null;
        if (reqInfo != null) {
            stateInfo = reqInfo.getReportStateInfo();
        }

        if (stateInfo != null) {
            try {
                this.setReportStateInfo(stateInfo);
            } catch (ReportSDKParameterFieldException bex) {
                // Parameter field errors are ignored so that prompting can proceed.
            }
        }

        PropertyBag reqBag = new PropertyBag();

        // Only jrc fills these flags; other engines send an empty request bag.
        if (getEngineType() == ReportEngineType.jrc && reqInfo != null) {
            reqBag.putBooleanValue("ShowOnPanelOnly", reqInfo.getShowOnPanelOnly());
            reqBag.putBooleanValue("WithoutCurrentValueOnly", reqInfo.getWithoutCurrentValueOnly());
            reqBag.putStringValue("SubreportDelegateName", reqInfo.getReportName());
        }

        Object resObj;
        int requestOptions = 0;
        resObj = sendRequest(287, requestOptions, (IXMLSerializable) reqBag);

        if (!(resObj instanceof PropertyBag)) {
            ReportSDKException.throwReportSDKException("CRSDK00000628", -2147215357, "");
        }

        PropertyBag resBag = (PropertyBag) resObj;

        if (getEngineType() == ReportEngineType.jrc) {
            if (!m_PromptingParameterValues.isEmpty()) {
                resBag.put("RSParameterValues", m_PromptingParameterValues);
            }
            return resBag;
        }

        Object units = null;
        Object infoProvider = null;
        PropertyBag retBag = new PropertyBag();
        try {

            // Each part arrives as serialized XML bytes and is loaded with the shared serializer.
            ByteArray unitsStream = (ByteArray) resBag.get("Units");
            if (unitsStream != null) {
                XMLObjectSerializer xmlSerializer = makeXMLObjectSerializer();
                units = xmlSerializer.load(new ByteArrayInputStream(unitsStream.getBytes()));
            }

            ByteArray providerStream = (ByteArray) resBag.get("InfoProvider");
            if (providerStream != null) {
                XMLObjectSerializer xmlSerializer = makeXMLObjectSerializer();
                infoProvider = xmlSerializer.load(new ByteArrayInputStream(providerStream.getBytes()));

                // The provider receives the token from the remote agent's security context.
                PromptingInfoProviderFactory.setEnterpriseToken((PromptingInfoProvider) infoProvider, this.getRemoteAgent().getSecurityContext().getToken());
            }

            if (units == null && infoProvider == null) {
                return null;
            }

            // reqInfo is dereferenced here without a check; on a null reqInfo the
            // NullPointerException is caught below and reported as a ReportSDKException.
            PropertyBag reqOptions = reqInfo.getRequestOptions();
            // Handle ParamFields option
            if (reqOptions != null && reqOptions.containsKey("ParamFields")) {
                Fields<IParameterField> reqParamFields = (Fields<IParameterField>) reqOptions.get("ParamFields");
                Object[] paramUnits = Util.getParameterPromptingUnit(reqParamFields, (IPromptingUnits) units);

                if (paramUnits != null) {

                    // getParameterPromptingUnit returns the filtered units first and, optionally,
                    // a parameter-to-unit map second.
                    units = paramUnits[0];
                    if (units != null) {
                        retBag.put("Units", units);
                    }

                    if (paramUnits.length > 1 && paramUnits[1] != null) {
                        retBag.put("ParameterUnitMap", paramUnits[1]);
                    }
                }
            } else if (units != null) {
                retBag.put("Units", units);
            }

            if (infoProvider != null) {
                retBag.put("InfoProvider", infoProvider);
            }

            // Without units there is nothing to prefill, so the bag is returned holding only the
            // info provider.
            if (units == null) {
                return retBag;
            }

            // The units cached by resolveParamPromptingResult are applied to the newly fetched
            // units here.
            Util.applyPreviousPromptingValues(m_resolvedPromptingUnits, (IPromptingUnits) units);
        } catch (Exception e) {
            // Any exception from deserializing, filtering or applying values is reported under
            // this one generic code.
            ReportSDKException.throwReportSDKException("CRSDK00002489", -2147467259, "");
        }

        return retBag;
    }

    /**
     * Get the requested parameter field prompting information
     *
     * @param stateInfo
     *            included any settings for the prompting operation
     * @param fields
     *            requested fields
     * @param options
     *            include any options of requesting options
     * @return a property bag with the prompting units and info provider
     */
    @Override
    public PropertyBag getParamPromptingInfo(IReportStateInfo stateInfo, Fields fields, PropertyBag options)
            throws ReportSDKException {

        // Returns null for jrc. Otherwise a non-empty field list is required: an empty list is
        // treated like null and raises an exception. The return format defaults to 0 unless the
        // options carry Format. The reply's PromptingData is deserialized into a bag whose key "1"
        // holds the units and key "2" the info provider.
        if (getEngineType() == ReportEngineType.jrc) {
            return null;
        }

        final String RQ_FILEDS = "Fields";
        final String RQ_RETURNFORMAT = "Format";

        final String RE_PROMPTINGDATA = "PromptingData";
        final String RE_UNITS = "Units";
        final String RE_INFOPROVIDER = "InfoProvider";

        if (fields != null && fields.size() == 0) {
            fields = null;
        }

        if (fields == null) {
            // The message is loaded for the same result code that is used as the error code.
            String msg = ExceptionHelper.loadResultCodeMsg(-2147467259, this.getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00002490", -2147467259, msg);
        }

        // set a reportstateinfo for the document
        if (stateInfo != null) {
            try {
                this.setReportStateInfo(stateInfo);
            } catch (ReportSDKParameterFieldException bex) {
                // Parameter field errors are ignored so that prompting can proceed.
            }
        }

        PropertyBag reqBag = new PropertyBag();

        // Format is forwarded unchanged when present; this method does not interpret it.
        int format = 0;
        if (options != null && options.containsKey(RQ_RETURNFORMAT)) {
            format = options.getIntValue(RQ_RETURNFORMAT);
        }
        reqBag.putIntValue(RQ_RETURNFORMAT, format);

        reqBag.put(RQ_FILEDS, fields);

        Object resObj;
        int reqOptions = 0;
        resObj = sendRequest(287, reqOptions, reqBag);

        if (!(resObj instanceof PropertyBag)) {
            ReportSDKException.throwReportSDKException("CRSDK00002491", -2147467259, "");
        }

        PropertyBag retBag = new PropertyBag();

        try {

            PropertyBag resBag = (PropertyBag) resObj;

            // A reply without PromptingData is an error; inside this try it is caught below and
            // reported under the generic code.
            ByteArray bytes = (ByteArray) resBag.get(RE_PROMPTINGDATA);
            if (bytes == null) {
                ReportSDKException.throwReportSDKException("CRSDK00002492", -2147467259, "");
            }

            XMLObjectSerializer xmlSerializer = makeXMLObjectSerializer();
            PropertyBag infoBag = (PropertyBag) xmlSerializer.load(new ByteArrayInputStream(bytes.getBytes()));

            Object units = infoBag.get("1");
            Object infoProvider = infoBag.get("2");

            if (units == null && infoProvider == null) {
                return null;
            }

            PromptingInfoProviderFactory.setEnterpriseToken((PromptingInfoProvider) infoProvider, this.getRemoteAgent().getSecurityContext().getToken());

            if (units != null) {
                retBag.put(RE_UNITS, units);
            }

            if (infoProvider != null) {
                retBag.put(RE_INFOPROVIDER, infoProvider);
            }

            Util.applyPreviousPromptingValues(m_resolvedPromptingUnits, (IPromptingUnits) units);

        } catch (Exception e) {
            // As in the other overload, failures in this block, including the missing
            // PromptingData check, are reported under one code.
            ReportSDKException.throwReportSDKException("CRSDK00002493", -2147467259, "");
        }

        return retBag;
    }

    /**
     * Resolve param prompting results.
     *
     * @param promptingRequestInfo
     *            Include any settings for the prompting operation
     * @param resolveUnits
     *            Resolved units from user's input
     * @return the result property bag from the server
     */
    @Override
    public PropertyBag resolveParamPromptingResult(IPromptingRequestInfo promptingRequestInfo, Object resolveUnits) throws ReportSDKException {

        // jrc only caches a resolved parameter field in m_PromptingParameterValues and returns
        // null; other unit types are ignored on that engine. Otherwise resolve units are merged
        // into m_resolvedPromptingUnits for later prompts, serialized to XML and sent to the
        // server, whose bag is returned, and the document is marked modified until saved.
        if (getReportEngineType() == ReportEngineType.jrc) {

            if (resolveUnits instanceof IParameterField) {
                updatePromptingParameterValues((IParameterField) resolveUnits);
            }

            return null;
        }

        if (resolveUnits == null && !(resolveUnits instanceof IXMLSerializable)) {
            return null;
        }

        // set a reportstateinfo for the document
        IReportStateInfo spStateInfo = promptingRequestInfo.getReportStateInfo();

        if (spStateInfo != null) {
            try {
                this.setReportStateInfo(spStateInfo);
            } catch (ReportSDKParameterFieldException bex) {
                // Parameter field errors are ignored so that prompting can proceed.
            }
        }

        // Only IPromptingResolveUnits are merged into the cache, which is created on first use and
        // kept for later getParamPromptingInfo calls.
        if (resolveUnits instanceof IPromptingResolveUnits) {

            if (m_resolvedPromptingUnits == null) {
                m_resolvedPromptingUnits = new PromptingUnits();
            }

            Util.buildPromptingUnits((IPromptingResolveUnits) resolveUnits, m_resolvedPromptingUnits);
        }

        PropertyBag spReqObj = new PropertyBag();

        ByteArrayOutputStream spStream = new ByteArrayOutputStream();
        assert spStream != null;

        XMLObjectSerializer xmlSerializer = makeXMLObjectSerializer();
        try {
            // The cast requires resolveUnits to be IXMLSerializable; the serialized bytes are sent
            // under the Units key.
            xmlSerializer.save((IXMLSerializable) resolveUnits, spStream);
            spStream.close();
        } catch (IOException e) {
            ReportSDKException.throwReportSDKException("CRSDK00002494", -2147215357, "");
        }

        IByteArray spByteArray = new ByteArray(spStream.toByteArray());
        spReqObj.put("Units", spByteArray);

        Object spUnk;
        int reqOptions = 0;
        // The server's reply bag is returned as is once its type is checked.
        spUnk = sendRequest(288, reqOptions, spReqObj);

        if (!(spUnk instanceof PropertyBag)) {
            ReportSDKException.throwReportSDKException("CRSDK00000629", -2147215357, "");
        }
        PropertyBag propertyBag = (PropertyBag) spUnk;

        m_app.setIsModifiedUntilSaved();

        return propertyBag;
    }

    /**
     * Merges the updated field into the collection that getParamPromptingInfo attaches on jrc.
     */
    private void updatePromptingParameterValues(IParameterField updatedParameter) {
        Util.updateParameterValues(m_PromptingParameterValues, updatedParameter);
    }

    /**
     * Returns null for jrc. Otherwise sends units, info provider and option, and expects a bag
     * holding an IPromptingResult under Result. A wrong reply shape and a ReportSDKException both
     * surface as PromptingException 15001, the latter keeping its own message unless that is
     * empty.
     */
    @Override
    public IPromptingResult startPrompting(IPromptingUnits units, IPromptingInfoProvider infoProvider, IPromptingOption option) throws PromptingException {

        if (getEngineType() == ReportEngineType.jrc) {
            return null;
        }

        PropertyBag spReqObj = new PropertyBag();
        spReqObj.put("Units", units);
        spReqObj.put("InfoProvider", infoProvider);
        spReqObj.put("Option", option);

        try {
            Object spUnk;

            int reqOptions = 0;
            spUnk = sendRequest(285, reqOptions, spReqObj);

            if (!(spUnk instanceof PropertyBag)) {
                PromptingException.throwPromptingException(15001, SDKResourceManager.getString(ERR_START_PROMPTING_FAIL, this.getProductLocale()));
            }

            PropertyBag spResultObj = (PropertyBag) spUnk;

            Object spDisp = spResultObj.get("Result");

            if (!(spDisp instanceof IPromptingResult)) {
                PromptingException.throwPromptingException(15001, SDKResourceManager.getString(ERR_START_PROMPTING_FAIL, this.getProductLocale()));
            }

            return (IPromptingResult) spDisp;

        } catch (ReportSDKException e) {
            String msg = e.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                msg = SDKResourceManager.getString(ERR_START_PROMPTING_FAIL, this.getProductLocale());
            }
            PromptingException.throwPromptingException(15001, msg, e);
            return null;
        }
    }

    /**
     * Same protocol as startPrompting for one feedback step, with request 286 and error code
     * 15002.
     */
    @Override
    public IPromptingResult processPrompting(IPromptingFeedback feedback) throws PromptingException {

        if (getEngineType() == ReportEngineType.jrc) {
            return null;
        }

        PropertyBag spReqObj = new PropertyBag();
        spReqObj.put("Feedback", feedback);

        try {
            Object spUnk;

            int reqOptions = 0;
            spUnk = sendRequest(286, reqOptions, spReqObj);

            if (!(spUnk instanceof PropertyBag)) {
                PromptingException.throwPromptingException(15002, SDKResourceManager.getString(ERR_PROCESS_PROMPTING_FAIL, this.getProductLocale()));
            }

            PropertyBag spResultObj = (PropertyBag) spUnk;

            Object spDisp = spResultObj.get("Result");

            if (!(spDisp instanceof IPromptingResult)) {
                PromptingException.throwPromptingException(15002, SDKResourceManager.getString(ERR_PROCESS_PROMPTING_FAIL, this.getProductLocale()));
            }

            return (IPromptingResult) spDisp;

        } catch (ReportSDKException e) {
            String msg = e.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                msg = SDKResourceManager.getString(ERR_PROCESS_PROMPTING_FAIL, this.getProductLocale());
            }
            PromptingException.throwPromptingException(15002, msg, e);
            return null;
        }
    }

    /**
     * get user's access rights to the current document
     **/
    @Override
    public int getUserRights() throws ReportSDKException {
        // Rights come from the remote agent's security context, not from the document.
        return getRemoteAgent().getSecurityContext().getUserRights();
    }

    /**
     * get the title of current document
     **/
    @Override
    public String getReportTitle() throws ReportSDKException {

        // get title from the security context
        String title = this.getRemoteAgent().getSecurityContext().getRptInfoObjectTitle();

        // Title fallback order: security context title, then the document summary title, then the
        // file name from the file UID path when it ends with .rpt. One of the two scheme prefixes
        // is stripped, then everything up to the last platform separator, or the last '/' when
        // that separator is absent, is removed: "reports/sales/q1.rpt" gives "q1.rpt". Other paths
        // keep the empty or null title.
        if (title == null || title.length() == 0) {
            // get title from report document
            title = m_app.getReportDocument().getSummaryInfo().getTitle();

            if (title == null || title.length() == 0) {
                // get title from filename
                PropertyBag fileUID = m_app.getReportFileUID();
                if (fileUID != null) {
                    String docPath = fileUID.getStringValue("path");
                    if (docPath != null && docPath.endsWith(".rpt")) {
                        if (docPath.startsWith("rassdk://")) {
                            docPath = docPath.substring("rassdk://".length());
                        } else if (docPath.startsWith("ras://")) {
                            docPath = docPath.substring("ras://".length());
                        }

                        String separator = File.separator;
                        int index = docPath.lastIndexOf(separator);
                        if (index < 0) {
                            separator = "/";
                            index = docPath.lastIndexOf(separator);
                        }

                        if (index >= 0) {
                            docPath = docPath.substring(index + separator.length());
                        }

                        title = docPath;
                    }
                }
            }
        }

        return title;
    }

    @Override
    public ExportOptionsList getAvailableExportFormats() throws ReportSDKExceptionBase {
        // The list comes from the server; a reply that is not an ExportOptionsList raises a
        // ReportSDKException.
        Object resObj;
        int reqOptions = 0;
        resObj = sendRequest(351, reqOptions, null);

        if (!(resObj instanceof ExportOptionsList)) {
            ReportSDKException.throwReportSDKException("CRSDK00000630", -2147215357, "");
        }

        return (ExportOptionsList) resObj;
    }

    @Override
    public Locale getProductLocale() {
        return super.getProductLocale();
    }

    @Override
    public Locale getPreferredViewingLocale() {
        return super.getPreferredViewingLocale();
    }

    @Override
    public String getExportInfo(IGetExportInfoRequestContext getExportInfoRequestContext) throws ReportSDKException {

        // Needs export rights; sends the export format name and info type with the subreport
        // context, and returns the ExportInfo string from the reply bag, which is null when the
        // key is absent.
        checkExportReportRight();

        // Validate parameters
        if (getExportInfoRequestContext == null) {
            throw new ReportSDKNullPointerException("CRSDK00001295", this.getProductLocale());
        }

        setReportStateInfo(getExportInfoRequestContext.getReportStateInfo());

        FetchReportViewingRequest cRequest = new FetchReportViewingRequest();

        cRequest.setExportFormatName(getExportInfoRequestContext.getExportFormatName());
        cRequest.setExportInfoType(getExportInfoRequestContext.getExportInfoType());
        fillSubreportContext(getExportInfoRequestContext, cRequest);

        Object result;
        int reqOptions = 0;
        result = sendRequest(403, reqOptions, (IXMLSerializable) cRequest);

        String exportInfo = null;
        // Make sure the data came back as expected
        if (result instanceof PropertyBag) {
            PropertyBag res = (PropertyBag) result;

            exportInfo = (String) res.get("ExportInfo");
        } else {
            ReportSDKException.throwReportSDKException("CRSDK00000631", -2147215357, "");
        }

        return exportInfo;
    }

    @Override
    public IReportDocument getReportDocument(IRequestContextBase requestContext, String subreportName) throws ReportSDKException {
        // The result is the main document's report document for any context and subreport name.
        if (m_app == null) {
            return null;
        }
        return m_app.getReportDocument();
    }

    @Override
    public IDatabase getDatabase(IRequestContextBase requestContext, String subreportName) throws ReportSDKException {
        if (m_app == null) {
            return null;
        }

        // A non-empty subreport name selects that subreport's database from the subreport
        // controller; a null or empty name selects the main report's database.
        if (subreportName != null && subreportName.length() > 0) {
            return m_app.getSubreportController().getSubreportDatabase(subreportName);
        } else {
            return m_app.getReportDocument().getDatabase();
        }
    }

    /**
     * A null or empty name selects the main definition; a named subreport that getSubReport cannot
     * supply gives null, which the field getters below turn into a null result.
     */
    private IDataDefinition getDataDefinition(String subreportName) throws ReportSDKException {
        if (m_app == null) {
            return null;
        }

        IDataDefinition dataDef = null;
        if (subreportName != null && subreportName.length() > 0) {
            ISubreportClientDocument subrpt = m_app.getSubReport(subreportName);
            if (subrpt != null) {
                dataDef = subrpt.getDataDefController().getDataDefinition();
            }
        } else {
            dataDef = m_app.getReportDocument().getDataDefinition();
        }

        return dataDef;
    }

    private Fields getResultFields(IRequestContextBase requestContext, String subreportName) throws ReportSDKException {
        if (m_app == null) {
            return null;
        }

        IDataDefinition dataDef = getDataDefinition(subreportName);
        if (dataDef != null) {
            return dataDef.getResultFields();
        }

        return null;
    }

    private Fields getFormulaFields(IRequestContextBase requestContext, String subreportName) throws ReportSDKException {
        if (m_app == null) {
            return null;
        }

        IDataDefinition dataDef = getDataDefinition(subreportName);
        if (dataDef != null) {
            return dataDef.getFormulaFields();
        }

        return null;
    }

    private Fields getGroupConditionFields(IRequestContextBase requestContext, String subreportName) throws ReportSDKException {
        if (m_app == null) {
            return null;
        }

        IDataDefinition dataDef = getDataDefinition(subreportName);
        if (dataDef == null) {
            return null;
        }

        // One condition field per group, in group order.
        Fields groupConditionFields = new Fields();
        Groups groups = dataDef.getGroups();
        int cGroups = groups.size();
        IGroup group;
        for (int lGroup = 0; lGroup < cGroups; lGroup++) {
            group = groups.getGroup(lGroup);
            groupConditionFields.add(group.getConditionField());
        }

        return groupConditionFields;
    }

    private Fields getSummaryFields(IRequestContextBase requestContext, String subreportName) throws ReportSDKException {
        if (m_app == null) {
            return null;
        }

        IDataDefinition dataDef = getDataDefinition(subreportName);
        if (dataDef != null) {
            return dataDef.getSummaryFields();
        }

        return null;
    }

    @Override
    public ICursor createRowsetCursor(IRequestContextBase requestContext, IGroupPath groupPath, IRowsetMetaData metaData) throws ReportSDKException {
        // Defaults: 4000 rows per batch and -1 as the cached-batch count.
        return createRowsetCursor(requestContext, groupPath, metaData, 4000, -1);
    }

    @Override
    public ICursor createRowsetCursor(IRequestContextBase requestContext, IGroupPath groupPath, IRowsetMetaData metaData, int batchSize, int numBatchesToCache)
            throws ReportSDKException {
        if (m_app == null) {
            return null;
        }

        // Without metadata the rowset controller's default metadata for the group path is used.
        if (metaData == null) {
            // find metadata by groupPath
            metaData = m_app.getRowsetController().getDefaultMetaData(groupPath);
        }

        ReportSourceRowsetCursor rowsetCursor;
        RowsetProcessor rowsetProcessor = m_app.getRowsetController().getInternalAbstractRowsetController();
        // A context whose client capability carries RowsetDescription switches to the processor of
        // the LOV rowset processor host, and the cursor gets a bag with the report state, the
        // description and the optional LOVFetchLiveData flag; otherwise the cursor gets the report
        // state alone, or null when there is no context.
        if (requestContext == null) {
            rowsetCursor = new ReportSourceRowsetCursor(null);
        } else {
            PropertyBag clientCapBag = requestContext.getClientCapability();
            if ((clientCapBag != null) && clientCapBag.containsKey("RowsetDescription")) {
                PropertyBag additionalFetchRowsetInfoBag = new PropertyBag();
                additionalFetchRowsetInfoBag.put("ReportStateInfo", requestContext.getReportStateInfo());
                additionalFetchRowsetInfoBag.putStringValue("RowsetDescription", clientCapBag.getStringValue("RowsetDescription"));
                if (clientCapBag.containsKey("LOVFetchLiveData")) {
                    additionalFetchRowsetInfoBag.putBooleanValue("LOVFetchLiveData", clientCapBag.getBooleanValue("LOVFetchLiveData"));
                }
                rowsetCursor = new ReportSourceRowsetCursor(additionalFetchRowsetInfoBag);
                rowsetProcessor = m_app.getRowsetController().getLOVRowsetProcessorHost().getRowsetProcessor();
            } else {
                rowsetCursor = new ReportSourceRowsetCursor(requestContext.getReportStateInfo());
            }
        }
        // The batch size is set on the processor, not on the cursor.
        rowsetProcessor.setRowsetBatchSize(batchSize);
        rowsetCursor.setRowsetControllerInternal(rowsetProcessor);
        rowsetCursor.setGroupPath(groupPath);
        rowsetCursor.setMetaData(metaData);
        rowsetCursor.setNumOfCachedBatches(numBatchesToCache);

        // The first batch is fetched and the cursor placed on the first row before it is returned.
        rowsetCursor.getRowset();
        // implicitly move to the first row.
        rowsetCursor.moveFirst();

        return rowsetCursor;
    }

    @Override
    public ICursor createSearchCursor(IRequestContextBase requestContext, IGroupPath groupPath, IRowsetMetaData selectedFields, IFilter filter,
            boolean recursiveGroupSearch, int batchSize) throws ReportSDKException {
        if (m_app == null) {
            return null;
        }

        // Searches use a new RowsetProcessor built over the rowset controller rather than the
        // internal processor used by createRowsetCursor; a null search result gives a null cursor.
        RowsetProcessor controller = new RowsetProcessor(m_app.getRowsetController());

        IReportStateInfo rptState = null;
        if (requestContext != null) {
            rptState = requestContext.getReportStateInfo();
        }

        RowsetSearchResult searchResult = controller.getSearchResult(groupPath, filter, selectedFields, batchSize, recursiveGroupSearch, rptState);

        if (searchResult == null) {
            return null;
        }

        return searchResult.createCursor();
    }

    /**
     * Concrete cursor type whose behaviour comes from AbstractRowsetCursor; the constructor
     * argument is passed through as additional fetch info.
     */
    private static class ReportSourceRowsetCursor extends AbstractRowsetCursor implements ICursor {
        public ReportSourceRowsetCursor(Object additionalFetchRowsetInfo) {
            super(additionalFetchRowsetInfo);
        }
    }

    @Override
    public ReportHTMLRenderResult getHTMLPage(IPageRequestContext pageRequestContext) throws ReportSDKExceptionBase {
        // HTML page rendering is not supported by this source and throws on every call.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getIsRPTR() throws ReportSDKExceptionBase {
        // Returns false at the first missing link: no document, no report document or no
        // definition. The cast requires a ReportDocument.
        if (m_app == null) {
            return false;
        }

        IReportDocument reportDoc = m_app.getReportDocument();
        if (reportDoc == null) {
            return false;
        }

        ReportDefinition reportDef = ((ReportDocument) reportDoc).getReportDefinition();
        if (reportDef == null) {
            return false;
        }

        return reportDef.getRptrReportFlag();
    }

    @Override
    public ReportEngineType getReportEngineType() {
        return getEngineType();
    }

    @Override
    public PropertyBag getFields(IRequestContextBase requestContext, String subreportName, int options) throws ReportSDKException {
        // Unless constant or row data fields are requested, the field lists are answered locally
        // from the data definition. Otherwise the whole request, including any local field kinds,
        // goes to the server: a named subreport sends its name and options with request 539, the
        // main report a fetch-fields request with request 538.
        if (!(FetchFieldsOptions.hasConstantFieldOption(options)) && !(FetchFieldsOptions.hasRowDataFieldOption(options))) {
            PropertyBag resultBag = new PropertyBag();

            if (FetchFieldsOptions.hasResultFieldOption(options)) {
                // Each requested kind is added under its own key, with a null value when the
                // definition is unavailable.
                Fields resultFields = getResultFields(requestContext, subreportName);
                resultBag.put("ResultFields", resultFields);
            }

            if (FetchFieldsOptions.hasFormulaFieldOption(options)) {
                Fields resultFormulaFields = getFormulaFields(requestContext, subreportName);
                resultBag.put("FormulaFields", resultFormulaFields);
            }

            if (FetchFieldsOptions.hasGroupConditionFieldOption(options)) {
                Fields resultGroupConditionFields = getGroupConditionFields(requestContext, subreportName);
                resultBag.put("GroupConditionFields", resultGroupConditionFields);
            }

            if (FetchFieldsOptions.hasSummaryFieldOption(options)) {
                Fields resultSummaryFields = getSummaryFields(requestContext, subreportName);
                resultBag.put("SummaryFields", resultSummaryFields);
            }

            return resultBag;
        }

        // constant and row data fields are fetched from the server
        if ((subreportName != null) && (subreportName.length() > 0)) {
            PropertyBag requestDetail = new PropertyBag();
            requestDetail.put("ReportName", subreportName);
            requestDetail.put("FetchFieldsOptions", Integer.valueOf(options));
            return (PropertyBag) sendRequest(539, 0, requestDetail);
        } else {
            FetchDataDocumentRequest requestDetail = new FetchDataDocumentRequest();
            requestDetail.setID(RequestID.fetchFields);
            requestDetail.setDocumentUID(null);
            requestDetail.setOptions(options);
            return (PropertyBag) sendRequest(538, 0, requestDetail);
        }
    }

    @Override
    public PropertyBag getReportTakeActionInfos(String subReportName) throws ReportSDKException {
        throw new UnsupportedOperationException();
    }

    @Override
    public IStrings getSubReportNames() throws ReportSDKException {
        // Null until a document is attached.
        if (m_app == null) {
            return null;
        }

        return m_app.getNamesOfSubreports();
    }

    @Override
    public void checkPrintRight() throws ReportSDKExceptionBase {
        throw new UnsupportedOperationException();
    }
}
