/*
 * Edits one sort through the DataDefController's sort controller as an undoable action, using the
 * same remote request id as the record-sort action. getAt and modify read and replace the sort at
 * an index locally. createRequest puts the old sort on undo, or the new one otherwise, into a
 * property bag as a clone.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class ModifySortLegacyAction extends ModifyElementAction
{
   ModifySortLegacyAction()
   {
      m_Type = 3;
      m_RequestId = RequestID.modifySortRequest;
   }

   Object getAt(int index) throws ReportSDKException
   {
      if (m_Controller == null || !(m_Controller instanceof DataDefController))
         ReportSDKException.throwReportSDKException("CRSDK00001169", -2147215357, "");
      DataDefController controller = (DataDefController)m_Controller;
      return controller.getSortController().getSort(index);
   }

   void modify(int index, Object newSort) throws ReportSDKException {
     // The argument is checked before the controller, so a non-ISort fails with
     // ReportSDKIllegalArgumentException whatever the controller is.
     if (!(newSort instanceof ISort)) {
       throw new ReportSDKIllegalArgumentException("CRSDK00001743");
     }

     if (m_Controller == null || !(m_Controller instanceof DataDefController)) {
       ReportSDKException.throwReportSDKException("CRSDK00001170", -2147215357, "");
     }

     DataDefController controller = (DataDefController) m_Controller;
     controller.getSortController().modifySortInternal(index, (ISort) newSort);
   }

   RequestBase createRequest(boolean fUndoReq)
   {
      ModifyObjectRequest request = new ModifyObjectRequest();

      request.setID(m_RequestId);

      ISort newSort;

      newSort = (fUndoReq) ?  (ISort) m_OldT: (ISort) m_NewT;

      PropertyBag reqSort = new PropertyBag();
      reqSort.put("ModifyGeneric_NewObject", newSort.clone(true));
      // Unlike the record-sort action, no group count is added here, so index 2 is sent as 2.
      reqSort.putIntValue("ModifyGeneric_OldIndex",  m_Index);
      request.setReqObject(reqSort);

      return request;
   }
}
