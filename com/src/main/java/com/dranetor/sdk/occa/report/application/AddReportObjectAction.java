/*
 * Adds or removes a report object through the ReportDefController's report object controller,
 * using event type 5. When constructed with syncToServer true, each hook sends a request before
 * touching local state. insertAt also passes the result to handleResultInfo, so the object in the
 * bag takes on the server's values before it is added locally.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class AddReportObjectAction extends AddRemoveGenericElementAction {
	AddReportObjectAction(boolean syncToServer) {
        m_Type = 5;
        m_AddRequestId = RequestID.insertReportObjectRequest;
        m_RemoveRequestId = RequestID.deleteReportObjectRequest;
		this.syncToServer = syncToServer;
    }

    void insertAt( PropertyBag param ) 
      throws ReportSDKException
   {
		if (syncToServer) {
			// The argument is true only when insertAt runs as the undo of a removal (m_ForAdd
			// false); for a normal add it is false.
			ResultInfo resultInfo = sendRequest(!m_ForAdd);
			handleResultInfo(param, resultInfo);
		}

      if( m_Controller == null || !( m_Controller instanceof ReportDefController ) )
      {
         ReportSDKException.throwReportSDKException( "CRSDK00000063", -2147215357, "" );
      }

      ReportDefController rptCtlr = (ReportDefController)m_Controller;
      rptCtlr.getReportObjectController().addObjectInternal( param );
   }

   void removeAt( PropertyBag param )
      throws ReportSDKException
   {
		// removeAt passes m_ForAdd as it stands, so the argument is true only when removeAt runs
		// as the undo of an add.
		if (syncToServer)
			sendRequest(m_ForAdd);
		
		if( m_Controller == null || !( m_Controller instanceof ReportDefController ) )
      {
         ReportSDKException.throwReportSDKException( "CRSDK00000064", -2147215357, "" );
      }

      ReportDefController rptCtlr = (ReportDefController)m_Controller;
      rptCtlr.getReportObjectController().removeObjectInternal( param );
   }
   
   /**
    * Fixed at construction; it decides whether the hooks contact the server at all.
    */
   private final boolean syncToServer;
}
