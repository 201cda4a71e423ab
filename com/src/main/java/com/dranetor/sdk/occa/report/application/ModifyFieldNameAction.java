/*
 * Renames a parameter, formula or running-total field as an undoable action on the data-definition
 * controller. setParam must run first: it finds the field under its old name and records where
 * that field sits in the matching field collection. perform lets the generic base fire the change
 * events around modify. Afterwards it copies the collection entry at that position back onto the
 * field object found earlier, so that object holds the renamed state.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IRunningTotalField;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifyFieldNameAction extends ModifyGenericElementAction
{

    /**
     * Field object found by its old name in setParam; its runtime type decides which collection
     * perform reads from.
     */
    private IField m_OriginalField = null;
    /**
     * Position of that field in its collection; it stays -1 when the field is not a parameter,
     * formula or running-total field.
     */
    private int m_Index = -1;

    ModifyFieldNameAction()
    {
        m_Type = 11;
        m_RequestId = RequestID.modifyFieldNameRequest;
    }

    /**
     * Only checks that the controller is a DataDefController and throws otherwise; the bag itself
     * is not read here.
     */
    void modify(PropertyBag newT) throws ReportSDKException
    {
        if(m_Controller != null && m_Controller instanceof DataDefController)
        {
        } else
        {
            ReportSDKException.throwReportSDKException("CRSDK00000291", -2147215357, "Programming Error.");
        }
    }

    void perform(boolean fUndoReq)
        throws ReportSDKException
    {
        // For the jrc engine, CurrentFieldName is written before the base perform, so the bag that
        // the base perform applies carries the old name on undo and the new name otherwise.
        if(m_Controller != null && ((DataDefController)m_Controller).getEngineType() == ReportEngineType.jrc)
        {
            String oldName = m_NewT.getStringValue("ModifyGeneric_OldName");
            String newName = m_NewT.getStringValue("ModifyGeneric_NewName");
            m_NewT.put("CurrentFieldName", fUndoReq ? oldName : newName);
        }
        super.perform(fUndoReq);
        IDataDefinition datadef = ((DataDefController)m_Controller).getDataDefinition();
        Fields fields = null;
        if(m_OriginalField instanceof IParameterField)
        {
            fields = datadef.getParameterFields();
        } else
        if(m_OriginalField instanceof IFormulaField)
        {
            fields = datadef.getFormulaFields();
        } else
        if(m_OriginalField instanceof IRunningTotalField)
        {
            fields = datadef.getRunningTotalFields();
        }
        // Refreshes the held field from the collection entry at m_Index, using the same parameter,
        // formula, running-total order of checks as setParam.
        fields.getField(m_Index).copyTo(m_OriginalField, false);
    }

    void setParam(PropertyBag newT, PropertyBag oldT)
    {
        super.setParam(newT, oldT);
        java.lang.String oldName = (java.lang.String)newT.get("ModifyGeneric_OldName");
        // The lookup uses the name from before the rename; the index searches below match that
        // name as a formula name in the controller's locale.
        m_OriginalField = ((DataDefController)m_Controller).findFieldInDocument(oldName);
        IDataDefinition datadef = ((DataDefController)m_Controller).getDataDefinition();
        if(m_OriginalField instanceof IParameterField)
        {
            m_Index = datadef.getParameterFields().find(oldName, FieldDisplayNameType.formulaName, m_Controller.getLocale());
        } else
        if(m_OriginalField instanceof IFormulaField)
        {
            m_Index = datadef.getFormulaFields().find(oldName, FieldDisplayNameType.formulaName, m_Controller.getLocale());
        } else
        if(m_OriginalField instanceof IRunningTotalField)
        {
            m_Index = datadef.getRunningTotalFields().find(oldName, FieldDisplayNameType.formulaName, m_Controller.getLocale());
        }
    }
}
