package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.GroupNameField;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Listens to the controller events of a subreport, updates the subreport
 * and forwards the changes to the main report, if there is one.
 */
class SubreportEventProxy implements IDatabaseControllerEventListener,
    IDataDefControllerEventListener,
    IRowsetControllerEventListener,
    IReportDefControllerEventListener, 
    IPrintOutputControllerEventListener,
    ICustomFunctionControllerEventListener
    
{
    /**
     * Every handler does nothing while this is null, so events that arrive before the subreport is
     * attached are dropped.
     */
    SubreportClientDocument m_Subreport;
    //set when the SubreportEventProxy is associated with a particular report.
    ReportClientDocument m_MainReport = null; 
    
    /**
     * Called when a database is added to the Subreport.
     */
    public void onAdded(DatabaseControllerEvent event)
    {
        if(m_Subreport != null)
        {
            // The subreport records the change first, so its state is current before the main
            // report hears of it.
            m_Subreport.onDatabaseChange();
            if(m_MainReport != null)
		    {
		        m_MainReport.fireOnAdded(ClientDocumentEventHelper.createEvent(
                    m_MainReport, m_Subreport.getName(), event));
		    }
        }
    }

    /**
     * Called when a database is being added to the Subreport.
     */
    public void onAdding(DatabaseControllerEvent event) throws ReportSDKException
    {
        //do nothing here
    }

    /**
     * Called when the "Base Table Alias" of a database is changed.
     */
    public void onAliasChanged(DatabaseControllerEvent event) throws ReportSDKException
    {
        if(m_Subreport!=null)
        {
            m_Subreport.onDatabaseChange();
            // The refresh comes after onDatabaseChange, so the subreport reflects the new alias
            // before the main report is notified.
            m_Subreport.refresh();
            
            if(m_MainReport!=null)
            {
                String subreportName = m_Subreport.getName();
                String oldAlias = event.getOldAlias();
                String newAlias = event.getNewAlias();
                
                // The link is rewritten only when both aliases are known; the changed event is
                // still fired either way.
                if(oldAlias!=null && newAlias!=null)
                    m_MainReport.getReportDefController().updateSubreportLink(subreportName, oldAlias, newAlias);
        
                m_MainReport.fireOnChanged(ClientDocumentEventHelper.createEvent(
                    m_MainReport, subreportName, event));
            }
        }
    }

    /**
     * Called when a database is changed
     */
    public void onChanged(DatabaseControllerEvent event) throws ReportSDKException
    {
        if(m_Subreport!=null)
        {
            m_Subreport.onDatabaseChange();
            if(m_MainReport!=null)
            {
                String subreportName = m_Subreport.getName();
                //update the subreport link from the new field mappings
                Object eventObj = event.getObject();
                if(eventObj!=null)
                {
                    // Only field mapping payloads update the link; any other object just produces
                    // the changed event.
                    if(eventObj instanceof FieldMappingInfos)
                        m_MainReport.getReportDefController().updateSubreportLink(subreportName,
                            (FieldMappingInfos)eventObj);
                }
                //fire the changed event on the main report
                m_MainReport.fireOnChanged(ClientDocumentEventHelper.createEvent(
                    m_MainReport, subreportName, event));
            }
        }
        // This check sits outside the m_Subreport null test above, so the call below tests
        // m_Subreport itself and drops a connection change that arrives with no subreport attached.
        if (event.getDatabaseChangeType()==DatabaseChangeType.connectionInfo)
        {
            if(m_Subreport!=null && event.getObject() instanceof IDatabase)
                m_Subreport.updateDatabaseObjectModel((IDatabase) event.getObject());
        }
    }

    /**
     * Called when a database is being changed
     */
    public void onChanging(DatabaseControllerEvent event) throws ReportSDKException
    {
        //don't send any change event when a database method is being called.
    }

    /**
     * Called when data source(s) are set.
     */
    public void onDataSourceChanged(DatabaseControllerEvent event) throws ReportSDKException
    {
        if(m_Subreport!=null)
        {
            if(m_Subreport.isVerifyDatabaseOnSetDataSource()==true)
            {
                //no verification when the event carries field mappings
                if(event!=null && event.getObject() instanceof FieldMappingInfos)
                    return;
                // Verification runs only when the subreport asks for it on data source changes.
                m_Subreport.verifyDatabase(true);
            }
        }
    }

    /**
     * Called when a database is removed from the Subreport.
     */
    public void onRemoved(DatabaseControllerEvent event)
    {
        if(m_Subreport!=null)
        {
            m_Subreport.onDatabaseChange();
            if(m_MainReport!=null)
            {
                m_MainReport.fireOnRemoved(ClientDocumentEventHelper.createEvent(
                    m_MainReport, m_Subreport.getName(), event));
            }
        }
    }

    /**
     * Called when a database is being removed from the Subreport.
     */
    public void onRemoving(DatabaseControllerEvent event) throws ReportSDKException
    {
        //do nothing here
    }

    /**
     * Called when data source(s) are about to be changed.
     */
    public void onDataSourceChanging(DatabaseControllerEvent event)
    {
        if(m_Subreport!=null)
        {            
            // A null event carries no replacement document, so there is nothing to apply.
            if(event==null)
                return;
            Object obj = event.getObject();
            //the new document is stored in the object field of the event.
            if(obj instanceof IReportDocument)
            {
                IReportDocument newDoc = (IReportDocument)obj;
                // The replacement document comes from the event object and is applied before the
                // data source change completes.
                m_Subreport.updateDocument(newDoc, true);
            }            
        }
    }

    /**
     * Called when a database field object is added to the Data Definition of the Subreport.
     * e.g. #TableName.Field1#
     */
    public void onAdded(DataDefControllerEvent event)
    {
        if(m_Subreport!=null)
        {
            m_Subreport.onDataDefinitionChange();
            if(m_MainReport!=null)
            {
                m_MainReport.fireOnAdded(ClientDocumentEventHelper.createEvent(
                    m_MainReport, m_Subreport.getName(), event));
            }
        }        
    }

    /**
     * Called when a database field object is being added to the Data Definition of the Subreport.
     * e.g. #TableName.Field1#
     */
    public void onAdding(DataDefControllerEvent event) throws ReportSDKException
    {
        //do nothing here
    }

    /**
     * Called when a database field object is changed in the Data Definition of the Subreport.
     * e.g. #TableName.Field1#, Group conditions, etc.
     */
    public void onChanged(DataDefControllerEvent event) throws ReportSDKException
    {
        if(m_Subreport!=null)
        {
            m_Subreport.onDataDefinitionChange();
            if(m_MainReport!=null)
            {
                // Field renames and group condition field changes are handled inside the subreport
                // only; neither branch fires an event on the main report.
                if(event.getDataDefChangeType() == DataDefChangeType.groupConditionField
                    || event.getDataDefChangeType() == DataDefChangeType.fieldName)
                {
                    m_Subreport.refresh();
                    if(event.getDataDefChangeType()==DataDefChangeType.fieldName)
                    {
                        // For a fieldName change the event object is assumed to be a PropertyBag;
                        // any other type makes this cast throw ClassCastException.
                        PropertyBag eventBag = (PropertyBag)event.getObject();
                        //get the "New Name" out of the event.
                        String objectName = ClientDocumentEventHelper.getObjectName(eventBag);
                        
                        //notify reportdefcontroller that the name of the text object is changed.
                        m_Subreport.getReportDefController().notifyTextObjectChangedOnFieldName(
                            objectName);

                        //did we rename a SR parameter bound to a main parameter field?
                        String parameterName = ParameterFieldController.getParameterNameFromFormulaForm(objectName);
                        // A null result means the new name is not in parameter formula form, so no
                        // link on the main report can refer to it.
                        if(parameterName!=null)
                        {
                            IParameterField parameter;
                            parameter = m_Subreport.getDataDefController().getParameterFieldController().getParameterField(parameterName);
                            // Only a linked parameter has a subreport link on the main report, so
                            // unlinked parameters are renamed locally and nothing else is touched.
                            if(parameter!=null&&parameter.getIsLinkedParameter())
                            {
                                // The old name is read from the same bag under
                                // "ModifyGeneric_OldName" and reduced to a parameter name, so the
                                // main report can rewrite the link from old to new.
                                String oldName = ParameterFieldController.getParameterNameFromFormulaForm(
                                    eventBag.getStringValue("ModifyGeneric_OldName"));
                                    
                                m_MainReport.getReportDefController().updateSubreportLinkParameterName(
                                    m_Subreport.getName(),oldName, parameterName);
                            }
                        }
                    }
                    else if(event.getDataDefChangeType()==DataDefChangeType.groupConditionField)
                    {
                        //notify that the group name field of the changed group is changed.
                        IGroup currentGroup = (IGroup) event.getObject();
                        // The group is looked up again in the subreport's own data definition by
                        // index, so the name field is built from the subreport's group and not
                        // from the event's object.
                        IGroup srGroup = m_Subreport.getDataDefController().getDataDefinition()
                            .getGroups().getGroup(currentGroup.getGroupIndex());
                        GroupNameField groupName = new GroupNameField();
                        groupName.setGroup(srGroup);
                        m_Subreport.getReportDefController().notifyTextObjectChangedOnFieldName(
                            groupName.getFormulaForm());
                    }
                }
                else
                {
                    // Group condition and group changes are forwarded as
                    // AdvancedClientDocumentEvent carrying the index as text, e.g. index 2 becomes
                    // "2", and the subreport name; other change types use the generic helper.
                    if(event.getDataDefChangeType() == DataDefChangeType.groupCondition)
                    {
                        m_MainReport.fireOnChanged(new AdvancedClientDocumentEvent(m_MainReport,
                            ClientDocumentChangeType.reportDefinition, 
                            Integer.toString(event.getIndex()),
                            null, m_Subreport.getName()));
                    }
                    else if(event.getDataDefChangeType() == DataDefChangeType.group)
                    {
                        m_MainReport.fireOnChanged(new AdvancedClientDocumentEvent(m_MainReport,
                            ClientDocumentChangeType.group, 
                            Integer.toString(event.getIndex()),
                            null, m_Subreport.getName()));
                    }
                    else
                    {
                        m_MainReport.fireOnChanged(ClientDocumentEventHelper.createEvent(
                            m_MainReport, m_Subreport.getName(), event));
                    }
                }
            }
        }       
    }

    /**
     * Called when a database field object is being changed in the Data Definition of the Subreport.
     * e.g. #TableName.Field1#, Group conditions, etc.
     */
    public void onChanging(DataDefControllerEvent event) throws ReportSDKException
    {
        //do nothing here
    }

    /**
     * Called when a database field object is moved in the Data Definition of the Subreport.
     * e.g. #TableName.Field1#, Group conditions, etc.
     */
    public void onMoved(DataDefControllerEvent event)
    {
        if(m_Subreport!=null)
        {
            m_Subreport.onDataDefinitionChange();
            if(m_MainReport!=null)
            {
                // Moves are reported to the main report as changes, built by the move-specific
                // helper.
                m_MainReport.fireOnChanged(ClientDocumentEventHelper.createEventForMove(
                    m_MainReport, m_Subreport.getName(), event));
            }
        }       
    }

    /**
     * Called when a database field object is being moved in the Data Definition of the Subreport.
     * e.g. #TableName.Field1#, Group conditions, etc.
     */
    public void onMoving(DataDefControllerEvent event) throws ReportSDKException
    {
        //do nothing here
    }

    /**
     * Called when a database field object is removed from the Data Definition of the Subreport.
     * e.g. #TableName.Field1#
     */
    public void onRemoved(DataDefControllerEvent event)
    {
        if(m_Subreport!=null)
        {            
            m_Subreport.onDataDefinitionChange();
            if(m_MainReport!=null)
            {
                m_MainReport.fireOnRemoved(ClientDocumentEventHelper.createEvent(
                    m_MainReport, m_Subreport.getName(), event));
            }
        }         
    }

    /**
     * Called when a database field object is being removed from the Data Definition of the Subreport.
     * e.g. #TableName.Field1#
     */
    public void onRemoving(DataDefControllerEvent event) throws ReportSDKException
    {
        Object eventObj = event.getObject();
        // The link must be updated while the field still exists, which is why this runs in
        // onRemoving and not onRemoved; only string field-name events qualify.
        if(m_Subreport!=null && m_MainReport!=null &&
            eventObj!=null && eventObj instanceof String &&
            event.getDataDefChangeType() == DataDefChangeType.fieldName)
        {
            String subreportName = m_Subreport.getName();
            //let the main report update the subreport link before the field is removed
            m_MainReport.getReportDefController().onSubreportRemoveField(
                subreportName, (String)eventObj);
        }
    }

    /**
     * Called when changes to a field's allowed values is finished on the Subreport.
     * This event is generated by the Subreport rowset.
     */
    public void onBrowseValuesChanged(RowsetControllerEvent event)
    {
        //do nothing.
    }

    /**
     * Called when the cache status of the Subreports rowset changes.
     */
    public void onCacheStatusChanged(RowsetControllerEvent event)
    {
        //forward the cache status change to the subreport.
        if(m_Subreport!=null)
        {
            // Cache status events are never forwarded to the main report; they concern the
            // subreport's rowset only.
            m_Subreport.rowset_OnCacheStatusChanged(
                event.getCacheStatusChangedType(), event.getGroupPath());
        }
    }

    /**
     * Called when the cache status of the Subreports rowset is changing.
     */
    public void onCacheStatusChanging(RowsetControllerEvent event)
    {
        if(m_Subreport!=null)
        {
            m_Subreport.rowset_OnCacheStatusChanging(
                event.getCacheStatusChangedType(), event.getGroupPath());
        }
    }

    /**
     * Called when the rowset of the subreport changes.
     */
    public void onRowsetBatchChanged(RowsetControllerEvent event)
    {
        //do nothing.
    }

    /**
     * Called when the rowset of the subreport changes.
     */
    public void onRowsetChanged(RowsetControllerEvent event)
    {
        //do nothing.
    }

    /**
     * Called when the totaller of the subreport changes.
     */
    public void onTotallerChanged(RowsetControllerEvent event)
    {
        //do nothing.
    }

    /**
     * Called when the search result of the subreport changes.
     */
    public void onSearchResultChanged(RowsetControllerEvent event)
    {
        //do nothing.
    }
    //###END of IRowsetControllerEventListener interface methods ##

    /**
     * Called when an object is added to the report definition of the Subreport.
     */
    public void onAdded(ReportDefControllerEvent event)
    {
        if(m_Subreport!=null)
        {
            m_Subreport.onReportDefinitionChange();
            if(m_MainReport!=null)
            {
                m_MainReport.fireOnAdded(ClientDocumentEventHelper.createEvent(
                    m_MainReport, m_Subreport.getName(), event));
            }
        }         
    }

    /**
     * Called when an object is being added to the report definition of the Subreport.
     */
    public void onAdding(ReportDefControllerEvent event)
    {
        //do nothing. don't fire any event here.
    }

    /**
     * Called when an object of the report definition of the Subreport is changed.
     */
    public void onChanged(ReportDefControllerEvent event) throws ReportSDKException
    {
        if(m_Subreport!=null)
        {
            m_Subreport.onReportDefinitionChange();
            if(m_MainReport!=null)
            {
                m_MainReport.fireOnChanged(ClientDocumentEventHelper.createEvent(
                    m_MainReport, m_Subreport.getName(), event));
            }
        }         
    }

    /**
     * Called when an object of the report definition of the Subreport is being changed.
     */
    public void onChanging(ReportDefControllerEvent event)
    {
        //do nothing. don't fire any event here.
    }

    /**
     * Called when the bounds of an object of the report definition of the Subreport change.
     */
    public void onObjectBoundChanged(ReportDefControllerEvent event)
    {
        if(m_Subreport!=null)
        {
            m_Subreport.onReportDefinitionChange();
            if(m_MainReport!=null)
            {
                m_MainReport.fireOnChanged(ClientDocumentEventHelper.createEvent(
                    m_MainReport, m_Subreport.getName(), event));
            }
        }         
    }

    /**
     * Called when an object is removed from the report definition of the Subreport.
     */
    public void onRemoved(ReportDefControllerEvent event)
    {
        if(m_Subreport!=null)
        {
            m_Subreport.onReportDefinitionChange();
            if(m_MainReport!=null)
            {
                m_MainReport.fireOnRemoved(ClientDocumentEventHelper.createEvent(
                    m_MainReport, m_Subreport.getName(), event));
            }
        }         
    }

    /**
     * Called when an object is being removed from the report definition of the Subreport.
     */
    public void onRemoving(ReportDefControllerEvent event)
    {
        //do nothing. don't fire any event here.
    }

    /**
     * Called when an object of the report definition of the Subreport is being moved.
     */
    public void onMoving(ReportDefControllerEvent event)
    {
        //do nothing. don't fire any event here.
    }

    /**
     * Called when an object of the report definition of the Subreport is moved.
     */
    public void onMoved(ReportDefControllerEvent event)
    {
        if(m_Subreport!=null)
        {
            m_Subreport.onReportDefinitionChange();
            if(m_MainReport!=null)
            {
                m_MainReport.fireOnChanged(ClientDocumentEventHelper.createEventForMove(
                    m_MainReport, m_Subreport.getName(), event));
            }
        }         
    }

    /**
     * Called when the PrintOutput command is executed for the Subreport.
     */
    public void onChanged(PrintOutputControllerEvent event)
    {   
        if(m_Subreport!=null)
        {
            m_Subreport.onPrintOptionsChange();
        }
    }

    /**
     * Called when the PrintOutput command begins for the Subreport.
     */
    public void onChanging(PrintOutputControllerEvent event)
    {   
        //do nothing presently.
    }
    
    /**
     * Called when CustomFunctionController commands are executed on a subreport containing
     * CustomFunction objects.
     */
    public void onAdded(CustomFunctionControllerEvent event)
    {   
        if(m_Subreport!=null)
        {
            m_Subreport.onCustomFunctionChange();
            if(m_MainReport!=null)
            {
                m_MainReport.fireOnAdded(ClientDocumentEventHelper.createEvent(
                    m_MainReport, m_Subreport.getName(), event));
            }
        }         
    }
    
    /**
     * Called when CustomFunctionController commands are about to be executed on a subreport containing
     * CustomFunction objects.
     */
    public void onAdding(CustomFunctionControllerEvent event)
    {   
        //do nothing presently.
    }
    
    /**
     * Called when CustomFunctionController commands are executed on a 
     * subreport containing CustomFunction objects.
     */
    public void onChanged(CustomFunctionControllerEvent event)  throws ReportSDKException
    {   
        if(m_Subreport!=null)
        {
            if(m_MainReport!=null)
            {
                // Unlike the other handlers, the main report is notified before the subreport's
                // own update and refresh.
                m_MainReport.fireOnChanged(ClientDocumentEventHelper.createEvent(
                    m_MainReport, m_Subreport.getName(), event));
            }
            
            m_Subreport.onCustomFunctionChange();
            
            //a renamed custom function needs the subreport refreshed
            if(event.getCustomFunctionChangeType() == CustomFunctionChangeType.rename)
            {
                m_Subreport.refresh();
            }

        }         
    }
    
    /**
     * Called when CustomFunctionController commands are about to be executed on a 
     * subreport containing CustomFunction objects.
     */
    public void onChanging(CustomFunctionControllerEvent event)
    {   
        //do nothing presently.
    }   
    
    /**
     * Called when CustomFunctionController commands are executed on a subreport containing
     * CustomFunction objects.
     */
    public void onRemoved(CustomFunctionControllerEvent event)
    {   
        if(m_Subreport!=null)
        {
            m_Subreport.onCustomFunctionChange();
            if(m_MainReport!=null)
            {
                m_MainReport.fireOnRemoved(ClientDocumentEventHelper.createEvent(
                    m_MainReport, m_Subreport.getName(), event));
            }
        }          
    }
    
    /**
     * Called when CustomFunctionController commands are about to be executed on a 
     * subreport containing CustomFunction objects.
     */
    public void onRemoving(CustomFunctionControllerEvent event)
    {   
        //do nothing presently.
    } 
}
