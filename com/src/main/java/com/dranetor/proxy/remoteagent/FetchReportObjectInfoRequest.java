/*
 * Carries a single object name for a remote report object info request and serialises it to and
 * from XML on top of the fields that RequestBase handles. readElement lets the base class see each
 * text element first and then keeps the ObjectName value. createMember returns null, so no nested
 * object is built for this request. Both save overloads write their own start and end element
 * around saveContents, which puts the base fields before ObjectName.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class FetchReportObjectInfoRequest
    extends RequestBase
{
    private String m_ObjectName;

    public Object createMember(
        String elementName,
        Attributes attributes,
        XMLSerializationContext context,
        Map state,
        boolean loaded[])
    {
        return null;
    }

    public void endElement(
        String elementName,
        Map state)
    {
    }

    /**
     * A null name becomes the empty string and is stored, so the next saveContents call writes ""
     * in place of null.
     */
    public String getObjectName()
    {
        if(m_ObjectName == null)
            m_ObjectName = "";
        return m_ObjectName;
    }

    public void readElement(
        String elementName,
        String value,
        Attributes attributes,
        Map state)
    {
        super.readElement(elementName, value, attributes, state);
        if(elementName.equals("ObjectName"))
            m_ObjectName = value;
    }

    public void save(
        XMLWriter writer,
        XMLSerializationContext context)
        throws IOException
    {
        String typeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties headerAttributes = XMLSerializationHelper.getHeaderAttributes(typeName);
        writer.writeStartElement("CrystalAnalysis.FetchReportObjectInfoRequest", headerAttributes);
        saveContents(writer, context);
        writer.writeEndElement("CrystalAnalysis.FetchReportObjectInfoRequest");
    }

    /**
     * Used when this request is nested in another object, so the caller picks the tag; the other
     * overload always writes the fixed CrystalAnalysis root element with header attributes.
     */
    public void save(
        XMLWriter writer,
        String tag,
        XMLSerializationContext context)
        throws IOException
    {
        writer.writeStartObjectElement(tag, "2", this, context);
        saveContents(writer, context);
        writer.writeEndElement(tag);
    }

    public void saveContents(
        XMLWriter writer,
        XMLSerializationContext context)
        throws IOException
    {
        super.saveContents(writer, context);
        writer.writeTextElement("ObjectName", m_ObjectName, null);
    }

    public void setObjectName(
        String name)
    {
        m_ObjectName = name;
    }

    public void startElement(
        String elementName,
        Map state,
        Attributes attributes)
    {
    }

    public FetchReportObjectInfoRequest()
    {
        m_ObjectName = null;
    }
}
