/*
 * Holds the ordered list of subreport links and moves it to and from XML. While a document is
 * read, each child element becomes an object through the class factory, and only children named
 * Link are appended to the list; the other SAX callbacks do nothing. Writing goes through either
 * save method, which opens a wrapper element, lets saveContents emit one Link element per entry in
 * list order, and then closes the wrapper.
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

public class SubreportLinks extends ReportSDKVector<ISubreportLink>
    implements IClone, IXMLSerializable
{
    public SubreportLinks()
    {
    }

    public Object createMember(String eleName, Attributes attrs,
        XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // The object is created before the tag is checked, so a non-Link child is still built and
        // returned to the caller but is not kept in the list, and a null result is never added.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

        if (eleName.equals(tagLink) && newObj != null)
        {
            add((ISubreportLink) newObj);
        }

        return newObj;
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public ISubreportLink getSubreportLink(int index)
    {
        return get(index);
    }

    public void readElement(String eleName, String sVal, Attributes attrs,
        Map objState)
    {
    }

    /**
     * Standalone form: the root element is always "PriteRio.SubreportLinks", whatever the
     * runtime class, while the header attributes still carry the real class name.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass()
             .getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(tagRoot, attrs);

        saveContents(writer, ctxt);

        writer.writeEndElement(tagRoot);
    }

    public void save(XMLWriter writer, String sTag,
        XMLSerializationContext ctxt)
        throws IOException
    {
        // Nested form: the caller picks the element tag, and the writer is given this object and
        // the context to build the opening element.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);

        saveContents(writer, ctxt);

        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        // Every entry is cast to IXMLSerializable before saving, so an entry that does not
        // implement it fails with ClassCastException; the size is read once before the loop
        // starts.
        for (int itemN = 0, nItems = size(); itemN < nItems; itemN++)
        {
            ((IXMLSerializable) get(itemN)).save(writer,
                tagLink, ctxt);
        }
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    private static final String tagRoot = "PriteRio.SubreportLinks";
    /**
     * Used both when writing each entry and when choosing which created children to keep on read,
     * so the two directions stay in step.
     */
    private static final String tagLink = "Link";
}
