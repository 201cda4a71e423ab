package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.data.GroupPath;

/**
 * Print request whose extra state is a group path, saved after the fields of RequestBase.
 */
public class PrintDocumentRequest extends RequestBase {
	private com.dranetor.sdk.occa.report.data.IGroupPath m_GroupPath = null;

	/**
	 * Constructor
	 */
	public PrintDocumentRequest() {
	}

	//Deserialization members
	public Object createMember(String sTag, org.xml.sax.Attributes at,com.dranetor.xml.serialization.XMLSerializationContext context,java.util.Map objState, boolean[] bObjectAlreadyLoaded) {
		Object retobj = com.dranetor.xml.serialization.ClassFactory.createObject(at,context,bObjectAlreadyLoaded);
		
		// Only an exact GroupPath tag sets the path; other children are created and returned but
		// not kept.
		if (sTag.equals("GroupPath")) {
			if (null != retobj)
				m_GroupPath = (com.dranetor.sdk.occa.report.data.IGroupPath)retobj;
		}

		return retobj;
	}
	public void startElement(String sTag, java.util.Map objState, org.xml.sax.Attributes at) {
		
	}
	public void readElement(String tagName, String val, org.xml.sax.Attributes attrs, java.util.Map objState) {
		// Text elements are left to RequestBase; this class reads none of its own.
		super.readElement(tagName,val,attrs,objState);
	}
	public void endElement(String  sTag, java.util.Map objState) {
		
	}

	/**
	 * Getter method 
	 */
	public com.dranetor.sdk.occa.report.data.IGroupPath getGroupPath() {
		// Created lazily so callers always get a path; a new empty GroupPath is stored and then
		// reused.
		if (m_GroupPath == null) {
			m_GroupPath = new GroupPath();
		}

		return m_GroupPath;

	}
	
	//Serialization members
    /**
     * @inheritDoc
     */
	public void save(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctx) throws java.io.IOException {
		String strType = com.dranetor.xml.serialization.XMLConverter.getXMLFromClassName(this.getClass().getName());
		java.util.Properties attributes = com.dranetor.client.helper.XMLSerializationHelper.getHeaderAttributes(strType);
 		// The element name is fixed and does not come from strType, which only feeds the header
 		// attributes.
 		writer.writeStartElement("CrystalAnalysis.PrintDocumentRequest",attributes);
		saveContents(writer,ctx);
		writer.writeEndElement("CrystalAnalysis.PrintDocumentRequest");
	}
	
	/**
     * @inheritDoc
     */
	public void save(com.dranetor.xml.serialization.XMLWriter writer, String sTag, com.dranetor.xml.serialization.XMLSerializationContext   ctx) throws java.io.IOException {
		writer.writeStartObjectElement(sTag,"2",this,ctx);
		saveContents(writer,ctx) ;
		writer.writeEndElement(sTag);
	}
	
	/**
     * @inheritDoc
     */
	public void saveContents(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctx) throws java.io.IOException {
		// Base fields are written before GroupPath, so the child order is base content then group
		// path.
		super.saveContents(writer,ctx);
		// Reads the field directly rather than via getGroupPath, so no empty path is created here
		// and a null path is passed as is to writeObjectElement.
		writer.writeObjectElement((com.dranetor.xml.serialization.IXMLSerializable)m_GroupPath,"GroupPath",ctx);
	}

	/**
	 * Setter method 
	 * @param groupPath 
	 */
	public void setGroupPath(com.dranetor.sdk.occa.report.data.IGroupPath groupPath) {
		m_GroupPath = groupPath;

	}
}
