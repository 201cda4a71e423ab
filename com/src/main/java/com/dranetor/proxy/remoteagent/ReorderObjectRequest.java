/*
 * Describes a request to move an object from a source position to a target position, carrying the
 * object and its name alongside the inherited RequestBase fields. readElement restores the
 * positions and name from text, while createMember builds the nested object. saveContents writes
 * the base contents, then SourcePos, TargetPos, the object and its name, and readElement expects
 * those same element names.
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

public class ReorderObjectRequest extends RequestBase
{
	private Object m_ReqObject = null;

	/**
	 * May stay null; it is then passed to writeTextElement as null when saving.
	 */
	private String m_ReqObjectName = null;

	private int    m_SourcePosition = 0;

	private int    m_TargetPosition = 0;

	public Object createMember(
		String eleName,
		Attributes attrs,
		XMLSerializationContext ctxt,
		Map objState,
		boolean[] bLoaded)
	{
		// The element's attributes decide which class ClassFactory instantiates; only an element
		// named ReqObject is stored, though every created object is returned to the caller.
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

		if (eleName.equals("ReqObject") && newObj != null)
			m_ReqObject = newObj;

		return newObj;
	}


	public void endElement(String eleName, Map objState)
	{
	}


	public Object getReqObject()
	{
		// Never returns null. When nothing was set or loaded, a plain Object is returned but not kept.
		if (m_ReqObject == null)
			return new Object();
		return m_ReqObject;
	}

	public String getReqObjectName()
	{
		return m_ReqObjectName;
	}

	public int getSourcePosition()
	{
		return m_SourcePosition;
	}

	public int getTargetPosition()
	{
		return m_TargetPosition;
	}

	public void readElement(
		String eleName,
		String sVal,
		Attributes attrs,
		Map objState)
	{
		super.readElement(eleName, sVal, attrs, objState);

		// Element names are the short forms SourcePos and TargetPos, not the field names, and must
		// match those written in saveContents.
		if (eleName.equals("SourcePos"))
			m_SourcePosition = XMLConverter.getInt(sVal);
		else if (eleName.equals("TargetPos"))
			m_TargetPosition = XMLConverter.getInt(sVal);
		else if (eleName.equals("ReqObjectName"))
			m_ReqObjectName = sVal;
	}


	public void save(XMLWriter writer, XMLSerializationContext ctxt) 
		throws IOException 
	{
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		// Top-level form writes a fixed element name carrying header attributes derived from this
		// class's name.
		writer.writeStartElement("CrystalAnalysis.ReorderObjectRequest",attrs);
		saveContents(writer,ctxt);
		writer.writeEndElement("CrystalAnalysis.ReorderObjectRequest");
	}

	public void save(
		XMLWriter writer,
		String sTag,
		XMLSerializationContext ctxt) throws IOException 
	{
		// Nested form embeds the request under a tag chosen by the caller.
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer,ctxt);
		writer.writeEndElement(sTag);
	}


	public void saveContents(
		XMLWriter writer,
		XMLSerializationContext ctxt) throws IOException 
	{
		super.saveContents(writer,ctxt);
		writer.writeIntElement("SourcePos",
		                       m_SourcePosition,
							   null);
		writer.writeIntElement("TargetPos",
		                       m_TargetPosition,
							   null);
		// Requires the stored object to implement IXMLSerializable or be null; any other type
		// makes this cast throw ClassCastException.
		writer.writeObjectElement(
			(IXMLSerializable)m_ReqObject,
			"ReqObject",
			ctxt);
		writer.writeTextElement("ReqObjectName",
							   m_ReqObjectName,
							   null);
	}

	/**
	 * Accepts any object, but saving succeeds only for IXMLSerializable instances or null.
	 */
	public void setReqObject(Object reqObject)
	{
		m_ReqObject = reqObject;
	}

	public void setReqObjectName(String reqObjectName)
	{
		m_ReqObjectName = reqObjectName;
	}

	public void setSourcePosition(int sourcePosition)
	{
		m_SourcePosition = sourcePosition;
	}

	public void setTargetPosition(int targetPosition)
	{
		m_TargetPosition = targetPosition;
	}

	public void startElement(String eleName, Map objState, Attributes attrs)
	{
	}
}
