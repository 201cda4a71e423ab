/*
 * Edits one table link as an undoable element action through a DatabaseController. getAt returns
 * the link at an index and modify replaces it, and each rejects a null controller or one of
 * another type.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.ITableLink;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class ModifyTableLinkAction extends ModifyElementAction
{
   ModifyTableLinkAction()
   {
      m_Type = 3;
      m_RequestId = RequestID.modifyTableLinkRequest;
   }

   Object getAt(int index) throws ReportSDKException
   {
      if (m_Controller == null || !(m_Controller instanceof DatabaseController))
         ReportSDKException.throwReportSDKException("CRSDK00000310", -2147215357, "");
      DatabaseController controller = (DatabaseController)m_Controller;
      return controller.getTableLinkInternal(index);
   }

   void modify(int index, Object newTableLink) throws ReportSDKException{
     // Any ITableLink implementation is accepted. The argument check runs before the controller
     // check, so a bad argument fails first.
     if (!(newTableLink instanceof ITableLink)) {
       throw new ReportSDKIllegalArgumentException("CRSDK00001745");
   }
     if (m_Controller == null || !(m_Controller instanceof DatabaseController)) {
       ReportSDKException.throwReportSDKException("CRSDK00000311", -2147215357, "");
   }
     DatabaseController controller = (DatabaseController) m_Controller;

     controller.modifyTableLinkInternal(index, (ITableLink) newTableLink);
   }
}
