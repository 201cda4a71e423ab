/*
 * Holds the ID and option flags shared by remote-agent requests and moves them to and from XML
 * through the IXMLSerializable callbacks. On reading, each element goes to readElement, which
 * fills the ID from "ID" and the options from "Options"; createMember returns null, so no nested
 * objects are built. On writing, only the tagged save emits output, and it hands the work to
 * saveContents.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Base class for Request Parameter
 */
public abstract class RequestBase implements IXMLSerializable
{
    /**
     * Constructor
     */
    public RequestBase()
    {
    }

    // IXMLSerializable interface methods
    public Object createMember(
            String elementName,
            Attributes attrib,
            XMLSerializationContext context,
            Map objState,
            boolean[] foundUnknownElement)
    {
        // No child object is created for any element, and foundUnknownElement is left as the
        // caller set it.
        return null;
    }

    public void endElement(String elementName, Map objState)
    {
        // Do nothing
    }

    public RequestID getID()
    {
        // Until setID or an "ID" element supplies a value, this converts the default of -1.
        return RequestID.from_int(m_ID);
    }

    public int getIDValue()
    {
        return m_ID;
    }

    public int getOptions()
    {
        return m_Options;
    }

    public Object getReqObject()
    {
        return null;
    }

    public void readElement(String elementName, String elementData, Attributes attrib, Map objState)
    {
        // Names are matched case-sensitively, and any name other than these two is ignored; a null
        // name throws NullPointerException.
        if(elementName.equals("ID"))
        {
            m_ID = XMLConverter.getInt(elementData);
        }
        else if (elementName.equals("Options"))
        {
            m_Options = XMLConverter.getInt(elementData);
        }
    }

    /*
     * Writes nothing here; subclasses write their elements through saveContents().
     */
    public void save(XMLWriter writer, XMLSerializationContext context) throws IOException
    {

    }

    public void save(XMLWriter writer, String tag, XMLSerializationContext context)
    throws IOException
    {
        // The tag is unused: ID and Options are written bare, with no enclosing start or end
        // element.
        saveContents(writer, context);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext context)
    throws IOException
    {
        writer.writeIntElement("ID", m_ID, null);
        writer.writeIntElement("Options", m_Options, null);
    }

    public void setID(RequestID id)
    {
        // A null id throws NullPointerException here.
        m_ID = id.value();
    }

    public void setID(int id)
    {
        m_ID = id;
    }

    public void setOptions(int Options)
    {
        m_Options = Options;
    }

    public void startElement(String elementName, Map objState, Attributes attrib)
    {

    }

    /**
     * ID of this request
     */
    private int m_ID = -1;

    /**
     * Options of this request
     */
    private int m_Options = 0;
}
