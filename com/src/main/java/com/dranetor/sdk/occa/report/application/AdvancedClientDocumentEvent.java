/*
 * Event whose source is the changed client document, carrying the change type, object name, host
 * name, report name and an optional end host name, all fixed at construction and read through
 * getters.
 */
package com.dranetor.sdk.occa.report.application;

import java.util.EventObject;

public class AdvancedClientDocumentEvent extends EventObject
{
    /**
     * The unknown default never survives construction, since both constructors assign this field,
     * even with null.
     */
    private ClientDocumentChangeType m_ChangeType = ClientDocumentChangeType.unknown;
    private String m_ObjectName;

    private String m_endHostName;
    private String m_HostName;
    private String m_ReportName;

    public AdvancedClientDocumentEvent(ClientDocument reportClientDocument, ClientDocumentChangeType changeType, String objectName, String hostName, String reportName)
    {
        // Delegates with a null end host name.
        this(reportClientDocument, changeType, objectName, hostName, reportName, null);
    }

    public AdvancedClientDocumentEvent(ClientDocument reportClientDocument, ClientDocumentChangeType changeType, String objectName, String hostName, String reportName, String endHostName)
    {
        // EventObject rejects a null source with IllegalArgumentException.
        super(reportClientDocument);
        this.m_ChangeType = changeType;
        this.m_ObjectName = objectName;
        this.m_HostName = hostName;
        this.m_ReportName = reportName;
        this.m_endHostName = endHostName;
    }

    public ClientDocumentChangeType getChangeType()
    {
        return this.m_ChangeType;
    }

    public String getObjectName()
    {
        return this.m_ObjectName;
    }

    public String getHostName()
    {
        return this.m_HostName;
    }

    public String getReportName()
    {
        return this.m_ReportName;
    }

    /**
     * Null when the five-argument constructor built this event.
     */
    public String getEndHostName()
    {
        return this.m_endHostName;
    }
}
