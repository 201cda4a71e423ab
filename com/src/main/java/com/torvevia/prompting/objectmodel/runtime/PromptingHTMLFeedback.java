/*
 * Carries HTML-format prompting feedback: a context handle, a context string, a values string and
 * a field prefix, plus an untyped name-to-value map. The four strings round-trip through XML:
 * saveContents writes each as a text element, and readElement restores it by matching the same
 * element name. The map has only a setter and a getter and is neither written nor read, so it
 * lives only in memory and is null after a load. No child objects are built during loading, since
 * createMember returns null.
 */
package com.torvevia.prompting.objectmodel.runtime;

import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * PromptingHTMLFeedback implements an HTML format feedback object
 *
 */
public class PromptingHTMLFeedback implements IPromptingHTMLFeedback, IXMLSerializable {
	
	/** strings required for the XML serialization */
	private static final String XML_HTMLFEEDBACK_CONTEXTHANDLE = "ContextHandle";
	/**
	 * Each tag name is used by both saveContents and readElement, and the two must stay identical
	 * for a value to survive a save and reload.
	 */
	private static final String XML_HTMLFEEDBACK_CONTEXT = "Context";
	private static final String XML_HTMLFEEDBACK_VALUES = "Values";
	private static final String XML_HTMLFEEDBACK_FIELD_PREFIX = "FieldPrefix";

    /**
     * These fields start null and stay null until set or read from XML; saveContents passes them
     * to the writer as they are.
     */
    private String m_contextHandle;
    private String m_values;
    private String m_context;
    private String m_sFieldPrefix;
    
    /* (non-Javadoc)
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptingHTMLFeedback#setNameValueMap(java.util.Map)
	 */
    private Map m_Map;
    
    /**
     * Stores the caller's map reference itself, so later changes the caller makes show through
     * getNameValueMap.
     */
    public void setNameValueMap(Map map){
    	m_Map = map;
    }
    
    public Map getNameValueMap(){
    	return m_Map;
    }
	/* (non-Javadoc)
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptingHTMLFeedback#getFormat()
	 */
	public String getFormat() {
		// Fixed, so the format never depends on any field or on loaded XML.
		return "html";
	}
	
	/* (non-Javadoc)
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptingHTMLFeedback#getContextHandle()
	 */
	public String getContextHandle() {
		return m_contextHandle;
	}
	
	/* (non-Javadoc)
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptingHTMLFeedback#setContextHandle(java.lang.String)
	 */
	public void setContextHandle(String contextHandle) {
		m_contextHandle = contextHandle;
	}
	
	/* (non-Javadoc)
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptingHTMLFeedback#getValues()
	 */
	public String getValues() {
		return m_values;
	}
	
	/* (non-Javadoc)
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptingHTMLFeedback#setValues(java.lang.String)
	 */
	public void setValues(String values) {
		m_values = values;
	}
	
	/* (non-Javadoc)
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptingHTMLFeedback#getContext()
	 */
	public String getContext() {
		return m_context;
	}
	
	/* (non-Javadoc)
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptingHTMLFeedback#setContext(java.lang.String)
	 */
	public void setContext(String context) {
		m_context = context;
	}

	/* (non-Javadoc)
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptingHTMLFeedback#getFieldPrefix()
	 */
	public String getFieldPrefix(){
		return m_sFieldPrefix;
	}
	
	/* (non-Javadoc)
	 * @see com.torvevia.prompting.objectmodel.runtime.IPromptingHTMLFeedback#setFieldPrefix(java.lang.String)
	 */
	public void setFieldPrefix(String sFieldPrefix){
		m_sFieldPrefix = sFieldPrefix;
	}
	
	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] isChildLazy)
	 */
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
		
		// Returns null because every member of this object is a plain text element handled by
		// readElement.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#startElement(String eleName, Map objState, Attributes attrs)
	 */
	public void startElement(String eleName, Map objState, Attributes attrs) {
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#endElement(String eleName, Map objState)
	 */
	public void endElement(String eleName, Map objState) {
	}
	
	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#readElement(String eleName, String sVal, Attributes attrs, Map objState)
	 */
	
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
	
	// Element names not matched here are ignored, leaving every field unchanged.
	if(eleName.equals(XML_HTMLFEEDBACK_CONTEXTHANDLE)) {
		m_contextHandle = sVal;
	} else if(eleName.equals(XML_HTMLFEEDBACK_CONTEXT)) {
		m_context =  sVal;
	} else if(eleName.equals(XML_HTMLFEEDBACK_VALUES)) {
		m_values = sVal;
	} else if(eleName.equals(XML_HTMLFEEDBACK_FIELD_PREFIX)){
		m_sFieldPrefix = sVal;
	}
	}
	
	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter writer, XMLSerializationContext ctxt)
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException{

		// The outer element is named from this class's name, with header attributes from the
		// helper.
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		
		Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(sTypeName, attrs);
		
		saveContents(writer, ctxt);

		writer.writeEndElement(sTypeName);
	}

	/* (non-Javadoc)
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
	 */	
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
		
		// Used when this object is nested under a tag chosen by its owner; the contents are the
		// same as in the standalone save.
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		
		saveContents(writer, ctxt);

		writer.writeEndElement(sTag);		
	}
	
	/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#saveContents(XMLWriter writer, XMLSerializationContext ctxt)
	 */	
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException{
		// The order of writing does not matter for loading, since readElement matches elements by
		// name rather than by position.
		writer.writeTextElement( XML_HTMLFEEDBACK_CONTEXTHANDLE, m_contextHandle, null);
		writer.writeTextElement(XML_HTMLFEEDBACK_CONTEXT, m_context, null);
		writer.writeTextElement(XML_HTMLFEEDBACK_VALUES, m_values, null);
		writer.writeTextElement( XML_HTMLFEEDBACK_FIELD_PREFIX, m_sFieldPrefix, null);
	}
}
