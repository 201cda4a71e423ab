/*
 * A map of typed keys and values that reads and writes the XML of the SDK's property bag by
 * handing that work to an SDK bag. On load, the XML callbacks go to a reader bag made on first
 * use, and at the end of each element its entries are copied into this map and the reader is
 * emptied. On save, an SDK bag built from this map writes the entries inside the element that save
 * opens.
 */
package com.torvevia.prompting.internal;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ClonableMap;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A typed property map of the prompting model. It is saved and loaded in the XML form of the SDK's
 * property bag: one Property element, with a typed Name and a typed Value, per entry.
 */
public class PropertyBag<K, V> extends ClonableMap<K, V> implements IXMLSerializable
{
    // reads the Property elements of a load; each finished entry is moved into this map
    private com.dranetor.sdk.occa.report.lib.PropertyBag m_reader = null;

    public PropertyBag()
    {
        super();
    }

    /**
     * Null both when the key is absent and when it maps to null; otherwise the value's toString.
     */
    public String getStringValue(Object key)
    {
        Object value = get(key);
        return (value != null) ? value.toString() : null;
    }

    /**
     * Made on first use, so a bag that is never loaded never holds a reader.
     */
    private com.dranetor.sdk.occa.report.lib.PropertyBag reader()
    {
        if (m_reader == null)
        {
            m_reader = new com.dranetor.sdk.occa.report.lib.PropertyBag();
        }
        return m_reader;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
    {
        return reader().createMember(eleName, attrs, ctxt, objState, bLoaded);
    }

    @SuppressWarnings("unchecked")
    public void endElement(String eleName, Map<Object, Object> objState)
    {
        // Entries are moved out after every element, so a load adds to what the map already holds,
        // and the reader is empty between elements; the double cast is unchecked, so values are
        // not tested against V here.
        reader().endElement(eleName, objState);
        putAll((Map<K, V>) (Map<?, ?>) m_reader);
        m_reader.clear();
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        reader().readElement(eleName, sVal, attrs, objState);
    }

    public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs)
    {
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        writer.writeStartElement("PropertyBag", XMLSerializationHelper.getHeaderAttributes(sTypeName));
        saveContents(writer, ctxt);
        writer.writeEndElement("PropertyBag");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        new com.dranetor.sdk.occa.report.lib.PropertyBag(this).saveContents(writer, ctxt);
    }
}
