package com.torvevia.reports.reportdatainterface;

/**
 * An error of a pull-model session, with its root cause identifier and the key of its message.
 */
public class ReportDataInterfaceException extends Exception
{
  private final String m_rootCauseID;
  private final String m_resourceKey;

  public ReportDataInterfaceException(String rootCauseID, String resourceKey, Throwable cause)
  {
    // The resource key is also the message, so getMessage returns the key rather than a localized
    // text.
    super(resourceKey, cause);
    m_rootCauseID = rootCauseID;
    m_resourceKey = resourceKey;
  }

  public String getRootCauseIdentifier()
  {
    return m_rootCauseID;
  }

  public String getResourceKey()
  {
    return m_resourceKey;
  }
}
