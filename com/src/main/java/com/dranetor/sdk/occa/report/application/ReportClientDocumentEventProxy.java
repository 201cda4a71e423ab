/*
 * Routes notifications from the remote agent, the communication channel and the database, data
 * definition, report definition, rowset, custom function and print-output controllers to the
 * ReportClientDocument held in m_ReportDocument. Most handlers check that the document is set,
 * call its matching change hook (onDatabaseChange, onDataDefinitionChange,
 * onReportDefinitionChange, onCustomFunctionChange) and then raise an added, changed or removed
 * event built by ClientDocumentEventHelper. Some handlers also refresh the document, keep its list
 * of subreport names in step, or ask the report definition controller to update text objects. Many
 * "-ing" notifications and all but two rowset notifications are empty.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.CommunicationChannelEvent;
import com.dranetor.proxy.remoteagent.ICommunicationChannelEventListener;
import com.dranetor.proxy.remoteagent.IRemoteAgentEventListener;
import com.dranetor.proxy.remoteagent.RemoteAgentEvent;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.GroupNameField;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * @hidden
 *
 *         The ReportClientDocumentEventProxy class implements all the event
 *         listeners that the ReportClientDocument need to catch, so that all
 *         these event inputs can be "re-routed" to their corresponding handling
 *         methods in ReportClientDocument.
 */

class ReportClientDocumentEventProxy implements ICommunicationChannelEventListener, IRemoteAgentEventListener,
        IDatabaseControllerEventListener, IDataDefControllerEventListener, IReportDefControllerEventListener,
        IRowsetControllerEventListener, ICustomFunctionControllerEventListener, IPrintOutputControllerEventListener {
    /**
     * The document that receives every forwarded call. The constructor leaves it null, and each
     * handler guarded by a null check ignores its event until this field is assigned.
     */
    ReportClientDocument m_ReportDocument = null;

    /**
     * Constructor
     */
    public ReportClientDocumentEventProxy() {
    }

    /**
     * onActionsFlushed event
     */
    public void onActionsFlushed(RemoteAgentEvent event) {
        // flush
        if (m_ReportDocument != null) {
            // The flush notification is passed on unchanged; the matching onActionsFlushing
            // notification is ignored.
            m_ReportDocument.remoteAgent_OnActionsFlushed(event);
        }
    }

    /**
     * onActionsFlushing event
     */
    public void onActionsFlushing(RemoteAgentEvent event) {
    }

    /**
     * onAdded event
     */
    public void onAdded(DatabaseControllerEvent event) {
        // add
        if (m_ReportDocument != null) {
            // The document's database hook runs before listeners hear of the addition, and the
            // added event is built from the incoming controller event.
            m_ReportDocument.onDatabaseChange();

            m_ReportDocument.fireOnAdded(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));
        }
    }

    /**
     * onAdded event
     */
    public void onAdded(DataDefControllerEvent event) {
        // add
        if (m_ReportDocument != null) {
            m_ReportDocument.onDataDefinitionChange();
            // Same order as the database case: data definition hook first, then the added event.
            m_ReportDocument.fireOnAdded(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));
        }
    }

    /**
     * onAdded event
     */
    public void onAdded(ReportDefControllerEvent event) {
        // add
        if (m_ReportDocument != null) {
            // When the added object is a subreport, its name is appended to the document's
            // subreport name list unless already there, so the list holds no duplicates. For
            // example, with the list holding A, adding B gives A and B, while adding A again
            // leaves it unchanged. A null list, a missing key or a non-subreport object skips this
            // step.
            Object bag = event.getObject();
            if (bag instanceof PropertyBag && ((PropertyBag) bag).containsKey("InsDelGeneric_Object")) {
                Object sub = ((PropertyBag) bag).get("InsDelGeneric_Object");
                if (sub instanceof ISubreportObject) {
                    String subName = ((ISubreportObject) sub).getSubreportName();
                    IStrings subNames = m_ReportDocument.getNamesOfSubreports();
                    if (subNames != null) {
                        if (subNames.indexOf(subName) < 0) {
                            subNames.add(subName);
                        }
                    }
                }
            }
            // The name list is brought up to date before the definition hook and the added event,
            // so listeners reading the list see the new subreport.
            m_ReportDocument.onReportDefinitionChange();

            m_ReportDocument.fireOnAdded(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));
        }
    }

    /**
     * onAdded event
     */
    public void onAdded(CustomFunctionControllerEvent event) {
        // add
        if (m_ReportDocument != null) {
            // Custom function additions follow the same hook-then-event order.
            m_ReportDocument.onCustomFunctionChange();
            m_ReportDocument.fireOnAdded(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));
        }
    }

    public void onAdding(DatabaseControllerEvent event) throws ReportSDKException {
    }

    public void onAdding(DataDefControllerEvent event) throws ReportSDKException {
    }

    public void onAdding(ReportDefControllerEvent event) {
        // Unlike the other onAdding handlers, which do nothing, this one calls the report
        // definition hook before the change is applied as well as after.
        if (m_ReportDocument != null)
            m_ReportDocument.onReportDefinitionChange();
    }

    public void onAdding(CustomFunctionControllerEvent event) {
    }

    /**
     * onAliasChanged event
     */
    public void onAliasChanged(DatabaseControllerEvent event) throws ReportSDKException {
        // An alias change runs the database hook, fires a changed event, and only then refreshes
        // the whole report document.
        if (m_ReportDocument != null) {
            m_ReportDocument.onDatabaseChange();
            m_ReportDocument.fireOnChanged(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));

            m_ReportDocument.refreshReportDocument();
        }
    }

    public void onBrowseValuesChanged(RowsetControllerEvent event) {
    }

    public void onCacheStatusChanged(RowsetControllerEvent event) {
        // Passes the change type and group path taken from the event; the document decides what to
        // do with them.
        if (m_ReportDocument != null)
            m_ReportDocument.rowset_OnCacheStatusChanged(event.getCacheStatusChangedType(), event.getGroupPath());
    }

    public void onCacheStatusChanging(RowsetControllerEvent event) {
        // Same forwarding as the changed case, but for the notice sent before the cache status
        // changes.
        if (m_ReportDocument != null)
            m_ReportDocument.rowset_OnCacheStatusChanging(event.getCacheStatusChangedType(), event.getGroupPath());
    }

    public void onChanged(CustomFunctionControllerEvent event) throws ReportSDKException {
        if (m_ReportDocument != null) {
            // Here the changed event fires before the custom function hook, the reverse of the add
            // and remove handlers.
            m_ReportDocument.fireOnChanged(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));

            // Only a rename triggers a full refresh; other custom function changes stop after the
            // hook.
            m_ReportDocument.onCustomFunctionChange();

            // if function is renamed,
            // refresh report document
            if (event.getCustomFunctionChangeType() == CustomFunctionChangeType.rename)
                m_ReportDocument.refreshReportDocument();
        }
    }

    public void onChanged(DatabaseControllerEvent event) throws ReportSDKException {
        if (m_ReportDocument != null) {
            // The database hook runs first for every database change.
            m_ReportDocument.onDatabaseChange();
            // when connection info is changed,
            // reset the db info
            if (event.getDatabaseChangeType() == DatabaseChangeType.connectionInfo
                    && event.getObject() instanceof IDatabase) {
                // For a connection-info change whose object is an IDatabase, the document's
                // database object model is updated before listeners are told; any other type or
                // object skips this.
                m_ReportDocument.updateDatabaseObjectModel((IDatabase) event.getObject());
            }

            // Listeners are notified after the object model update, so they see the new connection
            // info.
            m_ReportDocument.fireOnChanged(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));
        }
    }

    public void onChanged(DataDefControllerEvent event) throws ReportSDKException {
        if (m_ReportDocument != null) {
            // The data definition hook runs for every change type before any event is raised.
            m_ReportDocument.onDataDefinitionChange();
            // Changes other than field name and group condition field raise exactly one changed
            // event and no refresh. The other two raise a generic event, refresh the document,
            // then update text objects that show the changed name.
            if (event.getDataDefChangeType() != DataDefChangeType.groupConditionField
                    && event.getDataDefChangeType() != DataDefChangeType.fieldName) {
                // The event index is passed as a string. For example, a groupIdentifier change at
                // index 2 fires a groupProperty event carrying "2"; a groupCondition change is
                // reported as reportDefinition, not group.
                if (event.getDataDefChangeType() == DataDefChangeType.groupIdentifier)
                    m_ReportDocument.fireOnChanged(new AdvancedClientDocumentEvent(m_ReportDocument, ClientDocumentChangeType.groupProperty, Integer.toString(event.getIndex()), null, null));
                else if (event.getDataDefChangeType() == DataDefChangeType.groupCondition)
                    m_ReportDocument.fireOnChanged(new AdvancedClientDocumentEvent(m_ReportDocument, ClientDocumentChangeType.reportDefinition, Integer.toString(event.getIndex()), null, null));
                else if (event.getDataDefChangeType() == DataDefChangeType.group)
                    m_ReportDocument.fireOnChanged(new AdvancedClientDocumentEvent(m_ReportDocument, ClientDocumentChangeType.group, Integer.toString(event.getIndex()), null, null));
                else if (event.getDataDefChangeType() == DataDefChangeType.recordSort)
                    m_ReportDocument.fireOnChanged(new AdvancedClientDocumentEvent(m_ReportDocument, ClientDocumentChangeType.recordSort, Integer.toString(event.getIndex()), null, null));
                else
                    m_ReportDocument.fireOnChanged(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));
            } else {
                // The generic event is fired before the refresh, and the text object update comes
                // after the refresh.
                m_ReportDocument.fireOnChanged(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));

                // refresh report document when group / sort field name is
                // changed
                m_ReportDocument.refreshReportDocument();

                if (event.getDataDefChangeType() == DataDefChangeType.fieldName) {
                    // For a field name change the event object must be a PropertyBag; any other
                    // type throws ClassCastException at this cast.
                    PropertyBag eventBag = (PropertyBag) event.getObject();
                    String objectName = ClientDocumentEventHelper.getObjectName(eventBag);
                    m_ReportDocument.getReportDefController().notifyTextObjectChangedOnFieldName(objectName);
                } else if (event.getDataDefChangeType() == DataDefChangeType.groupConditionField) {
                    // The event's group supplies only its index; the group is read again from the
                    // current data definition at that index, so the formula form reflects the
                    // definition as it now stands.
                    IGroup group = (IGroup) event.getObject();
                    IGroup newGroup = m_ReportDocument.getDataDefController().getDataDefinition().getGroups().getGroup(group.getGroupIndex());
                    GroupNameField groupName = new GroupNameField();
                    groupName.setGroup(newGroup);
                    // The group name field's formula form is the name given to the text object
                    // update.
                    m_ReportDocument.getReportDefController().notifyTextObjectChangedOnFieldName(groupName.getFormulaForm());
                }
            }
        }
    }

    public void onChanged(ReportDefControllerEvent event) throws ReportSDKException {
        if (m_ReportDocument != null) {
            // Every report definition change runs the hook and fires one generic changed event
            // before the type-specific steps below.
            m_ReportDocument.onReportDefinitionChange();
            m_ReportDocument.fireOnChanged(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));

            // A definition change refreshes the document and then fires a second changed event of
            // type reportDefinition with no index or name, so listeners receive two changed events
            // for it.
            if (event.getReportDefChangeType() == ReportDefChangeType.definition) {
                // refresh report document when the definition is changed
                m_ReportDocument.refreshReportDocument();
                m_ReportDocument.fireOnChanged(new AdvancedClientDocumentEvent(m_ReportDocument, ClientDocumentChangeType.reportDefinition, null, null, null));
            }

            // A second changed event is fired only when all of these hold: the object is a
            // PropertyBag, it has a new object under ModifyGeneric_NewObject, that object is a
            // subreport, and its subrptEvent flag is present and true. Any failed check means no
            // extra event.
            if (event.getReportDefChangeType() == ReportDefChangeType.reportObject) {
                PropertyBag prop = null;
                if (event.getObject() instanceof PropertyBag)
                    prop = (PropertyBag) event.getObject();
                if (prop != null && prop.containsKey("ModifyGeneric_NewObject")) {
                    Object rptObj = prop.get("ModifyGeneric_NewObject");
                    if (rptObj instanceof ISubreportObject) {
                        if (prop.containsKey("subrptEvent")) {
                            boolean bFireEvent = prop.getBooleanValue("subrptEvent");
                            if (bFireEvent) {
                                // The extra event carries the subreport's old name as its last
                                // argument, taken from ModifyGeneric_OldName.
                                String subRptName = prop.getStringValue("ModifyGeneric_OldName");
                                m_ReportDocument.fireOnChanged(new AdvancedClientDocumentEvent(m_ReportDocument, ClientDocumentChangeType.reportDefinition, null, null, subRptName));
                            }
                        }
                    }
                }
            }
        }
    }

    public void onChanging(CustomFunctionControllerEvent event) {
    }

    public void onChanging(DatabaseControllerEvent event) throws ReportSDKException {
    }

    public void onChanging(DataDefControllerEvent event) throws ReportSDKException {
    }

    public void onChanging(ReportDefControllerEvent event) {
        // Report definition changes call the hook before the change as well as after.
        if (m_ReportDocument != null)
            m_ReportDocument.onReportDefinitionChange();
    }

    public void onMoving(ReportDefControllerEvent event) {
    }

    /**
     * A move runs the report definition hook and then fires a changed event rather than an added
     * or removed one.
     */
    public void onMoved(ReportDefControllerEvent event) {
        if (m_ReportDocument != null) {
            m_ReportDocument.onReportDefinitionChange();
            // The event is built by createEventForMove instead of createEvent.
            m_ReportDocument.fireOnChanged(ClientDocumentEventHelper.createEventForMove(m_ReportDocument, "", event));
        }
    }

    public void onCompleted(CommunicationChannelEvent event) {
    }

    public void onDataSourceChanged(DatabaseControllerEvent event) throws ReportSDKException {
        // Verification runs only when the document is set to verify on a data source change.
        if (m_ReportDocument.isVerifyDatabaseOnSetDataSource()) {
            if (event != null) {
                // A FieldMappingInfos object skips verification; a null event does not skip it.
                if (event.getObject() instanceof FieldMappingInfos) {
                    // skip validation when setting data source for query
                    // mapping
                    return;
                }
            }
            // Passes true to verifyDatabase.
            m_ReportDocument.verifyDatabase(true);
        }
    }

    public void onDataSourceChanging(DatabaseControllerEvent event) throws ReportSDKException {
        // A null event is ignored before its object is read.
        if (event == null)
            return;
        Object eventObj = event.getObject();
        // Only an IReportDocument payload updates the document, with true passed as the second
        // argument; other payloads are ignored.
        if (m_ReportDocument != null && (eventObj instanceof IReportDocument)) {
            m_ReportDocument.updateReportDocument((IReportDocument) eventObj, true);
        }
    }

    public void onMoved(DataDefControllerEvent event) {
        if (m_ReportDocument != null) {
            m_ReportDocument.onDataDefinitionChange();
            // Data definition moves mirror the report definition case: hook, then a move event
            // reported as changed.
            m_ReportDocument.fireOnChanged(ClientDocumentEventHelper.createEventForMove(m_ReportDocument, "", event));
        }
    }

    public void onMoving(DataDefControllerEvent event) throws ReportSDKException {
    }

    /**
     * A change in an object's bounds is reported as an ordinary changed event after the hook.
     */
    public void onObjectBoundChanged(ReportDefControllerEvent event) {
        if (m_ReportDocument != null) {
            m_ReportDocument.onReportDefinitionChange();
            m_ReportDocument.fireOnChanged(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));
        }
    }

    public void onRemoved(DatabaseControllerEvent event) {
        if (m_ReportDocument != null) {
            m_ReportDocument.onDatabaseChange();

            // Removals fire fireOnRemoved, keeping the same hook-then-event order as additions.
            m_ReportDocument.fireOnRemoved(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));
        }
    }

    public void onRemoved(DataDefControllerEvent event) {
        if (m_ReportDocument != null) {
            m_ReportDocument.onDataDefinitionChange();
            // Data definition removals run their hook and then fire the removed event.
            m_ReportDocument.fireOnRemoved(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));
        }
    }

    public void onRemoved(ReportDefControllerEvent event) {
        if (m_ReportDocument != null) {
            Object bag = event.getObject();
            // The reverse of onAdded: a removed subreport's name is taken out of the list only if
            // present. For example, removing B from A and B leaves A, and removing C leaves the
            // list unchanged.
            if (bag instanceof PropertyBag && ((PropertyBag) bag).containsKey("InsDelGeneric_Object")) {
                Object sub = ((PropertyBag) bag).get("InsDelGeneric_Object");
                if (sub instanceof ISubreportObject) {
                    String subName = ((ISubreportObject) sub).getSubreportName();
                    IStrings subNames = m_ReportDocument.getNamesOfSubreports();
                    if (subNames != null) {
                        if (subNames.indexOf(subName) >= 0) {
                            subNames.remove(subName);
                        }
                    }
                }
            }
            // The list is updated before the hook and the removed event.
            m_ReportDocument.onReportDefinitionChange();

            m_ReportDocument.fireOnRemoved(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));
        }
    }

    public void onRemoved(CustomFunctionControllerEvent event) {
        if (m_ReportDocument != null) {
            m_ReportDocument.onCustomFunctionChange();

            // Custom function removals run the hook and then fire the removed event.
            m_ReportDocument.fireOnRemoved(ClientDocumentEventHelper.createEvent(m_ReportDocument, "", event));
        }
    }

    public void onRemoving(DatabaseControllerEvent event) throws ReportSDKException {
    }

    public void onRemoving(DataDefControllerEvent event) throws ReportSDKException {
    }

    public void onRemoving(ReportDefControllerEvent event) {
        // As with adding and changing, report definition removals call the hook before the change
        // as well as after.
        if (m_ReportDocument != null)
            m_ReportDocument.onReportDefinitionChange();
    }

    public void onRemoving(CustomFunctionControllerEvent event) {
    }

    public void onRollbackEnded(RemoteAgentEvent event) {
    }

    public void onRollbackStarting(RemoteAgentEvent event) {
        if (m_ReportDocument != null) {
            // Only the start of a rollback is forwarded; its end is ignored.
            m_ReportDocument.remoteAgent_OnRollbackStarting(event);
        }
    }

    public void onRowsetBatchChanged(RowsetControllerEvent event) {
    }

    public void onRowsetChanged(RowsetControllerEvent event) {
    }

    public void onSearchResultChanged(RowsetControllerEvent event) {
    }

    public void onTotallerChanged(RowsetControllerEvent event) {
    }

    public void onTransactionBeginning(RemoteAgentEvent event) {
    }

    public void onTransactionEnded(RemoteAgentEvent event) {
    }

    public void onChanged(PrintOutputControllerEvent event) {
        if (m_ReportDocument != null) {
            // Print option changes only call the document hook; no client document event is
            // raised.
            m_ReportDocument.onPrintOptionsChange();
        }
    }

    public void onChanging(PrintOutputControllerEvent event) {
    }
}
