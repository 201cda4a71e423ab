package com.dranetor.sdk.occa.report.application;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.reports.common.data.CrystalResultSet;
import com.dranetor.reports.common.data.CrystalResultSetMetaData;
import com.dranetor.reports.common.data.CrystalResultSets;
import com.dranetor.reports.common.data.JdbcCrystalResultSet;
import com.dranetor.sdk.occa.report.data.ConnectionInfo;
import com.dranetor.sdk.occa.report.data.ConnectionInfoKind;
import com.dranetor.sdk.occa.report.data.CursorType;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.DataSet;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ICommandTable;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IDataSet;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.IXMLDataSet;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.RecordBatch;
import com.dranetor.sdk.occa.report.data.RecordBatches;
import com.dranetor.sdk.occa.report.data.Rowset;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.data.Rowsets;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.PropertyBagHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class DatabaseController extends ActionControllerBase {
    /**
     * Copies the supported connection properties from newConnProperties into connPropertyBag and
     * newInfo. Returns true if any property was written, and false when newConnProperties holds
     * none of the keys handled here.
     */
    private static boolean updateConnectionAttributes(PropertyBag connPropertyBag, PropertyBag newConnProperties, IConnectionInfo newInfo) {
        boolean bagHasChanged = false;

        // Update the basic connection properties. If the server name is changed,
        // update the previous query engine server name too.
        bagHasChanged |= updateConnectionAttribute(connPropertyBag, newConnProperties, "Web Service URL"); //$NON-NLS-1$
        bagHasChanged |= updateConnectionAttribute(connPropertyBag, newConnProperties, "Server Name"); //$NON-NLS-1$
        // PreQEServerName is only overwritten when it already exists in the bag. This happens even
        // when the bag has no Server Name entry and the previous line wrote nothing.
        if(newConnProperties.containsKey("Server Name") && //$NON-NLS-1$
                connPropertyBag.containsKey("PreQEServerName")) { //$NON-NLS-1$
            connPropertyBag.put("PreQEServerName",  newConnProperties.getStringValue("Server Name")); //$NON-NLS-1$ //$NON-NLS-2$
            bagHasChanged = true;
        }
        
        // The HANA properties other than the instance number are written
        // even if they do not exist yet.
        bagHasChanged |= updateConnectionAttribute(connPropertyBag, newConnProperties, "Instance Number"); //$NON-NLS-1$
        bagHasChanged |= updateOrAddConnectionAttribute(connPropertyBag, newConnProperties, "Hana Database Name"); //$NON-NLS-1$
        bagHasChanged |= updateOrAddConnectionAttribute(connPropertyBag, newConnProperties, "Hana Single Server"); //$NON-NLS-1$
        bagHasChanged |= updateOrAddConnectionAttribute(connPropertyBag, newConnProperties, "Hana Version"); //$NON-NLS-1$

        // Update the user name and password. A new user name is copied to
        // every user ID pseudonym property in the connection property bag.
        if(newConnProperties.containsKey("User ID")) { //$NON-NLS-1$
            String newUsername = newConnProperties.getStringValue("User ID"); //$NON-NLS-1$
            for(Object key: connPropertyBag.keySet()) {
                // Non-string keys are skipped. Every existing key that is a user ID pseudonym
                // receives the same new user name.
                if((key instanceof String) && PropertyBagHelper.hasPropertyName((String)key, PropertyBagHelper.CONNINFO_DSL_USERID_PSEUDONYMS))
                    connPropertyBag.put(key, newUsername);
            }
            newInfo.setUserName(newUsername);
            bagHasChanged = true;
        }
        // The password is set only on newInfo. Unlike the user name, it is not copied into the
        // property bag.
        if(newConnProperties.containsKey("Password")) { //$NON-NLS-1$
            String newPassword = newConnProperties.getStringValue("Password"); //$NON-NLS-1$
            newInfo.setPassword(newPassword);
            bagHasChanged = true;
        }
        
        // Unlike the basic properties, the memory session identifier is added even if the bag did
        // not have it yet.
        if(newConnProperties.containsKey("Memory Session Identifier")) { //$NON-NLS-1$
            connPropertyBag.put("Memory Session Identifier", newConnProperties.getStringValue("Memory Session Identifier")); //$NON-NLS-1$ //$NON-NLS-2$
            bagHasChanged = true;
        }
        
        return bagHasChanged;
    }

    /**
     * Copies a new connection property to the existing bag. Only updates an existing property, never creates a new one.
     * 
     * @param connPropertyBag
     *            The existing connection property bag.
     * @param newConnProperties
     *            The new connection properties to be set.
     * @param propertyKey
     *            The connection info key of the property, to be found in the existing and new bags.
     * @return Whether the existing connection information property was updated.
     */
    private static boolean updateConnectionAttribute(PropertyBag connPropertyBag, PropertyBag newConnProperties, String propertyKey) {
        if(newConnProperties.containsKey(propertyKey) && connPropertyBag.containsKey(propertyKey)) {
            connPropertyBag.put(propertyKey, newConnProperties.getStringValue(propertyKey));
            return true;
        }
        return false;
    }

    /**
     * Copies a new connection property to the existing bag. The property will be created if it does not already exist.
     * 
     * @param connPropertyBag
     *            The existing connection property bag.
     * @param newConnProperties
     *            The new connection properties to be set.
     * @param propertyKey
     *            The connection info key of the property, to be found in the new bag.
     * @return Whether the connection information property was written.
     */
    private static boolean updateOrAddConnectionAttribute(PropertyBag connPropertyBag, PropertyBag newConnProperties, String propertyKey) {
        // Overwrites an existing value as well as adding a missing one.
        if(newConnProperties.containsKey(propertyKey)) {
            connPropertyBag.put(propertyKey, newConnProperties.getStringValue(propertyKey));
            return true;
        }
        return false;
    }

    /**
     * Sets a JDBC result set as the data source of a table in the report.
     * 
     * @param dataSet
     *            full of data with which to fill the table; must not be null
     * @param oldTableAlias
     *            the alias of the table in the report to change
     * @param newTableName
     *            the new name of the table
     */
    public void setDataSource(ResultSet dataSet, String oldTableAlias, String newTableName) throws ReportSDKException {
        // The adapter is also passed as the original object, so event listeners receive the
        // JdbcCrystalResultSet rather than the caller's ResultSet.
        JdbcCrystalResultSet crystalResultSet = new JdbcCrystalResultSet(dataSet);
        _setDataSource(crystalResultSet, oldTableAlias, newTableName, crystalResultSet);
    }

    /**
     * Sets a crystal result set as the data source of a table in the report.
     * 
     * @param data
     *            CrystalResultSet adapter based on the underlying data source.
     * @param oldTableAlias
     *            the alias of the table in the report to change
     * @param newTableName
     *            the new name of the table
     */
    public void setDataSource(CrystalResultSet data, String oldTableAlias, String newTableName) throws ReportSDKException {
        _setDataSource(data, oldTableAlias, newTableName, data);
    }

    /**
     * Sets a POJO collection as the data source of a table in the report.
     * 
     * @see CrystalResultSet
     * @param domainData
     *            collection of objects based on the POJO
     * @param domainClass
     * @param options
     * @param oldTableAlias
     * @param newTableName
     * @throws ReportSDKException
     */
    private void setDataSource(Collection domainData, Class domainClass, POJODataSourceOptions options, String oldTableAlias, String newTableName) throws ReportSDKException {
        POJOResultSetHelper pojoHelper = new POJOResultSetHelper(domainClass, getProductLocale());
        // With null options, setOptions is never called on the helper.
        if(options != null)
            pojoHelper.setOptions(options);
        CrystalResultSet data = pojoHelper.createResultSet(domainData);
        _setDataSource(data, oldTableAlias, newTableName, data);
    }

    /**
     * Sets a POJO collection as the data source of a table in the report.
     * 
     * @see POJOResultSetHelper
     * @see CrystalResultSet
     * @param domainData
     *            collection of objects based on the POJO
     * @param domainClass
     * @param oldTableAlias
     * @param newTableName
     * @throws ReportSDKException
     */
    public void setDataSource(Collection domainData, Class domainClass, String oldTableAlias, String newTableName) throws ReportSDKException {
        setDataSource(domainData, domainClass, null, oldTableAlias, newTableName);
    }

    public void setDataSource(final IDataSet dataSet, String oldTableAlias, String newTableName) throws ReportSDKException {
        _setDataSource(dataSet, oldTableAlias, newTableName, dataSet);
    }

    public void setDataSource(final IXMLDataSet dataSet, String oldTableAlias, String newTableName) throws ReportSDKException {
        _setDataSource(dataSet, oldTableAlias, newTableName, dataSet);
    }

    public void setDataSource(Object newDataSource) throws ReportSDKException {
        // With no alias or name given, both are sent to the report as empty strings.
        _setDataSource(newDataSource, null, null, newDataSource);
    }

    private void _setDataSource(Object dataSrc, String oldTableAlias, String newTableName, Object originalObject) throws ReportSDKException {
        // The right is checked before the arguments, so a caller without it gets that error even
        // for a null source.
        checkRefreshReportRight();
        if(dataSrc == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00001663"); //$NON-NLS-1$

        // Treat empty strings as null to make subsequent checks easier.
        if(oldTableAlias != null && oldTableAlias.length() == 0)
            oldTableAlias = null;

        if(newTableName != null && newTableName.length() == 0)
            newTableName = null;

        IDatabase database = getDatabase();
        // A report without tables cannot take a new data source, whatever alias was given.
        if(database.getTables().size() == 0) {
            String errorString = SDKResourceManager.getString("Error_NoTable_For_SetDataSrc", getProductLocale()); //$NON-NLS-1$
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000192", -2147467259, errorString); //$NON-NLS-1$
        }

        // get what table by what name will be changed
        ITable oldTable = null;
        ITable newTable = null;
        if(oldTableAlias != null) {
            oldTable = database.getTables().findTableByAlias(oldTableAlias);
            if(oldTable == null) {
                Object[] param = new Object[] { oldTableAlias };
                ReportSDKException.throwReportSDKException("CRSDK00000193", -2147213290, //$NON-NLS-1$
                        SDKResourceManager.getStringWithParams("Error_TableNotExistWithName", getProductLocale(), param)); //$NON-NLS-1$
            }

            // Without a new name, the table keeps the old table's name. With no old alias,
            // newTableName stays null and no default applies.
            if(newTableName == null) {
                newTableName = oldTable.getName();
            }
        }

        // This event fires before the source type and dataset table checks, so a listener can see
        // dataSourceChanging with no matching dataSourceChanged when one of those checks throws.
        // Absent names are still null here, except that the new name may already default to the
        // old table's name.
        fireOnEvent(EventType.dataSourceChanging, new DatabaseControllerEvent(this, DatabaseChangeType.dataSource, -1, originalObject, oldTableAlias,
                newTableName));

        // A result set is passed on directly when the remote agent is in the same process;
        // otherwise it is converted into a dataset first.
        boolean inproc = getRemoteAgent().isInSameProcess();
        // Out of process, the result set is replaced by a dataset with a single table, named after
        // newTableName or "Reports" when no name is given. Since inproc is false here, the next
        // test fails and the dataset goes to the IDataSet branch, where the name check always
        // finds that table.
        if(CrystalResultSets.isResultSet(dataSrc) && !inproc) {
            dataSrc = toDataSet(CrystalResultSets.toCrystalResultSet(dataSrc), newTableName);
        }

        if(CrystalResultSets.isResultSet(dataSrc) && inproc) {
            if(oldTableAlias == null)
                oldTableAlias = ""; //$NON-NLS-1$
            if(newTableName == null)
                newTableName = ""; //$NON-NLS-1$

            PropertyBag spProperties = new PropertyBag();
            spProperties.put("OldTableAlias", oldTableAlias); //$NON-NLS-1$
            spProperties.put("NewTableAlias", newTableName); //$NON-NLS-1$
            spProperties.put("DataSourceObj", dataSrc); //$NON-NLS-1$
            // Every source kind is sent with the same message, and only the contents of the
            // property bag differ. Absent names are sent as empty strings.
            send(0x110, 0, spProperties);

        } else if(dataSrc instanceof IDataSet) {
            // A dataset cannot replace the source of a report for which metaDataReport() is true.
            if(metaDataReport()) {
                String errorString = SDKResourceManager.getString("Error_ChangeBV2DS", getProductLocale()); //$NON-NLS-1$
                ReportSDKServerException.throwReportSDKServerException("CRSDK00000194", -2147213272, errorString); //$NON-NLS-1$
            }
            // Check that the requested table exists in the dataset, so that the caller
            // gets an error right away.
            IDataSet dataSet = (IDataSet)dataSrc;
            if(newTableName != null) {
                Tables tablesInDataset = dataSet.getTables();
                int c = tablesInDataset.size();
                for(int i = 0; i < c; i++) {
                    ITable table = tablesInDataset.getTable(i);
                    String tableName = table.getName(); // The name may not be set in the dataset
                    // Dataset tables are matched case-insensitively, and tables with no name never
                    // match.
                    if(tableName != null && tableName.equalsIgnoreCase(newTableName)) {
                        newTable = table;
                        break;
                    }
                }

                if(newTable == null) {
                    Object[] params = new Object[] { newTableName };
                    ReportSDKException.throwReportSDKException("CRSDK00000195", -2147213290, //$NON-NLS-1$
                            SDKResourceManager.getStringWithParams("Error_TableNotExist_In_DataSrc", getProductLocale(), params)); //$NON-NLS-1$
                }
            }
            if(oldTableAlias == null)
                oldTableAlias = ""; //$NON-NLS-1$
            if(newTableName == null)
                newTableName = ""; //$NON-NLS-1$

            PropertyBag spProperties = new PropertyBag();
            spProperties.put("OldTableAlias", oldTableAlias); //$NON-NLS-1$
            spProperties.put("NewTableAlias", newTableName); //$NON-NLS-1$
            spProperties.put("DataSourceObj", dataSet); //$NON-NLS-1$
            send(0x110, 0, spProperties);
        } else if(dataSrc instanceof IXMLDataSet) {
            PropertyBag spProperties = new PropertyBag();
            if(oldTableAlias == null)
                oldTableAlias = "";
            if(newTableName == null)
                newTableName = "";
            spProperties.put("OldTableAlias", oldTableAlias); //$NON-NLS-1$
            spProperties.put("NewTableAlias", newTableName); //$NON-NLS-1$
            spProperties.put("DataSourceObj", dataSrc); //$NON-NLS-1$
            send(0x110, 0, spProperties);
        } else { // check to see that it is a business view coming in, by extracting
            // its business view cuid
            String businessViewCuid = getBusinessViewCuid(dataSrc);
            if(businessViewCuid != null) {
                PropertyBag spProperties = new PropertyBag();
                // A business view is sent by its cuid alone, without a DataSourceObj entry.
                spProperties.put("BusinessViewCuid", businessViewCuid); //$NON-NLS-1$
                if(oldTableAlias == null)
                    oldTableAlias = ""; //$NON-NLS-1$
                if(newTableName == null)
                    newTableName = ""; //$NON-NLS-1$
                spProperties.put("OldTableAlias", oldTableAlias); //$NON-NLS-1$
                spProperties.put("NewTableAlias", newTableName); //$NON-NLS-1$

                send(0x110, 0, spProperties);
            } else {
                String errorString = SDKResourceManager.getString("Error_AddDataSourceReturnsNullDatabase", getProductLocale()); //$NON-NLS-1$
                ReportSDKException.throwReportSDKException("CRSDK00000196", -2147213272, errorString); //$NON-NLS-1$
            }
        }
        
        // By this point absent names have been replaced by empty strings, so this event reports ""
        // where the changing event reported null.
        fireOnEvent(EventType.dataSourceChanged, new DatabaseControllerEvent(this, DatabaseChangeType.dataSource, -1, originalObject, oldTableAlias,
                newTableName));        
    }

    void setReportDocument(IReportDocument document) {
        m_ReportDocument = document;
    }

    IReportDocument getReportDocument() {
        return m_ReportDocument;
    }

    private IReportDocument m_ReportDocument = null;

    /**
     * Sets the location of a table in the report to this new table entity. Cannot set the location of a table that is a metadata table.
     * 
     * @param curTable
     *            the table to set to a new table object
     * @param newTable
     *            the new table object to reference
     * @throws ReportSDKException
     */
    public void setTableLocation(ITable curTable, ITable newTable) throws ReportSDKException {
        checkRefreshReportRight();

        // For the CRPE engine type, prevent an invalid IConnection on the new table.
        if(getEngineType() == ReportEngineType.crpe)
            validateTableConnection(newTable);

        // Find the table in the report that has the alias of the input table.
        String tableAlias = curTable.getAlias();
        ITable curTableFound = findTableByAlias(tableAlias);

        // This check applies to the report's table found by alias, while the JRC path below
        // replaces curTable as given.
        if(isMetaDataTable(curTableFound)) {
            String errorString = SDKResourceManager.getString("Error_SetTableLocation_BusinessElement", getProductLocale()); //$NON-NLS-1$
            ReportSDKException.throwReportSDKException("CRSDK00000197", -2147213288, errorString); //$NON-NLS-1$
        }
        if(isMetaDataTable(newTable)) {
            String errorString = SDKResourceManager.getString("Error_SetTableLocation_ToBusinessElement", getProductLocale()); //$NON-NLS-1$
            ReportSDKException.throwReportSDKException("CRSDK00000198", -2147213288, errorString); //$NON-NLS-1$
        }
        if(getEngineType() == ReportEngineType.jrc) {
            Fields<IField> dataFields = null;
            // Only command tables pass their data fields to the temporary table; other tables pass
            // null.
            if(newTable instanceof ICommandTable) {
                dataFields = newTable.getDataFields();
            }
            // The temporary table takes the current alias, so the replacement is registered under
            // the same alias as the table it replaces.
            ITable addedTable = addTempTable(newTable, tableAlias, newTable.getQualifiedName(), newTable.getConnectionInfo(), dataFields);
            if(addedTable == null) {
                String errorString = SDKResourceManager.getString("Error_SetLocationFailedToAddTable", getProductLocale()); //$NON-NLS-1$
                ReportSDKException.throwReportSDKException("CRSDK00000199", -2147213288, errorString); //$NON-NLS-1$
            }
            // default mapping
            replaceTable(curTable, addedTable, simpleMapping(curTable, addedTable));
        } else {
            SetTableLocationAction pAction = new SetTableLocationAction();
            pAction.setController(this);
            pAction.setParam(curTableFound, newTable);
            perform(pAction, true);
        }
    }

    /**
     * Set the location of a table in the report by changing server, database, and logon information.
     * <p>
     * Cannot set the location of a table that is a metadata table.
     * 
     * @param tableAlias
     *            the alias of the table in the report that needs to change location
     * @param serverName
     *            the new server name; null or empty keeps the current one
     * @param databaseName
     *            the new database name; null or empty keeps the current one
     * @param userName
     *            the new user name
     * @param password
     *            the new password
     * @throws ReportSDKException
     */
    public void setTableLocationByServerDatabaseName(String tableAlias, String serverName, String databaseName, String userName, String password)
            throws ReportSDKException {
        checkRefreshReportRight();

        ITable theTable = findTableByAlias(tableAlias);
        if(isMetaDataTable(theTable)) {
            String errorString = SDKResourceManager.getString("Error_SetTableLocation_BusinessElement", getProductLocale()); //$NON-NLS-1$
            ReportSDKException.throwReportSDKException("CRSDK00000200", -2147213288, errorString); //$NON-NLS-1$
        }

        // The new connection info is always of kind SQL, even when the current table uses CRQE.
        IConnectionInfo info = new ConnectionInfo();
        info.setKind(ConnectionInfoKind.SQL);
        PropertyBag attr = info.getAttributes();

        // Keep the same database DLL in the new attributes.
        PropertyBag curAttr = theTable.getConnectionInfo().getAttributes();
        String dllName = curAttr.getStringValue("Database DLL"); //$NON-NLS-1$
        attr.putStringValue("Database DLL", dllName); //$NON-NLS-1$

        // If the information is not provided, use the current server in the report.
        if(serverName == null || serverName.length() == 0) {
            // A CRQE connection holds its server and database under the QE_ keys. The values read
            // here are written back under the plain Server Name and Database Name keys.
            if(theTable.getConnectionInfo().getKind() == ConnectionInfoKind.CRQE) {
                serverName = curAttr.getStringValue("QE_ServerDescription"); //$NON-NLS-1$
            } else {
                serverName = curAttr.getStringValue("Server Name"); //$NON-NLS-1$
            }
        }
        if(databaseName == null || databaseName.length() == 0) {
            if(theTable.getConnectionInfo().getKind() == ConnectionInfoKind.CRQE) {
                databaseName = curAttr.getStringValue("QE_DatabaseName"); //$NON-NLS-1$
            } else {
                databaseName = curAttr.getStringValue("Database Name"); //$NON-NLS-1$
            }
        }

        attr.putStringValue("Server Name", serverName); //$NON-NLS-1$
        attr.putStringValue("Database Name", databaseName); //$NON-NLS-1$
        // User name and password are set as given. Unlike server and database, null or empty
        // values do not fall back to the current ones.
        info.setUserName(userName);
        info.setPassword(password);

        if(getEngineType() == ReportEngineType.jrc) {
            // Add the table to the RPTDocument data structure
            ITable addedTable = addTempTable(theTable, theTable.getAlias(), theTable.getQualifiedName(), info, null);
            if(addedTable == null) {
                String errorString = SDKResourceManager.getString("Error_SetLocationFailedToAddTable", getProductLocale()); //$NON-NLS-1$
                ReportSDKException.throwReportSDKException("CRSDK00000201", -2147217379, errorString); //$NON-NLS-1$
            }
            // default mapping
            replaceTable(theTable, addedTable, simpleMapping(theTable, addedTable));
        } else {
            SetTableLocationSQLAction pAction = new SetTableLocationSQLAction();
            pAction.setController(this);
            pAction.setParam(theTable, info);
            perform(pAction, true);
        }
    }

    /**
     * Helper method to create a dataset and a rowset out of a ResultSet.
     * <p>
     * The table name is equal to the incoming tableAlias parameter, if it is present. If it is not present, then the table
     * name is set to 'Reports'.
     * @throws ReportSDKException 
     */
    private IDataSet toDataSet(CrystalResultSet resultSet, String tableAlias) throws ReportSDKException {
        
        // A null or empty alias gives the default name "Reports". The same name is used as both
        // table name and alias.
        String sTableName = (tableAlias!= null && tableAlias.length() >0) ? tableAlias : "Reports";

        try {
            /*
             * set up the tables
             */
            ITable newTable = new Table();
            newTable.setName(sTableName);
            newTable.setAlias(sTableName);
            /*
             * set up the fields
             */
            Fields<IField> newFields = newTable.getDataFields();
             

            CrystalResultSetMetaData metaData = resultSet.getMetaData();
            int nFieldCount = metaData.getColumnCount();
            newFields.ensureCapacity(nFieldCount);
            // Column indexes are 1-based, as in JDBC.
            for(int i = 1; i <= nFieldCount; i++) {
                DBField newDBField = new DBField();
                FieldValueType fieldType = getFieldTypeFromJavaType(metaData.getColumnType(i));
                newDBField.setHeadingText(metaData.getColumnLabel(i));
                newDBField.setName(metaData.getColumnName(i));
                newDBField.setTableAlias(sTableName);

                // String fields reserve four bytes per character of the display size,
                // plus one extra character.
                int nColLength = metaData.getColumnDisplaySize(i);

                // For example, a string column with display size 20 gets a length of 4 * (20 + 1)
                // = 84. Other types keep the display size as it is.
                if(fieldType == FieldValueType.stringField)
                    newDBField.setLength(4 * (nColLength + 1));
                else
                    newDBField.setLength(nColLength);


                // A currency column overrides whatever type its column type mapped to.
                if(metaData.isCurrency(i))
                    newDBField.setType(FieldValueType.currencyField);
                else
                    newDBField.setType(fieldType);
                newFields.add(newDBField);
            }
            /*
             * Set up the Rowset
             */
            IRowset rowset = new Rowset();
            // Keys are consecutive because each batch's first key equals the number of rows
            // already read, and no row is skipped.
            rowset.setIsRecordKeyConsecutive(true);
            IRowsetMetaData newMetaData = new RowsetMetaData();
            newMetaData.setDataFields(newFields);
            rowset.setMetaData(newMetaData);

            /*
             * Create the RecordsBatch
             */
            RecordBatches batches = rowset.getRecordBatches();
            int nBatchSize = rowset.getBatchSize();
            RecordBatch batch = null;
            ICursor cursor = null;
            int nRecordCount = 0;
            while(resultSet.next()) {
                // A new batch starts every nBatchSize rows, and its first record key is the number
                // of rows read so far. With a batch size of 100, rows 0 to 99 fill the first batch
                // and row 100 opens a second batch keyed 100. The batch size must be positive,
                // since a zero would make the modulo throw ArithmeticException.
                if(nRecordCount % nBatchSize == 0) {
                    if(batch != null) {
                        batch = null;
                    }
                    batch = new RecordBatch();
                    batch.setFirstRecordKey(nRecordCount);
                    batch.ensureCapacity(nBatchSize);
                    batches.add(batch);
                    cursor = batch.createCursor(CursorType.readAndWrite, 0);
                }
                cursor.addNew();
                // addNew adds a blank record to the batch, and this line reads it back as the last
                // record of the batch before its columns are filled in order.
                Record record = batch.getRecord(batch.getRecordCount() - 1);
                record.ensureCapacity(nFieldCount);
                for(int i = 1; i <= nFieldCount; i++) {
                    Object value = getColumnValue(metaData.getColumnType(i), resultSet, i);
                    record.add(value);
                }
                nRecordCount++;
            }
            // An empty result set leaves the rowset with no batches and a total record count of
            // zero.
            rowset.setTotalRecordCount(nRecordCount);
            /*
             * And finally, the dataSet components
             */
            IDataSet dataSet = new DataSet();
            Tables newTables = new Tables();
            newTables.add(newTable);
            Rowsets newRowsets = new Rowsets();
            newRowsets.add(rowset);
            dataSet.setTables(newTables);
            dataSet.setRowsets(newRowsets);
            return dataSet;
        } catch(SQLException ex) {
            // The SQL error code and message are carried into the SDK exception.
            throw new ReportSDKException("CRSDK00000202", ex.getErrorCode(), ex.getMessage()); //$NON-NLS-1$
        }
    }

    /**
     * Validates that a table has a name.
     * 
     * @param table
     * @throws ReportSDKException
     */
    private void validateTable(ITable table) throws ReportSDKException {
        // Both a null and an empty name are rejected.
        if(table.getName() == null || table.getName().length() == 0) {
            String errorString = SDKResourceManager.getString("Error_TableHasNoName", getProductLocale()); //$NON-NLS-1$
            ReportSDKException.throwReportSDKException("CRSDK00000203", -2147213288, errorString); //$NON-NLS-1$
        }
    }

    /**
     * Validates whether a table has a valid connection.
     *
     * @param table The table object with a IConnection object.
     * @throws ReportSDKException
     */
    private void validateTableConnection(ITable table) throws ReportSDKException {
        // A null table or one without a connection passes, and so does any table when the engine
        // type is not CRPE.
        if(table != null && table.getConnection() != null) {       
            if(getEngineType() == ReportEngineType.crpe) {
                IConnection connection = table.getConnection();
                // For the CRPE engine type, a connection that holds tables is rejected;
                // a connection without tables is accepted.
                if(connection.getTables() != null && connection.getTables().size() > 0) {
                    String errorString = SDKResourceManager.getString("Error_LagacyTableHasInvalidConnection", getProductLocale()); //$NON-NLS-1$
                    ReportSDKException.throwReportSDKException("CRSDK00002560", -2147213288, errorString); //$NON-NLS-1$
                }
            }
        }
    }
}
