package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Date;

/**
 * One request in a playback batch; scalar fields travel as attributes of the Request element and
 * the security context and inner request as child elements.
 */
public class PlaybackRequest implements com.dranetor.xml.serialization.IXMLSerializable  {

	//Deserialization members
	public Object createMember(String sTag, org.xml.sax.Attributes at,com.dranetor.xml.serialization.XMLSerializationContext context,java.util.Map objState, boolean[] bObjectAlreadyLoaded) {
		Object retobj = com.dranetor.xml.serialization.ClassFactory.createObject(at,context,bObjectAlreadyLoaded);
		
		// A child tag of exactly this name becomes the security context; any other child is only
		// kept if it is a CrystalAnalysis.*Request.
		if (sTag.equals("CrystalAnalysis.SecurityContext")) {
			if (null != retobj)
                m_SecurityContext = (ISecurityContext)retobj;
		} else if (sTag.startsWith("CrystalAnalysis.") && sTag.endsWith("Request")){
			if (null != retobj)
				m_Request = (RequestBase)retobj;
		} 
		

		return retobj;
	}
	public void startElement(String sTag, java.util.Map objState, org.xml.sax.Attributes at) {
		
	}
	public void readElement(String tagName, String val,org.xml.sax.Attributes attrs, java.util.Map objState) {
		
	}
	public void endElement(String  sTag, java.util.Map objState) {
		
		
		
	}

	//Private variables
	private int m_InstanceID = 0;
    private String m_AgentID= null;
	private int m_RequestID = 0;
	private int m_Options = 0;
	private RequestPriority m_Priority = null;
    private ISecurityContext m_SecurityContext = null;
	private RequestBase m_Request = null;
	private java.util.Date m_TimeStamp;
	
	/**
	 * Constructor
	 */
	public PlaybackRequest() {
	}
	
	/**
	 * Getter method 
	 */
	String getAgentID(){
		return m_AgentID;
	}
	
	public int getInstanceID() {
		return m_InstanceID;
	}
	
	int getOptions() {
		return m_Options;
	}
	/**
	 * Getter method 
	 */
	RequestPriority getPriority(){
		return m_Priority;
	}
	
	/**
	 * Getter method 
	 */
	RequestBase getRequest() {
		return m_Request;
	}
	
	/**
	 * Getter method 
	 */
	int getRequestID(){
		return m_RequestID;
	}
	
	/**
	 * Getter method 
	 */
    ISecurityContext getSecurityContext(){
		return m_SecurityContext;
	}
    
	Date getTimeStamp() {
		return m_TimeStamp;
	}
	
    void setAgentID(String agentID) {
    	m_AgentID = agentID; 
    }
	
	void setInstanceID(int instanceID) {
		m_InstanceID = instanceID;
	}
	
	void setOptions(int options) {
		m_Options = options;
	}
	
	void setPriority(RequestPriority priority) {
		m_Priority = priority;
	}
	
	void setRequest(RequestBase request) {
		m_Request = request;
	}
	
	void setRequestID(int requestID) {
		m_RequestID = requestID;
	}
	
	void setSecurityContext(ISecurityContext securityContext) {
		m_SecurityContext = securityContext;
	}
	void setTimeStamp(Date time) {
		m_TimeStamp = time;
	}
	
	//Serialization members
    /**
     * @inheritDoc
     */
	public void save(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctx) throws java.io.IOException {
		String strType = com.dranetor.xml.serialization.XMLConverter.getXMLFromClassName(this.getClass().getName());
		java.util.Properties attributes = com.dranetor.client.helper.XMLSerializationHelper.getHeaderAttributes(strType);
		attributes.setProperty("InstanceID",String.valueOf(m_InstanceID)); 
		attributes.setProperty("RequestID",String.valueOf(m_RequestID)); 
		attributes.setProperty("Options",String.valueOf(m_Options)); 
		// AgentID, Priority and Time are written only when set, so a reader must treat each as
		// optional.
		if (null != m_AgentID)
			attributes.setProperty("AgentID",m_AgentID); 
		if (null != m_Priority)
			attributes.setProperty("Priority",String.valueOf(m_Priority.value()));
		if (null != m_TimeStamp)
			attributes.setProperty("Time",com.dranetor.xml.serialization.XMLConverter.getDateString(m_TimeStamp));
 		writer.writeStartElement("Request",attributes);

        saveContents(writer,ctx) ;
		
		writer.writeEndElement("Request");
	}

	/**
     * @inheritDoc
     */
	public void save(com.dranetor.xml.serialization.XMLWriter writer, String sTag, com.dranetor.xml.serialization.XMLSerializationContext   ctx) throws java.io.IOException {
		// This form writes no InstanceID, RequestID, Options, AgentID, Priority or Time
		// attributes, so those values do not round-trip through it; PlaybackRequests uses
		// save(writer, ctx).
		writer.writeStartObjectElement(sTag,"2",this,ctx);
		saveContents(writer,ctx) ;
		writer.writeEndElement(sTag);
	}
	
	/**
     * @inheritDoc
     */
	public void saveContents(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctx) throws java.io.IOException {
		// The security context is cast to IXMLSerializable, so any implementation stored here must
		// also implement it or saving throws ClassCastException.
		if (null != m_SecurityContext )
			((IXMLSerializable)m_SecurityContext).save(writer,"CrystalAnalysis.SecurityContext",ctx);
		// Written after the security context; the inner request names its own element.
		if (null != m_Request)
			m_Request.save(writer,ctx);

	}
}
