package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.proxy.remoteagent.RefreshDataRequest;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.proxy.remoteagent.RowsetRequestOptions;
import com.dranetor.proxy.remoteagent.SQLStatementResult;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFilter;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITotallerNode;
import com.dranetor.sdk.occa.report.data.Records;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.data.SpecialFieldType;
import com.dranetor.sdk.occa.report.data.TotallerNodeOptions;
import com.dranetor.sdk.occa.report.data.TotallerNodes;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKGroupException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKLogonException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RowsetController extends ControllerBase implements RowsetProcessorHost
{
    protected RowsetControllerEventProxy m_EventProxy = new RowsetControllerEventProxy();

    protected BrowseValueStore m_BrowseStore = new BrowseValueStore();

    private IReportClientDocument m_app = null;

    private int m_DefaultNumOfBrowsingRecords = 100;

    /**
     * A value of -1 is the stored form for any limit of zero or less. See setNumOfCachedBatches.
     */
    private int m_NumOfCachedBatches = -1;

    private HashMap m_SpecialFieldVals = new HashMap();

    private ITotallerNode m_RootTotallerNode = null;

    private IDataDefinition m_DataDefinition = null;

    /**
     * Holds a combination of RefreshCacheOptions. It is only stored and returned here.
     */
    private int m_refreshOptions = 1;

    private RowsetProcessor m_internalRowsetProcessor;
    private final LOVRowsetProcessorHost m_LovRowsetProcessorHost;

    RowsetController(IReportClientDocument app)
    {
        m_app = app;
        // The processor calls back into this controller as its host for fetch requests and batch
        // events.
        m_internalRowsetProcessor = new RowsetProcessor(this);
        
        m_LovRowsetProcessorHost = new LOVRowsetProcessorHost();
    }
    
    void setRemoteAgent(IRemoteAgent remoteAgent)
    {
        super.setRemoteAgent(remoteAgent);
        // The LOV helper must use the same remote agent as this controller, so both are updated
        // together.
        m_LovRowsetProcessorHost.setRemoteAgent(remoteAgent);
    }


    RowsetProcessor getInternalAbstractRowsetController()
    {
        return m_internalRowsetProcessor;
    }

    void addListener(IReportClientDocument document)
    {
        // Initialize listener proxy
        m_EventProxy.m_RowsetController = this;
        m_EventProxy.addListener(document);
    }

    /**
     * <p>
     * Retrieve a browse Records object from the engine for the data fields of
     * the given table.
     *
     * Calling BrowseData may result in the datasource being modified. Any
     * Records object obtained from a previous BrowseData call may no longer be
     * accurate.
     *
     * The parameter cLimit is used to limit the number of records that can be
     * fetched. A cLimit of zero or less uses the default number of browsing
     * records.
     * </p>
     *
     * @param table
     * Table whose data fields are to be browsed.
     * @param parameterFields
     * Fields describing parameter values for use when refreshing the
     * data.
     * @param cLimit
     * int describing the maximum number of records to fetch.
     *
     * @see ITable
     * @see Records
     * @see Fields
     *
     * @exception ReportSDKNullPointerException
     * if database table is null
     *
     * @return a Records object for browsing, or null if no values are stored for the table
     */
    public Records browseData(ITable table, Fields parameterFields, int cLimit)
            throws ReportSDKException
    {
        checkViewReportRight();

        if (table == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001299", getProductLocale());
        }

        if (cLimit <= 0)
        {
            cLimit = m_DefaultNumOfBrowsingRecords;
        }

        // The server is asked again when the table is not cached or the store says its cached
        // values must not be reused. Listeners are notified after every fetch.
        if (!m_BrowseStore.hasTable(table)
                || m_BrowseStore.shouldNotUseBrowseValueStore(table))
        {
            Fields spTableFields = table.getDataFields();
            getBrowseValues(table, spTableFields, parameterFields, cLimit);

            // notify the listening client about the result
            fireOnBrowseValuesChanged(new RowsetControllerEvent(this,
                    BrowseValuesChangedType.table, table, spTableFields));
        }

        // The fetch may store nothing, for example when the server returns no rowset. In that case
        // null is returned instead of an empty Records.
        if (!m_BrowseStore.hasTable(table))
        {
            return null;
        }

        // Get the recordset
        return m_BrowseStore.getTableBrowseValues(table, cLimit);
    }

    /**
     * <p>
     * Retrieve a browse values object from the engine for the given field.
     *
     * Calling BrowseData may result in the datasource being modified. Any
     * Values object obtained from a previous BrowseData call may no longer be
     * accurate.
     *
     * The parameter cLimit is used to limit the number of records that can be
     * fetched. A cLimit of zero or less uses the default number of browsing
     * records.
     * </p>
     *
     * @param field
     * Field that is to be browsed.
     * @param parameterFields
     * Fields describing parameter values for use when refreshing the data.
     * @param cLimit
     * int describing the maximum number of records to fetch.
     *
     * @see IField
     * @see Values
     * @see Fields
     *
     * @exception ReportSDKNullPointerException
     * if the field is null
     *
     * @return a Values object for browsing that contains the distinct values
     * for the requested IField, or null if browsing is not supported
     */
    public Values browseData(IField field, Fields parameterFields, int cLimit)
            throws ReportSDKException
    {
        checkViewReportRight();

        if (field == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001298", getProductLocale());
        }
        if (!canBrowseField(field))
        {
            String key = "Error_InvalidBrowseFieldType";
            ReportSDKGroupException.throwReportSDKGroupException(
                    "CRSDK00000645",
                    -2147467231,
                    SDKResourceManager.getString(key, getProductLocale()));
        }

        if (cLimit <= 0)
        {
            cLimit = m_DefaultNumOfBrowsingRecords;
        }

        // check if we need to retrieve browse data
        ITable parentTable = null;
        // Only database fields have a parent table. For other fields the reuse check receives
        // null.
        if (field instanceof IDBField)
        {
            parentTable = m_app.getDatabaseController()
                    .getDatabase()
                    .getTableByAlias(((DBField) field).getTableAlias());
        }
        if (!m_BrowseStore.hasField(field)
                || m_BrowseStore.shouldNotUseBrowseValueStore(parentTable))
        {
            Fields spFields = new Fields();
            spFields.add(field);
            ResultInfo resultInfo = getBrowseValues(null,
                    spFields,
                    parameterFields,
                    cLimit);

            // These two result codes are treated as "cannot browse" and return null without
            // notifying listeners. browseFieldsValues turns the same codes into logon exceptions.
            if (resultInfo.getResultCode() == -2147217397 ||
                    resultInfo.getResultCode() == -2147217393)
            {
                return null;
            }

            // notify the listening client about the result
            fireOnBrowseValuesChanged(new RowsetControllerEvent(this,
                    BrowseValuesChangedType.fields, null, spFields));
        }

        // Get the recordset
        return m_BrowseStore.getFieldBrowseValues(field, false, cLimit);
    }

    public Records browseFieldsValues(Fields browseFields, int cLimit)
            throws ReportSDKException
    {
        checkViewReportRight();

        if (browseFields == null || browseFields.size() == 0)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001814");
        }

        // Check the fieldTypes
        Iterator ai = browseFields.iterator();
        while (ai.hasNext())
        {
            if (!canBrowseField((IField)ai.next()))
            {
                String key = "Error_InvalidBrowseFieldType";
                ReportSDKGroupException.throwReportSDKGroupException(
                        "CRSDK00001114",
                        -2147467231,
                        SDKResourceManager.getString(key, getLocale()));
            }
        }

        if (cLimit <= 0)
        {
            cLimit = m_DefaultNumOfBrowsingRecords;
        }

        // Check if we need to retrieve browse data.
        if (!m_BrowseStore.hasFields(browseFields))
        {
            // Unlike browseData, cached values here are reused whenever present, and the report's
            // parameter fields are always used.
            ResultInfo resultInfo = getBrowseValues(null, browseFields, null, cLimit);

            // need to return specific error code to check the Enterprise Plugin
            if (resultInfo.getResultCode() == -2147217393)
            {
                String key = "Error_LogOnFailed";
                ReportSDKLogonException.throwReportSDKLogonException(
                        "CRSDK00001115",
                        -2147467231,
                        SDKResourceManager.getString(key, getLocale()));
            }
            else if (resultInfo.getResultCode() == -2147217397)
            {
                String key = "Error_NeedsEnterprisePlugin";
                ReportSDKLogonException.throwReportSDKLogonException(
                        "CRSDK00001116",
                        -2147467231,
                        SDKResourceManager.getString(key, getLocale()));
            }

            // notify the listening client about the result
            fireOnBrowseValuesChanged(new RowsetControllerEvent(
                    this,
                    BrowseValuesChangedType.fields,
                    null,
                    browseFields));
        }

        // Get the recordset
        return m_BrowseStore.getFieldsBrowseValues(browseFields, cLimit);
    }

    /**
     * <p>Retrieve a browse values object from the engine for the given field,
     * without parameter fields.</p>
     *
     * @param field Field that is to be browsed.
     * @param cLimit int describing the maximum number of records to fetch.
     *
     * @exception ReportSDKNullPointerException if the Field object is null
     *
     * @see IField
     * @see Values
     *
     * @return Values object for browsing
     */
    public Values browseFieldValues(IField field, int cLimit)
            throws ReportSDKException
    {
        return browseData(field, null, cLimit);
    }

    /**
     * <p>Retrieve a browse table object from the engine for the given table,
     * without parameter fields.</p>
     *
     * @param table Table is a reference to the object whose values are to
     *        be browsed.
     * @param cLimit int describing the maximum number of records to fetch.
     *
     * @see ITable
     * @see Records
     *
     * @exception ReportSDKNullPointerException if database table is null
     *
     * @return a Records object for browsing
     */
    public Records browseTableValues(ITable table, int cLimit)
            throws ReportSDKException
    {
        return browseData(table, null, cLimit);
    }

    /**
     * <p>Checks whether the given table can be browsed.</p>
     *
     * @param table Table to check
     *
     * @return true if the table is not null, false otherwise
     */
    public boolean canBrowseTable(ITable table)
    {
        if (table == null)
        {
            return false;
        }
        return true;
    }

    /**
     *<p>Is the field object able to be browsed?
     * </p>
     *
     * @param field IField to check for validity
     *
     * @exception ReportSDKNullPointerException if field is null
     *
     * @return true if the argument satisfies any of the following conditions:
     *     1. it is a database field of a browsable value type.
     *     2. it is a SQL expression formula (JRC engine only).
     *     3. the server reports that it can be browsed (JRC engine only).
     *   false otherwise
     */

    public boolean canBrowseField(IField field)
    {
        boolean bCanBrowse = false;
        if (field == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001300", getProductLocale());
        }

        try
        {
            // Database fields are decided locally from their value type. Other fields need the jrc
            // engine, and with any other engine they are never browsable.
            if (field instanceof DBField)
            {
                DBField spDBField = (DBField)field;
                FieldValueType nValueType = spDBField.getType();
                if (isPrimitiveDataType(nValueType))
                {
                    bCanBrowse = true;
                }
                else if ((nValueType.value() == FieldValueType._blobField) ||
                         (nValueType.value() == FieldValueType._transientMemoField) ||
                         (nValueType.value() == FieldValueType._persistentMemoField))
                {
                    bCanBrowse = true;
                }
            }
            else
            {
                // can't get the database field type as in java,
                // pass the field the server to get the information
                if (getEngineType() == ReportEngineType.jrc)
                {
                    if (field instanceof FormulaField)
                    {
                        FormulaField pFormulaField = (FormulaField)field;
                        // SQL expression formulas are accepted without asking the server.
                        if (pFormulaField.getSyntax() == FormulaSyntax.SQL)
                        {
                            return true;
                        }
                    }

                    // Send a special RowsetRequest
                    Fields fields = new Fields();
                    fields.add(field);

                    RowsetRequest spBrowseRequest = new RowsetRequest();

                    RowsetMetaData spMetaData = new RowsetMetaData();
                    spMetaData.setDataFields(fields);
                    spBrowseRequest.setMetaData(spMetaData);

                    int requestOptions = 0;
                    // The server answers with a PropertyBag holding a CanBrowseData flag. A null
                    // result leaves the answer false.
                    ResultInfo resultInfo = sendSyncRequest(278, requestOptions, spBrowseRequest);
                    if (resultInfo != null)
                    {
                        Object resultObj = resultInfo.getResultObj();
                        assert resultObj instanceof PropertyBag;
                        bCanBrowse = ((PropertyBag)resultObj).getBooleanValue("CanBrowseData");
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Ignore all up coming exceptions since we just want to determine
            // whether if we can browse the specified field.
            return false;
        }

        return bCanBrowse;
    }

    /**
     * <p>Clears the client caches: the stored browse values and the totaller tree.</p>
     */
    public void clearClientCaches()
    {
        // Listeners get a changing event before the caches are reset and a changed event after.
        // The root totaller is cleared, so the next totaller access fetches it again.
        fireOnCacheStatusChanging(new RowsetControllerEvent(
                this,
                CacheStatusChangedType.clientSideClear,
                null));

        m_BrowseStore.reset();
        m_RootTotallerNode = null;

        fireOnCacheStatusChanged(new RowsetControllerEvent(
                this,
                CacheStatusChangedType.clientSideClear,
                null));
    }

    /**
     * Copies the name, record information, options and children of one totaller node to another.
     */
    private void copyTotallerContent(ITotallerNode pFrom, ITotallerNode pTo, boolean deepCopy)
    {
        if (pFrom == null || pTo == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001301", getProductLocale());
        }

        pTo.setName(pFrom.getName());
        pTo.setFirstRecordKey(pFrom.getFirstRecordKey());
        pTo.setRecordCount(pFrom.getRecordCount());

        // Copy options; a node without children is a leaf
        TotallerNodeOptions eOptions = pFrom.getOptions();
        TotallerNodes fromSubnodes = pFrom.getChildren();
        int nSubNodes = fromSubnodes.size();
        if (nSubNodes == 0)
        {
            eOptions = TotallerNodeOptions.isLeafNode;
        }
        pTo.setOptions(eOptions);

        TotallerNodes pFromSubnodes = pFrom.getChildren();
        TotallerNodes pToSubnodes = pTo.getChildren();
        if (pToSubnodes != null)
        {
            pFromSubnodes.copyTo(pToSubnodes, deepCopy);
        }
        else if (deepCopy)
        {
            pToSubnodes = (TotallerNodes)pFromSubnodes.clone(deepCopy);
            pTo.setChildren(pToSubnodes);
        }
        else
        {
            pTo.setChildren(pToSubnodes);
        }
    }


    /**
     *<p>
     * Creates a RowsetCursor that fetches Rowset objects for the given group path.
     * </p>
     *
     * @param groupPath IGroupPath specifying a Rowset
     * @param metaData IRowsetMetaData for the Rowset; if null, the default metadata for the
     *        group path is used
     *
     * @see IGroupPath
     * @see IRowsetMetaData
     * @see RowsetCursor
     *
     * @return RowsetCursor referencing the requested Rowset object
     */
    public RowsetCursor createCursor(IGroupPath groupPath, IRowsetMetaData metaData)
            throws ReportSDKException
    {
        checkViewReportRight();

        // With no metadata given, the cursor uses the default metadata for the path, which may
        // load the report definition.
        if (metaData == null)
        {
            metaData = getDefaultMetaData(groupPath);
        }

        RowsetCursor rowsetCursor = new RowsetCursor();
        rowsetCursor.setGroupPath(groupPath);
        rowsetCursor.setMetaData(metaData);
        rowsetCursor.setNumOfCachedBatches(m_NumOfCachedBatches);
        rowsetCursor.setRowsetController(this);
        // The first rowset is fetched right away, so server errors show up here and not on first
        // use.
        rowsetCursor.getRowset();

        return rowsetCursor;
    }

    /**
     * <p>Removes all records in the batch specified from the rowset.</p>
     *
     * @param rowset Rowset from which to remove the records
     * @param batchNumber Batch number of records to remove
     */
    public void emptyBatch(IRowset rowset, int batchNumber)
            throws ReportSDKException
    {
        m_internalRowsetProcessor.emptyBatch(rowset, batchNumber);
    }

    /**
     * <p>Fetches the batch of records containing the given row.</p>
     *
     * @param groupPath the group path which specify a Rowset.
     * @param rowset Rowset object to which the batch should be fetched
     * @param rowNumber number of the row of interest.
     *
     * @exception ReportSDKServerException if the remote agent has not been set
     */
    public void fetchRowsetBatchByRowN(IGroupPath groupPath,
            IRowset rowset, int rowNumber) throws ReportSDKException
    {
        if (getRemoteAgent() == null)
        {
       	    String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", getProductLocale());
            ReportSDKServerException.throwReportSDKServerException(
                    "CRSDK00000646",
                    -2147217387,
                    errorString);
        }

        m_internalRowsetProcessor.fetchRowsetBatchByRowN(groupPath, rowset, rowNumber, null);
    }


    /**
     * <p>Fills the server cache with the report data</p>
     */
    void fillServerCache() throws ReportSDKException
    {
        if (getRemoteAgent() == null)
        {
        	String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", getProductLocale());
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000647",
            		-2147217387,
                    errorString);
        }

        int reqOptions = 0;
        sendSyncRequest(204, reqOptions, null);
    }

    /**
     * <p>Finds the row number in the given Rowset which contains the given record key.</p>
     *
     * @param rowsetCursor Rowset to be used for searching
     * @param recordKey Record key which to be searched in Rowset
     *
     * @exception ReportSDKServerException if the remote agent has not been set
     *
     * @return row number of the record
     */
    public int findRowNByRecordKey(RowsetCursor rowsetCursor, int recordKey)
            throws ReportSDKException
    {
        checkViewReportRight();

        if (getRemoteAgent() == null)
        {
        	String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", getProductLocale());
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000648",
            		-2147217387,
                    errorString);
        }

        return m_internalRowsetProcessor.findRowNByRecordKey(rowsetCursor, recordKey, null);
    }

    /**
     * <p> Helper function to fire OnBrowseValuesChanged event
     *
     * @param event IRowsetControllerEvent object
     */
    private void fireOnBrowseValuesChanged(RowsetControllerEvent event)
    {
        List<EventListener> listeners = getControllerEventListeners();
        for (EventListener baseListener : listeners)
        {
            IRowsetControllerEventListener listener =
                (IRowsetControllerEventListener)baseListener;
            listener.onBrowseValuesChanged(event);
        }
    }

    /**
     * <p>Helper function to fire OnCacheStatusChanged event</p>
     *
     * @param event IRowsetControllerEvent object
     */
    private void fireOnCacheStatusChanged(RowsetControllerEvent event)
    {
        List<EventListener> listeners = getControllerEventListeners();
        for (EventListener baseListener : listeners)
        {
            IRowsetControllerEventListener listener =
                (IRowsetControllerEventListener)baseListener;
            listener.onCacheStatusChanged(event);
        }
    }

    /**
     * <p>Helper function to fire OnCacheStatusChanging event</p>
     *
     * @param event IRowsetControllerEvent object
     */
    private void fireOnCacheStatusChanging(RowsetControllerEvent event)
    {
        List<EventListener> listeners = getControllerEventListeners();
        for (EventListener baseListener : listeners)
        {
            IRowsetControllerEventListener listener =
                (IRowsetControllerEventListener)baseListener;
            listener.onCacheStatusChanging(event);
        }
    }

    void fireOnEvent(EventType eventType, EventObject eventObject) throws ReportSDKException
    {
    }

    /**
     * <p>Helper function to fire OnRowsetBatchChanged event</p>
     *
     * @param event IRowsetControllerEvent object
     */
    private void fireOnRowsetBatchChanged(RowsetControllerEvent event)
    {
        List<EventListener> listeners = getControllerEventListeners();
        for (EventListener baseListener : listeners)
        {
            IRowsetControllerEventListener listener =
                (IRowsetControllerEventListener)baseListener;
            listener.onRowsetBatchChanged(event);
        }
    }

    /**
     * <p>Helper function to fire OnRowsetChanged event</p>
     *
     * @param event IRowsetControllerEvent object
     */
    private void fireOnRowsetChanged(RowsetControllerEvent event)
    {
        List<EventListener> listeners = getControllerEventListeners();
        for (EventListener baseListener : listeners)
        {
            IRowsetControllerEventListener listener =
                (IRowsetControllerEventListener)baseListener;
            listener.onRowsetChanged(event);
        }
    }

    /**
     * <p>Helper function to fire OnSearchResultChanged event</p>
     *
     * @param event IRowsetControllerEvent object
     */
    private void fireOnSearchResultChanged(RowsetControllerEvent event)
    {
        List<EventListener> listeners = getControllerEventListeners();
        for (EventListener baseListener : listeners)
        {
            IRowsetControllerEventListener listener =
                (IRowsetControllerEventListener)baseListener;
            listener.onSearchResultChanged(event);
        }
    }

    /**
     * <p>Helper function to fire OnTotallerChanged event</p>
     *
     * @param event IRowsetControllerEvent object
     */
    private void fireOnTotallerChanged(RowsetControllerEvent event)
    {
        List<EventListener> listeners = getControllerEventListeners();
        for (EventListener baseListener : listeners)
        {
            IRowsetControllerEventListener listener =
                (IRowsetControllerEventListener)baseListener;
            listener.onTotallerChanged(event);
        }
    }

    /**
     * <p> Gets the browse values of the specified fields and stores them in the
     * browse value store.
     *
     * @param table Table to used for retrieving distinct values
     * @param fields Fields object containing the fields to browse
     * @param parameterFields Fields object containing fields available as parameters
     * @param cLimit Limit on the number of records to browse
     *
     * @exception com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException if the fields object
     *    is null
     * @return ResultInfo, or null if there are no fields
     */
    private ResultInfo getBrowseValues(ITable table, Fields fields,
                                    Fields parameterFields,
                                    int cLimit)
            throws ReportSDKException
    {
        if (fields == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001303", getProductLocale());
        }

        ResultInfo resultInfo = null;
        int cFields = fields.size();
        // An empty field list sends nothing and returns null. Callers that read the result code
        // must not pass empty lists.
        if (cFields > 0)
        {
            // Send a special RowsetRequest with fetchOneBatch flag
            RowsetRequest spBrowseRequest = new RowsetRequest();

            RowsetMetaData spMetaData = new RowsetMetaData();
            spMetaData.setDataFields(fields);

            // the browse size only grows
            if (cLimit > m_BrowseStore.getBrowseSize())
            {
                m_BrowseStore.setBrowseSize(cLimit);
            }

            spBrowseRequest.setMetaData(spMetaData);
            spBrowseRequest.setBatchSize(m_BrowseStore.getBrowseSize());
            spBrowseRequest.setRowsetMaxRecords(m_BrowseStore.getBrowseSize());
            // When the caller gives no parameter fields, the report's own parameter fields are
            // used, which may load the report definition.
            spBrowseRequest.setParameterFields(parameterFields != null ? parameterFields :
                                                                         getParameterFields());

            // fetchOneBatch, with the batch size equal to the maximum number of records, asks for
            // the whole browse result in one batch.
            int lReqOption = RowsetRequestOptions.fetchOneBatch.value();
            resultInfo = sendSyncRequest(137, lReqOption, spBrowseRequest);

            processReturnedBrowseValues(resultInfo, table, fields);
        }
        return resultInfo;
    }


    /**
     * Builds the default rowset metadata for the given group path: the accepted result
     * fields, preceded by the accepted grouping fields.
     * @param pGroupPath group path used to filter the fields
     * @return the default metadata
     */
    public IRowsetMetaData getDefaultMetaData(IGroupPath pGroupPath)
    {
        // The definition is loaded on demand. A load failure comes out as a null-pointer
        // exception.
        if (m_DataDefinition == null)
        {
            assert (m_app != null);
            try
            {
                ((ReportClientDocument) m_app).loadDefinition();
            }
            catch (ReportSDKException se)
            {
                throw new ReportSDKNullPointerException("CRSDK00001304", getProductLocale());
            }
        }

        IRowsetMetaData metaData = new RowsetMetaData();
        Fields dataFields = metaData.getDataFields();

        // append table and grouping fields
        Fields resultFields = m_DataDefinition.getResultFields();
        int nFields = resultFields.size();

        Groups groups = m_DataDefinition.getGroups();
        int nGroups = groups.size();

        dataFields.ensureCapacity(nFields + nGroups);

        GroupLevelFieldFilter fieldFilter = new GroupLevelFieldFilter(m_DataDefinition, pGroupPath);
        for (int lField = 0; lField < nFields; lField++)
        {
            IField field = resultFields.getField(lField);
            if (fieldFilter.accept(field))
            {
                dataFields.add(field);
            }
        }

        // insert grouping fields in the top
        int lInsertPos = 0;
        // Grouping fields go in at position 0 in group order. Because lInsertPos never changes,
        // each later group's field ends up before the earlier ones.
        for (int lGroup = 0; lGroup < nGroups; lGroup++)
        {
            IGroup group = groups.getGroup(lGroup);
            IField field = group.getConditionField();

            if (fieldFilter.accept(field))
            {
                // Must check if this field is already in the MetaData because we may be
                // adding the same grouping field twice if two groups use the same
                // field to group on.
                int lFieldIndex = dataFields.findIndexOf(field);
                if (lFieldIndex < 0)
                {
                    dataFields.insertElementAt(field, lInsertPos);
                }
            }
        }

        return metaData;
    }

    /**
     * <p>Gets default value used as limit on the number of records when browsing
     * with a limit of zero or less.</p>
     *
     * @return Integer containing the default number of records to fetch
     */
    public int getDefaultNumOfBrowsingRecords()
    {
        return m_DefaultNumOfBrowsingRecords;
    }

    /**
     * <p>Gets the key of the first record of the totaller node specified by the group path.</p>
     *
     * @param pGroupPath IGroupPath specifies the group of interest
     *
     * @exception ReportSDKException if the totaller node could not be fetched
     *
     * @return Integer containing key of requested first record
     */
    public int getFirstRecordKey(IGroupPath pGroupPath) throws ReportSDKException
    {
        pGroupPath = m_internalRowsetProcessor.translateNullGroupPath(pGroupPath);
        ITotallerNode spTotallerNode = getTotallerNode(pGroupPath);
        if (spTotallerNode == null)
        {
        	String errorString = SDKResourceManager.getString("Error_TotallerNotFetched", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000649", -2147213294,
                    errorString);
        }

        return spTotallerNode.getFirstRecordKey();
    }

    /**
     * <p>Get the maximum total number of data records that can be returned.</p>
     *
     * @see RowsetCursor
     * @see Records
     *
     * @return Integer containing the max total number of records
     */
    public int getMaxNumOfRecords()
    {
        return m_internalRowsetProcessor.getMaxNumOfRecords();
    }

    int getNumOfCachedBatches()
    {
        return m_NumOfCachedBatches;
    }


    /**
     * <p> Helper function used for getting parameter fields.  Loads the
     * report definition if it is not loaded yet.
     *
     * @return Fields object containing parameter fields
     */
    Fields getParameterFields() throws ReportSDKException
    {
        // Loading the definition is expected to set m_DataDefinition through setDataDefinition.
        // The cast assumes m_app is a ReportClientDocument.
        if (m_DataDefinition == null)
        {
            assert (m_app != null);
            ((ReportClientDocument) m_app).loadDefinition();
        }

        return (Fields)m_DataDefinition.getParameterFields();
    }


    public void applyParameterFields(RowsetRequest request)
    {
        try
        {
            // If the parameter fields cannot be loaded, the request is sent without them and no
            // error is raised.
            request.setParameterFields(getParameterFields());
        }
        catch (ReportSDKException e)
        {
            // Since we don't set parameter field, do not need to propergate the error up to the caller.
        }
    }

    /**
     * <p>Gets the level of caching the client is requesting on the Server side.</p>
     *
     * @return Option combination of RefreshCacheOptions
     */
    public int getRefreshOptions()
    {
        return m_refreshOptions;
    }

    /**
     * <p>Gets the Rowset specified by the group path and metadata.</p>
     *
     * @param groupPath IGroupPath specifying a Rowset
     * @param metaData IRowsetMetaData specifying the fields of the Rowset
     *
     * @exception ReportSDKServerException if the remote agent has not been set
     *
     * @see IGroupPath
     * @see IRowsetMetaData
     * @see IRowset
     *
     * @return Rowset object specified by the arguments
     */
    public IRowset getRowset(IGroupPath groupPath, IRowsetMetaData metaData)
            throws ReportSDKException
    {
        if (getRemoteAgent() == null)
        {
        	String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", getProductLocale());
            ReportSDKServerException.throwReportSDKServerException(
                    "CRSDK00000650",
                    -2147217387,
                    errorString);
        }

        return m_internalRowsetProcessor.getRowset(groupPath, metaData, null);
    }

    /**
     * <p>Gets the maximum size of a fetched record batch.</p>
     *
     * @return Integer containing the rowset batch size
     */
    public int getRowsetBatchSize()
    {
        return m_internalRowsetProcessor.getRowsetBatchSize();
    }

    /**
     * <p>Searches the records of the specified group and returns a RowsetSearchResult
     * object.</p>
     *
     * @param groupPath IGroupPath specifying the group to search
     * @param filter IFilter containing the search condition
     * @param selectedFields IRowsetMetaData specifying which fields to return data for
     * @param lBatchSize number of rows of data requested
     * @param recursiveGroupSearch TRUE if all nested group levels under parameter
     *           <I>groupPath</I> are to be searched; FALSE if only a single level of the
     *           hierarchy is searched.
     *
     * @exception ReportSDKServerException if the remote agent has not been set
     *
     * @return RowsetSearchResult object
     */
    RowsetSearchResult getSearchResult(IGroupPath groupPath, IFilter filter,
                                       IRowsetMetaData selectedFields,
                                       int lBatchSize,
                                       boolean recursiveGroupSearch)
            throws ReportSDKException
    {
        if (getRemoteAgent() == null)
        {
        	String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", getProductLocale());
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000651",
            		-2147217387,
                    errorString);
        }

        return m_internalRowsetProcessor.getSearchResult(groupPath,
                                      filter,
                                      selectedFields,
                                      lBatchSize,
                                      recursiveGroupSearch,
                                      null);
    }

    /**
     * <p> internal helper function for getting the special values
     *
     * @param type SpecialFieldType enumeration specifying the field
     * @return the value of the special field, or an empty String if none is set
     */
    Object getSpecialFieldValue(SpecialFieldType type)
    {
        Object specialVal = m_SpecialFieldVals.get(type);
        if (specialVal == null)
        {
            // A special field that was never set reads as an empty string, never null.
            return "";
        }
        return specialVal;
    }

    /**
     * <p>Retrieves the SQL statement for the given group path from the server.</p>
     *
     * @param groupPath IGroupPath specifying a collection of records
     * @param specialStatement String for the special statement
     *
     * @exception  ReportSDKServerException if the database controller cannot execute SQL
     *
     * @return the SQL statement, or the special statement if select distinct records is enabled
     */
    public String getSQLStatement(IGroupPath groupPath, String specialStatement)
            throws ReportSDKException
    {
        String statement = "";
        // The incoming specialStatement is overwritten and is never given back to the caller. So
        // the option sent below is always 1, and only the return value carries a result.
        specialStatement = "";

        DatabaseController dbCtr = m_app.getDatabaseController();
        if (!dbCtr.canExecuteSQL())
        {
        	String errorString = SDKResourceManager.getString("Error_SQLStatement_NotSupported", getProductLocale());
            ReportSDKServerException.throwReportSDKServerException(
                    "CRSDK00000652",
                    -2147217387,
                    errorString);
        }

        groupPath = m_internalRowsetProcessor.translateNullGroupPath(groupPath);
        PropertyBag pgRequestDetail = new PropertyBag();
        if (groupPath != null)
        {
            pgRequestDetail.put("GroupPath", groupPath);
        }
        pgRequestDetail.put("ParameterFields", getParameterFields());

        // send the request to the RCC server
        ResultInfo spResultInfo = sendSyncRequest(169,
                (specialStatement != null) ? 1 : 0,
                                             pgRequestDetail);

        IXMLSerializable obj = spResultInfo.getResultObj();
        if (obj instanceof SQLStatementResult)
        {
            SQLStatementResult spSQLResult = (SQLStatementResult)obj;
            if (spSQLResult != null && dbCtr != null)
            {
                // When select-distinct records is enabled, the special statement is returned
                // instead of the plain one.
                if (dbCtr.getReportDocument().getReportOptions().getEnableSelectDistinctRecords())
                {
                    statement = spSQLResult.getSpecialStatement();
                }
                else
                {
                    statement = spSQLResult.getStatement();
                }

                specialStatement = spSQLResult.getSpecialStatement();
            }
        }

        return statement;
    }

    /**
     * <p>Returns the subtotaller nodes of the TotallerNode object specified by its IGroupPath object,
     * which must refer to a specific totaller group node on the totaller tree.</p>
     *
     * @param parentGroup An IGroupPath class that is the identifier of the parent group that this
     *        function seeks to retrieve the children nodes of.
     *
     * @exception  ReportSDKException if the group path does not exist or the request fails
     *
     * @return  a TotallerNodes structure that contains the array of sub-group nodes
     */
    public TotallerNodes getSubTotallerNodes(IGroupPath parentGroup)
            throws ReportSDKException
    {
        checkViewReportRight();

        parentGroup = m_internalRowsetProcessor.translateNullGroupPath(parentGroup);
        // The null path is translated first. If it is still null, it becomes the empty path, which
        // addresses the root totaller.
        if (parentGroup == null)
            parentGroup = m_internalRowsetProcessor.m_EmptyGroupPath;

        ITotallerNode parentNode = getTotallerForGroupPath(parentGroup);

        return getSubTotallerNodes(parentNode);
    }


    /**
     * <p>
     * Returns the subtotaller nodes of the given totaller node, fetching them from the
     * server if necessary.
     * </p>
     *
     * @param parentTotaller a ITotallerNode that contains the parent totaller in which
     *    its children are to be fetched, or null for the root totaller.
     *
     * @return a TotallerNodes structure containing all children of the argument
     *    ITotallerNode
     */
    private TotallerNodes getSubTotallerNodes(ITotallerNode parentTotaller)
            throws ReportSDKException
    {
        if (getRemoteAgent() == null)
        {
        	String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000653",
                    -2147215357, errorString);
        }

        // A fetch replaces the parent's content in place through processReturnedTotaller, so node
        // references callers already hold stay valid. A null parent fetches and replaces the whole
        // root.
        if (!isSubtotallerReadyToServe(parentTotaller))
        {
            // Create a request to retrieve the subtotaller nodes
            IGroupPath pParentGroup = null;
            if (parentTotaller != null)
            {
                pParentGroup = parentTotaller.getGroupPath();
            }
            else
            {
                pParentGroup = m_internalRowsetProcessor.m_EmptyGroupPath;
            }

            PropertyBag pgRequestDetail = new PropertyBag();
            pgRequestDetail.put("GroupPath", pParentGroup);
            pgRequestDetail.put("ParameterFields", getParameterFields());

            // send the request to the RCC server
            int reqOptions = 0;
            ResultInfo spResultInfo = sendSyncRequest(145, reqOptions, pgRequestDetail);

            // process the result data
            processReturnedTotaller(spResultInfo, parentTotaller);
            fireOnTotallerChanged(new RowsetControllerEvent(this,
                    TotallerChangedType.nodeChildren, parentTotaller));
        }

        // Return the subgroups array of the given parent totaller.
        if (parentTotaller == null)
        {
            parentTotaller = m_RootTotallerNode;
        }
        return parentTotaller.getChildren();
    }

    /**
     * <p> Helper function that walks the totaller tree along the group path, whose items
     * are either node indexes or node names, fetching subtotallers as needed.
     *
     * @param pGroupPath IGroupPath object specifying a totaller group
     *
     * @exception ReportSDKException if totaller of specified IGroupPath
     *    can't be retrieved.
     *
     * @return ITotallerNode object specified by groupPath
     */
     private ITotallerNode getTotallerForGroupPath(IGroupPath pGroupPath)
        throws ReportSDKException
    {
        // The root is fetched lazily. Asking for the subnodes of a null node fetches the root tree
        // and stores it in m_RootTotallerNode through processReturnedTotaller.
        if (m_RootTotallerNode == null)
            getSubTotallerNodes((ITotallerNode)null);  // get subgroups of the root totaller

        ITotallerNode spParent = m_RootTotallerNode;
        if (!isEmptyGroupPath(pGroupPath))
        {
            // Each path item selects one child per level. A Number is a zero-based child index and
            // a String is matched against child names. For example, [1, "East"] means the second
            // child of the root, then that node's child named "East".
            int cPathLen = pGroupPath.size();
            for (int iPath=0; iPath<cPathLen; ++iPath)
            {
                // check if it is index or name
                Object vNodeIndex = pGroupPath.getValueItem(iPath);

                TotallerNodes spSubNodes = null;
                if (!isSubtotallerReadyToServe(spParent))
                {
                    spSubNodes = getSubTotallerNodes(spParent);
                }
                else
                {
                    spSubNodes = spParent.getChildren();
                }

                int cSubNodes = 0;
                if (spSubNodes != null)
                {
                    cSubNodes = spSubNodes.size();
                }

                // When a level has no children the path cannot go further, so the walk stops with
                // a null node and ends in Error_GroupPathNotExist below.
                if (cSubNodes <= 0)
                {
                    spParent = null;
                    break;
                }

                if (vNodeIndex instanceof Number)
                {
                    try
                    {
                        int iNodeIndex = ((Number) vNodeIndex).intValue();
                        // An index outside 0..cSubNodes-1 is treated as a missing node, not as an
                        // invalid path, so it also reports Error_GroupPathNotExist.
                        if (iNodeIndex >= 0 && cSubNodes > iNodeIndex)
                        {
                            spParent = spSubNodes.getTotallerNode(iNodeIndex);
                        }
                        else
                        {
                            spParent = null;
                            break;
                        }
                    }
                    catch (Exception ex)
                    {
                        Object[] param = { vNodeIndex };
                        String errorString = SDKResourceManager.getStringWithParams("Error_InvalidGroupPath",
                                getProductLocale(), param);
                        ReportSDKException.throwReportSDKException(
                                "CRSDK00000654",
                                -2147467259,
                                errorString);
                    }
                }
                else if (vNodeIndex instanceof String)
                {
                    // Walk through the children and look for the one we want.
                    int iNodeIndex = 0;
                    for (iNodeIndex = 0; iNodeIndex < cSubNodes; ++iNodeIndex)
                    {
                        ITotallerNode subNode =
                            spSubNodes.getTotallerNode(iNodeIndex);
                        String sName = subNode.getName();
                        if (sName.equals(vNodeIndex))
                        {
                            spParent = subNode;
                            break;
                        }
                    }
                    // The loop only reaches cSubNodes when no child name matched. A match breaks
                    // out early with an index below cSubNodes.
                    if (iNodeIndex == cSubNodes)
                    {
                        spParent = null;
                        break;
                    }
                }
                else
                {
                    // vNodeIndex is not a convertible type
                    Object[] param = { vNodeIndex.toString() };
                    String errorString = SDKResourceManager.getStringWithParams("Error_InvalidGroupPath",
                            getProductLocale(), param);
                    ReportSDKException.throwReportSDKException(
                            "CRSDK00000655",
                            -2147467259,
                            errorString);
                }
            }
        }

        // A null node here means the path ran past the loaded tree. The root can also be null if
        // the server returned no totaller node.
        if (spParent == null)
        {
            Object[] param = { pGroupPath.toString() };
            String errorString = SDKResourceManager.getStringWithParams("Error_GroupPathNotExist",
                    getProductLocale(), param);
            ReportSDKException.throwReportSDKException(
                    "CRSDK00000656",
                    -2147467259,
                    errorString);
        }

        return spParent;
    }


    /**
     * <p>Returns the TotallerNode object specified by IGroupPath object, with its
     * subnodes fetched.</p>
     *
     * @param pGroupPath IGroupPath specifying a totaller group
     *
     * @exception  ReportSDKException if the group path does not exist or the request fails
     *
     * @return  ITotallerNode
     */
    public ITotallerNode getTotallerNode(IGroupPath pGroupPath)
            throws ReportSDKException
    {
        checkViewReportRight();

        pGroupPath = m_internalRowsetProcessor.translateNullGroupPath(pGroupPath);
        // As in getSubTotallerNodes, a null path ends up as the empty path, so the root is
        // returned.
        if (pGroupPath == null)
            pGroupPath = m_internalRowsetProcessor.m_EmptyGroupPath;

        ITotallerNode pParentNode = getTotallerForGroupPath(pGroupPath);

        // fetch the subnodes if necessary
        getSubTotallerNodes(pParentNode);

        return pParentNode;
    }

    private boolean isEmptyGroupPath(IGroupPath groupPath)
    {
        long c = 0;
        if (groupPath != null)
        {
            c = groupPath.size();
        }

        return (c == 0);
    }

    /**
     * <p> Helper function for checking if the field type is a primitive type
     *
     * @param nType FieldValueType to check
     *
     * @return true if the type is a primitive type
     */
    boolean isPrimitiveDataType(FieldValueType nType)
    {
        // Value types in this list are browsable database fields. canBrowseField also accepts 12,
        // 13 and 14.
        switch (nType.value())
        {
        case FieldValueType._int8sField:
        case FieldValueType._int8uField:
        case FieldValueType._int16sField:
        case FieldValueType._int16uField:
        case FieldValueType._int32sField:
        case FieldValueType._int32uField:
        case FieldValueType._numberField:
        case FieldValueType._currencyField:
        case FieldValueType._booleanField:
        case FieldValueType._dateField:
        case FieldValueType._timeField:
        case FieldValueType._stringField:
        case FieldValueType._dateTimeField:
        case FieldValueType._memberField:
            return true;
        default:
            break;
        }

        return false;
    }

    /**
     * <p>Sends a requests to the RCC server to test if the server cache is filled.</p>
     *
     * @return Boolean indicating if the cache is filled
     */
    public boolean isServerCacheFilled() throws ReportSDKException
    {
        int reqOptions = 0;
        ResultInfo resultInfo = sendSyncRequest(249, reqOptions, null);

        // The reply is expected to be a PropertyBag holding a Boolean under HasSaveData. A missing
        // entry throws a NullPointerException.
        PropertyBag bag = (PropertyBag)resultInfo.getResultObj();
        Boolean hasSavedData = (Boolean)bag.get("HasSaveData");

        return hasSavedData.booleanValue();
    }

    /**
     * <p> internal helper function for determining if we need to request the server for
     * more totaller information.
     *
     * @param pNode ITotallerNode object to be checked for readiness
     *
     * @return whether the totaller node is ready to server
     */
    private boolean isSubtotallerReadyToServe(ITotallerNode pNode)
    {
        // A null node is never ready, which forces a fetch. Null children count as ready, so no
        // request is sent for them.
        if (pNode != null)
        {
            TotallerNodes spSubNodes = pNode.getChildren();
            if (spSubNodes == null)
            {
                return true;
            }

            int cSubnodes = spSubNodes.size();
            // A node with no children counts as fetched only when the server has filled in both
            // its record count and first record key, each zero or greater. A negative value in
            // either one triggers a fetch.
            if (cSubnodes == 0) // The totaller is fetched if recordcount and firstrecordkey are specified.
            {
                int nRecordCount = pNode.getRecordCount();
                int nFirstRecordKey = pNode.getFirstRecordKey();

                return ((nRecordCount >= 0) && (nFirstRecordKey >= 0));
            }
            else
            {
                return true;
            }
        }
        else
        {
            return false;
        }
    }

     /**
     * <p>Helper method used by BrowseData method.</p>
     *
     * @param resultInfo, pointer to ResultInfo Object
     * @param table , pointer to ITable Object
     * @param fields, Fields object to browse
     */
    private void processReturnedBrowseValues(ResultInfo resultInfo,
                                        ITable table,
                                        Fields fields)
            throws ReportSDKException
    {
        if (resultInfo == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001305", getProductLocale());
        }

        Object spUnkRowset = resultInfo.getResultObj();

        IRowset spRowset = (IRowset)spUnkRowset;

        if (spRowset != null)
        {
            // Table browses go into the table cache with the requested fields set on the returned
            // metadata. Field browses are keyed by the field list. A null rowset stores nothing.
            if (table != null)
            {
                // Give the batch's record descs the correct fields
                IRowsetMetaData spMetaData = spRowset.getMetaData();
                spMetaData.setDataFields(fields);

                // Store Table Results
                m_BrowseStore.addBrowseTableValues(table, spRowset);

            }
            else
            {
                m_BrowseStore.addBrowseFieldValues(fields, spRowset);
            }
        }
    }

    /**
     * <p> Process the returned Totaller.  Note that the pExistingTotaller can
     * be null
     *
     * @param pResultInfo ResultInfo object
     * @param pExistingTotaller  Totaller tree in which the retrived one replaces.
     *
     * the retrieved totaller content is copied into pExistingTotaller, or becomes the
     * root totaller if pExistingTotaller is null
     */
    private void processReturnedTotaller(ResultInfo pResultInfo,
            ITotallerNode pExistingTotaller)
            throws ReportSDKException
    {
        if (pResultInfo == null)
            return;

        // Failed results throw before the result object is read. A result that is not a totaller
        // node is quietly ignored.
        if (ResultCode.FAILED(pResultInfo.getResultCode()))
        {
            ExceptionHelper.throwResultInfoException(pResultInfo, getProductLocale());
        }

        Object spUnkResultObj = pResultInfo.getResultObj();
        if (!(spUnkResultObj instanceof ITotallerNode))
            return;
        ITotallerNode spNewTotaller = (ITotallerNode)spUnkResultObj;
        if (spNewTotaller != null)
        {
            // Only the root fetch replaces the object itself. Every other fetch copies content
            // into the existing node.
            if (pExistingTotaller == null)
            {
                // This is the root totallernode
                m_RootTotallerNode = spNewTotaller;
            }
            else
            {
                // Copy the found totallernode tree to the existing one, so that
                // references to the existing totallernode stay valid.
                copyTotallerContent(spNewTotaller, pExistingTotaller, false);
            }
        }
    }

    public void refresh() throws ReportSDKException
    {
        checkRefreshReportRight();

        // Fire Event
        fireOnCacheStatusChanging(
                new RowsetControllerEvent(this,
                                 CacheStatusChangedType.serverSideClear,
                                 null));

        // Create a RefreshDataRequest using the maxNumOfRecords information
        RefreshDataRequest spRefreshDataRequest = new RefreshDataRequest();
        spRefreshDataRequest.setMaxNumOfRecords(m_internalRowsetProcessor.getMaxNumOfRecords());

        // send the request to the RCC server
        int reqOptions = 0;
        // The request carries the current maximum record count. Client caches are cleared only
        // after the server has refreshed.
        sendSyncRequest(163, reqOptions, spRefreshDataRequest);

        // Listeners receive the serverSideClear changed event twice, and then the clientSideClear
        // pair from clearClientCaches.
        fireOnCacheStatusChanged(new RowsetControllerEvent(
                this,
                CacheStatusChangedType.serverSideClear,
                null));

        fireOnCacheStatusChanged(new RowsetControllerEvent(
                this,
                CacheStatusChangedType.serverSideClear,
                null));

        // Clear the client caches since clearing on the server.
        clearClientCaches();
    }

    void removeListener(ReportClientDocument document)
    {
        m_EventProxy.removeListener(document);
        // Clears the back reference so the proxy no longer points at this controller after the
        // document is removed.
        m_EventProxy.m_RowsetController = null;
    }

    void removeListener(SubreportClientDocument document)
    {
        m_EventProxy.removeListener(document);
        m_EventProxy.m_RowsetController = null;
    }

    /**
     * Sets the data definition of the report
     *
     * @param dataDef the data definition to use with the report
     */
    void setDataDefinition(IDataDefinition dataDef)
    {
        m_DataDefinition = dataDef;
    }

    /**
     * <p>Sets default number of records to browse when the given limit is zero or less.</p>
     *
     * @param defaultNumOfBrowsingRecords Number of records to fetch for browsing purposes
     */
    public void setDefaultNumOfBrowsingRecords(int defaultNumOfBrowsingRecords)
    {
        m_DefaultNumOfBrowsingRecords = defaultNumOfBrowsingRecords;
    }

    /**
     * <p>Sets the maximum number of records to fetch.</p>
     *
     * @param maxNumOfRecords Number of records to fetch from server
     */
    public void setMaxNumOfRecords(int maxNumOfRecords)
    {
        m_internalRowsetProcessor.setMaxNumOfRecords(maxNumOfRecords);
    }

    /**
     * <p>Sets the maximum number of cached Rowset batches.</p>
     *
     * @param maxNumOfCachedBatches Number of of cached Rowset batches; a value of zero
     *     or less is stored as -1
     */
    public void setNumOfCachedBatches(int maxNumOfCachedBatches)
    {
        // Zero or negative values are all stored as -1. Cursors created later receive this value.
        if (maxNumOfCachedBatches <= 0)
            maxNumOfCachedBatches = -1;

        m_NumOfCachedBatches = maxNumOfCachedBatches;
    }

    /**
     * <p>Allows the user to specify different levels of server-side caching.</p>
     *
     * @param newOptions Option combination of RefreshCacheOptions
     */
    public void setRefreshOptions(int newOptions)
    {
        m_refreshOptions = newOptions;
    }

    /**
     * <p>Sets the maximum size of a fetched record batch.</p>
     *
     * @param newRowsetBatchSize the new rowset batch size
     */
    public void setRowsetBatchSize(int newRowsetBatchSize)
    {
        m_internalRowsetProcessor.setRowsetBatchSize(newRowsetBatchSize);
    }

    /**
     * <p> Internal function for setting special fields
     *
     * @param type SpecialFieldType enumeration specifying the field
     * @param val the value of the field
     */
    void setSpecialFieldValue(SpecialFieldType type, Object val)
    {
        // put would replace the old value anyway, so the removal does not change what is stored.
        if (!m_SpecialFieldVals.isEmpty())
        {
            Object oldVal = m_SpecialFieldVals.get(type);
            if (oldVal != null)
            {
                // delete the value of the specific Special Type
                m_SpecialFieldVals.remove(type);
            }
        }
        m_SpecialFieldVals.put(type, val);
    }

    /**
     * <p> For driving the FetchRowsetRequest </p>
     *
     * @param request the RowsetRequest object specifying a Rowset
     * @param requestOptions the request options
     * @param additionFetchRowsetInfo additional information, not used here
     * @return ResultInfo object
     */
    public ResultInfo performFetchRowsetRequest(RowsetRequest request,
                                               int requestOptions,
                                               Object additionFetchRowsetInfo)
            throws ReportSDKException
    {
        return sendSyncRequest(108, requestOptions, request);
    }

    /**
     * <p>For driving the FetchSearchResultRequest</p>
     *
     * @param request the RowsetRequest specifying a Rowset
     * @param requestOptions the request options
     * @param additionFetchSearchResultInfo additional information, not used here
     * @return ResultInfo object
     */
    public ResultInfo performFetchSearchResultRequest(RowsetRequest request,
                                                    int requestOptions,
                                                    Object additionFetchSearchResultInfo)
            throws ReportSDKException
    {
        return sendSyncRequest(138, requestOptions, request);
    }

    /**
     * <p>Fires a RowsetBatchChanged event of type moreBatch for the given rowset and batch.</p>
     */
    public void fireOnRowsetMoreBatchChanged(IRowset rowset, int batchNumber)
    {
        fireOnRowsetBatchChanged(new RowsetControllerEvent(this, RowsetBatchChangedType.moreBatch,
                rowset, batchNumber));
    }

    /**
     * <p> Fires a RowsetBatchChanged event for the specified IGroupPath object
     * and Rowset object. </p>
     *
     * @param groupPath the IGroupPath specifying a Rowset
     * @param rowset Rowset object
     */
    public void fireOnRowsetBatchChanged(IGroupPath groupPath, IRowset rowset)
    {
        fireOnRowsetBatchChanged(new RowsetControllerEvent(this, groupPath, rowset));
    }

    /**
     * <p>Fires a SearchResultChanged event for the specified search result.</p>
     *
     * @param searchHandle the RowsetSearchResult specifying a search result
     * @param moreRecords indicate whether more records avaibale for the search
     */
    public void fireOnSearchResultChanged(RowsetSearchResult searchHandle, boolean moreRecords)
    {
        fireOnSearchResultChanged(new RowsetControllerEvent(this,
                                          searchHandle, moreRecords));
    }
    
    
    /**
     * Returns a LOV rowset processor helper. 
     * @return LOV rowset processor helper
     */
    public LOVRowsetProcessorHost getLOVRowsetProcessorHost() throws ReportSDKException
    {
    	return m_LovRowsetProcessorHost;   	
    }

    /**
     * Remove the IField field values from BrowseValueStore, it means the values changed
     * @param field: the Field that changed
     */
    void removeFieldValuesFromBrowseStore(IField field)
            throws ReportSDKException
    {
        m_BrowseStore.removeFieldValues(field);
    }

    /**
	 * Sends synchronous request to the data engine.
	 * @param nRequestID request identifier
	 * @param nReqOptions requestOptions
	 * @param requestObject request parameters object
	 * @return results of the request
	 */
	private ResultInfo sendSyncRequest(int nRequestID, int nReqOptions, IXMLSerializable requestObject)
		throws ReportSDKException
	{
        // This is the single path to the server for this controller. It throws when no remote
        // agent is set, so the checks callers make before calling it only change which error id is
        // reported.
        IRemoteAgent agent = getRemoteAgent();

        if (agent == null)
        {
        	String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", getProductLocale());
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000647",
                    -2147217387, errorString);
        }

        // flush any pending async requests
        agent.flushSync();

        // Every synchronous request goes out at normal priority. Async requests still queued were
        // flushed just above, so this reply cannot be overtaken by an earlier queued change.
        ResultInfo resultInfo = agent.send(
            nRequestID,
            nReqOptions,
            requestObject,
            RequestPriority.normal);

        // A failed result code is turned into an exception here, so callers of sendSyncRequest
        // only ever see successful results.
        if (ResultCode.FAILED(resultInfo.getResultCode()))
        {
            ExceptionHelper.throwResultInfoException(resultInfo, getProductLocale());
        }

        if (resultInfo != null)
        {
        	// if result info contains report document that was modified, propagate result document
            // to the client.

        	// only the previous result info is checked for the report document
        	ResultInfo prevResultInfo = resultInfo.getPreviousResultInfo();
            if (prevResultInfo != null)
        	{
                Object prevResultObj = prevResultInfo.getResultObj();

        		if (prevResultObj instanceof IReportDocument)
                {
                    if ((m_app != null) && (m_app instanceof ReportClientDocument))
		            {
		                ((ReportClientDocument) m_app).updateReportDocument ((IReportDocument) prevResultObj, true);
		                ((ReportClientDocument) m_app).setIsModified (true);
		            }
        		}
        	}
        }
        return resultInfo;
	}

  /**
   * Add a provided rowset to controller
   * @param rowset the provided rowset to add
   * @throws ReportSDKException
   */
  public void addProvidedRowset(IRowset rowset) throws ReportSDKException
  {
	  // The client caches are cleared before the rowset is sent to the server.
	  clearClientCaches();
	  PropertyBag bag = new PropertyBag();
	  bag.put("Rowset", rowset);
	  sendSyncRequest(548, 0, bag);
  }
}
