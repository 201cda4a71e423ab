/*
 * Holds an ordered list of PropertyBag objects and moves it to and from XML. When reading, the XML
 * reader calls createMember for each child element, and only objects under the "PropertyBag" name
 * are kept; the other reader callbacks do nothing. When writing, either save method opens an
 * element and calls saveContents, which writes each bag in index order under that same
 * "PropertyBag" tag, the name createMember looks for on the way back in.
 */
package com.dranetor.sdk.occa.report.lib;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class PropertyBags extends ReportSDKVector<PropertyBag> implements IClone, IXMLSerializable
{

    public PropertyBags(PropertyBags propertybags)
    {
        // A null argument throws NullPointerException here, since copyTo is called on it.
        propertybags.copyTo(this, true);
    }

    public PropertyBags()
    {
    }

    public Object createMember(String sName, Attributes attr, XMLSerializationContext ctx, Map formatState, boolean abFlag[])
    {
        Object obj = ClassFactory.createObject(attr, ctx, abFlag);
        // Objects built under any other element name are still returned to the reader but are not
        // added; a created object of another type would fail the cast with ClassCastException.
        if(sName.equals("PropertyBag") && obj != null)
            add((PropertyBag)obj);
        return obj;
    }

    public void endElement(String name, Map formatState)
    {
    }

    public PropertyBag getPropertyBag(int idx)
    {
        return (get(idx));
    }

    public void readElement(String name, String data, Attributes attr, Map formatState)
    {
    }

    /**
     * Top-level save writes the fixed root element "PriteRio.PropertyBags" with header
     * attributes derived from the class name.
     */
    public void save(XMLWriter xml, XMLSerializationContext ctx)
        throws IOException
    {
        // getClass() gives the runtime class, so a subclass writes its own name into the header
        // attributes while the element name stays fixed.
        String clsName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(clsName);
        xml.writeStartElement("PriteRio.PropertyBags", attrs);
        saveContents(xml, ctx);
        xml.writeEndElement("PriteRio.PropertyBags");
    }

    public void save(XMLWriter xml, String tag, XMLSerializationContext ctx)
        throws IOException
    {
        xml.writeStartObjectElement(tag, "2", this, ctx);
        saveContents(xml, ctx);
        xml.writeEndElement(tag);
    }

    public void saveContents(XMLWriter xml, XMLSerializationContext ctx)
        throws IOException
    {
        int nGrps = size();
        for(int i = 0; i < nGrps; i++)
            xml.writeObjectElement(get(i), "PropertyBag", ctx);

    }

    public void startElement(String name, Map formatState, Attributes attr)
    {
    }
}
