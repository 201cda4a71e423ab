package com.dranetor.sdk.occa.report.application.audit;

import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.xml.sax.Attributes;

/**
 * Implementation of the parameter info.
 *
 */
public class ParameterInfo implements IParameterInfo {

	/**
	 * Untyped bag whose keys are parameter names and whose values are Values objects; the
	 * accessors below cast on that assumption.
	 */
	private PropertyBag parameterInfo = new PropertyBag(); // <String name, Values>
	
	public ParameterInfo() {
	}

	/**
	 * Copies the name-to-Values mapping, but the Values objects themselves are shared with the
	 * source.
	 */
	private ParameterInfo(IParameterInfo internalParameterInfo) {
		//Populate this parameterInfo object.
		Set<String> parameterNames = internalParameterInfo.getParameterNames();
		for (String name : parameterNames) {
			parameterInfo.put(name, internalParameterInfo.getCurrentValues(name));
		}
	}
	
	/**
	 * Creates a copy of the internal parameter info.
	 * 
	 * @param internalParameterInfo
	 * @return The parameter info created from the internal object.
	 */
	public static ParameterInfo create(IParameterInfo internalParameterInfo) {
		// A null source yields an empty info rather than null.
		return (null == internalParameterInfo) ? new ParameterInfo() : new ParameterInfo(internalParameterInfo);
	}
	
	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.report.application.audit.IParameterInfo#getParameterNames()
	 */
	public Set<String> getParameterNames() {
		//Since PropertyBag is not a type safe type copy it to a safe type.
		Set<String> parameterNames = new HashSet<String>();
		// A non-String key would throw ClassCastException here.
		for (Object key : parameterInfo.keySet()) {
			parameterNames.add((String)key);
		}
		// A fresh set on each call, so changes to it do not reach this bag.
		return parameterNames;
	}

	/**
	 * Returns the stored Values object directly, so changes made through it alter this info; null
	 * when the name is unknown.
	 */
	public Values getCurrentValues(String parameterName) {
		//No cloning here
		return (Values)parameterInfo.get(parameterName);
	}

	/**
	 * Sets the values for a given name.
	 * 
	 * @param parameterName
	 * @param values
	 */
	public void setCurrentValues(String parameterName, Values values) {
		parameterInfo.put(parameterName, values);
	}

	/* begin Serializable impl */	
	
	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable#createMember(java.lang.String, org.xml.sax.Attributes, com.dranetor.xml.serialization.XMLSerializationContext, java.util.Map, boolean[])
	 */
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object,Object> objState, boolean[] bLoaded) {
		Object newObj = null;
		
		newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if (eleName.equals(XML_parameterInfo_map)) {
			// The deserialized bag replaces the current one entirely. The cast throws if the
			// element holds another type.
			parameterInfo = (PropertyBag)newObj;
		} 

		return newObj;
	}
	
	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable#startElement(java.lang.String, java.util.Map, org.xml.sax.Attributes)
	 */
	public void startElement(String eleName, Map<Object,Object> objState, Attributes attrs) {
		
	}
	
	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable#endElement(java.lang.String, java.util.Map)
	 */
	public void endElement(String eleName, Map<Object,Object> objState) {
		
	}
	
	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable#readElement(java.lang.String, java.lang.String, org.xml.sax.Attributes, java.util.Map)
	 */
	public void readElement(String eleName, String sVal, Attributes attrs, Map<Object,Object> objState) {
		
	}
	
	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, com.dranetor.xml.serialization.XMLSerializationContext)
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		 String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		 Properties attrs = SerializationHelper.getHeaderAttributes( sTypeName );
		
		//  Save document root element
		writer.writeStartElement( sTypeName, attrs );
		saveContents(writer, ctxt);
	
		// Now save the end element
		writer.writeEndElement( sTypeName );
	}
	
	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, java.lang.String, com.dranetor.xml.serialization.XMLSerializationContext)
	 */
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}
	
	/**
	 * saveContents
	 * 
	 * @param writer
	 * @throws IOException
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		
		//Write out each child
		writer.writeObjectElement(parameterInfo, XML_parameterInfo_map, ctxt);
	}
	
	/* end Serializable impl */
	
	private static final String XML_parameterInfo_map = "ParameterInfo_map";
}
