package com.dranetor.sdk.prompting;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Prompting HTML feedback: context handle, context, values and a version number that selects the
 * format.
 */
public class PromptingHTMLFeedback implements IPromptingHTMLFeedback, IXMLSerializable {
    public PromptingHTMLFeedback() {
        super();
        // New objects default to version 2.
        m_version = 2;
    }

    // IPromptingHTMLFeedback implementations

    /**
     * Get the format of the feedback, derived from its version
     *
     * @return Format of the feedback
     */
    public String getFormat() {
        // The format text depends only on the version, so changing the version also changes the
        // format.
        return PromptingHTMLRenderOption.getFormat(m_version);
    }

    /**
     * Get the Version info
     *
     * @return Version of the feedback format
     */
    public int getVersion() {
        return this.m_version;
    }

    /**
     * Set the Version info
     *
     * @param version version of the feedback format
     */
    public void setVersion(int version) {
        this.m_version = version;
    }

    /**
     * Get the context handle related to this group of prompts
     *
     * @return Context handle related to this group of prompts
     */
    public String getContextHandle() {
        return this.m_contextHandle;
    }

    /**
     * Set the context handle related to this group of prompts
     *
     * @param contextHandle Context handle related to this group of prompts
     */
    public void setContextHandle(String contextHandle) {
        this.m_contextHandle = contextHandle;
    }

    /**
     * Get the feedback values
     *
     * @return feedback values
     */
    public String getValues() {
        return this.m_values;
    }

    /**
     * Set the feedback values
     *
     * @param values feedback values
     */
    public void setValues(String values) {
        this.m_values = values;
    }

    /**
     * Get the context string
     *
     * @return context string
     */
    public String getContext() {
        return this.m_context;
    }

    /**
     * Set the context
     *
     * @param context context string
     */
    public void setContext(String context) {
        this.m_context = context;
    }

    public Object createMember(
            String eleName,
            Attributes attrs,
            XMLSerializationContext ctxt,
            Map objState,
            final boolean[] bLoaded) {
        return null;
    }

    public void endElement(String eleName, Map objState) {

    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        if (eleName.equals(XML_HTMLFEEDBACK_CONTEXTHANDLE)) {
            m_contextHandle = sVal;
        } else if (eleName.equals(XML_HTMLFEEDBACK_CONTEXT)) {
            m_context = sVal;
        } else if (eleName.equals(XML_HTMLFEEDBACK_VALUES)) {
            m_values = sVal;
        } else if (eleName.equals(XML_HTMLFEEDBACK_VERSION)) {
            // A Version element overrides the value set in the constructor or by startElement.
            m_version = XMLConverter.getInt(sVal);
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_HTMLFEEDBACK_TYPENAME, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_HTMLFEEDBACK_TYPENAME);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Version is written last, after the three text fields.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        writer.writeTextElement(XML_HTMLFEEDBACK_CONTEXTHANDLE, m_contextHandle, null);
        writer.writeTextElement(XML_HTMLFEEDBACK_CONTEXT, m_context, null);
        writer.writeTextElement(XML_HTMLFEEDBACK_VALUES, m_values, null);
        writer.writeIntElement(XML_HTMLFEEDBACK_VERSION, m_version, null);
    }

    public void startElement(String eleName, Map objState, Attributes attrs) {
        // An empty or null element name sets the version to 0 before any Version element is read.
        if ((eleName == null) || (eleName.length() == 0)) {
            // no element name: the version is unknown
            m_version = 0;
        }
    }

    /**
     * Constants for reading the XML DOM
     */
    private static final String XML_HTMLFEEDBACK_TYPENAME = "PromptingHTMLFeedback";

    private static final String XML_HTMLFEEDBACK_CONTEXTHANDLE = "ContextHandle";

    private static final String XML_HTMLFEEDBACK_CONTEXT = "Context";

    private static final String XML_HTMLFEEDBACK_VALUES = "Values";

    private static final String XML_HTMLFEEDBACK_VERSION = "Version";

    /**
     * version of the feedback format
     */
    private int m_version;
    /**
     * Context handle related to this group of prompts
     */
    private String m_contextHandle;
    /**
     * feedback values
     */
    private String m_values;
    /**
     * context string
     */
    private String m_context;
}
