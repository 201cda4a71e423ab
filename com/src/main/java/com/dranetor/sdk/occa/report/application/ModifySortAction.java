/*
 * Edits one record sort of a data definition as an undoable action. getAt and modify go through
 * the DataDefController's record-sort controller, and createRequest builds the remote modify
 * request from the stored old or new sort. The index sent in the request differs from the local
 * one because it is shifted by the number of groups.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class ModifySortAction extends ModifyElementAction
{
   ModifySortAction()
   {
      m_RequestId = RequestID.modifySortRequest;
      m_Type = 14;
   }

   Object getAt(int index) throws ReportSDKException
   {
      if (m_Controller == null || !(m_Controller instanceof DataDefController))
         ReportSDKException.throwReportSDKException("CRSDK00000305", -2147215357, "");
      DataDefController controller = (DataDefController)m_Controller;
      return controller.getRecordSortController().getSort(index);
   }

   void modify(int index, Object newSort) throws ReportSDKException {
     if (!(newSort instanceof ISort)) {
       throw new ReportSDKIllegalArgumentException("CRSDK00001742");
     }

     if (m_Controller == null || !(m_Controller instanceof DataDefController)) {
       ReportSDKException.throwReportSDKException("CRSDK00000306", -2147215357, "");
     }

     DataDefController controller = (DataDefController) m_Controller;
     controller.getRecordSortController().modifySortInternal(index, (ISort) newSort);
   }

   RequestBase createRequest(boolean fUndoReq)
   {
      ModifyObjectRequest request = new ModifyObjectRequest();

      request.setID(m_RequestId);

      ISort newSort;

      // Undo sends the stored old sort and every other call sends the new one, so the same action
      // can replay in either direction.
      newSort = (fUndoReq) ?  (ISort) m_OldT: (ISort) m_NewT;

      PropertyBag reqSort = new PropertyBag();
      reqSort.put("ModifyGeneric_NewObject", newSort.clone(true));
      //calculate the index
      int numGroups  = ((DataDefController) m_Controller).m_DataDefinition.getGroups().size();
      // The group count is added to the local index, so with 2 groups and m_Index 1 the request
      // carries 3; with no groups the index goes out unchanged.
      int legacySortsIndex =  numGroups + m_Index;
      reqSort.putIntValue("ModifyGeneric_OldIndex",  legacySortsIndex);
      request.setReqObject(reqSort);

      return request;
   }
}
