package com.dranetor.sdk.occa.report.data;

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
 * Ordered collection of IRowset objects that can be read from and written to XML as a group.
 */
public class Rowsets extends ReportSDKVector<IRowset> implements IClone, IXMLSerializable {

	public Rowsets(Rowsets src) {
		// The copy constructor fills the new collection through the source's copyTo with deep set,
		// so the items are cloned rather than shared.
		src.copyTo(this, true);
	}
	
	/**
	 * Constructor.
	 */
	public Rowsets()
	{
	}
	
	///////////////////////////////////////////////////
	// XML Loading Support
	///////////////////////////////////////////////////
	
	/**
	 * This is for loading the Rowset objects from the collection.
	 */
	public Object createMember(String eleName, Attributes attrs,
			XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
	{
		// The object is built from the element's attributes before the name is checked, so a child
		// that is not named "Rowset" is still created and returned to the reader, but it is not
		// added to this collection.
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if ((eleName.equals("Rowset")) && (newObj != null))
			add((IRowset)newObj);
		return newObj;
	}
	
	/**
	 * End the element.
	 */
	public void endElement(String eleName, Map objState)
	{
	}
	
	/**
	 * Gets a Rowset Object.
	 * 
	 * @param index Index of Rowset to be returned.
	 */	
	public IRowset getRowset(int index) 
	{
		// get already returns IRowset through the generic type, so this cast does not narrow
		// anything; an index outside the range fails in the underlying vector.
		return get(index);
	}
	
	/**
	 * Read a collection element, swallowing everything.
	 */
	public void readElement(String eleName, String sVal,
			Attributes attrs, Map objState)
	{
	}
	
	/**
	 * Start a new element.
	 */
	public void startElement(String eleName, Map objState,
			Attributes attrs)
	{
	}
	
	///////////////////////////////////////////////////
	// XML Saving Support
	///////////////////////////////////////////////////
	
	/**
	 * Save this into an XML Writer. A <theCollectionTag> is written, followed
	 * by all of the Rowsets in the collection, followed by an </theCollectionTag>.
	 *
	 * @param writer The XMLWriter.
	 * @param ctxt XMLSerializationContext.
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt)
	throws IOException
	{
		// Save the type name attribute.
		String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

		// The root element name is fixed here, while the type attribute comes from the runtime
		// class, so a subclass keeps this tag but records its own type.
		writer.writeStartElement("PriteRio.Rowsets", attrs);
		saveContents(writer, ctxt);
		writer.writeEndElement("PriteRio.Rowsets");
	}
	
	/**
	 * Save this collection as a named element.
	 */
	public void save(XMLWriter writer, String sTag,
			XMLSerializationContext ctxt) throws IOException
	{
		// The "2" passed here is the same value RunningTotalField passes when it writes itself as
		// a named element.
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}
	
	/**
	 * Save the contents of the Collection
	 * @param writer
	 * @param ctxt
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		// The size is read once before the loop, so the collection must not change while it is
		// being saved.
		int nItems = this.size();
		// Each item must implement IXMLSerializable or the cast throws. Items are written as
		// "Rowset" elements, which is the only name createMember adds back when the XML is read.
		for (int itemN = 0; itemN < nItems; itemN++) {
			((IXMLSerializable)get(itemN)).save(writer, "Rowset", ctxt);
		}
	}
}
