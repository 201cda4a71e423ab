package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Locale;

/**
 * Remote agent that wraps every action and request in a delegate addressed to a named subreport
 * and forwards it to the underlying agent.
 */
public class SubreportRemoteAgent implements IRemoteAgent
{

   /**
    * All calls except perform, undo and send pass straight through to this agent, so it must be
    * set with setAgent before use or they throw NullPointerException.
    */
   IRemoteAgent m_RemoteAgent;
   /**
    * This subreport name is attached to every forwarded action and request; if it is never set,
    * null is sent.
    */
   String m_Name;

  public ICommunicationChannel getCommunicationChannel()
   {
      return m_RemoteAgent.getCommunicationChannel();
   }

  public void setCommunicationChannel(ICommunicationChannel CommChannel)
   {
      m_RemoteAgent.setCommunicationChannel(CommChannel);
   }

   /**
    * Determines the unique agent id in a process.
    */
   public String getAgentId()
   {
      return m_RemoteAgent.getAgentId();
   }

  /**
   * Sets the agent id on the underlying agent.
   * @param agentId the agent id
   */
  public void setAgentId(String agentId)
   {
      m_RemoteAgent.setAgentId(agentId);
   }

   /**
    * Contextual information for every call sent using this remote agent.
    */
   public ISecurityContext getSecurityContext()
   {
      return m_RemoteAgent.getSecurityContext();
   }

   /**
    * Contextual information for every call sent using this remote agent.
    */
   public void setSecurityContext(ISecurityContext SecurityContext)
   {
      m_RemoteAgent.setSecurityContext(SecurityContext);
   }

   /**
    * Determines whether the client and service lies in same process space
    * @return true if the endpoints are in the same process space, false otherwise.
    */
   public boolean isInSameProcess()
   {
      return m_RemoteAgent.isInSameProcess();
   }

  /**
   *  Wraps the request action in a subreport delegate action and performs it via the underlying agent.
   *
   * @param requestAction action to be performed
   */
  public void perform(IRequestAction requestAction) throws com.dranetor.sdk.occa.report.lib.ReportSDKException
   {
      // The action is wrapped on each call, so the caller's action object itself is never changed.
      IRequestAction delegateAction = createDelegateActionObject(m_Name, requestAction );
      m_RemoteAgent.perform( delegateAction );
   }

   /**
    * Wraps the request action in a subreport delegate action and undoes it via the underlying agent.
    *
    * @param requestAction action to be undone
    */
   public void undo(IRequestAction requestAction) throws ReportSDKException
   {
      // Undo is wrapped in the same way as perform, so the underlying agent sees the same delegate
      // form both times.
      IRequestAction req = createDelegateActionObject(m_Name, requestAction);
      m_RemoteAgent.undo(req);
   }

   /**
    * Flush all pending (deferred) requests, waiting until they are completed.
    * Also, flushes all responses associated with these requests, performing
    * appropriate post-processing for them.
    */
   public void flushSync() throws ReportSDKException
   {
      m_RemoteAgent.flushSync();
   }

   /**
    * The current depth of the transacts. The transacts can be nested.
    * transactLevel returns the depth of the current transact scope.
    */
   public int getTransactionLevel()
   {
      return m_RemoteAgent.getTransactionLevel();
   }

   /**
    * Begin transact (increment requests batch depth level).
    */
   public void beginTransaction()
   {
      m_RemoteAgent.beginTransaction();
   }

 /**
  * End transact (decrement requests batch depth level).
  */
 public void endTransaction()
   {
      m_RemoteAgent.endTransaction();
   }

 /**
  * Get the host for the remote agent.
  */
 public IRemoteAgentHost getHost()
   {
      return m_RemoteAgent.getHost();
   }

 /**
  * Set the host for the remote agent.
  */
 public void setHost(IRemoteAgentHost host)
   {
      m_RemoteAgent.setHost(host);
   }

/**
 * Responses returned by the service are localized into this locale.
 */
public Locale getLocale()
  {
     return m_RemoteAgent.getLocale();
  }

public Locale getProductLocale()
  {
     return m_RemoteAgent.getProductLocale();
  }

public Locale getPreferredViewingLocale()
  {
     return m_RemoteAgent.getPreferredViewingLocale();
  }

/**
 * Responses returned by the service are localized into this locale.
 */
public void setLocale(Locale locale)
  {
     m_RemoteAgent.setLocale(locale);
  }

public void setProductLocale(Locale productLocale)
  {
     m_RemoteAgent.setProductLocale(productLocale);
  }

public void setPreferredViewingLocale(Locale preferredViewingLocale)
  {
     m_RemoteAgent.setPreferredViewingLocale(preferredViewingLocale);
  }

/**
 * Create a channel for this agent to perform requests on.
 * @param adapter the adapter which identifies the server that we want to connect to
 */
public void createChannel(ICommunicationAdapter adapter)
  {
     m_RemoteAgent.createChannel(adapter);
  }

/**
 * Send a cancel-request signal to this session.
 */
public void sendCancelRequest() throws ReportSDKException
  {
     m_RemoteAgent.sendCancelRequest();
  }

/**
 * Send a request to a service using this agent, wrapped in a subreport delegate request.
 * @param nRequestId identifies the request to be executed.
 * @param nOptions the request options.
 * @param detail the request specific detail.
 * @param ePriority the request priority.
 */
public ResultInfo send(int nRequestId, int nOptions, IXMLSerializable detail, RequestPriority ePriority) throws ReportSDKException
 {
    // The request id is used twice: inside the delegate request and as the id passed to send.
    RequestBase request = createDelegateRequestObject(m_Name, nRequestId, detail);
    return m_RemoteAgent.send(nRequestId, nOptions, request , ePriority );
 }

  public void setName(String name)
   {
      m_Name = name;
   }

  public void setAgent(IRemoteAgent remoteAgent)
   {
      m_RemoteAgent = remoteAgent;
   }

  /**
   * The name is always stored under "sdr_name"; "sdr_object" is added only when the request is not
   * null, so a null request sends the name alone.
   */
  public static RequestBase createDelegateRequestObject(String rptName, int nRequestID, Object request)
  {
    PropertyBag delegateRequest = new PropertyBag();

    delegateRequest.putStringValue("sdr_name",rptName);
    if ( request != null )
    {
       delegateRequest.put("sdr_object",request);
    }
    GenericRequest newRequest = new GenericRequest();
    newRequest.setObject(delegateRequest);
    // The numeric id is converted to a RequestID so the wrapper carries the same id as the request
    // it wraps.
    newRequest.setID(RequestID.from_int( nRequestID ));

    return newRequest;
  }

  /**
   * This builds a new wrapper that holds the original action and the subreport name.
   */
  public static IRequestAction createDelegateActionObject(String rptName, IRequestAction reqAction) throws ReportSDKException
  {
     SubreportRequestAction delegateAction = new SubreportRequestAction();
     delegateAction.setAction( reqAction );
     delegateAction.setName( rptName );

     return delegateAction;
  }

}
