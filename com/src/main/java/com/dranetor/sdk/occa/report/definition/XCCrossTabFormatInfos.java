package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * This class represents a list of <code>XCCrossTabFormatInfo</code> objects. It is a list of type objects useful for tracking formatting attributes for various types of cells found in Cross Tab objects.
 */
public class XCCrossTabFormatInfos extends ReportSDKVector<XCCrossTabFormatInfo>
{
	private static final String XML_TAG_XCXTABFORMATINFOS = "PriteRio.XCCrossTabFormatInfos";
	private static final String XML_TAG_XCXTABFORMATINFO = "XCCrossTabFormatInfo";


	/**
	 * Constructor.  Initializes a XCCrossTabFormatInfos object, which is a list of XCCrossTabFormatInfo objects.
	 */
	public XCCrossTabFormatInfos()
	{
	}

	/**
	 * Constructor.  Creates a XCCrossTabFormatInfos object as a copy of the given list.
	 */
	public XCCrossTabFormatInfos(XCCrossTabFormatInfos src)
	{
		// Deep copy of the source list, so later changes to its entries do not reach this copy.
		src.copyTo(this, true);
	}

	/**
	 * Retrieves the XCCrossTabFormatInfo object in the list associated with the specified index.
	 * @param index The index of the object to be retrieved.
	 */
	public XCCrossTabFormatInfo getXCCrossTabFormatInfo( int index )
	{
		// Index must be in 0 to size()-1; range checks are left to the underlying vector.
		return this.get( index );
	}

	/**
	 * @sdk.exclude
	 **/
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
	{
	}

	/**
	 * @sdk.exclude
	 **/
	public void startElement(String eleName, Map objState, Attributes attrs)
	{
	}

	/**
	 * @sdk.exclude
	 **/
	public void endElement(String eleName, Map objState)
	{
	}

	/**
	 * @sdk.exclude
	 **/
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		// The object is built from the element's attributes before the tag is checked, so it is
		// returned for the serializer even when it is not added to the list.
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if (eleName.equals(XML_TAG_XCXTABFORMATINFO))
		{
			// A failed creation is skipped, so a bad entry leaves no null in the list.
			if (newObj != null)
			{
				// A created object that is not an XCCrossTabFormatInfo fails this cast with
				// ClassCastException.
				this.add((XCCrossTabFormatInfo)newObj);
			}
		}
		return newObj;
	}

	/**
	 * @sdk.exclude
	 **/
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

		writer.writeStartElement(XML_TAG_XCXTABFORMATINFOS, attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement(XML_TAG_XCXTABFORMATINFOS);
	}

	/**
	 * @sdk.exclude
	 **/
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
	{
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	/**
	 * @sdk.exclude
	 **/
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// Writes each entry under the one child tag that createMember matches on read, keeping
		// list order.
		int nItems = this.size();
		for (int itemN = 0; itemN < nItems; itemN++)
		{
			writer.writeObjectElement( this.get(itemN), XML_TAG_XCXTABFORMATINFO, ctxt);
		}
	}
}
