/*
 * Undoable change to section properties (type 4, modifySection request). It applies a property bag
 * through the owning ReportDefController's section controller. modify requires m_Controller to be
 * a ReportDefController and otherwise raises a report SDK exception.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Stuff needed to undo SetReportSectionProperties.
 *
 * Also see comments in ModifyGenericElementAction.
 */
class SetReportSectionPropertiesAction extends ModifyGenericElementAction
{
   SetReportSectionPropertiesAction()
   {
      super();
      m_Type = 4;
      m_RequestId = RequestID.modifySection;
   }

   void modify(PropertyBag i_PropertiesBag) throws ReportSDKException
   {
      ReportDefController reportDefController;
      if (m_Controller != null && m_Controller instanceof ReportDefController)
      {
         reportDefController = (ReportDefController) m_Controller;
      }
      else
      {
         // This can never happen if the system is in a correct state.
         ReportSDKException.throwReportSDKException("CRSDK00000681", -2147215357, "Programming Error.");
         // The compiler treats the call above as one that can return, so the variable must be
         // assigned on this path for the code to compile.
         reportDefController = null;
      }
      ReportSectionController reportSectionController = reportDefController.getReportSectionController();
      reportSectionController.setSectionPropertiesInternal(i_PropertiesBag);
    }
}
