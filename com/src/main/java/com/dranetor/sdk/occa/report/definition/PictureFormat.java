/*
 * Holds the display settings for a picture: four integer cropping values and a flag for keeping
 * the aspect ratio. It can copy, compare, and write them to XML and read them back. copyTo pushes
 * each value through the destination's setters, so clone and the copy constructor both end up with
 * the same five values. hasContent compares those same five values. saveContents writes one child
 * element per value, named by the tag constants, and readElement matches the same names when
 * parsing, so renaming a tag in one place breaks round-tripping unless both change.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class PictureFormat implements IPictureFormat, IClone, IXMLSerializable, IXMLSerializationOptions
{

	/**
	 * Each cropping value is stored exactly as given: the setters take a parameter named
	 * percentage but check no range, so negative or large values are kept, compared and serialized
	 * unchanged. A fresh instance has all four at 0 and the aspect flag false.
	 */
	private int m_LeftCropping = 0;
	private int m_TopCropping = 0;
	private int m_RightCropping = 0;
	private int m_BottomCropping = 0;
	private boolean m_PreserveAspectRatio = false;

	/**
	 * These names are shared by saveContents and readElement. The root tag is used only by the
	 * top-level save; the nested save uses whatever element name the caller passes.
	 */
	private final static String XML_TAG_PICTUREFORAMT = "PriteRio.PictureFormat";
	private final static String XML_TAG_PICTUREFORAMT_LEFTCROPPING = "LeftCropping";
	private final static String XML_TAG_PICTUREFORAMT_TOPCROPPING = "TopCropping";
	private final static String XML_TAG_PICTUREFORAMT_RIGHTCROPPING = "RightCropping";
	private final static String XML_TAG_PICTUREFORAMT_BOTTOMCROPPING = "BottomCropping";
	private final static String XML_TAG_PICTUREFORAMT_PRESERVEASPECTRATIO = "PreserveAspectRatio";

	/** 
	 * Constructs an instance of PictureFormat.
	 * @param pictureFormat the PictureFormat to be copied.
	 */
	public PictureFormat(IPictureFormat pictureFormat) {
		super();
		// The source object copies itself into this new instance, so a null argument fails on this
		// call before any value is set.
		pictureFormat.copyTo(this, true);
	}

	/** 
	 * Constructs an instance of PictureFormat.
	 */
	public PictureFormat() {
		super();
	}

	/**
	 * @see com.dranetor.sdk.occa.report.lib.IClone#clone(boolean)
	 */
	public Object clone(boolean deep)
	{
		IPictureFormat pictureFormat = new PictureFormat();
		// The deep flag makes no difference here because every field is a primitive, so shallow
		// and deep clones come out the same.
		copyTo(pictureFormat, deep);
		return pictureFormat;
	}

	/**
	 * @see com.dranetor.sdk.occa.report.lib.IClone#copyTo(java.lang.Object, boolean)
	 */
	public void copyTo(Object dstObject, boolean deep)
	{
		// A null destination is rejected with the SDK null-pointer exception before the type
		// check; a non-null object of another type raises the class-cast exception instead.
		if(dstObject == null)

			throw new ReportSDKNullPointerException("CRSDK00001404");

		if(!(dstObject instanceof IPictureFormat))
			throw new ReportSDKClassCastException("CRSDK00002266");

		// Any IPictureFormat implementation is accepted, and values reach it only through its
		// setters, so whatever those setters do with a value applies to the copy.
		IPictureFormat dstPictureFormat = (IPictureFormat) dstObject;

		// copy properties
		dstPictureFormat.setLeftCropping(m_LeftCropping);
		dstPictureFormat.setTopCropping(m_TopCropping);
		dstPictureFormat.setRightCropping(m_RightCropping);
		dstPictureFormat.setBottomCropping(m_BottomCropping);
		dstPictureFormat.setIsPreserveAspectRatio(m_PreserveAspectRatio);

	}

	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable#createMember(java.lang.String, org.xml.sax.Attributes, com.dranetor.xml.serialization.XMLSerializationContext, java.util.Map, boolean[])
	 */
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] need_read)
	{
		// Every value of this element is a plain text child handled by readElement, so no member
		// object is built here and null is returned for every element name.
		Object obj = null;
		return obj;

	}

	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable#endElement(java.lang.String, java.util.Map)
	 */
	public void endElement(String eleName, Map objState)
	{}

	/**
	 * @see com.dranetor.sdk.occa.report.definition.IPictureFormat#getBottomCropping()
	 */
	public int getBottomCropping()
	{
		return m_BottomCropping;
	}

	/**
	 * @see com.dranetor.sdk.occa.report.definition.IPictureFormat#getLeftCropping()
	 */
	public int getLeftCropping()
	{
		return m_LeftCropping;
	}

	/**
	 * @see com.dranetor.sdk.occa.report.definition.IPictureFormat#getRightCropping()
	 */
	public int getRightCropping()
	{
		return m_RightCropping;
	}

	/**
	 * @see com.dranetor.sdk.occa.report.definition.IPictureFormat#getTopCropping()
	 */
	public int getTopCropping()
	{
		return m_TopCropping;
	}


	/**
	 * @see com.dranetor.sdk.occa.report.definition.IPictureFormat#getIsPreserveAspectRatio()
	 */
	public boolean getIsPreserveAspectRatio()
	{
		return m_PreserveAspectRatio;
	}

	/**
	 * @see com.dranetor.sdk.occa.report.lib.IClone#hasContent(java.lang.Object)
	 */
	public boolean hasContent(Object oThat)
	{
		// Returns true only when all five values match; for example, two formats with equal
		// cropping that differ only in the aspect flag give false. Null or an object that is not
		// an IPictureFormat gives false rather than throwing.
		if(oThat == null)
			return false;

		if(!(oThat instanceof IPictureFormat))
			return false;

		IPictureFormat pictureFormat = (IPictureFormat) oThat;

		if(m_LeftCropping != pictureFormat.getLeftCropping())
			return false;

		if(m_TopCropping != pictureFormat.getTopCropping())
			return false;

		if(m_RightCropping != pictureFormat.getRightCropping())
			return false;

		if(m_BottomCropping != pictureFormat.getBottomCropping())
			return false;
			
		if(m_PreserveAspectRatio != pictureFormat.getIsPreserveAspectRatio())
			return false;

		return true;
	}

	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable#readElement(java.lang.String, java.lang.String, org.xml.sax.Attributes, java.util.Map)
	 */
	public void readElement(String eleName, String eleValue, Attributes attrs, Map objState)
	{

		// Names are matched exactly against the constants and anything else is ignored, so an
		// element missing from the input leaves its field unchanged: 0 or false on a fresh
		// instance.
		if(eleName.equals(XML_TAG_PICTUREFORAMT_LEFTCROPPING))
			m_LeftCropping = XMLConverter.getInt(eleValue);
		else
			if(eleName.equals(XML_TAG_PICTUREFORAMT_TOPCROPPING))
				m_TopCropping = XMLConverter.getInt(eleValue);
			else
				if(eleName.equals(XML_TAG_PICTUREFORAMT_RIGHTCROPPING))
					m_RightCropping = XMLConverter.getInt(eleValue);
				else
					if(eleName.equals(XML_TAG_PICTUREFORAMT_BOTTOMCROPPING))
						m_BottomCropping = XMLConverter.getInt(eleValue);
					else
						if(eleName.equals(XML_TAG_PICTUREFORAMT_PRESERVEASPECTRATIO))
							m_PreserveAspectRatio = XMLConverter.getBooleanValue(eleValue);
						

	}

	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, com.dranetor.xml.serialization.XMLSerializationContext)
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctx) throws IOException
	{
		// Top-level form: header attributes are derived from the class name, and the contents are
		// wrapped in the fixed root tag.
		String sXMLName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties props = XMLSerializationHelper.getHeaderAttributes(sXMLName);
		writer.writeStartElement(XML_TAG_PICTUREFORAMT, props);
		saveContents(writer, ctx);
		writer.writeEndElement(XML_TAG_PICTUREFORAMT);
	}

	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, java.lang.String, com.dranetor.xml.serialization.XMLSerializationContext)
	 */
	public void save(XMLWriter writer, String name, XMLSerializationContext ctx) throws IOException
	{
		// Form used when this format is written inside another object; the element name comes from
		// the caller and the contents are identical to the top-level form.
		writer.writeStartObjectElement(name, "2", this, ctx);
		saveContents(writer, ctx);
		writer.writeEndElement(name);
	}

	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable#saveContents(com.dranetor.xml.serialization.XMLWriter, com.dranetor.xml.serialization.XMLSerializationContext)
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctx) throws IOException
	{
		// Values are written in the order left, top, right, bottom, aspect flag, but readElement
		// dispatches by name, so reading does not depend on this order.
		writer.writeIntElement(XML_TAG_PICTUREFORAMT_LEFTCROPPING, m_LeftCropping, null);
		writer.writeIntElement(XML_TAG_PICTUREFORAMT_TOPCROPPING, m_TopCropping, null);
		writer.writeIntElement(XML_TAG_PICTUREFORAMT_RIGHTCROPPING, m_RightCropping, null);
		writer.writeIntElement(XML_TAG_PICTUREFORAMT_BOTTOMCROPPING, m_BottomCropping, null);
		writer.writeBooleanElement(XML_TAG_PICTUREFORAMT_PRESERVEASPECTRATIO,m_PreserveAspectRatio,null);
	}

	/**
	 * @see com.dranetor.sdk.occa.report.definition.IPictureFormat#setBottomCropping(int)
	 */
	public void setBottomCropping(int percentage)
	{
		// Stored without validation; the value is read back unchanged by the getter, copyTo and
		// saveContents.
		m_BottomCropping = percentage;
	}

	/**
	 * @see com.dranetor.sdk.occa.report.definition.IPictureFormat#setLeftCropping(int)
	 */
	public void setLeftCropping(int percentage)
	{
		m_LeftCropping = percentage;
	}


	/**
	 * @see com.dranetor.sdk.occa.report.definition.IPictureFormat#setRightCropping(int)
	 */
	public void setRightCropping(int percentage)
	{
		m_RightCropping = percentage;
	}

	/**
	 * @see com.dranetor.sdk.occa.report.definition.IPictureFormat#setTopCropping(int)
	 */
	public void setTopCropping(int percentage)
	{
		m_TopCropping = percentage;
	}

	/**
	 * @see com.dranetor.sdk.occa.report.definition.IPictureFormat#setIsPreserveAspectRatio(boolean)
	 */
	public void setIsPreserveAspectRatio(boolean bPreserve)
	{
		m_PreserveAspectRatio = bPreserve;
	}
	
	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializationOptions#skipWritingIdenticalObject()
	 */
	public boolean skipWritingIdenticalObject()
	{
		// Returns true unconditionally, whatever this instance's values are.
		return true;
	}

	/**
	 * @see com.dranetor.xml.serialization.IXMLSerializable#startElement(java.lang.String, java.util.Map, org.xml.sax.Attributes)
	 */
	public void startElement(String eleName, Map objState, Attributes attrs)
	{}


}
