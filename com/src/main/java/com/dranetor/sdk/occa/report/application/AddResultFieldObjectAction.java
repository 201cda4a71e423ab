/*
 * Adds or removes a result field object through the ReportDefController's report object
 * controller, using event type 5 and the insert and delete result field object request ids. With
 * syncToServer true, each hook sends a request first. insertAt feeds the result to
 * handleResultInfo so the bag's object takes on the server's values before the local add.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class AddResultFieldObjectAction extends AddRemoveGenericElementAction {
	AddResultFieldObjectAction(boolean syncToServer) {
        m_Type = 5;
        m_AddRequestId = RequestID.insertResultFieldObjectRequest;
        m_RemoveRequestId = RequestID.deleteResultFieldObjectRequest;
		this.syncToServer = syncToServer;
    }

    void insertAt( PropertyBag param ) 
      throws ReportSDKException
   {
		if (syncToServer) {
			// The argument is false for a normal add and true only when insertAt runs as the undo
			// of a removal.
			ResultInfo resultInfo = sendRequest(!m_ForAdd);
			handleResultInfo(param, resultInfo);
		}

      if( m_Controller == null || !( m_Controller instanceof ReportDefController ) )
      {
         ReportSDKException.throwReportSDKException( "CRSDK00000070", -2147215357, "" );
      }

      ReportDefController rptCtlr = (ReportDefController)m_Controller;
      rptCtlr.getReportObjectController().addResultFieldObjectInternal( param );
   }

   void removeAt( PropertyBag param )
      throws ReportSDKException
   {
		// Passes m_ForAdd unchanged, so the argument is true only when this removal is the undo of
		// an add.
		if (syncToServer)
			sendRequest(m_ForAdd);
		
		if( m_Controller == null || !( m_Controller instanceof ReportDefController ) )
      {
         ReportSDKException.throwReportSDKException( "CRSDK00000071", -2147215357, "" );
      }

      ReportDefController rptCtlr = (ReportDefController)m_Controller;
      rptCtlr.getReportObjectController().removeResultFieldObjectInternal( param );
   }
   
   /**
    * Fixed at construction; when false, the hooks change only local state.
    */
   private final boolean syncToServer;
}
