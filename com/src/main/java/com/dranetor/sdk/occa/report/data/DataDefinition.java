package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.document.IDataDocument;
import com.dranetor.sdk.occa.report.lib.AncestorLink;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * Implements the definition of all data elements used in a report.
 * 
 */
public class DataDefinition implements IDataDefinition, IClone, IXMLSerializable
{
	public DataDefinition(IDataDefinition src)
	{
		src.copyTo(this, true);
	}

	public DataDefinition()
	{
	}

	// Implements IClone
	// ===================================================================================

	/**
	 * Makes an exact copy of this object. A flag must be used to specify whether it should be a deep-clone,
	 * that is, cloning child objects that are marked as owned by this container. This is a recursive method.
	 * 
	 * @param deepClone
	 *            true for deep clone; false for shallow clone
	 * @return new copy
	 */
	public Object clone(boolean deepClone)
	{
		IDataDefinition dataDefinition = new DataDefinition();
		this.copyTo(dataDefinition, deepClone);
		return dataDefinition;
	}

	/**
	 * Makes an exact copy of this object. A flag must be used to specify whether it should be a deep-clone,
	 * that is, cloning child objects that are marked as owned by this container. This method is recursive,
	 * so all child objects are also cloned as needed. The destination object must use the same class as the
	 * source object.
	 * 
	 * @param destObject
	 *            Destination object for the copy. It cannot be null.
	 * @param deepCopy
	 *            Flag requesting a deep clone
	 */
	public void copyTo(Object destObject, boolean deepCopy)
	{
		copyTo(destObject, deepCopy, null);
	}

	/**
	 * Makes an exact copy of this object. It does NOT clean up the destination object before performing the
	 * copy. See the other copyTo method. A flag must be used to specify whether it should be a deep-clone,
	 * that is, cloning child objects that are marked as owned by this container. This is a recursive method.
	 */
	public void copyTo(Object destObject, boolean deepCopy, AncestorLink parentObject)
	{
		// make sure destination object is valid
		if (destObject == null)
		{
			throw new ReportSDKNullPointerException("CRSDK00001345");
		}
		if (!(destObject instanceof IDataDefinition))
		{
			throw new ReportSDKClassCastException("CRSDK00001887");
		}

		IDataDefinition destDataDefinition = (IDataDefinition) destObject;

		if (m_ResultFields != null && deepCopy)
		{
		    if (CloneUtil.canCopyTo(m_ResultFields, destDataDefinition.getResultFields()))
	        {
	            m_ResultFields.copyTo(destDataDefinition.getResultFields(), deepCopy, new AncestorLink(destDataDefinition));
	            // Replaces database fields in the destination's result fields with the matching fields
	            // from the owning document's database. Nothing happens when parentObject is null,
	            // which is always the case when called through the two-argument copyTo.
	            ((DataDefinition) destDataDefinition).updateResultFieldReferences(parentObject);
	        }
	        else
            {
                destDataDefinition.setResultFields((Fields<IField>)m_ResultFields.clone(deepCopy));
            }
		} 
		else
	    {			
            // Without a deep copy, or when the source collection is null, the destination shares
            // the same collection instance, or is set to null. Every branch below follows this
            // rule.
            destDataDefinition.setResultFields(m_ResultFields);
		}
		
        if (m_EmbeddedSummaryFields != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_EmbeddedSummaryFields, destDataDefinition.getEmbeddedSummaryFields()))
            {
            	m_EmbeddedSummaryFields.copyTo(destDataDefinition.getEmbeddedSummaryFields(), deepCopy, new AncestorLink(destDataDefinition));
                // Result-field references are refreshed here as well, so a deep copy of embedded
                // summary fields with a document ancestor repeats the same lookup over the result
                // fields.
                ((DataDefinition) destDataDefinition).updateResultFieldReferences(parentObject);
            }
            else
            {
                destDataDefinition
                        .setEmbeddedSummaryFields((Fields<ISummaryField>) m_EmbeddedSummaryFields
                                .clone(deepCopy));
            }
         }
         else
         {
        	 destDataDefinition.setEmbeddedSummaryFields(m_EmbeddedSummaryFields);
         }
       
        if (m_FormulaFields != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_FormulaFields, destDataDefinition.getFormulaFields()))
            {
                m_FormulaFields.copyTo(destDataDefinition.getFormulaFields(), deepCopy);
            }
            else
            {
                destDataDefinition.setFormulaFields((Fields<IFormulaField>)m_FormulaFields.clone(deepCopy));
            }
            
        }
        else
        {
        	destDataDefinition.setFormulaFields(m_FormulaFields);
        }

        if (m_ParameterFields != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_ParameterFields, destDataDefinition.getParameterFields()))
            {
                // Parameter fields, and groups below, receive an ancestor link to this source
                // object. The result and embedded summary fields receive a link to the
                // destination.
                m_ParameterFields.copyTo(destDataDefinition.getParameterFields(), deepCopy, new AncestorLink(this));
            }
            else
            {
                destDataDefinition.setParameterFields((Fields<IParameterField>)m_ParameterFields.clone(deepCopy));
            }
            
        }
        else
        {        	
        	destDataDefinition.setParameterFields(m_ParameterFields);
        }
        
        if (m_Groups != null && deepCopy)
        {
        	if (CloneUtil.canCopyTo(m_Groups, destDataDefinition.getGroups()))
            {
        		m_Groups.copyTo(destDataDefinition.getGroups(), deepCopy, new AncestorLink(this));	
            }
            else
            {
                destDataDefinition.setGroups((Groups)m_Groups.clone(deepCopy));
            }
            
        }
        else
        {
        	destDataDefinition.setGroups(m_Groups);
        }
        // adjust group indices before rebuilding the sort collection
        adjustGroupIndex();
        
        if (m_RecordSorts != null && deepCopy)
        {
        	if (CloneUtil.canCopyTo(m_RecordSorts, destDataDefinition.getRecordSorts()))
            {
        		m_RecordSorts.copyTo(destDataDefinition.getRecordSorts(), deepCopy);
            } else
            {
            	destDataDefinition.setRecordSorts((Sorts)m_RecordSorts.clone(deepCopy));
            }
            
        }
        else
        {
        	destDataDefinition.setRecordSorts(m_RecordSorts);
        }

        // This rebuilds the source's m_Sorts from its own groups and record sorts before m_Sorts
        // is copied below, so the destination receives a sort list consistent with the groups.
        // Moving it after the m_Sorts copy would hand the destination a stale list.
        rebuildSortCollection();
        
        if (m_Sorts != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_Sorts, destDataDefinition.getSorts()))
            {
                m_Sorts.copyTo(destDataDefinition.getSorts(), deepCopy);
            }
            else
            {
                destDataDefinition.setSorts((Sorts)m_Sorts.clone(deepCopy));
            }
        }
        else
        {
            destDataDefinition.setSorts(m_Sorts);
        }

        if (m_RecordFilter != null && deepCopy)
        {
        	if (CloneUtil.canCopyTo(m_RecordFilter, destDataDefinition.getRecordFilter()))
            {
        		m_RecordFilter.copyTo(destDataDefinition.getRecordFilter(), deepCopy);    		
            }
            else
            {
            	destDataDefinition.setRecordFilter((IFilter)m_RecordFilter.clone(deepCopy));
            }
        }
        else
        {
            destDataDefinition.setRecordFilter(m_RecordFilter);
        }
        
        if (m_GroupFilter != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_GroupFilter, destDataDefinition.getGroupFilter()))
            {
            	m_GroupFilter.copyTo(destDataDefinition.getGroupFilter(), deepCopy);            	
            }
            else
            {
            	destDataDefinition.setGroupFilter((IFilter)m_GroupFilter.clone(deepCopy));
            }
        }
        else
        {
        	destDataDefinition.setGroupFilter(m_GroupFilter);
        }
                
        if (m_SavedDataFilter != null && deepCopy)
        {
        	if (CloneUtil.canCopyTo(m_SavedDataFilter, destDataDefinition.getSavedDataFilter()))
            {
        		m_SavedDataFilter.copyTo(destDataDefinition.getSavedDataFilter(), deepCopy);    		
            }
            else
            {
            	destDataDefinition.setSavedDataFilter((IFilter)m_SavedDataFilter.clone(deepCopy));
            }
        }
        else
        {
            destDataDefinition.setSavedDataFilter(m_SavedDataFilter);
        }
        
        // copy the RunningTotalFields
        if (m_RunningTotalFields != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_RunningTotalFields, destDataDefinition.getRunningTotalFields()))
            {
        		m_RunningTotalFields.copyTo(destDataDefinition.getRunningTotalFields(), deepCopy);
            }
            else
            {
            	destDataDefinition.setRunningTotalFields((Fields<IRunningTotalField>)m_RunningTotalFields.clone(deepCopy));
            }
        }
        else
        {
        	destDataDefinition.setRunningTotalFields(m_RunningTotalFields);
        }

        // copy the CustomFunctions
        if (m_CustomFunctions != null && deepCopy)
        {
        	if (CloneUtil.canCopyTo(m_CustomFunctions, destDataDefinition.getCustomFunctions()))
            {
        		m_CustomFunctions.copyTo(destDataDefinition.getCustomFunctions(), deepCopy);
            }
            else
            {
            	((DataDefinition) destDataDefinition).setCustomFunctions((CustomFunctions)m_CustomFunctions.clone(deepCopy));
            }
        }
        else
        {
        	((DataDefinition) destDataDefinition).setCustomFunctions(m_CustomFunctions);
        }

        // copy the Alerts
        if (m_Alerts != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_Alerts, destDataDefinition.getAlerts()))
            {
            	m_Alerts.copyTo(destDataDefinition.getAlerts(), deepCopy);
            }
            else
            {
            	((DataDefinition) destDataDefinition).setAlerts((Alerts)m_Alerts.clone(deepCopy));
            }
        }
        else
        {
        	((DataDefinition) destDataDefinition).setAlerts(m_Alerts);
        }
        
        // copy BurstedFields
        if (m_BurstingIndexes != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_BurstingIndexes, destDataDefinition.getBurstingIndexes()))
            {
                m_BurstingIndexes.copyTo(destDataDefinition.getBurstingIndexes(), deepCopy);
            }
            else
            {
                destDataDefinition.setBurstingIndexes((Fields<IField>)m_BurstingIndexes.clone(deepCopy));
            }
        }
        else
        {
            destDataDefinition.setBurstingIndexes(m_BurstingIndexes);
        }
    }
    private void updateResultFieldReferences(AncestorLink ancestorLink){    	
       	if(ancestorLink == null){
    		return;
    	}
    	// Only the nearest ancestor is inspected. The remap applies only when it is an
    	// IDataDocument.
    	Object parentObject = ancestorLink.getAncestor(0);
    	if(parentObject != null && parentObject instanceof IDataDocument && m_ResultFields != null){
    		IDataDocument dataDocument = (IDataDocument) parentObject;
    		IDatabase db = dataDocument.getDatabase();
        	for(int i = 0; i < m_ResultFields.size(); i++){
        		IField dataDefField = m_ResultFields.getField(i);
        		if(dataDefField instanceof IDBField){
        			// The lookup key is the table alias and the field name joined by a dot. For
        			// alias "Orders" and field "Amount" the key is "Orders.Amount". When no
        			// database field matches, the entry is left as it is.
        			String fieldUniqueName = ((IDBField) dataDefField).getTableAlias() + "." + dataDefField.getName();        			
        			IField dbField = db.getDBFieldByUniqueName(fieldUniqueName);
        			if(dbField != null){
        				m_ResultFields.set(i,dbField);
        			}
        		}
        	}   
    	}
    }
	/**
	 * Restores the group object on summary fields that were loaded with only a group index. A
	 * negative index means no group. Fields that already hold a group are left unchanged.
	 */
	void fixGroupInSummaryFields()
	{
		// for the Results Fields: the summary view is not built while the document loads
		if (m_ResultFields != null && m_Groups != null)
		{
			for (IField field : m_ResultFields)
			{
				if (!(field instanceof SummaryField))
					continue;
				SummaryField summaryField = (SummaryField) field;
				int groupIndex = summaryField.getGroupIndex();
				if (groupIndex >= 0 && summaryField.getGroup() == null)
				{
					// The group index must be within range of m_Groups, otherwise the lookup
					// fails.
					summaryField.setGroup(m_Groups.get(groupIndex));
				}
			}
		}

		// for the Embedded Summary Fields
		if (m_EmbeddedSummaryFields != null && m_Groups != null)
		{
			for (ISummaryField field : m_EmbeddedSummaryFields)
			{
				SummaryField summaryField = (SummaryField) field;
				int groupIndex = summaryField.getGroupIndex();
				if (groupIndex >= 0 && summaryField.getGroup() == null)
				{
					summaryField.setGroup(m_Groups.get(groupIndex));
				}
			}
		}
	}

    /**
     * Does nothing once disablePropertiesUnsupportedByLegacyReport has been called.
     */
    public void adjustGroupIndex()
    {
    	if(!m_UseGroupIndex){
    		return;
    	}
    	if (m_Groups != null)
		{
			m_Groups.adjustGroupIndex();
		}
    }

    
    
	/**
	 * Clears the sort collection, then fills it with clones of each group's primary sort in group
	 * order, followed by clones of the record sorts. With two sorted groups and three record
	 * sorts, the collection holds five sorts, and index i below the group count matches group i.
	 */
	public void rebuildSortCollection()
    {
        // On first access, getSorts creates the collection and calls this method again. The inner
        // call runs while m_Sorts is already set, so the recursion stops after one level.
        getSorts().removeAllElements();
        
        //Grab primary sorts from the Groups
		int n = getGroups().size();
        for (int i = 0; i < n; i++)
		{
			ISort sort = m_Groups.getGroup(i).getSort();
			if (sort != null)
			{
				ISort newSort = (ISort) sort.clone(true);
				if(newSort instanceof ITopNSort){
					ISummaryField sortField = (ISummaryField) newSort.getSortField();
					// The summary field of a cloned top-N sort is pointed at its own group, so the
					// clone does not depend on the original sort's group link.
					sortField.setGroup(m_Groups.getGroup(i));
				}
				m_Sorts.add(newSort);
			}
		}
        int recordSortCount = getRecordSorts().size();
        for (int i = 0; i < recordSortCount; i++)
		{
			m_Sorts.add((ISort) m_RecordSorts.getSort(i).clone(true));
		}
    }

	/**
	 * Builds the child object for each known element name. An element whose object could not be
	 * created leaves the matching field unchanged. Unknown names are created and returned without
	 * being stored.
	 */
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState,
	        boolean[] bLoaded)
	{
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

		if (eleName.equals("ResultFields"))
		{
			if (newObj != null)
			{
				m_ResultFields = (Fields<IField>) newObj;
			}
		} else if (eleName.equals("Groups"))
		{
			if (newObj != null)
			{
				m_Groups = (Groups) newObj;
			}
		} else if (eleName.equals("Sorts"))
		{
			if (newObj != null)
			{
				m_Sorts = (Sorts) newObj;
			}
		} else if (eleName.equals("RecordSorts"))
		{
			if (newObj != null)
			{
				m_RecordSorts = (Sorts) newObj;
			}
		} else if (eleName.equals("FormulaFields"))
		{
			if (newObj != null)
			{
				m_FormulaFields = (Fields<IFormulaField>) newObj;
			}
		} else if (eleName.equals("ParameterFields"))
		{
			if (newObj != null)
			{
				m_ParameterFields = (Fields<IParameterField>) newObj;
			}
		} else if (eleName.equals("RecordFilter"))
		{
			if (newObj != null)
			{
				m_RecordFilter = (IFilter) newObj;
			}
		} else if (eleName.equals("GroupFilter"))
		{
			if (newObj != null)
			{
				m_GroupFilter = (IFilter) newObj;
			}
		} else if (eleName.equals("SavedDataFilter"))
		{
			if (newObj != null)
			{
				m_SavedDataFilter = (IFilter) newObj;
			}
		} else if (eleName.equals("RunningTotalFields"))
        {
            if (newObj != null)
            {
                m_RunningTotalFields = (Fields<IRunningTotalField>) newObj;
            }
        } else if (eleName.equals("CustomFunctions"))
        {
            if (newObj != null)
            {
                m_CustomFunctions = (CustomFunctions)  newObj;
            }
        } else if (eleName.equals("Alerts"))   
        {
            if (newObj != null)
            {
            	m_Alerts = (Alerts)  newObj;
            }
        } else if(eleName.equals("BurstingIndexes"))
        {
            if(newObj != null)
            {
                m_BurstingIndexes = (Fields<IField>) newObj;
            }
        } else if (eleName.equals("EmbeddedSummaryFields"))
        {
            if (newObj != null)
            {
                m_EmbeddedSummaryFields = (Fields<ISummaryField>) newObj;
            }
        }

		return newObj;
	}

	/**
	 * Runs after every element closes. Group indices are adjusted first, then primary sorts are
	 * restored into groups, and summary fields are then linked to groups by index, which depends
	 * on those indices.
	 */
	public void endElement(String eleName, Map objState)
	{
		adjustGroupIndex();
		syncGroupPrimarySortsAndRecordSorts();
		fixGroupInSummaryFields();
	}

	/**
	 * Fix potential inconsistency between group primary sorts and record sorts if a report was saved and the
	 * primary sort elements were only serialized in the <sorts> collection (rather than in the associated
	 * group) but the group did not load these primary sort elements. <br>
	 * If the group did not load its primary sort element and there are no record sorts then grab record
	 * sorts from <sorts> collection
	 */
	private void syncGroupPrimarySortsAndRecordSorts()
	{
		if (m_Sorts == null)
		{
			return;
		}
		int nGroups = 0;
		if (m_Groups != null)
		{
			nGroups = m_Groups.size();
			for (int i = 0; i < nGroups; i++)
			{
				Group group = (Group) m_Groups.getGroup(i);
				if (!group.isPrimarySortSet())
				{
					// Relies on m_Sorts having the group primary sorts first, one per group, in
					// group order, which is the layout rebuildSortCollection produces. When
					// m_Sorts has fewer entries than there are groups, this lookup fails.
					group.addSort(0, m_Sorts.getSort(i));
				}
			}
		}

		// Sorts beyond the group count are treated as record sorts. They are taken over only when
		// no record sorts were loaded, so loaded record sorts are never duplicated.
		if (m_Sorts.size() > nGroups && (m_RecordSorts == null || m_RecordSorts.size() == 0))
		{
			if (m_RecordSorts == null)
			{
				m_RecordSorts = new Sorts();
			}
			int nSorts = m_Sorts.size();
			for (int i = nGroups; i < nSorts; i++)
			{
				m_RecordSorts.add(m_Sorts.getSort(i));
			}
		}
	}

	/**
	 * Get the formula fields associated with the data definition. An object will be created if necessary.
	 * 
	 * @return Fields collection of IFormulaField objects. This method can never return null.
	 */
	public Fields<IFormulaField> getFormulaFields()
	{
		if (m_FormulaFields == null)
		{
			m_FormulaFields = new Fields<IFormulaField>();
		}
		return m_FormulaFields;
	}

	/**
	 * Get the group filter associated with this data definition. An object will be created if necessary.
	 * 
	 * @return IFilter object for the filter. This method can never return null.
	 */
	public IFilter getGroupFilter()
	{
		if (m_GroupFilter == null)
		{
			m_GroupFilter = new Filter(FilterType.group);
		}
		return m_GroupFilter;
	}

	/**
	 * Get the groups associated with this data definition. An object will be created if necessary.
	 * 
	 * @return Groups collection of IGroup objects. This method can never return null.
	 */
	public Groups getGroups()
	{
		// The first call on existing groups also adjusts group indices exactly once. Groups
		// created here, or assigned later through setGroups, do not set this flag.
		if (m_Groups == null)
		{
			m_Groups = new Groups();
		} else if (!m_GroupIndexBuilt)
		{
			m_GroupIndexBuilt = true;
			adjustGroupIndex();
		}
		return m_Groups;
	}

	/**
	 * Get the parameter fields associated with this data definition. An object will be created if necessary.
	 * 
	 * @return Fields collection of IParameterField objects. This method can never return null.
	 */
	public Fields<IParameterField> getParameterFields()
	{
		if (m_ParameterFields == null)
		{
			m_ParameterFields = new Fields<IParameterField>();
		}
		return m_ParameterFields;
	}

	/**
	 * Get the bursting indices fields associated with this data definition. An object will be created if
	 * necessary.
	 * 
	 * @return Fields collection of IField objects. This method can never return null.
	 */
	public Fields<IField> getBurstingIndexes()
	{
		if (m_BurstingIndexes == null)
		{
			m_BurstingIndexes = new Fields<IField>();
		}
		return m_BurstingIndexes;
	}

	// Implements IDataDefinition
	// ===================================================================================
	/**
	 * Add a IParameterGroup to a given location.
	 * 
	 * @param index
	 * @param parameterGroup
	 *            The parameter group to add.
	 * @return A parameter group's index, returns -1 if the parameter group is null.
	 */
	public int addParameterGroup(int index, IParameterGroup parameterGroup)
	{
		if (parameterGroup == null)
		{
			return -1;
		}

		// The parameter group is inserted at the given position, so the returned index equals the
		// argument.
		getParameterGroups().add(index, parameterGroup);
		return index;
	}

	/**
	 * Remove a IParameterGroup from a given location.
	 * 
	 * @param index
	 * @return Whether or not the parameter group is successfully removed.
	 */
	public boolean removeParameterGroup(int index)
	{
		return removeParameterGroup(getParameterGroups().get(index));
	}

	public void modifyParameterGroup(int index, IParameterGroup newParameterGroup)
	{
		// Fails with a NullPointerException when the parameter groups list has never been created,
		// because this method reads the field directly and not through getParameterGroups.
		m_ParameterGroups.set(index, newParameterGroup);
	}

	/**
	 * Remove a IParameterGroup from the Parameter Groups List. Only groups without parameters are removed.
	 * 
	 * @param parameterGroup
	 * @return Whether or not the parameter group is successfully removed.
	 */
	private boolean removeParameterGroup(IParameterGroup parameterGroup)
	{
		// Refuses a null group and any group that still holds parameters. In either case the list
		// is left unchanged.
		if (parameterGroup == null || !parameterGroup.getParameters().isEmpty())
		{
			return false;
		}
		m_ParameterGroups.remove(parameterGroup);
		return true;
	}

	/**
	 * Get the parameter groups associated with this data definition. An object will be created if necessary.
	 * 
	 * @return List collection of IParameterGroup objects. This method can never return null.
	 */
	public List<IParameterGroup> getParameterGroups()
	{
		if (m_ParameterGroups == null)
		{
			m_ParameterGroups = new ArrayList();
		}

		return m_ParameterGroups;
	}

	/**
	 * Get the saved data filter associated with this data definition. An object will be created if necessary.
	 * 
	 * @return IFilter object for the filter. This method can never return null.
	 */
	public IFilter getSavedDataFilter()
	{
		if (m_SavedDataFilter == null)
		{
			m_SavedDataFilter = new Filter(FilterType.savedData);
		}
		return m_SavedDataFilter;
	}

	/**
	 * Get the running total fields associated with this data definition. An object will be created if
	 * necessary.
	 * 
	 * @return Fields collection of IRunningTotalField objects. This method can never return null.
	 */
	public Fields<IRunningTotalField> getRunningTotalFields()
	{
		if (m_RunningTotalFields == null)
		{
			// create new runningTotalFields collection when get request is made the first time.
			m_RunningTotalFields = new Fields<IRunningTotalField>();
		}
		// return collection of runningTotalFields
		return m_RunningTotalFields;
	}

	public CustomFunctions getCustomFunctions()
	{
		if (m_CustomFunctions == null)
		{
			// create new customFunctions collection when get request is made the first time
			m_CustomFunctions = new CustomFunctions();
		}
		// return collection of customFunctions
		return m_CustomFunctions;
	}

	/**
	 * Get the record filter associated with this data definition. An object will be created if necessary.
	 * 
	 * @return IFilter object for the filter. This method can never return null.
	 */
	public IFilter getRecordFilter()
	{
		if (m_RecordFilter == null)
		{
			m_RecordFilter = new Filter(FilterType.record);
		}
		return m_RecordFilter;
	}

	/**
	 * Get the Alerts associated with this data definition. An object will be created if necessary.
	 * 
	 * @return Alerts collection of IAlert objects. This method can never return null.
	 */
	public Alerts getAlerts()
	{
		if (m_Alerts == null)
		{
			// create new Alerts collection when get request is made the first time.
			m_Alerts = new Alerts();
		}
		// return collection of Alerts
		return m_Alerts;
	}
	
	public Fields<ISummaryField> getEmbeddedSummaryFields()
    {
        if (m_EmbeddedSummaryFields == null)
        {
            // create new Fields collection when get request is made the first time.
        	m_EmbeddedSummaryFields = new Fields<ISummaryField>();
        }
        return m_EmbeddedSummaryFields;
    }

	/**
	 * Get the result fields associated with this data definition. An object will be created if necessary.
	 * 
	 * @return Fields collection of IField objects. This method can never return null.
	 */
	public Fields<IField> getResultFields()
	{
		if (m_ResultFields == null)
		{
			m_ResultFields = new Fields<IField>();
		}
		return m_ResultFields;
	}

	/**
	 * Get the sorts associated with this data definition. An object will be created if necessary.
	 * @deprecated - this is here only for legacy support. You should consider the group's primary sort as part of its definition - helper methods
	 * exist in IGroup to help readers that assume this is a separate collection - specifically, see IGroup.getSort and setSort  
	 * @return Sorts collection of ISort objects. This method can never return null.
	 */
	@Deprecated
	public Sorts getSorts()
	{
		if (m_Sorts == null)
		{
			// create new sort collection when get request is made the first time.
			m_Sorts = new Sorts();
			// The collection is built from groups and record sorts only when it is first created.
			// Afterwards it changes only through setGroups, setRecordSorts, copyTo or setSorts.
			rebuildSortCollection();
		}
		// return collection of sorts
		return m_Sorts;
	}

	/**
	 * Get the record sorts associated with this data definition. An object will be created if necessary.
	 * 
	 * @return Sorts collection of ISort objects. This method can never return null.
	 */
	public Sorts getRecordSorts()
	{
		if (m_RecordSorts == null)
		{
			// create new recordSorts when get request is made the first time.
			m_RecordSorts = new Sorts();
		}
		// return collection of recordSorts
		return m_RecordSorts;
	}

	/**
	 * Get the summary fields collection associated with this data definition. An object will be created if
	 * necessary.
	 * 
	 * @return SummaryFields collection. This method can never return null.
	 */
	public SummaryFields<ISummaryField> getSummaryFields()
	{
		if (m_SummaryFields == null)
		{
			// The summary view is built over the result-fields instance that is current at this
			// moment. setResultFields discards it whenever that instance changes.
			m_SummaryFields = new SummaryFields<ISummaryField>(getResultFields());
		}
		return m_SummaryFields;
	}

	/**
	 * Determine whether this data definition has meaningful content. If any container objects are null or
	 * empty then this container lacks meaningful content.
	 * 
	 * @return true if this object has meaningful content; false if not
	 */
	public boolean hasContent(Object srcDataDefinition)
	{
		// Each getter call below creates empty collections on this object and on the argument as a
		// side effect. The first collection for which CloneUtil.hasContent reports false ends the
		// check.
		if (srcDataDefinition == null)
		{
			return false;
		}

		if (!(srcDataDefinition instanceof IDataDefinition))
		{
			return false;
		}

		IDataDefinition dataDefinition = (IDataDefinition) srcDataDefinition;

		// check result fields
		if (! CloneUtil.hasContent(getResultFields(), dataDefinition.getResultFields()))
		{
			return false;
		}

		// check groups
		if (! CloneUtil.hasContent(getGroups(), dataDefinition.getGroups()))
		{
			return false;
		}

		// check RecordSorts
		if (! CloneUtil.hasContent(getRecordSorts(), dataDefinition.getRecordSorts()))
		{
			return false;
		}

		// check formula fields
		if (! CloneUtil.hasContent(getFormulaFields(), dataDefinition.getFormulaFields()))
		{
			return false;
		}

		// check parameter fields
		if (! CloneUtil.hasContent(getParameterFields(), dataDefinition.getParameterFields()))
		{
			return false;
		}

		// check filters
		if (! CloneUtil.hasContent(getRecordFilter(), dataDefinition.getRecordFilter()))
		{
			return false;
		}
		if (! CloneUtil.hasContent(getGroupFilter(), dataDefinition.getGroupFilter()))
		{
			return false;
		}
		if (! CloneUtil.hasContent(getSavedDataFilter(), dataDefinition.getSavedDataFilter()))
		{
			return false;
		}

		// check RunningTotalFields
		if (! CloneUtil.hasContent(getRunningTotalFields(), dataDefinition.getRunningTotalFields()))
		{
			return false;
		}

		// check CustomFunctions
		if (! CloneUtil.hasContent(getCustomFunctions(), dataDefinition.getCustomFunctions()))
		{
			return false;
		}

		// check Alerts
		if (! CloneUtil.hasContent(getAlerts(), dataDefinition.getAlerts()))
		{
			return false;
		}

		// check EmbeddedSummaryFields
		if (! CloneUtil.hasContent(getEmbeddedSummaryFields(), dataDefinition.getEmbeddedSummaryFields()))
        {
            return false;
        }
		
		return true;
	}

	public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
	{
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		// The element name is fixed, whatever the runtime subclass is. Only the header attributes
		// carry the class-derived type name.
		writer.writeStartElement("PriteRio." + "DataDefinition", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("PriteRio." + "DataDefinition");
	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
	{
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// Record sorts and sorts are both written out. On load, endElement reconciles them with
		// the groups. Parameter groups and the view-time filter are never written.
		writer.writeObjectElement(m_ResultFields, "ResultFields", ctxt);
		writer.writeObjectElement(m_Groups, "Groups", ctxt);
		writer.writeObjectElement(m_RecordSorts, "RecordSorts", ctxt);
		writer.writeObjectElement(m_Sorts, "Sorts", ctxt);
		writer.writeObjectElement(m_FormulaFields, "FormulaFields", ctxt);
		writer.writeObjectElement(m_ParameterFields, "ParameterFields", ctxt);
		writer.writeObjectElement((IXMLSerializable) m_RecordFilter, "RecordFilter", ctxt);
		writer.writeObjectElement((IXMLSerializable) m_GroupFilter, "GroupFilter", ctxt);
		writer.writeObjectElement(m_RunningTotalFields, "RunningTotalFields", ctxt);
		writer.writeObjectElement(m_CustomFunctions, "CustomFunctions", ctxt);
		writer.writeObjectElement((IXMLSerializable) m_SavedDataFilter, "SavedDataFilter", ctxt);
		writer.writeObjectElement(m_Alerts, "Alerts", ctxt);
		writer.writeObjectElement(m_BurstingIndexes, "BurstingIndexes", ctxt);
		writer.writeObjectElement(m_EmbeddedSummaryFields, "EmbeddedSummaryFields", ctxt);
	}

	public void setFormulaFields(Fields<IFormulaField> formulaFields)
	{
		m_FormulaFields = formulaFields;
	}

	public void setGroupFilter(IFilter groupFilter)
	{
		m_GroupFilter = groupFilter;
		if (m_GroupFilter != null)
		{
			FilterType type = m_GroupFilter.getFilterType();
			// A filter whose type value is not 0 is forced to the group type. Passing a record
			// filter here retags that same instance, and the same applies to the other filter
			// setters.
			if (type == null || type.value() != FilterType._group)
			{
				m_GroupFilter.setFilterType(FilterType.group);
			}
		}
	}

	public void setSavedDataFilter(IFilter savedDataFilter)
	{
		m_SavedDataFilter = savedDataFilter;
		if (m_SavedDataFilter != null)
		{
			FilterType type = m_SavedDataFilter.getFilterType();
			// Any type value other than 3 is forced to the saved-data type.
			if (type == null || type.value() != FilterType._savedData)
			{
				m_SavedDataFilter.setFilterType(FilterType.savedData);
			}
		}
	}

	public void setGroups(Groups groups)
	{
		m_Groups = groups;
		// Replacing the groups rebuilds the sort collection at once, so primary sorts always come
		// from the new groups.
		adjustGroupIndex();
		rebuildSortCollection();
	}

	public void setParameterFields(Fields<IParameterField> parameterFields)
	{
		m_ParameterFields = parameterFields;
	}

	public void setBurstingIndexes(Fields<IField> fieldsToIndex)
	{
		m_BurstingIndexes = fieldsToIndex;
	}

	public void setParameterGroups(List<IParameterGroup> parameterGroups)
	{
		m_ParameterGroups = parameterGroups;
	}

	public void setParameterGroupsOrder(List<UUID> order)
	{
		// Not supported.
	}

	public void setRunningTotalFields(Fields<IRunningTotalField> runningTotalFields)
	{
		m_RunningTotalFields = runningTotalFields;
	}

	public void setAlerts(Alerts alerts)
	{
		m_Alerts = alerts;
	}

	public void setCustomFunctions(CustomFunctions functions)
	{
		m_CustomFunctions = functions;
	}

	public void setRecordFilter(IFilter recordFilter)
	{
		m_RecordFilter = recordFilter;
		if (m_RecordFilter != null)
		{
			FilterType type = m_RecordFilter.getFilterType();
			// Any type value other than 1 is forced to the record type.
			if (type == null || type.value() != FilterType._record)
			{
				m_RecordFilter.setFilterType(FilterType.record);
			}
		}
	}
	
	public void setEmbeddedSummaryFields(Fields<ISummaryField> fields)
    {
		m_EmbeddedSummaryFields = fields;
    }

	public void setResultFields(Fields<IField> resultFields)
	{
		// The cached summary view is dropped only when a different instance is set, because it
		// wraps the old result fields.
		if (m_ResultFields != resultFields)
		{
			m_SummaryFields = null;
		}
		m_ResultFields = resultFields;
	}

	/**
	 * @deprecated - not intended for use by end user clients - only SDK code
	 */
	@Deprecated
	public void setSorts(Sorts sorts)
	{
		// Unlike setGroups and setRecordSorts, this stores the collection exactly as given, with
		// no rebuild. A later change to groups or record sorts overwrites it.
		m_Sorts = sorts;
	}
	
	public void setRecordSorts(Sorts sorts)
	{
	    m_RecordSorts = sorts;
	    // Rebuilds the sort collection so it contains the group primary sorts followed by the new
	    // record sorts.
	    rebuildSortCollection();
	}

	public void disablePropertiesUnsupportedByLegacyReport()
	{
		// After this call, adjustGroupIndex does nothing, including during load and copy.
		m_UseGroupIndex = false;
	}
	// ===================================================
	// Instance vars
	// ===================================================

	private Fields<IField> m_ResultFields = null;
	private Groups m_Groups = null;
	private Sorts m_Sorts = null;
	private Sorts m_RecordSorts = null;
	private Fields<IFormulaField> m_FormulaFields = null;
	private Fields<IParameterField> m_ParameterFields = null;
	private List<IParameterGroup> m_ParameterGroups = null;
	private IFilter m_RecordFilter = null;
	private IFilter m_GroupFilter = null;
	private IFilter m_SavedDataFilter = null;
	private IFilter m_ViewTimeFilter = null;
	private Fields<ISummaryField> m_EmbeddedSummaryFields = null;

	/**
	 * Derived from m_ResultFields. It is never copied or serialized, and it is rebuilt lazily by
	 * getSummaryFields.
	 */
	private SummaryFields<ISummaryField> m_SummaryFields = null; // dynamic field

	private Fields<IRunningTotalField> m_RunningTotalFields = null;
	private CustomFunctions m_CustomFunctions = null;
	private Alerts m_Alerts = null;
	private Fields<IField> m_BurstingIndexes = null;
	/**
	 * Set by the first getGroups call on a non-null m_Groups, so that call adjusts group indices
	 * only once.
	 */
	private boolean m_GroupIndexBuilt = false;
	private boolean m_UseGroupIndex = true;

	public void startElement(String eleName, Map objState, Attributes attrs)
	{
	}

	public IFilter getViewTimeFilter()
	{
		if (m_ViewTimeFilter == null)
		{
			m_ViewTimeFilter = new Filter(FilterType.viewTime);
		}
		return m_ViewTimeFilter;
	}
}
