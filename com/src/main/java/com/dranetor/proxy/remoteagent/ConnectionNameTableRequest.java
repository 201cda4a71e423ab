/*
 * Carries a table alias and a connection name for a request, and writes them as two text elements
 * after the inherited request data. Either value can arrive as text through readElement or as a
 * factory-built object cast to String through createMember. Both paths use setters that turn null
 * into "", so after any set the getters return "" rather than null. Before any set, both fields
 * are still null, and saveContents passes that null to the writer.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class ConnectionNameTableRequest extends RequestBase
{
	/**
	 * Both tag constants are shared by reading and writing, so the element names written are the
	 * ones matched on input.
	 */
	private static final String XML_TAG_CONNECTION_NAME = "ConnectionName";
	private static final String XML_TAG_TABLE_ALIAS = "TableAlias";
	private String m_TableAlias = null;
	private String m_ConnectionName = null;

	public ConnectionNameTableRequest()
	{
	}

	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		Object newObj = ClassFactory.createObject (attrs, ctxt, bLoaded);

		if (eleName.equals(XML_TAG_TABLE_ALIAS))
		{
			// The cast assumes the factory produced a String or null for these elements; any other
			// type fails here with a ClassCastException.
			setTableAlias((String) newObj);
		}
		else if (eleName.equals(XML_TAG_CONNECTION_NAME))
		{
			setConnectionName((String) newObj);
		}

		return newObj;
	}

	public void endElement(String eleName, Map objState)
	{
	}

	public String getConnectionName()
	{
		return m_ConnectionName;
	}

	public String getTableAlias()
	{
		return m_TableAlias;
	}

	public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
	{
		// The base class sees every element first; only the two known tags are then stored here,
		// as raw text.
		super.readElement(eleName, sVal, attrs, objState);

		if (eleName.equals(XML_TAG_TABLE_ALIAS))
		{
			setTableAlias(sVal);
		}
		else if (eleName.equals(XML_TAG_CONNECTION_NAME))
		{
			setConnectionName(sVal);
		}
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt)
		throws IOException
	{
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

		writer.writeStartElement("CrystalAnalysis.ConnectionNameTableRequest", attrs);

		saveContents(writer, ctxt);

		writer.writeEndElement("CrystalAnalysis.ConnectionNameTableRequest");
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
		// The alias is written before the connection name, and both go through the getters, so the
		// written values match what a reader would get back.
		writer.writeTextElement(XML_TAG_TABLE_ALIAS, getTableAlias(), null);
		writer.writeTextElement(XML_TAG_CONNECTION_NAME, getConnectionName(), null);
	}

	public void setTableAlias(String tableAlias)
	{
		// Null is stored as an empty string, so the getter never returns null after this setter
		// has run.
		m_TableAlias = (tableAlias == null ? "" : tableAlias);
	}

	public void setConnectionName(String name)
	{
		m_ConnectionName = ((name == null) ? "" : name);
	}

	public void startElement(String eleName, Map objState, Attributes attrs)
	{
	}
}
