package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldMappingInfo;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFieldMappingInfo;
import com.dranetor.sdk.occa.report.data.INavigationHierarchyNode;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.NavigationHierarchyElementType;
import com.dranetor.sdk.occa.report.data.NavigationHierarchyNodes;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.sdk.occa.report.lib.Strings;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DatabaseController extends ActionControllerBase
{

    /** remembers the unmapped fields reported by the last mapFields call */
    private FieldMappingInfos m_MapFieldResult = new FieldMappingInfos();


    private Strings             m_affectedSQLExpressions = new Strings();


    /**
     * Replaces the tables that use one connection with tables that use another connection.
     * <p>
     * With the jrc engine, each table using <code>oldConnection</code> is replaced by a copy using
     * <code>newConnection</code>, its fields are mapped to the new table and tables that cannot be
     * added are removed. Otherwise the request is sent to the server.
     *
     * @param oldConnection  the old database connection
     * @param newConnection  the new database connection
     * @param parameterFields (non-jrc only) parameter fields when using parameterized SQL queries.
     * @param tablePrefixMap (jrc only) table prefix map
     * @param options database options. Bits in this value have meaning.
     * @throws ReportSDKException
     */
    public void replaceConnection(
            IConnectionInfo oldConnection, IConnectionInfo newConnection, Fields parameterFields,
            PropertyBag tablePrefixMap, int options)
            throws ReportSDKException
    {
        checkModifyReportRight();
        boolean isJRC = (getEngineType() == ReportEngineType.jrc);
        if (isJRC)
        {
			if (oldConnection == null || newConnection == null)
			{
				throw new ReportSDKIllegalArgumentException("CRSDK00001677");
			}

			// Each option bit is tested on its own, so any combination of the three flags is
			// allowed.
			boolean mapByRowsetPosition = (options & 2) > 0;
			boolean ignoreCurrentTableQualifiers = (options & 4) > 0;
			boolean doNotVerifyDb = (options & 1) > 0;
			//find tables with oldConnection
			List<Table> oldTables = findTablesWithConnectionInfo(oldConnection);

			FieldMappingInfos fieldMappingInfos = new FieldMappingInfos();

			// create new tables and map fields
			Map<ITable, ITable> tableReplacements = new HashMap<ITable, ITable>(oldTables.size());
			for (Table oldTable: oldTables)
			{
				Fields<IField> dataFields = null;
				// Data fields are copied only when database verification is skipped. Otherwise
				// null is passed on to the cloned table.
				if (doNotVerifyDb) // in addTempTable, this field list is used directly
				{
					dataFields = oldTable.getDataFields();
				}

				// calculate table prefix
				String oldQualifiedName = oldTable.getQualifiedName();
				// The prefix is everything before the last occurrence of the table name. For
				// example, "db.dbo.Orders" with name "Orders" gives prefix "db.dbo.". If the name
				// is not found, the prefix stays empty.
				int endIndex = oldQualifiedName.lastIndexOf(oldTable.getName());
				String oldPrefix = "";
				if (endIndex >= 0)
				{
					oldPrefix = oldQualifiedName.substring(0, endIndex);
				}

				StringBuffer newQualifiedName = new StringBuffer();
				// Without a prefix map the buffer stays empty, so the old qualified name is reused
				// below.
				if (tablePrefixMap != null && !tablePrefixMap.isEmpty())
				{
					String newPrefix = null;
					if (tablePrefixMap.containsKey(oldPrefix))
					{
						// common case: exact match replacement
						newPrefix = tablePrefixMap.getStringValue(oldPrefix);
					}
					else if (oldPrefix != null && oldPrefix.endsWith(".") && oldPrefix.length() > 0)
					{
						// "db.dbo." is retried as "db.dbo" when the exact key is absent.
						String o = oldPrefix.substring(0, oldPrefix.length() - 1);
						if (tablePrefixMap.containsKey(o))
						{
							// try the qualifier without the dot at its end
							newPrefix = tablePrefixMap.getStringValue(o);
						}
					}
					else if (oldPrefix != null && oldPrefix.length() == 0 && tablePrefixMap.containsKey(null))
					{
						// oldTable has no qualifier, so apply the replacement
						// from a key of null:
						newPrefix = tablePrefixMap.getStringValue(null);
					}
					if (newPrefix != null && newPrefix.length() > 0)
					{
						newQualifiedName.append(newPrefix);
						// A prefix given without a trailing dot gets one, so "sales" becomes
						// "sales.Orders".
						if (!newPrefix.endsWith("."))
						{
							newQualifiedName.append(".");
						}
					}

					// When the map is non-empty but no key matches, the new name is the bare table
					// name with no qualifier.
					newQualifiedName.append(oldTable.getName());
				}

				ITable addedTable = null;
				if (newQualifiedName.length() == 0)
				{
					addedTable = addTempTable(oldTable, oldTable.getAlias(), oldTable.getQualifiedName(), newConnection, dataFields);
				}
				else
				{
					addedTable = addTempTable(oldTable, oldTable.getAlias(), newQualifiedName.toString(), newConnection, dataFields);
				}

				// The bare table name is tried only when the first attempt found no table and the
				// caller asked to ignore qualifiers.
				if (addedTable == null && ignoreCurrentTableQualifiers)
				{
					addedTable = addTempTable(oldTable, oldTable.getAlias(), oldTable.getName(), newConnection, dataFields);
				}

				// A table that could not be added is dropped, and no field mapping is made for it.
				if (addedTable == null)
				{
					removeTable(oldTable.getAlias());
				}
				else
				{
					tableReplacements.put(oldTable, addedTable);
					simpleMapping(fieldMappingInfos, oldTable, addedTable, mapByRowsetPosition);
				}
			}

			// Field mapping runs before any old table is removed, while old and new fields both
			// exist; each new table then takes over the old table's alias.
			replaceTables(tableReplacements, fieldMappingInfos);
        }
        else
        {
            // Validate the new variant fields (if any) to ensure they are parameter fields.
            if (parameterFields != null)
            {
                for (int i=0,count=parameterFields.size(); i<count; ++i)
                {
                    IField field = parameterFields.getField(i);
                    if ((field instanceof IParameterField) == false)
                    {
                        throw new ReportSDKIllegalArgumentException("CRSDK00001678");
                    }
                }
            }

            // Both connections must be IConnectionInfo objects.
            if ((oldConnection instanceof IConnectionInfo) == false || (newConnection instanceof IConnectionInfo) == false)
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001679");
            }
            //
            // Assemble the full message.  Send the request to the IS through our Connection object.
            //
            PropertyBag spBgReq = new PropertyBag();

            spBgReq.put("OldConnection", oldConnection);
            spBgReq.put("NewConnection", newConnection);
            if (parameterFields != null)
            {
                spBgReq.put("ParameterFields", parameterFields);
            }
            // Negative option values are sent as 0.
            if (options < 0)
            {
                // negative values are sent as 0
                options = 0;
            }
            spBgReq.putIntValue("DBOptions", options);

            ResultInfo resultInfo = send(289, 0, spBgReq);

            //
            // Retrieve the Property Bag containing the results of our request to replace the connection.
                  //

                  PropertyBag spPropertyBag = (PropertyBag)resultInfo.getResultObj();
            if (spPropertyBag == null)
            {
                String error = SDKResourceManager.getString("Error_NullResultInfo", getProductLocale());
                ReportSDKServerException.throwReportSDKServerException("CRSDK00001019",-2147217405, error);
            }
                  // Any result other than an IDatabase raises an exception. The null check below
                  // still guards the event.
                  Object oRetVal = spPropertyBag.get("ReplaceConnection");
                  if ((oRetVal instanceof IDatabase) == false)
                  {
                        com.dranetor.sdk.occa.report.lib.ReportSDKException.throwReportSDKException("CRSDK00001020",-2147215357, "Programming Error");
                  }

            IDatabase returnedDatabase = (IDatabase)spPropertyBag.get("ReplaceConnection");
            if (returnedDatabase != null)
            {
                fireOnEvent(EventType.changed, new DatabaseControllerEvent(this, DatabaseChangeType.connectionInfo, -1, returnedDatabase));
            }
        }
    } // replaceConnection

	/**
	 * Creates a new table cloned from the given template, with a unique alias derived from the
	 * given alias, the given qualified name, connection information and optional data fields.
	 * The table is added without joins at the position of the table with the given alias.
	 *
	 * @return the added table, or null if it could not be found after adding
	 */
	private ITable addTempTable(ITable tableToClone, String alias, String qualifiedName, IConnectionInfo connInfo,
								Fields<IField> optionalDataFields)
			throws ReportSDKException
	{
		ITable tempTable = (ITable)tableToClone.clone(true);
		// The clone gets a temporary alias so it can sit beside the old table until the old one is
		// removed.
		String newUniqueAlias = createUniqueAlias(alias);
		tempTable.setAlias(newUniqueAlias);
		tempTable.setQualifiedName(qualifiedName);
		tempTable.setConnectionInfo(connInfo);
		tempTable.setDataFields(optionalDataFields);
		// The clone is inserted at the index of the table that holds the given alias.
		addTableNoJoins(tempTable, getDatabase().getTables().findByAlias(alias));
		return getDatabase().getTables().findTableByAlias(newUniqueAlias);
	}

	private void replaceTable(ITable oldTable, ITable newTable, FieldMappingInfos fieldMappingInfos)
			throws ReportSDKException
	{
		Map<ITable, ITable> tableReplacements = new HashMap<ITable, ITable>(1);
		tableReplacements.put(oldTable, newTable);
		replaceTables(tableReplacements, fieldMappingInfos);
	}

	private void replaceTables(Map<ITable, ITable> tableReplacements, FieldMappingInfos fieldMappingInfos)
			throws ReportSDKException
	{
		mapFields(fieldMappingInfos);
		// Read only after mapFields, because the mapping action stores the affected SQL
		// expressions while it runs.
		Strings sqlExprs = getAffectedSQLExpressions();

		// remove old tables, change alias on new tables
		for (Map.Entry<ITable, ITable> entry: tableReplacements.entrySet())
		{
			ITable oldTable = entry.getKey();
			ITable newTable = entry.getValue();
			String tableAlias = oldTable.getAlias();
			// The old table is removed first so that its alias is free before the new table is
			// renamed to it.
			removeTable(tableAlias);
			modifyTableAlias(newTable, tableAlias);
		}

		// after replacing the tables, update any formula fields that used sql expressions that were
		// affected
		if (sqlExprs != null && sqlExprs.size() > 0)
		{
			m_ReportClientDocument.getDataDefController().getFormulaFieldController().updateAffectedSQLExpressions(sqlExprs);
		}

	}

	private void simpleMapping(FieldMappingInfos fieldMappingInfos, ITable oldTable, ITable newTable,
			boolean mapByRowsetPosition)
	{
		Fields<IField> oldFields = oldTable.getDataFields();
		Fields<IField> newFields = newTable.getDataFields();

		if (mapByRowsetPosition)
		{
			// Positional mapping pairs old field n with new field n. Old fields beyond the end of
			// the new list get a null target.
			Iterator<IField> iter = newFields.iterator();
			for (IField oldField: oldFields)
			{
				fieldMappingInfos.add(mapOneField(oldField, iter.hasNext() ? iter.next() : null));
			}
		}
		else
		{
			// Keys are lower-cased so that matching ignores case. When two new fields share a
			// lowered key, the later one wins.
			Map<String, IField> newFieldsByLCUniqueID = new HashMap<String, IField>(newFields.size());
			for (IField newField: newFields)
			{
				if (newField instanceof IDBField)
				{
					newFieldsByLCUniqueID.put(((IDBField)newField).getUniqueID().toLowerCase(), newField);
				}
			}

			Map<String, IField> newFieldsByLCName = new HashMap<String, IField>(newFields.size());
			for (IField newField: newFields)
			{
				if (newField instanceof IDBField)
				{
					newFieldsByLCName.put(((IDBField)newField).getName().toLowerCase(), newField);
				}
			}

			for (IField oldField: oldFields)
			{
				IFieldMappingInfo mapping;
				// In name mode, old fields that are not database fields get no mapping entry. In
				// position mode every old field gets one.
				if (oldField instanceof IDBField)
				{
					String oldFieldUniqueID = ((IDBField)oldField).getUniqueID().toLowerCase();
					String oldFieldName = ((IDBField)oldField).getName().toLowerCase();

					mapping = mapOneField(oldField, newFieldsByLCUniqueID.get(oldFieldUniqueID));
					// The name lookup is used only when the unique ID gives no usable target,
					// including a target with an incompatible type.
					if (mapping.getTargetField() == null)
					{
						// failed to find field mapping by unique ID, try mapping by name
						mapping = mapOneField(oldField, newFieldsByLCName.get(oldFieldName));
					}

					fieldMappingInfos.add(mapping);
				}
			}
		}
	}

	private IFieldMappingInfo mapOneField(IField oldField, IField newField)
	{
		// A target of an incompatible type is treated as no target, so the field ends up unmapped.
		if (newField != null && !canMap(oldField.getType(), newField.getType()))
		{
			newField = null;
		}

		IFieldMappingInfo info = new FieldMappingInfo(oldField.getFormulaForm(), newField != null ? newField.getFormulaForm() : null);
		// The report name is recorded only for a subreport, that is, when this document is not the
		// main report.
		if (this.getReportClientDocument() != this.getReportClientDocument().getMainReport())
		{
			info.setReportName(this.getReportDocument().getName());
		}
		return info;
	}

	private FieldMappingInfos simpleMapping(ITable oldTable, ITable newTable)
	{
		FieldMappingInfos fieldMappingInfos = new FieldMappingInfos();
		simpleMapping(fieldMappingInfos, oldTable, newTable, false);
		return fieldMappingInfos;
	}

	private List<Table> findTablesWithConnectionInfo(IConnectionInfo connectionInfo)
	{
		List<Table> tables = new LinkedList<Table>();
		for (ITable t: getDatabase().getTables())
		{
			// Every table of the database is tested, so several tables can share one connection.
			if (connectionInfo.isMatch(t.getConnection().getConnectionInfo(), true))
			{
				tables.add((Table)t);
			}
		}

		return tables;
	}


	/**
	 * Finds the next available alias allowing for multiple addition of the same table to the database
	 */
	private String createUniqueAlias(String previousValidAlias)
	{
		Tables tables = getDatabase().getTables();

		int i = 0;
		String newAlias;
		do
		{
			// Suffixes are tried from 0 upward: "Orders" gives "Orders_0", or "Orders_1" if
			// "Orders_0" is taken.
			newAlias = previousValidAlias + "_" + (i++);
		}
		while (tables.findByAlias(newAlias) >= 0);

		return newAlias;
	}


	/**
	 * Maps fields in the document between the old fields and the new fields
	 * specified by the mapInfos parameter. In some cases fields cannot be mapped.
	 * If this occurs, this method returns a collection of FieldMappingInfo
	 * objects, one for each original field in the document that could not be
	 * mapped. If the field could not be mapped automatically, the TargetField
	 * will be empty in the FieldMappingInfo object.
	 * <p>
	 * <p/>
	 * When you call this method, the controller automatically notifies listeners about
	 * various events including changes to the Fields in the document.
	 *
	 * @param mapInfos the field mappings to apply
	 * @return the fields that could not be mapped, or null if mapInfos is empty
	 * @throws com.dranetor.sdk.occa.report.lib.ReportSDKException
	 *
	 */
	public FieldMappingInfos mapFields(FieldMappingInfos mapInfos) throws ReportSDKException
	{
		checkModifyReportRight();

		if (mapInfos == null)
			throw new ReportSDKIllegalArgumentException("CRSDK00001680");
		// return immediately if mapInfos.size() == 0
		// using null instead of empty collection.
		if (mapInfos.size() == 0)
			return null;
		// Listeners get the changing event before the action is performed.
		fireOnEvent(EventType.changing, new DatabaseControllerEvent(this, DatabaseChangeType.dataSource, -1, mapInfos));

		MapFieldsAction action = new MapFieldsAction();
		action.setController(this);
		action.setMappingInfos(mapInfos);

		perform(action, true);

		FieldMappingInfos result = getMapFieldResult();
		return result;
	}


	/**
	 * handles the results of the map fields IS call
	 *
	 * @param result
	 * @param mappingInfos
	 * @throws ReportSDKException
	 */
	void mapFieldsInternal(PropertyBag result, FieldMappingInfos mappingInfos) throws ReportSDKException
	{
		// A null server result leaves the stored unmapped fields and SQL expressions as they were.
		if (result == null)
			return;

		IReportDocument   rptDoc         = (IReportDocument) result.get("MapFieldsResultDoc");
		Strings           sqlExprs       = (Strings) result.get("MapFieldsResultSQLExpressions");
		FieldMappingInfos unmappedFields = (FieldMappingInfos) result.get("MapFieldsResultUnmappedFields");

		if (rptDoc != null)
		{
			// Both events fire only when the server returns a document.
			fireOnEvent(EventType.dataSourceChanging, new DatabaseControllerEvent(this, DatabaseChangeType.dataSource, -1, rptDoc));
			fireOnEvent(EventType.changed, new DatabaseControllerEvent(this, DatabaseChangeType.field, -1, mappingInfos));
		}

		if (sqlExprs != null)
		{
			setAffectedSQLExpressions(sqlExprs);
		}

		if (unmappedFields != null)
		{
			setMapFieldResult(unmappedFields);
		}
	}


	private void setMapFieldResult(FieldMappingInfos result)
	{
		m_MapFieldResult = result;
	}

	private FieldMappingInfos getMapFieldResult()
	{
		return m_MapFieldResult;
	}


	private Strings getAffectedSQLExpressions()
	{
		return m_affectedSQLExpressions;
	}

	private void setAffectedSQLExpressions(Strings expressions)
	{
		m_affectedSQLExpressions = expressions;
	}

	/**
	 * checks the list mapInfos for invalid mappings.
	 *
	 * @param mapInfos
	 * @return returns list of strings which are the sourcefields specified by mapInfos which cannot be properly mapped.
	 */
	protected Strings checkForInvalidMappings(FieldMappingInfos mapInfos)
	{
		Strings invalidMappings = new Strings();
		for (int i = 0; i < mapInfos.size(); i++)
		{
			IFieldMappingInfo mapInfo = mapInfos.getFieldMappingInfo(i);
			String targetName = mapInfo.getTargetField();
			// Entries with a null or empty target are skipped, so fields that were deliberately
			// left unmapped are never reported as invalid.
			if (targetName != null && !targetName.equals(""))
			{
				IField sourceField = findFieldInDatabase(mapInfo.getSourceField());
				IField targetField = findFieldInDatabase(targetName);
				// A source or target that is not found in any table counts as invalid.
				if (sourceField == null || targetField == null || !canMap(sourceField.getType(), targetField.getType()))
					invalidMappings.add(mapInfo.getSourceField());
			}
		}

		return invalidMappings;

	}


	/**
	 * can indicates whether or not the source field type can map to the target field type.
	 */
	static public boolean canMap(FieldValueType sourceType, FieldValueType targetType)
	{

		// Memo to string is allowed. String to memo is not, because the memo check below rejects
		// it.
		if (targetType == FieldValueType.stringField && (sourceType == FieldValueType.persistentMemoField
				|| sourceType == FieldValueType.transientMemoField))
		{
			// always can map memo fields to strings
			return true;
		}

		boolean isTargetMemo = (targetType == FieldValueType.persistentMemoField || targetType == FieldValueType.transientMemoField);
		boolean isSourceMemo = (sourceType == FieldValueType.persistentMemoField || sourceType == FieldValueType.transientMemoField);

		// memo fields map only to memo fields, apart from the string case above
		if (isSourceMemo != isTargetMemo)
		{
			return false;
		}
		// source is blob and dest isn't
		if (sourceType== FieldValueType.blobField && targetType!= FieldValueType.blobField)
		{
			return false;
		}
		// source isn't blob and dest is
		if (sourceType!= FieldValueType.blobField && targetType== FieldValueType.blobField)
		{
			return false;
		}

		// ok, mapping is allowed
		return true;
	}



	/**
	 * can indicates whether or not given field can be linked to the given connection
	 *
	 * @param field IField
	 * @param connection IConnection
	 * @see #canLink(FieldValueType, FieldValueType, boolean)
	 */
	public static boolean canLink(IField field, IConnection connection)
	{
		FieldValueType type = field.getType();
		// Only primitive types and member fields can be linked.
		if (!FieldValueType.isPrimitiveType(type) && type != FieldValueType.memberField)
		{
			return false;
		}
		if (!(field instanceof IDBField))
		{
			return false;
		}
		// server aggregate fields not allowed
		if (((IDBField)field).isServerAggregatable())
		{
			return false;
		}

		if (connection.getConnectionInfo().isUniverseConnection())
		{
			// hierarchy and level nodes cannot be linked
			INavigationHierarchyNode node = NavigationHierarchyNodes.findHierarchyFieldNode(connection.getNavigationHierarchyNodes(), field);

			if (node != null)
			{
				NavigationHierarchyElementType elementType = node.getNavigationHierarchyElementType();
				if (elementType == NavigationHierarchyElementType.hierarchy ||
						elementType == NavigationHierarchyElementType.valueBasedHierarchy ||
						elementType == NavigationHierarchyElementType.level)
				{
					return false;
				}
			}
			else
			{
				// With assertions disabled, a field that has no hierarchy node is still rejected.
				assert false : "failed to find NavigationHierarchyNode for DSL field";
				return false;
			}
		}
		return true;
	}

	/**
	 * can indicates whether or not given field type from the &quot;from&quot; point of the link can be linked to the given
	 * field type of the &quot;to&quot; point of the link.
	 *
	 * @param fromType      lhs java type
	 * @param toType        rhs java type
	 * @param isSameDataSource true if the two fields are from the same data source.
	 * @see #canLink(IField, IConnection)
	 */
	public static boolean canLink(FieldValueType fromType, FieldValueType toType, boolean isSameDataSource)
	{
		// Across data sources, a member field links as a string and currency links as a number.
		// Currency then links with other numbers only when the sources differ.
		FieldValueType fType = getLinkFieldType(fromType, isSameDataSource);
		FieldValueType tType = getLinkFieldType(toType, isSameDataSource);

		if (fType == tType)
		{
			// Equal types link only for this fixed set. Other equal types are decided by the
			// numeric rule below.
			if (fType == FieldValueType.currencyField || fType == FieldValueType.stringField || fType
				== FieldValueType.dateField || fType == FieldValueType.timeField || fType == FieldValueType.dateTimeField || fType
				== FieldValueType.booleanField)
			{
				return true;
			}
		}
		// Any two non-currency numeric types link, even when they differ.
		if (FieldHelper.isNumericType(fType) && fType != FieldValueType.currencyField && FieldHelper.isNumericType(tType) && tType
			!= FieldValueType.currencyField)
		{
			return true;
		}

		return false;
	}

	/**
	 * @param type java type to return the linking equivalent of
	 * @param isSameDataSource true if the two fields are from the same data source.
	 */
	private static FieldValueType getLinkFieldType(FieldValueType type, boolean isSameDataSource)
	{
		// Within one data source, types are compared unchanged.
		return isSameDataSource ? type : type == FieldValueType.memberField ? FieldValueType.stringField : type == FieldValueType.currencyField
			? FieldValueType.numberField
			: type;
	}

	/**
	 * searches the report dom for a db field with a formula name of fieldName.
	 *
	 * @param fieldName formulaName of field
	 * @return returns found field or null if no field in the dom has a formula name equal to fieldName.
	 */
	IField findFieldInDatabase(String fieldName)
	{
		IDatabase db = getDatabase();
		Tables tables = db.getTables();
		int n = tables.size();
		for (int i = 0; i < n; i++)
		{
			ITable table = tables.getTable(i);
			Fields<IField> fields = table.getDataFields();
			// Tables are searched in order, and the first table that has the formula name wins.
			int index = fields.find(fieldName, FieldDisplayNameType.formulaName, getProductLocale());
			if (index >= 0)
			{
				return fields.getField(index);
			}
		}

		return null;
	}




}
