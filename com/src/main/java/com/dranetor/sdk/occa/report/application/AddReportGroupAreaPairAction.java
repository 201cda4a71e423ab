/*
 * Adds or removes a group area pair on a ReportDefController, using event type 2 and the
 * addGroupAreaPair and removeGroupAreaPair request ids. Both hooks check the controller type and
 * then hand the bag unchanged to the controller's internal add or remove method.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class AddReportGroupAreaPairAction extends AddRemoveGenericElementAction
{
   AddReportGroupAreaPairAction()
   {
      m_Type = 2;
      m_AddRequestId = RequestID.addGroupAreaPair;
      m_RemoveRequestId = RequestID.removeGroupAreaPair;
   }

   void insertAt( PropertyBag param )
      throws ReportSDKException
   {
      // The controller must be a ReportDefController; a null controller or any other type goes to
      // throwReportSDKException with the error code shown.
      if( m_Controller == null || !( m_Controller instanceof ReportDefController ) )
      {
         ReportSDKException.throwReportSDKException( "CRSDK00000061", -2147215357, "Programming Error." );
      }

      ReportDefController rptCtlr = (ReportDefController)m_Controller;

      rptCtlr.addGroupAreaPairInternal(param);
   }

   void removeAt( PropertyBag param )
      throws ReportSDKException
   {
      // Same guard as insertAt, with its own error code so the two failures can be told apart.
      if( m_Controller == null || !( m_Controller instanceof ReportDefController ) )
      {
         ReportSDKException.throwReportSDKException( "CRSDK00000062", -2147215357, "" );
      }

      ReportDefController rptCtlr = (ReportDefController)m_Controller;

      rptCtlr.removeGroupAreaPairInternal(param);
   }
}
