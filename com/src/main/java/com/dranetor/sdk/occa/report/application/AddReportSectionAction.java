/*
 * Adds or removes a report section through the ReportDefController's section controller, using
 * event type 4 and the insertSection and deleteSection request ids. Unlike the report object
 * action, neither hook sends a request itself; each checks the controller type and forwards the
 * bag.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class AddReportSectionAction extends AddRemoveGenericElementAction
{
   AddReportSectionAction()
   {
      m_Type = 4;
      m_AddRequestId = RequestID.insertSection;
      m_RemoveRequestId = RequestID.deleteSection;
   }

   void insertAt( PropertyBag param )
      throws ReportSDKException
   {
      // The controller must be a ReportDefController; otherwise throwReportSDKException is called
      // with this action's error code.
      if( m_Controller == null || !( m_Controller instanceof ReportDefController ) )
      {
         ReportSDKException.throwReportSDKException( "CRSDK00000065", -2147215357, "Programming Error." );
      }

      ReportDefController rptCtlr = (ReportDefController)m_Controller;

      rptCtlr.getReportSectionController().addSectionInternal( param );
   }

   void removeAt( PropertyBag param )
      throws ReportSDKException
   {
      if( m_Controller == null || !( m_Controller instanceof ReportDefController ) )
      {
         ReportSDKException.throwReportSDKException( "CRSDK00000066", -2147215357, "" );
      }

      // The cast is reached only after the guard above has passed.
      ReportDefController rptCtlr = (ReportDefController)m_Controller;

      rptCtlr.getReportSectionController().removeSectionInternal( param );
   }
}
