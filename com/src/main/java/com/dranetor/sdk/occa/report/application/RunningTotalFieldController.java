package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IDataConditionFormula;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.IRunningTotalField;
import com.dranetor.sdk.occa.report.data.RunningTotalCondition;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.lib.ReportSDKError;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKFormulaFieldException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKRunningTotalFieldException;

import java.util.Locale;

/**
 * RunningTotalFieldController class that is used in the report data definition to
 * manage the running total fields.
 */

public class RunningTotalFieldController
{
	private DataDefController m_DataDefController = null;
	

	/** Constructor
	 * @param pDataDefController
	 */
	RunningTotalFieldController(DataDefController pDataDefController)
	{
		m_DataDefController = pDataDefController;
	}
	
	/**
	 * Get and return the product locale.
	 * 
	 * @return java.util.Locale
	 */
	private Locale getProductLocale() {
		return m_DataDefController.getProductLocale();
	}

	/**
	 * Get and return the user's preferred viewing locale.
	 * 
	 * @return java.util.Locale
	 */
	private Locale getPreferredViewingLocale() {
		return m_DataDefController.getPreferredViewingLocale();
	}
	
	/* ==================================================
	 *      Add a running total field.
	 *  ==================================================*/
	
	/**
	 * Add the specified running total field to the collection.
	 * 
	 * @param pRunningTotalField the running total field to add to the collection.
	 * @return The zero-based index of the added running total field.
	 * @throws ReportSDKException on error
	 */
    public int add(IRunningTotalField pRunningTotalField) throws ReportSDKException       
    {
    	m_DataDefController.checkCreateReportRight();
    	
		// Duplicates are detected by formula form, not by object identity, so a distinct object
		// carrying the same formula name is rejected as already present.
		if (findRunningTotalField(pRunningTotalField) >= 0)
		{
			String errStr = SDKResourceManager.getString("Error_RunningTotalFieldExists", getProductLocale());
			ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
						"CRSDK00000663",
						-2147213307,
						errStr);
		}
		
		// Adding is stricter than modifying: a new running total must summarize a recurring field,
		// while modify and the condition-removal updates pass true and allow non-recurring
		// summarized fields.
		boolean bAllowNonRecurringSummarizedField = false;
		
		// To see if the add running total field could be accepted
		checkValidRunningTotalField(pRunningTotalField, bAllowNonRecurringSummarizedField);
			
		AddRunningTotalFieldAction pAction = new AddRunningTotalFieldAction();
		
		pAction.setController(m_DataDefController);
		// An index of -1 asks the action to append, because the internal add clamps any negative
		// index to the end of the list.
		pAction.setParam(-1, pRunningTotalField);
		
		m_DataDefController.perform(pAction, false);
		// The index comes from the action after perform has run, so it reflects where the field
		// actually landed.
		return pAction.getResult();
    }
    
    
    
    
    
	/**
	 * Add a copy of the specified running total field to data definition at the given index.
	 * 
	 * @param index The zero-based index of running total field added.
	 * @param pRunningTotalField The running total field to be added.
	 * @return The index at which the field was added.
	 */
    int addRunningTotalFieldInternal(int index, IRunningTotalField pRunningTotalField)
    {
		if (pRunningTotalField == null)
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00001820");
		}

		// Stores a deep clone instead of the caller's object, so later edits to the caller's field
		// do not change the data definition behind the controller's back.
		IRunningTotalField spRunningTotalField = (IRunningTotalField)pRunningTotalField.clone(true);
		Fields spRunningTotalFields = m_DataDefController.m_DataDefinition.getRunningTotalFields();

		return addRunningTotalFieldInternal(spRunningTotalFields, index, spRunningTotalField);
    }
    
    
	/**
	 * Add the specified running total field to the specified Fields at the given index.
	 * An out-of-range index appends the field at the end.
	 * 
	 * @param pRunningTotalFields The collection to add to.
	 * @param index The zero-based index of running total field added.
	 * @param pRunningTotalField The running total field to be added.
	 * @return The index at which the field was added.
	 */
    int addRunningTotalFieldInternal(Fields pRunningTotalFields, int index, 
    								IRunningTotalField pRunningTotalField)
    {
    	int count = pRunningTotalFields.size();
    	if (index < 0 || index > count) {
    		index = count;
    	}
    	pRunningTotalFields.add(index, pRunningTotalField);
    	return index;
    }

    
	/**
	 * Remove the running total field at the given index from the data definition.
	 * 
	 * @param index The zero-based index of running total field to be removed.
	 */
    void removeRunningTotalFieldInternal(int index)
    {
    	Fields spRunningTotalFields =  m_DataDefController.m_DataDefinition.getRunningTotalFields();
		spRunningTotalFields.remove(index);
    }
    
    
	/**
	 * Check if the running total field is valid.
	 * 
	 * @param pRunningTotalField
	 * @param bAllowNonRecurringSummarizedField
	 * @throws ReportSDKException on error
	 */
    void checkValidRunningTotalField(IRunningTotalField pRunningTotalField, 
    								boolean bAllowNonRecurringSummarizedField)
    										throws ReportSDKException 
    {
        // Check if the name exists or valid.
    	String sName = pRunningTotalField.getName();
    	if (sName == null)
    	{
    		String errStr = SDKResourceManager.getString("Error_NullRunningTotalFieldName", getProductLocale());
			ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException(
						"CRSDK00000664",
						-2147213555, 
						errStr);
    	}
    	
    	if (! DataDefController.isValidFieldName(sName)) {
			String errStr = SDKResourceManager.getString("Error_InvalidFieldName", getProductLocale());
			ReportSDKException.throwReportSDKException(
						"CRSDK00000665", 
						-2147213555, 
						errStr);
    	}
    	

        // A null primary summarized field is not rejected here; it goes to
        // findEqualFieldInDocument as is, and that lookup's result decides whether the "not found"
        // error is thrown.
        IField pSummarizedField = pRunningTotalField.getSummarizedField();
        IField pSecondSummarizedField = pRunningTotalField.getSecondarySummarizedField();
        
        
        
		// The summarized field should be an existing data definition field
		IField pFindSummarizedField = m_DataDefController.findEqualFieldInDocument(pSummarizedField);
		if (pFindSummarizedField == null) {
            String errStr = "Error_SummarizedFieldNotFound";
			ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
				"CRSDK00000666",
				-2147213555,
				SDKResourceManager.getString(errStr, getProductLocale()));			
		}
		
		if (pSecondSummarizedField != null)
		{
			IField pFindSecondSummarizedField = m_DataDefController.findEqualFieldInDocument(pSecondSummarizedField);
			
			if (pFindSecondSummarizedField == null) {
	            String errStr = "Error_SummarizedFieldNotFound";
				ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
					"CRSDK00000667",
					-2147213555,
					SDKResourceManager.getString(errStr, getProductLocale()));			
			}			
		} // End if non-null
		    
		SummaryOperation op = pRunningTotalField.getOperation();
		int operationParam	= pRunningTotalField.getOperationParameter();
		m_DataDefController.getSummaryFieldController().checkValidSummaryOperation(pSummarizedField, 
																pSecondSummarizedField,
																op,
																operationParam,
																bAllowNonRecurringSummarizedField);
		
		Object pEvaluateCondition = pRunningTotalField.getEvaluateCondition();
		Object pResetCondition = pRunningTotalField.getResetCondition();
					
	    int nEvaluateCondition = pRunningTotalField.getEvaluateConditionType().value();
	    int nResetCondition = pRunningTotalField.getResetConditionType().value();
		
	    // Condition types: 0 none, 1 field, 2 group, 3 formula.
	    // If there is no condition for evaluation, pEvaluateCondition should be null
		// and nEvaluateCondition should be 0; otherwise the object must match the type.
    	if ( (pEvaluateCondition != null || nEvaluateCondition != 0)
    		&& 	! (	(pEvaluateCondition instanceof IField && nEvaluateCondition == 1)
    			||	(pEvaluateCondition instanceof IGroup && nEvaluateCondition == 2)
    			||	(pEvaluateCondition instanceof IDataConditionFormula && nEvaluateCondition == 3))){
    	
			String errStr = "Error_InvalidRunningTotalEvaluationCondition";
			ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
				"CRSDK00000668",
				-2147213555,
				SDKResourceManager.getString(errStr, getProductLocale()));		
		}

		// If there is no condition for reset, pResetCondition should be null and nResetCondition should be 0
	    if ( (pResetCondition != null || nResetCondition != 0)
    		&& 	! (	(pResetCondition instanceof IField && nResetCondition == 1)
    			||	(pResetCondition instanceof IGroup && nResetCondition == 2)
    			||	(pResetCondition instanceof IDataConditionFormula && nResetCondition == 3)))
    	{
			String errStr = "Error_InvalidRunningTotalResetCondition";
			ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
				"CRSDK00000669",
				-2147213555,
				SDKResourceManager.getString(errStr, getProductLocale()));		
		}
			
	    
	    // If there is IField for pEvaluateCondition, it should be a valid field.
		if (pEvaluateCondition instanceof IField)
		{
			IField pConditionField = (IField)pEvaluateCondition;
			checkConditionField(pConditionField);
		}
	    // If there is IGroup for pEvaluateCondition, it should be a valid group.
		else if (pEvaluateCondition instanceof IGroup)
		{
			IGroup pConditionGroup = (IGroup)pEvaluateCondition;
			checkConditionGroup(pConditionGroup);
		}
	    // If there is IField for pResetCondition, it should be a valid field.
		if (pResetCondition instanceof IField)
		{
			IField pConditionField = (IField)pResetCondition;
			checkConditionField(pConditionField);
		}
	    // If there is IGroup for pResetCondition, it should be a valid group.
		else if (pResetCondition instanceof IGroup)
		{
			IGroup pConditionGroup = (IGroup)pResetCondition;
			checkConditionGroup(pConditionGroup);
		}
				
    }


	
	/**
	 * Check if the condition field of the running total field is an existing field.
	 * 
	 * @param pConditionField
	 * @return The existing equal field, or null if pConditionField is null.
	 * @throws ReportSDKException on error
	 */
    private IField checkConditionField(IField pConditionField) throws ReportSDKException
    {
    	if (pConditionField == null)
		{
			return null;
		}
		else
		{
			// If there exists an equal field for the condition field,
			// return the existing one.
			// Otherwise, generate a correspondent error
			IField pFindConditionField = m_DataDefController.findEqualFieldInDocument(pConditionField);
			
			if (pFindConditionField == null) {
	            String errStr = "Error_InvalidRunningTotalFieldConditionFieldNotExists";
				ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
                    "CRSDK00000670",
					-2147213555,
                    SDKResourceManager.getString(errStr, getProductLocale()));			
			}

			return pFindConditionField;
		}
    }
    
    

	/**
	 * Check if the condition group of the running total field is an existing group.
	 * 
	 * @param pConditionGroup
	 * @return The existing equal group, or null if pConditionGroup is null.
	 * @throws ReportSDKException on error
	 */
    private IGroup checkConditionGroup(IGroup pConditionGroup) throws ReportSDKException
    {
        if (pConditionGroup == null)
		{
			return null;
		}
		else
		{			
			// If there exists an equal group for the condition group,
			// return the existing one.
			// Otherwise, generate a correspondent error

			IGroup pFindConditionGroup = 
				m_DataDefController.findEqualGroupInDataDefinition(pConditionGroup);
	
			if (pFindConditionGroup == null) {
	            String errStr = "Error_InvalidRunningTotalFieldConditionGroupNotExists";
				ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
                    "CRSDK00000671",
					-2147213555,
                    SDKResourceManager.getString(errStr, getProductLocale()));			
			}
		
			return pFindConditionGroup;
		}
    }
    

    
    /* ==================================================
	 *     Find a running total field.
	 *  ==================================================*/
    
	/**
     * Finds a running total field.
     * @param pRunningTotalField The running total field to find.
     * @return The zero-based index of the field found, -1 is returned
     *		   if the field is not found.
	 */
	int findRunningTotalField(IRunningTotalField pRunningTotalField)
	{
		if (pRunningTotalField == null) {
			return -1;
		}
		
		String bsFormulaForm = pRunningTotalField.getFormulaForm();
		// An empty formula form can never match, so it is reported as not found without a search.
		// A field whose getFormulaForm returns null would fail with a NullPointerException here
		// instead.
		if (bsFormulaForm.length() == 0)
		{
			return -1;
		}
		
		Fields spRunningTotalFields = m_DataDefController.m_DataDefinition.getRunningTotalFields();
    	return spRunningTotalFields.find(bsFormulaForm, 
    									FieldDisplayNameType.formulaName, 
    									m_DataDefController.getLocale());		
	}
	
	
	/**
	 * Looks up the index of this exact field within the data definition's running totals, and
	 * throws instead of returning -1. That way public callers get a running-total-specific error
	 * for a null or absent field.
	 */
	int getRunningTotalFieldIndex(IRunningTotalField pRunningTotalField) throws ReportSDKException {
		if (pRunningTotalField == null) {
			throw new ReportSDKNullPointerException("CRSDK00001308", getProductLocale());
		}

		int nIndex = m_DataDefController.getDataDefinition().getRunningTotalFields().findIndexOf(pRunningTotalField);
		if (nIndex < 0) {
			String key = "Error_RunningTotalFieldNotFound";
			String msg = SDKResourceManager.getString(key, getProductLocale());
			ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
					"CRSDK00000672",
					-2147213310,
					msg);
		}
		return nIndex;
	}

	/**
	 * Get the running total field at the specified index.
	 * @param index The index of the running total field.
	 * @return The running total field at the specified index.
	 */
	IRunningTotalField getRunningTotalFieldInternal(final int index) {
		Fields spRunningTotalFields = m_DataDefController.m_DataDefinition.getRunningTotalFields();
		return (IRunningTotalField) spRunningTotalFields.get(index);
	}
	

    /* ==================================================
	 * Modify a running total field.
	 * ================================================== */
    

	/**
	 * Modifies the specified running total field in the collection with the given new running total field.
	 * The index is zero-based.
	 * @param nIndex The index of the running total field to modify.
	 * @param newRunningTotalField The new running total field.
	 * @throws ReportSDKException on error
	 */
	public void modify(int nIndex, IRunningTotalField newRunningTotalField) throws ReportSDKException 
	{
		m_DataDefController.checkModifyReportRight();
		
		checkRunningTotalFieldIndex(nIndex);	
		IRunningTotalField spRunningTotalField = getRunningTotalFieldInternal(nIndex);
		if (spRunningTotalField == null) {
			throw new ReportSDKNullPointerException("CRSDK00001309", getProductLocale());
		}
		
		// Modifying to identical content is a no-op: no validation is done and no action is
		// performed, so nothing is recorded.
		if (CloneUtil.equalContent(spRunningTotalField, newRunningTotalField))
		{
			return;
		}

		boolean bAllowNonRecurringSummarizedField = true; 	
		// Validation uses the permissive mode, matching bAllowNonRecurringSummarizedField, so an
		// existing field can be modified even when it summarizes a non-recurring field.
		checkValidRunningTotalField(newRunningTotalField, true);
		
		// Renaming a running total field is not supported
		if (! spRunningTotalField.getName().equals(newRunningTotalField.getName())) {
			String pErrStr = SDKResourceManager.getString("Error_RunningTotalFieldNameNotSame", getProductLocale());
			ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
	                "CRSDK00000673",
	                -2147213555,
	                pErrStr);
		}

		ModifyRunningTotalFieldAction pAction = new ModifyRunningTotalFieldAction();
		
		pAction.setController(m_DataDefController);
		pAction.setParam(nIndex, newRunningTotalField);
		
		m_DataDefController.perform(pAction, false);
	}

	
	
	/**
	 * Modify a running total field with a new running total field.
     * @param oldRunningTotalField The old running total field.
     * @param newRunningTotalField The new running total field.
     * @throws ReportSDKException on error.
	*/
	public void modify(IRunningTotalField oldRunningTotalField, IRunningTotalField newRunningTotalField)
											throws ReportSDKException
	{
		// The rights check is repeated here although modify(int, ...) checks again, so a missing
		// right fails before the index lookup.
		m_DataDefController.checkModifyReportRight();
		
		int nIndex = getRunningTotalFieldIndex(oldRunningTotalField);
		modify(nIndex, newRunningTotalField);
	}
	
	
	
	/**
     * Modifies the specified running total field in the collection with the given new running total field.
     * @param index The index of the running total field to modify.
     * @param pNewRunningTotalField The new running total field.
	 */
	void modifyRunningTotalFieldInternal(int index, IRunningTotalField pNewRunningTotalField) throws ReportSDKException
	{
		Fields spRunningTotalFields = m_DataDefController.m_DataDefinition.getRunningTotalFields();

		if (!(index >= 0 && index<spRunningTotalFields.size()))
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00001821");
		}
				
		IRunningTotalField pOrgRunningTotalField = 
			(IRunningTotalField)spRunningTotalFields.get(index);
		
		// The clone is taken before copyTo overwrites the stored object, so onDataDefModifyField
		// still receives the old state.
		IRunningTotalField pOldField = (IRunningTotalField)pOrgRunningTotalField.clone(true);
		
		if (pNewRunningTotalField != null)
		{
			// A null new field leaves the content unchanged, but the references are still
			// re-resolved and the report definition is still notified.
			pNewRunningTotalField.copyTo(pOrgRunningTotalField, true);	
		}
		
		ReportDefController spRptDefController = m_DataDefController.getReportDefController(); 
		if (!spRptDefController.isReportDefEmpty())
		{
			spRptDefController.onDataDefModifyField(pOldField, pNewRunningTotalField);
		}
		
		
		IField pSummarizedField = 
			m_DataDefController.findEqualFieldInDocument(pOrgRunningTotalField.getSummarizedField());
		
		// This error comes after copyTo and the report definition notification, so by the time it
		// is thrown the stored field has already been changed.
		if (pSummarizedField == null) {
			String errStr = SDKResourceManager.getString("Error_SummarizedFieldNotFound", getProductLocale());
			ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
                    "CRSDK00000674",
					-2147213310,
                    errStr);
		}
		
		pOrgRunningTotalField.setSummarizedField(pSummarizedField);
		
		IField pSecondarySummarizedField = 
			m_DataDefController.findEqualFieldInDocument(pOrgRunningTotalField.getSecondarySummarizedField());
		
		// If no matching secondary field is found, the existing reference is left as copied
		// instead of being cleared.
		if (pSecondarySummarizedField != null) {
			pOrgRunningTotalField.setSecondarySummarizedField(pSecondarySummarizedField);
		}

		Object pEvaluateCondition = pOrgRunningTotalField.getEvaluateCondition();
		if (pEvaluateCondition instanceof IField)
		{
			IField pConditionField = (IField)pEvaluateCondition;
			pConditionField = checkConditionField(pConditionField);
			pOrgRunningTotalField.setEvaluateCondition(pConditionField);
		}
		else if (pEvaluateCondition instanceof IGroup)
		{
			IGroup pConditionGroup = (IGroup)pEvaluateCondition;
			pConditionGroup = checkConditionGroup(pConditionGroup);
			pOrgRunningTotalField.setEvaluateCondition(pConditionGroup);
		}
	    
		Object pResetCondition = pOrgRunningTotalField.getResetCondition();
		if (pResetCondition instanceof IField)
		{
			IField pConditionField = (IField)pResetCondition;
			pConditionField = checkConditionField(pConditionField);
			pOrgRunningTotalField.setResetCondition(pConditionField);
		}
		else if (pResetCondition instanceof IGroup)
		{
			IGroup pConditionGroup = (IGroup)pResetCondition;
			pConditionGroup = checkConditionGroup(pConditionGroup);
			pOrgRunningTotalField.setResetCondition(pConditionGroup);
		}

	}
    
    
    
    
    
    /* ==================================================
	 * Remove a running total field.
	 * ================================================== */
    
   
    /** 
     * Removes a running total field from the collection.
     * @param nIndex The index of the running total field to remove.
     * 				The index is zero based.
     * @throws ReportSDKException on error.
     */
	public void remove(int nIndex) throws ReportSDKException
	{
		m_DataDefController.checkModifyReportRight();
		
		checkRunningTotalFieldIndex(nIndex);
		removeRunningTotalField(nIndex);
	}
	
	
	/** 
     * Removes a running total field from the collection.
     * @param pRunningTotalField The running total field.
     * @throws ReportSDKException on error.
	 */
	public void remove(IRunningTotalField pRunningTotalField)
							throws ReportSDKException
	{
		m_DataDefController.checkModifyReportRight();
		
		int nIndex = getRunningTotalFieldIndex(pRunningTotalField);
		remove(nIndex);
	}
	
	
	
	/**
	 * Remove running total field from data definition.
	 * 
	 * @throws ReportSDKException on error
	 */
	void removeRunningTotalField(int nIndex) throws ReportSDKException
	{
		IRunningTotalField pRunningTotalField = getRunningTotalFieldInternal(nIndex);
        if (pRunningTotalField == null) {
        	throw new ReportSDKIllegalArgumentException("CRSDK00001822");
		}
        
		ReportDefController spRptDefController = m_DataDefController.getReportDefController();
		// With a non-empty report definition, the field's result-field slot is removed and its
		// dependencies are cleared through the report definition controller. Otherwise only the
		// data definition's own dependencies are cleared. Both happen before the removal action
		// runs, while the field is still at nIndex.
		if (!spRptDefController.isReportDefEmpty()) {
			ResultFieldController pResultFieldController = 
				m_DataDefController.getResultFieldController();
			int nOldResultFieldIndex = pResultFieldController.findResultField(pRunningTotalField);
			if (nOldResultFieldIndex >= 0)
			{
				spRptDefController.onDataDefRemoveResultField(nOldResultFieldIndex);
			}
			
			spRptDefController.removeAllDependencies(pRunningTotalField);
		} else {
		m_DataDefController.removeAllDependencies(pRunningTotalField);
		}
        
		RemoveRunningTotalFieldAction pAction = new RemoveRunningTotalFieldAction();
		
		pAction.setController(m_DataDefController);
		pAction.setParam(nIndex);
		
		m_DataDefController.perform(pAction, false);
	}
	
	

	/**
	 * Check if the index of the running total field is a valid index.
	 * @param nIndex The index of the running total field.
	 * @throws ReportSDKException on error
	 */
	private void checkRunningTotalFieldIndex(int nIndex) 
				throws ReportSDKException
	{
		IField runningTotalField = null;
		// A negative index is treated as missing, so getField is never called with it. A
		// non-running-total object at the index is rejected as well.
		if (nIndex > -1) {
			runningTotalField = m_DataDefController.getDataDefinition().getRunningTotalFields().getField(nIndex);
		}
		if (runningTotalField == null || !(runningTotalField instanceof IRunningTotalField)) {
			String key = "Error_RunningTotalFieldNotFound";
			String msg = SDKResourceManager.getString(key, getProductLocale());
			ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
					"CRSDK00000675",
					-2147213310,
					msg);
		}
	}

	/**
	 * Find a running total field that summarizes the given field, starting at the given index.
	 * @param nFrom The zero-based starting index.
	 * @param summarizedField The summarized field to look for.
	 * @return -1 if not found.
	 */
	int findRunningTotalFieldWithSummarizedField(int nFrom, IField summarizedField) {
		// Only database and formula fields can be summarized here; any other field type, or null,
		// returns -1 without a scan.
		if ( !(summarizedField instanceof IDBField || summarizedField instanceof IFormulaField) ) {
			return -1;
		}

		Fields spRunningTotalFields = m_DataDefController.m_DataDefinition.getRunningTotalFields();
		int nCount = spRunningTotalFields.size();
		// Scans forward from nFrom, so callers can resume after a hit by passing the returned
		// index plus 1. If nFrom is negative, getField is called with a negative index.
		for (int i=nFrom; i<nCount; i++) {
			IField pBaseField = spRunningTotalFields.getField(i);
			if (pBaseField instanceof IRunningTotalField &&
				isSummarizedField(summarizedField, (IRunningTotalField)pBaseField) )
			{
				return i;
			}
		}
		return -1;
	}


	/**
	 * Find a running total field that uses the given field as a condition, starting at the given index.
	 * @param nFrom The zero-based starting index.
	 * @param conditionField The condition field to look for.
	 * @return -1 if not found.
	 */
	int findRunningTotalFieldWithConditionField(int nFrom, IField conditionField)
	{
		if ( !(conditionField instanceof IDBField || conditionField instanceof IFormulaField) ) {
			return -1;
		}

		Fields spRunningTotalFields = m_DataDefController.m_DataDefinition.getRunningTotalFields();
		int nCount = spRunningTotalFields.size();
		for (int i=nFrom; i<nCount; i++) {
			IField pBaseField = spRunningTotalFields.getField(i);
			if (pBaseField instanceof IRunningTotalField &&
				isConditionField(conditionField, (IRunningTotalField)pBaseField) )
			{
				return i;
			}
		}
		return -1;
	}
	

	
	/**
	 * Returns true if either the evaluate condition or the reset condition is a field equal to the
	 * given one. Group and formula conditions never match.
	 */
	private boolean isConditionField(IField pConditionField, IRunningTotalField pRunningTotalField)
	{
		if (pConditionField == null || pRunningTotalField == null) {
			return false;
		}

		Object eCondition = pRunningTotalField.getEvaluateCondition();
		if (eCondition != null && eCondition instanceof IField) {
			IField eField = (IField)eCondition;
			if (eField != null &&
					DataDefinitionHelper.areEqualFields(pConditionField, eField, getPreferredViewingLocale())) {
				return true;
			}
		}

		Object rCondition = pRunningTotalField.getResetCondition();
		if (rCondition != null && rCondition instanceof IField) {
			IField rField = (IField)rCondition;
			if (rField != null &&
					DataDefinitionHelper.areEqualFields(pConditionField, rField, getPreferredViewingLocale())) {
				return true;
			}
		}

		return false;
	}

	
	/**
	 * Returns true if either the primary or the secondary summarized field equals the given field,
	 * compared with the preferred viewing locale.
	 */
	boolean isSummarizedField(IField summarizedField, IRunningTotalField pRunningTotalField) {
		if (summarizedField == null || pRunningTotalField == null) {
			return false;
		}

		IField sField = pRunningTotalField.getSummarizedField();
		if (sField != null &&
			DataDefinitionHelper.areEqualFields(summarizedField, sField, getPreferredViewingLocale())) {
			return true;
		}

		IField sField2 = pRunningTotalField.getSecondarySummarizedField();
		if (sField2 != null &&
			DataDefinitionHelper.areEqualFields(summarizedField, sField2, getPreferredViewingLocale())) {
			return true;
		}

		return false;
	}

	/**
	* Update all the running total fields that have the removed database field or formula field
	* as condition to "No Condition"
	* @param conditionField The removed condition field.(Database/Formula Field Only)
    * @throws ReportSDKException on error.
	*/
	void updateRunningTotalOnRemovingField(IField conditionField) throws ReportSDKException
	{
		if ( !(conditionField instanceof IDBField || conditionField instanceof IFormulaField) ) {
			return ;
		}

		Fields spRunningTotalFields = m_DataDefController.m_DataDefinition.getRunningTotalFields();
		// The loop walks backward so that each modify(i, ...) leaves the remaining lower indices
		// in place.
		for (int i=spRunningTotalFields.size()-1; i>=0; i--)
		{	
			IRunningTotalField pRunningTotalField = (IRunningTotalField)spRunningTotalFields.get(i);
			// One clone collects both changes, so a running total that uses the removed field for
			// both evaluate and reset ends up with a single modify call.
			IRunningTotalField pNewRunningTotal = null;
			try
			{
				// Condition type 1: field condition
				if (pRunningTotalField.getEvaluateConditionType().value() == RunningTotalCondition._onchangeoffield)
				{
					Object pEvaluateCondition = pRunningTotalField.getEvaluateCondition();
					if (pEvaluateCondition == null || !(pEvaluateCondition instanceof IField)) {
			            String errStr = "Error_InvalidRunningTotalEvaluationCondition";
						ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
				            "CRSDK00000676",
				            -2147213555,
					        SDKResourceManager.getString(errStr, getProductLocale()));	
					}
					
					IField pEvaluteConditionField = (IField)pEvaluateCondition;
					if (DataDefinitionHelper.areEqualFields(conditionField, pEvaluteConditionField, getPreferredViewingLocale())) 
					{
						boolean bAllowNonRecurringSummarizedField = true;
						// The current field is validated before it is cleared. An
						// invalidSummaryField failure here, or in modify, is turned into an error
						// that names the running total.
						checkValidRunningTotalField(pRunningTotalField, bAllowNonRecurringSummarizedField);
						if (pNewRunningTotal == null) {
							pNewRunningTotal = (IRunningTotalField)pRunningTotalField.clone(true);
						}

						pNewRunningTotal.setEvaluateCondition(null);
						pNewRunningTotal.setEvaluateConditionType(RunningTotalCondition.nocondition);
					}
				}
				if ( pRunningTotalField.getResetConditionType().value() == RunningTotalCondition._onchangeoffield)
				{
					Object pResetCondition = pRunningTotalField.getResetCondition();
					if (pResetCondition == null || !(pResetCondition instanceof IField)) {
						String errStr = "Error_InvalidRunningTotalResetCondition";
						ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
				            "CRSDK00000677",
				            -2147213555,
					        SDKResourceManager.getString(errStr, getProductLocale()));	
					}
					
					IField pResetConditionField = (IField)pResetCondition;
					if (DataDefinitionHelper.areEqualFields(conditionField, pResetConditionField, getPreferredViewingLocale())) 
					{
						boolean bAllowNonRecurringSummarizedField = true;
						checkValidRunningTotalField(pRunningTotalField, bAllowNonRecurringSummarizedField);
						if (pNewRunningTotal == null) {
							pNewRunningTotal = (IRunningTotalField)pRunningTotalField.clone(true);
						}

						pNewRunningTotal.setResetCondition(null);
						pNewRunningTotal.setResetConditionType(RunningTotalCondition.nocondition);
					}
				}

				if (pNewRunningTotal != null) {
					modify(i, pNewRunningTotal);
				}
			}
			catch (ReportSDKException  ie)
			{
				if (ie.getSDKError() == ReportSDKError.invalidSummaryField) 
				{
					Object[] params = new Object[] {pRunningTotalField.getName()}; 
					String errMsg = SDKResourceManager.getStringWithParams("Error_InvalidField", getProductLocale(), params);
					ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
						"CRSDK00002631",
						-2147213555,
						errMsg);
				} 
			}	
		}
	}
	
	

	/**
	* Update all the running total fields that have the removed group as condition to "No Condition"
	* @param conditionGroup The removed condition group.(Group Only)
    * @throws ReportSDKException on error.
	*/
	void updateRunningTotalOnRemovingGroup(IGroup conditionGroup) throws ReportSDKException
	{
		Fields spRunningTotalFields = m_DataDefController.m_DataDefinition.getRunningTotalFields();
		// Same scheme as the field case, but for group conditions (type 2), compared with
		// areEqualGroups. The loop runs backward, collects both changes in one clone, and rethrows
		// only invalidSummaryField.
		for (int i=spRunningTotalFields.size()-1; i>=0 ; i--)
		{
			IRunningTotalField pRunningTotalField = (IRunningTotalField)spRunningTotalFields.get(i);
			try
			{
				IRunningTotalField pNewRunningTotal = null;
			
				// Condition type 2: group condition
				if (pRunningTotalField.getEvaluateConditionType().value() == RunningTotalCondition._onchangeofgroup)
				{
					Object pEvaluateCondition = pRunningTotalField.getEvaluateCondition();
					if (pEvaluateCondition == null || !(pEvaluateCondition instanceof IGroup)) {
						String errStr = "Error_InvalidRunningTotalEvaluationCondition";
						ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
				            "CRSDK00000678",
				                        	-2147213555,
				                        	SDKResourceManager.getString(errStr, getProductLocale()));	
					}
					
					IGroup pEvaluteConditionGroup = (IGroup)pEvaluateCondition;
					if (DataDefinitionHelper.areEqualGroups(conditionGroup, pEvaluteConditionGroup, getPreferredViewingLocale())) 
					{
						boolean bAllowNonRecurringSummarizedField = true;
						checkValidRunningTotalField(pRunningTotalField, bAllowNonRecurringSummarizedField);
						if (pNewRunningTotal == null) {
							pNewRunningTotal = (IRunningTotalField)pRunningTotalField.clone(true);
						}

						pNewRunningTotal.setEvaluateCondition(null);
						pNewRunningTotal.setEvaluateConditionType(RunningTotalCondition.nocondition);
					}
				}
				if ( pRunningTotalField.getResetConditionType().value() == RunningTotalCondition._onchangeofgroup)
				{
					Object pResetCondition = pRunningTotalField.getResetCondition();
					if (pResetCondition == null || !(pResetCondition instanceof IGroup)) {
						String errStr = "Error_InvalidRunningTotalResetCondition";
						ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
				            "CRSDK00000679",
								-2147213555,
							SDKResourceManager.getString(errStr, getProductLocale()));	
					}
                        
					IGroup pResetConditionGroup = (IGroup)pResetCondition;
					if (DataDefinitionHelper.areEqualGroups(conditionGroup, pResetConditionGroup, getPreferredViewingLocale())) 
					{
						boolean bAllowNonRecurringSummarizedField = true;
						checkValidRunningTotalField(pRunningTotalField, bAllowNonRecurringSummarizedField);
						if (pNewRunningTotal == null) {
							pNewRunningTotal = (IRunningTotalField)pRunningTotalField.clone(true);
						}
						pNewRunningTotal.setResetCondition(null);
						pNewRunningTotal.setResetConditionType(RunningTotalCondition.nocondition);
					}
				}
				
				if (pNewRunningTotal != null) {
					modify(i, pNewRunningTotal);
				}
			}
			catch (ReportSDKException ie)
			{
				if (ie.getSDKError() == ReportSDKError.invalidSummaryField) 
				{
					Object[] params = new Object[] {pRunningTotalField.getName()}; 
					String errMsg = SDKResourceManager.getStringWithParams("Error_InvalidField", getProductLocale(), params);
					ReportSDKRunningTotalFieldException.throwReportSDKRunningTotalFieldException(
						"CRSDK00002630",
						-2147213555,
						errMsg);
				} 
			}			
		}
	}
}
