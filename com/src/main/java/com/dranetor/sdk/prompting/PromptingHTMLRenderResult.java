/*
 * Carries the output of an HTML prompt render: the markup plus the names of the submit, cancel,
 * update and reset methods, and stores them as XML. saveContents writes the five strings as child
 * elements, and readElement sets whichever field matches the child's name. The version is neither
 * written nor read, so after loading it stays 2 unless startElement sets it to 0. getFormat reuses
 * PromptingHTMLRenderOption's version-to-format mapping.
 */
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

public class PromptingHTMLRenderResult
    implements IPromptingHTMLRenderResult, IXMLSerializable
{
    private static final String XML_HTMLRENDERRESULT_TYPENAME = "PromptingHTMLRenderResult";
    private static final String XML_HTMLRENDERRESULT_HTML = "HTML";
    private static final String XML_HTMLRENDERRESULT_SUBMITMETHOD = "SubmitMethod";
    private static final String XML_HTMLRENDERRESULT_CANCELMETHOD = "CancelMethod";
    private static final String XML_HTMLRENDERRESULT_UPDATEMETHOD = "UpdateMethod";
    private static final String XML_HTMLRENDERRESULT_RESETMETHOD = "ResetMethod";

    /**
     * The default of 2 maps to "html_2" through the shared getFormat.
     */
    private int m_version = 2;
    private String m_htmlData;
    private String m_submitMethod;
    private String m_updateMethod;
    private String m_cancelMethod;
    private String m_resetMethod;

    /**
     * Same rule as the render option: a version below 2 gives "html", otherwise "html_2".
     */
    public String getFormat() {
        return PromptingHTMLRenderOption.getFormat(m_version);
    }

    public int getVersion() {
        return m_version;
    }

    public void setVersion(int version) {
        m_version = version;
    }

    public String getHTML() {
        return m_htmlData;
    }

    public void setHTML(String data) {
        m_htmlData = data;
    }

    public String getSubmitMethod() {
        return m_submitMethod;
    }

    public void setSubmitMethod(String method) {
        m_submitMethod = method;
    }

    public String getCancelMethod() {
        return m_cancelMethod;
    }

    public void setCancelMethod(String method) {
        m_cancelMethod = method;
    }

    public String getUpdateMethod() {
        return m_updateMethod;
    }

    public void setUpdateMethod(String method) {
        m_updateMethod = method;
    }

    public String getResetMethod() {
        return m_resetMethod;
    }

    public void setResetMethod(String method) {
        m_resetMethod = method;
    }

    /**
     * Returns null because every member is a plain string handled by readElement.
     */
    public Object createMember(
        String eleName,
        Attributes attrs,
        XMLSerializationContext ctxt,
        Map objState,
        boolean[] bLoaded
    )
    {
       return null;
    }
    public void endElement(String eleName,
                           Map objState)
    {
    }

    /**
     * Uses separate if tests rather than an else chain. The element names are distinct, so at most
     * one field is set per call, and unknown names change nothing.
     */
    public void readElement(String eleName,
                            String sVal,
                            Attributes attrs,
                            Map objState)
    {
        if (eleName.equals(XML_HTMLRENDERRESULT_HTML))
        {
            m_htmlData = sVal;
        }
        if (eleName.equals(XML_HTMLRENDERRESULT_SUBMITMETHOD))
        {
            m_submitMethod = sVal;
        }
        if (eleName.equals(XML_HTMLRENDERRESULT_CANCELMETHOD))
        {
            m_cancelMethod = sVal;
        }
        if (eleName.equals(XML_HTMLRENDERRESULT_UPDATEMETHOD))
        {
            m_updateMethod = sVal;
        }
        if (eleName.equals(XML_HTMLRENDERRESULT_RESETMETHOD))
        {
            m_resetMethod = sVal;
        }
    }

    /**
     * Standalone form: outer element named PromptingHTMLRenderResult, with header attributes built
     * from the class name.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_HTMLRENDERRESULT_TYPENAME, attrs);

        saveContents(writer, ctxt);

        writer.writeEndElement(XML_HTMLRENDERRESULT_TYPENAME);

    }

    /**
     * Nested form: the caller supplies the tag, and the body matches the standalone form.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);

        saveContents(writer, ctxt);

        writer.writeEndElement(sTag);
    }

    /**
     * Writes only the markup and the method names. The version is not included, so it does not
     * survive a save and load.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        writer.writeTextElement(XML_HTMLRENDERRESULT_HTML, m_htmlData, null);
        writer.writeTextElement(XML_HTMLRENDERRESULT_SUBMITMETHOD, m_submitMethod, null);
        writer.writeTextElement(XML_HTMLRENDERRESULT_CANCELMETHOD, m_cancelMethod, null);
        writer.writeTextElement(XML_HTMLRENDERRESULT_UPDATEMETHOD, m_updateMethod, null);
        writer.writeTextElement(XML_HTMLRENDERRESULT_RESETMETHOD, m_resetMethod, null);
    }


    /**
     * A null or empty element name sets the version to 0, which makes getFormat return "html".
     */
    public void startElement(String eleName,
                                Map objState,
                                Attributes attrs)
    {
        if (eleName == null || eleName.length() == 0) {
            m_version = 0;
        }
    }
}
