/*
 * Request message that carries a nested serializable object and an object name, with the same XML
 * shape as the other modify requests. save writes a root element or a tagged element and delegates
 * to saveContents, which writes the base class part, then ReqObject, then ObjectName. On reading,
 * createMember keeps the nested object built under ReqObject and readElement picks up ObjectName.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Properties;

public class ModifyObjectRequest extends RequestBase
{
	private IXMLSerializable m_ReqObject = null;
	private java.lang.String m_ObjectName = null;

	public ModifyObjectRequest()
	{
	}

	public java.lang.Object createMember(java.lang.String eleName, org.xml.sax.Attributes attrs, XMLSerializationContext ctxt, java.util.Map objState, boolean[] bLoaded)
	{
		// ClassFactory builds an object for every child element and it is returned, but only the
		// one under ReqObject is stored; a result there that is not IXMLSerializable throws
		// ClassCastException.
		Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if (eleName.equals("ReqObject"))
			m_ReqObject = (IXMLSerializable) newObject;

		return newObject;
	}

	public java.lang.String getObjectName()
	{
		// Null is replaced by an empty string and kept, which also changes what saveContents
		// writes afterwards.
		if (m_ObjectName == null)
			m_ObjectName = "";

		return m_ObjectName;
	}

	public IXMLSerializable getReqObject()
	{
		return m_ReqObject;
	}

	public void readElement(java.lang.String eleName, java.lang.String sVal, org.xml.sax.Attributes attrs, java.util.Map objState)
	{
		super.readElement(eleName, sVal, attrs, objState);
		if (eleName.equals("ObjectName"))
			m_ObjectName = sVal;
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt)
		throws IOException
	{
		final String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		final Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement("CrystalAnalysis.ModifyObjectRequest", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("CrystalAnalysis.ModifyObjectRequest");
	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
		throws IOException
	{
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
		throws IOException
	{
		super.saveContents(writer, ctxt);
		writer.writeObjectElement(m_ReqObject, "ReqObject", ctxt);
		writer.writeTextElement("ObjectName", m_ObjectName, null);
	}

	public void setObjectName(java.lang.String objectName)
	{
		m_ObjectName = objectName;
	}

	public void setReqObject(IXMLSerializable reqObject)
	{
		m_ReqObject = reqObject;
	}
}
