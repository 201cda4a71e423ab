/*
 * Wraps a single render option and stores it as XML, as a nested object element named
 * RenderOption. On load, createMember has ClassFactory build the object from the element's
 * attributes, so the concrete type comes from the XML rather than from this class. Saving writes
 * the stored option through its own serialization.
 */
package com.dranetor.sdk.prompting;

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

public class PromptingOption implements IPromptingOption , IXMLSerializable
{

    private static final String XML_OPTION_TYPENAME = "PromptingOption";
    private static final String XML_OPTION_RENDEROPTION = "RenderOption";

    private IPromptingRenderOption m_renderOption;

    public IPromptingRenderOption getRenderOption() {
        return m_renderOption;
    }

    public void setRenderOption(
        IPromptingRenderOption renderOption) {
        m_renderOption = renderOption;
    }

    /**
     * Builds a child for any element name and returns it for the framework to fill, but keeps it
     * only for RenderOption. The cast throws ClassCastException if the built object is not an
     * IPromptingRenderOption.
     */
    public Object createMember(
        String eleName,
        Attributes attrs,
        XMLSerializationContext ctxt,
        Map objState,
        boolean[] bLoaded) {

        Object newObject = ClassFactory.createObject(attrs,ctxt,bLoaded);

        if (eleName.equals(XML_OPTION_RENDEROPTION)) {
            m_renderOption = (IPromptingRenderOption)newObject;
        }
        return newObject;
    }

    public void endElement(String eleName, Map objState) {
    }

    /**
     * Empty because this type has no plain-value children.
     */
    public void readElement(
        String eleName,
        String sVal,
        Attributes attrs,
        Map objState) {

    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException {

        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_OPTION_TYPENAME, attrs);

        saveContents(writer, ctxt);

        writer.writeEndElement(XML_OPTION_TYPENAME);
    }
    public void save(
        XMLWriter writer,
        String sTag,
        XMLSerializationContext ctxt)
        throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);

        saveContents(writer, ctxt);

        writer.writeEndElement(sTag);
    }
    /**
     * The stored option must also implement IXMLSerializable, or the cast throws
     * ClassCastException before anything is written.
     */
    public void saveContents(
        XMLWriter writer,
        XMLSerializationContext ctxt)
        throws IOException {


        writer.writeObjectElement((IXMLSerializable)m_renderOption, XML_OPTION_RENDEROPTION, ctxt);

    }
    public void startElement(String eleName, Map objState, Attributes attrs) {
    }
}
