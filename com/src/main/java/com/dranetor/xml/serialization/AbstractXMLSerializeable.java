package com.dranetor.xml.serialization;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Base for objects that write themselves as one element wrapping the contents from saveContents.
 * The start and end handlers do nothing, so subclasses only override what they need.
 */
public abstract class AbstractXMLSerializeable
    implements IXMLSerializable {
    /**
     * Override copy of IXMLSerializable. Saves this object using the specified object file and context.
     * Designed to be used by the serialization calling code.
     * @param writer The <CODE>XMLWriter</CODE> used to save this object.
     * @param ctxt The context used to save this object.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        // The element name is the XML type mapped from the runtime class name, so a subclass
        // missing from the class mapping bundles throws MissingResourceException before anything
        // is written.
        String sTypeName = XMLConverter
            .getXMLFromClassName(this.getClass().getName());
        Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
        // The header attributes put the namespaces, xsi:type and version on this element, which
        // makes it a standalone top-level object.
        writer.writeStartElement(sTypeName, attrs);
        // End must follow saveContents with the same name, or the elements written by the contents
        // are left unbalanced.
        this.saveContents(writer, ctxt);writer.writeEndElement(sTypeName);
    }

    /**
     * Saves this object using the specified object file and context.
     * Designed to be used by the serialization calling code.
     * @param writer The <CODE>XMLWriter</CODE> used to save this object.
     * @param sTag The name of the XML tag used to encapsulate this object.
     * @param ctxt The context used to save this object.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        // Nested form: the caller picks the tag name, and the writer adds the object's own
        // attributes and the version.
        writer.writeStartObjectElement(sTag, SerializationHelper.VERSION, this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * No specific processing required when end tag is encountered.
     * @param eleName The element name (e.g. the tag name).
     * @param objState The Map used for temporary storage of data in order to accumulate elements.
     */
    public void endElement(String eleName, Map<Object, Object> objState) {
        ;
    }

    /**
     * No specific processing required in the start tag is encountered.
     * @param eleName The element name (e.g. the tag name).
     * @param objState The Map used for temporary storage of data in order to accumulate elements.
     * @param attrs Any attributes associated with the start-element event.
     */
    public void startElement(String eleName, Map<Object, Object> objState,
                             Attributes attrs) {
        ;
    }
}
