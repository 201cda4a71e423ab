/*
 * Holds an ordered list of report areas and reads and writes that list as XML. During reading,
 * createMember is called for a child element, builds the object from its attributes and appends it
 * when the tag is Area. On writing, both save variants wrap saveContents, which emits the elements
 * in list order under the tag Area. A written list therefore reads back in the same order.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class Areas extends ReportSDKVector<IArea> implements IClone, IXMLSerializable {
	//*  Overloaded Constructor with 1 parameter
	//*  @param   areas  This constructor clones the areas from areas
	public Areas( Areas areas)
	{
		// Deep-copies the source's areas into this new, empty list.
		areas.copyTo(this, true);
	}

	// Default constructor
	public Areas() {}

	// returns object if property requires IXMLSerializable, else returns null.
	public Object createMember(String pcTag, Attributes xmlAttr, XMLSerializationContext ctxt,
							   Map objectState, boolean[] bResolvePuid)
	{
		Object obj = ClassFactory.createObject(xmlAttr, ctxt, bResolvePuid);
		// Objects created for other tags, or a null from the factory, are returned but not added
		// to the list.
		if (pcTag.equals("Area") && obj != null)
		{
			add((IArea)obj); //add it to the vector
		}
		return obj;
	}

	public void startElement(String pcTag, java.util.Map objState, Attributes xmlAttr){};
	public void endElement(String pcTag, java.util.Map objState){}
	
	public IArea getArea(int i){
		return get(i);
	}

	public void readElement(String pcTag, String pcValue, Attributes xmlAttr, java.util.Map objState){}

	public void save(XMLWriter oStream, com.dranetor.xml.serialization.XMLSerializationContext ctxt) throws IOException {
		String pcType = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties hs = XMLSerializationHelper.getHeaderAttributes(pcType);
		// In the standalone form, a fixed root element carries header attributes derived from the
		// class name.
		oStream.writeStartElement("PriteRio.Areas", hs);
		saveContents(oStream, ctxt);
		oStream.writeEndElement("PriteRio.Areas");
	}
	public void save(XMLWriter oStream, String sName, com.dranetor.xml.serialization.XMLSerializationContext ctxt) throws IOException {
		oStream.writeStartObjectElement(sName, "2", this, ctxt);
		saveContents(oStream, ctxt);
		oStream.writeEndElement(sName);
	}
	public void saveContents(XMLWriter oStream, com.dranetor.xml.serialization.XMLSerializationContext ctxt) throws IOException {
		int size = size();
		// Each element is cast to IXMLSerializable, so an area that does not implement it throws
		// ClassCastException while writing.
		for(int i=0; i<size; i++){
			((IXMLSerializable)get(i)).save(oStream, "Area", ctxt);
		}
	}
}
