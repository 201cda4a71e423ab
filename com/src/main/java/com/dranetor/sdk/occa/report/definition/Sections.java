/*
 * Keeps an ordered list of ISection items and reads and writes it as XML. While parsing, each
 * child element goes to createMember, which builds an object from the element's attributes through
 * the class factory and adds it to the list only when the element is named Section. When saving, a
 * wrapper element is written and saveContents then writes every item as a Section element in list
 * order, so a write followed by a read keeps the order. The other parse callbacks do nothing
 * because the list has no scalar fields of its own.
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

public class Sections
        extends ReportSDKVector<ISection>
        implements IClone, IXMLSerializable
{

    /**
     * Makes a deep copy by asking the source to copy itself into this new list with the deep flag
     * set to true.
     */
    public Sections(Sections src)
    {
        src.copyTo(this, true);
    }


    public Sections()
    {
    }


    /**
     * Always returns the created object, even when it is not added, so the serializer can go on
     * filling it. Elements with other names are built but never added to the list.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

        if (eleName.equals("Section") && (newObj != null))
            this.add((ISection)newObj);

        return newObj;
    }

    public void endElement(String eleName, Map objState)
    {

    }

    /**
     * Delegates to the list's get, so the index must lie between 0 and size() - 1.
     */
    public ISection getSection(int index)
    {
        return this.get(index);
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {

    }

    /**
     * Top-level form: header attributes are derived from this class's XML type name, and the items
     * are written inside a fixed wrapper element.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement("PriteRio.Sections", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.Sections");
    }

    /**
     * Nested form: the caller picks the tag, and the items are written inside it.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        int nItems = this.size();
        // Each item must also implement IXMLSerializable. If it does not, the cast throws
        // ClassCastException partway through the write.
        for (int itemN = 0; itemN < nItems; ++itemN)
            ((IXMLSerializable)get(itemN)).save(writer, "Section", ctxt);
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {

    }
}
