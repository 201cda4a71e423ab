/*
 * Stores XML export formats through a PrintOutputController. perform sends the request first, then
 * fires the changing event with the opposite bag. It then updates the local formats with the
 * chosen bag and fires the changed event with that bag.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifyXMLExportFormatsAction extends ModifyGenericElementAction
{
  ModifyXMLExportFormatsAction()
  {
    //m_Type is inherited from ModifyGenericElementAction
    m_RequestId = RequestID.setStoredXMLExportFormatsRequest;
  }

  void modify(PropertyBag newT) throws ReportSDKException
  {
    // A null controller also fails this check, since instanceof is false for null.
    if(!(m_Controller instanceof PrintOutputController))
    {
      ReportSDKException.throwReportSDKException("CRSDK00001021", -2147215357, "Programming Error.");
    }
    PrintOutputController controller = (PrintOutputController)m_Controller;
    controller.modifyXMLExportFormatsInternal(newT);
  }

  void perform(boolean fUndoReq) throws ReportSDKException
  {
// send the request
    PropertyBag T = (fUndoReq) ? m_OldT : m_NewT;
    PropertyBag oriT = (fUndoReq) ? m_NewT : m_OldT;
    sendRequest(fUndoReq);

    fireOnChanging(m_Type, -1, oriT);
   //Now update the local copy of the export formats.
    modify(T);
    fireOnChanged(m_Type, -1, T);

  }
}
