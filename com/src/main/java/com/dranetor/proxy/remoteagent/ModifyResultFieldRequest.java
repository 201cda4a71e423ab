/*
 * Request message that holds a new and an old object, both typed as plain Object, and is
 * serialized to and from XML. save writes a root element or a tagged element and delegates to
 * saveContents, which writes the base class part followed by ReqObject and OldReqObject. On
 * reading, createMember stores the objects built under those two names, while readElement only
 * forwards to the base class, so this class has no text fields of its own.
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

public class ModifyResultFieldRequest extends RequestBase
{
	private Object m_ReqObject = null;
	private Object m_OldReqObject = null;

	public ModifyResultFieldRequest()
	{
	}

	public java.lang.Object createMember(java.lang.String eleName, org.xml.sax.Attributes attrs, XMLSerializationContext ctxt, java.util.Map objState, boolean bLoaded[])
	{
		// A null result from ClassFactory leaves the stored value alone, so an earlier value
		// survives; objects built for any other element name are returned but not kept.
		final Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

		if (eleName.equals("ReqObject"))
		{
			if (newObj != null)
				m_ReqObject = newObj;
		}
		else
		{
			if (eleName.equals("OldReqObject"))
			{
				if (newObj != null)
					m_OldReqObject = newObj;
			}
		}

		return newObj;
	}

	public void endElement(java.lang.String eleName, java.util.Map objState)
	{
	}

	/**
	 * Returns a plain Object when unset, so this getter never returns null.
	 */
	public java.lang.Object getOldReqObject()
	{
		// The placeholder is created anew on each call and not stored, so the field stays null and
		// two calls return different objects.
		if (m_OldReqObject == null)
			return new Object();

		return m_OldReqObject;
	}

	/**
	 * Returns a plain Object when unset, so this getter never returns null.
	 */
	public java.lang.Object getReqObject()
	{
		if (m_ReqObject == null)
			return new Object();

		return m_ReqObject;
	}

	public void readElement(java.lang.String eleName, java.lang.String sVal, org.xml.sax.Attributes attrs, java.util.Map objState)
	{
		super.readElement(eleName, sVal, attrs, objState);
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt)
		throws IOException
	{
		final String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		final Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement("CrystalAnalysis.ModifyResultFieldRequest", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("CrystalAnalysis.ModifyResultFieldRequest");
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
		// Both raw fields are cast to IXMLSerializable, so a setter value of any other type throws
		// ClassCastException here, while the getters' placeholders never reach this method.
		writer.writeObjectElement((IXMLSerializable) m_ReqObject, "ReqObject", ctxt);
		writer.writeObjectElement((IXMLSerializable) m_OldReqObject, "OldReqObject", ctxt);
	}

	public void setOldReqObject(java.lang.Object oldReqObject)
	{
		m_OldReqObject = oldReqObject;
	}

	public void setReqObject(java.lang.Object reqObject)
	{
		m_ReqObject = reqObject;
	}

	public void startElement(java.lang.String eleName, java.util.Map objState, org.xml.sax.Attributes attrs)
	{
	}
}
