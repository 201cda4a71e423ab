package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.GroupNameField;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ITopNSort;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.definition.IBlobFieldObject;
import com.dranetor.sdk.occa.report.definition.IChartObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.definition.IFlashObject;
import com.dranetor.sdk.occa.report.definition.IParagraphFieldElement;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.Section;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportDefControllerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.Strings;
import java.util.Locale;

/*
 * manager for functions dealing with report objects in ReportDefController
 */
public class ReportObjectController
{	
	/**
	 * Passing false for clientAction is how heading objects get removed as dependents of a field
	 * object. A null object is rejected before any lookup.
	 */
	void removeObject(IReportObject object, boolean clientAction) throws ReportSDKException
	{
		if (object == null)
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00001792");
		}
		
		DataDefController dataDefCtrl = m_ReportDefController.getDataDefController();
		boolean removed = false;
		boolean inproc = m_ReportDefController.getRemoteAgent().isInSameProcess();

		// field objects should have their data field removed.
		if (object instanceof IFieldObject)
		{
			IFieldObject fieldObj = (IFieldObject)object;
			String fieldName = fieldObj.getDataSourceName();
			
			// A use count of 0 means no graphic object shows this field, so the object is not part
			// of the report.
			int nUseCount = m_ReportDefController.getReportObjectController().getFieldUseCount (fieldName);
			if (nUseCount == 0)
			{
                String key = "Error_ReportObjectNotFound";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000496",
	            		-2147213285,
	            		SDKResourceManager.getString(key, m_ProductLocale));
			}

			// remove it from the result fields.
			int index = dataDefCtrl.getResultFieldController().findResultField (fieldName);
			if (index >= 0)
			{
				// if no other graphic objects are using this field remove it
				if (nUseCount == 1)
				{
					m_ReportDefController.getReportObjectController().removeResultField(index);
					removed = true;
				}
			}
		}
		// blob field objects should have their data field removed.
		else if (object instanceof IBlobFieldObject)
		{
			IBlobFieldObject fieldObj = (IBlobFieldObject)object;
			String fieldName = fieldObj.getDataSourceName();
			
			int nUseCount = m_ReportDefController.getReportObjectController().getFieldUseCount (fieldName);
			if (nUseCount == 0)
			{
                String key = "Error_ReportObjectNotFound";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000497",
	            		-2147213285,
	            		SDKResourceManager.getString(key, m_ProductLocale));
			}

			// remove it from the result fields.
			int index = dataDefCtrl.getResultFieldController().findResultField(fieldName);
			if (index >= 0)
			{
				// if no other graphic objects are using this field remove it
				if (nUseCount == 1)
				{
					m_ReportDefController.getReportObjectController().removeResultField(index);
					removed = true;
				}
			}
		}

		// Dependent headings are removed first, so the index looked up next reflects the section
		// after those removals.
		if (! removed)
		{
	        // find the section that the old graphic is in.

	        m_ReportDefController.getReportObjectController().removeReportObjectDependencies(object);
	        
			// One-element array used as an out parameter that receives the section holding the
			// object.
			ISection[] inSection = new Section[1];
	        int index = m_ReportDefController.indexOfObject (object, inSection);
	        if ((index == -1) || (inSection[0] == null))
	        {
                String key = "Error_ReportObjectNotFound";
                ReportDefControllerException.throwReportDefControllerException("CRSDK00000498",
	            		-2147213285,
	            		SDKResourceManager.getString(key, m_ProductLocale));
	        }

			// remove the report object
			// construct action
			AddRemoveGenericElementAction pAction = null;
			// Only the jrc engine gives subreports their own remove action. Every other engine
			// uses the generic report object action.
			if (m_ReportDefController.getEngineType() == ReportEngineType.jrc)
			{
				if (object instanceof ISubreportObject)
				{
					pAction = new RemoveSubreportAction();
				}
				else
				{
					pAction = new RemoveReportObjectAction();
				}
			}
			else
			{
				pAction = new RemoveReportObjectAction();
			}
			pAction.setController(m_ReportDefController);
			pAction.setClientAction(clientAction);
				
			// make request object
			PropertyBag bag =
				m_ReportDefController.createRequestObject(
					inSection[0].getName(),
					object.clone(true),
					index);

			// Only jrc subreport removals are sent synchronously. Every other removal uses the
			// default mode of perform.
			boolean syncRequest = false;
			if (m_ReportDefController.getEngineType() == ReportEngineType.jrc && object instanceof ISubreportObject)
			{
				ISubreportObject subObject = (ISubreportObject)object;
				
				// the action goes through the subreport controller
				pAction.setController(m_ReportDefController.getSubreportController());

				// Get the data blob so that we can undo this op.
				Strings subNames = new Strings();
				String subName = subObject.getSubreportName();
				subNames.add(subName);
				PropertyBag reqObj = new PropertyBag();
				
				//in proc get data directly
				int options = inproc 
							? 1
							: 0;	
	
				reqObj.putIntValue("Options", options);
				reqObj.put("Names", subNames);
				ResultInfo resultInfo = m_ReportDefController.send(323, 0, reqObj);
				Object resultObj = resultInfo.getResultObj();
				
				if (resultObj instanceof PropertyBag)
				{
					PropertyBag returnBag = (PropertyBag)resultObj;
					// The byte array is preferred. The document reference is used only when no
					// byte array came back.
					String key = "ByteArray";
					if (returnBag.containsKey(key))
					{
						bag.put(key, returnBag.get(key));
					}
					else
					{
						key = "SubreportDocReference";
						if (returnBag.containsKey(key))
						{
							bag.put(key, returnBag.get(key));
						}
						else
						{
							// Neither a blob nor a document reference came back, so the
							// previous undo object can no longer be matched; throw it away.
							m_ReportDefController.getUndoManager().discardFrom(null);
						}
					}
					
					key = "Name";
					bag.put(key, subName);
					key = "Document";
					SubreportClientDocument subDoc = (SubreportClientDocument)m_ReportDefController.getSubReport(subName);
					bag.put(key, subDoc.getDocument());
				}
				// send the request synchronously
				syncRequest = true;
			}
			
			// Linked objects are passed along with the crosstab so the action receives them
			// together with the crosstab it removes.
			if (object instanceof ICrossTabObject)
			{
				PropertyBag linkedObjectPropertyBag = m_CrossTabObjectController.getCrosstabLinkedObjects (object.getName(), false);
				if (linkedObjectPropertyBag != null)
					bag.put("Crosstab_Dependent_Objects", linkedObjectPropertyBag);
			}
			pAction.setParam(bag);
			// Immediate mode is used only in process, and only for the kinds of object chosen by
			// needImmediateAction.
			if (inproc && needImmediateAction(object))
			{
				pAction.setImmediateMode(true);
			}
			m_ReportDefController.perform(pAction, syncRequest);
		}
	}

	/**
	 * check whether the object requires immediate delete action
	 */
	private boolean needImmediateAction(IReportObject object)
	{
		boolean bRet = false;
		// cross-tabs, flash objects and cross-tab charts
		if (object instanceof ICrossTabObject || object instanceof IFlashObject)
		{
			bRet = true;	
		}
		else if (object instanceof IChartObject)
		{
			IChartObject chartObj = (IChartObject)object;
			if (chartObj.getChartDefinition().getChartType() == ChartType.crossTab)
			{
				bRet = true;	
			}
		}
		
		return bRet; 	
	}
	/**
	 * Undoes or applies a removal by section name and index. An index outside the section is
	 * clamped to the last object.
	 */
	void removeObjectInternal(PropertyBag bag) throws ReportSDKException
	{
		String sectionName = (String)bag.get("InsDelGeneric_HostName");
		int index = ((Integer)bag.get("InsDelGeneric_Index")).intValue();

		ISection section = m_ReportDefController.findSectionByName(sectionName);
		
		ReportObjects objects = section.getReportObjects();
		int nObjs = objects.size();
		if (index < 0 || index >= nObjs)
			index = nObjs - 1;
		IReportObject oldObject = objects.getReportObject( index );
		objects.remove(index);

		// Interactive sorts that named a removed text object are synced to no name. Links to a
		// removed crosstab are cleared the same way.
		if (oldObject instanceof ITextObject)
		{
			syncInteractiveSorts(oldObject.getName(),
								 null,
									true);		// from client
		}
		else if (oldObject instanceof ICrossTabObject)
		{
			m_CrossTabObjectController.onLinkedCrossTabNameChanged(oldObject.getName(), null);
		}
	}
	
	/**
	 * Only field and blob field objects have heading dependents. Each heading is removed as a
	 * non-client action.
	 */
	void removeReportObjectDependencies(IReportObject object) throws ReportSDKException
	{
		if (object instanceof IFieldObject || object instanceof IBlobFieldObject)
		{
			ReportObjects headings = m_ReportDefController.getReportObjectController().findFieldHeadingObjects(object);
			int n = headings.size();
			for (int i=0; i<n; i++)
			{
				IReportObject heading = headings.getReportObject(i);
				removeObject(heading,false);
			}
		}
		
	}
	/**
	 * The object index here is found before dependents are removed. It is looked up again before
	 * the action is built.
	 */
	void removeResultField(int index) throws ReportSDKException
	{
		// find the related graphic object for this field and remove it.
		DataDefController dataDefCtrl = m_ReportDefController.getDataDefController();

	    IDataDefinition dataDef = dataDefCtrl.getDataDefinition();
	    Fields<IField> fields = dataDef.getResultFields();
		IField field = fields.getField(index);
		String fieldName = field.getFormulaForm();
			
		ISection[] inSection = new Section[1];
		int objIndex = m_ReportDefController.indexOfFieldObjectByFieldName(fieldName, inSection);
			
		ISection section = inSection[0];
		IReportObject fieldObj = section.getReportObjects().getReportObject(objIndex);
		removeReportObjectDependencies(fieldObj);

		// Only the crpe engine clears filters and sorts that reference a summary field before the
		// field is dropped.
		if  (m_ReportDefController.getEngineType() == ReportEngineType.crpe)
		{
			//Remove group filter item using this summary field in the field list.
			if(field  instanceof ISummaryField)
			{
				int nFilterIndex = dataDefCtrl.getGroupFilterController().findFilterItem(FilterType.group,0,field);
				while(nFilterIndex >= 0)
				{
					// Removing one filter item may also remove one at a lower index. When that
					// happens, the search restarts from that lower index so nothing is skipped.
					int nExtraIndex = dataDefCtrl.getGroupFilterController().removeFilterItem(FilterType.group,nFilterIndex,true);
					if(nExtraIndex != -1 && nExtraIndex < nFilterIndex) //sanity
					{
						nFilterIndex = nExtraIndex;
					}
					nFilterIndex = dataDefCtrl.getGroupFilterController().findFilterItem(FilterType.group,nFilterIndex,field);
				}
				
				//Remove record sort item using this summary field in the field list.
				int nSortIndex = dataDefCtrl.getRecordSortController().findSort(0,field);
				while(nSortIndex >= 0)
				{
					// Removal shifts later sorts down, so the search resumes at the same index,
					// not the next one.
					dataDefCtrl.getRecordSortController().removeSort(nSortIndex);
					nSortIndex = dataDefCtrl.getRecordSortController().findSort(nSortIndex,field);
				}	
				
				ISort affectedSort = dataDefCtrl.getGroupSortController().findReportGroupSummarySort((ISummaryField)field);
				if (affectedSort != null)
				{
					dataDefCtrl.getGroupSortController().removeSummarySort((ITopNSort)affectedSort);
				}
			}			
		}

		// Find it again, since other ops should have happened since we found it.
		objIndex = m_ReportDefController.indexOfFieldObjectByFieldName(fieldName, inSection);

		// remove it from the list of objects.
		RemoveResultFieldObjectAction pAction = new RemoveResultFieldObjectAction();
		// The bag holds clones of the field and the object, so the action keeps copies of both as
		// they were before removal.
		PropertyBag bag = new PropertyBag();
		bag.put("InsDelGeneric_HostName", section.getName());
		bag.put("Field", field.clone(true));
		bag.put("FieldIndex", new Integer(index));
		bag.put("InsDelGeneric_Object", fieldObj.clone(true));
		bag.put("InsDelGeneric_Index", new Integer(objIndex));
		pAction.setController(m_ReportDefController);
		pAction.setParam(bag);
		m_ReportDefController.perform(pAction);
	}
	
	/**
	 * Order matters here. The object and its rowset values go first. Listeners get "removing"
	 * while the field is still present, and "removed" after it is gone. Both events carry the same
	 * field index.
	 */
	void removeResultFieldObjectInternal(PropertyBag bag) throws ReportSDKException
	{
		String sectionName = (String)bag.get("InsDelGeneric_HostName");
		bag.get("InsDelGeneric_Object");
		int objIndex = ((Integer)bag.get("InsDelGeneric_Index")).intValue();
		IField field = (IField)bag.get("Field");
		int fldIndex = ((Integer)bag.get("FieldIndex")).intValue();

		ISection section = m_ReportDefController.findSectionByName(sectionName);
		ReportObjects objects = section.getReportObjects();
		objects.remove(objIndex);
    
		removeFieldValuesFromRowsetStore(field.getFormulaForm());

		DataDefController dataDefController = m_ReportDefController.getDataDefController();

		dataDefController.fireOnEvent(
			EventType.removing,
			new DataDefControllerEvent(
				dataDefController,
				DataDefChangeType.resultField,
				fldIndex,
				-1,
				field));

		dataDefController.getResultFieldController().removeResultFieldInternal(fldIndex);

		dataDefController.fireOnEvent(
			EventType.removed,
			new DataDefControllerEvent(
				dataDefController,
				DataDefChangeType.resultField,
				fldIndex,
				-1,
				field));
					
	}

	/**
	 * Checks run in order: non-empty data source, field exists, DB or formula kind, blob value
	 * type. The first failure throws.
	 */
	private void validateBlobFieldObject (IBlobFieldObject object) throws ReportSDKException
	{
		// error checking
		String fieldName = object.getDataSourceName();
		if ((fieldName == null) || (fieldName.length() == 0))
		{
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000499",
				-2147213283,
				SDKResourceManager.getString(key, m_ProductLocale));
		}
		IField field = m_ReportDefController.getDataDefController().findFieldInDocument(fieldName);
		if (field == null)
		{
            String key = "Error_InvalidFieldDataSource";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000500",
				-2147213283,
				SDKResourceManager.getString(key, m_ProductLocale));
		}
			

		FieldKind kind = field.getKind();
		if ((kind != FieldKind.DBField) && (kind != FieldKind.formulaField))
		{
            String key = "Error_InvalidFieldType";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000501",
				-2147213283,
				SDKResourceManager.getString(key, m_ProductLocale));
		}

		FieldValueType fvt = field.getType();
		if (fvt != FieldValueType.blobField)
		{
            String key = "Error_InvalidFieldValueType";
            ReportDefControllerException.throwReportDefControllerException("CRSDK00000502",
				-2147213283,
				SDKResourceManager.getString(key, m_ProductLocale));
		}

		// set defaults.
		validateGraphicObject(object);
		
		// Name
		String name = object.getName();
		
		// Only an empty name gets a generated one. A null name is left as it is.
		if (name != null && name.length() == 0)
		{
			object.setName( m_ReportDefController.getFieldObjectName(field) );
		}
	}

	/**
	 * Points a group name field element at the group of its section. It returns quietly when
	 * either argument is null or there is no group.
	 */
	private void adjustEmbededGroupNameFieldGroup(IParagraphFieldElement fieldElement, ISection section) throws ReportSDKException
	{
		if ( fieldElement == null || section == null )
		{
			// This method requires both IParagraphFieldElement and ISection instances
			return;
		}

		String dataSrc = fieldElement.getDataSource();
		FieldKind type = FieldHelper.guessFieldTypeByFormulaForm(dataSrc);
		if (type == FieldKind.groupNameField)
		{
			IGroup destGroup = m_ReportDefController.getGroupForSection(section);
			if (destGroup != null)
			{
				GroupNameField groupNameField = new GroupNameField();
				groupNameField.setGroup(destGroup);
				// update formula name if it changed.
				String newDataSrc = groupNameField.getFormulaForm();
				// The compare ignores case, so a formula differing only in case is not rewritten.
				if (!dataSrc.equalsIgnoreCase(newDataSrc))
				{
					fieldElement.setDataSource(newDataSrc);	
				}	
			}
		}

	}

	/**
	 * Only summary lookups use groupIndex. Other kinds are found by formula form alone.
	 */
	IField findFieldInDocument(String fieldName, int groupIndex)
	{
		IField field = null;
		FieldKind type = FieldHelper.guessFieldTypeByFormulaForm(fieldName);
		if (type == FieldKind.summaryField)
		{
			field = m_ReportDefController.getDataDefController().findSummaryFieldInDocument(fieldName, groupIndex);
		}
		else
		{
			field = m_ReportDefController.getDataDefController().findFieldInDocument(fieldName);
		}

		return field;
	}

	
	/**
	 * for parameter obj: either an instance of IFieldObject or IParagraphFieldElement 
	 * @return summaryField, null if there is none exist
	 * @throws ReportSDKException
	 */
	private ISummaryField adjustSummaryFieldGroup(IClone obj, ISection oldSection, ISection newSection) throws ReportSDKException
	{
		String dataSourceName = null;
		if (obj instanceof IFieldObject)
			dataSourceName = ((IFieldObject)obj).getDataSourceName();
		else if (obj instanceof IParagraphFieldElement)
			dataSourceName = ((IParagraphFieldElement)obj).getDataSource();
		else
		{
			assert false : "This method requires IFieldObject or IParagraphFieldElement";
		}

		FieldKind type = FieldHelper.guessFieldTypeByFormulaForm(dataSourceName);
		if (type != FieldKind.summaryField)
			return null;
		
		int newGroupIndex = -1;
		// With no new section, the group index stays -1 for every lookup below.
		if (newSection != null)
			newGroupIndex = m_ReportDefController.getReportSectionController().getGroupNumberForSection(newSection);
			
		ISummaryField summaryField = (ISummaryField)findFieldInDocument (dataSourceName, newGroupIndex);

		// If the summary field was not found, search in the same level as the old field
		if (summaryField == null && oldSection != null)
		{
			int oldGroupIndex = m_ReportDefController.getReportSectionController().getGroupNumberForSection(oldSection);
			summaryField = (ISummaryField)findFieldInDocument (dataSourceName, oldGroupIndex);
			
			//was there a summary field on the old summary field. If that is so clone a field with the same information but for the new section
			if( summaryField != null)
			{
				summaryField = getSummaryFieldOnNewGroup( summaryField, newSection);
			}
		}

		if(summaryField == null) // create one from the formula form
		{
			summaryField = m_ReportDefController.getDataDefController().createSummaryFieldFromFormulaForm(dataSourceName, newGroupIndex);
			if (summaryField == null)
			{
	            String key = "Error_InvalidFieldDataSource";
	            ReportDefControllerException.throwReportDefControllerException("CRSDK00002632",
		            		-2147213283,
		            		SDKResourceManager.getString(key, m_ProductLocale));				
			}
			// The value type is changed only for a newly created field, never for one that was
			// found.
			if (obj instanceof IFieldObject) // update the value type only for IFieldObject
				((IFieldObject)obj).setFieldValueType(summaryField.getValueTypeForFormatOption(),m_PreferredViewingLocale);
		}
			
		//update the underline data source
		if (obj instanceof IFieldObject)
			((IFieldObject)obj).setDataSourceName(summaryField.getFormulaForm());
		else if (obj instanceof IParagraphFieldElement)
			((IParagraphFieldElement)obj).setDataSource(summaryField.getFormulaForm());
		
		return summaryField;
	}

	/**
	 * @param summaryField
	 * @param section
	 * @return the summary field moved to the group of the section
	 * @throws ReportSDKException
	 */
	private ISummaryField getSummaryFieldOnNewGroup(ISummaryField summaryField, ISection section) throws ReportSDKException
	{
		
		DataDefController ddCtr = m_ReportDefController.getDataDefController();
		IDataDefinition dataDef = ddCtr.getDataDefinition();
		IGroup group = summaryField.getGroup();
		Groups groups = dataDef.getGroups();
		int groupN = -1;
		if (group != null)
			groupN = groups.findIndexOf(group);
			
		int newGroupN = m_ReportDefController.getReportSectionController().getGroupNumberForSection(section);
		// Group numbers are 0 for report level and n for groups[n-1]; groupN is an index, or -1
		// with no group. Example: a summary on groups[1] gives groupN 1, and section group number
		// 2 matches it, so the field is returned unchanged.
		if(newGroupN == groupN + 1)// already on that group
		{
			return summaryField;
		}
		// The field is cloned so that the original keeps its group.
		ISummaryField newSumm = (ISummaryField)summaryField.clone(true);
		if(newGroupN == 0) //top
		{
			newSumm.setGroup( null );
		}
		else
		{
			newSumm.setGroup( groups.getGroup( newGroupN - 1 ));//if there is a group
		}
		if(newSumm.isPercentageSummary())
		{
			if(newSumm.getSecondGroupForPercentage() != null)
			{
				int newGroupIndex = newGroupN-1;
				// The second group must stay above the new group. Example: moving to group number
				// 3 (index 2) with the second group at index 2 resets it to groups[1]. At group
				// index 0 or less, it is cleared.
				if( newGroupIndex <=0)
				{
					newSumm.setSecondGroupForPercentage(  null );
				}
				else
				{
					int secondGroupIndex = groups.findIndexOf(newSumm.getSecondGroupForPercentage());

					if ( newGroupIndex <= secondGroupIndex ) 
					{
						newSumm.setSecondGroupForPercentage( groups.getGroup( newGroupIndex - 1 ));//if there is a group
					}
				}
			}
		}
		// Summarizing across the hierarchy is kept only when the new group exists and is sorted
		// hierarchically.
		if(newSumm.isSummarizedAcrossHierarchy())
		{
			//only applicable for sorted hierarchical report group
            if ( newSumm.getGroup() == null ||
                 !newSumm.getGroup().getOptions().isSortedHierarchically() )
            {
                newSumm.setSummarizedAcrossHierarchy(false);
            }
		}
		return newSumm;
	}

	
	private boolean isValidFontSize(float fontSize)
	{
		// NaN needs its own test because fontSize <= 0 is false for NaN. Valid sizes lie in the
		// range above 0 and up to 1638.
		return !(fontSize <= 0 || Float.isNaN(fontSize) || Float.isInfinite(fontSize) || fontSize > 1638.0F);
	}

	/*
	 * members
	 */
	private Locale m_ProductLocale = null;

	/**
	 * Locale passed when the value type of a field object is updated.
	 */
	private Locale m_PreferredViewingLocale = null;

	private final ReportDefController m_ReportDefController;

	private CrossTabObjectController m_CrossTabObjectController = null;
}
