/*
 * Edits one table join as an undoable element action through a DatabaseController. getAt reads the
 * join at an index and modify replaces it, and each first checks that m_Controller is a
 * DatabaseController.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.TableJoin;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class ModifyTableJoinAction extends ModifyElementAction
{

   ModifyTableJoinAction()
   {
      m_Type = 3;
      m_RequestId = RequestID.modifyTableJoinRequest;
   }

   Object getAt(int index) throws ReportSDKException
   {
      if (m_Controller == null || !(m_Controller instanceof DatabaseController))
         ReportSDKException.throwReportSDKException("CRSDK00000308", -2147215357, "");
      DatabaseController controller = (DatabaseController)m_Controller;
      return controller.getTableJoinInternal(index);
   }

   void modify(int index, Object newTableJoin) throws ReportSDKException
   {
      // Only a TableJoin instance is accepted, and this check runs before the controller check, so
      // a wrong argument type is reported first.
      if (!(newTableJoin instanceof TableJoin))
      {
         throw new ReportSDKIllegalArgumentException("CRSDK00001744");
      }
      if (m_Controller == null || !(m_Controller instanceof DatabaseController))
         ReportSDKException.throwReportSDKException("CRSDK00000309", -2147215357, "");
      DatabaseController controller = (DatabaseController)m_Controller;
      controller.modifyTableJoinInternal(index, (TableJoin)newTableJoin);
   }
}
