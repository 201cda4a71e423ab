/*
 * Declares the channel an agent sends through. send takes the same security context, agent id,
 * request id, options and payload as the adapter's request, plus a RequestPriority, and returns a
 * ResultInfo. The channel can also record requests to an ITextWriter, replay them from a named
 * file, look up internal objects by class or by name and class, and notify
 * ICommunicationChannelEventListener instances on completion.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Locale;

public abstract interface ICommunicationChannel
{
  public abstract void free();
  
  public abstract Locale getLocale();
  
  public abstract Locale getProductLocale();
  
  public abstract Locale getPreferredViewingLocale();
  
  public abstract boolean isInProc();
  
  public abstract void setLocale(Locale locale);
  
  public abstract void setProductLocale(Locale locale);
  
  public abstract void setPreferredViewingLocale(Locale locale);
  
  public abstract <T> T getInternal(Class<T> type);
  
  public abstract <T> T getInternal(String name, Class<T> type);
  
  public abstract ResultInfo send(ISecurityContext securityContext, String agentId, int requestId, int requestOptions, IXMLSerializable requestObject, RequestPriority priority)
    throws ReportSDKException;
  
  public abstract void playBackRequests(String fileName, String agentId, ISecurityContext securityContext)
    throws ReportSDKException;
  
  /**
   * Recording is switched on or off apart from choosing its writer, which is set through
   * setRecordingOutputFile.
   */
  public abstract void setIsRecordingRequests(boolean isRecording);
  
  public abstract boolean getIsRecordingRequests();
  
  public abstract void setRecordingOutputFile(ITextWriter outputFile);
  
  public abstract ITextWriter getRecordingOutputFile();
  
  public abstract void addCommunicationChannelEventListener(ICommunicationChannelEventListener listener);
  
  public abstract void removeCommunicationChannelEventListener(ICommunicationChannelEventListener listener);
}
