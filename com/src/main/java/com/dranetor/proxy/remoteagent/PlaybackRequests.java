package com.dranetor.proxy.remoteagent;

/**
 * Root XML element
 */
public class PlaybackRequests implements com.dranetor.xml.serialization.IXMLSerializable {
	private String m_Log = null;
	private String m_ReportAppServer = null;
	private String m_CommunicationAdapter = null;
	private java.util.ArrayList m_Requests = new java.util.ArrayList();
	private java.util.ArrayList m_Results = new java.util.ArrayList();

    //Deserialization members
    /**
     * @inheritDoc 
     */
    public Object createMember(String sTag, org.xml.sax.Attributes at,com.dranetor.xml.serialization.XMLSerializationContext context,java.util.Map objState, boolean[] bObjectAlreadyLoaded) {
        Object retobj = com.dranetor.xml.serialization.ClassFactory.createObject(at,context,bObjectAlreadyLoaded);
        
		// Attributes are applied after the add; if the created object is null or not a
		// PlaybackRequest, the cast or setter below throws instead of skipping.
		if (sTag.equals("Request")){
			if(null != retobj && retobj instanceof PlaybackRequest){
                m_Requests.add(retobj);
            }
			
			//These elements should be attributes of the "Request" node and not PlaybackRequest
			PlaybackRequest req = (PlaybackRequest)retobj;
			String  val = at.getValue("InstanceID");	
			if (null != val ) 
				req.setInstanceID(Integer.parseInt(val));
			
			val = at.getValue("AgentID");	
			// AgentID is set even when absent, leaving it null.
			req.setAgentID(val);
			
			val = at.getValue("RequestID");	
			if (null != val ) 
				req.setRequestID(Integer.parseInt(val));
		
			val = at.getValue("Options");	
			if (null != val ) 
				req.setOptions(Integer.parseInt(val));
		
			
			val = at.getValue("Priority");	
			if (null != val ) {
				// Priority must be numeric here, e.g. "2" becomes RequestPriority.from_int(2).
				RequestPriority reqPriority = RequestPriority.from_int(Integer.parseInt(val));
				req.setPriority(reqPriority);
			}
				
			val = at.getValue("Time");	
			if (null != val ) 
				req.setTimeStamp(com.dranetor.xml.serialization.XMLConverter.getDate(val));
	 	} 
		
		// As with Request, the cast below fails on a null or mismatched object.
		if (sTag.equals("Result")){
			if(null != retobj && retobj instanceof PlaybackResult){
                m_Results.add(retobj);
            }
			
			//These elements should be attributes of the "Result" node and not PlaybackResult
			PlaybackResult req = (PlaybackResult)retobj;
			String  val = at.getValue("InstanceID");	
			if (null != val ) 
				req.setInstanceID(Integer.parseInt(val));
			
			
			val = at.getValue("ResultCode");	
			if (null != val ){
				try {
					// Mirrors PlaybackResult.save, which writes 0 as "S_OK"; any non-numeric code
					// reads back as 0.
					req.setResultCode(Integer.parseInt(val));
				}catch (NumberFormatException ex) {
					// non-numeric codes such as "S_OK" map to 0
					req.setResultCode(0);
				}
			}
	 	} 
        
		return retobj;
    }

    /**
     * @inheritDoc 
     */
    public void startElement(String sTag, java.util.Map objState, org.xml.sax.Attributes at) {
    }

    /**
     * @inheritDoc 
     */
    public void readElement(String tagName, String val,org.xml.sax.Attributes attrs, java.util.Map objState) {
		// Unknown text elements are ignored.
		if (tagName.equals("Log")){
			m_Log = val;
		}else if (tagName.equals("ReportAppServer")) {
			m_ReportAppServer = val;
		}else if (tagName.equals("CommunicationAdapter"))	{
			m_CommunicationAdapter = val;
		}
    }

    /**
     * @inheritDoc
     */ 
    public void endElement(String  sTag, java.util.Map objState) {
    }
    
    //Getter methods
    /**
     * @return Populated from the CommunicationAdapter text element.
     */
    public String getCommunicationAdapter() {
        return m_CommunicationAdapter;
    }
    
    /**
     * @return number of requests
     */
    int getLength() {
    	return m_Requests.size();
    }
    
    /**
     * @return Populated from the Log text element.
     */
    public String getLog() {
        return m_Log;
    }
    
    /**
     * @return Populated from the ReportAppServer text element.
     */
    public String getReportAppServer() {
        return m_ReportAppServer;
    }
    
    /**
     * @param i requests index
     */
    public PlaybackRequest getRequest(int i) {
        return (PlaybackRequest) m_Requests.get(i);
    }
    
	/**
     * @param i results index 
     */
    public PlaybackResult getResult(int i) {
        return (PlaybackResult)m_Results.get(i);
    }
    
    public void setCommunicationAdapter(String communicationAdapter) {
        m_CommunicationAdapter = communicationAdapter;
    }
    
    public void setLog(String log) {
        m_Log = log;
    }
    
    public void setReportAppServer(String reportAppServer) {
        m_ReportAppServer = reportAppServer;
    }
      
	//Serialization members
    /**
     * Saves out the PlaybackRequests object  
     */
	public void save(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctx) throws java.io.IOException {
		String strType = com.dranetor.xml.serialization.XMLConverter.getXMLFromClassName(this.getClass().getName());
		java.util.Properties attributes = com.dranetor.client.helper.XMLSerializationHelper.getHeaderAttributes(strType);
        writer.writeStartElement("PriteRio.SCRPlaybackRequests",attributes);     
        
        saveContents(writer,ctx);
        
        writer.writeEndElement("PriteRio.SCRPlaybackRequests");        
	}

	/**
     * @inheritDoc
     */
	public void save(com.dranetor.xml.serialization.XMLWriter writer, String sTag, com.dranetor.xml.serialization.XMLSerializationContext   ctx) throws java.io.IOException {
		writer.writeStartObjectElement(sTag,"2",this,ctx);

        saveContents(writer,ctx);
        
		writer.writeEndElement(sTag);
	}
     
	/**
     * @inheritDoc
     */
	public void saveContents(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctx) throws java.io.IOException {
		writer.writeTextElement("Log",m_Log,null);
		writer.writeTextElement("ReportAppServer",m_ReportAppServer,null);
		writer.writeTextElement("CommunicationAdapter",m_CommunicationAdapter,null);
		int i = 0;
		int CntRequests = m_Requests.size();
		// Requests and results are written interleaved by index, so results must hold at least as
		// many entries as requests or getResult throws IndexOutOfBoundsException.
		while(i < CntRequests){
			
			PlaybackRequest pbRequest = getRequest(i);
            pbRequest.save(writer,ctx);
            
			PlaybackResult pbResult = getResult(i);
            pbResult.save(writer,ctx);
		    i++;
		}
	}
	
}
