package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Entry to hold the request and parameters
 */
public class RequestEntry
{
    /**
     * Constructor
     */
    public RequestEntry()
    {
    }

    /**
     * Constructor
     */
    public RequestEntry(ISecurityContext securityContext, String agentID, int ID, int options, IXMLSerializable requestDetail, RequestPriority priority)
    {
        // All references are stored as passed; none is checked for null.
        m_AgentID = agentID;
        m_SecurityContext = securityContext;
        m_ID = ID;
        m_Options = options;
        m_RequestDetail = requestDetail;
        m_Priority = priority;
    }

    /**
     * Returns the agent ID of this request
     */
    public String getAgentID()
    {
        return m_AgentID;
    }

    /**
     * Returns agent priority property
     */
    public RequestPriority getPriority()
    {
        return m_Priority;
    }

    /**
     * Get the recorded ID
     */
    public int getRecordedID()
    {
        // Stays 0 until setRecordedID is called.
        return m_RecordID;
    }

    /**
     * Get request detail
     */
    public IXMLSerializable getRequestDetail()
    {
        return m_RequestDetail;
    }

    /**
     * Get request ID
     */
    public int getRequestID()
    {
        return m_ID;
    }

    /**
     * Get request options
     */
    public int getRequestOptions()
    {
        return m_Options;
    }

    /**
     * Gets the result object (if any) of the request.
     *
     * @return    ResultInfo object. null if none has been set.
     */
    public ResultInfo getResultInfo()
    {
        // Stays null until setResultInfo is called.
        return m_ResultInfo;
    }

    /**
     * Get security context
     */
    public ISecurityContext getSecurityContext()
    {
        return m_SecurityContext;
    }

    /**
     * Sets the recording ID
     */
    public void setRecordedID(int recordID)
    {
        m_RecordID = recordID;
    }

    public void setResultInfo(ResultInfo resultInfo)
    {
        m_ResultInfo = resultInfo;
    }

    /**
     * Output this request as a string for debugging
     */
    @Override
    public String toString()
    {
        // The "CRequestEntry" label and "DocID" caption are the names this text uses for the class
        // and the agent ID.
        String toStr = "CRequestEntry[";
        toStr += "ReqID: "+(new Integer(m_ID)).toString();
        toStr += ", ReqOptions: "+(new Integer(m_Options)).toString();
        toStr += ", DocID: "+m_AgentID;
        // Throws NullPointerException if the entry was built with a null priority.
        toStr += ", Priority: "+m_Priority.toString();

        return toStr;
    }


    // Backing members

    /**
     * Holds the result information about this request
     */
    private ResultInfo m_ResultInfo = null;

    /**
     * Data for this request
     */
    private String m_AgentID = null;
    private int m_ID = 0;
    private int m_Options = 0;
    /**
     * The no-argument constructor leaves priority at max and the other references null.
     */
    private RequestPriority m_Priority = RequestPriority.max;
    private IXMLSerializable m_RequestDetail = null;
    private ISecurityContext m_SecurityContext = null;
    private int m_RecordID = 0;
}
