package com.dranetor.sdk.occa.report.application;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.proxy.remoteagent.RemoteAgent;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Static helper for one-off requests that need no long-lived agent.
 */
public abstract class SendOneRequestHelper
{
   private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.occa.report.application.SendOneRequestHelper");

   /**
    * sends one request using a new RemoteAgent and frees
    * the agent afterwards
    *
    * @param i_nRequestID request id
    * @param i_requestDetail the detail
    * @param io_reportAppSession session info
    * @return a ResultInfo object
    * @throws ReportSDKException thrown on an error
    */
   public static ResultInfo sendOneRequest(int i_nRequestID, IXMLSerializable i_requestDetail, ReportAppSession io_reportAppSession) throws ReportSDKException
   {
      // A new agent per call, so no connection state is shared with other requests on the session.
      RemoteAgent remoteAgent = io_reportAppSession.createRemoteAgent();

      ResultInfo retResultInfo;
      try
      {
         retResultInfo = remoteAgent.send(i_nRequestID, 0, i_requestDetail, RequestPriority.normal);
      }
      finally
      {
         // The agent is freed whether or not the send succeeds.
         remoteAgent.free(true);
      }

      return retResultInfo;
   }
}
