/*
 * Holds a universe's cuid and name as strings and moves them to and from XML. Reading fills a
 * default-constructed instance through readElement, which matches child element names against the
 * same cuid and name constants that saveContents writes, so both sides must keep those names in
 * step. Writing goes through one of two save methods, which differ only in how the outer element
 * is opened, and both delegate the two text children to saveContents.
 */
package com.dranetor.sdk.occa.report.application.audit;

import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Used to serialize/deserialize universe information to XML.
 */
public class ViewUniverseInfo implements IViewUniverseInfo
{
    private String cuid;
    private String name;


    /**
     * Starts both fields as empty strings so an instance built for deserialization has no null
     * values before readElement runs.
     */
    public ViewUniverseInfo()
    {
        cuid = "";
        name = "";
    }


    /**
     * Replaces null arguments with empty strings; create is the public route to this constructor.
     */
    private ViewUniverseInfo(String cuid, String name)
    {
        this.cuid = ((cuid == null) ? "" : cuid);
        this.name = ((name == null) ? "" : name);
    }


    public static IViewUniverseInfo create(String cuid, String name)
    {
        return new ViewUniverseInfo(cuid, name);
    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * com.dranetor.sdk.occa.report.application.audit.IViewUniverseInfo
     * #getCuid()
     */
    public String getCuid()
    {
        return cuid;
    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * com.dranetor.sdk.occa.report.application.audit.IViewUniverseInfo
     * #getName()
     */
    public String getName()
    {
        return name;
    }


    /**
     * For cuid "A1" and name "Sales" this yields ViewUniverseInfo=[cuid=[A1] name=[Sales]], the
     * final bracket closing the outer group.
     */
    public String toString()
    {
        StringBuilder str = new StringBuilder();
        str.append("ViewUniverseInfo=[");
        str.append("cuid=[");
        str.append(cuid);
        str.append("] name=[");
        str.append(name);
        str.append("]");
        str.append("]");

        return str.toString();
    }


    // --- support for serialization to/from XML
    private final static String XML_cuid = "cuid";
    private final static String XML_name = "name";


    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
    {
        return ClassFactory.createObject(attrs, ctxt, bLoaded);
    }


    public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs)
    {
        // ignored
    }


    public void endElement(String eleName, Map<Object, Object> objState)
    {
        // ignored
    }


    /**
     * Element names other than cuid and name leave both fields unchanged.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        if (eleName.equals(XML_cuid))
        {
            cuid = sVal;
        }
        else if (eleName.equals(XML_name))
        {
            name = sVal;
        }
    }


    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The outer element name is derived from the runtime class name, so a subclass is written
        // under its own type name.
        String typeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = SerializationHelper.getHeaderAttributes(typeName);
        writer.writeStartElement(typeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(typeName);
    }


    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt); //$NON-NLS-1$
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }


    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeTextElement(XML_cuid, cuid, null);
        writer.writeTextElement(XML_name, name, null);
    }
}
