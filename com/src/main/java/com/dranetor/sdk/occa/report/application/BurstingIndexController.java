package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.Strings;

import java.util.Locale;

/**
 * Manages the bursting indexes (indexed fields) of a report's data definition.
 */
public class BurstingIndexController {
    /**
     * Every call delegates to this controller, so an instance is useless without a non-null one; a
     * null argument fails in the constructor when the locale is read.
     */
    private DataDefController m_DataDefController = null;
    private Locale m_ProductLocale = null;

    /**
     * Internal constructor
     * @param dataDefController :the <code>DataDefController</code>
     */
    BurstingIndexController(DataDefController dataDefController) {
        m_DataDefController = dataDefController;
        // The locale is read once here, so error messages keep using it even if the controller's
        // product locale changes later.
        m_ProductLocale = m_DataDefController.getProductLocale();
    }

    /**
     * Adds an indexed field to the collection of indexed fields.
     * @param field the field to be indexed
     * @return the zero-based index of the added indexed field
     * @exception ReportSDKException is thrown, if the field
     * is already indexed or is not found in the report.
     */
    public int add(IField field) throws ReportSDKException {
        // The right check comes first, so a caller without create rights is refused before any
        // argument is looked at, even a null field.
        m_DataDefController.checkCreateReportRight();
        // Check the parameters:
        if (field == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00002558");
        }
        // Perform the action:
        // Check if the field is in our field tree
        if (null == m_DataDefController.findFieldByFormulaForm(field.getFormulaForm())) {
            String errMsg = SDKResourceManager.getString("Error_FieldNotFound", m_ProductLocale);
            ReportSDKException.throwReportSDKException("CRSDK00001177", -2147213310, errMsg);
        }

        // Check if indexed field is already added
        if (findIndexedField(field.getFormulaForm()) >= 0) {
            String errMsg = SDKResourceManager.getString("Error_IndexedFieldExists", m_ProductLocale);
            ReportSDKException.throwReportSDKException("CRSDK00001178", -2147213307, errMsg);
        }

        AddIndexedFieldAction addAction = new AddIndexedFieldAction();
        addAction.setController(m_DataDefController);
        // -1 appends the field at the end
        addAction.setParam(-1, field);
        // The change goes through the controller's action mechanism rather than touching the
        // collection directly; the action is expected to call addIndexedFieldInternal.
        m_DataDefController.perform(addAction, false);
        // The result is the position the action reported, which for an append equals the old size,
        // e.g. 3 when three indexes already existed.
        return addAction.getResult();
    }

    /**
     * This call actually modifies the object model.
     * @param insertAtIndex the position to insert at; out-of-range values append
     * @param field the field to index
     * @return the zero-based index at which the field was inserted
     * @throws ReportSDKException if the field is null
     */
    int addIndexedFieldInternal(int insertAtIndex, IField field) throws ReportSDKException {
        if (field == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001596");
        }

        // The stored object is the report's own field found by formula form, not the caller's
        // instance; it is null if the form is not in the tree, because no check is made here.
        IField newIndexedField = m_DataDefController.findFieldByFormulaForm(field.getFormulaForm());

        Fields<IField> indexedFields = m_DataDefController.m_DataDefinition.getBurstingIndexes();
        
        int count = indexedFields.size();
        // if the param is out of the range, append it to the collection
        if ((insertAtIndex < 0) || (insertAtIndex > count)) {
            insertAtIndex = count;
        }
        indexedFields.add(insertAtIndex, newIndexedField);
        return insertAtIndex;
    }

    /**
     * Find the indexed field in the collection of indexed fields.
     * @param fieldFormulaForm the formulaForm of the indexed field in question
     * @return the zero-based index of the indexed field or
     * -1 if no indexed field with given formulaForm was added
     */
    private int findIndexedField(String fieldFormulaForm) {
        Fields<IField> fields = m_DataDefController.m_DataDefinition.getBurstingIndexes();
        for (int i = 0; i < fields.size(); i++) {
            String indexedFieldName = fields.getField(i).getFormulaForm();
            // Every stored indexed field is assumed to have a non-null formula form, since
            // compareToIgnoreCase is called on it.
            if (0 == indexedFieldName.compareToIgnoreCase(fieldFormulaForm)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return a <code>Fields</code> collection with the candidate (best) fields for indexing;
     * modifying the candidate fields does not modify the fields used in the report
     * @exception ReportSDKException may be thrown from below calls
     */
    public Fields<IField> getBestFieldsForIndexing() throws ReportSDKException {
        m_DataDefController.checkViewReportRight();
        // Only view rights are needed because this queries candidates without changing the report.
        ResultInfo resultInfo = m_DataDefController.send(530, 0, null);

        // When no result object is returned, an empty "Fields" is returned.
        Object resultObj = resultInfo.getResultObj();
        Fields<IField> bestFields = new Fields<IField>();
        if (resultObj != null) {
            // The result object is expected to be a Strings collection of formula forms; any other
            // type fails with a ClassCastException.
            Strings fieldFormulaForms = (Strings) resultInfo.getResultObj();
            for (String fieldFormulaForm : fieldFormulaForms) {
                IField field = m_DataDefController.findFieldByFormulaForm(fieldFormulaForm);
                // Names the server returns that no longer resolve to a report field are skipped
                // silently, so the result may be shorter than the server's list.
                if (field != null) {
                    // Each field is deep-cloned, which is why editing the returned fields leaves
                    // the report untouched.
                    bestFields.add((IField) field.clone(true));
                }
            }
        }
        return bestFields;
    }

    /**
     * Remove the field from the indexed fields collection.
     * @param field the field to remove
     * @exception ReportSDKException may be thrown from below calls.
     */
    public void remove(IField field) throws ReportSDKException {
        m_DataDefController.checkCreateReportRight();

        // Check the parameters:
        if (field == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00002559");
        }

        // The lookup uses the same case-insensitive formula-form match as add, so any field that
        // add would refuse as a duplicate can be removed here.
        int index = findIndexedField(field.getFormulaForm());
        if (index < 0) {
            String errMsg = SDKResourceManager.getString("Error_FieldNotFound", m_ProductLocale);
            ReportSDKException.throwReportSDKException("CRSDK00001179", -2147213310, errMsg);
        }
        // This path checks create rights twice, once here and once in remove(int), so the same
        // right gates both entry points.
        remove(index);
    }

    /**
     * Remove the field from the indexed fields collection.
     * @param fieldIndex the zero-based index of the indexed field to remove
     * @exception throws a ReportSDKException if the index is out of range.
     */
    public void remove(int fieldIndex) throws ReportSDKException {
        m_DataDefController.checkCreateReportRight();
        // The range is checked against the current collection before the action is built, so an
        // invalid index never reaches the action.
        Fields<IField> indexedFields = m_DataDefController.getDataDefinition().getBurstingIndexes();
        
        // Check that the index is within range
        if ((fieldIndex < 0) || (fieldIndex >= indexedFields.size())) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001597");
        }

        // Perform the action:
        RemoveIndexedFieldAction action = new RemoveIndexedFieldAction();
        action.setController(m_DataDefController);
        action.setParam(fieldIndex);
        m_DataDefController.perform(action, false);
    }

    /**
     * This call actually modifies the object model.
     * @param fieldIndex the zero-based index of the indexed field to remove
     */
    void removeIndexedFieldInternal(int fieldIndex) {
        Fields<IField> indexedFields = m_DataDefController.m_DataDefinition.getBurstingIndexes();
        // There is no range check here; callers must pass an index already validated, as
        // remove(int) does.
        indexedFields.remove(fieldIndex);
    }
}
