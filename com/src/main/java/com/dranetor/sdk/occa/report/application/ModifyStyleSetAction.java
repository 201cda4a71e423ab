/*
 * Replaces a report's style set, then refreshes the main report document and its subreports. Each
 * style-controller lookup goes through getStyleController, which rejects a null controller or any
 * controller that is not a ReportDefController.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifyStyleSetAction extends ModifyGenericElementAction
{
   ModifyStyleSetAction()
   {
      m_Type = 7;
      m_RequestId = RequestID.changeStyleSetRequest;
   }

   void modify(PropertyBag newT) throws ReportSDKException
   {
      getStyleController().modifyStyleSetInternal(newT);
      // The changed event is raised once the style set has been replaced and before either refresh
      // runs.
      fireOnChanged(m_Type, -1, newT);
      // need to refresh main report
      getStyleController().getReportClientDocument().refreshReportDocument(false,false,false);
      // need to refresh subreports
      getStyleController().getReportClientDocument().refreshSubreports();
   }

   private StyleController getStyleController() throws ReportSDKException {
      // get style controller
      if (m_Controller == null || !(m_Controller instanceof ReportDefController))
      {
         ReportSDKException.throwReportSDKException("CRSDK00002588",-2147215357, "");
      }

      ReportDefController controller = (ReportDefController)m_Controller;
      return controller.getStyleController();
   }
}
