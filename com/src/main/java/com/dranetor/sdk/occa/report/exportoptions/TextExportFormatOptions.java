package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * <p>This object defines the lines per page and characters per inch that
 * will be used within the text file.
 * The interface  <code>ITextExportFormatOptions</code> is used 
 * to configure and set the properties on this object.</p>
 */
public class TextExportFormatOptions implements ITextExportFormatOptions, IXMLSerializable {

    /**
     * Defaults used until a setter, copyTo or readElement replaces them: 60 lines per page and 12
     * characters per inch. Neither setter checks the range, so zero or negative values are stored
     * and serialized as given.
     */
    private int m_LinesPerPage = 60;
    private int m_CharactersPerInch = 12;

    /**
     * These tag names must match between saveContents and readElement; renaming one side makes
     * stored values load silently as the defaults.
     */
    private static final String XML_TAG_LINES = "LinesPerPage";
    private static final String XML_TAG_CHARS = "CharactersPerInch";
    
    public TextExportFormatOptions() {
        super();
    }

    /**
     * The source writes both values into this object, so the copy ends up equal to src. A null src
     * throws NullPointerException before any field changes.
     */
    public TextExportFormatOptions(ITextExportFormatOptions src) {
        super();
        src.copyTo(this, true);
    }

    /**
     * Set the number of lines per page.
     * @param LinesPerPage The number of lines on the page
     */
    public void setLinesPerPage(int LinesPerPage) {

        m_LinesPerPage = LinesPerPage;
    }

    /**
     * Returns the number of lines per page.
     * @return The number of lines on the page
     */
    public int getLinesPerPage() {
        return m_LinesPerPage;
    }

    /**
     * Retrieve the characters per inch.
     * @return The number of characters per inch to use
     */
    public int getCharactersPerInch() {
        return m_CharactersPerInch;
    }

    /**
     * Set the number of characters per inch.
     * @param CharactersPerInch The number of characters per inch to use
     */
    public void setCharactersPerInch(int CharactersPerInch) {
        m_CharactersPerInch = CharactersPerInch;
    }

    /**
     * @see ITextExportFormatOptions#clone(boolean)
     */
    public Object clone(boolean deepClone) {
        // The new object starts with the defaults, and copyTo then overwrites both fields, so the
        // clone matches this object whether deepClone is true or false.
        ITextExportFormatOptions req = new TextExportFormatOptions();
        this.copyTo(req, deepClone);
        return req;
    }

    /**
     * @see ITextExportFormatOptions#copyTo(Object, boolean)
     */
    public void copyTo(Object destObject, boolean deepCopy) {
        // A null target is rejected before the type check, so the caller sees a null-pointer error
        // rather than a class-cast error.
        if (destObject == null) {
            throw new ReportSDKNullPointerException("CRSDK00001436");
        }
        if (!(destObject instanceof ITextExportFormatOptions)) {
            throw new ReportSDKClassCastException("CRSDK00002383");
        }
        ITextExportFormatOptions destOptions = (ITextExportFormatOptions)destObject;
        destOptions.setLinesPerPage(m_LinesPerPage);
        destOptions.setCharactersPerInch(m_CharactersPerInch);
    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#checkValidity(Locale)
     */
    public void checkValidity(Locale locale) {

    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#createMember(String, Attributes, XMLSerializationContext, Map, boolean[])
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
        return null;
    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#endElement(String, Map)
     */
    public void endElement(String eleName, Map objState) {

    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#hasContent(Object)
     */
    public boolean hasContent(Object obj) {

        // This compares values rather than testing for content. It is true only when both counts
        // are equal, so an object with its defaults matches a fresh TextExportFormatOptions.
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ITextExportFormatOptions)) {
            return false;
        }
        ITextExportFormatOptions options = (ITextExportFormatOptions)obj;
        if (m_LinesPerPage != options.getLinesPerPage()) {
            return false;
        }
        if (m_CharactersPerInch != options.getCharactersPerInch()) {
            return false;
        }
        return true;
    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#readElement(String, String, Attributes, Map)
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        // Unknown element names are ignored, so extra tags in the stream leave the fields
        // unchanged. A missing tag keeps the current value.
        if (eleName.equals(XML_TAG_LINES)) {
            m_LinesPerPage = XMLConverter.getInt(sVal);

        } else if (eleName.equals(XML_TAG_CHARS)) {
            m_CharactersPerInch = XMLConverter.getInt(sVal);
        }
    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter, XMLSerializationContext)
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {

        // The root element is named from the runtime class name. A subclass therefore saves under
        // its own type name.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#save(XMLWriter, String, XMLSerializationContext)
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        // The overload with a tag writes the caller's element name, and the writer is given this
        // object and the context.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Writes the content of the object
     * @param writer The writer to use
     * @param ctxt The context used during the serialization
     * @throws IOException
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {

        // Lines are written before characters. readElement matches by name, so the order does not
        // matter when reading.
        writer.writeIntElement(XML_TAG_LINES, m_LinesPerPage, null);
        writer.writeIntElement(XML_TAG_CHARS, m_CharactersPerInch, null);
    }

    /**
     * @see com.dranetor.xml.serialization.IXMLSerializable#startElement(String, Map, Attributes)
     */
    public void startElement(String eleName, Map objState, Attributes attrs) {

    }
}
