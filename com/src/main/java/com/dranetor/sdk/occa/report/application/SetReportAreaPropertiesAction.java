package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Stuff needed to undo SetReportAreaProperties.
 *
 * Also see comments in ModifyGenericElementAction.
 */
class SetReportAreaPropertiesAction extends ModifyGenericElementAction
{
   /**
    * Constructs a SetReportAreaPropertiesAction.
    */
   SetReportAreaPropertiesAction()
   {
      super();
      // Action type code that goes with the change events this action fires.
      m_Type = 3;
      m_RequestId = RequestID.modifyArea;
   }

   /**
    * Modifies the properties of an area through the area controller.
    * @param i_PropertiesBag properties that need to be changed / modified.
    * @throws ReportSDKException
    */
   void modify(PropertyBag i_PropertiesBag) throws ReportSDKException
   {
      ReportDefController reportDefController;
      // Only a ReportDefController gives access to the area controller. Other controller types
      // count as an internal error.
      if (m_Controller != null && (m_Controller instanceof ReportDefController))
      {
         reportDefController = (ReportDefController) m_Controller;
      }
      else
      {
         // This can never happen if the system is in a correct state.
         ReportSDKException.throwReportSDKException("CRSDK00000680", -2147215357, "Programming Error.");
         reportDefController = null;
      }
      ReportAreaController areaControllerToWorkWith = reportDefController.getReportAreaController();
      // The internal setter applies the bag locally. The server request is sent by the caller's
      // perform path.
      areaControllerToWorkWith.setAreaPropertiesInternal(i_PropertiesBag);
   }
}
