package com.dranetor.sdk.occa.report.application;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.sdk.occa.report.data.Connection;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IProcedure;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITableJoin;
import com.dranetor.sdk.occa.report.data.ITableLink;
import com.dranetor.sdk.occa.report.data.NavigationHierarchyNodes;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.TableJoins;
import com.dranetor.sdk.occa.report.data.TableLinks;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.undomanager.IUndoManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DatabaseController extends ActionControllerBase
{
    private ConnectionInfos m_InplaceSubreportConnectionInfos = null;
    private ConnectionInfos m_MetaDataSubConnectionInfos = null;
    private ConnectionInfos m_OlapConnectionInfos = null;

    private IReportDocument m_ReportDocument = null;

    /** @deprecated*/
    void modifyTableLinkInternal(int index, ITableLink newTableLink)
    {
        TableLinks tableLinks = this.getDatabase().getTableLinks();
        if (index >= 0 && index < tableLinks.size())
        {
            ITableLink oldTableLink = (ITableLink) tableLinks.get(index);
            ((IClone) newTableLink).copyTo(oldTableLink, true);
        }
        else
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001659");
        }
    }

    public void modifyTableJoin(ITableJoin oldTableJoin, ITableJoin newTableJoin) throws ReportSDKException
    {
        checkModifyReportRight();
        if (this.metaDataReport())
        {
            String errorString = SDKResourceManager.getString("Error_ChangeTableLinksFromMDReport", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000183", -2147213293, errorString);
        }
        String sOldAlias = oldTableJoin.getSourceTableAlias();
        String tOldAlias = oldTableJoin.getTargetTableAlias();
        ITableJoin existingJoin = this.getTableJoinInternal(sOldAlias, tOldAlias, true);
        if (null == existingJoin)
        {
            String errorString = SDKResourceManager.getString("Error_TableLinkNotFound", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000184", -2147213292, errorString);
        }
        // The caller's old join must match what is stored, so an edit made against out-of-date
        // state is refused.
        if (!oldTableJoin.hasContent(existingJoin))
        {
            String errorString = SDKResourceManager.getString("Error_InvalidTableLink_OldLink", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000185", -2147213293, errorString);
        }
        String sNewAlias = newTableJoin.getSourceTableAlias();
        String tNewAlias = newTableJoin.getTargetTableAlias();
        // A join may change only its content, not its endpoints; aliases are compared
        // case-insensitively.
        if (!sOldAlias.equalsIgnoreCase(sNewAlias)
                || !tOldAlias.equalsIgnoreCase(tNewAlias))
        {
            String errorString = SDKResourceManager.getString("Error_InvalidTableLink_Mismatch", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000186", -2147213293, errorString);
        }
        // checks for semantics of tableLink.
        checkValidTableJoin(newTableJoin);
        doModifyTableJoin(oldTableJoin, newTableJoin);
    }

    void modifyTableJoinInternal(int index, ITableJoin newTableJoin)
    {
        TableJoins tableJoins = this.getDatabase().getTableJoins();
        if (index >= 0 && index < tableJoins.size())
        {
            ITableJoin oldTableJoin = tableJoins.get(index);
            // Copies into the stored object in place, so references to it stay valid, then syncs
            // it.
            newTableJoin.copyTo(oldTableJoin, true);
            syncTableJoin(oldTableJoin);
        }
        else
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001660");
        }
    }
    void perform(BaseRequestAction requestAction, boolean bSync) throws ReportSDKException
    {
        // bSync maps to neverBuffered: true forces the action out at once instead of letting it
        // wait in a buffer.
        requestAction.setRemoteAgent(this.getRemoteAgent());
        requestAction.setReportClientDocument(this.m_ReportClientDocument);
        requestAction.setNeverBuffered(bSync);
        requestAction.perform(this.getUndoManager());
    }

    public void removeTable(String tableAlias) throws ReportSDKException
    {
        checkModifyReportRight();
        // The index is taken before links and joins are removed; that is safe because those
        // removals change only the link and join collections, never the tables.
        int index = this.findTableIndexByAlias(tableAlias); // throw if table not found.

        // need to sync table data fields table alias.
        IDatabase database = this.getDatabase();
        ITable table = database.getTables().get(index);
        // Realigns each DBField's table alias with the table's current alias before the links and
        // joins are matched by alias below.
        syncFieldTableAlias(table);

        if (isMetaDataTable(table ))
        {
            String errorString = SDKResourceManager.getString("Error_RemoveBusinessElement", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000187", -2147213288, errorString);
        }
        IRemoteAgent agent = this.getRemoteAgent();
        int nLevel = agent.getTransactionLevel();

        IUndoManager undoManager = this.getUndoManager();

        boolean success = true;

        // A transaction is opened only when none is already active, so a call made inside an outer
        // transaction joins it rather than ending it early.
        if (nLevel == 0)
        {
            agent.beginTransaction();
        }
        if (undoManager != null)
        {

            // A single undo unit wraps the link, join and table removals so that one undo restores
            // them all, and it is opened only after the transaction so that the two close in
            // reverse order.
            undoManager.beginUndoUnit(StringUtil.EMPTY_STRING);
        }
        try
        {
            // remove all table links involving it.
            TableLinks links = database.getTableLinks();
            // Walks from the end because each removal shrinks the collection, so lower indexes
            // still point at entries not yet visited.
            for (int i = links.size()-1; i >=0 ; i--)
            {
                ITableLink link = links.getTableLink(i);
                if(tableAlias.equalsIgnoreCase(link.getSourceTableAlias())||
                        tableAlias.equalsIgnoreCase(link.getTargetTableAlias())){
                    this.removeTableLink(link);
                }
            }
            // remove all table joins involving it.
            TableJoins joins = database.getTableJoins();
            for (int i = joins.size()-1; i >=0 ; i--)
            {
                ITableJoin join = joins.getTableJoin(i);
                if(tableAlias.equalsIgnoreCase(join.getSourceTableAlias())||
                        tableAlias.equalsIgnoreCase(join.getTargetTableAlias())){
                    this.removeTableJoin(join);
                }
            }
            RemoveTableAction pAction = new RemoveTableAction();
            pAction.setController(this);
            pAction.setParam(index);
            // Performed with neverBuffered true, while the link and join removals before it use
            // false.
            this.perform(pAction, true);
        }
        catch (ReportSDKException ex)
        {
            success = false;
            throw ex;
        }
        finally
        {
            if (undoManager != null)
            {
                // Passing false on a ReportSDKException marks the undo unit as failed; the
                // exception is still rethrown after cleanup.
                undoManager.endUndoUnit(success);
            }
            if (nLevel == 0)
            {
                agent.endTransaction();
            }
        }
    }
    private void syncFieldTableAlias(ITable table)
    {
        if(null == table)
            return;
        Fields<IField> dbFields = table.getDataFields();
        for (IField dbField : dbFields)
        {
            if(dbField instanceof DBField){
                ((DBField) dbField).setTableAlias(table.getAlias());
            }
        }
    }
    void removeTableInternal(int index, NavigationHierarchyNodes newNavigationHierarchyNodes) throws ReportSDKException
    {
        Tables tables = this.getDatabase().getTables();
        ITable table = tables.remove(index);

        IConnection connection = table.getConnection();
        connection.getTables().remove(table);
        // if no more table uses the same connection, we can remove the connection.
        if (!this.isConnectionInUse(connection))
        {
            this.getDatabase().getConnections().removeConnection(connection);
        }
        else if(newNavigationHierarchyNodes!=null)
        {
            boolean deepCopy = true;
            newNavigationHierarchyNodes.copyTo(connection.getNavigationHierarchyNodes(), deepCopy);
        }
        if (table instanceof IProcedure)
        {
            //need to get params names here, as objects removed from the procedure by delete.
            Collection<IParameterField> params = new HashSet<IParameterField>();
            // Copied out first because the parameter objects are taken from the procedure as part
            // of its removal.
            params.addAll(((IProcedure)table).getParameters());
            // no sense doing all of this if no params.
            if (params.size() > 0)
            {
                //build up collection of paramfields in remaining procedures
                Fields<IParameterField> procedureParameters = new Fields<IParameterField>();
                int nTables = tables.size();
                for (int i = 0; i < nTables; i++)
                {
                    if (tables.get(i) instanceof IProcedure )
                    {
                        IProcedure procedure = (IProcedure) tables.get(i);
                        procedureParameters.addAll(procedure.getParameters());
                    }
                }
                Locale locale = getPreferredViewingLocale();
                //params of the deleted table whose formula name is still found in remaining procedures are dropped from the collection.
                Iterator<IParameterField> iterator = params.iterator();
                while (iterator.hasNext())
                {
                    IParameterField field = iterator.next();
                    // A parameter is still needed if any remaining procedure has one with the same
                    // formula name; those are dropped and only the rest become report parameters.
                    int foundIndex = procedureParameters.find(field.getFormulaForm(), FieldDisplayNameType.formulaName, locale);
                    if (foundIndex >= 0)
                    {
                        iterator.remove();
                    }
                }
            }
            // if some params where removed with the procedure, convert them back to report params
            Fields<IParameterField> reportParams
                    = this.m_ReportClientDocument.getDataDefController().getParameterFieldController().getDataDefinition().getParameterFields();
            // Runs even when no parameters were found; an empty set is then passed on.
            Collection<IParameterField> paramsToConvert = parameterFieldsWithNamesMatchingReport(params, reportParams);
            ParameterFieldController paramFldCtlr =
                    m_ReportClientDocument.getDataDefController().getParameterFieldController();
            paramFldCtlr.convertToReportParameters(paramsToConvert);
        }
    }
    // report params keep their original name in the "OriginalName" attribute;
    // the returned clones are renamed to the report param's current name.
    private static Collection<IParameterField> parameterFieldsWithNamesMatchingReport(Collection<IParameterField> params, Fields<IParameterField> reportParams)
    {
        Collection <IParameterField> retParams = new HashSet<IParameterField>();
        if(params.size() > 0){
            Map<String , String> mapNames = new HashMap<String, String>();
            for (IParameterField pf : reportParams)
            {
                if (pf instanceof ParameterField)
                {
                    String newName = pf.getName();
                    PropertyBag attrs = ((ParameterField) pf).getAttributes();
                    if(attrs != null){
                        String origName = attrs.getStringValue("OriginalName");
                        if(origName != null){
                            mapNames.put(origName, newName);
                        }
                    }
                }
            }
            for (final IParameterField pf : params)
            {
                // Works on clones so the removed procedure's fields are never renamed. A field
                // with no matching original name keeps its name.
                IParameterField pfClone = (IParameterField) pf.clone(true);
                String origName = pf.getName();
                String newName = mapNames.get(origName);
                if(newName != null){
                    pfClone.setName(newName);
                }
                retParams.add(pfClone);
            }
        }
        return retParams;
    }
    private boolean isConnectionInUse(IConnection connection)
    {
        Tables tables = this.getDatabase().getTables();
        for (int i = 0; i < tables.size(); i++)
        {
            ITable table = tables.getTable(i);
            Connection conn = (Connection) table.getConnection();
            // Every table's connection must be a Connection, or the cast throws. A match needs
            // equal name and description plus a strict isMatch.
            if (conn.getName().equals(connection.getName())
                    && conn.getDescription().equals(connection.getDescription())
                    && conn.isMatch(connection, true))
            {
                return true;
            }
        }
        return false;
    }
    public void removeTableLink(ITableLink tableLink) throws ReportSDKException
    {
        checkModifyReportRight();
        if (this.metaDataReport())
        {
            String errorString = SDKResourceManager.getString("Error_RemoveTableLinksFromMDReport", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000188", -2147213293, errorString);
        }
        String sAlias = tableLink.getSourceTableAlias();
        String tAlias = tableLink.getTargetTableAlias();
        ITableLink existingLink = this.getTableLinkInternal(sAlias, tAlias, true);
        if (null == existingLink)
        {
            String errorString = SDKResourceManager.getString("Error_TableLinkNotFound", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000189", -2147213292, errorString);
        }
        RemoveTableLinkAction pAction = new RemoveTableLinkAction();
        pAction.setController(this);
        // The alias lookup only shows that some link joins these aliases; the index is looked up
        // for the passed object itself and must be found, or the call fails.
        int index= this.getDatabase().getTableLinks().findIndexOf(tableLink);
        if(index < 0)
            throw new ReportSDKIllegalArgumentException("CRSDK00001661");
        pAction.setParam(index);
        this.perform(pAction, false);
    }
    /** @deprecated */
    void removeTableLinkInternal(int index)
    {
        TableLinks tableLinks = this.getDatabase().getTableLinks();
        tableLinks.remove(index);
    }
    public void removeTableJoin(ITableJoin tableJoin) throws ReportSDKException
    {
        checkModifyReportRight();
        if (this.metaDataReport())
        {
            String errorString = SDKResourceManager.getString("Error_RemoveTableLinksFromMDReport", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000190", -2147213293, errorString);
        }
        String sAlias = tableJoin.getSourceTableAlias();
        String tAlias = tableJoin.getTargetTableAlias();
        ITableJoin existingJoin = this.getTableJoinInternal(sAlias, tAlias, true);
        if (null == existingJoin)
        {
            String errorString = SDKResourceManager.getString("Error_TableLinkNotFound", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000191", -2147213292, errorString);
        }
        RemoveTableJoinAction pAction = new RemoveTableJoinAction();
        pAction.setController(this);
        // As with links, the passed join object itself must be in the joins collection.
        int index= this.getDatabase().getTableJoins().findIndexOf(tableJoin);
        if(index < 0)
            throw new ReportSDKIllegalArgumentException("CRSDK00001662");
        pAction.setParam(index);
        this.perform(pAction, false);
    }
    void removeTableJoinInternal(int index)
    {
        TableJoins tableJoins = this.getDatabase().getTableJoins();
        tableJoins.remove(index);
    }
    void resetData()
    {
        // With these null, setConnectionInfo skips the inplace subreport, metadata subreport and
        // OLAP passes.
        m_InplaceSubreportConnectionInfos = null;
        m_MetaDataSubConnectionInfos = null;
        m_OlapConnectionInfos = null;
    }
    public void setConnectionInfos(ConnectionInfos connectionInfos) throws ReportSDKException
    {
        // The refresh right is checked before the null checks, so a caller without it fails even
        // with null input.
        checkRefreshReportRight();
        if (connectionInfos == null)
            return;

        // Without a report document, the whole call does nothing.
        if (this.m_ReportDocument == null)
            return;

        int count = connectionInfos.size();
        for (int i = 0; i < count; i++)
        {
            IConnectionInfo newInfo = connectionInfos.getConnectionInfo(i);
            setConnectionInfo(newInfo);
        }
    }
    private void setConnectionInfo(IConnectionInfo newInfo) throws ReportSDKException
    {
        //
        // Set fSent = true if ConnectionInfo is sent to Report Server at leaset once.
        // This flag is used to reduce number of synchronize communications with the server and improve performance.
        //--------------------------------------------------------------------------------------------------------------------
        boolean fSent = false;

        String username = newInfo.getUserName();
        String password = newInfo.getPassword();
        // since the default for non SSO connections may be 'false' rather than non existent
        // we are going to ensure SSO Enabled is always set.
        boolean ssoEnabled = false;
        PropertyBag connAttr = newInfo.getAttributes();
        String ssoToken = null;

        // An SSO token is read only when "SSO Enabled" is present; a token without that key is
        // ignored. The attribute bag must not be null.
        if(connAttr.containsKey("SSO Enabled"))
        {
            ssoEnabled = connAttr.getBooleanValue("SSO Enabled");

            if(connAttr.containsKey("SSO_TOKEN"))
            {
                ssoToken = connAttr.getStringValue("SSO_TOKEN");
            }
        }
        String logonToken = null;
        if(connAttr.containsKey("Logon Token"))
        {
            logonToken = connAttr.getStringValue("Logon Token");
        }

        String varValues = null;
        // if this ConnectionInfo has SapVariableValues proprability we need to set and propagate those values
        if( connAttr.containsKey("SapVariableValues") ){
            varValues = connAttr.getStringValue("SapVariableValues");
        }

        String ebisConnectionID= "";
        if(connAttr.containsKey("EBIS Connection ID"))
        {
            ebisConnectionID = connAttr.getStringValue("EBIS Connection ID");
        }


        // Updates all tables in Main Report
        List<ITable> tables = getMatchingTables(newInfo);
        for (final ITable table : tables)
        {
            IConnectionInfo oldInfo = table.getConnectionInfo();
            // if same then do nothing.
            if (!newInfo.hasContent(oldInfo))
            {
                // changes content of old info
                IConnectionInfo theNewInfo = (IConnectionInfo) oldInfo.clone(true);
                theNewInfo.setUserName(username);
                theNewInfo.setPassword(password);
                //also set the SSO Enabled property from the new connection info.
                theNewInfo.getAttributes().putBooleanValue("SSO Enabled", ssoEnabled);
                if (ssoToken != null)
                {
                    theNewInfo.getAttributes().putStringValue("SSO_TOKEN", ssoToken);
                }
                // store the new token within the attributes.
                if(logonToken != null)
                {
                    theNewInfo.getAttributes().putStringValue("Logon Token", logonToken);
                }
                // store the new SapVariableValues Attribute in our content
                if( varValues != null ){
                    theNewInfo.getAttributes().putStringValue("SapVariableValues", varValues);
                }
                if(ebisConnectionID != null)
                {
                    theNewInfo.getAttributes().putStringValue("EBIS Connection ID", ebisConnectionID);
                }
                theNewInfo.setUseParameterDefaultValues(newInfo.getUseParameterDefaultValues());

                SetTableConnectionInfoAction pAction = new SetTableConnectionInfoAction();
                pAction.setController(this);

                pAction.setParam(table, theNewInfo);
                this.perform(pAction, fSent);
            }
            // Set whenever a table matches, even if its content was already equal and no action
            // was sent.
            fSent = true;
        }

        // Updates inplace subreports
        fSent = modifyConnectionInfo(fSent, m_InplaceSubreportConnectionInfos, newInfo);

        // Updates connectioninfos in tables of metadata subreport.
        fSent = modifyConnectionInfo(fSent, m_MetaDataSubConnectionInfos, newInfo);

        fSent = modifyConnectionInfo(fSent, m_OlapConnectionInfos, newInfo);

        boolean hasSubreport = (this.getOptions() & 2) != 0;

        // If Main Report or all subreports don't reference this connectioninfo, we also
        // need to send the connectinfo to server to keep it in memory in case they would
        // reference it later.
        if (!fSent || hasSubreport || metaDataReport() || olapReport())
        {
            UpdateConnectionInfoAction pAction = new UpdateConnectionInfoAction();
            pAction.setController(this);

            pAction.setParam(null, newInfo);
            this.perform(pAction, false);
        }
    }
    private List<ITable> getMatchingTables(IConnectionInfo newInfo)
    {
        List<ITable> list = new ArrayList<ITable>();
        IDatabase database = this.getDatabase();
        if(database != null){
            Tables tables = database.getTables();
            if(tables != null){
                for (int j = 0; j < tables.size(); j++)
                {
                    ITable table = tables.getTable(j);
                    // Search only Tables Collection of main reports
                    IConnectionInfo oldInfo = table.getConnectionInfo();
                    // deal with the connection info based on our known connection info for the table
                    if (newInfo.isMatch(oldInfo, false))
                    {
                        list.add(table);
                    }
                }
            }
        }
        return list;

    }
    private boolean modifyConnectionInfo(boolean fSent, ConnectionInfos existingConnInfos, IConnectionInfo newConnInfo) throws ReportSDKException
    {
        // A null cache or info leaves fSent as it was, so that pass sends nothing.
        if (existingConnInfos == null || newConnInfo == null)
            return fSent;

        for (int j = 0; j < existingConnInfos.size(); j++)
        {
            IConnectionInfo oldInfo = existingConnInfos.getConnectionInfo(j);
            if (newConnInfo.isMatch(oldInfo, true))
            {
                if (!newConnInfo.hasContent(oldInfo))
                {
                    UpdateConnectionInfoAction pAction = new UpdateConnectionInfoAction();
                    pAction.setController(this);
                    pAction.setParam(oldInfo, newConnInfo);
                    this.perform(pAction, fSent);
                }
                fSent = true;
            }
        }
        return fSent;
    }
    public void updateServerInfo(ITable oldTable, PropertyBag newConnProperties)
            throws ReportSDKException
    {
        // store old info in new info.
        IConnectionInfo newInfo = (IConnectionInfo) oldTable.getConnection().getConnectionInfo().clone(true);
        boolean bagHasChanged = updateConnectionAttributes(newConnProperties, newInfo);
        // if the bag has changed we need to send the ConnectionInfo back down
        if (bagHasChanged)
        {
            SetTableConnectionInfoAction pAction = new SetTableConnectionInfoAction();
            pAction.setController(this);
            pAction.setParam(oldTable, newInfo);
            this.perform(pAction, false);
        }
        // The connection name action is sent whenever the key is present, whether or not the
        // attributes changed.
        if (newConnProperties.containsKey("Connection Unique Name"))
        {
            // if the unique generated name has changed from the one stored in our 'PropertyBag',
            // we need to know about this.
            SetTableConnectionNameAction pAction = new SetTableConnectionNameAction();
            pAction.setController(this);
            pAction.setParam(
                    oldTable,
                    newConnProperties.getStringValue("Connection Unique Name"));
            this.perform(pAction, false);
        }
    }

    static boolean updateConnectionAttributes(PropertyBag newConnProperties, IConnectionInfo newInfo)
    {
        PropertyBag newInfoAttrs = newInfo.getAttributes();
        boolean bagHasChanged = false;
        if (newInfoAttrs != null)
        {
            // if anything (other than the QE logon properties) has changed within the SSO Properties Bag, lets sync it back to the Connection Info
            bagHasChanged |= updateConnectionAttributes(newInfoAttrs, newConnProperties, newInfo);
            // see "QE_LogonProperties"
            PropertyBag newQElogon = null;
            // The nested logon bag is updated only when it is present and non-null.
            if(newInfoAttrs.containsKey("QE_LogonProperties"))
            {
                newQElogon = (PropertyBag)newInfoAttrs.get("QE_LogonProperties");
            }
            if (newQElogon != null)
            {
                bagHasChanged |= updateConnectionAttributes(newQElogon, newConnProperties, newInfo);
            }
        }
        return bagHasChanged;
    }

}
