package com.dranetor.sdk.occa.report.application;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ISummaryFieldBase;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.definition.Alignment;
import com.dranetor.sdk.occa.report.definition.ChartDefinition;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.definition.CrossTabObject;
import com.dranetor.sdk.occa.report.definition.CrossTabSummaries;
import com.dranetor.sdk.occa.report.definition.IChartDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.definition.IFieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.IFlashObject;
import com.dranetor.sdk.occa.report.definition.IObjectFormat;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ISubreportLink;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.Paragraphs;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.SubreportLinks;
import com.dranetor.sdk.occa.report.definition.SubreportObject;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportDefControllerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKSummaryFieldException;
import java.util.Locale;

public class ReportObjectController
{
    private final ReportDefController m_ReportDefController;
    private Locale m_ProductLocale = null;
    private Locale m_PreferredViewingLocale = null;
    private CrossTabObjectController m_CrossTabObjectController = null;

    /**
     * For each removed link, the linked parameter is looked up in the subreport. A missing field,
     * or one that is not a parameter field, is skipped. The preconditions are checked only when
     * assertions are enabled.
     */
    private void removeSubrpeortLinkParameterFields(String subreportName, SubreportLinks removingLinks)
        throws ReportSDKException
    {
        assert subreportName != null && subreportName.length() > 0;
        assert removingLinks != null;
        ISubreportClientDocument subrptDoc = m_ReportDefController.getSubReport(subreportName);
        ParameterFieldController subrptParamCtl = subrptDoc.getDataDefController()
            .getParameterFieldController();

        for (int i = 0; i < removingLinks.size(); i++)
        {
            ISubreportLink removedLink = removingLinks.getSubreportLink(i);
            String removedFormulaForm = FieldHelper.makeParameterFieldFormulaFormByName(removedLink
                .getLinkedParameterName());

            IField removedField = subrptDoc.getDataDefController().findFieldByFormulaForm(
                removedFormulaForm);
            if (removedField instanceof ParameterField)
            {
                ParameterField removedParameterField = (ParameterField)removedField;
                // do this only when an auto-created parameter field has been
                // created to support this subreport link. Otherwise, this will
                // remove parameter field created by user.
                if (removedParameterField.getIsAutoCreated())
                {
                    subrptParamCtl.removeOnClient(removedParameterField);
                }
            }
        }
    }

    
    /**
     * When Changing/Adding textobject to the document, we must do special handling
     * for the paragraph horizontal alignment. This method perform this normalization.
     */
    void syncTextObject( ITextObject oldTextObject, ITextObject newTextObject ) throws ReportSDKException
    {
        if( newTextObject == null || oldTextObject == null )
            throw new ReportSDKIllegalArgumentException( "CRSDK00001788" );
        
        IObjectFormat newFormat = newTextObject.getFormat();

        Alignment newAlignment = newFormat.getHorizontalAlignment();
        // A null alignment on either object returns before the vertical alignment below is synced.
        if( newAlignment == null )
            return;
        
        Paragraphs paragraphs = newTextObject.getParagraphs();
        
        Alignment oldAlignment = oldTextObject.getFormat().getHorizontalAlignment();
        if( oldAlignment == null )
            return;
        
        // The object-level alignment is unchanged, so the paragraphs decide. If every paragraph
        // shares one alignment, the object takes it. For left, left, right the object becomes
        // useDefault. With no paragraphs, the format is left as is.
        if( oldAlignment == newAlignment )
        {
            if( !paragraphs.isEmpty() )
            {
                Alignment finalAlignment = paragraphs.getParagraph( 0 ).getAlignment();
                
                int n = paragraphs.size();
                for( int i = 1; i < n; ++i )
                {
                    Alignment curAlignment = paragraphs.getParagraph( i ).getAlignment();
                    if( curAlignment != finalAlignment )
                    {
                        finalAlignment = Alignment.useDefault;
                        break;
                    }
                }
                newFormat.setHorizontalAlignment( finalAlignment );
            }   
        }
        else
        {
        	// The object-level alignment changed, so it is pushed down to every paragraph. A
        	// paragraph cannot hold useDefault here, so left is used instead.
        	if (newAlignment == Alignment.useDefault)
        		newAlignment =  Alignment.left;
            final int n = paragraphs.size();
            for( int i = 0; i < n; ++i )
            {
                paragraphs.getParagraph( i ).setAlignment( newAlignment);
            }   
        }
        
        
        Alignment newVerticalAlignment = newFormat.getVerticalAlignment();
        if (newVerticalAlignment == null) 
            return;

        // default vertical is not what we treat for textobject, which is treated as top. 
        if (newVerticalAlignment == Alignment.useDefaultVertical)
            newVerticalAlignment = Alignment.top;

        for (int i = 0; i < paragraphs.size(); i++)
        {
            paragraphs.getParagraph( i ).setVerticalAlignment(newVerticalAlignment);
        }
    }

    /**
     * For field objects, we must do extra work to update subordinate objects and field definitions.
     * This method performs such work and finally commits the change with a modify action.
     */
    void modifyFieldObject( IFieldObject oldObject, IFieldObject newObject, boolean reportDefOnly )
        throws ReportSDKException
    {
        if( oldObject == null || newObject == null )
        	throw new ReportSDKIllegalArgumentException( "CRSDK00001789" );

        validateModifyReportObject(oldObject, newObject);
        
        // For the crpe engine also update the headings.
        if( m_ReportDefController.getEngineType() == ReportEngineType.crpe && 
            (oldObject.getLeft() != newObject.getLeft() || oldObject.getWidth() != newObject.getWidth())
          )
        {
            ReportObjects headings = m_ReportDefController.getReportObjectController().findFieldHeadingObjects( oldObject );
            int n = headings.size();
            
            if( n > 0 )
            {
                for( int i = 0; i < n; ++i )
                {
                    IReportObject heading = headings.getReportObject(i);
                    // Only headings lined up with the old left edge are moved, and only their left
                    // is changed, not their width.
                    if( heading.getLeft() == oldObject.getLeft() )
                    {
                        IReportObject modifiedHeading = ( IReportObject )heading.clone( true );
                        modifiedHeading.setLeft( newObject.getLeft() );
                        modify( heading, modifiedHeading );                        
                    }
                }
            }
            else
            {
                // With no heading objects, the heading is looked for as a plain text object, and
                // it takes both the new left and the new width.
                ITextObject headingTextObject = findFieldHeadingTextObject( oldObject );
                if( headingTextObject != null )
                {
                    ITextObject modifiedTextObject = ( ITextObject )headingTextObject.clone( true );
                    modifiedTextObject.setWidth( newObject.getWidth() );
                    modifiedTextObject.setLeft( newObject.getLeft() );
                    modify( headingTextObject, modifiedTextObject, false );
                }
            }
        }
        
        // For summary field objects, check whether the data source changed and
        // whether the change is allowed.
        ISummaryField oldSummaryField = null;
        ISummaryField newSummaryField = null;
        // With reportDefOnly set, data source and value type checks are skipped entirely.
        if( !reportDefOnly )
        {
	        String oldFieldName = oldObject.getDataSourceName();
	        String newFieldName = newObject.getDataSourceName();
	        // Data source names are compared ignoring case, so a change of case alone is not
	        // treated as a data source change.
	        if( !oldFieldName.equalsIgnoreCase( newFieldName ) )
	        {
	            // Only a change to another summary field is allowed
	            if( FieldHelper.guessFieldTypeByFormulaForm( newFieldName ) == FieldKind.summaryField )
	            {
	                ISection section = m_ReportDefController.findSectionByName( oldObject.getSectionName());
	                // The summary fields are resolved at the group level of the section that holds
	                // the old object.
	                int groupIndex = m_ReportDefController.getReportSectionController().getGroupNumberForSection( section );
	                oldSummaryField = (ISummaryField)findFieldInDocument( oldFieldName, groupIndex );
	                if( oldSummaryField == null )
	                {
	                    String key = "Error_FieldNotFound";
	                    ReportDefControllerException.throwReportDefControllerException(
	                        "CRSDK00000491", -2147213283, 
	                        SDKResourceManager.getString( key,  m_ProductLocale ) );                    
	                }
	                
	                newSummaryField = (ISummaryField)findFieldInDocument( newFieldName, groupIndex );
	                // A summary that is not yet in the document is created. The new object takes
	                // its value type at once so that it matches the new field.
	                if( newSummaryField == null )
	                {
	                    newSummaryField = m_ReportDefController.getDataDefController().createSummaryFieldFromFormulaForm( newFieldName, groupIndex );
	                    if( newSummaryField != null )
	                    {
	                        // Set the new object to be equal to the new field immediately 
	                        newObject.setFieldValueType( newSummaryField.getValueTypeForFormatOption(), 
	                            m_PreferredViewingLocale );
	                    }
	                }
	                if( newSummaryField == null )
	                {
	                    String key = "Error_InvalidFieldDataSource";
	                    ReportDefControllerException.throwReportDefControllerException(
	                        "CRSDK00000492", -2147213283, 
	                        SDKResourceManager.getString( key,  m_ProductLocale ) );
	                }
	                // Make sure the NewField is valid
	                if (newSummaryField != null)
	                    m_ReportDefController.getDataDefController().getSummaryFieldController().checkValidSummaryField(newSummaryField, false, true);
	
	                IGroup group1 = oldSummaryField.getGroup();
	                IGroup group2 = newSummaryField.getGroup();
	                // Two report-wide summaries, with no group on either side, are allowed.
	                // Otherwise the new group must exist and contain the old group's content. For
	                // example, moving a group summary to a report-wide one throws.
	                if( group2 != null || group1 != null )  // allow for invalid or reportwide summaries
	                {
	                    // only allow if the new group has the content of the old one
	                    if( group2 == null || !group2.hasContent( group1 ) )
	                    {
	                        String errorString = SDKResourceManager.getString(
	                            "Error_ChangeSummaryFieldGroup", m_ProductLocale );
	                        ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException(
	                            "CRSDK00000493", -2147213304, errorString );
	                    }
	                }
	            }
	            else
	            {
	                String key = "Error_InvalidFieldDataSourceChanging";
	                ReportDefControllerException.throwReportDefControllerException(
	                    "CRSDK00000494", -2147213283,
	                    SDKResourceManager.getString( key,  m_ProductLocale ) );
	            }
	        }
	        else if( newObject.getFieldValueType() != oldObject.getFieldValueType() )
	        {
	            String key = "Error_InvalidFieldValueType";
	            ReportDefControllerException.throwReportDefControllerException(
	                "CRSDK00000495", -2147213283, 
	                SDKResourceManager.getString( key,  m_ProductLocale ) );
	        }
        }
        ISection[] sects = new ISection[1];
        m_ReportDefController.indexOfObject(oldObject, sects);
        adjustSectionHeightOnUpdateReportObject(sects[0], newObject);
        
        // The two bags mirror each other. The forward bag names the object by its old name and
        // carries a copy of the new state. The other bag names it by the new name and carries a
        // copy of the old state. Both hold clones, so later edits to the caller's objects do not
        // change what is recorded.
        PropertyBag oldT = new PropertyBag();
        oldT.put( "ModifyGeneric_OldName", newObject.getName() );
        oldT.put( "ModifyGeneric_NewObject", oldObject.clone( true ) );
        PropertyBag newT = new PropertyBag();
        newT.put( "ModifyGeneric_OldName", oldObject.getName() );
        newT.put( "ModifyGeneric_NewObject", newObject.clone( true ) );
        
        if( oldSummaryField != null && newSummaryField != null )
        {
            // The old field's position among the result fields is read before the action runs. The
            // mirrored bag can then put the old field back at that index, while the forward bag
            // uses -1.
            int oldIndex = m_ReportDefController.getDataDefController().getResultFieldController().
                findResultField( oldSummaryField );

            newT.put( "ModifyClient_OldField", oldSummaryField.clone( true ) );
            newT.put( "ModifyClient_NewField", newSummaryField.clone( true ) );
            newT.put( "ModifyClient_InsertFieldIndex", new Integer(-1) );
            
            oldT.put( "ModifyClient_OldField", newSummaryField.clone( true ) );
            oldT.put( "ModifyClient_NewField", oldSummaryField.clone( true ) );
            oldT.put( "ModifyClient_InsertFieldIndex", new Integer(oldIndex) );
        }

        ModifyReportObjectAction pAction = null;
        boolean resyncEROMObject = false;
        
        // if neither has a style then use default commit
        if( oldObject.getStyleID().length() == 0 && newObject.getStyleID().length() == 0 )
        {
            if( m_ReportDefController.getEngineType() == ReportEngineType.crpe 
                || oldObject.getFieldFormat().hasContent( newObject.getFieldFormat() ) )
            {
                pAction = new ModifyReportObjectAction();
                
            }
            else
            {
                // the field format changed: use the field object action
                pAction = new ModifyFieldObjectAction();
                resyncEROMObject = true;
            }
        }
        else
        {
            // styled objects are synced to JRC
            pAction = new ModifyReportObjectSyncToJRC();
            resyncEROMObject = true;
        }

        pAction.setController(m_ReportDefController);
        // Changes committed from here are never marked as client actions.
        pAction.setClientAction(false);

        pAction.setParam(newT, oldT);
        m_ReportDefController.perform(pAction, resyncEROMObject);
    }
    
    /**
     * This will commit the changed object with an action and do some additional work that
     * the action performs.
     */
    void modify( IReportObject oldObject, IReportObject newObject, boolean clientAction )
			throws ReportSDKException
	{
        if( oldObject == null || newObject == null )
        	throw new ReportSDKIllegalArgumentException( "CRSDK00001790" );
        
        validateModifyReportObject(oldObject, newObject);
        
        if( newObject instanceof ChartObject )
        {
        	ChartObject chartObject = (ChartObject)newObject;

            // rebuild the group numbers of the detail chart definition
        	if ( chartObject.getChartDefinition().getChartType() == ChartType.detail )
        		rebuildDetailChartGroupIndices( chartObject.getChartDefinition() );
        }
        
        ISection[] sects = new ISection[1];
        m_ReportDefController.indexOfObject(oldObject, sects);
        // Section height is adjusted before the action, using the section that currently holds the
        // old object.
        adjustSectionHeightOnUpdateReportObject(sects[ 0 ], newObject);
        
        boolean bModifySubreportObject = (oldObject instanceof ISubreportObject && 
                                            newObject instanceof ISubreportObject);
        ModifyReportObjectAction pAction = null;
        boolean resyncEROMObject = false;

        boolean hasStyle = newObject.getStyleID().length() != 0;
        
        // a subreport object needs a special action
        if (bModifySubreportObject)
        {
            pAction = new ModifySubreportObjectAction(hasStyle);
            ModifySubreportObjectAction pSubrptAction = (ModifySubreportObjectAction)pAction;
            ISubreportClientDocument subrptDoc = m_ReportDefController.getSubReport(
                ((ISubreportObject)oldObject).getSubreportName() );
            assert(subrptDoc !=null);
            resyncEROMObject = true;
            // give the action the subreport's data definition controller
            pSubrptAction.setSubreportDataDefController(subrptDoc.getDataDefController());
        }
        else if (newObject instanceof ChartObject && oldObject instanceof ChartObject)  
        {
            // Only the jrc engine uses the synced chart action with a resync.
            if (m_ReportDefController.getEngineType() == ReportEngineType.jrc)
            {
                 pAction = new SyncedModifyChartObjectAction();
                 resyncEROMObject = true;
            }
            else
                pAction = new ModifyChartObjectAction();
        }
        else if (oldObject instanceof ICrossTabObject)
        {
            // This check runs only when assertions are enabled. Otherwise the cast below throws
            // for a mismatched type.
            assert newObject instanceof ICrossTabObject : "Changing a crosstab object into a different object!";
            pAction = (new ModifyCrossTabObjectAction((ICrossTabObject)oldObject,(ICrossTabObject)newObject));
            resyncEROMObject = true;
        }
        else if (oldObject instanceof IFlashObject)
        {
            assert newObject instanceof IFlashObject : "Changing a Flash object into a different object!";
            pAction = (new ModifyFlashObjectAction((IFlashObject)oldObject, (IFlashObject) newObject));
            resyncEROMObject = true;
        }
        else if( hasStyle )
        {
        	// styled objects are synced to JRC
        	pAction = new ModifyReportObjectSyncToJRC();
        	resyncEROMObject = true;
        }
        else
            pAction = new ModifyReportObjectAction();
        
        pAction.setController(m_ReportDefController);
        pAction.setClientAction(clientAction);
        
        PropertyBag oldT = new PropertyBag();
        oldT.put( "ModifyGeneric_OldName", newObject.getName() );
        oldT.put( "ModifyGeneric_NewObject", oldObject.clone( true ) );
        PropertyBag newT = new PropertyBag();
        newT.put( "ModifyGeneric_OldName", oldObject.getName() );
        newT.put( "ModifyGeneric_NewObject", newObject.clone( true ) );

        if (bModifySubreportObject)
        {
            // flag a size change of the subreport object
            ISubreportObject newSubrptObj = (ISubreportObject)newObject;
            int newWidth = newSubrptObj.getWidth();
            int newHeight = newSubrptObj.getHeight();
            
            ISubreportObject oldSubrptObj = (ISubreportObject)oldObject;
            int oldWidth = oldSubrptObj.getWidth();
            int oldHeight = oldSubrptObj.getHeight();
            
            // The subreport event flag is set in both bags only when width or height changed.
            if (newWidth != oldWidth || newHeight != oldHeight)
            {
                oldT.putBooleanValue( "subrptEvent", true );
                newT.putBooleanValue( "subrptEvent", true );
            }
        }
        
        pAction.setParam(newT, oldT);
        m_ReportDefController.perform(pAction, resyncEROMObject);
    }
    
    //------------------------------------------
    // This method performs an Internal Modify of an object of all types.
    // It performs no error checking
    //------------------------------------------
    void modifyObjectInternal( PropertyBag bag ) throws ReportSDKException
    {
        IClone newObject = (IReportObject)bag.get( "ModifyGeneric_NewObject" );
        final String oldName = (String)bag.get( "ModifyGeneric_OldName" );
        // The object is found by the name stored in the bag. This works for either bag built by
        // modify or modifyFieldObject, because each stores the name the object has before it is
        // applied.
        final IReportObject oldObject = m_ReportDefController.findObjectByName( oldName );
        
        final String newObjectName = ((IReportObject)newObject).getName();
        
        // on a rename, update the interactive sorts or linked crosstabs
        if( oldObject.getName() != null && 
            !oldObject.getName().equalsIgnoreCase( newObjectName ) )
        {
            if( oldObject instanceof ITextObject )
            {
                syncInteractiveSorts( oldObject.getName(), newObjectName, true );
            }
            else if( oldObject instanceof ICrossTabObject )
            {
                m_CrossTabObjectController.onLinkedCrossTabNameChanged(oldObject.getName(), newObjectName);
            }
        }
        
        
        if( oldObject instanceof SubreportObject && newObject instanceof SubreportObject )
        {
            String oldSubreportName = ((SubreportObject)oldObject).getSubreportName();
            String newSubreportName = ((SubreportObject)newObject).getSubreportName();
            // The subreport is renamed in the main document only when the old name is present and
            // differs ignoring case.
            if( oldSubreportName != null &&
                !oldSubreportName.equalsIgnoreCase( newSubreportName ) )
            {
                // rename the subreport in the main document
                m_ReportDefController.m_maindoc.renameSubreport( oldSubreportName, newSubreportName);
            }
        }

        // for fieldobject heading objects
        if( oldObject instanceof IFieldObject && oldObject.getName() != ((IReportObject)newObject).getName() )
        {
            ReportObjects headings = m_ReportDefController.getReportObjectController().findFieldHeadingObjects( oldObject );
            for(int i = 0; i < headings.size(); ++i)
            {
                final  IFieldHeadingObject heading = (IFieldHeadingObject)headings.getReportObject(i);
                heading.setFieldObjectName( ((IReportObject)newObject).getName() );
            }
        }
        
        // give a non-detail chart its own copy of its chart definition before copying over it
        if( newObject instanceof ChartObject )
        {
             // A non-detail chart gets a fresh clone of its current definition, so the copy below
             // writes into that clone, not the previous instance. A detail chart keeps its
             // definition.
             final IChartDefinition clonedChartDef = (IChartDefinition)(
                 (ChartObject)oldObject).getChartDefinition().clone( true );            
             if( clonedChartDef.getChartType() != ChartType.detail )
             {
                 ((ChartObject)oldObject).setChartDefinition( clonedChartDef );                 
             }
        }

        // This copies the new state into the existing instance found by the old name, so
        // references held elsewhere stay valid. The rename, subreport and heading steps above must
        // run first because they read the old names, and after this copy oldObject carries the new
        // name.
        newObject.copyTo( oldObject, true );
        
        if( oldObject instanceof ChartObject )
        {
            final ChartObject chart = (ChartObject)oldObject;
            final ChartDefinition chartDef = chart.getChartDefinition();
            final Fields<IField> dataFields = chartDef.getDataFields();
            final ChartType chartType =chartDef.getChartType();   
            final boolean clientOnly = true;  
            if( chartType == ChartType.detail )
            {
                // sync the grid conditions for the chart's group and series
                Groups gcs = new Groups();
                // Only the first group and the first series feed the grid conditions. An empty
                // list adds nothing.
                if( chartDef.getGroups().size() > 0 )
                {
                    gcs.add( chartDef.getGroups().getGroup( 0 ) );
                }
                if( chartDef.getSeries().size() > 0 )
                {
                    gcs.add( chartDef.getSeries().getGroup( 0 ) );
                }
                // Only summary entries among the data fields are passed on, and other data fields
                // are skipped.
                Fields<ISummaryField> summaries = new Fields<>();  // must be rebuilt.
                for( IField dataField : dataFields )
                {
                    if( dataField instanceof ISummaryField )
                    {
                        summaries.add( (ISummaryField)dataField );
                    }
                }
                syncGridConditions( gcs, summaries );
                
                // do this last since we normally have to change the datafields to match the grid
                syncChartDataFields( dataFields );
            }
            else if( chartType == ChartType.group )
            {
                ISection[] sects = new ISection[ 1 ];
                m_ReportDefController.indexOfObject(oldObject, sects);
                // A group chart's group number comes from the section it sits in after the copy.
                int groupN = m_ReportDefController.getReportSectionController().getGroupNumberForSection( sects[ 0 ] );
                m_ReportDefController.syncGroupChartGridCondition( chart, groupN, clientOnly );
                syncChartDataFields( dataFields );                            
            }
        }
        else if( oldObject instanceof ICrossTabObject )
        {
        	// For CrossTabs
            ISection[] sects = new ISection[1];
            m_ReportDefController.indexOfObject(oldObject, sects);
            // Crosstab section height is adjusted again after the copy, from the updated object.
            adjustSectionHeightOnUpdateReportObject(sects[ 0 ], oldObject, false);
            final CrossTabObject crossTab = (CrossTabObject)oldObject;
            final ICrossTabDefinition crossTabDef = crossTab.getCrossTabDefinition();
            Fields<ISummaryFieldBase> summaries = new Fields<ISummaryFieldBase>();
            final CrossTabSummaries xtabSummaries = crossTabDef.getSummaryFields();
            for( ICrossTabSummary xtabSummary : xtabSummaries  )
            {
                summaries.add( xtabSummary.getSummaryField() );
            }           
            // Column groups are synced before row groups, and the crosstab summaries last.
            syncGridConditions( crossTabDef.getColumnGroups(), summaries );  
            syncGridConditions( crossTabDef.getRowGroups(), summaries ); 
            syncCrossTabSummaries( xtabSummaries );  
        }
        else if( oldObject instanceof ISubreportObject )
        {
            // set the sub report object's section widths afterwards
            final ISubreportObject subrptObj = ( ISubreportObject )oldObject;
            SubreportController subCtr = m_ReportDefController.getSubreportController();
            String subreportName = subrptObj.getSubreportName();
            SubreportClientDocument subRpt = (SubreportClientDocument)subCtr.getSubreport( subreportName );
            // Section widths are recomputed after the copy, so they follow the new size.
            subRpt.updateSectionWidths();  // update sections after a size change
        }
        
        // This key is present only when modifyFieldObject changed a summary data source with both
        // fields resolved.
        if( bag.containsKey("ModifyClient_InsertFieldIndex" ) )
        {
            // a summary field data source change also updates the data definition
            int insertIndex = ( (Integer)bag.get("ModifyClient_InsertFieldIndex") ).intValue();
            final Object oldF = bag.get( "ModifyClient_OldField");
            final Object newF = bag.get( "ModifyClient_NewField");
            updateDataDefWithSummaryChange( oldF, newF, insertIndex );
        }       
    }



	}
