/*
 * Applies summary information to a client report document locally. perform picks the old or the
 * new bag by the undo flag, and modify sets the document's summary info from that bag's
 * ModifyGeneric_NewObject entry.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.document.ISummaryInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifySummaryInfoAction extends ModifyGenericElementAction
{
   ReportClientDocument m_ClientDoc = null;

   void setReportDocument(ReportClientDocument clientDoc)
   {
      m_ClientDoc = clientDoc;
   }

   void perform(boolean fUndoReq) throws ReportSDKException
   {

      // undoReq is handled locally
      PropertyBag T = (fUndoReq) ? m_OldT : m_NewT;

      //Update the local Report Document.
      modify(T);
   }

   void modify(PropertyBag newT) throws ReportSDKException
   {
      // If no document has been set, modify does nothing and raises no error.
      if(m_ClientDoc != null)
         m_ClientDoc.setSummaryInfo((ISummaryInfo)newT.get("ModifyGeneric_NewObject"));
   }

}
