package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.SQLLogonInfoRequest;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITableJoin;
import com.dranetor.sdk.occa.report.data.ITableLink;
import com.dranetor.sdk.occa.report.data.NavigationHierarchyNodes;
import com.dranetor.sdk.occa.report.data.TableJoins;
import com.dranetor.sdk.occa.report.data.TableLink;
import com.dranetor.sdk.occa.report.data.TableLinks;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.undomanager.IUndoManager;
import java.util.List;

public class DatabaseController extends ActionControllerBase
{
    private ConnectionInfos m_InplaceSubreportConnectionInfos = null;
    private ConnectionInfos m_MetaDataSubConnectionInfos = null;
    private ConnectionInfos m_OlapConnectionInfos = null;

    /**
     * Looks up the link between two aliases; anyDirection lets a link stored as target to source
     * also match. Returns null when no link exists.
     */
    private ITableLink getTableLinkInternal(String sourceTableAlias, String targetTableAlias, boolean anyDirection)
    {
        TableLinks tableLinks = getDatabase().getTableLinks();
        int i = tableLinks.find(sourceTableAlias, targetTableAlias, anyDirection);
        if (i >= 0)
        {
            return (ITableLink) tableLinks.get(i);
        }
        return null;
    }

    /**
     * Same lookup as getTableLinkInternal, but for joins; returns null when no join exists.
     */
    private ITableJoin getTableJoinInternal(String sourceTableAlias, String targetTableAlias, boolean anyDirection)
    {
        TableJoins tableJoins = getDatabase().getTableJoins();
        int i = tableJoins.find(sourceTableAlias, targetTableAlias, anyDirection);
        if (i >= 0)
        {
            return tableJoins.get(i);
        }
        return null;
    }



    /**
     * Fills in user name and password on each entry of pConnInfosToInit from matching known
     * connections. It checks the report's tables first, then the in-place subreport, metadata and
     * OLAP infos. A later source overwrites what an earlier one set for the same entry. The list
     * must not be null once the database has tables.
     */
    private void initConnectionInfos(ConnectionInfos pConnInfosToInit)
    {
        IDatabase database = getDatabase();
        if (database != null)
        {
            Tables tables = database.getTables();
            if (tables != null)
            {
                for (int i = 0; i < tables.size(); i++)
                {
                    ITable table = tables.get(i);
                    IConnectionInfo infoExists = table.getConnectionInfo();
                    // Connection infos whose kind value is 4 are never used as a credential
                    // source.
                    if (infoExists.getKind().value() != 4)
                    {
                        for (int j = 0; j < pConnInfosToInit.size(); j++)
                        {
                            IConnectionInfo infoToInit = pConnInfosToInit.getConnectionInfo(j);
                            if (infoToInit.isMatch(infoExists, false))
                            {
                                infoToInit.setUserName(infoExists.getUserName());
                                infoToInit.setPassword(infoExists.getPassword());
                                // Only the first matching entry takes these credentials.
                                break;
                            }
                        }
                    }
                }
            }
        }

        initConnectionInfos(pConnInfosToInit, m_InplaceSubreportConnectionInfos);
        initConnectionInfos(pConnInfosToInit, m_MetaDataSubConnectionInfos);
        initConnectionInfos(pConnInfosToInit, m_OlapConnectionInfos);
    } //  initConnectionInfos

    // Copies user name and password from matching existing connection infos
    private void initConnectionInfos(ConnectionInfos pConnInfosToInit, ConnectionInfos pExistingConnInfos)
    {
        if (pExistingConnInfos == null)
            return;
        if (pConnInfosToInit != null)
        {
            for (int i = 0; i < pExistingConnInfos.size(); i++)
            {
                IConnectionInfo infoExists = pExistingConnInfos.getConnectionInfo(i);
                if (infoExists.getKind().value() != 4)
                {
                    for (int j = 0; j < pConnInfosToInit.size(); j++)
                    {
                        IConnectionInfo infoToInit = pConnInfosToInit.getConnectionInfo(j);
                        if (infoToInit.isMatch(infoExists, false))
                        {
                            infoToInit.setUserName(infoExists.getUserName());
                            infoToInit.setPassword(infoExists.getPassword());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Null server and database names match every table, and every subreport connection when
     * subreports are included.
     */
    public void logon(String sUser, String sPassword) throws ReportSDKException
    {
        logonEx(null, null, sUser, sPassword);
    }

    /**
     * Logs on a single connection. The caller's object is cloned, so it keeps its own user name
     * and password.
     */
    public void logon(IConnectionInfo connectionInfo, String sUser, String sPassWord)
            throws ReportSDKException
    {
        // Check args
        if (connectionInfo == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001658");
        }

        // Check user right
        checkRefreshReportRight();

        // Make a clone of this connection info
        IConnectionInfo info = (IConnectionInfo) connectionInfo.clone(true);

        // Override user name and password
        info.setUserName(sUser);
        info.setPassword(sPassWord);

        // Get a table matching this connection info 

        List<ITable> tables = getMatchingTables(info);

        // Relies on at least one table matching. When assertions are off, an empty list fails on
        // get(0) instead.
        assert tables.size() > 0;
        ITable table = tables.get(0);

        // Send agent request
        SQLLogonInfoRequest spRequest = new SQLLogonInfoRequest();
        spRequest.setID(RequestID.setSQLLogonInfoRequest);
        spRequest.setConnectionInfo(info);
        // The request names only the first matching table, even when several tables share the
        // connection.
        spRequest.setTableAlias(table.getAlias());

        ResultInfo result = send(spRequest);

        // For the jrc engine the result holds the connection after logon;
        // copy its connection info onto the table's connection.
        if (this.getEngineType() == ReportEngineType.jrc && result.getResultObj() != null)
        {
            IConnection con = (IConnection)((PropertyBag)result.getResultObj()).get( "ResultConnection" );
            con.getConnectionInfo().copyTo(table.getConnection().getConnectionInfo(),true);
            fireOnEvent(EventType.changed, new DatabaseControllerEvent(this, DatabaseChangeType.connectionInfo, -1, table.getConnection()));
        }
        // Fired on every successful logon, whatever the engine type.
        fireOnEvent(EventType.dataSourceChanging, new DatabaseControllerEvent(this, DatabaseChangeType.dataSource, -1, getReportDocument()));
    }

    // Sets user name and password on the connections of all tables matching the
    // given server and database, and, if subreports are handled, on the subreport connections.
    public void logonEx(String sServerName, String sDatabaseName, String sUser, String sPassword)
            throws ReportSDKException
    {
        checkRefreshReportRight();

        Tables tables = getDatabase().getTables();
        int size = tables.size();

        ITable table = null;

        for (int i = 0; i < size; i++)
        {
            table = tables.getTable(i);

            IConnectionInfo origConnInfo = table.getConnectionInfo();
            IConnectionInfo newConnInfo = (IConnectionInfo) origConnInfo.clone(true);

            // For report tables both filters must hold, and an empty name skips its filter.
            // Example: server "A" with an empty database matches every table on server "A".
            if ((isNullOrEmpty(sServerName) || isRightServer(sServerName, origConnInfo))
                    && (isNullOrEmpty(sDatabaseName) || isRightDatabase(sDatabaseName, origConnInfo)))
            {
                newConnInfo.setUserName(sUser);
                newConnInfo.setPassword(sPassword);

                // Tables whose connection info already has this content are left untouched, so no
                // action is recorded for them.
                modifyTableConnectionInfo(table, newConnInfo);
            }
        }

        // option flag 2: also log on to subreports
        boolean hasSubreport = (getOptions() & 2) != 0;
        if (hasSubreport)
        {
            ConnectionInfos subreportConnectionInfos = null;

            PropertyBag spProperties = new PropertyBag();
            // Asks for the subreport connections only, on-demand subreports included.
            spProperties.putBooleanValue("SubreportOnly", true);
            spProperties.putBooleanValue("All", false);
            spProperties.putBooleanValue("IncludeOndemandSubreport", true);
            spProperties.put("ReportName", "");

            ResultInfo spResultInfo = send(212, 0, spProperties);
            PropertyBag spPropertyBag = (PropertyBag) spResultInfo.getResultObj();
            String bsConnInfoID = "ConnInfos";
            subreportConnectionInfos = (ConnectionInfos) spPropertyBag.get(bsConnInfoID);

            if (subreportConnectionInfos != null)
            {
                for (int n = 0; n < subreportConnectionInfos.size(); n++)
                {
                    IConnectionInfo origConnInfo = subreportConnectionInfos.getConnectionInfo(n);
                    IConnectionInfo newConnInfo = (IConnectionInfo) origConnInfo.clone(true);

                    // Unlike the table loop above, either a server match or a database match is
                    // enough here. Both names empty matches every subreport connection.
                    if ((!isNullOrEmpty(sServerName) && isRightServer(sServerName, origConnInfo)) ||
                            (!isNullOrEmpty(sDatabaseName) && isRightDatabase(sDatabaseName, origConnInfo))
                            || (isNullOrEmpty(sServerName) && isNullOrEmpty(sDatabaseName)))
                    {
                        newConnInfo.setUserName(sUser);
                        newConnInfo.setPassword(sPassword);
                    }

                    // An update action runs for every subreport connection. An unmatched one
                    // receives an unchanged clone of itself.
                    UpdateConnectionInfoAction pAction = new UpdateConnectionInfoAction();
                    pAction.setController(this);
                    pAction.setParam(origConnInfo, newConnInfo);
                    perform(pAction, false);
                }
            }

            // The in-place, metadata and OLAP lists are changed directly, with no action. Undo
            // does not cover them.
            if (m_InplaceSubreportConnectionInfos != null)
            {
                int  cConns = m_InplaceSubreportConnectionInfos.size();
                for (int iConn = 0; iConn < cConns; iConn++)
                {
                    IConnectionInfo origConnInfo = m_InplaceSubreportConnectionInfos.getConnectionInfo(iConn);
                    if ((!isNullOrEmpty(sServerName) && isRightServer(sServerName, origConnInfo)) ||
                            (!isNullOrEmpty(sDatabaseName) && isRightDatabase(sDatabaseName, origConnInfo)) ||
                            (isNullOrEmpty(sServerName) && isNullOrEmpty(sDatabaseName)))
                    {
                        origConnInfo.setUserName(sUser);
                        origConnInfo.setPassword(sPassword);
                    }
                }
            }

            if (m_MetaDataSubConnectionInfos != null)
            {
                int  cConns = m_MetaDataSubConnectionInfos.size();
                for (int iConn = 0; iConn < cConns; iConn++)
                {
                    IConnectionInfo origConnInfo = m_MetaDataSubConnectionInfos.getConnectionInfo(iConn);
                    if ((!isNullOrEmpty(sServerName) && isRightServer(sServerName, origConnInfo)) ||
                            (!isNullOrEmpty(sDatabaseName) && isRightDatabase(sDatabaseName, origConnInfo)) ||
                            (isNullOrEmpty(sServerName) && isNullOrEmpty(sDatabaseName)))
                    {
                        origConnInfo.setUserName(sUser);
                        origConnInfo.setPassword(sPassword);

                    }
                }
            }

            if (m_OlapConnectionInfos != null)
            {
                int  cConns = m_OlapConnectionInfos.size();
                for (int iConn = 0; iConn < cConns; iConn++)
                {
                    IConnectionInfo origConnInfo = m_OlapConnectionInfos.getConnectionInfo(iConn);
                    if ((!isNullOrEmpty(sServerName) && isRightServer(sServerName, origConnInfo)) ||
                            (!isNullOrEmpty(sDatabaseName) && isRightDatabase(sDatabaseName, origConnInfo)) ||
                            (isNullOrEmpty(sServerName) && isNullOrEmpty(sDatabaseName)))
                    {
                        origConnInfo.setUserName(sUser);
                        origConnInfo.setPassword(sPassword);
                    }
                }
            }
        }
    } // end logonEx()

    /**
     * Null and "" are treated alike, as "no filter".
     */
    private boolean isNullOrEmpty(String s)
    {
        if (s == null)
        {
            return true;
        }
        return s.length() == 0;
    }

    /**
     * Server names are compared without regard to case. A null connection info never matches.
     */
    private boolean isRightServer(String sServerName, IConnectionInfo targetInfo)
    {
        if (targetInfo == null)
        {
            return false;
        }

        return CloneUtil.equalStringsIgnoreCase(sServerName, getServerName(targetInfo));
    }

    private boolean isRightDatabase(String sDatabaseName, IConnectionInfo targetInfo)
    {
        if (targetInfo == null)
        {
            return false;
        }

        // The "QE_DatabaseName" attribute takes precedence, and "Database Name" is the fallback.
        // When neither is set, nothing matches.
        PropertyBag attr = targetInfo.getAttributes();
        String sDatabase = attr.getStringValue("QE_DatabaseName");
        if (sDatabase == null)
        {
            sDatabase = attr.getStringValue("Database Name");
        }
        if (sDatabase == null)
        {
            return false;
        }

        return CloneUtil.equalStringsIgnoreCase(sDatabaseName, sDatabase);
    }

    /**
     * Builds at most one candidate link for each unordered pair of tables. The lower-indexed table
     * is always the source. Example: three tables give the pairs (0,1), (0,2) and (1,2), so at
     * most three links.
     */
    private TableLinks makeAllPossibleLinks()
    {
        TableLinks links = new TableLinks();

        IDatabase database = getDatabase();
        int nTables = database.getTables().size();

        for (int i = 0; i < nTables; i++)
        {
            ITable sTable = database.getTables().getTable(i);
            IConnectionInfo srcConnectionInfo = sTable.getConnectionInfo();
            for (int j = i + 1; j < nTables; j++)
            {
                ITable tTable = database.getTables().getTable(j);
                IConnectionInfo tgtConnectionInfo = tTable.getConnectionInfo();

                // First, skip this pair of tables if they are from the same
                // metadata subsystem
                if (sameMetaDataConnection(srcConnectionInfo, tgtConnectionInfo))
                    continue;

                // Now compare the fields between these two tables
                ITableLink link = null;
                Fields<IField> sFields = sTable.getDataFields();
                Fields<IField> tFields = tTable.getDataFields();

                for (IField sField : sFields)
                {
                    for (IField tField : tFields)
                    {
                        // A link needs equal type values and names that differ at most in case.
                        // The first such field pair wins, and the search stops there.
                        if ((sField.getType().value() == tField.getType().value()) &&
                                sField.getName().equalsIgnoreCase(tField.getName()))
                        {
                            link = new TableLink();
                            link.getSourceFieldNames().add(sField.getName());
                            link.getTargetFieldNames().add(tField.getName());
                            link.setSourceTableAlias(sTable.getAlias());
                            link.setTargetTableAlias(tTable.getAlias());
                            break;
                        }
                    }
                    if (link != null)
                    {
                        break;
                    }
                } // foreach field

                if (link != null)
                {
                    links.add(link);
                }
            } // foreach table
        } // for all possible pair of tables

        return links;
    } // makeAllPossibleLinks

    /**
     * Changes a database field's heading through an action. The field must exist in its table
     * under its long name in the preferred viewing locale.
     */
    public void modifyFieldHeading(IDBField dbField, String newFieldHeadingText)
            throws ReportSDKException
    {
        checkModifyReportRight();
        if ((dbField == null) || (newFieldHeadingText == null))
        {
            throw new ReportSDKNullPointerException("CRSDK00001244", getProductLocale());
        }
        IDBField spDBField = dbField;

        // Find table containing this field
        String bstrTableAlias = dbField.getTableAlias();
        ITable spTable = findTableByAlias(bstrTableAlias);

        int index = spTable.getDataFields().find(
                spDBField.getLongName(getPreferredViewingLocale()),
                FieldDisplayNameType.longName,
                getPreferredViewingLocale());
        if (index < 0)
        {
            // Field not found
            String errorString = SDKResourceManager.getString("Error_FieldNotFound", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000175", -2147213310, errorString);
        }
        // The field is fetched again from the table, so the action works on the table's own
        // instance rather than the caller's object.
        spDBField = (IDBField) spTable.getDataFields().getField(index);

        String oldHeadingText = spDBField.getHeadingText();

        ModifyAliasAction pAction = new ModifyAliasAction();
        pAction.setController(this);
        pAction.setParam(spTable,
                getDatabase().getTables().findIndexOf(spTable),
                spDBField,
                spTable.getDataFields().findIndexOf(spDBField),
                newFieldHeadingText, oldHeadingText);
        perform(pAction, false);
    }

    /**
     * Does nothing if any of the database, table or field is null. fieldIndex is not used.
     */
    void modifyFieldHeadingInternal(ITable table, IDBField dbField, int fieldIndex, String newHeadingText)
    {
        if (getDatabase() != null && table != null && dbField != null)
        {
            dbField.setHeadingText(newHeadingText);
        }
    }

    /**
     * Renames a table through an action. The table must be in the database, or a table-not-found
     * error is raised.
     */
    public void modifyTableAlias(ITable table, String newTableAlias) throws ReportSDKException
    {
        checkModifyReportRight();
        IDatabase database = getDatabase();
        validateTableAlias(newTableAlias);

        String oldAlias = table.getAlias();

        ModifyAliasAction pAction = new ModifyAliasAction();
        pAction.setController(this);

        int index = database.getTables().findIndexOf(table);
        if (index < 0)
        {
            // Table not found
            Object[] param = {oldAlias};
            ReportSDKException.throwReportSDKException("CRSDK00000178", -2147213290,
                    SDKResourceManager.getStringWithParams("Error_TableNotExistWithName", getProductLocale(), param));
        }
        pAction.setParam(table, index, newTableAlias, oldAlias);
        perform(pAction, true);

        // Renaming a universe table cannot be undone
        IUndoManager undoManager = getUndoManager();
        if (undoManager != null && table.getConnectionInfo().isUniverseConnection())
        {
            if (undoManager.isOpen())
            {
                undoManager.markUndoUnitCannotBeUndone();
            }
            else
            {
                undoManager.discardFrom(null);
            }
        }
    } // modifyTableAlias


    /**
     * Applies a rename to the table at index. The table's fields, links and joins are updated to
     * match. A null alias is ignored.
     */
    void modifyTableAliasInternal(int index, String newAlias, NavigationHierarchyNodes newNavigationHierarchyNodes) throws ReportSDKException
    {
        if (newAlias == null)
        {
            return;
        }
        IDatabase database = getDatabase();

        Tables spTables = database.getTables();

        ITable spTable = spTables.getTable(index);
        String oldAlias = spTable.getAlias();

        spTable.setAlias(newAlias);

        Fields<IField> spFields = spTable.getDataFields();
        int cFields = spFields.size();
        for (int i = 0; i < cFields; i++)
        {
            IDBField spDBField = (IDBField) spFields.getField(i);
            if (spDBField != null)
                spDBField.setTableAlias(newAlias);
        }

        TableLinks spTableLinks = database.getTableLinks();
        int cLinks = spTableLinks.size();
        for (int j = 0; j < cLinks; j++)
        {
            ITableLink spTableLink = spTableLinks.getTableLink(j);

            // Aliases are matched without regard to case. Only one side of each link is renamed,
            // and the source side is checked first.
            if(spTableLink.getSourceTableAlias().equalsIgnoreCase(oldAlias))
            	spTableLink.setSourceTableAlias(newAlias);
            else if(spTableLink.getTargetTableAlias().equalsIgnoreCase(oldAlias))
            	spTableLink.setTargetTableAlias(newAlias);
        }

        TableJoins spTableJoins = database.getTableJoins();
        int cJoins = spTableJoins.size();
        for (int j = 0; j < cJoins; j++)
        {
            ITableJoin spTableJoin = spTableJoins.getTableJoin(j);

            // Same rule as for links: only one side of each join is renamed, source first.
            if(spTableJoin.getSourceTableAlias().equalsIgnoreCase(oldAlias))
            	spTableJoin.setSourceTableAlias(newAlias);
            else if(spTableJoin.getTargetTableAlias().equalsIgnoreCase(oldAlias))
            	spTableJoin.setTargetTableAlias(newAlias);
        }

        // Once the table alias is renamed, the corresponding universe hierarchy nodes are updated too
        if (newNavigationHierarchyNodes != null)
        {
            IConnection spConnection = spTable.getConnection();
            spConnection.getNavigationHierarchyNodes();
            boolean deepCopy = true;
            // Deep-copies the given nodes into the connection's own hierarchy nodes, so the
            // connection keeps the same object.
            newNavigationHierarchyNodes.copyTo(spConnection.getNavigationHierarchyNodes(), deepCopy);
        }

    } // modifyTableAliasInternal


    /**
     * Skips the action when the table has no connection info or the new info adds nothing. This
     * keeps no-op steps out of the undo history.
     */
    private void modifyTableConnectionInfo(ITable table, IConnectionInfo connectionInfo)
            throws ReportSDKException
    {
        IConnectionInfo origConnInfo = table.getConnectionInfo();
        if ((origConnInfo == null) || origConnInfo.hasContent(connectionInfo))
            return;

        SetTableConnectionInfoAction pAction = new SetTableConnectionInfoAction();
        pAction.setController(this);
        pAction.setParam(table, connectionInfo);
        perform(pAction, false);
    } //  modifyTableConnectionInfo

    /**
     * Checks the refresh right, not the modify right.
     */
    @Deprecated
    public void modifyTableConnectionInfo(String tableAlias, IConnectionInfo newConnectionInfo)
            throws ReportSDKException
    {
        // Check user rights
        checkRefreshReportRight();

        // Find table
        ITable table = findTableByAlias(tableAlias);

        modifyTableConnectionInfo(table, newConnectionInfo);

    } // modifyTableConnectionInfo

    /**
     * Replaces an existing link. Links of a metadata report cannot be changed.
     */
    public void modifyTableLink(ITableLink oldTableLink, ITableLink newTableLink) throws ReportSDKException
    {
        checkModifyReportRight();

        if (metaDataReport())
        {
            String errorString = SDKResourceManager.getString("Error_ChangeTableLinksFromMDReport", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000179", -2147213293, errorString);
        }

        String sOldAlias = oldTableLink.getSourceTableAlias();
        String tOldAlias = oldTableLink.getTargetTableAlias();

        // The old link may be stored in either direction.
        ITableLink existingLink = getTableLinkInternal(sOldAlias, tOldAlias, true);

        if (existingLink == null)
        {
            String errorString = SDKResourceManager.getString("Error_TableLinkNotFound", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000180", -2147213292, errorString);
        }

        // The old table link must match the existing one
        if (!((IClone) oldTableLink).hasContent(existingLink))
        {
            String errorString = SDKResourceManager.getString("Error_InvalidTableLink_OldLink", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000181", -2147213293, errorString);
        }

        // The aliases of the old and new table links must match each other
        String sNewAlias = newTableLink.getSourceTableAlias();
        String tNewAlias = newTableLink.getTargetTableAlias();

        // The new link must keep the old source and target aliases, in the same direction,
        // ignoring case. A reversed link is rejected even though the lookup above accepts either
        // direction.
        if (!(sOldAlias.equalsIgnoreCase(sNewAlias) && tOldAlias.equalsIgnoreCase(tNewAlias)))
        {
            String errorString = SDKResourceManager.getString("Error_InvalidTableLink_Mismatch", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000182", -2147213293, errorString);
        }

        checkValidTableLink(newTableLink);
        doModifyTableLink(oldTableLink, newTableLink);
    } // modifyTableLink
}
