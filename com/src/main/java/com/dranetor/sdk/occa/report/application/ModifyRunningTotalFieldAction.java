/*
 * Edits one running-total field of a data definition as an undoable element action. The
 * constructor fixes the element type and the remote request id. getAt reads the field at an index
 * and modify writes a replacement at that index, both through the DataDefController's
 * running-total controller, so m_Controller must be a DataDefController.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IRunningTotalField;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class ModifyRunningTotalFieldAction extends ModifyElementAction
{
   ModifyRunningTotalFieldAction()
   {
      m_Type = 10;
      m_RequestId = RequestID.modifyRunningTotalFieldRequest;
   }

   Object getAt(int index) throws ReportSDKException
   {
      if (m_Controller == null || !(m_Controller instanceof DataDefController))
         ReportSDKException.throwReportSDKException("CRSDK00000303", -2147215357, "");
      DataDefController controller = (DataDefController)m_Controller;
      return controller.getRunningTotalFieldController().getRunningTotalFieldInternal(index);
   }

   void modify(int index, Object newRunningTotalField) throws ReportSDKException {
     // The argument type is checked before the controller, so a non-IRunningTotalField raises
     // ReportSDKIllegalArgumentException even when the controller is also wrong.
     if (!(newRunningTotalField instanceof IRunningTotalField)) {
       throw new ReportSDKIllegalArgumentException("CRSDK00001741");
     }

     if (m_Controller == null || !(m_Controller instanceof DataDefController)) {
       ReportSDKException.throwReportSDKException("CRSDK00000304", -2147215357, "");
     }

     DataDefController controller = (DataDefController) m_Controller;
     controller.getRunningTotalFieldController()
            .modifyRunningTotalFieldInternal(index, (IRunningTotalField) newRunningTotalField);
   }
}
