/*
 * Changes the current values of a subreport parameter field as an undoable action that runs on the
 * client. perform fires the changing event, passes both the original and the target field to the
 * parameter field controller, then fires the changed event; it sends no request. setParam stores
 * clones of the two fields, which perform later reads back as m_OldT and m_NewT.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifySubreportParameterFieldCurrentValuesAction extends ModifyElementAction
{

   ModifySubreportParameterFieldCurrentValuesAction()
   {
      m_Type = 8;
      m_RequestId = RequestID.modifyParameterFieldCurrentValuesRequest;
   }

   /* (non-Javadoc)
    * @see com.dranetor.sdk.occa.report.application.ModifyElementAction#getAt(int)
    */
   protected Object getAt(int nIndex)
   {
      return null;
   }

   /**
    * this is functional only when oldField is not specified
    */
   protected void modify(int nIndex, Object newField)
   {
      // Passes null as the original field, and the index argument is not used.
      DataDefController controller = (DataDefController)m_Controller;

      controller.getParameterFieldController().modifySubreportParameterFieldCurrentValuesInternal(null,
            (IParameterField)newField);
   }

   /**
    * this is always called !
    */
   protected void modify(IParameterField originalField, IParameterField newField)
   {
      DataDefController controller = (DataDefController)m_Controller;

      controller.getParameterFieldController().modifySubreportParameterFieldCurrentValuesInternal(originalField,
            newField);
   }

   protected void perform(boolean fUndoReq) throws ReportSDKException
   {
    // Undo swaps the roles: m_NewT becomes the original and m_OldT the target, so the controller
    // moves the values back.
    IParameterField spOrginalT = fUndoReq ? (IParameterField)m_NewT : (IParameterField)m_OldT;
    IParameterField spT = fUndoReq ? (IParameterField)m_OldT : (IParameterField)m_NewT;

      // notify to listeners
    fireOnChanging(m_Type, m_Index, spOrginalT);

      // modify the client parameter fields accordingly
      // both spOrginalT and spT are input param to modify
    modify(spOrginalT, spT);

      // notify listeners
      fireOnChanged(m_Type, m_Index, spOrginalT);
   }

   void setParam(IParameterField oldParameter, IParameterField newParameter)
   {
      // A null argument leaves the value stored by any earlier call in place instead of clearing
      // it.
      if (oldParameter != null)
         m_OldT = (IClone)oldParameter.clone(true);

      if (newParameter != null)
         m_NewT = (IClone)newParameter.clone(true);
   }



}
