/*
 * Value object pairing a report-object name with a data context. It supports cloning, copying into
 * any IReportPartID, and comparing content with another one. It reads and writes itself as XML
 * through Name and DataContext text elements.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Names a report part: the name of a report object and the data context it is shown in.
 */
public class ReportPartID implements IReportPartID, IClone, IXMLSerializable
{
	/**
	 * Both fields start as empty strings, but the setters accept any value, including null.
	 */
	private String m_Name = "";
	private String m_DataContext = "";

	public ReportPartID(IReportPartID src)
	{
		// Copies src's name and data context into this new instance.
		src.copyTo(this, true);
	}

	public ReportPartID()
	{
	}

	public Object clone(boolean deepCopy)
	{
		ReportPartID reportPartID = new ReportPartID();
		copyTo(reportPartID, deepCopy);
		return reportPartID;
	}

	/**
	 * The deepCopy flag makes no difference, because both fields are immutable Strings and are
	 * passed by reference either way.
	 */
	public void copyTo(Object destObject, boolean deepCopy)
	{
		if (!(destObject instanceof IReportPartID))
		{
			// Nothing is copied when the destination is not an IReportPartID.
			throw new ReportSDKClassCastException("CRSDK00002064");
		}
		IReportPartID dest = (IReportPartID)destObject;
		dest.setName(m_Name);
		dest.setDataContext(m_DataContext);
	}

	/**
	 * True only when the other object is an IReportPartID and both strings match according to
	 * CloneUtil.equalStrings.
	 */
	public boolean hasContent(Object otherObject)
	{
		if (!(otherObject instanceof IReportPartID))
		{
			return false;
		}
		IReportPartID other = (IReportPartID)otherObject;
		return CloneUtil.equalStrings(m_Name, other.getName())
			&& CloneUtil.equalStrings(m_DataContext, other.getDataContext());
	}

	public String getName()
	{
		return m_Name;
	}

	public void setName(String name)
	{
		m_Name = name;
	}

	public String getDataContext()
	{
		return m_DataContext;
	}

	public void setDataContext(String dataContext)
	{
		m_DataContext = dataContext;
	}

	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		// Returns null because this type holds no child objects, only text elements.
		return null;
	}

	public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
	{
		// Any other element name is ignored, so unknown children leave the fields unchanged.
		if (eleName.equals("Name"))					m_Name = sVal;
		else if (eleName.equals("DataContext"))		m_DataContext = sVal;
	}

	public void startElement(String eleName, Map objState, Attributes attrs)
	{
	}

	public void endElement(String eleName, Map objState)
	{
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// The top-level form uses the class-derived XML name with header attributes as the root
		// element.
		String sTag = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTag);
		writer.writeStartElement(sTag, attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
	{
		// The nested form uses the caller's tag around the same contents.
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// Writes the same two element names readElement matches, so a saved part ID loads back
		// with equal name and data context.
		writer.writeTextElement("Name", m_Name, null);
		writer.writeTextElement("DataContext", m_DataContext, null);
	}
}
