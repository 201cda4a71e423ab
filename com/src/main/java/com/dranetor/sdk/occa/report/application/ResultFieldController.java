package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IRunningTotalField;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ITopNSort;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKFormulaFieldException;
import com.dranetor.sdk.occa.report.lib.ReportSDKGroupException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKParameterFieldException;
import com.dranetor.sdk.occa.report.lib.ReportSDKResultFieldException;
import com.dranetor.sdk.occa.report.lib.ReportSDKSummaryFieldException;

import java.util.Locale;

/**
 * <p>
 * The ResultFieldController class manages the result fields of a report's
 * data definition. It is reached through the DataDefController.
 * </p>
 * <p>
 * Result fields are added, moved, and removed by using the <code>add</code>,
 * <code>move</code>, and <code>remove</code> methods.
 * </p>
 */
public class ResultFieldController
{

    /**
     * "Host" class.
     */
    private DataDefController m_DataDefController = null;

    /**
     * Constructor.
     * @param pParent DataDefController
     */
    ResultFieldController(DataDefController pParent)
    {
        super();
        m_DataDefController = pParent;
    }

    // Utilities
    /**
     * getProductLocale()
     * <p>
     * Returns the product locale of the owning DataDefController. It is used
     * for message resources such as error messages.
     * </p>
     * @return Locale
     */
    protected Locale getProductLocale()
    {
        return m_DataDefController.getProductLocale();
	}

    /**
     * getPreferredViewingLocale()
     * <p>
     * Returns the preferred viewing locale of the owning DataDefController.
     * </p>
     * @return Locale
     */
	protected Locale getPreferredViewingLocale()
	{
	    return m_DataDefController.getPreferredViewingLocale();
	}


    /**
     * <p>
     * Inserts the specified field at the index position specified by
     * <code>indexToAdd</code> and returns the index of the added field.
     * </p>
     * @param indexToAdd The zero-based index to insert at. An index that is
     *        out of range adds the field to the end of the list.
     * @param field The field to add.
     * @return int
     * @throws ReportSDKException
     */
    public int add(int indexToAdd, IField field) throws ReportSDKException
    {
        m_DataDefController.checkCreateReportRight();

        return this.addField(indexToAdd, field);
    }


    /**
     * addField
     * <p>
     * A convenience method to allow add-by-field manipulation from within the API.
     * SDK users should call {@link #add(int, IField)}.
     * </p>
     *
     * @see #add(int, IField)
     * @param indexToAdd int The index to insert at.
     * @param field IField The field to add.
     * @return int
     * @throws ReportSDKException
     */
    private int addField(int indexToAdd, IField field)
	   throws ReportSDKException
	{
	    
        //check for null.
        if (this.findResultField(field) >= 0)
        {
			// Duplicates are matched by formula form, ignoring case, so a field already present
			// under any casing is rejected before anything else runs.
			String key = "Error_ResultFieldExists";
        	ReportSDKResultFieldException.throwReportSDKResultFieldException(
        		"CRSDK00000632", // $NON-NLS-1$
				-2147213307,
				SDKResourceManager.getString(key, getProductLocale()));
        }

        // Summary fields are validated and their group is resolved before the add is delegated or
        // performed.
        if (field instanceof ISummaryField)
        {
            ISummaryField summField = (ISummaryField)field;

            m_DataDefController.getSummaryFieldController().checkValidSummaryField(
                summField, false /*no check for group*/);

            IGroup group = summField.getGroup();
            if (group != null)
            {
                // make sure the field's group exists already, and imply group adding
                IField condField = group.getConditionField();
                // The group is looked up by its condition field; if none matches, the group is
                // added first so the summary never points at a missing group.
                int groupN = m_DataDefController.getGroupController().findGroup(0, condField);
                if (groupN < 0)
                {
                    m_DataDefController.getGroupController().add(-1, group);
                    // The group controller appends at the end when given -1, so the new group is
                    // taken to be the last one.
                    groupN = (m_DataDefController.getDataDefinition().getGroups().size() - 1);
                }
                // The summary is rebound to the group instance held by the controller rather than
                // the caller's copy.
                summField.setGroup(m_DataDefController.getGroupController().getGroup(groupN));
            }
        }

        // Delegate to the report definition controller when the report definition is not empty.
        ReportDefController rptDefController = m_DataDefController.getReportDefController();
        // When the report definition is not empty, the report definition controller performs the
        // add instead of the action below.
        if (!rptDefController.isReportDefEmpty())
        {
            return rptDefController.onDataDefAddResultField(indexToAdd, field);
        }

        AddResultFieldAction pAction = new AddResultFieldAction();
        pAction.setController(m_DataDefController);
        pAction.setParam(indexToAdd, field);
        // The add runs as an action through the data definition controller; its result is the
        // index at which the field landed.
        m_DataDefController.perform(pAction, false);
        return pAction.getResult();
	}


    /**
     * addResultFieldInternal
     * <p>
     * This is the <code>add</code> delegate.
     * </p>
     *
     * @param index int The index to insert at
     * @param field IField The field to add.
     * @return int The index at which a field was added.
     * @throws ReportSDKException
     */
    int addResultFieldInternal(int index, IField field)
        throws ReportSDKException
	{
	    // make sure the field exists
        IField newResultField = null;
		// Database, parameter, formula and running total fields are not copied; the equal field
		// already in the database or document is used, and an error is thrown if none is found.
		if (field instanceof IDBField)
		{
		    newResultField = m_DataDefController.findEqualFieldInDatabase((IDBField)field);
			if ( newResultField == null )
			{
				String errorString = SDKResourceManager.getString("Error_ResultFieldNotFound", getProductLocale());
                ReportSDKResultFieldException.throwReportSDKResultFieldException(
                    "CRSDK00000633", // $NON-NLS-1$
                    -2147213310,
                    errorString);
			}
		}
		else if (field instanceof IParameterField)
		{
			newResultField = m_DataDefController.findEqualFieldInDocument(field);
			if ( newResultField == null )
			{
				String errorString = SDKResourceManager.getString("Error_ParameterNotFound", getProductLocale());
                ReportSDKParameterFieldException.throwReportSDKParameterFieldException(
                    "CRSDK00000634", // $NON-NLS-1$
                    -2147213310,
                    errorString);
			}
		}
		else if (field instanceof IFormulaField)
		{
			newResultField = m_DataDefController.findEqualFieldInDocument(field);
			if ( newResultField == null )
			{
				String errorString = SDKResourceManager.getString("Error_FormulaFieldNotFound", getProductLocale());
                ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException(
                    "CRSDK00000635", // $NON-NLS-1$
                    -2147213310,
                    errorString);
			}
		}
		else if (field instanceof IRunningTotalField)
		{
			newResultField = m_DataDefController.findEqualFieldInDocument(field);
			if ( newResultField == null )
			{
				String errorString = SDKResourceManager.getString("Error_RunningTotalFieldNotFound", getProductLocale());
                ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException(
                    "CRSDK00000636", // $NON-NLS-1$
                    -2147213310,
                    errorString);
			}
		}
		else
		{ // add the result field
		    // Any other field type, including summaries, is cloned so the caller's object is not
		    // the one stored in the result fields.
		    newResultField = (IField)field.clone(true);
		    if (newResultField instanceof ISummaryField)
		    {
                ISummaryField summField = (ISummaryField)newResultField;
                // The cloned summary's group and summarized fields are replaced with the instances
                // already in the data definition.
                hookupSummaryFieldComponents(summField);
		    }
		}

        Fields fields = m_DataDefController.m_DataDefinition.getResultFields();
		// The resolved or cloned field is what gets stored, never the argument itself unless
		// lookup returned it.
		return addResultFieldInternal(fields, index, newResultField);
	}


	/**
	 * hookupSummaryFieldComponents
	 * <p>
	 * Used when result fields are added or modified.
	 * </p>
	 *
	 * @param summField ISummaryField
	 * @throws ReportSDKException
	 */
    void hookupSummaryFieldComponents(ISummaryField summField)
        throws ReportSDKException
    {
        // if the SummaryField has a Group, it must have already been added to group controller
        IGroup group = summField.getGroup();
        // A summary group must already be in the data definition; it is not added here, unlike
        // addField.
        if (group != null)
        {
            group = m_DataDefController.findEqualGroupInDataDefinition(group);
            if (group == null)
            {
                String errorString = SDKResourceManager.getString("Error_InvalidSummaryFieldGroupNotExists", getProductLocale());
                ReportSDKGroupException.throwReportSDKGroupException(
                    "CRSDK00000637", // $NON-NLS-1$
                    -2147213308,
                    errorString);
            }
            summField.setGroup(group);
        }

        // verify that the summarized field can be found in the document
        IField summarizedField = summField.getSummarizedField();
        // A summary without a summarized field is rejected before the document lookup.
        if (summarizedField == null)
        {
            String errorString = SDKResourceManager.getString("Error_InvalidSummarizedField", getProductLocale());
            ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException(
                "CRSDK00000638", // $NON-NLS-1$
                -2147213310,
                errorString);
        }
		summarizedField = m_DataDefController.findEqualFieldInDocument(summarizedField);
		if ( summarizedField == null )
		{
			String errorString = SDKResourceManager.getString("Error_SummarizedFieldNotFound", getProductLocale());
            ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException(
                "CRSDK00000639", // $NON-NLS-1$
                -2147213310,
                errorString);
		}
        summField.setSummarizedField(summarizedField);

        // if the SummarizeField is a percentage, it may have a group and secondary summarized field
        IGroup group2 = summField.getSecondGroupForPercentage();
        // The second group and secondary summarized field are optional; each is resolved only when
        // set.
        if (group2 != null)
        {
            group2 = m_DataDefController.findEqualGroupInDataDefinition(group2);
            if (group2 == null)
            {
                String errorString = SDKResourceManager.getString("Error_InvalidSummaryFieldGroupNotExists", getProductLocale());
                ReportSDKGroupException.throwReportSDKGroupException(
                    "CRSDK00000640", // $NON-NLS-1$
                    -2147213308,
                    errorString);
            }
            summField.setSecondGroupForPercentage(group2);
        }
        IField summarizedField2 = summField.getSecondarySummarizedField();
        if (summarizedField2 != null)
        {
            summarizedField2 = m_DataDefController.findEqualFieldInDocument(summarizedField2);
            if (summarizedField2 == null)
            {
                String errorString = SDKResourceManager.getString("Error_SummarizedFieldNotFound", getProductLocale());
                ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException(
                    "CRSDK00000641", // $NON-NLS-1$
                    -2147213310,
                    errorString);
            }
            summField.setSecondarySummarizedField(summarizedField2);
        }
    }



	/**
	 * addResultFieldInternal
	 *
	 * @param fields Fields
	 * @param index int
	 * @param field IField
	 * @return int
	 */
    int addResultFieldInternal(Fields fields, int index, IField field)
	{
        int count = fields.size();
        // An index below zero or past the end appends; for 3 fields, index -1 or 7 becomes 3.
        if (index < 0 || index > count)	
		{ 
			index = count; 
		}
		
		fields.add(index, field);
		return index;
	}

    /**
     * checkResultFieldIndex
     *
     * @param nIndex int
     * @throws ReportSDKException
     */
    private void checkResultFieldIndex(int nIndex)
        throws ReportSDKException
    {
        IField iResultField = null;
        // Negative indexes skip the lookup and fail as not found.
        if (nIndex > -1)
        {
            iResultField = m_DataDefController.getDataDefinition().getResultFields().getField(nIndex);
        }

        if (iResultField == null)
        {
			String key = "Error_ResultFieldNotFound";
			ReportSDKResultFieldException.throwReportSDKResultFieldException(
				"CRSDK00000642", // $NON-NLS-1$
				-2147213310,
				SDKResourceManager.getString(key, getProductLocale()));
        }
	}

    /**
     * Finds the field index in the field list if it exists otherwise returns -1.
     * @param field IField
     * @return int
     */
    int findResultField(IField field)
	{
		if (field == null)
		{
			throw new ReportSDKNullPointerException(
				"CRSDK00001296", // $NON-NLS-1$
				getProductLocale());
		}

        String fieldName = field.getFormulaForm();
        return findResultField(fieldName);
	}


    /**
     * findResultField
     *
     * @param fieldName String
     * @return int
     */
	int findResultField(String fieldName)
	{
		if (fieldName == null)
		{
			throw new ReportSDKNullPointerException(
				"CRSDK00001297", // $NON-NLS-1$
				getProductLocale());
		}

        Fields fields = m_DataDefController.m_DataDefinition.getResultFields();
        int lCount = fields.size();

        for (int i = 0; i < lCount; i++)
        {
            IField field = fields.getField(i);
            String formulaForm = field.getFormulaForm();
            // Matching is case-insensitive on formula form and returns the first hit.
            if (formulaForm.compareToIgnoreCase(fieldName) == 0)
            {
                return i;
            }
        }
        return -1;
	}

    /**
     * getResultField
     *
     * @param nIndex int
     * @return IField
     */
    IField getResultField(int nIndex)
    {
        Fields fields = m_DataDefController.m_DataDefinition.getResultFields();
        return fields.getField(nIndex);
    }
    /**
     * getResultFieldInternal
     *
     * @param index int
     * @return IField
     */
    IField getResultFieldInternal(int index)
	{
	    Fields fields = m_DataDefController.m_DataDefinition.getResultFields();
	    return (IField)fields.get(index);
    }

    void modifyResultFieldInternal(int index, IField newField)
        throws ReportSDKException
    {
        Fields fields = m_DataDefController.m_DataDefinition.getResultFields();
        if (index < 0 || index >= fields.size())
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001810");  //$NON-NLS-1$
        }

        IField orgField = (IField)fields.get(index);

        // Sync SummaryField's dataSourceName with its summarized field
        if (orgField instanceof ISummaryField && newField != null)
        {
            m_DataDefController.getReportDefController().getReportObjectController().syncFieldObjectDataSourceName(
                orgField.getFormulaForm(), newField.getFormulaForm());
        }

        if (newField != null)
        {
            // A null newField leaves the stored field unchanged, but the summary is still rehooked
            // below.
            newField.copyTo(orgField, true);
        }

        if (orgField instanceof ISummaryField)
        {
            ISummaryField summField = (ISummaryField)orgField;
            hookupSummaryFieldComponents(summField);
        }
    }


    /**
	 * <p>
	 * The <code>move</code> method moves the specified field to
     * <code>indexToMoveTo</code>.
	 * </p>
	 *
     * @param field IField
     * @param indexToMoveTo int The zero-based index to move the field to. An
     *        index that is out of range moves the field to the end of the list.
	 * @throws ReportSDKException
	 */
    public void move(IField field, int indexToMoveTo)
	    throws ReportSDKException
	{
		m_DataDefController.checkModifyReportRight();
        int from = findResultField(field);
        if (from < 0)
        {
            String errorString = SDKResourceManager.getString("Error_ResultFieldNotFound", getProductLocale());
            ReportSDKResultFieldException.throwReportSDKResultFieldException(
                "CRSDK00000643", // $NON-NLS-1$
                -2147213310,
                errorString);
        }
        this.move(from, indexToMoveTo);
	}

	/**
    * <p>
    * Moves the field at <code>nFrom</code> to <code>nTo</code>.
    * </p>
	 *
	 * @see #moveResultFieldInternal(int, int)
	 * @param nFrom int
	 * @param nTo int
	 * @throws ReportSDKException
	 */
    public void move(int nFrom, int nTo)
        throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();

		this.checkResultFieldIndex(nFrom);

        // Equal indexes return after the from-index check and before the to-index is clamped.
        if (nFrom == nTo)
        {
            return;
        }

        int count = m_DataDefController.m_DataDefinition.getResultFields().size();
        // An out-of-range target moves to the last slot; for 5 fields, nTo 9 becomes 4.
        if (nTo < 0 || nTo >= count)
        {
            nTo = count-1;
        }
		
        // Delegate to the report definition controller when the report definition is not empty.
        ReportDefController rptDefController = m_DataDefController.getReportDefController();
        if (!rptDefController.isReportDefEmpty())
        {
            rptDefController.onDataDefMoveResultField(nFrom, nTo);
            return;
        }

        MoveResultFieldAction pAction = new MoveResultFieldAction();
        pAction.setController(m_DataDefController);
        pAction.setParam(nFrom, nTo);
        m_DataDefController.perform(pAction, false);
    }

    /**
     * moveResultFieldInternal
     * <p>
     * This is the <code>move</code> delegate.
     * </p>
     *
     * @param from int
     * @param to int
     * @return int
     */
    int moveResultFieldInternal(int from, int to)
	{
        Fields fields = m_DataDefController.m_DataDefinition.getResultFields();
		IField oldField = (IField)fields.get(from);

        // Removing first shifts later indexes down by one, so the target index is applied to the
        // shortened list.
        fields.remove(from);
        return addResultFieldInternal(fields, to, oldField);
	}

    /**
     * <p>
     * The <code>remove</code> method removes the result field at the
     * specified index.
	 * </p>
	 *
	 * @param index int The zero-based index of the field to remove.
	 * @throws ReportSDKException
	 */
    public void remove(int index)
	    throws ReportSDKException
	{
		m_DataDefController.checkModifyReportRight();

		this.checkResultFieldIndex(index);
        this.removeResultField(index);
	}
	
	/**
	 * <p>
	 * The <code>remove</code> method removes the specified result field.
	 * </p>
	 *
	 * @param field IField The field to remove.
	 * @throws ReportSDKException
	 */
    public void remove(IField field) throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();

        int index = this.findResultField(field);
        if (index < 0)
        {
            String errorString = SDKResourceManager.getString("Error_ResultFieldNotFound", getProductLocale());
            ReportSDKResultFieldException.throwReportSDKResultFieldException(
                "CRSDK00000644", // $NON-NLS-1$
                -2147213310,
                errorString);
        }
        this.removeResultField(index);
    }


    /**
     * This is the remove delegate.
     *
     * @see #remove(int)
     * @param index int
     * @throws ReportSDKException
     */
    void removeResultField(int index)
        throws ReportSDKException
    {
        IField field = getResultField(index);
        if (field == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001811");  //$NON-NLS-1$
        }

        // Delegate to the report definition controller when the report definition is not empty.
        ReportDefController rptDefController = m_DataDefController.getReportDefController();
        if (!rptDefController.isReportDefEmpty())
        {
            rptDefController.onDataDefRemoveResultField(index);
            return;
        }

        // remove group filters and sorts which use the summary field to be removed
        if (m_DataDefController.getEngineType() == ReportEngineType.crpe
            && field instanceof ISummaryField)
        {
            int nFilterIndex = m_DataDefController.getGroupFilterController().
                findFilterItem(FilterType.group, 0, field);
            while (nFilterIndex >= 0)
            {
                int nExtraIndex = m_DataDefController.getGroupFilterController().
                    removeFilterItem(FilterType.group, nFilterIndex, true);
                // Removing a filter item can also remove an earlier item; the search restarts from
                // that earlier index so nothing is skipped.
                if (nExtraIndex != -1 && nExtraIndex < nFilterIndex)
                {
                    nFilterIndex = nExtraIndex;
                }
                nFilterIndex = m_DataDefController.getGroupFilterController().
                    findFilterItem(FilterType.group, nFilterIndex, field);
            }

            int nSortIndex = m_DataDefController.getRecordSortController().
                findSort(0, field);
            while (nSortIndex >= 0)
            {
                m_DataDefController.getRecordSortController().
                    removeSort(nSortIndex);
                // The search resumes at the same index, since removing a sort shifts the next one
                // into it.
                nSortIndex = m_DataDefController.getRecordSortController().
                    findSort(nSortIndex, field);
            }

            // remove any group summary sort if the sort order is based on the summary to be removed
            ISort affactedSort = m_DataDefController.getGroupSortController().
                findReportGroupSummarySort((ISummaryField)field);
            if (affactedSort != null)
            {
                m_DataDefController.getGroupSortController().
                    removeSummarySort((ITopNSort)affactedSort);
            }
        }

        RemoveResultFieldAction action = new RemoveResultFieldAction();
        action.setController(m_DataDefController);
        action.setParam(index);
        m_DataDefController.perform(action, false);
    }

	/**
	 * removeResultFieldInternal
	 * <p>
	 * This is the <code>remove</code> delegate.
	 * </p>
	 *
	 * @param index int
	 */
    void removeResultFieldInternal(int index)
	{
	    Fields fields = m_DataDefController.m_DataDefinition.getResultFields();
	    fields.remove(index);
	}

    /**
     * Adds a list of fields to the end of the result fields, in their order.
     * @param fields
     * @throws ReportSDKException
     */
    public void add(com.dranetor.sdk.occa.report.data.Fields fields)
        throws ReportSDKException
    {
        m_DataDefController.checkCreateReportRight();

        if (fields == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001812");  //$NON-NLS-1$
        }

        int size = fields.size();
        for (int i=0; i<size; i++)
        {
            // Each field is appended with -1, so the list order is kept; a duplicate throws
            // midway, leaving earlier fields added.
            this.addField(-1, fields.getField(i));
        }
    }
	
	void syncSummaryFieldOnGroupRemoving(int groupIndex) 
	    throws ReportSDKException
	{
	    Fields resultFields = m_DataDefController.getDataDefinition().getResultFields();
	    if (resultFields == null || resultFields.size() == 0 )
	    {
	        return;
	    }
	    
	    int size = resultFields.size();
	    // Walks backwards so removing a field does not shift the indexes still to be visited.
	    for (int index = size-1; index >= 0; --index)
	    {
	        IField resultField = resultFields.getField(index);
	        if (resultField instanceof ISummaryField)
	        {
                ISummaryField summaryField = (ISummaryField)resultField;
                IGroup group = summaryField.getGroup();
                // Only summaries whose group has the index being removed are dropped.
                if (group == null || group.getGroupIndex() != groupIndex)
                {
                    continue;
                }
	            
                int summaryIndex = this.findResultField(summaryField);
                if (summaryIndex < 0)
                {
                    String errorString = SDKResourceManager.getString("Error_ResultFieldNotFound", getProductLocale());
                    ReportSDKResultFieldException.throwReportSDKResultFieldException(
                        "CRSDK00002516", // $NON-NLS-1$
                        -2147213310,
                        errorString);
                }

                this.removeResultField(index);
	        }
	    }
	}
}
