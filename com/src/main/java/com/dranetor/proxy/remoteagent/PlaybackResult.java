package com.dranetor.proxy.remoteagent;

/**
 * Outcome of one playback request, matched to its request by position in PlaybackRequests.
 */
public class PlaybackResult implements com.dranetor.xml.serialization.IXMLSerializable {
	
	//Deserialization members
	public Object createMember(String sTag, org.xml.sax.Attributes at,com.dranetor.xml.serialization.XMLSerializationContext context,java.util.Map objState, boolean[] bObjectAlreadyLoaded) {
		Object retobj = com.dranetor.xml.serialization.ClassFactory.createObject(at,context,bObjectAlreadyLoaded);
		
		// Prefix match, so any tag starting with CrystalAnalysis.ResultInfo is taken as the result
		// info, as is the plain ResultInfo tag written by saveContents.
		if (sTag.startsWith("CrystalAnalysis.ResultInfo") || sTag.equals("ResultInfo")) {
			if (null != retobj)
				m_ResultInfo = (ResultInfo)retobj;	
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
	private int m_ResultCode = 0;
    private ResultInfo m_ResultInfo = null;

	
	/**
	 * Constructor
	 */
	public PlaybackResult() {
	}
	
	/**
	 * Getter method 
	 */
	public int getInstanceID() {
		return m_InstanceID;
	}	
	/**
	 * Getter method 
	 */
	int getResultCode() {
		return m_ResultCode;
	}
	/**
	 * Getter method 
	 */
	ResultInfo getResultInfo() {
		return m_ResultInfo;
	}
	
	void setInstanceID(int instanceID) {
		m_InstanceID = instanceID;
	}
	
	void setResultCode(int resultCode) {
		m_ResultCode = resultCode;
		
	}
	
	void setResultInfo(ResultInfo resultInfo) {
		m_ResultInfo = resultInfo;
	}
	
	//Serialization members
    /**
     * @inheritDoc
     */
	public void save(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctx) throws java.io.IOException {
		//<Result InstanceID="1" ResultCode="S_OK">
		String strType = com.dranetor.xml.serialization.XMLConverter.getXMLFromClassName(this.getClass().getName());
		java.util.Properties attributes = com.dranetor.client.helper.XMLSerializationHelper.getHeaderAttributes(strType);
		attributes.setProperty("InstanceID",String.valueOf(m_InstanceID)); 
		// A code of 0 is written as "S_OK"; PlaybackRequests maps that text back to 0, e.g. 0 ->
		// "S_OK" -> 0, while 5 -> "5" -> 5.
		attributes.setProperty("ResultCode",m_ResultCode == 0 ? "S_OK" : String.valueOf(m_ResultCode)); 
		
		writer.writeStartElement("Result",attributes);

        saveContents(writer,ctx) ;
		
		writer.writeEndElement("Result");
	}

	/**
     * @inheritDoc
     */
	public void save(com.dranetor.xml.serialization.XMLWriter writer, String sTag, com.dranetor.xml.serialization.XMLSerializationContext   ctx) throws java.io.IOException {
		// Unlike save(writer, ctx), this form writes no InstanceID or ResultCode attributes.
		writer.writeStartObjectElement(sTag,"2",this,ctx);
		saveContents(writer,ctx) ;
		writer.writeEndElement(sTag);
	}	
	
	/**
     * @inheritDoc
     */
	public void saveContents(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctx) throws java.io.IOException {
		// Result info is optional and omitted entirely when null.
		if (null != m_ResultInfo) {
            m_ResultInfo.save(writer,"ResultInfo",ctx);
		}
	}
	

}
