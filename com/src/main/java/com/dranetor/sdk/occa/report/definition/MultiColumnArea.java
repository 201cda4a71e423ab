package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A multiple column area within a section in a report
 */
public class MultiColumnArea extends Area implements IMultiColumnArea, IClone
{
	/**
	 * All three sizes are in twips and default to 0. copyTo, hasContent, readElement and
	 * saveContents each handle all three, so a new field must be added to every one of them.
	 */
	private int m_DetailWidth = 0;
	private int m_DetailHeight = 0;
	private int m_HorizontalGap = 0;

	/**
	 * Copy Ctr
	 **/
	public MultiColumnArea(IMultiColumnArea src)
	{
		// Always a deep copy. The source's copyTo decides what is transferred, so a subclass
		// source can copy more than these fields.
		src.copyTo(this, true);
	}

	/**
	 * Blank Ctr
	 **/
	public MultiColumnArea()
	{
	}
	
	/**
	 * Get a clone of this object
	 * @param bDeep true for deep copy, false for shallow copy
	 * @return Object new cloned object
	 */
	public Object clone(boolean bDeep)
	{
		// Always builds a plain MultiColumnArea, even when called on a subclass instance, so
		// subclass-only state is not carried over.
		IMultiColumnArea multiColumnArea = new MultiColumnArea();
		this.copyTo(multiColumnArea, bDeep);
		return multiColumnArea;
	}

	public void copyTo(Object destObject, boolean bDeep)
	{
		// The base Area fields are written before the type check. A destination that is not an
		// IMultiColumnArea has already been partly updated when the exception is thrown.
		super.copyTo(destObject, bDeep);
		if (!(destObject instanceof IMultiColumnArea))
		{
			throw new ReportSDKClassCastException("CRSDK00002233");
		}
		IMultiColumnArea destMultiColumnArea = (IMultiColumnArea)destObject;
		destMultiColumnArea.setDetailWidth(m_DetailWidth);
		destMultiColumnArea.setDetailHeight(m_DetailHeight);
		destMultiColumnArea.setHorizontalGap(m_HorizontalGap);
	}

	/**
	 * for xml serialization
	 */
	public Object createMember(
		String eleName,
		Attributes attrs,
		XMLSerializationContext ctxt,
		Map objState,
		boolean[] bLoaded)
	{
		// we dont deal with any subelements
		return null;
	}

	/**
	 * Nothing to finish here because every field is set directly in readElement.
	 */
	public void endElement(String eleName, Map objState)
	{
	}
	
	/**
	 * The detail area height specified by the developer.
	 * 
	 * @return int The size in twips
	 */
	public int getDetailHeight()
	{
		return m_DetailHeight;
	}

	/**
	 * The detail area width specified by the developer.
	 * 
	 * @return int The size in twips
	 */
	public int getDetailWidth()
	{
		return m_DetailWidth;
	}

	/**
	 * Get the gap between columns in twips
	 * 
	 * @return int The gap in twips
	 */
	public int getHorizontalGap()
	{
		return m_HorizontalGap;
	}
	
	/**
	 * Does this Area have the same content as the argument.
	 * 
	 * @param srcMultiColumnArea --
	 *            Must be a non-null MultiColumnArea object
	 * @return true on success, false otherwise
	 */
	public boolean hasContent(Object srcMultiColumnArea)
	{
		// A null or foreign argument returns false rather than throwing.
		if ((srcMultiColumnArea == null) || (false == (srcMultiColumnArea instanceof IMultiColumnArea)))
		{
			return false;
		}

		IMultiColumnArea multiColumnArea = (IMultiColumnArea)srcMultiColumnArea;

		// Inherited Area content must match before the column sizes are compared.
		if (false == super.hasContent(multiColumnArea))
		{
			return false;
		}

		if (this.m_DetailWidth != multiColumnArea.getDetailWidth())
		{
			return false;
		}

		if (this.m_DetailHeight != multiColumnArea.getDetailHeight())
		{
			return false;
		}

		if (this.m_HorizontalGap != multiColumnArea.getHorizontalGap())
		{
			return false;
		}

		return true;
	}
	
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
	{
		// The base class sees every element first so that inherited values are read. Names not
		// matched below are left to it.
		super.readElement(eleName, sVal, attrs, objState);
		if (eleName.equals("DetailWidth"))
		{
			m_DetailWidth = XMLConverter.getInt(sVal);
		}
		else if (eleName.equals("DetailHeight"))
		{
			m_DetailHeight = XMLConverter.getInt(sVal);
		}
		else if (eleName.equals("HorizontalGap"))
		{
			m_HorizontalGap = XMLConverter.getInt(sVal);
		}
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt)
		throws IOException
	{
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());

		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

		// The element name is fixed; the class-derived type name only feeds the header attributes.
		writer.writeStartElement("PriteRio.MultiColumnArea", attrs);

		this.saveContents(writer, ctxt);

		writer.writeEndElement("PriteRio.MultiColumnArea");
	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
		throws IOException
	{
		writer.writeStartObjectElement(sTag, "2", this, ctxt);

		this.saveContents(writer, ctxt);

		writer.writeEndElement(sTag);
	}
	
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
		throws IOException
	{
		// Base elements are written before these three. readElement matches by name, so the order
		// is not needed for reading back.
		super.saveContents(writer, ctxt);
		writer.writeIntElement("DetailWidth", this.m_DetailWidth, null);
		writer.writeIntElement("DetailHeight", this.m_DetailHeight, null);
		writer.writeIntElement("HorizontalGap", this.m_HorizontalGap, null);
		
	}
	
	/**
	 * Set the detail area height (not including gaps between columns) 
	 * in twips.
	 * 
	 * @param newHeight
	 *                      The new detail area height in twips
	 */
	public void setDetailHeight(int newHeight)
	{
		// No range check: any int, including negative values, is stored as given.
		m_DetailHeight = newHeight;
	}

	/**
	 * Set the detail area width (not including gaps between columns) in twips.
	 * 
	 * @param newWidth
	 *                     The new detail area width in twips
	 */
	public void setDetailWidth(int newWidth)
	{
		m_DetailWidth = newWidth;
	}

	/**
	 * Set the gap between columns in twips
	 * 
	 * @param newGap
	 *                  The new gap in twips
	 */
	public void setHorizontalGap(int newGap)
	{
		m_HorizontalGap = newGap;
	}

	/**
	 * No per-element setup is needed, as values arrive complete in readElement.
	 */
	public void startElement(String eleName, Map objState)
	{
	}
}
