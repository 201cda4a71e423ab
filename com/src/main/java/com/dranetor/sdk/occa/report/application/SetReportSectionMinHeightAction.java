package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Section min-height change that prefers the properties the server returns over the ones
 * requested.
 */
class SetReportSectionMinHeightAction extends SetReportSectionPropertiesAction
{
   /**
    * Re-executes the action, either performing it or undoing it.
    *
    * @param i_blnUndo if true then undoes the action, otherwise redoes it
    */
   void perform(boolean i_blnUndo) throws ReportSDKException
   {
      // Undo applies the old bag and redo the new one. oriT is the state being left and goes out
      // in the changing event.
      PropertyBag T = i_blnUndo ? m_OldT : m_NewT;
      PropertyBag oriT = i_blnUndo ? m_NewT : m_OldT;

      // Note that we fire the event (to the viewer and anyone else
      // that might be listening) *before* doing the action.
      fireOnChanging(m_Type, -1, oriT);

      PropertyBag updatedReqObj = null;
      // Sent after the changing event, so listeners see the pre-change state first.
      ResultInfo resultInfo = sendRequest(i_blnUndo);
      if (resultInfo != null)
         updatedReqObj = (PropertyBag) resultInfo.getResultObj();

      // Use the properties returned by the server if there are any,
      // otherwise apply the requested ones.

      if (updatedReqObj != null)
      {
         modify(updatedReqObj);
         fireOnChanged(m_Type, -1, updatedReqObj);
      }
      else
      {
         modify(T);
         fireOnChanged(m_Type, -1, T);
      }
   }
}
