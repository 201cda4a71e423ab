package com.dranetor.sdk.occa.report.application;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldLinks;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ForeignKeyInfos;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IIndex;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IProcedure;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITableJoin;
import com.dranetor.sdk.occa.report.data.ITableLink;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ProcedureInfos;
import com.dranetor.sdk.occa.report.data.TableJoins;
import com.dranetor.sdk.occa.report.data.TableLink;
import com.dranetor.sdk.occa.report.data.TableLinks;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerError;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.sdk.occa.report.lib.Strings;
import java.util.Iterator;

public class DatabaseController extends ActionControllerBase {

    /**
     * Parent report document
     */
    private IReportDocument m_ReportDocument = null;

        
    /**
     * Check the links and joins, remove any dependencies on field and remove the links and joins that are not valid any more
     * @param field  The field to remove all the dependencies to
     */
    void removeDependencies(IField field) throws ReportSDKException {
        String fieldName = field.getFormulaForm();
        IDatabase db = getDatabase();
        TableLinks links = db.getTableLinks();
        // Walk the links from the end so that removing a link leaves the indices of the ones not
        // yet visited unchanged.
        for (int i = links.size()-1; i >= 0; i--) {
            boolean changed = false;
            TableLink link = (TableLink)links.getTableLink(i);
            // Edit a deep copy so the stored link stays intact until removeTableLink or
            // modifyTableLink gets both the old and the new version.
            ITableLink newLink = (ITableLink)link.clone(true);
            IStrings sourceFieldNames = newLink.getSourceFieldNames();
            IStrings targetFieldNames = newLink.getTargetFieldNames();
            // Source and target names are parallel lists. Removing both at the same index keeps
            // each pair aligned, and walking backwards keeps the remaining indices valid. A pair
            // is dropped if the field is on either side. The match is case-insensitive on the
            // formula form.
            for (int j = sourceFieldNames.size()-1; j >= 0; j--) {
                if (fieldName.equalsIgnoreCase(sourceFieldNames.getString(j)) ||
                    fieldName.equalsIgnoreCase(targetFieldNames.getString(j)) ) {
                    changed = true;
                    sourceFieldNames.remove(j);
                    targetFieldNames.remove(j);
                }
            }
            // A link left with no field pairs is removed whole. Otherwise it is rewritten only if
            // a pair was actually dropped.
            if (sourceFieldNames.size() == 0) {
                removeTableLink (link);
            }
            else if (changed) {
                modifyTableLink(link, newLink);
            }
        }

        TableJoins joins = db.getTableJoins();
        // Same scheme as for links: walk backwards, edit a deep copy, then remove or modify the
        // join.
        for (int i = joins.size()-1; i >= 0; i--) {
            boolean changed = false;
            ITableJoin join = joins.getTableJoin(i);
            ITableJoin newJoin = (ITableJoin)join.clone(true);
            FieldLinks fieldLinks = newJoin.getFieldLinks();
            for (int j = fieldLinks.size()-1; j >= 0; j--) {
                if (fieldName.equalsIgnoreCase(fieldLinks.getFieldLink(j).getFromField().getFormulaForm()) ||
                    fieldName.equalsIgnoreCase(fieldLinks.getFieldLink(j).getToField().getFormulaForm()) ) {
                    changed = true;
                    fieldLinks.remove(j);
                }
            }
            // A join with no field links left is removed. If nothing matched, the join is not
            // touched.
            if (fieldLinks.size() == 0) {
                removeTableJoin (join);
            }
            else if (changed) {
                modifyTableJoin(join, newJoin);
            }
        }
    }    
    
    /**
     * Sets the JNDI data source name of a JDBC connection.
     * @param connectionInfo The JDBC connection info to change
     * @param optionalName The new JNDI data source name
     * @throws ReportSDKException
     */
    public void setJNDIOptionalName(IConnectionInfo connectionInfo, String optionalName) throws ReportSDKException
    {
        if (connectionInfo == null) 
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001681");
        }
        
        PropertyBag attr = connectionInfo.getAttributes();
        if (attr == null ) 
        {
            String errorString = SDKResourceManager.getString("Error_InvalidJDBCConnectionInfo", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000212", -2147467259, errorString);
        }

        String libName = attr.getStringValue("Database DLL");
        String serverType = attr.getStringValue("Server Type");

        // Only JDBC connections carry a JNDI name. They are recognised by a "JDBC" server type
        // prefix or by the JDBC library name, compared case-insensitively.
        if ( (serverType != null && serverType.startsWith("JDBC" ))  ||
              (libName != null && libName.equalsIgnoreCase("crdb_jdbc.dll")) )
        {   
            ModifyJNDIOptionalNameAction pAction = new ModifyJNDIOptionalNameAction();
            pAction.setController(this);
            pAction.m_Type = 1;
            pAction.m_RequestId = RequestID.modifyJNDIOptionalName;
            PropertyBag doBag = new PropertyBag();
            doBag.put("ConnectionInfo", connectionInfo);
            doBag.put("newOptionalName", optionalName);

            // Read the current name before anything changes, so undo can restore it. It may be
            // null, and undo then removes the attribute.
            String orgOptionalName = attr.getStringValue("JNDI Datasource Name");
            // The undo bag must identify the tables by their state after the do step, so it
            // carries a copy that already has the new name. Matching against the unchanged info
            // would find nothing once the name is applied.
            IConnectionInfo newConnectionInfo =(IConnectionInfo) connectionInfo.clone(true);
            PropertyBag newAttr = newConnectionInfo.getAttributes();
            newAttr.putStringValue("JNDI Datasource Name", optionalName);

            PropertyBag undoBag = new PropertyBag();
            undoBag.put("ConnectionInfo", newConnectionInfo);
            undoBag.put("newOptionalName", orgOptionalName);

            pAction.setParam(doBag, undoBag );
            perform(pAction, false);
        }
        else
        {
            String errorString = SDKResourceManager.getString("Error_InvalidJDBCConnectionInfo", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000213", -2147467259, errorString);
        }        
        
    }
    
    /**
     * Applies a JNDI name change to every table whose connection info matches the info in the bag.
     * This is used for both do and undo.
     */
    void modifyJNDIOptionalNameInternal(PropertyBag changeBag) throws ReportSDKException
    {
        IConnectionInfo connectionInfo = (IConnectionInfo) changeBag.get("ConnectionInfo");
        String newOptionalname = changeBag.getStringValue("newOptionalName");
        IDatabase db = getDatabase();
        Tables tables = db.getTables();
        for(int i=0; i< tables.size(); i++ )
        {
            IConnectionInfo existConnectionInfo = tables.getTable(i).getConnectionInfo();
            if(connectionInfo.isMatch(existConnectionInfo, true))
            {
                PropertyBag attr = existConnectionInfo.getAttributes();

                // A null or empty name removes the attribute rather than storing an empty value.
                // This is what lets undo return a connection to having no JNDI name.
                if(newOptionalname != null && newOptionalname.length() != 0 )
                {
                    attr.putStringValue("JNDI Datasource Name", newOptionalname);
                }else{
                    if(attr.containsKey("JNDI Datasource Name") )
                        attr.remove("JNDI Datasource Name");
                }
            }
        }
    }
        
    /**
     * Gets the names of all tables in the database that match the given <code>IConnectionInfo</code>
     * @return Strings object containing the names
     */
    private Strings getTableNames(IConnectionInfo connection) throws ReportSDKException {
        // A null connection returns null without sending a request.
        if (connection == null) {
            return null;
        }

        PropertyBag sentBag = new PropertyBag();
        sentBag.put("ConnectionInfo", connection);
        ResultInfo result = send(339, 0, sentBag);
        Object returnObj = result.getResultObj();

        // Any other result type gives null. The assert only fires when assertions are enabled.
        if (returnObj instanceof Strings)
        {
            return (Strings)returnObj;
        }
        else
        {
            assert false : "The result object should be an instance of Strings.";
            return null;
        }
    }

    /**
     * Gets the schema information for the tables specified.
     * @return Tables object containing the schema
     */
    private Tables getTableSchema(IConnectionInfo connection, Strings tableNames) throws ReportSDKException {
        // Null or empty input returns null without sending a request.
        if (connection == null || tableNames == null || tableNames.size() == 0) {
            return null;
        }

        PropertyBag sentBag = new PropertyBag();
        sentBag.put("ConnectionInfo", connection);
        sentBag.put("TableNames", tableNames);
        ResultInfo result = send(340, 0, sentBag);
        Object returnObj = result.getResultObj();

        if (returnObj instanceof Tables)
        {
            return (Tables)returnObj;
        }
        else
        {
            assert false : "The result object should be an instance of Tables.";
            return null;
        }
    }
    
    /**
     * Gets the schema information for the procedures specified.
     * @return Tables object containing the schema
     * @param connection The connection to get the table schema for
     * @param storedProcedures The stored procedures to get the schema for
     */
    private Tables getProcedureSchema(IConnectionInfo connection, ProcedureInfos storedProcedures) throws ReportSDKException {
        // Uses the same request as getTableSchema. The server sees procedure infos here instead of
        // table names.
        if (connection == null || storedProcedures == null || storedProcedures.size() == 0) {
            return null;
        }

        PropertyBag sentBag = new PropertyBag();
        sentBag.put("ConnectionInfo", connection);
        sentBag.put("ProcedureInfos", storedProcedures);
        ResultInfo result = send(340, 0, sentBag);
        Object returnObj = result.getResultObj();

        if (returnObj instanceof Tables)
        {
            return (Tables)returnObj;
        }
        else
        {
            assert false : "The result object should be an instance of Tables.";
            return null;
        }
    }    
    public String getQuerySpec(String connectionName) throws ReportSDKException
    {
        PropertyBag sendBag = new PropertyBag();
        sendBag.putStringValue("QuerySpecConnName", connectionName);       
        

        ResultInfo result = send(503, 0, sendBag);
        Object resultObj = result.getResultObj();
        // Any result other than a PropertyBag gives null.
        if( resultObj instanceof PropertyBag)
        {
            String xmlSerilizedQuerySpec = ((PropertyBag)resultObj).getStringValue("QuerySpecString"); 
            return xmlSerilizedQuerySpec;
        }

        return null;
    }    
    
    /**
     * Get table foreign key infomation (if any)
     * @param connection IConnection
     * @param pkTable Primary Key Table, null is acceptable
     * @param fkTable Foreign Key Table, null is acceptable
     * @return ForeignKeyInfos, may be null
     * @throws ReportSDKException
     */
    public ForeignKeyInfos getForeignKeyInfo(IConnection connection, ITable pkTable, 
    		ITable fkTable) throws ReportSDKException {
        // At least one of the two tables is required. The missing one goes into the bag as null.
        if (connection == null || (pkTable == null && fkTable == null) ) {
        	throw new ReportSDKIllegalArgumentException("CRSDK00001682");
        }
        

        PropertyBag sentBag = new PropertyBag();
        sentBag.put("ForeignKeyInfoConnection", connection);
        sentBag.put("PKTable", pkTable);
        sentBag.put("FKTable", fkTable);

        ResultInfo result = send(405, 0, sentBag);
        Object returnObj = result.getResultObj();

        if (returnObj instanceof ForeignKeyInfos)
        {
            return (ForeignKeyInfos)returnObj;
        }
        else
        {
            return null;
        }
    }

    /**
     * Get various properties of the given IConnectionInfo
     * @return props A PropertyBag from server.
     * @param connection The given IConnectionInfo
     */    
    public PropertyBag getConnectionProperties(IConnectionInfo connection) throws ReportSDKException {
        if (connection == null ) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001683");
        }

        PropertyBag sentBag = new PropertyBag();
        sentBag.put("ConnectionPropertiesConnectionInfo", connection);
        // The connection name is added only when the report already holds a matching connection.
        // Otherwise the server gets the info alone.
        IConnection matchConn = findMatchingConnection(getDatabase().getConnections(), connection);
        if (matchConn != null){
            sentBag.put("ConnectionPropertiesConnectionName", matchConn.getName() );
        }

        ResultInfo result = send(409, 0, sentBag);
        Object returnObj = result.getResultObj();

        if (returnObj instanceof PropertyBag)
        {
            return (PropertyBag)returnObj;
        }
        else
        {
            return null;
        }
    }
        
    /**
     * Gets the ordered <code>FieldLinks</code>.
     * @return The set of <code>FieldLinks</code>
     */
    public FieldLinks getOrderedLinks() throws ReportSDKException {
        
        PropertyBag sentBag = new PropertyBag();
        // The server orders the links across all joins currently in the database, not just one
        // join.
        sentBag.put("AllJoins", getDatabase().getTableJoins());
        ResultInfo result = send(406, 0, sentBag);
        Object returnObj = result.getResultObj();

        if (returnObj instanceof FieldLinks)
        {
            return (FieldLinks)returnObj;
        }
        else
        {
            return null;
        }
    }

    /**
     * Set the order of the links for the join.
     * @param orderedLinks The ordered set of FieldLinks
     */
    public void setLinksOrder(FieldLinks orderedLinks) throws ReportSDKException {

        if(orderedLinks == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001684");
        }
        
        PropertyBag sentBag = new PropertyBag();
        sentBag.put("OrderedLinks", orderedLinks);
        // All current joins are sent along with the order so the server can apply it to them.
        sentBag.put("AllJoins", getDatabase().getTableJoins());
        send(407, 0, sentBag);
    }
    
    /**
     * Sets the location for a given table.
     * This method also allows you to resolve any database field to field mismatches by passing in
     * a FieldMappingInfos object that indicates the correct fields to map
     * @param curTable The current table
     * @param newObject The new location
     * @param fieldInfos Field Mapping Infos
     */
    public void setTableLocationEx(Object curTable, Object newObject, FieldMappingInfos fieldInfos) throws ReportSDKException {
        if (curTable == null || newObject == null || fieldInfos == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001685");
        }

        // Both arguments are resolved to ITable first, then the typed overload does all the
        // checks.
        ITable table = findTableFromObject(curTable);
        ITable newTable = getNewTable(table, newObject);
        setTableLocation(table, newTable, fieldInfos);
    }
    
    /**
     * Sets a new location for the given table using the new table info
     * @param curTable The current table
     * @param newTable Table to set the location to
     * @param fieldInfos Field Mapping Infos
     */
    public void setTableLocation(ITable curTable, ITable newTable, FieldMappingInfos fieldInfos) throws ReportSDKException {
        if (curTable == null || newTable == null || fieldInfos==null ) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001686");
        }
        
        // For SetTableLocation, we need to have refresh right. We will check 
        // here to make sure that the caller have refresh right before the setTableLocations 
        // will be processed.
        checkRefreshReportRight();
        
        // Only the crpe engine validates the new table's connection up front.
        if (getEngineType() == ReportEngineType.crpe)
        {
            validateTableConnection(newTable);
        }
        
        // We have to get table by alias to ensure that we have the template/cached table
        String tableAlias = curTable.getAlias();
        // The lookup by alias returns the table held by the report. The metadata check must run on
        // that table, not on the caller's object.
        ITable curTableFound = findTableByAlias(tableAlias);
        
        if (isMetaDataTable(curTableFound)) {
            String errorString = SDKResourceManager.getString("Error_SetTableLocation_BusinessElement", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000214", -2147213288, errorString);
        }
        
        if (isMetaDataTable(newTable)) {
            String errorString = SDKResourceManager.getString("Error_SetTableLocation_ToBusinessElement", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000215", -2147213288, errorString);            
        }
        
        // All validation, including the field mapping check, comes before addTempTable. A rejected
        // call therefore adds nothing to the report.
        validateTableForSetLocation(curTable, newTable);

        Strings invalidFields = checkForInvalidMappings(fieldInfos);
        if (invalidFields.size()>0) {
            String errorString = SDKResourceManager.getString("Error_InvalidFieldMapping", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000216", -2147213252, errorString);            
        }    

        
        // The temporary table reuses the current alias, so after replaceTable the report still
        // refers to the table by the same alias.
        ITable addedTable = addTempTable(newTable, curTable.getAlias(), newTable.getQualifiedName(), newTable.getConnectionInfo(), null);
        if (addedTable == null) 
        {
            String errorString = SDKResourceManager.getString("Error_SetLocationFailedToAddTable", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000217", -2147213288, errorString);            
        }
        
        // The current table is replaced with the temporary one, using the caller's field mappings.
        replaceTable(curTable, addedTable, fieldInfos);
    }       
    
    /**
     * Add a connection. Does nothing.
     * @param connection The IConnection to add
     */
    public void addConnection(IConnection connection) throws ReportSDKException {
    }
    
    /**
     * Remove the given connection
     * @param connection The IConnection to remove
     */
    public void removeConnection(IConnection connection) throws ReportSDKException {
        // Tables are found by connection name, so a missing or empty name is rejected.
        if (connection == null || connection.getName() == null || connection.getName().length() == 0) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001687");
        }
        
        Tables tables = getDatabase().getConnectionTables(connection.getName());
        // A connection with no tables is a silent no-op.
        if (tables == null || tables.size() == 0) {
            return;
        }
        
        // Removing from the end keeps the indices valid while tables are removed.
        for (int i=tables.size()-1; i>=0; i--) {
            ITable curTable = tables.get(i);
            removeTable(curTable.getAlias());
        }
    }
    

    /**
     * Replace the given connection with the new one, for all tables with the connection
     * @param oldConnection The connection to replace
     * @param newConnection The new connection
     */
    public void replaceConnection(IConnection oldConnection, IConnection newConnection,
                                    int options) throws ReportSDKException {
        if (oldConnection == null || newConnection == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001688");
        }

        IConnectionInfo oci = oldConnection.getConnectionInfo();
        IConnectionInfo nci = newConnection.getConnectionInfo();

        // Passes an empty Fields set, so no particular fields are handed to the replacement.
        replaceConnection(oci, nci, new Fields(), options);
    }
    
    
    /**
     * Is the connection open?
     * @return true if open, false if not open
     * @param connection The connection to check
     */
    public boolean isConnectionOpen(IConnection connection) throws ReportSDKException {
        if (connection == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001689");
        }

        PropertyBag reqObject = new PropertyBag();

        reqObject.put("Connection", connection);
        
        ResultInfo result = send(362, 0, reqObject);
        
        // The cast assumes the reply is a PropertyBag. Any other type fails here with
        // ClassCastException.
        PropertyBag resultBag = (PropertyBag)result.getResultObj();

        
        
        // A missing bag or a missing IsOpen key is reported as a server failure instead of
        // returning false.
        if (resultBag == null || ! resultBag.containsKey("IsOpen")) {
        	int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000218",error,"");
        }
        return resultBag.getBooleanValue("IsOpen");
    }


    /**
     * Open the given connection
     * @param connection The connection to open
     */
    public void openConnection(IConnection connection) throws ReportSDKException {    
        if (connection == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001690");
        }
        
        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", connection);        
        send(360, 0, reqObject);
    }




    /**
     * Closes the given connection
     * @param connection The connection to close
     */
    public void closeConnection(IConnection connection) throws ReportSDKException {
        if (connection == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001691");
        }
        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", connection);        
        send(361, 0, reqObject);
    }

   
    /**
     * Links the procedure parameters of the table to the report's parameter fields and the index fields to the table's data fields
     * @param table The ITable to hook up
     */
    void hookupTableComponents(ITable table) {

        // add the proc parameters to datadef and update this table to point to the field in datadef.
        if (table instanceof IProcedure) {
            IProcedure procedure = (IProcedure)table;
            // procedure parameters
			Fields<IParameterField> procParams = procedure.getParameters();
            // real parameter fields. The same field could exist in both sets.
            // if so, modify the proc params to point to the fields in datadef params
			Fields<IParameterField> dataDefParams = m_ReportDocument.getDataDefinition().getParameterFields();
            for (int i=0; i<procParams.size(); ++i) {
                ParameterField procParam= (ParameterField)procParams.get(i);
                // The procedure parameter is looked up by formula name among the report's
                // parameter fields.
                int foundIndex = dataDefParams.find(procParam.getFormulaForm(),
                                                    FieldDisplayNameType.formulaName, null);
                // If there is no match by formula name, the parameter is compared to each report
                // parameter's OriginalName, which covers a report parameter that was renamed. On
                // that match nothing is added, and the procedure keeps its own parameter object.
                if (foundIndex < 0) {
                    // Check the original name in case the parameter was renamed
                    boolean foundMatch = false;
					
					Iterator<IParameterField> reportParams = dataDefParams.iterator();                  
					while (reportParams.hasNext()) {
						ParameterField reportParam = (ParameterField) reportParams.next();
						String reportParamOriginalName = reportParam.getAttributes().getStringValue("OriginalName");
						if (procParam.getName().equals(reportParamOriginalName)) {
							foundMatch = true;
							break;
						}
					}
					               
                    if (!foundMatch) {
                        // The parameter is new to the report, so the procedure's object itself
                        // becomes a report parameter and both sets share it.
                        dataDefParams.add(procParam);
                    }
                }
                else {
                    // On a match, the procedure points at the report's parameter object so both
                    // sets share a single instance.
                    procParams.set(i, dataDefParams.get(foundIndex));
                }
            }
        }

        // now make sure all index fields point to correctly populated datafields
        for (IIndex index : table.getIndexes()) {
            Fields<IField> indexFields = index.getFields();
            for (int i=0; i<indexFields.size(); ++i) {
                IField fieldFromDataFields = 
                    table.getDataFields().findField(indexFields.getField(i).getFormulaForm(),
                                                    FieldDisplayNameType.formulaName, null);
                indexFields.set(i, fieldFromDataFields);
            }
        }
    }

    static public String replaceAliasInvalidCharacters(String tableAlias)
    {
        return StringUtil.replaceInvalidCharactersInAlias(tableAlias);
    }
    
    /**
     * validate if the alias name contains only valid characters for identifier name.
     * Cross tab field alias conflicting with table names is not checked here.
     * @param tableAlias
     *
     */
    static public boolean isAliasValid(String tableAlias)
    {
        // Null or empty aliases are invalid. Any other alias is valid only if the
        // invalid-character replacement leaves it unchanged, for example when it contains no
        // characters that would be replaced.
        if(null != tableAlias && tableAlias.length() > 0 
            && tableAlias.equals( replaceAliasInvalidCharacters(tableAlias) ) )
        {
            return true;
        }
        return false;
    }

}
