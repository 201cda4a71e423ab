package com.dranetor.proxy.remoteagent;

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

/**
 * Request that carries a single object, serialized as the "Object" element.
 */
public class GenericRequest extends RequestBase
{
    /**
     * Any object may be stored, but saveContents casts it to IXMLSerializable, so an object of
     * another type fails when saved.
     */
    private Object m_Object = null;

    /**
     * This method is called by the parser when a child member is encountered.  This method
     * returns the created object and the parser will proceed to parse the child.
     * @param eleName - (see superclass)
     * @param   attrs   attrs   (see superclass)
     * @param   ctxt    (see superclass)
     * @param   objState    (see superclass)
     * @param bLoaded
     * @return  The XML object
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt,
            Map objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals("Object"))
        {
            // A null from the factory leaves the earlier object in place.
            if (newObj != null)
                m_Object = newObj;
        }

        return newObj;
    }
    /**
     * Called when the end of the element is reached
     * @param   eleName - (see superclass)
     * @param   objState    (see superclass)
     */
    public void endElement(String eleName, Map objState)
    {
        // Nothing to do
    }

    /**
     * Gets the internal object
     * @return The internal object
     */
    public Object getObject()
    {
        // A bare Object is returned when none is set. It is not stored, so a later save still
        // sees no object.
        if( m_Object == null)
            return new Object();
        return m_Object;
    }

    /**
     * Reads the element and its value
     * @param   eleName - (see superclass)
     * @param   sVal    (see superclass)
     * @param   attrs   (see superclass)
     * @param   objState    (see superclass)
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
         // This class has no simple-valued elements of its own; only the base class reads any.
         super.readElement(eleName, sVal, attrs, objState);
    }

    /**
     * Called to serialize GenericRequest xml to writer
     * @param writer    The writer
     * @param   ctxt    The context
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());

        // 1. Write the module header.
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // The start and end tags use a fixed name rather than the class-derived type name.
        writer.writeStartElement("CrystalAnalysis.GenericRequest", attrs);

        // 2. Write the content
        saveContents(writer, ctxt);

        // 3. Write the end element
        writer.writeEndElement("CrystalAnalysis.GenericRequest");
    }

    /**
     * Called to serialize GenericRequest xml to writer
     * @param   writer  The writer
     * @param   sTag    The start element's tag
     * @param   ctxt    The context
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
                                throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Called to write object's contents
     * @param   writer  The writer
     * @param   ctxt    The xml context
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The object is written after the base members under the tag "Object", which createMember
        // matches on read.
        super.saveContents(writer, ctxt);

        // Write the internal object
        writer.writeObjectElement((IXMLSerializable)m_Object, "Object", ctxt);
    }

    /**
     * Called to set the internal object
     * @param object    The object
     */
    public void setObject(Object object)
    {
        m_Object = object;
    }

    /**
     * Called when the start of an element is encountered
     * @param   eleName - (see superclass)
     * @param   objState    (see superclass)
     * @param attrs - (see superclass)
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
        // Nothing to do
    }

}
