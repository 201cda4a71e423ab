/*
 * Holds an ordered list of runtime units and moves it to and from XML through the serialization
 * framework's callbacks. On save, each unit writes itself under the unit tag inside a wrapper
 * element. On load, the framework calls createMember for child elements, and units built there are
 * appended in document order. The units handle their own content, so this list only owns the
 * element names and their order.
 */
package com.torvevia.prompting.objectmodel.runtime;

import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * PromptRuntimeUnits implements the ArrayList of PromptRuntimeUnit required for the serialization
 *
 */

public class PromptRuntimeUnits extends ArrayList<IPromptRuntimeUnit>  implements IXMLSerializable {
	
	/**
	 * Wrapper element that saveContents writes around all the units.
	 */
	private static final String XML_PROMPTRUNTIME_UNITS = "PromptRuntimeUnits";	
	/**
	 * Tag each unit is saved under; createMember matches on the same string, so changing one
	 * without the other stops units from being reloaded.
	 */
	private static final String XML_PROMPTRUNTIME_UNIT = "PromptRuntimeUnit";	

	/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	 */	
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
		
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
			
		// Only elements with the unit tag that yield an object are added, so loading never puts
		// null entries in the list; the object is still returned to the framework either way.
		if(eleName.equals(XML_PROMPTRUNTIME_UNIT) && newObj != null) {
			this.add((IPromptRuntimeUnit) newObj);
		}
		
		return newObj;
	}

	/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#startElement(String eleName, Map objState, Attributes attrs) 
	 */	
	public void startElement(String eleName, Map objState, Attributes attrs){
	}

	/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#endElement(String sName, Map htObjectInfo)
	 */
	public void endElement(String eleName, Map objState){
	}
		/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#readElement(String eleName, String sValue, Attributes attrs, Map objState)
	 */
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
	}
	
	/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter writer, XMLSerializationContext ctxt)
	 */	
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException{

		// The outer element name comes from this class's name, unlike the fixed unit tag.
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		
		Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(sTypeName, attrs);
		
		saveContents(writer, ctxt);

		writer.writeEndElement(sTypeName);
	}

	/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
	 */	
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
		
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		
		saveContents(writer, ctxt);

		writer.writeEndElement(sTag);		
	}
	
	/*
	 * 
	 * @see com.dranetor.xml.serialization.IXMLSerializable#saveContents(XMLWriter writer, XMLSerializationContext ctxt)
	 */	
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException{
		writer.writeStartElement(XML_PROMPTRUNTIME_UNITS, null);		

		// The index loop keeps the saved order equal to the list order, which is the order
		// createMember appends them in on load.
		int nItems = size();
		for(int itemN=0;itemN < nItems;itemN++) {
			// Assigning to IXMLSerializable compiles only because IPromptRuntimeUnit is a
			// serializable type, so each unit writes its own content.
			IXMLSerializable unit = get(itemN);
			unit.save(writer,XML_PROMPTRUNTIME_UNIT,ctxt);		
		}

		writer.writeEndElement(XML_PROMPTRUNTIME_UNITS);
	}
}
