package com.dranetor.sdk.occa.report.application;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.CommandTable;
import com.dranetor.sdk.occa.report.data.ConnectionInfo;
import com.dranetor.sdk.occa.report.data.ConnectionInfoKind;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ICommandTable;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IProcedure;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITableChangeFeedback;
import com.dranetor.sdk.occa.report.data.ITableJoin;
import com.dranetor.sdk.occa.report.data.ITableLink;
import com.dranetor.sdk.occa.report.data.IVerifyDatabaseFeedback;
import com.dranetor.sdk.occa.report.data.Procedure;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.TableChangeFeedbacks;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.data.VerifyDatabaseFeedbacks;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.Strings;
import java.util.ArrayList;
import java.util.List;

public class DatabaseController extends ActionControllerBase {
    /** validate tableAlias, throw ReportSDKException if invalid */
    private void validateTableAlias(String tableAlias) throws ReportSDKException {
        IDatabase database = getDatabase();
        // The alias must be non-empty and not used by any table in the database. Only then is it
        // checked for valid form.
        if (tableAlias == null || tableAlias.length() == 0 || database.getTables().findByAlias(tableAlias) >= 0) {
            String errorString =
                SDKResourceManager.getString("Error_InvalidTableAlias", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00002477", -2147213311, errorString);
        }
        if (!isAliasValid(tableAlias)) {
            String errorString =
                SDKResourceManager.getString("Error_InvalidTableAlias", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00001142", -2147213311, errorString);
        }
    }

    /** validate the table in setTableLocation() */
    private void validateTableForSetLocation(ITable curTable, ITable newTable) throws ReportSDKException {
        if (newTable.getName() == null || newTable.getName().length() == 0) {
            String errorString =
                SDKResourceManager.getString("Error_TableHasNoName", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000204", -2147213288, errorString);
        }
        if (newTable.getConnection() != null) {
            // If the database already holds a matching connection, the new table is pointed at
            // that existing connection object.
            IConnection existingConnection = findConnectionInDatabase(newTable.getConnection());
            if (existingConnection != null) {
                newTable.setConnection(existingConnection);
            }
        }
    }

    /** find index of the table with given alias, throw ReportSDKException if index is invalid */
    private int findTableIndexByAlias(String tableAlias) throws ReportSDKException {
        // A null or empty alias is rejected before the lookup.
        if (tableAlias == null || tableAlias.length() == 0) {
            String errorString =
                SDKResourceManager.getString("Error_InvalidTableAlias", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000206", -2147213311, errorString);
        }

        int index = getDatabase().getTables().findByAlias(tableAlias);
        if (index < 0)  // negative if not found
        {
            Object[] param = {tableAlias};
            ReportSDKException.throwReportSDKException(
                "CRSDK00000207",
                -2147213290,
                SDKResourceManager.getStringWithParams(
                    "Error_TableNotExistWithName",
                    getProductLocale(),
                    param));
        }
        return index;
    }

    /**
     * utility function, find table in database data by its alias return table found, throw
     * ReportSDKException if fails to find.
     */
    ITable findTableByAlias(String tableAlias) throws ReportSDKException {
        // Throws rather than returning null when no table has this alias.
        int index = findTableIndexByAlias(tableAlias);
        return getDatabase().getTables().getTable(index);
    }

    /** Update the database using the VerifyDatabaseFeedbacks. */
    Strings updateWithCheckDBFeedbacks(VerifyDatabaseFeedbacks verifyDBFeedbacks) throws ReportSDKException {
        // Only one feedback is handled, so more than one is rejected outright, and the feedback at
        // index 0 is the one applied.
        if ((verifyDBFeedbacks.size() > 1)) {
            // The VerifyDatabaseFeedbacks must have a single VerifyDatabaseFeedback.
            throw new ReportSDKIllegalArgumentException("CRSDK00001664");
        }

        IVerifyDatabaseFeedback feedback = verifyDBFeedbacks.getVerifyDatabaseFeedback(0);

        //
        // Remove the missing tables if any
        //
        Strings missingTables = feedback.getMissingTables();
        for (int j = 0; j < missingTables.size(); j++) {
            String missingTableAlias = missingTables.getString(j);
            // An alias is removed only while it still names a table, so absent or repeated entries
            // in the missing list are skipped.
            if (getDatabase().getTables().findByAlias(missingTableAlias) >= 0) {
                removeTable(missingTableAlias);
            }
        }

        //
        // Now update the connections that have updated variable values
        //
        PropertyBag consWithUpdatedVarValues = feedback.getUpdatedVariableValues();
        // Only connections whose name is a key in the bag are changed, and all their new infos are
        // applied together in one setConnectionInfos call.
        if (!consWithUpdatedVarValues.isEmpty()) {
            ConnectionInfos newConInfos = new ConnectionInfos();
            for (IConnection con : getDatabase().getConnections()) {
                String conVariableValues = (String) consWithUpdatedVarValues.get(con.getName());
                if (conVariableValues != null) {
                    // Got to set the SapVariableValues on this connection
                    ConnectionInfo newConInfo = (ConnectionInfo) con.getConnectionInfo().clone(true);
                    newConInfo.getAttributes().putStringValue("SapVariableValues", conVariableValues);
                    newConInfos.add(newConInfo);
                }
            }
            setConnectionInfos(newConInfos);
        }

        TableChangeFeedbacks tableChanges = feedback.getTableChangeFeedbacks();
        FieldMappingInfos allFieldMappings = new FieldMappingInfos();
        List<String> oldTablesToRemove = new ArrayList<String>();
        List<String> tablesAdded = new ArrayList<String>();

        // The verifyDBFeedback returns a list of newer table instances that will replace older table
        // instances
        // perform steps iteratively within each TableChangeFeedbacks:
        // 1 add a new table to the report
        // 2 add the field mapping information to a list that is used to map the fields
        // of the old tables to those of the new ones
        for (int k = 0; k < tableChanges.size(); k++) {
            ITableChangeFeedback tableChange = tableChanges.getTableChangeFeedback(k);
            ITable newTable = tableChange.getTargetTable();
            // Set the parameters of the procedure table to the new and existing parameters.
            if ((newTable instanceof IProcedure) && !(newTable instanceof ICommandTable)) {
                IProcedure newProc = (IProcedure) newTable;
                newProc.setParameters(tableChange.getNewAndExistingDataParams());
            }
            FieldMappingInfos fieldMappings = tableChange.getFieldMappingInfos();
            allFieldMappings.addAll(fieldMappings);

            String oldTableAlias = tableChange.getTableAlias();
            // The replacement table is added next to the old one rather than in its place, so both
            // exist while mapFields moves field references from the old table to the new one.
            addTableNoJoins(newTable, -1);
            oldTablesToRemove.add(oldTableAlias);
            tablesAdded.add(newTable.getAlias());
        }

        // remap all fields in one shot
        mapFields(allFieldMappings);

        // The affected SQL expressions are collected after the fields are remapped but before any
        // old table is removed.
        Strings sqlExprs = getAffectedSQLExpressions();

        // after the fields have been mapped, remove the old tables
        // and give each added table the alias of the table it replaces
        int aliasIndex = 0;
        // oldTablesToRemove and tablesAdded are filled in the same loop, so entry i of one pairs
        // with entry i of the other.
        for (String oldTableAlias: oldTablesToRemove) {
            // The old table is removed before its alias is given to the added table, so no table
            // holds that alias when it is reassigned.
            removeTable(oldTableAlias);
            String newTableAlias = tablesAdded.get(aliasIndex++);
            ITable addedTable = getDatabase().getTables().findTableByAlias(newTableAlias);
            modifyTableAlias(addedTable, oldTableAlias);
        }

        return sqlExprs;
    }

    /**
     * Returns the parameters of parameterList ordered by the names in parametersInOrder, with the
     * leftovers appended in their original order. For example, list [a, b, c] with order [c, x, a]
     * gives [c, a, b]. Names with no match are skipped, and parameterList itself is left
     * unchanged.
     */
    private static List<IParameterField> getParametersInOrder(final List<IParameterField> parameterList,  final List<IParameterField> parametersInOrder) {
       // make a copy of the parameterList since we will be removing elements from it
       List<IParameterField> paramList = new ArrayList<IParameterField>(parameterList);
       List<IParameterField> result = new ArrayList<IParameterField>();
       for (IParameterField parameter: parametersInOrder) {
           IParameterField tableParameter = removeParameter(paramList, parameter);
           if (tableParameter != null) {
               result.add(tableParameter);
           }
       }
       result.addAll(paramList);
       return result;
    }

    /**
     * Removes and returns the first parameter whose name matches the target's name, or returns
     * null if there is none.
     */
    private static IParameterField removeParameter(List<IParameterField> parameters, IParameterField target) {
       int index = getParameterIndex(parameters, target);
       return (index<0)? null: parameters.remove(index);
    }

    /**
     * Matching is by exact, case-sensitive name. Returns the first matching position, or -1 when
     * nothing matches.
     */
    private static int getParameterIndex(List<IParameterField> parameters, IParameterField target)  {
       final String targetName = target.getName();
       int foundIndex = 0;
       for (IParameterField parameter: parameters) {
           if (parameter.getName().equals(targetName)) {
               return foundIndex;
           }
           foundIndex++;
       }
       return -1;
    }


   /**
     * Check the database for changes and return the feedbacks describing them.
     */
    public VerifyDatabaseFeedbacks checkDatabase(boolean pushedDataSourceOnly) throws ReportSDKException {
        PropertyBag requestBag = new PropertyBag();
        requestBag.putBooleanValue("CheckChangedDataSourceOnly", pushedDataSourceOnly);
        ResultInfo result = send(338, 0, requestBag);

        Object returnObj = result.getResultObj();
        // Any other result type returns null. The assert fires only when assertions are enabled.
        if (returnObj instanceof VerifyDatabaseFeedbacks) {
            return (VerifyDatabaseFeedbacks) returnObj;
        }

        assert false : "The result object should be an instance of VerifyDatabaseFeedbacks.";
        return null;
    }

    /**
     * Sends the verify on first refresh required command to the server.
     */
    public void checkVerifyOnFirstRefreshRequired() throws ReportSDKException {
        send(564, 0, null);
    }

    /** Verify if the table with the specified index is connected to database. */
    public boolean verifyTableConnectivity(int tableIndex) throws ReportSDKException {
        // Valid indexes run from 0 to size - 1, so an empty table list rejects every index.
        if (tableIndex < 0 || tableIndex > (getDatabase().getTables().size() - 1)) {
            String errorString =
                SDKResourceManager.getString("Error_InvalidIndex", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000208", -2147352565, errorString);
        }

        PropertyBag sentBag = new PropertyBag();
        // The crpe engine identifies the table by index, and the other engines identify it by
        // alias.
        if (getEngineType() == ReportEngineType.crpe) {
            sentBag.putIntValue("TableIndex", tableIndex);
        } else {
            String tableAlias = getDatabase().getTables().getTable(tableIndex).getAlias();
            sentBag.putStringValue("TableAlias", tableAlias);
        }

        ResultInfo result = send(280, 0, sentBag);
        PropertyBag returnedBag = (PropertyBag) result.getResultObj();

        return returnedBag.getBooleanValue("Connected");
    }

    /** Verify if the table with the specified alias is connected to database. */
    private boolean verifyTableConnectivity(String tableAlias) throws ReportSDKException {
        int tableIndex = -1;
        tableIndex = getDatabase().getTables().findByAlias(tableAlias);
        if (tableIndex < 0) {
            String errorString =
                SDKResourceManager.getString("Error_InvalidTableAlias", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000209", -2147213311, errorString);
        }

        return verifyTableConnectivity(tableIndex);
    }

    /** Verify if the specified table is connected to database. */
    private boolean verifyTableConnectivity(ITable table) throws ReportSDKException {
        int tableIndex = -1;
        tableIndex = getDatabase().getTables().findByAlias(table.getAlias());
        if (tableIndex < 0) {
            String errorString =
                SDKResourceManager.getString("Error_TableNotExistWithName", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000210", -2147213290, errorString);
        }

        return verifyTableConnectivity(tableIndex);
    }

    /**
     * Verify if the table specified by the object (which can be index, table alias or
     * ITable) is connected to database.
     */
    public boolean verifyTableConnectivity(Object table) throws ReportSDKException {
        // An index must be passed as an Integer. Other number types, null and any other object are
        // rejected.
        if (table instanceof Integer) {
            return verifyTableConnectivity(((Integer) table).intValue());
        } else if (table instanceof ITable) {
            return verifyTableConnectivity((ITable) table);
        } else if (table instanceof String) {
            return verifyTableConnectivity((String) table);
        } else {
            throw new ReportSDKIllegalArgumentException("CRSDK00001665");
        }
    }

    /** Returns the connection infos of all connections, including on-demand subreports. */
    private ConnectionInfos getAllConnections() throws ReportSDKException {
        PropertyBag bag = new PropertyBag();
        // Asks for every connection, including those of on-demand subreports.
        bag.putBooleanValue("All", true);
        bag.putBooleanValue("IncludeOndemandSubreport", true);
        return getConnectionInfos(bag);
    }
    
    /** Returns the server names for all the connections. */
    public IStrings getServerNames() throws ReportSDKException {
        Strings servers = new Strings();
        ConnectionInfos infos = getAllConnections();
        int count = infos.size();

        for (int i = 0; i < count; i++) {
            IConnectionInfo info = infos.getConnectionInfo(i);
            String name = getServerName(info);
            // Connections with no server name are skipped, so the result can be shorter than the
            // connection count. Duplicate names are kept.
            if (name != null) {
                servers.add(name);
            }
        }

        return servers;
    }
      
    /**
     * Finds the connectionInfo that matches the specified QE DBServer name.
     * 
     * @param serverName The QE DBServer name.
     * @return The found connectionInfo that matches the serverName.
     */
    public IConnectionInfo findConnectionInfoByDBServerName(String serverName) throws ReportSDKException {
        ConnectionInfos infos = getAllConnections();
        int count = infos.size();

        // The first connection that matches wins. Returns null when none matches.
        for (int i = 0; i < count; i++) {
            IConnectionInfo info = infos.getConnectionInfo(i);
            if (isRightServer(serverName, info)) {
                return info;
            }            
        }

        return null;
    }

    /** 
     * Returns the link established between given tables. 
     * <ul>
     * <li> null if no such link is found
     * <li> the table link
     * <ul>
     */
    public ITableLink findTableLink(int fromTableIndex, int toTableIndex) throws ReportSDKException {
        // Both indexes are range-checked and throw when invalid. Null means only that no link
        // exists between two valid tables.
        return getTableLinkInternal(findTableFromIndex(fromTableIndex).getAlias(), findTableFromIndex(toTableIndex).getAlias(), false);
    }

    /**
     * Returns the join established between given tables.    
     * <ul>
     * <li> null if no such join is found
     * <li> the table join
     * <ul>
     */
    public ITableJoin findTableJoin(int fromTableIndex, int toTableIndex) throws ReportSDKException {
        return getTableJoinInternal(findTableFromIndex(fromTableIndex).getAlias(), findTableFromIndex(toTableIndex).getAlias(), false);
    }

    /** 
     * Returns the link established between given tables, specified by an
     * integer index or table alias or an ITable object.
     * <ul>
     * <li> null if no such link is found
     * <li> the table link
     * <ul>
     */
    public ITableLink findTableLink(Object fromTable, Object toTable) throws ReportSDKException {
        String fromTableAlias = findTableFromObject(fromTable).getAlias();
        String toTableAlias = findTableFromObject(toTable).getAlias();
        return getTableLinkInternal(fromTableAlias, toTableAlias, false);
    }

    /** 
     * Returns the join established between given table, specified by an
     * integer index or table alias or an ITable object.
     * <ul>
     * <li> null if no such join is found
     * <li> the table join
     * <ul>
     */
    public ITableJoin findTableJoin(Object fromTable, Object toTable) throws ReportSDKException {
        // Each side may be an Integer index, an alias or an ITable. An unknown index or alias
        // throws rather than yielding null.
        String fromTableAlias = findTableFromObject(fromTable).getAlias();
        String toTableAlias = findTableFromObject(toTable).getAlias();
        return getTableJoinInternal(fromTableAlias, toTableAlias, false);
    }
    
      
    /**
     * Finds the table specified by the table index.
     *
     * @param tableIndex A zero-based table index.
     * @return The table.
     */
    private ITable findTableFromIndex(int tableIndex) throws ReportSDKException {        
        Tables tables = getDatabase().getTables();
        int count = tables.size();

        if (tableIndex < 0 || tableIndex >= count) {
            String errorString = SDKResourceManager.getString("Error_InvalidIndex", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000211", -2147352565, errorString);
        }
        return tables.getTable(tableIndex);
    }

    /**
     * Finds the table specified by the tableObject.  The tableObject can
     * be index, table alias or ITable.
     * 
     * @param tableObject The table Object identifying the table
     * @return The found table
     */
    private ITable findTableFromObject(Object tableObject) throws ReportSDKException {
        if (tableObject instanceof Integer) {
            return findTableFromIndex(((Integer)tableObject).intValue());
        } else if (tableObject instanceof ITable) {
            // An ITable is returned as given, without a lookup in the database.
            return (ITable)tableObject;
        } else if (tableObject instanceof String) {
            return findTableByAlias((String)tableObject);
        } else {
            throw new ReportSDKIllegalArgumentException("CRSDK00001666");
        }
    }
    
    private String getServerName(IConnectionInfo connInfo) {
        if (connInfo == null) {
            return null;
        }

        ConnectionInfoKind kind = connInfo.getKind();
        PropertyBag attr = connInfo.getAttributes();

        // The attribute holding the server name depends on the connection kind
        switch (kind.value()) {
        case 1:
        case 6:
            return attr.getStringValue("Server Name");
        case 2:
        case 3:
        case 4:
            return attr.getStringValue("URI");
        case 5:
            return attr.getStringValue("QE_ServerDescription");
        default:
            return null;
        }
    }

    /**
     * Find a new table using specified arguments.
     * 
     * @param oldTable Old table
     * @param newObject a table or a connectionInfo
     *               
     * @return The new table object
     */
    private ITable getNewTable(ITable oldTable, Object newObject) {
        if (oldTable == null || newObject == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001667");
        }

        ITable newTable = null;

        // A table argument is used directly. A connection info instead produces a fresh table of
        // the same kind as the old one, bound to that info.
        if (newObject instanceof ITable) {
            newTable = (ITable)newObject;
        } else if (newObject instanceof IConnectionInfo) {
            IConnectionInfo newInfo = (IConnectionInfo)newObject;

            if (oldTable instanceof ICommandTable) {
                ICommandTable oldCmd = (ICommandTable)oldTable;
                ICommandTable newCmd = new CommandTable();

                // A command table carries over its command text, name, alias, description and
                // qualified name. Other kinds carry over only the name, set below.
                newCmd.setCommandText(oldCmd.getCommandText());
                newCmd.setName(oldCmd.getName());
                newCmd.setAlias(oldCmd.getAlias());
                newCmd.setDescription(oldCmd.getDescription());
                newCmd.setQualifiedName(oldCmd.getQualifiedName());
                newTable = newCmd;
            } else if (oldTable instanceof IProcedure) {
                newTable = new Procedure();
            } else {
                newTable = new Table();
            }
            newTable.setConnectionInfo(newInfo);
            newTable.setName(oldTable.getName());

            // copy over the parameters
            if (newTable instanceof IProcedure) {
                IProcedure oldProc = (IProcedure)oldTable;
                Fields<IParameterField> oldParams = oldProc.getParameters();

                if (oldParams != null && oldParams.size() > 0) {
                    IProcedure newProc = (IProcedure)newTable;
                    Fields<IParameterField> params = new Fields<IParameterField>(oldParams);

                    newProc.setParameters(params);
                }
            }
        }

        return newTable;
    }

    /**
     * Set new table for the specified table.  
     * 
     * @param curTable The old table specified by an int index, table alias or ITable instance.
     * @param newObject The new table specified as a table or a connectionInfo
     */
    public void setTableLocationEx(Object curTable, Object newObject) throws ReportSDKException {
        // Null is rejected here with its own code, before findTableFromObject would reject it.
        if (curTable == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001668");
        }

        ITable table = findTableFromObject(curTable);
        ITable newTable = getNewTable(table, newObject);
        setTableLocation(table, newTable);
    }

    /**
     * Set new table for the specified table.  
     * 
     * @param curTableIndex The index of old table
     * @param newObject The new table specified as a table or a connectionInfo
     */
    public void setTableLocationEx(int curTableIndex, Object newObject) throws ReportSDKException {
        ITable table = findTableFromIndex(curTableIndex);
        ITable newTable = getNewTable(table, newObject);
        setTableLocation(table, newTable);
    }

    protected static boolean isMetaDataConnection(IConnectionInfo pConnectionInfo) {
        PropertyBag pAttr = pConnectionInfo.getAttributes();

        // Missing attributes are treated as an illegal argument rather than as "not metadata".
        if (pAttr == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00001669");
        // The DLL name is compared case-insensitively. A missing or null entry means the
        // connection is not a metadata connection.
        if (pAttr.containsKey("Database DLL")) {
            String sDllName = pAttr.getStringValue("Database DLL");
            if (sDllName != null) {
                return (sDllName.equalsIgnoreCase("crdb_businessview.dll"));
            }
        }
        return false;
    }

    protected static boolean isMetaDataTable(ITable pTable) {
        IConnectionInfo pConnectionInfo = pTable.getConnectionInfo();
        if (pConnectionInfo == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00001670");

        return isMetaDataConnection(pConnectionInfo);
    }

    protected static boolean isRepositoryTable(ITable pTable) {
        IConnectionInfo pConnectionInfo = pTable.getConnectionInfo();
        if (pConnectionInfo == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00001671");

        PropertyBag pAttr = pConnectionInfo.getAttributes();
        if (pAttr == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00001672");

        // A table counts as a repository table when its logon properties contain a "Repository
        // URI" key, whatever its value.
        if (pAttr.containsKey("QE_LogonProperties")) {
            PropertyBag logonProperties = (PropertyBag)pAttr.get("QE_LogonProperties");
            if (logonProperties != null && logonProperties.containsKey("Repository URI")) {
                return true;
            }
        }
        return false;
    }

    protected static boolean isOlapConnection(IConnectionInfo pConnectionInfo) {
        if (pConnectionInfo == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00001673");

        // The OLAP kind alone is enough. Other kinds are still checked by DLL name.
        if (pConnectionInfo.getKind() == ConnectionInfoKind.OLAP) {
            return true;
        }

        PropertyBag pAttr = pConnectionInfo.getAttributes();
        if (pAttr == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00001674");

        if (pAttr.containsKey("Database DLL")) {
            String sDllName = pAttr.getStringValue("Database DLL");
            if (sDllName != null) {
                return sDllName.equalsIgnoreCase("crdb_olap.dll");
            }
        }
        return false;
    }

    protected static boolean isOlapTable(ITable pTable) {
        IConnectionInfo pConnectionInfo = pTable.getConnectionInfo();
        if (pConnectionInfo == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00001675");
        return isOlapConnection(pConnectionInfo);
    }

    protected static boolean sameMetaDataConnection(
        IConnectionInfo pConnectionInfo1,
        IConnectionInfo pConnectionInfo2) {
        boolean bMatches = false;

        // Both connections must be metadata connections, and they must then match completely.
        if (isMetaDataConnection(pConnectionInfo1) && isMetaDataConnection(pConnectionInfo2)) {
            boolean bCompleteMatching = true;
            bMatches = pConnectionInfo1.isMatch(pConnectionInfo2, bCompleteMatching);
        }

        return bMatches;
    }

    void setEnterprisePlugin(IEnterprisePlugin plugin) {
        m_EnterprisePlugin = plugin;
    }

    /** Replaces a connection. */
    public void replaceConnection(IConnectionInfo oldConnection, IConnectionInfo newConnection, Fields parameterFields, int options) throws ReportSDKException {
        // Both connections are required. The five-argument overload is called with null in its
        // fourth position.
        if ((oldConnection == null) || (newConnection == null)) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001676");
        }

        replaceConnection(oldConnection, newConnection, parameterFields, null, options);
    }

    private IEnterprisePlugin m_EnterprisePlugin = null;
}
