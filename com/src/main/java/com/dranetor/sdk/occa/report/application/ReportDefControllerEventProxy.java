/*
 * Relays database, rowset and communication-channel events into a ReportDefController, so that the
 * report definition and its DataDefController stay consistent with the database. addListener
 * registers one instance with a document's database and rowset controllers, or with a channel, and
 * removeListener undoes this. Handlers that forward events hand them on to the controller's
 * DataDefController, while onAliasChanged rewrites field data sources in the report definition.
 * onChanging and onRemoving remove dependencies of fields that are about to disappear, and
 * onChanging also repairs table joins before a field remap is applied. All handlers share the
 * m_ReportDefController field, which must be assigned before any event arrives.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.proxy.remoteagent.CommunicationChannelEvent;
import com.dranetor.proxy.remoteagent.ICommunicationChannel;
import com.dranetor.proxy.remoteagent.ICommunicationChannelEventListener;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.FieldLinks;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFieldLink;
import com.dranetor.sdk.occa.report.data.IFieldMappingInfo;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITableJoin;
import com.dranetor.sdk.occa.report.data.TableJoin;
import com.dranetor.sdk.occa.report.data.TableJoins;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.definition.Areas;
import com.dranetor.sdk.occa.report.definition.IBlobFieldObject;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

/**
 * This class is here to monitor the changes that are occurred in RowsetController
 * and DatabaseController, it also monitors the communication channel. The changes
 * all notified by onXxxx methods.
 */
class ReportDefControllerEventProxy
    implements IDatabaseControllerEventListener, IRowsetControllerEventListener,
               ICommunicationChannelEventListener
{
    /**
     * Assigned from outside this class, because the constructor leaves it null. Only onCompleted
     * and getPreferredViewingLocale check for null; every other handler dereferences it directly,
     * so it must be set before the proxy is registered.
     */
    ReportDefController m_ReportDefController = null;

    public ReportDefControllerEventProxy()
    {
    }

    /**
     * A ReportClientDocument gives its controllers through its internal getters, and any other
     * document through the public getters. If a public getter throws, the controller it was meant
     * to return stays null, and a controller fetched before the failure is still registered.
     */
    void addListener(IReportClientDocument document)
    {
        if (document != null)
        {
            DatabaseController databaseC = null;
            RowsetController rowsetController = null;

            if (document instanceof ReportClientDocument)
            {
                databaseC =
                    ((ReportClientDocument)document).internalGetDatabaseController();

                rowsetController =
                    ((ReportClientDocument)document).internalGetRowsetController();
            }
            else
            {
                try
                {
                    databaseC = document.getDatabaseController();
                    rowsetController = document.getRowsetController();
                }
                catch (ReportSDKException ex)
                {
                    //do nothing
                }
            }

            // A controller that could not be obtained is skipped without any error, so the proxy
            // may end up registered with only one source, or with none.
            if(databaseC != null)
            {
                databaseC.addControllerEventListener(this);
            }

            if (rowsetController != null)
            {
                rowsetController.addControllerEventListener(this);
            }
        }
    }

    /**
     * Channel events arrive through onCompleted; a null channel is ignored.
     */
    void addListener(ICommunicationChannel channel)
    {
        if (channel != null)
        {
            channel.addCommunicationChannelEventListener(this);
        }

    }

    /*
     * checks to see if the datasource refers to the table with given alias.
     */
    private boolean isFromTable(String datasource, String alias)
    {
        //if the datasource is not a TableField than return false.
        if('{' != datasource.charAt(0))
        {
            return false;
        }

        // Both strings are lowercased, so the match ignores case. For the datasource "{Orders.ID}"
        // and the alias "orders", the search finds the alias at index 1 and the character at index
        // 7 is '.', so the result is true. For the alias "ord", the character at index 4 is 'e',
        // so the result is false, which means a shorter alias that is only a prefix of the real
        // table name never matches.
        String lcDatasource = datasource.toLowerCase();
        String lcAlias = alias.toLowerCase();

        //Make sure that there is no other table with this table alias as
        //prefix.
        int index = lcDatasource.indexOf(lcAlias);
        if(1 == index)
        {
            // The alias must start at position one, and the character after it must be the dot.
            if('.' != lcDatasource.charAt(lcAlias.length()+1))
            {
                return false;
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
     * Falls back to the JVM default locale when no controller is attached. The locale is used for
     * the field comparisons done while join links are updated.
     */
    private java.util.Locale getPreferredViewingLocale()
    {
        java.util.Locale locale = java.util.Locale.getDefault();
        if( m_ReportDefController != null )
        {
            locale = m_ReportDefController.getPreferredViewingLocale();
        }
        return locale;
    }

    // --------------interface  ICommunicationChannelEventListener -----------------
    public void onCompleted(CommunicationChannelEvent event)
    {
        if (null != m_ReportDefController)
        {
            if (null != event && null != event.getResultInfo())
            {
                // Events with no result info are ignored, as is every event received before a
                // controller is attached; any other result code causes no action.
                int resultCode = event.getResultInfo().getResultCode();

                // database open failure reported by the server
                if (resultCode == -2147217382)
                {
                    //force to regenerate data definition in the client
                    m_ReportDefController.getDataDefController().setDataDefModified(true);
                }

            }
        }

    }

    // --------------interface  IDatabaseControllerEventListener -----------------
    public void onAdded(DatabaseControllerEvent event)
    {
        // Passed on without any check, so m_ReportDefController must already be set.
        DataDefController dataDefController = m_ReportDefController.getDataDefController();
        dataDefController.onDBAdded(event);
    }

    public void onAdding(DatabaseControllerEvent event)
        throws ReportSDKException
    {
    }

    /**
     * Report objects are visited area by area, then section by section, then object by object, and
     * each matching data source is rewritten in place. The rewrite runs only for table-level alias
     * changes, but every alias event is still passed on to DataDefController afterwards.
     */
    public void onAliasChanged(DatabaseControllerEvent event)
    {
        // When alias is changed in table level, corresponding data fields need
        // to be modified in report definition. For example, the data source for
        // field object may be {old_alias.field}, it needs to be changed to
        // {new_name.field}
        if(event.getEventType() == DatabaseChangeType.table)
        {
            String oldAlias = event.getOldAlias();
            String newAlias = event.getNewAlias();

            Areas areas = m_ReportDefController.getReportDefinition().getAreas();

            int na = areas.size();
            for(int i=0; i<na; i++)
            {
                Sections sections = areas.getArea(i).getSections();

                int ns = sections.size();
                for(int j=0; j<ns; j++)
                {
                    ReportObjects objects = sections.getSection(j).getReportObjects();

                    int no = objects.size();
                    for(int k=0; k<no; k++)
                    {
                        IReportObject object = objects.getReportObject(k);
                        // Only field objects and blob field objects have their data source names
                        // examined; all other report objects are left unchanged.
                        if(object instanceof IFieldObject)
                        {
                            String dataSource =
                                    ((IFieldObject)object).getDataSourceName();
                            if(isFromTable(dataSource, oldAlias))
                            {
                                ((IFieldObject)object).setDataSourceName(
                                        replaceTable(dataSource,newAlias));
                            }
                        }
                        else if(object instanceof IBlobFieldObject)
                        {
                            String dataSource =
                                    ((IBlobFieldObject)object).getDataSourceName();
                            if(isFromTable(dataSource, oldAlias))
                            {
                                ((IBlobFieldObject)object).setDataSourceName(
                                        replaceTable(dataSource, newAlias));
                            }
                        }
                    }
                }
            }
        }

        // This runs after the report objects have been rewritten and for every event type,
        // including those that are not table-level changes.
        DataDefController dataDefController = m_ReportDefController.getDataDefController();
        dataDefController.onDBAliasChanged(event);
    }

    public void onBrowseValuesChanged(RowsetControllerEvent event)
    {
    }

    public void onCacheStatusChanged(RowsetControllerEvent event)
    {
        // Reads the controller's report definition field directly, so cache events received before
        // a definition exists are dropped rather than forwarded.
        if(m_ReportDefController.m_ReportDefinition != null)
        {
            DataDefController dataDefController = m_ReportDefController.getDataDefController();
            dataDefController.onCacheStatusChanged(event);
        }
    }//end of onCacheStatusChanged(RowsetControllerEvent event)

    public void onCacheStatusChanging(RowsetControllerEvent event)
    {
        if(m_ReportDefController.m_ReportDefinition != null)
        {
            DataDefController dataDefController = m_ReportDefController.getDataDefController();
            dataDefController.onCacheStatusChanging(event);
        }
    }//end of onCacheStatusChanging(RowsetControllerEvent event)

    public void onChanged(DatabaseControllerEvent event)
    {
    }

    /**
     * Acts only on data-source changes raised by a DatabaseController whose payload is a
     * FieldMappingInfos. For each mapping, a field with no target has its dependencies removed
     * from both the database and the report definition. A mapped field instead has its join links
     * re-pointed on a copy of the joins, and that copy is then compared with the live joins to
     * work out which joins to modify or remove.
     */
    public void onChanging(DatabaseControllerEvent event)
        throws ReportSDKException
    {
        // the field mapping info must impact the unattached table join

        if ((null != event) &&
                (event.getEventType() == DatabaseChangeType.dataSource) &&
                (event.getObject() instanceof FieldMappingInfos))
        {
            DatabaseController dbCtrl = null;
            if (event.getSource() instanceof DatabaseController)
            {
                dbCtrl = (DatabaseController) event.getSource();
            }

            if (null != dbCtrl)
            {
                boolean tableJoinAffected = false;
                TableJoins tempJoins = null;

                // Deep-cloned so that the mappings can be applied to tempJoins without touching
                // the live joins. When there are no joins, tempJoins stays null, the replace
                // branch is skipped, and the repair loop below never runs.
                TableJoins tableJoins = dbCtrl.getDatabase().getTableJoins();
                if (null != tableJoins && tableJoins.size() > 0)
                {
                    tempJoins = (TableJoins) tableJoins.clone(true);
                }

                FieldMappingInfos mapInfos = (FieldMappingInfos) event.getObject();
                for (int i = 0; i < mapInfos.size(); i++)
                {
                    IFieldMappingInfo mapInfo = mapInfos.getFieldMappingInfo(i);
                    String sourceFieldName = mapInfo.getSourceField();
                    String targetFieldName = mapInfo.getTargetField();

                    IField sourceField = m_ReportDefController.getDataDefController().findFieldByFormulaForm(sourceFieldName);
                    // Unmapped entries need no work here, so they only fall through to the next
                    // mapping.
                    if (mapInfo.getIsUnmapped())
                    {
                        // in this case, just recreate unattached fields
                    }
                    else if (null == targetFieldName || targetFieldName.equals(""))
                    {
                        // for remove operation, remove all database and non-database dependencies.
                        // and notify ta db to remove the join too
                        if (sourceField instanceof DBField)
                        {
                            dbCtrl.removeDependencies(sourceField);
                        }
                        m_ReportDefController.removeAllDependencies(sourceField);
                        // Dropping a field deletes whole joins from the copy, as removeDependencies
                        // did from the live list, so indices still match; tableJoinAffected is not
                        // set here.
                        updateTableJoinsWithDroppedField(tempJoins, sourceField);
                    }
                    else
                    {
                    	// for replace operation, update the table join fields as well
                        if (null != tempJoins && sourceField instanceof DBField)
                        {
                            // The target is resolved through the same DataDefController lookup as
                            // the source, and tableJoinAffected becomes true only if at least one
                            // link in the copy was actually re-pointed.
                            IField targetField = m_ReportDefController.getDataDefController().findFieldByFormulaForm(targetFieldName);
                            if (updateTableJoinsWithMappedField(tempJoins, sourceField, targetField))
                            {
                                tableJoinAffected = true;
                            }
                        }
                        // there is no action needed for dependency updating as the mapping will reference the
                        // new targetField automatically
                    }
                }
                // Only re-pointed links trigger the repair pass; drops alone never set
                // tableJoinAffected.
                if (null != tempJoins && tableJoinAffected)
                {
                    // detect changed joins
                    for (int i = tempJoins.size() - 1; i >= 0; i--)
                    {
                        // Joins are walked from last to first, so index i names the same join in
                        // tempJoins and in the live tableJoins. If removeTableJoin shortens the
                        // live list, only indices that have already been visited move.
                        boolean changed = false;
                        TableJoin tempJoin = (TableJoin) tempJoins.get(i);
                        String sAlias = tempJoin.getSourceTableAlias();
                        String tAlias = tempJoin.getTargetTableAlias();
                        Tables tables = m_ReportDefController.getDataDefController().getDatabase().getTables();
                        int index = tables.findByAlias(sAlias);
                        ITable sTable = (index >= 0) ? tables.getTable(index) : null;
                        index = tables.findByAlias(tAlias);
                        ITable tTable = (index >= 0) ? tables.getTable(index) : null;
                        // Treated as the same data source when either table cannot be found by its
                        // alias, or when the two tables' connections match; canLink then judges
                        // type compatibility with this flag.
                        boolean isSameDataSource =
                            sTable == null || tTable == null || sTable.getConnection().hasContent(tTable.getConnection());
                        ITableJoin tableJoin = tableJoins.getTableJoin(i);
                        // newJoin is a deep copy of the live join, and its links are pruned to
                        // match the problems found in the copy, so that modifyTableJoin can
                        // receive both the old join and the new one.
                        ITableJoin newJoin = (ITableJoin) tableJoin.clone(true);
                        FieldLinks tempLinks = tempJoin.getFieldLinks();
                        for (int j = tempLinks.size() - 1; j >= 0; j--)
                        {
                            // The links of the copy are read from last to first while newJoin has
                            // its links removed at the same index j. Removing links from the end
                            // keeps the lower indices of both lists aligned.
                            IFieldLink fieldLink = tempLinks.getFieldLink(j);
                            IField fromField = fieldLink.getFromField();
                            IField toField = fieldLink.getToField();
                            if (fromField instanceof IDBField && toField instanceof IDBField)
                            {
                                // For example, if {A.id} is mapped to {B.id} and a join links A.id
                                // to B.id, both ends become B.id after the remap, so the link now
                                // joins a table to itself and is dropped.
                                if (((IDBField) fromField).getTableAlias().equals(((IDBField) toField).getTableAlias()))
                                {
                                    changed = true;
                                    newJoin.getFieldLinks().remove(j);
                                }
                                else if (!DatabaseController.canLink(fromField.getType(), toField.getType(), isSameDataSource))
                                {
                                    changed = true;
                                    newJoin.getFieldLinks().remove(j);
                                }
                                else if (fromField.getFormulaForm().equals(toField.getFormulaForm()))
                                {
                                    changed = true;
                                    newJoin.getFieldLinks().remove(j);
                                }
                            }
                        }
                        // A join whose links were all pruned is removed outright; a join that lost
                        // only some links is replaced with the pruned copy; a join with no change
                        // is left alone.
                        if (newJoin.getFieldLinks().size() == 0)
                        {
                            dbCtrl.removeTableJoin(tableJoin);
                        }
                        else if (changed)
                        {
                            dbCtrl.modifyTableJoin(tableJoin, newJoin);
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-points every link in the copy whose from-field or to-field equals sourceField, comparing
     * fields in the preferred viewing locale. The from end is checked first, so a link with both
     * ends equal to sourceField has only its from end changed. Returns true if any link changed,
     * and false if any argument is null.
     */
    private boolean updateTableJoinsWithMappedField(TableJoins joins, IField sourceField, IField targetField)
    {
        if (null != joins && null != sourceField && null != targetField)
        {
            boolean isAffected = false;
            for (int i = 0; i < joins.size(); i++)
            {
                TableJoin join = (TableJoin) joins.get(i);
                FieldLinks links = join.getFieldLinks();
                for (int j = 0; j < links.size(); j++)
                {
                    IFieldLink link = links.getFieldLink(j);
                    if (DataDefinitionHelper.areEqualFields(link.getFromField(), sourceField, getPreferredViewingLocale()))
                    {
                        link.setFromField(targetField);
                        isAffected = true;
                    }
                    else if (DataDefinitionHelper.areEqualFields(link.getToField(), sourceField, getPreferredViewingLocale()))
                    {
                        link.setToField(targetField);
                        isAffected = true;
                    }
                }
            }
            return isAffected;
        }
        else
        {
            return false;
        }
    }



    /**
     * Removes from the copy every link that touches sourceField, then drops any join left with no
     * links, as DatabaseController.removeDependencies does on the live joins. Both loops run
     * backwards so removals are safe.
     */
    private boolean updateTableJoinsWithDroppedField(TableJoins joins, IField sourceField)
    {
        // Links that touch sourceField at either end are deleted. Any join left with no links is
        // then deleted, including a join that had no links to begin with. A null list or a null
        // field changes nothing and returns false.
        if (null != joins && null != sourceField)
        {
            boolean isAffected = false;
            for (int i = joins.size() - 1; i >= 0; i--)
            {
                TableJoin join = (TableJoin) joins.get(i);
                FieldLinks links = join.getFieldLinks();
                for (int j = links.size() - 1; j >= 0; j--)
                {
                    IFieldLink link = links.getFieldLink(j);
                    if (DataDefinitionHelper.areEqualFields(link.getFromField(), sourceField, getPreferredViewingLocale()) ||
                        DataDefinitionHelper.areEqualFields(link.getToField(), sourceField, getPreferredViewingLocale()))
                    {
                        links.remove(j);
                        isAffected = true;
                    }
                }
                if (links.size() == 0)
                {
                    joins.remove(i);
                }
            }
            return isAffected;
        }
        else
        {
            return false;
        }
    }

    /**
     * Passed on to DataDefController without any check.
     */
    public void onDataSourceChanged(DatabaseControllerEvent event)
    {
        DataDefController dataDefController = m_ReportDefController.getDataDefController();
        dataDefController.onDBDataSourceChanged(event);
    }

    public void onDataSourceChanging(DatabaseControllerEvent event)
    {
    }

    public void onRemoved(DatabaseControllerEvent event)
    {
    }

    /**
     * Before a table is removed, every report-definition dependency on each of its data fields is
     * cleared; removals of any other kind, and table events whose object is not an ITable, are
     * ignored here.
     */
    public void onRemoving(DatabaseControllerEvent event)
        throws ReportSDKException
    {
        DatabaseChangeType type = event.getDatabaseChangeType();

        switch(type.value())
        {
            case DatabaseChangeType._table:
            {
                Object objectToRemove = event.getObject();
                if (objectToRemove instanceof ITable)
                {
                    // it is possible that we are removing the table for a field
                    ITable table = (ITable) objectToRemove;
                    Fields fields = table.getDataFields();
                    int n = fields.size();
                    // The field count is read once before the loop, so the loop relies on
                    // removeAllDependencies leaving the table's field list unchanged.
                    for (int i = 0; i < n; i++)
                    {
                        m_ReportDefController.removeAllDependencies(fields.getField(i));
                    }
                }
                break;
            }
            default:
            {
            }
        }
    }


    //-------interface IRowsetControllerEventListener    ------------
    public void onRowsetBatchChanged(RowsetControllerEvent event)
    {
    }

    public void onRowsetChanged(RowsetControllerEvent event)
    {
    }

    public void onSearchResultChanged(RowsetControllerEvent event)
    {
    }

    public void onTotallerChanged(RowsetControllerEvent event)
    {
    }


    /**
     * Looks up the controllers in the same way addListener does, so it unregisters from the same
     * controllers that registration reached; a getter that fails here leaves that controller
     * registered.
     */
    void removeListener(IReportClientDocument document)
    {
        if (document != null)
        {
            DatabaseController databaseC = null;
            RowsetController rowsetController = null;

            if (document instanceof ReportClientDocument)
            {
                databaseC =
                    ((ReportClientDocument)document).internalGetDatabaseController();
                rowsetController =
                    ((ReportClientDocument)document).internalGetRowsetController();
            }
            else
            {
                try
                {
                    databaseC = document.getDatabaseController();
                    rowsetController = document.getRowsetController();
                }
                catch (ReportSDKException ex)
                {
                }
            }

            if(databaseC != null)
            {
                databaseC.removeControllerEventListener(this);
            }
            if (rowsetController != null)
            {
                rowsetController.removeControllerEventListener(this);
            }
        }
    }

    /**
     * A null channel is ignored.
     */
    void removeListener(ICommunicationChannel channel)
    {
        if (channel != null)
        {
            channel.removeCommunicationChannelEventListener(this);
        }
    }


    /*
     * Replace the table portion of the datasource with new alias.
     */
    private String replaceTable(String datasource, String alias)
    {
        // Keeps everything from the first '.' onward, including the closing brace. For example,
        // "{Cust.Name}" with the alias "Client" becomes "{Client.Name}". Case is kept as written,
        // because isFromTable only lowercases its own copies.
        String newDataSource =
            '{' +
            alias +
            datasource.substring(datasource.indexOf('.'));

        return newDataSource;
    }
}//the end of class ReportDefControllerEventProxy
