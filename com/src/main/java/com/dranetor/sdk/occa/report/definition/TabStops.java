/*
 * Keeps an ordered list of tab stops and reads and writes it as XML. On load, createMember is
 * called for each child element and adds the object built from it when the tag is TabStop. On
 * save, saveContents writes each item under that same TabStop tag, so saved items are picked up
 * again on load.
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

public class TabStops extends ReportSDKVector<ITabStop> implements IClone, IXMLSerializable
{
	public TabStops(TabStops src)
	{
		src.copyTo(this,true);
	}

	public TabStops()
	{
	}

	// IXMLSerializable interface methods

	public Object createMember(String tagName, Attributes attrs, XMLSerializationContext context, Map props, boolean[] bDuplicateXML)
	{
		// The object is built from the element's attributes before the tag is checked, and it is
		// returned even when it is not added to the list.
		Object newObj = ClassFactory.createObject(attrs, context, bDuplicateXML);

		// Only "TabStop" members are added to the collection
		if (tagName.equals("TabStop") && (newObj != null))
		{
			// Throws ClassCastException if the factory produced something that is not an ITabStop.
			add((ITabStop)newObj);
		}

		return newObj;
	}

	public void endElement(String tagName, Map props)
	{
	}

	public ITabStop getTabStop(int index)
	{
		return get(index);
	}

	public void readElement(String tagName, String value, Attributes attrs, Map props)
	{
	}

	public void save(XMLWriter w, XMLSerializationContext context ) throws IOException
	{
		String typeName = XMLConverter.getXMLFromClassName(getClass().getName());
		// Used when the list is the root element; the overload that takes a tag nests it under a
		// tag chosen by its owner.
		Properties properties = XMLSerializationHelper.getHeaderAttributes(typeName);
		w.writeStartElement("PriteRio.TabStops", properties);
		saveContents(w, context);
		w.writeEndElement("PriteRio.TabStops");
	}

	public void save(XMLWriter w, String tag, XMLSerializationContext context ) throws IOException
	{
		w.writeStartObjectElement(tag,"2", this, context);
		saveContents(w, context);
		w.writeEndElement(tag);
	}

	public void saveContents(XMLWriter w, XMLSerializationContext context ) throws IOException
	{
		int nItems = size();

		for (int itemN = 0; itemN < nItems; itemN++)
		{
			// All tab stop objects in the vector are expected to be IXMLSerializable
			Object obj = get(itemN);
			// An item that does not implement IXMLSerializable throws ClassCastException here and
			// stops the save.
			IXMLSerializable sObj = (IXMLSerializable)obj;

			sObj.save(w, "TabStop", context);
		}
	}

	public void startElement(String tagName, Map props, Attributes attrs)
	{
	}
}
