/*
 * Typed vector of report part IDs that loads and saves itself as XML. Each child element named
 * ReportPartID becomes an entry when reading, and each entry is written under that tag when
 * saving.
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

/**
 * The report parts of a page request, written as a list of "ReportPartID" child elements.
 */
public class ReportPartIDs extends ReportSDKVector<IReportPartID> implements IClone, IXMLSerializable
{
	public ReportPartIDs(ReportPartIDs src)
	{
		// Filled from src through the inherited copyTo, asking for a deep copy.
		src.copyTo(this, true);
	}

	public ReportPartIDs()
	{
	}

	/**
	 * Index-based access through the vector's get.
	 */
	public IReportPartID getReportPartID(int index)
	{
		return get(index);
	}

	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		// The factory runs for every child element. The created object is added only when the
		// element is named ReportPartID and non-null, but it is returned either way.
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if (eleName.equals("ReportPartID") && (newObj != null))
		{
			add((IReportPartID)newObj);
		}
		return newObj;
	}

	/**
	 * Holds no text elements of its own; all content arrives through createMember.
	 */
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
	{
	}

	public void startElement(String eleName, Map objState, Attributes attrs)
	{
	}

	public void endElement(String eleName, Map objState)
	{
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// The top-level form writes a root element named after the class, with header attributes.
		String sTag = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTag);
		writer.writeStartElement(sTag, attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
	{
		// The nested form places the same list under the caller's tag.
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// Entries are written in index order under the ReportPartID tag, the one name createMember
		// adds back on reading.
		int nItems = size();
		for (int i = 0; i < nItems; i++)
		{
			writer.writeObjectElement(get(i), "ReportPartID", ctxt);
		}
	}
}
