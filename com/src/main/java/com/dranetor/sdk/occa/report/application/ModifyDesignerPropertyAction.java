/*
 * Applies designer properties to the client document set through setIReportClientDocument: perform
 * picks the old bag for undo or the new one otherwise and passes it to modify, without sending a
 * request.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifyDesignerPropertyAction extends ModifyGenericElementAction
{
  IReportClientDocument m_ClientDoc = null;

  void setIReportClientDocument(IReportClientDocument clientDoc)
  {
    m_ClientDoc  = clientDoc;
  }

  void perform(boolean fUndoReq) throws ReportSDKException
  {
    PropertyBag T = fUndoReq ? m_OldT : m_NewT;
    modify(T);
  }

  void modify(PropertyBag newT) throws ReportSDKException
  {
    // A null document, or one of any other type, leaves everything unchanged.
    if (m_ClientDoc instanceof ReportClientDocument)
    {
      ((ReportClientDocument)m_ClientDoc).setDesignerProperties(newT);
    }
    else if (m_ClientDoc instanceof SubreportClientDocument)
    {
      ((SubreportClientDocument)m_ClientDoc).setDesignerProperties(newT);
    }

  }
}
