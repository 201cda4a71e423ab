package com.dranetor.sdk.occa.report.application;
import java.util.Iterator;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.Connections;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldLinks;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFieldLink;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITableJoin;
import com.dranetor.sdk.occa.report.data.ITableLink;
import com.dranetor.sdk.occa.report.data.NavigationHierarchyNodes;
import com.dranetor.sdk.occa.report.data.TableJoinEnforced;
import com.dranetor.sdk.occa.report.data.TableJoinOperator;
import com.dranetor.sdk.occa.report.data.TableJoinType;
import com.dranetor.sdk.occa.report.data.TableJoins;
import com.dranetor.sdk.occa.report.data.TableLinks;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;

public class DatabaseController extends ActionControllerBase
{
    int addTableInternal(int index, ITable newTable, NavigationHierarchyNodes navigationHierarchyNodes)
      throws ReportSDKException
    {
        if (newTable == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001651");
        }

        // The table is deep-cloned, so every later change (hookups, connection swap) applies to
        // the copy and the caller's object is never inserted.
        ITable pNewTable = (ITable) newTable.clone(true);

        //ensure new table has correct component hookups.
        hookupTableComponents(pNewTable);

        Tables tables = (Tables) getDatabase().getTables();
        int count = tables.size();
        // An index outside 0..count appends instead. For example, with 3 tables, -1 or 7 becomes
        // 3. The adjusted index is what gets returned.
        if (index < 0 || index > count) {
            index = count;
        }
        boolean newConnection = true;
        // A connection already held by the database is reused, so tables on the same data source
        // share one connection object.
        IConnection existingConnection = findConnectionInDatabase(pNewTable.getConnection());
        if (existingConnection != null)
        {
            newConnection = false;
            IConnectionInfo newConnInfo = pNewTable.getConnection().getConnectionInfo();
            //take over the new login only if a password was given
            String newPassword = newConnInfo.getPassword();
            // A null or empty password keeps the stored user name and password, so adding a table
            // without credentials does not wipe the existing login. The user name is only taken
            // together with a password.
            if ((newPassword != null) && (newPassword.length() > 0))
            {
                existingConnection.getConnectionInfo().setPassword(newPassword);
                existingConnection.getConnectionInfo().setUserName(newConnInfo.getUserName());
            }
            existingConnection.getConnectionInfo().setDataSourceLanguageLevel(newConnInfo.getDataSourceLanguageLevel());
            PropertyBag connProperties = (PropertyBag)existingConnection.getConnectionInfo().getAttributes();
            // Language level and attributes always come from the new table's connection. The
            // attribute bag is cleared before copying so that keys missing from the new info do
            // not survive.
            connProperties.clear();
            connProperties.putAll(newConnInfo.getAttributes());
            // From here on the table refers to the shared connection rather than its cloned one.
            pNewTable.setConnection(existingConnection);
        }
        else
        {
            // Falls back to a looser match over the database's connections. Only when nothing
            // matches is the table's own connection added to the database.
            IConnection conn = findMatchingConnection(getDatabase().getConnections(), pNewTable.getConnection());
            if (conn != null)
            {
                //found a matching connection
                pNewTable.setConnection(conn);
            }
            else
            {
                getDatabase().getConnections().add(pNewTable.getConnection());
            }
        }

        // Inserted only after the connection is settled, so the stored table already refers to its
        // final connection.
        tables.add(index, pNewTable);
        //the JRC engine also keeps the table in its connection's table list
        if (getEngineType() == ReportEngineType.jrc)
        {
            pNewTable.getConnection().getTables().add(pNewTable);
        }
        
        if(navigationHierarchyNodes != null)
        {
            IConnection connection = pNewTable.getConnection();
            // A new connection takes the given nodes object as is. An existing connection keeps
            // its own node list and has the given nodes copied into it.
            if(newConnection)
            {
                connection.setNavigationHierarchyNodes(navigationHierarchyNodes);                
            }
            else
            {
                existingConnection.getNavigationHierarchyNodes();
                navigationHierarchyNodes.copyTo(connection.getNavigationHierarchyNodes(), true);
            }
        }

        return index;
    }
    
    /**
     * Tries Connections.findConnection first. On -1 it falls back to comparing connection info.
     */
    private IConnection findMatchingConnection(Connections connections, IConnection connToMatch)
    {
        int indexOfMatch = connections.findConnection(connToMatch);
        if (indexOfMatch != -1)
            return connections.getConnection(indexOfMatch);
        else
            return findMatchingConnection(connections, connToMatch.getConnectionInfo());

    }

    /**
     * Linear scan that returns the first connection whose info matches. Returns null when none
     * matches, including for an empty list.
     */
    private IConnection findMatchingConnection(Connections connections, IConnectionInfo connInfoToMatch)
    {
        Iterator iterator = connections.iterator();
        while (iterator.hasNext())
        {
            IConnection next = (IConnection)iterator.next();
            if (next.getConnectionInfo().isMatch(connInfoToMatch, true))
            {
                return next;
            }
        }
        // didn't find a match
        return null;
    }

    public void addTableLink(ITableLink tableLink)
      throws ReportSDKException
    {
        // The rights check and the metadata-report check run before the null check, so a caller
        // without rights gets that error even for a null link.
        checkCreateReportRight();
        //linking tables is blocked for metadata reports
        if (metaDataReport())
        {
            String errorString = SDKResourceManager.getString("Error_AddTableLinksToMDReport", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000154",
                                                       -2147213293,
                                                       errorString);
        }

        if (tableLink == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001242", getProductLocale());
        }

        String sAlias = tableLink.getSourceTableAlias();
        String tAlias = tableLink.getTargetTableAlias();
        ITable newSourceTable = findTableByAlias(sAlias);
        ITable newTargetTable = findTableByAlias(tAlias);
        // A link between two elements of the same metadata connection is refused.
        if (sameMetaDataConnection(newSourceTable.getConnectionInfo(), newTargetTable.getConnectionInfo()))
        {
            String errorString = SDKResourceManager.getString("Error_LinkBusinessElementsFromSameBusinessView",
                                                              getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000155",
                                                       -2147213293,
                                                       errorString);
        }

        ITableLink existLink = getTableLinkInternal(sAlias, tAlias, true);

        //If a link between the same pair of tables already exists (either
        //direction), the new join type and field pairs are merged into it.
        if (existLink != null)
        {
            // The merge works on a clone, so the stored link stays untouched until the modify
            // action is given the merged copy.
            ITableLink newTableLink = (ITableLink ) ((IClone)existLink).clone(true);

            IStrings sNames = tableLink.getSourceFieldNames();
            IStrings tNames = tableLink.getTargetFieldNames();

            IStrings sNewNames = newTableLink.getSourceFieldNames();
            IStrings tNewNames = newTableLink.getTargetFieldNames();

            boolean changed = false;
            TableJoinType joinType = tableLink.getJoinType();
            // The incoming join type replaces the existing one whenever the two differ.
            if (newTableLink.getJoinType().value() != joinType.value())
            {
                newTableLink.setJoinType(joinType);
                changed = true;
            }

            // Field pairs are matched by position, so sNames[i] pairs with tNames[i]. The
            // comparison ignores case. Example: existing pairs (A,B) and incoming pairs
            // (a,b),(A,C) give only (A,C) appended, leaving (A,B),(A,C).
            for (int i = 0; i < sNames.size(); i++)
            {
                String sName = sNames.getString(i);
                String tName = tNames.getString(i);

                //search for newLink entry for the (sName, tName) pair
                boolean found = false;
                for (int j = 0; j < sNewNames.size(); j++)
                {
                    String sNewName = sNewNames.getString(j);
                    String tNewName = tNewNames.getString(j);
                    if (sName.equalsIgnoreCase(sNewName) &&
                        tName.equalsIgnoreCase(tNewName))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    //didn't find (sNew, tNew) pair, add the link from tableLink
                    sNewNames.add(sName);
                    tNewNames.add(tName);
                    changed = true;
                }
            }

            // When nothing differs, no action runs, so adding an identical link again has no
            // effect.
            if (changed)
            {
                checkValidTableLink(tableLink);

                doModifyTableLink(existLink, newTableLink);
            }

        }
        else
        {
            checkValidTableLink(tableLink);

            AddTableLinkAction pAction = new AddTableLinkAction();
            pAction.setController(this);
            pAction.setParam(-1, tableLink);
            perform(pAction, false);
        }
    }

    /**
     * Table links are the old-style linking, which describe all linked fields
     * of two tables by a single link; table joins replace them.
     */
    @Deprecated
    int addTableLinkInternal(int index, ITableLink tableLink)
    {
        if (tableLink == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001652");
        }

        // Deep clone, so the stored link is independent of the caller's object.
        ITableLink pTableLink = (ITableLink) ((IClone)tableLink).clone(true);

        TableLinks tableLinks = (TableLinks) getDatabase().getTableLinks();
        return addTableLinkInternal(tableLinks, index, pTableLink);
    }

    /**
     * Table links are the old-style linking, which describe all linked fields
     * of two tables by a single link; table joins replace them.
     */
    @Deprecated
    int addTableLinkInternal(TableLinks tableLinks, int index, ITableLink tableLink)
    {
        int count = tableLinks.size();
        if (index < 0 || index > count) {
            index = count;
        }

        tableLinks.add(tableLink);
        return count;
    }

    public void addTableJoin(ITableJoin tableJoin)
      throws ReportSDKException
    {
        checkCreateReportRight();
        //linking tables is blocked for metadata reports
        if (metaDataReport())
        {
            String errorString = SDKResourceManager.getString("Error_AddTableLinksToMDReport", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000156",
                                                       -2147213293,
                                                       errorString);
        }

        if (tableJoin == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001243", getProductLocale());
        }

        String sAlias = tableJoin.getSourceTableAlias();
        String tAlias = tableJoin.getTargetTableAlias();
        ITable newSourceTable = findTableByAlias(sAlias);
        ITable newTargetTable = findTableByAlias(tAlias);
        // A join between two elements of the same metadata connection is refused.
        if (sameMetaDataConnection(newSourceTable.getConnectionInfo(), newTargetTable.getConnectionInfo()))
        {
            String errorString = SDKResourceManager.getString("Error_LinkBusinessElementsFromSameBusinessView",
                                                              getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000157",
                                                       -2147213293,
                                                       errorString);
        }

        ITableJoin existJoin = getTableJoinInternal(sAlias, tAlias, true);

        //if there is an existing table join for the same pair of tables (either
        //order), the new tableJoin is merged into the existing one
        if (existJoin != null)
        {
            // The merge works on a clone, so the stored join stays as it is until
            // doModifyTableJoin runs.
            ITableJoin newTableJoin = (ITableJoin ) ((IClone)existJoin).clone(true);
            boolean changed = false;
            // The incoming operator and enforcement replace the existing ones whenever they
            // differ.
            TableJoinOperator joinType = tableJoin.getJoinOperator();
            if (newTableJoin.getJoinOperator().value() != joinType.value())
            {
                newTableJoin.setJoinOperator(joinType);
                changed = true;
            }

            TableJoinEnforced enforcedType = tableJoin.getEnforceJoin();
            if (newTableJoin.getEnforceJoin().value() != enforcedType.value())
            {
                newTableJoin.setEnforceJoin(enforcedType);
                changed = true;
            }

            FieldLinks links = (FieldLinks ) tableJoin.getFieldLinks();
            FieldLinks newLinks = (FieldLinks) newTableJoin.getFieldLinks();
            // If either join has no field-link collection, field links are not merged, but
            // operator and enforcement changes still apply.
            if ((links != null) && (newLinks != null))
            {
                //merge fields
                for (int i = 0; i < links.size(); i++)
                {
                    IFieldLink linkToAdd = links.getFieldLink(i);

                    // Field links are matched by from and to field names. A match with a different
                    // operator takes the new operator. Without a match, the incoming field link is
                    // appended to the clone.
                    int index = newLinks.find(linkToAdd.getFromField().getName(), linkToAdd.getToField().getName());
                    if (index != -1)
                    {
                        IFieldLink existedLink = newLinks.getFieldLink(index);
                        if (existedLink.getLinkOperator().value() != linkToAdd.getLinkOperator().value())
                        {
                            changed = true;
                            // there's already a link (fromfield = tofield) but operator
                            // is different
                            existedLink.setLinkOperator(linkToAdd.getLinkOperator());
                        }
                    }
                    else
                    {
                        // field with the same fromfield and tofield is not found
                        newLinks.add(linkToAdd);
                        changed = true;
                    }
                }
            }

            //if something was modified then call modify table join
            if (changed)
            {
                checkValidTableJoin(tableJoin);
                // Only a changed merge reaches the modify action. An identical join added again
                // has no effect.
                doModifyTableJoin(existJoin, newTableJoin);
            }
        }
        else
        {
            checkValidTableJoin(tableJoin);

            AddTableJoinAction pAction = new AddTableJoinAction();
            pAction.setController(this);
            pAction.setParam(-1, tableJoin);
            perform(pAction, false);
        }
    }

    int addTableJoinInternal(int index, ITableJoin tableJoin)
    {
        if (tableJoin == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001653");
        }

        // Deep clone, so the stored join is independent of the caller's object.
        ITableJoin pTableJoin = (ITableJoin)tableJoin.clone(true);

        TableJoins tableJoins = (TableJoins) getDatabase().getTableJoins();
        return addTableJoinInternal(tableJoins, index, pTableJoin);
    }

    int addTableJoinInternal(TableJoins tableJoins, int index, ITableJoin tableJoin)
    {
        // Runs before insertion so that the stored field links point at the database's own field
        // objects, not at the fields carried in by the caller's join.
        syncTableJoin(tableJoin);
        int count = tableJoins.size();
        if (index < 0 || index > count) {
            index = count;
        }

        tableJoins.add(tableJoin);
        return count;
    }

    void syncTableJoin(ITableJoin tableJoin)
    {
        // A null join is ignored.
        if (tableJoin == null)
            return;

        FieldLinks fieldLinks = tableJoin.getFieldLinks();
        //each linked field of a fieldLink should be the field owned by the
        //database through its table, so look up source/target field in the
        //database and set it on the fieldLink.
        for (int i = 0; i < fieldLinks.size(); i++)
        {
            IFieldLink fieldLink = fieldLinks.getFieldLink(i);
            IField fromField = fieldLink.getFromField();
            IField toField = fieldLink.getToField();

            // Fields are resolved by formula form, so each field link ends up holding the database
            // field with the same formula text as the one it came with.
            IField fromFieldinTable = findFieldInDatabase(fromField.getFormulaForm());
            IField toFieldinTable = findFieldInDatabase(toField.getFormulaForm());

            //set to fieldLink.
            fieldLink.setFromField(fromFieldinTable);
            fieldLink.setToField(toFieldinTable);
        }
    }

    /**
     * Determine if SQL can be executed against the database.
     * Returns <code>true</code> if there is at least one table and the connection
     * kind of every table supports SQL (kind 5 only with the
     * <code>"QE_SQLDB"</code> attribute set).
     * @return <code>true</code>
     *         if there is at least one table and all table connections support SQL
     */
    public boolean canExecuteSQL()
    {
        IDatabase database = getDatabase();
        // No database, or no table list, means SQL cannot be executed.
        if (database == null) {
            return false;
        }
        
        Tables tables = (Tables) database.getTables();        
        if (tables == null) {
            return false;
        }
        
        boolean canExec = false;
        int nCount = tables.size();
        for (int i = 0; i < nCount; i++) {
            ITable table = tables.getTable(i);
            // Null entries in the table list are skipped and do not change the result.
            if (table != null) {
                IConnectionInfo info = table.getConnectionInfo();
                // One table without connection info rules out SQL for the whole database.
                if (info == null)
                    return false;
                
				switch (info.getKind().value())
                {
                    case 1:
                    case 2:
                    case 3:
                    case 8:
                        canExec = true;
                        break;
                    // Kind 5 allows SQL only when the QE_SQLDB attribute is true. A false value,
                    // or any exception while reading it, makes the whole answer false.
                    case 5:
                    {
						try
						{
							if (info.getAttributes().getBooleanValue("QE_SQLDB"))
							{
								canExec = true;
							}
							else
							{
								return false;
							}
						}
						catch (Exception e)
						{
							return false;
						}
						break;
					}
                    // Any kind not listed above rules out SQL for the whole database.
                    default :
                        return false;
                }
            }
        }
        // True only when at least one non-null table was seen and every non-null table passed. An
        // empty table list leaves canExec false.
        return canExec;
    }

    private void checkValidTableLink(ITableLink tableLink)
      throws ReportSDKException
    {
        // just check meta data:
        // 1. table alias exists in database
        // 2. field names are consistent, and are primitive (not any deferred field)

        ///////////// 1. table alias exists in database ///////////
        //
        String sAlias = tableLink.getSourceTableAlias();
        String tAlias = tableLink.getTargetTableAlias();

        Tables tables = (Tables) getDatabase().getTables();
        ITable sTable = null;
        Fields<IField> sFields;
        ITable tTable = null;

        // A negative index from findByAlias means the alias is not in the database.
        int index = tables.findByAlias(sAlias);
        if (index >= 0) {
            sTable = tables.getTable(index);
        }
        index = tables.findByAlias(tAlias);
        if (index >= 0) {
            tTable = tables.getTable(index);
        }

        // Both aliases must resolve before any field is examined.
        if (sTable == null || tTable == null)
        {
            String errorString = SDKResourceManager.getString("Error_TableLinkNotFound",getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000158",
                                                   -2147213292,
                                                   errorString);
        }

        ///////////// 2. field names are consistent, primitive   ///////////
        //
        IStrings sNames = tableLink.getSourceFieldNames();
        IStrings tNames = tableLink.getTargetFieldNames();

        IField sField;
        String fName;
        int nFields = sNames.size();

        // A link with no source field names is rejected before the counts are compared.
        if (nFields <= 0)
        {
            String errorString = SDKResourceManager.getString("Error_InvalidTableLink_NoSrcFieldName",getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000159",
                                                       -2147213293,
                                                       errorString);
        }

        // Source and target names must pair one to one, so the two lists need the same length.
        if (nFields != tNames.size())
        {
            String errorString = SDKResourceManager.getString("Error_InvalidTableLink_WrongNumFields",getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000160",
                                                       -2147213293,
                                                       errorString);
        }

        for (int i = 0; i < nFields; i++)
        {
            fName = sNames.getString(i);

            // Source names are resolved by short name within the source table's data fields only.
            sFields = sTable.getDataFields();
            index = sFields.find(fName, FieldDisplayNameType.shortName, getProductLocale());
            if (index < 0)
            {
                Object[] params = {fName};
                String errorString = SDKResourceManager.getStringWithParams("Error_InvalidTableLink_SrcFieldName", getProductLocale(), params);
                ReportSDKException.throwReportSDKException("CRSDK00000161",
                                                           -2147213293,
                                                           errorString);
            }

            sField = sFields.getField(index);

            fName = tNames.getString(i);
            IField tField;
            Fields<IField> tFields = tTable.getDataFields();
            index = tFields.find(fName, FieldDisplayNameType.shortName, getProductLocale());
            if (index < 0)
            {
                String errorString = SDKResourceManager.getString("Error_InvalidTableLink_TgtFieldName",getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000162",
                                                           -2147213293,
                                                           errorString);
            }

            tField = tFields.getField(index);

            // Both fields of every pair must have a primitive value type.
            if (!FieldValueType.isPrimitiveType(sField.getType()) || !FieldValueType.isPrimitiveType(tField.getType()))
            {
                String errorString = SDKResourceManager.getString("Error_InvalidTableLink_FieldNotIndexed",getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000163",
                                                           -2147213293,
                                                           errorString);
            }
        }

        //finally, check that TableJoinType is sensible
        TableJoinType joinType = tableLink.getJoinType();
        // Join types 0 through 8 are accepted. Type 9 is refused with its own message, and any
        // other value is refused as invalid.
        switch (joinType.value())
        {
            case 0 :
            case 1 :
            case 2 :
            case 3 :
            case 4 :
            case 5 :
            case 6 :
            case 7 :
            case 8 :
                break;

            //advanced join type is rejected for table links
            case 9 :
            {
                String errorString = SDKResourceManager.getString("Error_AdvanceJoinType",getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000164",
                                                           -2147213293,
                                                           errorString);
                break;
            }

            default :
            {
                String errorString = SDKResourceManager.getString("Error_InvalidTableLink_InvalidJoinType",getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000165",
                                                           -2147213293,
                                                           errorString);
                break;
            }
        }
    }
    
    private void checkValidTableJoin(ITableJoin tableJoin)
      throws ReportSDKException
    {
        //Check that both tables exist, and that the linked fields are valid
        //field names of those tables and can be linked.

        String sAlias = tableJoin.getSourceTableAlias();
        String tAlias = tableJoin.getTargetTableAlias();

        Tables tables = (Tables) getDatabase().getTables();
        ITable sTable = null;
        Fields<IField> sFields;
        ITable tTable = null;

        int index = tables.findByAlias(sAlias);
        if (index >= 0) {
            sTable = tables.getTable(index);
        }
        index = tables.findByAlias(tAlias);
        if (index >= 0) {
            tTable = tables.getTable(index);
        }

        // Both aliases must resolve before any field link is examined.
        if (sTable == null || tTable == null)
        {
            String errorString = SDKResourceManager.getString("Error_TableLinkNotFound",getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000166",
                                                   -2147213292,
                                                   errorString);
        }

        FieldLinks links = (FieldLinks) tableJoin.getFieldLinks();
        IFieldLink link;
        int nLinks = links.size();

        // A join with no field links is rejected.
        if (nLinks <= 0)
        {
            String errorString = SDKResourceManager.getString("Error_InvalidTableJoin_NoFieldLink",getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000167",
                                                       -2147213293,
                                                       errorString);
        }

        for (int i = 0; i < nLinks; i++)
        {
            link = links.getFieldLink(i);

            IField sField;
            IField tField;
            sFields = sTable.getDataFields();
            // Join fields are resolved by FieldDisplayNameType.fieldName, while table links
            // resolve theirs by short name.
            index = sFields.find(link.getFromField().getName(), FieldDisplayNameType.fieldName, getProductLocale());
            if (index < 0)
            {
                Object[] params = {link.getFromField().getName()};
                String errorString = SDKResourceManager.getStringWithParams("Error_InvalidTableJoin_SrcFieldName", getProductLocale(), params);
                ReportSDKException.throwReportSDKException("CRSDK00000168",
                                                           -2147213293,
                                                           errorString);
            }

            sField = sFields.getField(index);

            Fields<IField> tFields = tTable.getDataFields();
            index = tFields.find(link.getToField().getName(), FieldDisplayNameType.fieldName, getProductLocale());
            if (index < 0)
            {
                String errorString = SDKResourceManager.getString("Error_InvalidTableLink_TgtFieldName",getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000169",
                                                           -2147213293,
                                                           errorString);
            }

            tField = tFields.getField(index);

            // Each field must be linkable on its own table's connection before the two value types
            // are compared with each other.
            if(!canLink(sField, sTable.getConnection()) || !canLink(tField, tTable.getConnection()))
            {
				String errorString = SDKResourceManager.getString("Error_InvalidTableLink_FieldNotIndexed", getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000170", -2147213293, errorString);
            }
            // The type check is told whether both tables share one data source, so the same pair
            // of value types can be accepted or refused depending on the connections.
            boolean isSameDataSource = sTable.getConnection().hasContent(tTable.getConnection());
            if(!canLink(sField.getType(), tField.getType(), isSameDataSource))
            {
                String errorString = SDKResourceManager.getString("Error_InvalidTableLink_MismatchValueType",getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000171",
                                                           -2147213293,
                                                           errorString);
            }
        }
    }

    private void doModifyTableLink(ITableLink oldTableLink, ITableLink newTableLink)
      throws ReportSDKException
    {
        //no validity checks required
        ModifyTableLinkAction pAction = new ModifyTableLinkAction();
        pAction.setController(this);

        //look up tableLink index for oldTableLink
        int index = getDatabase().getTableLinks().findIndexOf(oldTableLink);
        if (index < 0)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001654");
        }
        // The merged clone is passed together with the old link's position.
        pAction.setParam(index, newTableLink);
        perform(pAction, false);
    }

    private void doModifyTableJoin(ITableJoin oldTableJoin, ITableJoin newTableJoin)
      throws ReportSDKException
    {
        //no validity checks required
        ModifyTableJoinAction pAction = new ModifyTableJoinAction();
        pAction.setController(this);

        // The stored old join must still be in the database. A negative index refuses the
        // modification.
        int index = getDatabase().getTableJoins().findIndexOf(oldTableJoin);
        if (index < 0)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001655");
        }
        // The merged clone is passed together with the old join's position.
        pAction.setParam(index, newTableJoin);
        perform(pAction, false);
    }
}
