package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFilterItem;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKResultFieldException;
import com.dranetor.sdk.occa.report.lib.ReportSDKSummaryFieldException;

import java.util.Locale;

/**
 * Class used for editing and controlling the summary field list.
 * <p>
 * Class coordinating the addition, modification and removal of the
 * <code>ISummaryField</code> objects in the
 * <code>DataDefinition</code> object.
 */
public class SummaryFieldController
{
    /**
     * Owning controller. Every rights check, data definition lookup and locale comes through it,
     * so it must be set before any method runs.
     */
    private DataDefController m_DataDefController = null;
    
    /**
     * constructor
     * @param pController the owning data definition controller
     */
    SummaryFieldController(DataDefController pController)
    {
        m_DataDefController = pController;
    }
    
    /**
     * Locale used only to pick the text of error messages from SDKResourceManager.
     */
    private Locale getProductLocale()
    {
       return m_DataDefController.getProductLocale();
    }
    
    /**
     * Locale passed to the field and group equality checks, as opposed to the product locale used
     * for error text.
     */
    private Locale getPreferredViewingLocale()
    {
        return m_DataDefController.getPreferredViewingLocale();
    }


    /**
     * Add a <code>ISummaryField</code> to the <code>DataDefinition</code> going to
     * the resultFields at a specific index within the Summary fields.
     *
     * @param indexToAdd The index within summaryFields at which summaryFields added.
     *                   If = -1 or >= summaryFields.size() then appended to
     *                   the end of summaryField list.
     * @param summaryFieldToAdd The summary field to add to the
     *        <code>DataDefintion</code>
     * @return int the index of the added field within the summary fields.
     *
     * @throws ReportSDKException if access rights are unsufficient or the
     *         field cannot be added.
     */
    public int add(int indexToAdd, 
                   ISummaryField summaryFieldToAdd) throws ReportSDKException
    {
        // check for access right

        m_DataDefController.checkCreateReportRight();
        
//      return the index within resultFields where the
        //summaryField is added.  Notice, the index within
        //resultFields is NOT neccessary to be the same as
        //index within summaryFields.
        int nIndexInResultFields = -1;

        int nSummary = m_DataDefController.getDataDefinition().getSummaryFields().size();
        // Only an index inside the current summary list is translated. -1, or an index at or past
        // the end, leaves nIndexInResultFields at -1, which is the append case described in the
        // javadoc.
        if ((indexToAdd >= 0) && (indexToAdd < nSummary)) 
        {
            //find the index within resultFields of the item at nIndex
            //within summaryFields.
            nIndexInResultFields = getSummaryFieldIndexInResultFields(indexToAdd);
        }

        // The new field goes in front of the result field that now holds summary position
        // indexToAdd. The two lists interleave, so if summaries sit at result positions 1 and 4,
        // indexToAdd 1 inserts at result position 4.
        int nIndexAddedInResultFields = 
            m_DataDefController.getResultFieldController().add(nIndexInResultFields, 
                                            summaryFieldToAdd);

//      find the added summary field and its index within the summary fields
        IField newField = m_DataDefController.getDataDefinition().getResultFields().
                            getField(nIndexAddedInResultFields);
        
        // The summary index is looked up from the field actually stored at the returned result
        // position. This keeps it right whatever position the insert used, rather than assuming it
        // equals indexToAdd.
        return m_DataDefController.getDataDefinition().getSummaryFields().
                        findIndexOf(newField);
    }


    /**
     * Indicates whether the given summary field can be edited.
     * 
     * @return boolean 	true if the summary field is valid for editing
     * 	
     * @param sfToModify <code>ISummaryField</code> to edit.
     *
     */
    public boolean canEditSummaryField(ISummaryField sfToModify)
    {
        // Validation is reused and any ReportSDKException turns into false. A null sfToModify is
        // not caught here: it fails with a NullPointerException inside the check.
        boolean okToEdit = false;
        try {
            boolean checkGroupExistance        = true;
            // This value is passed as forReportExplorer, so on the jrc engine the summarizable
            // test on the fields is skipped.
            boolean allowNonRecurringSummaryField = true;

            checkValidSummaryField(sfToModify, checkGroupExistance, allowNonRecurringSummaryField);
            okToEdit = true;
        }
        catch (ReportSDKException ex)
        {
            okToEdit = false;
        }
        return okToEdit;
    }
    
    /**
     * Indicates whether the specified field may be used 
     * within a summary operation.
     * @param pField
     * @return boolean 	true if field can be summarized 
     *
     * @throws ReportSDKException 
     */
    public boolean canSummarizeOn(IField pField) throws ReportSDKException
    {
        boolean bForGrid = false;
        // Grid conditions are never checked through this overload.
        return canSummarizedOn(pField,  bForGrid); 
    }

    /**
     * Indicates whether the specified field may be used 
     * within a summary operation.
     * 
     * @param pField
     * @param bForGrid  true if the check is for a grid condition
     * @return boolean 	false if pField is null or can't be summarized on.
     */
    public boolean canSummarizedOn(IField pField, boolean bForGrid)
    {
       boolean rVal = false;
       
       // A null field gives false without reaching FieldHelper.
       if ((pField != null))
       {
            rVal = FieldHelper.canSummarizedOn(pField, bForGrid);
       }
       
       return rVal;
    }
    
    /**
    * Indicates whether the specified field may be used 
    * within a summary operation.
    * @param pField 
    * @param bForGrid true if the check is for a grid condition
    * @param forReportExplorer allows non-recurring summarized fields on the jrc engine
    * @return 	true if field can be summarized
    */
    private boolean canSummarizeOn(IField   pField,
                                   boolean bForGrid,
                                   boolean forReportExplorer)
     {
        // On the jrc engine a report explorer request skips the FieldHelper test entirely, so
        // fields it would reject are still accepted.
        if (m_DataDefController.getEngineType() ==  ReportEngineType.jrc && forReportExplorer)
        {
            return true;
        }
        else  if (canSummarizedOn(pField, bForGrid))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    
    /**
    * Check if it is valid to summarize pSummarizedField with pOp. If it is invalid then an exception is thrown.
    * @param pSummarizedField
    * @param pSecondary
    * @param pOp
    * @param opParm
    * @param forReportExplorer
    * @throws ReportSDKException if one of the following fails:<br>  
    * -pSummarizedField must be a field that can be summarized<br>
    * -the secondary field must be valid and numeric for operations with two fields<br>
    * -pOp must be a known summary operation<br>
    * -valueType should match with SummaryOperation<br>
    * -validation on SummaryOperationParameter value
    * 
    * @see IField#getType
    */
    public void checkValidSummaryOperation(IField pSummarizedField, 
                                           IField pSecondary, 
                                           SummaryOperation pOp, int opParm,
                                           boolean forReportExplorer) throws ReportSDKException
    {
        String strError;
       
        boolean bForGridCondition = false;
        
        if ((pSummarizedField == null) || 
            !canSummarizeOn(pSummarizedField, bForGridCondition, forReportExplorer))
        {           
            strError = "Error_InvalidSummarizedField";
            // The code below relies on this call not returning, because pSummarizedField.getType()
            // is read further down.
            ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000686",-2147213304 ,SDKResourceManager.getString(strError,getProductLocale()));
        }
        
        //If it is the operation with 2 fields, then check for the second field
        if (pOp.value() == SummaryOperation._correlation
            || pOp.value() == SummaryOperation._covariance
            || pOp.value() == SummaryOperation._weightedAvg)
        {
            // Operations 10, 11 and 12 take two fields. The secondary field must be present,
            // summarizable and numeric, each failure with its own error code.
            if ( pSecondary == null 
                 || !canSummarizeOn( pSecondary, bForGridCondition, forReportExplorer ) )
            {
                strError= "Error_InvalidSecondarySummarizedField";
                ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000687",-2147213304 ,SDKResourceManager.getString(strError,getProductLocale()));
            }
            
            //Require numeric field
            FieldValueType pVType = pSecondary.getType();
            // A secondary field that is summarizable but not numeric still fails here.
            if (!FieldHelper.isNumericType(pVType))
            {
                strError = "Error_InvalidSecondarySummarizedField";
                ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000688",-2147213304 ,SDKResourceManager.getString(strError,getProductLocale()));
            }
        }
        
        
        boolean bNumericSummarizedFieldOnly = false;
        // Every operation value must appear in one of the two case groups. A value in neither
        // throws as an unknown operation, so a new operation must be added here or it is rejected.
        switch (pOp.value())
        {
            case SummaryOperation._sum:
            case SummaryOperation._average:
            case SummaryOperation._variance:
            case SummaryOperation._standardDeviation:
            case SummaryOperation._popVariance:
            case SummaryOperation._popStandardDeviation:
            case SummaryOperation._correlation:
            case SummaryOperation._covariance:
            case SummaryOperation._weightedAvg:
            case SummaryOperation._median:
            case SummaryOperation._percentile:
                // Numeric-only operations. These include 10 to 12, so both fields of a two-field
                // operation must be numeric.
                bNumericSummarizedFieldOnly = true;
                break;
            case SummaryOperation._maximum:
            case SummaryOperation._minimum:
            case SummaryOperation._count:
            case SummaryOperation._distinctCount:
            case SummaryOperation._nthLargest:
            case SummaryOperation._nthSmallest:
            case SummaryOperation._mode:
            case SummaryOperation._nthMostFrequent:
            case SummaryOperation._delegated:
                // These operations accept a summarized field of any type.
                bNumericSummarizedFieldOnly = false;
                break;

            default:
                strError  = "Error_InvalidSummaryOperation";
                ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000689",-2147213304 ,SDKResourceManager.getString(strError,getProductLocale()));
        }

    
        // check for some requirement operation on certain
        // requirement for summmarized field.

        FieldValueType pVType = pSummarizedField.getType();

        // If value type must be numeric for the operation, raise exception if it is not
        if (bNumericSummarizedFieldOnly && 
            !FieldHelper.isNumericType(pVType))
        {
            strError = "Error_InvalidSummaryOperationNumericOnly";
            ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000690",-2147213304 ,SDKResourceManager.getString(strError,getProductLocale()));
        }
        
        // check for opearation parameter
        if ((pOp.value() == SummaryOperation._nthLargest ||
             pOp.value() == SummaryOperation._nthSmallest || 
             pOp.value() == SummaryOperation._nthMostFrequent) &&
            (opParm <= 0 || opParm > 100))
        {
            // Reached when operation 15, 16 or 18 has opParm outside 1..100. For example, 0 and
            // 101 fail while 1 and 100 pass.
            strError = "Error_InvalidSummaryOperationParameterNth";
            ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000691",-2147213304 ,SDKResourceManager.getString(strError,getProductLocale()));
        }
        else if (pOp.value() == SummaryOperation._percentile && 
            (opParm < 0 || opParm > 100))
        {
            // Operation 14 also allows 0, so its range is 0..100 inclusive. All other operations
            // ignore opParm.
            strError = "Error_InvalidSummaryOperationParameterPercentile";
            ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000692",-2147213304 ,SDKResourceManager.getString(strError,getProductLocale()));
        }
    }
    
    /**
     * check if a given summary field is valid,
     * if not an exception will be thrown.
     * @param sfToCheck     The ISummaryField object to check
     * @param bCheckGroup   checks group validity (pSummaryField must be added to DataDef)
     * @throws ReportSDKException - if pSummaryField is not valid.
     */
    void checkValidSummaryField(ISummaryField sfToCheck, 
                                boolean       bCheckGroup) throws ReportSDKException
    {
       // The two-argument form never enables the report explorer relaxation.
       boolean forReportExplorer = false;
       checkValidSummaryField(sfToCheck, bCheckGroup, forReportExplorer);
    }


    /**
     * check if a given summary field is valid,
     * if not an exception will be thrown.
     * @param sfToCheck                  summary field to check.
     * @param bCheckGroup                if true, check if group is valid
     * @param forReportExplorer          To allow non-recurring detail summary on report explorer
     * @throws ReportSDKException
     */
    void checkValidSummaryField(ISummaryField sfToCheck, 
                                boolean       bCheckGroup,
                                boolean       forReportExplorer) throws ReportSDKException
    {
        String strError;
        
        IField pSummarizedField;
        IField pSecondary;
                            
        // sfToCheck must not be null, because it is dereferenced here. The fields are looked up in
        // the whole document, not only in the data definition.
        pSummarizedField = sfToCheck.getSummarizedField();
        pSecondary = sfToCheck.getSecondarySummarizedField();
        
        if (m_DataDefController.findEqualFieldInDocument(pSummarizedField) == null )
        {
            strError = "Error_SummarizedFieldNotFound";
            ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000693",-2147213304 ,SDKResourceManager.getString(strError,getProductLocale()));
        }
        // The secondary field is optional at this point, and only a non-null one must exist.
        // Whether the operation needs one is checked afterwards, in checkValidSummaryOperation.
        if (pSecondary != null && m_DataDefController.findEqualFieldInDocument(pSecondary) == null)
        {
            strError = "Error_SummarizedFieldNotFound";
            ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000694",-2147213304 ,SDKResourceManager.getString(strError,getProductLocale()));
        }
        
        SummaryOperation pOp = sfToCheck.getOperation();
        int opParm = sfToCheck.getOperationParameter();
        
        // Existence is checked before the operation. A missing field therefore reports not-found
        // even when the operation would also be invalid.
        checkValidSummaryOperation(pSummarizedField, pSecondary, pOp, opParm,
                                   forReportExplorer);
        

       
        //check the percentage summary
        if (sfToCheck.isPercentageSummary() && !allowPercentageSummary(sfToCheck)) 
        {
            // Also reached for every percentage summary on the crpe engine, since
            // allowPercentageSummary always returns false there.
            strError = "Error_InvalidSummaryFieldPercentage";
            ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000695",-2147213304 ,SDKResourceManager.getString(strError,getProductLocale()));
        }
            
        //check the summarizeAcrossHierarchy
        if (sfToCheck.isSummarizedAcrossHierarchy() && !allowSummaryAcrossHierarchy(sfToCheck)) 
        {
            // Allowed only when the summary's own group is sorted hierarchically. A summary with
            // no group always fails here.
            strError = "Error_InvalidSummarizedAcrossHierarchy";
            ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000696",-2147213304 ,SDKResourceManager.getString(strError,getProductLocale()));
        }
        
        
        // check the group and group for percentage for this summary.
        if (bCheckGroup)
        {
            IGroup summaryGroup = sfToCheck.getGroup();
            // A null group is accepted. Only a non-null group must match one in the data
            // definition.
            if (summaryGroup != null)
            {
                // check "group" is in group sort order of DataDefinition
                IGroup gp = m_DataDefController.findEqualGroupInDataDefinition(summaryGroup);
                if (gp ==  null)
                {
                    strError = "Error_InvalidSummaryFieldGroupNotExists";
                    ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000697",-2147213304 ,SDKResourceManager.getString(strError,getProductLocale()));
                }
            }

            //check "group2" is in group sort order of DataDefinition
            IGroup summaryGroup2 = sfToCheck.getSecondGroupForPercentage();
            // The second group for percentage is checked on its own, under the same rule as the
            // first group.
            if (summaryGroup2 != null)
            {
                IGroup gp = m_DataDefController.findEqualGroupInDataDefinition(summaryGroup2);
                if (gp ==  null)
                {
                    strError = "Error_InvalidSummaryFieldGroupNotExists";
                    ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000698",-2147213304 ,SDKResourceManager.getString(strError,getProductLocale()));
                }
            }
        }
    }

    /**
     * Indicates whether the summaryField supports the percentage setting for
     * its summary operation and summarized field.
     * <p>
     * Numeric summarized fields allow a wider set of operations than
     * non-numeric ones.
     *
     * @param pSummaryField The summaryField to check
     *
     */
    public boolean allowPercentageSummary(ISummaryField pSummaryField)
    {
        //do not allow percentage summary for report from CrystalReportEngine.
        if (m_DataDefController.getEngineType() == ReportEngineType.crpe)
        {
            // Tested before the null checks, so crpe reports return false for any input.
            return false;
        }

        if (pSummaryField == null) 
        {
           return false;
        }
        
        SummaryOperation pOp = pSummaryField.getOperation();
        
        IField pSummarizedField = pSummaryField.getSummarizedField();
        if (pSummarizedField == null || pOp == null) 
        {
            return false;
        }
        FieldValueType pVType = pSummarizedField.getType();
        if (FieldHelper.isNumericType(pVType)) 
        {
            // With percentage, numeric fields allow operations 0, 1, 4, 5, 6 and 9. Non-numeric
            // fields allow only 6 and 9.
            if (pOp.value() != SummaryOperation._average
                && pOp.value() != SummaryOperation._sum
                && pOp.value() != SummaryOperation._count
                    && pOp.value() != SummaryOperation._distinctCount
            && pOp.value() != SummaryOperation._minimum
                    && pOp.value() != SummaryOperation._maximum)
            {
                return false;
            }
        } 
        else 
        {
            //pSummarizedField is not numeric, only a smaller set of operations
            if (pOp.value() != SummaryOperation._count
                    && pOp.value() != SummaryOperation._distinctCount)
            {
                return false;
            }
        }

        return true;
    }
    
    /**
     * Indicates whether the summary field supports the summary across hierarchy setting.
     * <p>
     * This function returns true if the summary field's group
     * is in hierarchical sort order.
     * @param pSummaryField   The summary field object
     */
    public boolean allowSummaryAcrossHierarchy(ISummaryField pSummaryField)
    {
        if (pSummaryField == null) return false;
        
        IGroup pSummaryGroup = pSummaryField.getGroup();
        // Only the first group counts; the second group for percentage is not consulted.
        if (pSummaryGroup != null && pSummaryGroup.getOptions().isSortedHierarchically())
        {
            return true;
        }

        return false;
    }

    /**
     * Starting at nFrom within resultFields, finds the next summary field
     * that summarizes the given field.
     * Notice, summaryFields is the subset of resultFields and not everything within
     * resultFields are summary fields.  The Xth  summary field within resultFields
     * is not the same as the Xth summary field within summaryFields (which are
     * included to be displayed.
     * @param nFrom index to start at
     * @param pOfField the summarized field to look for
     *
     * @return index within resultFields, or -1 if not found
     */
    int findSummary(int nFrom, IField pOfField)
    {
        // Linear scan of the result fields. A match on either the summarized or the secondary
        // field counts. To continue the search, pass the found index + 1; an nFrom at or past the
        // end returns -1.
        Fields<IField> pResultFields = m_DataDefController.m_DataDefinition.getResultFields();
        int nIndex = -1;
        int nCount = pResultFields.size();
        for (int i = nFrom; i < nCount; i++)
        {
            IField sfield = pResultFields.getField(i);
            if (sfield instanceof ISummaryField &&
                isSummarizedField(pOfField, (ISummaryField)sfield))
            {
                nIndex =  i;
                return nIndex;
            }
        }
        return nIndex;
    }

    boolean isSummarizedField(IField pField, ISummaryField pSummField)
    {
        // Fields are matched through DataDefinitionHelper with the viewing locale, not by
        // reference. Null on either side gives false.
        if (pField == null || pSummField == null) return false;
        
        IField pSummarized = pSummField.getSummarizedField();
        if (pSummarized != null && 
            DataDefinitionHelper.areEqualFields(pField,pSummarized, getPreferredViewingLocale()))
            return true;
        
        pSummarized = pSummField.getSecondarySummarizedField();
        if (pSummarized != null && 
            DataDefinitionHelper.areEqualFields(pField,pSummarized,getPreferredViewingLocale()))
            return true;
        
        return false;
    }



    /**
     * Starting at lFrom within resultFields, finds the next summary field
     * that uses the given group.
     * Notice, summaryFields is the subset of resultFields and not everything within
     * resultFields are summary fields.  The Xth  summary field within resultFields
     * is not the same as the Xth summary field within summaryFields (which are
     * included to be displayed.
     * @param lFrom            index to start at
     * @param pGroup           the group to look for
     */
    int findSummary(int lFrom, IGroup pGroup)
    {
        Fields<IField>    pResultFields = m_DataDefController.m_DataDefinition.getResultFields();
        int nIndex = -1;
        int nCount = pResultFields.size();
        for (int i = lFrom; i < nCount; i++)
        {
            IField pField = pResultFields.getField(i);
            if (pField instanceof ISummaryField)
            {
                ISummaryField pS = (ISummaryField)pField;

                IGroup pG1 = pS.getGroup();
                IGroup pG2 = pS.getSecondGroupForPercentage();

                // A null pGroup matches a summary whose first or second group is null. A non-null
                // pGroup matches when it equals either group.
                if ((pG1 == null && pGroup == null) ||
                    (pG2 == null && pGroup == null) ||
                    (pG1 != null && 
                     DataDefinitionHelper.areEqualGroups(pG1, pGroup, getPreferredViewingLocale())) ||
                    (pG2 != null &&
                     DataDefinitionHelper.areEqualGroups(pG2, pGroup, getPreferredViewingLocale())))
                {
                    nIndex =  i;
                    return nIndex;
                }
                
            }
        }//end for loop
        return nIndex;
    }



    /**
     * Get the index within the result fields of the summary field at the
     * given index within the summary fields of <code>DataDefinition</code>.
     *
     * @param nIndex int index of the summary field within <code>DataDefinition</code>
     *
     * @return index of the summary field within the result fields
     *
     * @throws ReportSDKException none-existing summary field at the given index.
     */
    int getSummaryFieldIndexInResultFields(int nIndex) 
                                throws ReportSDKException
    {
        ISummaryField summField = null;
        // A negative nIndex leaves summField null and throws the not-found error.
        if (nIndex >= 0)
        {
            summField = (ISummaryField)m_DataDefController.getDataDefinition().
                                             getSummaryFields().getField(nIndex);
        }
        if (summField == null)
        {
            String errorString = "Error_FieldNotFound";
            ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000699",-2147213310 ,SDKResourceManager.getString(errorString,getProductLocale()));
        }
        
        //now find the summary field index within fieldResults
        nIndex = m_DataDefController.getResultFieldController().findResultField(summField);
        // May be negative when the result field controller does not find the field. This overload
        // does not throw for that case, so its callers check the value.
        return nIndex;

    }

    /**
     * Get the index within the result fields of the given summary field.
     *
     * @param summField the input summary field
     *
     * @return index of the summary field within the result fields
     *
     * @throws ReportSDKException non exiting summary field.
     */
    int getSummaryFieldIndexInResultFields(ISummaryField summField) 
                                      throws ReportSDKException
    {
        int nIndex = -1;
        //find the summary field index within fieldResults
        nIndex = m_DataDefController.getResultFieldController().findResultField(summField);
        // Unlike the index overload, a missing field throws here, with a result-field error code.
        if (nIndex < 0)
        {
            String errorString = "Error_ResultFieldNotFound";
            ReportSDKResultFieldException.throwReportSDKResultFieldException("CRSDK00000700",-2147213310 ,SDKResourceManager.getString(errorString,getProductLocale()));
        }
        return nIndex;
    }


    /**
     * Modifies the existing <code>ISummaryField</code> at the specified index to a new
     * <code>ISummaryField</code> in the <code>DataDefinition</code>.
     * 
     * <p>The modification is carried out by performing a
     * <code>ModifyResultFieldAction</code> on the data definition controller.</p>
     *
     * @param index int index at which the summary field to be modified is located
     *        at within summary fields.
     * 
     * @param pNewSummaryField the new <code>ISummaryField</code> to replace the
     *        old <code>ISummaryField</code> with.  The new <code>ISummaryField</code>
     *        cannot be <code>null</code>.
     *
     * @throws ReportSDKException -  New <code>ISummaryField</code> specified is invalid.
     * @throws ReportSDKException - if an underlying error occurred
     *         with the <code>perform()</code> method call
     */
    public void modifySummaryField(int index,                                                 
                                   ISummaryField pNewSummaryField)
                                throws ReportSDKException
    {        
        // Check for the corresponding permissions.
        m_DataDefController.checkModifyReportRight();
        
        // The summary index is translated to a result-field position first, and a bad index throws
        // before any change.
        int nIndexInResultFields = getSummaryFieldIndexInResultFields(index);
        modifySummaryFieldByIndex(nIndexInResultFields,pNewSummaryField);
    }
    
    /**
     * Modifies the input <code>ISummaryField</code> <code>pOldSummaryField</code>,
     * to the input <code>pNewSummaryField</code> in the <code>DataDefinition</code>.
     *
     * @param pOldSummaryField <code>ISummaryField</code> to be replaced.
     *        The <code>DataDefinition</code> has to contain the input
     *        <code>pOldSummaryField</code>.
     *
     * @param pNewSummaryField <code>ISummaryField</code> to replace the old
     *        <code>ISummaryField</code> with.  The input <code>pNewSummaryField</code>
     *        cannot be <code>null</code>.
     *
     * @throws ReportSDKException 01. <code>DataDefinition</code> does not contain
     *                            the input <code>pOldSummaryField</code>.
     *					    02. New <code>ISummaryField</code> modifying the
     *                            old <code>ISummaryField</code> is not allowed.
     *                            For example, it is found that the new
     *                            <code>ISummaryField</code> already exist in
     *                            the <code>DataDefinition</code>.
     */
    public void modifySummaryField(ISummaryField pOldSummaryField,
                                   ISummaryField pNewSummaryField)
                            throws ReportSDKException
    {
        // Check for the corresponding permissions.
        m_DataDefController.checkModifyReportRight();
        
        //check that pOldSummaryField is in the result fields list
        
        int nIndexInResultFields = getSummaryFieldIndexInResultFields(pOldSummaryField);
        modifySummaryFieldByIndex(nIndexInResultFields,pNewSummaryField);        
    }
    
    /**
     * Basic function doing the actual <code>ISummaryField</code>
     * modification.  It throws if the <code>IField</code> to replace does not
     * exist within the <code>resultFields</code> within <code>DataDefinition</code>,
     * is not a summary field, if a null or already existing field is passed,
     * or if the new <code>ISummaryField</code> is not valid.
     *
     * @param   nResultIndex int index at which the summaryField to be replaced
     *          is located at within the resultFields of <code>DataDefinition</code>
     * @param   newSummaryField new <code>ISummaryField</code>
     * @throws  ReportSDKException if the modification is not allowed or the underlying
     *          <code>ModifyResultFieldAction</code> action throws the exception.
     */
    
    private void modifySummaryFieldByIndex(int     nResultIndex,
                                           ISummaryField newSummaryField)
                                  throws ReportSDKException
    {
        // Covers the -1 that the index overload of getSummaryFieldIndexInResultFields can return.
        if (nResultIndex < 0)
        {
            String errorString = SDKResourceManager.getString("Error_ResultFieldNotFound",getProductLocale());
            ReportSDKResultFieldException.throwReportSDKResultFieldException("CRSDK00000701",-2147213310 ,errorString);
        }
        
        IField resultField = m_DataDefController.getResultFieldController().getResultField(nResultIndex);
        // The slot must hold a summary field now; a plain result field cannot be replaced through
        // this controller.
        if (!(resultField instanceof ISummaryField) || newSummaryField == null)
        {
            String errorString = SDKResourceManager.getString("Error_InvalidSummaryFieldNotSummaryField",getProductLocale());
            ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000702",-2147213304 ,errorString);
        }
        
        // A new field that is already present in the result fields is rejected with its own error
        // code.
        if (m_DataDefController.getResultFieldController().findResultField(newSummaryField)  >= 0)
        {
            String errorString = SDKResourceManager.getString("Error_SummaryFieldExist",getProductLocale());
            ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000703",-2147213307 ,errorString);
        }
        
        //must check the validity of new <code>ISummaryField<code>
        boolean bCheckGroupExistance        = true;
        // Set to true, so on the jrc engine the summarizable test is skipped for modifications.
        boolean forReportExplorer = true;
        checkValidSummaryField(newSummaryField, 
                               bCheckGroupExistance,
                               forReportExplorer);
        
        ISummaryField oldSummaryField = (ISummaryField)resultField;
            
        IGroup oldGroup = oldSummaryField.getGroup();
        IGroup newGroup = newSummaryField.getGroup();
        // If either field has a group, the new group must be non-null and have the same content as
        // the old one. Adding, removing or changing the group throws; a summary with no group on
        // either side passes.
        if (newGroup !=  null || oldGroup !=  null)
        {
        
            // The group of the summary field cannot be changed.
            if (!(newGroup != null && newGroup.hasContent(oldGroup)))
            {
            String errorString = SDKResourceManager.getString("Error_ChangeSummaryFieldGroup",getProductLocale());
                ReportSDKSummaryFieldException.throwReportSDKSummaryFieldException("CRSDK00000704",-2147213304, errorString);
            }
        }

        // Equal content means no action is performed at all.
        if (CloneUtil.equalContent(resultField, newSummaryField))
        {
            // Does nothing if the new summary field has the same content.
            return;
        }
        
        ModifyResultFieldAction modifyResultFieldAction = new ModifyResultFieldAction();
        modifyResultFieldAction.setController(m_DataDefController);
        modifyResultFieldAction.setParam(nResultIndex, newSummaryField);
        m_DataDefController.perform(modifyResultFieldAction,false);
    }
    
    // end modifySummaryFieldByIndex
    
    /**
     * modifying  a summary field internally.
     * @param   pOldSummaryField    old <code>ISummaryField</code> to be replaced.
     * @param   newSummaryField     new <code>ISummaryField</code> used to replace the
     *                              old field with.
     * @throws  ReportSDKException if error occurred during modifying the field.
     */
    void modifySummaryFieldInternal(ISummaryField pOldSummaryField,
                                    ISummaryField newSummaryField)
                             throws ReportSDKException
    {        
        // Notifies listeners of each group filter that references the old field.
        for (int nFilter = m_DataDefController.getGroupFilterController().
                               findFilterItem(FilterType.group,0,
                                              pOldSummaryField);
             nFilter >= 0;
             nFilter = m_DataDefController.getGroupFilterController().
                           findFilterItem(FilterType.group,nFilter + 1,pOldSummaryField)
             )
        {
            // Each search restarts at nFilter + 1, so every matching group filter item fires
            // exactly one event. The loop ends when findFilterItem returns a negative index.
            IFilterItem filter = 
                      m_DataDefController.getGroupFilterController().getFieldRangeItemInternal(FilterType.group, nFilter);

            m_DataDefController.fireOnEvent(EventType.changed,
                                            new
                                            DataDefControllerEvent(m_DataDefController, 
                                                                   DataDefChangeType.groupFilter,
                                                                   nFilter, 
                                                                   0, 
                                                                   filter));
        }

        // Notifies listeners of the group sort that uses the new summary field.
        ISort affactedSort = 
                         m_DataDefController.getGroupSortController().findReportGroupSummarySort(newSummaryField);
        // An event fires only when a group sort uses the new field and that field has a group. The
        // group index identifies the sort in the event.
        if (affactedSort != null && newSummaryField.getGroup() != null)
        {
            int groupIndex = newSummaryField.getGroup().getGroupIndex();
            m_DataDefController.fireOnEvent(EventType.changed,
                                            new 
                                            DataDefControllerEvent(m_DataDefController, 
                                                                   DataDefChangeType.groupSort, 
                                                                   groupIndex, 
                                                                   0, 
                                                                   affactedSort));
        }
        
        // Modifies the field in the underlying 
        // report definition, if any.
        ReportDefController rptDefController = m_DataDefController.getReportDefController(); 
        // The report definition is updated last, after listeners have heard of the filter and sort
        // changes, and is skipped when it is empty.
        if (!rptDefController.isReportDefEmpty())            
            rptDefController.onDataDefModifyField(pOldSummaryField, newSummaryField);
    }
    // end modifySummaryFieldInternal
    
    
    /**
     * Remove the summary field at the specified index.
     * If the <code>ISummaryField</code> specified by the <code>index</code> does not
     * exist in the summary field list or index is out of the range
     * then a ReportSDKException is thrown.
     *
     * @param index index of summary field to remove
     */
    public void remove(int index)
                throws ReportSDKException
    {
        // check for access right
        m_DataDefController.checkModifyReportRight();
        
        //The following pair of indexes might not be the same value.
        //index is the index of the <code>ISummaryField</code> within
        //summary field list.
        //nIndexInResultFields is the index of the <code>ISummaryField</code>
        //within the resultFields of <code>DataDefinition</code> objects.
        int nIndexInResultFields = getSummaryFieldIndexInResultFields(index);
        // Together with the throw inside getSummaryFieldIndexInResultFields, this covers a
        // negative index and a field the result list lacks.
        if (nIndexInResultFields < 0)
        {
            String errorString = SDKResourceManager.getString("Error_FieldNotFound", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000705",-2147213310 , errorString);
        }
        //now remove the summary field from the resultFields list.
        m_DataDefController.getResultFieldController().removeResultField(nIndexInResultFields);
    }

    /**
     * Remove the summary field from the <code>DataDefinition</code>.
     * If the <code>ISummaryField</code> does not exist within the result fields
     * then a ReportSDKException is thrown.
     *
     * @param summaryField the summary field to remove
     */
    public void remove(ISummaryField summaryField )
                throws ReportSDKException
    {
        // check for access right
        m_DataDefController.checkModifyReportRight();
        // A field that is not in the result fields throws inside this call.
        int nIndexInResultFields = getSummaryFieldIndexInResultFields(summaryField);
        if (nIndexInResultFields < 0)
        {
            String errorString = SDKResourceManager.getString("Error_FieldNotFound", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000706",-2147213310 , errorString);
        }
        //now remove the summary field from the resultFields list.
        m_DataDefController.getResultFieldController().removeResultField(nIndexInResultFields);        
    }
   
}
