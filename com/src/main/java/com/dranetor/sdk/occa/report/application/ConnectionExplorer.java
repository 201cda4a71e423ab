/*
 * Lets a caller inspect and change one data connection by turning each call into a PropertyBag
 * request, sent through the ConnectionManager under a numeric request code, and checking the type
 * of the reply. Most calls put the held connection, a table or the connection name under fixed
 * keys, cast the reply, and log a wrong-typed reply before raising a ReportSDKServerException.
 * Catalog items from the browse and find calls are walked recursively so every item and child is
 * given this explorer. Opening the connection, reading procedure fields and browsing procedure
 * rows first check that each relevant parameter has valid current values. The setters skip the
 * request when the new value equals the current one, and update the local connection only after
 * the send returns.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.sdk.occa.report.data.CatalogItem;
import com.dranetor.sdk.occa.report.data.CatalogItems;
import com.dranetor.sdk.occa.report.data.CatalogType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ForeignKeyInfos;
import com.dranetor.sdk.occa.report.data.ICommandTable;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.Procedure;
import com.dranetor.sdk.occa.report.data.Records;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.IConnectionExplorer;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKParameterFieldException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerError;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.sdk.occa.report.lib.trace.ILogger;
import com.dranetor.sdk.occa.report.lib.trace.TraceManager;

import java.util.Locale;

/**
 * Pairs one connection with the manager that carries its requests; the remote calls all go through
 * m_ConnectionManager.send, while the plain getters near the end read straight from m_Connection
 * without any request.
 */
public class ConnectionExplorer implements IConnectionExplorer
{
    /**
     * Shared by all instances; used to check that replies are non-null and to log the wrong-reply
     * cases before the server exception is raised.
     */
    private static final ILogger s_logger = TraceManager.getLogger(ConnectionExplorer.class);

    /**
     * The connection that most requests describe; assigned only in the constructor, though the
     * setters below change its content after a request is sent.
     */
    private IConnection m_Connection = null;
    /**
     * Sends every request and supplies the locale used for error texts and for validating
     * parameter values.
     */
    private ConnectionManager m_ConnectionManager = null;

    /**
     * Package-private, so explorers are created from within this package; both arguments must be
     * non-null, which is what the assertions in the methods below rely on.
     */
    ConnectionExplorer(IConnection conn, ConnectionManager connectionMgr)
    {
        if (conn != null && connectionMgr != null) {
            m_Connection = conn;
            m_ConnectionManager = connectionMgr;
        } else {
            // Thrown when either argument is null, so a half-built explorer never exists.
            throw new ReportSDKIllegalArgumentException("CRSDK00001602");
        }
    }

    /**
     * Read from the manager on each call rather than cached here.
     */
    public Locale getLocale()
    {
        return m_ConnectionManager.getLocale();
    }

    public PropertyBag processConnectionUI(PropertyBag UIProperties) throws ReportSDKException
    {
        assert (m_ConnectionManager != null && m_Connection != null);

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", m_Connection);
        // A null UIProperties is left out of the request entirely, whereas testConnectionUI always
        // puts the key, even with a null value.
        if (UIProperties != null) {
            reqObject.put("UIProperties", UIProperties);
        }
        ResultInfo result = m_ConnectionManager.send(370, reqObject);
        s_logger.assertNotNull(result, "ResultInfo");
        // A null reply object also fails instanceof, so a missing result takes this error path too
        // instead of being returned as null.
        if (!(result.getResultObj() instanceof PropertyBag)) {
            s_logger.error("processConnectionUI(): The Result object is not an instance of PropertyBag!");
            // Couldn't happen... Internal Error
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000106", error, "");
        }
        // The reply bag is returned as it came back from the manager.
        return (PropertyBag) result.getResultObj();
    }

    public PropertyBag testConnectionUI(PropertyBag UIProperties) throws ReportSDKException
    {
        assert m_ConnectionManager != null;

        PropertyBag reqObject = new PropertyBag();
        // Put unconditionally, so a null UIProperties is still sent under its key.
        reqObject.put("UIProperties", UIProperties);
        reqObject.put("Connection", m_Connection);
        // Uses the same request code that openConnection sends without UI properties.
        ResultInfo result = m_ConnectionManager.send(360, reqObject);
        s_logger.assertNotNull(result, "ResultInfo");
        if (!(result.getResultObj() instanceof PropertyBag)) {
            s_logger.error("processConnectionUI(): The Result object is not an instance of PropertyBag!");
            // Couldn't happen... Internal Error
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000107", error, "");
        }
        return (PropertyBag) result.getResultObj();
    }

    /**
     * Asks for the connection's catalog; it differs from findCatalogItems only in not setting
     * CatalogItemName, and both use the same request code.
     */
    public CatalogItems getCatalogItems() throws ReportSDKException
    {
        assert (m_ConnectionManager != null && m_Connection != null);

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", m_Connection);
        ResultInfo result = m_ConnectionManager.send(371, reqObject);
        s_logger.assertNotNull(result, "ResultInfo");
        if (!(result.getResultObj() instanceof CatalogItems)) {
            s_logger.error("getCatalogItems(): The Result object is not an instance of CatalogItems!");
            // Couldn't happen... Internal Error
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000108", error, "");
        }
        CatalogItems items = (CatalogItems) result.getResultObj();
        // Every item at every depth is given this explorer before the collection is returned.
        return setConnectionExplorerForItems(items);
    }

    public CatalogItems getCatalogItemChildren(Strings parentPath) throws ReportSDKException
    {
        assert (m_ConnectionManager != null && m_Connection != null);

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", m_Connection);
        reqObject.put("ParentPath", parentPath);
        // The parent is identified only by its path strings, sent unchanged alongside the
        // connection.
        ResultInfo result = m_ConnectionManager.send(377, reqObject);
        s_logger.assertNotNull(result, "ResultInfo");
        // Cast without a type check: a null reply object passes through as null, and a reply of
        // any other type raises ClassCastException rather than a server exception.
        CatalogItems items = (CatalogItems) result.getResultObj();
        return setConnectionExplorerForItems(items);
    }

    // If CatalogItems is not null, sets the connection explorer for all catalog items
    // and children in the collection. Otherwise does nothing and simply returns
    // the null.
    private CatalogItems setConnectionExplorerForItems(CatalogItems items)
    {
        // Ends the recursion for items that have no children.
        if (items == null) {
            return null;
        }
        for (int i = 0; i < items.size(); i++) {
            CatalogItem item = items.getCatalogItem(i);
            item.setConnectionExplorer(this);
            // Recurses depth-first and stores back the returned collection, which is the same
            // object or null; for example, two top-level items where the first has three children
            // gives five items with the explorer set.
            item.setChildren(setConnectionExplorerForItems(item.getChildrenInternal()));
        }
        return items;
    }

    public CatalogItems findCatalogItems(String name) throws ReportSDKException
    {
        // Checked before any request is built; an empty name is not rejected and is sent as it is.
        if (name == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001603");
        }

        assert (m_ConnectionManager != null && m_Connection != null);

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", m_Connection);
        reqObject.put("CatalogItemName", name);
        ResultInfo result = m_ConnectionManager.send(371, reqObject);
        s_logger.assertNotNull(result, "ResultInfo");
        if (!(result.getResultObj() instanceof CatalogItems)) {
            s_logger.error("findCatalogItems(): The Result object is not an instance of CatalogItems!");
            // Couldn't happen... Internal Error
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000109", error, "");
        }
        CatalogItems items = (CatalogItems) result.getResultObj();
        return setConnectionExplorerForItems(items);
    }

    public boolean isConnectionOpen() throws ReportSDKException
    {
        assert (m_ConnectionManager != null && m_Connection != null);

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", m_Connection);
        ResultInfo result = m_ConnectionManager.send(362, reqObject);
        s_logger.assertNotNull(result, "ResultInfo");
        if (!(result.getResultObj() instanceof PropertyBag)) {
            s_logger.error("isConnectionOpen(): The Result object is not an instance of PropertyBag!");
            // Couldn't happen... Internal Error
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000110", error, "");
        }

        PropertyBag resultBag = (PropertyBag) result.getResultObj();
        // A reply of the right type but without IsOpen is reported separately, with its own error
        // id, from a reply of the wrong type.
        if (!resultBag.containsKey("IsOpen")) {
            s_logger.error("isConnectionOpen(): The Result object does not contain correct info!");
            // Couldn't happen... Internal Error
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000111", error, "");
        }
        return resultBag.getBooleanValue("IsOpen");
    }

    /**
     * Validates the connection parameters locally before any request, so a missing or invalid
     * value fails without a round trip; otherwise it sends the connection and stores the
     * ConnectionInfo carried by the reply.
     */
    public void openConnection() throws ReportSDKException
    {
        assert (m_ConnectionManager != null && m_Connection != null);

        // first, check to make sure all parameter fields required have a value.
        Fields parameters = m_Connection.getParameters();
        if (missingParameterValues(parameters)) {
            // Missing parameter value error
            s_logger.error("openConnection(): The connection parameter value is missing!");
            // The same numeric code is used by all three missing-parameter checks in this class;
            // the message text is looked up in the manager's locale.
            int error = -2147217394;
            String errorString = SDKResourceManager.getString("Error_MissingParameterValueError", m_ConnectionManager.getLocale());
            ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000112", error, errorString);
        }
        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", m_Connection);
        ResultInfo resultBag = m_ConnectionManager.send(360, reqObject);
        if (!(resultBag.getResultObj() instanceof PropertyBag)) {
            // With assertions disabled, a reply of the wrong type makes this method return quietly
            // and leaves the local connection info as it was.
            assert (false);
            return;
        }
        // The reply's ConnectionInfo entry replaces the local one, so later getConnectionInfo
        // calls return what came back from the request.
        IConnectionInfo connInfo = (IConnectionInfo) ((PropertyBag) resultBag.getResultObj()).get("ConnectionInfo");
        m_Connection.setConnectionInfo(connInfo);
    }

    public void removeConnection() throws ReportSDKException
    {
        assert (m_ConnectionManager != null && m_Connection != null);

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", m_Connection);
        // The reply is ignored and m_Connection itself is not changed here.
        m_ConnectionManager.send(364, reqObject);
    }
    
    public void closeConnection() throws ReportSDKException
    {
        assert (m_ConnectionManager != null && m_Connection != null);

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", m_Connection);
        // As with removeConnection, only the request is sent; nothing local is updated and no
        // reply is inspected.
        m_ConnectionManager.send(361, reqObject);
    }

    public PropertyBag getConnectionProperties() throws ReportSDKException
    {
        assert (m_ConnectionManager != null && m_Connection != null);

        PropertyBag reqObject = new PropertyBag();
        // The connection is identified by its current name here, read at call time, not by the
        // connection object.
        reqObject.put("ConnectionPropertiesConnectionName", m_Connection.getName());
        ResultInfo result = m_ConnectionManager.send(409, reqObject);

        // Cast without a type check, so a null reply object yields null and any other type raises
        // ClassCastException.
        return (PropertyBag) result.getResultObj();
    }

    public String getConnectionLogonToken() throws ReportSDKException
    {
        assert (m_ConnectionManager != null && m_Connection != null);

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("ConnectionPropertiesConnectionName", m_Connection.getName());
        ResultInfo resultBag = m_ConnectionManager.send(560, reqObject);
        // With assertions disabled, a reply of the wrong type gives the empty string rather than
        // an exception.
        if (!(resultBag.getResultObj() instanceof PropertyBag)) {
            assert (false);
            return StringUtil.EMPTY_STRING;
        }
        return ((PropertyBag) resultBag.getResultObj()).getStringValue("LogonToken");
    }

    /**
     * For a procedure, makes sure it has parameters and that each has valid current values before
     * asking for its fields; any other table goes straight to the field request.
     */
    public Fields<IField> getTableFields(ITable table) throws ReportSDKException
    {
        if (table == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001604");
        }

        assert (m_ConnectionManager != null && m_Connection != null);

        if (table instanceof Procedure) {
            Fields<IParameterField> parameters = ((Procedure) table).getParameters();
            // Only an absent or empty parameter list triggers the extra lookup, so parameters
            // already on the procedure are not fetched again.
            if (parameters == null || parameters.size() == 0) {
                // if is not an ICommandTable, then call backend to get ParameterFields
                if (!(table instanceof ICommandTable)) {
                    PropertyBag reqObject = new PropertyBag();
                    reqObject.put("Table", table);
                    ResultInfo result = m_ConnectionManager.send(382, reqObject);
                    s_logger.assertNotNull(result, "ResultInfo");
                    if (!(result.getResultObj() instanceof Fields)) {
                        s_logger.error("getProcedureParameters(): The Result object is not an instance of Fields!");
                        // Couldn't happen... Internal Error
                        int error = ReportSDKServerError.failed.value();
                        ReportSDKServerException.throwReportSDKServerException("CRSDKXXXXXXXX", error, "");
                    }
                    ((Procedure) table).setParameters((Fields) result.getResultObj());
                    // Re-read from the procedure rather than taken from the reply, so the check
                    // below sees what setParameters stored.
                    parameters = ((Procedure) table).getParameters();
                }
            }
            // A null or empty list passes; for example, a command table with zero parameters skips
            // the lookup above, passes this check and goes straight to the field request.
            if (missingParameterValues(parameters)) {
                // Missing parameter value error
                s_logger.error("getTableFields(table): The connection parameter value is missing!");
                int error = -2147217394;
                String errorString = SDKResourceManager.getString("Error_MissingParameterValueError", m_ConnectionManager.getLocale());
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000113", error, errorString);
            }
        }

        // Tables that are not procedures, and procedures that passed the check, meet here.
        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Table", table);
        ResultInfo result = m_ConnectionManager.send(376, reqObject);
        s_logger.assertNotNull(result, "ResultInfo");
        if (!(result.getResultObj() instanceof Fields)) {
            s_logger.error("getTableFields(): The Result object is not an instance of Fields!");
            // Couldn't happen... Internal Error
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000114", error, "");
        }

        return (Fields) result.getResultObj();
    }
    
    /**
     * Unlike getTableFields, no procedure parameter lookup or value check is made; the command
     * table is sent as it is under its own request code.
     */
    public Fields<IField> getTableFieldsQuerySpec(ICommandTable table) throws ReportSDKException
    {
        if (table == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001604");
        }

        assert (m_ConnectionManager != null && m_Connection != null);

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Table", table);
        ResultInfo result = m_ConnectionManager.send(559, reqObject);
        s_logger.assertNotNull(result, "ResultInfo");
        if (!(result.getResultObj() instanceof Fields)) {
            s_logger.error("getTableFields(): The Result object is not an instance of Fields!");
            // Couldn't happen... Internal Error
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000114", error, "");
        }

        return (Fields) result.getResultObj();
    }

    public ForeignKeyInfos getTableForeinKeyInfo(ITable primaryTable, ITable foreignTable) throws ReportSDKException
    {
        // Only the case where both tables are null is rejected; a single null table is still put
        // into the request under its key.
        if (primaryTable == null && foreignTable == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001604");
        }

        assert (m_ConnectionManager != null && m_Connection != null);

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("PKTable", primaryTable);
        reqObject.put("FKTable", foreignTable);

        ResultInfo result = m_ConnectionManager.send(405, reqObject);
        s_logger.assertNotNull(result, "ResultInfo");
        if (!(result.getResultObj() instanceof ForeignKeyInfos)) {
            s_logger.error("getTableForeinKeyInfo(): The Result object is not an instance of ForeignKeyInfos!");
            // Couldn't happen... Internal Error
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000114", error, "");
        }

        return (ForeignKeyInfos) result.getResultObj();
    }

    /**
     * There is no null check on the table, so a null is sent under the Table key.
     */
    public Strings getTableQualifiedPaths(ITable table) throws ReportSDKException
    {
        assert (m_ConnectionManager != null && m_Connection != null);

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Table", table);
        ResultInfo result = m_ConnectionManager.send(561, reqObject);
        s_logger.assertNotNull(result, "ResultInfo");
        if (!(result.getResultObj() instanceof Strings)) {
            s_logger.error("getTableQualifiedPaths(): The Result object is not an instance of Strings!");
            // Couldn't happen... Internal Error
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000114", error, "");
        }

        return (Strings) result.getResultObj();
    }

    /**
     * The request carries only the alias under OldTableAlias, not the connection, and, unlike the
     * other methods, no assertion precedes the send.
     */
    public boolean isTableAliasUnique(String alias) throws ReportSDKException
    {
        PropertyBag resultBag = new PropertyBag();
        resultBag.put("OldTableAlias", alias);
        ResultInfo result = m_ConnectionManager.send(563, resultBag);
        if (!(result.getResultObj() instanceof PropertyBag)) {
            assert (false);
            // With assertions disabled, a reply of the wrong type reports the alias as not unique.
            return false;
        }
        return ((PropertyBag) result.getResultObj()).getBooleanValue("IsTableAliasUnique");
    }

    public CatalogType getCatalogType(ITable table) throws ReportSDKException
    {
        assert (m_ConnectionManager != null && m_Connection != null);

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Table", table);
        ResultInfo resultBag = m_ConnectionManager.send(562, reqObject);
        if (!(resultBag.getResultObj() instanceof PropertyBag)) {
            s_logger.error("getCatalogType(): The Result object is not an instance of PropertyBag!");
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000114", error, "");
        }
        PropertyBag propBag = (PropertyBag) resultBag.getResultObj();
        // The CatalogType entry of the reply bag is cast directly, so a bag without that entry
        // yields whatever get returns for a missing key.
        return (CatalogType) propBag.get("CatalogType");
    }

    /**
     * Returns true at the first parameter that has no current values or whose values fail
     * validation; null or empty lists, and lists where every parameter passes, give false.
     */
    private boolean missingParameterValues(Fields parameters)
    {
        if (parameters != null && parameters.size() != 0) {
            for (int i = 0; i < parameters.size(); i++) {
                // Each field must be a ParameterField; any other field type raises
                // ClassCastException, which is not caught below.
                ParameterField param = (ParameterField) parameters.getField(i);
                try {
                    Values currentValues = param.getCurrentValues();
                    // Checked before validation so that an empty Values collection counts as
                    // missing even where the validator might accept it.
                    if (currentValues == null || currentValues.size() == 0) {
                        return true;
                    }
                    // Validates the current values against the parameter's own type, range kind,
                    // bounds, null allowance and optional-prompt flag, in the manager's locale.
                    ParameterFieldController.checkValidParameterFieldCurrentValues(m_ConnectionManager.getLocale()
                                                                                 , param.getType()
                                                                                 , param.getValueRangeKind()
                                                                                 , param.getCurrentValues()
                                                                                 , param.getMinimumValue()
                                                                                 , param.getMaximumValue()
                                                                                 , param.getAllowNullValue()
                                                                                 , param.getIsOptionalPrompt()
                                                                                 );
                } catch (ReportSDKException e) {
                    // The validator's own exception is dropped; callers raise their own
                    // missing-parameter error instead, e.g. two parameters where the second has a
                    // value outside its bounds give true at index one.
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Rows of a table, limited by cLimit; for a procedure, only the parameters it already holds
     * are checked, with no lookup like the one in getTableFields.
     */
    public Records browseTableValues(ITable table, int cLimit) throws ReportSDKException
    {
        if (table == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001605");
        }

        assert (m_ConnectionManager != null && m_Connection != null);

        if (table instanceof Procedure) {
            Fields parameters = ((Procedure) table).getParameters();
            // A procedure whose parameter list is null or empty passes this check and is browsed
            // without parameter values.
            if (missingParameterValues(parameters)) {
                // Missing parameter value error
                s_logger.error("browseTableValues(table, cLimit): The connection parameter value is missing!");
                int error = -2147217394;
                String errorString = SDKResourceManager.getString("Error_MissingParameterValueError", m_ConnectionManager.getLocale());
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException("CRSDK00000115", error, errorString);
            }
        }

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Table", table);
        // cLimit is passed unchanged under RecordNumber with no range check, so zero or negative
        // values reach the manager as they are.
        reqObject.put("RecordNumber", cLimit);
        ResultInfo result = m_ConnectionManager.send(137, reqObject);
        s_logger.assertNotNull(result, "ResultInfo");
        if (!(result.getResultObj() instanceof Records)) {
            s_logger.error("browseTableValues(): The Result object is not an instance of Records!");
            // Couldn't happen... Internal Error
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000116", error, "");
        }

        return (Records) result.getResultObj();
    }

    /**
     * Uses the same request code as browseTableValues; the extra Field entry is what differs in
     * the request, and a Values reply instead of Records is expected; no procedure parameter check
     * is made.
     */
    public Values browseFieldValues(ITable table, IField field, int cLimit) throws ReportSDKException
    {
        if (table == null || field == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001606");
        }

        assert (m_ConnectionManager != null && m_Connection != null);

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Table", table);
        reqObject.put("Field", field);
        reqObject.put("RecordNumber", cLimit);
        ResultInfo result = m_ConnectionManager.send(137, reqObject);
        s_logger.assertNotNull(result, "ResultInfo");
        if (!(result.getResultObj() instanceof Values)) {
            s_logger.error("browseFieldValues(): The Result object is not an instance of Values!");
            // Couldn't happen... Internal Error
            int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000117", error, "");
        }

        return (Values) result.getResultObj();
    }

    /**
     * Returns the held connection itself, not a copy, so changes made directly on it are not sent
     * the way the setters send theirs.
     */
    public IConnection getConnection()
    {
        assert (m_Connection != null);
        return m_Connection;
    }

    /**
     * Answered locally from the held connection; no request is sent.
     */
    public IConnectionInfo getConnectionInfo()
    {
        assert (m_Connection != null);
        if (m_Connection != null) {
            return m_Connection.getConnectionInfo();
        }
        return null;
    }

    public Fields getParameters()
    {
        assert (m_Connection != null);
        if (m_Connection != null) {
            return m_Connection.getParameters();
        }
        return null;
    }

    public String getDescription()
    {
        assert (m_Connection != null);
        if (m_Connection != null) {
            return m_Connection.getDescription();
        }
        return "";
    }

    public String getName()
    {
        assert (m_Connection != null);
        if (m_Connection != null) {
            return m_Connection.getName();
        }
        return "";
    }

    /**
     * Rejects null, skips the request when the content matches the current info, and otherwise
     * sends the new info before storing it locally.
     */
    public void setConnectionInfo(IConnectionInfo connectionInfo) throws ReportSDKException
    {
        if (connectionInfo == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001607");
        }

        assert (m_ConnectionManager != null && m_Connection != null);

        // Compared by content, so an equal but separate object causes no request.
        if (CloneUtil.equalContent(connectionInfo, m_Connection.getConnectionInfo())) {
            // if they both contain the same content, just return
            return;
        }

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", m_Connection);
        reqObject.put("NewConnectionInfo", connectionInfo);
        m_ConnectionManager.send(375, reqObject);
        // Stored only after send returns normally, so a request that throws leaves the local
        // connection unchanged.
        m_Connection.setConnectionInfo(connectionInfo);
    }

    /**
     * Same pattern as setConnectionInfo; all four setters use one request code and differ only in
     * the key that carries the new value.
     */
    public void setParameters(Fields parameters) throws ReportSDKException
    {
        if (parameters == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001608");
        }

        assert (m_ConnectionManager != null && m_Connection != null);
        if (CloneUtil.equalContent(parameters, m_Connection.getParameters())) {
            // if they both contain the same content, just return
            return;
        }

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", m_Connection);
        reqObject.put("NewParameters", parameters);
        m_ConnectionManager.send(375, reqObject);
        // As in the other setters, the local update follows the send, so it is skipped when the
        // send throws.
        m_Connection.setParameters(parameters);
    }

    public void setDescription(String description) throws ReportSDKException
    {
        if (description == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001609");
        }

        assert (m_ConnectionManager != null && m_Connection != null);
        // An empty description is a value like any other and is sent when it differs from the
        // current one.
        if (CloneUtil.equalStrings(description, m_Connection.getDescription())) {
            // if they both contain the same content, just return
            return;
        }

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", m_Connection);
        reqObject.put("NewDescription", description);
        m_ConnectionManager.send(375, reqObject);
        m_Connection.setDescription(description);
    }

    /**
     * After a successful change, getConnectionProperties and getConnectionLogonToken send the new
     * name, since they read it from m_Connection at call time.
     */
    public void setName(String name) throws ReportSDKException
    {
        if (name == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001610");
        }

        assert (m_ConnectionManager != null && m_Connection != null);
        if (CloneUtil.equalStrings(name, m_Connection.getName())) {
            // if they both contain the same content, just return
            return;
        }

        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", m_Connection);
        reqObject.put("NewName", name);
        m_ConnectionManager.send(375, reqObject);
        m_Connection.setName(name);

    }
}
