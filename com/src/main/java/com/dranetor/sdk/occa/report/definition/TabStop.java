/*
 * Holds one tab stop, a horizontal offset plus an alignment, and moves it between objects and XML.
 * Copying, cloning and the copy constructor all go through copyTo, which pushes both values
 * through the destination's setters. On load, readElement is called per child tag to fill the
 * fields. On save, saveContents writes the same two tags, XOffset and Alignment, so a saved stop
 * reads back with the values it had.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class TabStop implements ITabStop, IClone, IXMLSerializable
{
	/**
	 * Neither setXOffset nor readElement checks the range, so any int, including a negative one,
	 * is kept.
	 */
	private int			m_XOffset		= 0;
	private Alignment	m_Alignment 	= Alignment.useDefault;         // horizontal alignment


	/**
	 * Fills the new object through src's own copyTo, so a null src throws a NullPointerException.
	 */
	public TabStop(ITabStop src)
	{
		src.copyTo(this,true);
	}

	public TabStop()
	{
	}

	// IClone interface method
	public Object clone(boolean deepCopy)
	{
		ITabStop tabStop = new TabStop();

		this.copyTo(tabStop,deepCopy);

		return tabStop;
	}

	// ITabStop interface methods

	public void copyTo(Object destObject, boolean deepCopy)
	{
		// Both checks run before any setter, so a bad destination is rejected before anything is
		// copied.
		if (destObject == null)				throw new ReportSDKNullPointerException("CRSDK00001417");
		if (!(destObject instanceof ITabStop))			throw new ReportSDKClassCastException("CRSDK00002312");

		// setup references to member variables
		ITabStop destTabStop = (ITabStop)destObject;

		destTabStop.setXOffset(m_XOffset);
		destTabStop.setAlignment(m_Alignment);
	}

	public int getXOffset()
	{
		return m_XOffset;
	}

	public Alignment getAlignment()
	{
		return m_Alignment;
	}

	/**
	 * True only when the argument is an ITabStop with the same offset and the same Alignment
	 * reference; null or another type gives false rather than throwing.
	 */
	public boolean hasContent(Object srcTabStop)
	{
		if( srcTabStop == null )
		{
			return false;
		}

		if (!(srcTabStop instanceof ITabStop))
		{
			return false;
		}

		// done with error checking - actual compare code follows

		ITabStop tabStop = (ITabStop)srcTabStop;

		// compare everything

		// offset
		if( this.m_XOffset != tabStop.getXOffset() )
		{
			return false;
		}

		// alignment
		if( this.m_Alignment != tabStop.getAlignment() )
		{
			return false;
		}

		return true;
	}

	public void setXOffset(int xOffset)
	{
		m_XOffset = xOffset;
	}

	public void setAlignment(Alignment alignment)
	{
		// Rejecting null here means any copy made through copyTo carries a non-null alignment
		// whenever the source's is non-null.
		if (alignment == null)					throw new ReportSDKIllegalArgumentException("CRSDK00002313");
		m_Alignment = alignment;
	}

	// IXMLSerializable interface methods

	public Object createMember(String tagName, Attributes attrs, XMLSerializationContext context, Map props, boolean[] bDuplicateXML)
	{
		return null;
	}

	public void endElement(String tagName, Map props)
	{
	}

	public void readElement(String tagName, String value, Attributes attrs, Map props)
	{
		// Tags other than these two are ignored, so unknown child elements do not stop the load.
		if(tagName.equals("XOffset"))               m_XOffset = XMLConverter.getInt(value);
		else if(tagName.equals("Alignment"))        m_Alignment = Alignment.from_string(value);
	}

	public void save(XMLWriter w, XMLSerializationContext context ) throws IOException
	{
		// Writes a standalone root element whose header attributes come from the class's XML type
		// name; the overload that takes a tag instead nests the stop under a tag its container
		// chooses.
		String typeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties properties = XMLSerializationHelper.getHeaderAttributes(typeName);
		w.writeStartElement("PriteRio.TabStop", properties);
		saveContents(w, context);
		w.writeEndElement("PriteRio.TabStop");
	}

	public void save(XMLWriter w, String tag, XMLSerializationContext context) throws IOException
	{
		w.writeStartObjectElement(tag,"2",this, context);
		saveContents(w, context);
		w.writeEndElement(tag);
	}

	public void saveContents(XMLWriter w, XMLSerializationContext context) throws IOException
	{
		w.writeIntElement("XOffset",m_XOffset,null);
		w.writeEnumElement("Alignment",m_Alignment,null);
	}

	public void startElement(String tagName, Map props, Attributes attrs)
	{
	}
}
