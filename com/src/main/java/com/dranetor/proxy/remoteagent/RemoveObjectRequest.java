/*
 * Describes a request to remove an object at a given position, adding a position and the object
 * itself to the fields inherited from RequestBase. On load, readElement takes the position from
 * text and createMember builds the nested object. Saving writes the base contents first, then
 * Position, then the object.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class RemoveObjectRequest extends RequestBase
{
	private Object m_ReqObject = null;


	private int    m_Position = 0;

	public Object createMember(
		String eleName,
		Attributes attrs,
		XMLSerializationContext ctxt,
		Map objState,
		boolean[] bLoaded)
	{
		// ClassFactory builds the object from the element's attributes; it is returned whatever
		// the element name, but kept only when the element is ReqObject.
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

		if (eleName.equals("ReqObject") && newObj != null)
			m_ReqObject = newObj;

		return newObj;
	}


	public void endElement(String eleName, Map objState)
	{
	}


	public int getPosition()
    {
        return m_Position;
    }

    
    
	public Object getReqObject()
	{
		// Never returns null. When nothing was set or loaded, a new plain Object is returned but not kept.
		if (m_ReqObject == null)
			return new Object();
		return m_ReqObject;
	}

	public void readElement(
		String eleName,
		String sVal,
		Attributes attrs,
		Map objState)
	{
		// The base class reads its own elements first, so only Position is handled here.
		super.readElement(eleName, sVal, attrs, objState);

		if (eleName.equals("Position"))
			m_Position = XMLConverter.getInt(sVal);
	}


	public void save(XMLWriter writer, XMLSerializationContext ctxt) 
		throws IOException 
	{
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		// Top-level form: a fixed element name with header attributes derived from the class name.
		writer.writeStartElement("CrystalAnalysis.RemoveObjectRequest",attrs);
		saveContents(writer,ctxt);
		writer.writeEndElement("CrystalAnalysis.RemoveObjectRequest");
	}



	public void save(
		XMLWriter writer,
		String sTag,
		XMLSerializationContext ctxt) throws IOException 
	{
		// Nested form: the caller chooses the tag under which this request is embedded.
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer,ctxt);
		writer.writeEndElement(sTag);
	}


	public void saveContents(
		XMLWriter writer,
		XMLSerializationContext ctxt) throws IOException 
	{
		super.saveContents(writer,ctxt);

		writer.writeIntElement("Position",
		                       m_Position,
							   null);

		// Whatever was passed to setReqObject must implement IXMLSerializable or be null,
		// otherwise this cast throws ClassCastException.
		writer.writeObjectElement(
			(IXMLSerializable)m_ReqObject,
			"ReqObject",
			ctxt);
	}
    
	public void setPosition(int position)
	{
		m_Position = position;
	}
	
	public void setReqObject(Object reqObject)
	{
		m_ReqObject = reqObject;
	}

	public void startElement(String eleName, Map objState, Attributes attrs)
	{
	}
}
