/*
 * Carries a document identity bag and repository logon info, and writes them as "DocUID" and
 * "RepositoryLogon" child objects after the inherited request data. Input goes through
 * createMember, which casts the factory-built object according to the element name; readElement
 * only defers to the base class. getDocumentUID creates an empty bag on demand, but saveContents
 * reads the field directly, so a request whose bag was never set or requested passes null to the
 * writer.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.document.IRepositoryLogonInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class FetchDataDocumentRequest
	extends RequestBase
{
	public	Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		// Objects for any other element name are built and returned but not stored.
		Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);

		if (eleName.equals("DocUID"))
		{
			// Each cast assumes the factory produced the matching type for that element name; a
			// different type fails here with a ClassCastException.
			m_DocumentUID = (PropertyBag) newObject;
		}
		else if (eleName.equals("RepositoryLogon"))
		{
			m_LogonInfo = (IRepositoryLogonInfo) newObject;
		}

		return newObject;
	}

	/**
	 * Creates the bag once and keeps it, so callers can fill it in place and saveContents then
	 * writes that same bag.
	 */
	public PropertyBag getDocumentUID()
	{
		if (m_DocumentUID == null)
		{
			m_DocumentUID = new PropertyBag();
		}

		return m_DocumentUID;
	}

	public IRepositoryLogonInfo getRepositoryLogon()
	{
		return m_LogonInfo;
	}

	public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
	{
		super.readElement(eleName, sVal, attrs, objState);
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt)
		throws IOException
	{
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

		writer.writeStartElement("CrystalAnalysis.FetchDataDocumentRequest", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("CrystalAnalysis.FetchDataDocumentRequest");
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

		// The document bag is written before the logon info.
		writer.writeObjectElement(m_DocumentUID, "DocUID", ctxt);

		// The logon info is cast for the writer, so any implementation set here must also
		// implement IXMLSerializable, or saving fails with a ClassCastException.
		writer.writeObjectElement((IXMLSerializable)m_LogonInfo, "RepositoryLogon", ctxt);
	}

	/**
	 * Accepts null; a later getDocumentUID call then replaces it with a new empty bag.
	 */
	public void setDocumentUID(PropertyBag documentUID)
	{
		this.m_DocumentUID = documentUID;
	}

	public void setRepositoryLogon(IRepositoryLogonInfo logonInfo)
	{
		this.m_LogonInfo = logonInfo;
	}

	private PropertyBag m_DocumentUID = null;
	private IRepositoryLogonInfo  m_LogonInfo = null;
}
