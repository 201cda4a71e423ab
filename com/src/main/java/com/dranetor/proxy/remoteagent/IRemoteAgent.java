/*
 * Declares the client-side agent, which holds a communication channel, an agent id, a security
 * context and a host. Requests leave either directly through send or as IRequestAction objects
 * through perform and undo. beginTransaction, endTransaction and getTransactionLevel group that
 * work, and flushSync runs synchronously. Unlike the channel's send, this send takes neither an
 * agent id nor a security context, both of which the agent already holds.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Locale;

public abstract interface IRemoteAgent
{
  public abstract ICommunicationChannel getCommunicationChannel();
  
  public abstract void setCommunicationChannel(ICommunicationChannel channel);
  
  public abstract String getAgentId();
  
  public abstract void setAgentId(String agentId);
  
  public abstract ISecurityContext getSecurityContext();
  
  public abstract void setSecurityContext(ISecurityContext securityContext);
  
  public abstract void perform(IRequestAction action)
    throws ReportSDKException;
  
  public abstract void undo(IRequestAction action)
    throws ReportSDKException;
  
  public abstract void flushSync()
    throws ReportSDKException;
  
  public abstract int getTransactionLevel();
  
  public abstract void beginTransaction();
  
  public abstract void endTransaction();
  
  public abstract ResultInfo send(int requestId, int requestOptions, IXMLSerializable requestObject, RequestPriority priority)
    throws ReportSDKException;
  
  public abstract void sendCancelRequest()
    throws ReportSDKException;
  
  /**
   * Builds the channel from an ICommunicationAdapter instead of accepting a ready one through
   * setCommunicationChannel.
   */
  public abstract void createChannel(ICommunicationAdapter adapter);
  
  public abstract IRemoteAgentHost getHost();
  
  public abstract void setHost(IRemoteAgentHost host);
  
  public abstract Locale getLocale();
  
  public abstract Locale getProductLocale();
  
  public abstract Locale getPreferredViewingLocale();
  
  public abstract void setLocale(Locale locale);
  
  public abstract void setProductLocale(Locale locale);
  
  public abstract void setPreferredViewingLocale(Locale locale);
  
  public abstract boolean isInSameProcess();
}
