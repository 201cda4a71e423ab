/*
 * Declares the transport contract beneath the agents. connect takes a single connection string,
 * and each later request carries a request id, an options int, the target agent id, a security
 * context and an XML-serializable payload, and returns a ResultInfo. Locale, product locale,
 * viewing locale and time zone are held beside it as getter and setter pairs, and free releases
 * the adapter.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Locale;
import java.util.TimeZone;

public abstract interface ICommunicationAdapter
{
  /**
   * Failure to connect is reported only through ReportSDKException.
   */
  public abstract void connect(String connectionString)
    throws ReportSDKException;
  
  public abstract ResultInfo request(int requestId, int requestOptions, String agentId, ISecurityContext securityContext, IXMLSerializable requestObject)
    throws ReportSDKException;
  
  public abstract boolean isInSameProcess();
  
  public abstract boolean isOverTheWeb();
  
  public abstract void free();
  
  public abstract Locale getLocale();
  
  public abstract Locale getProductLocale();
  
  public abstract Locale getPreferredViewingLocale();
  
  public abstract TimeZone getTimeZone();
  
  public abstract void setLocale(Locale locale);
  
  public abstract void setProductLocale(Locale locale);
  
  public abstract void setPreferredViewingLocale(Locale locale);
  
  public abstract void setTimeZone(TimeZone timeZone);
  
  public abstract String getConnectionServerName();
}
