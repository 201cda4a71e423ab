/*
 * Holds the settings for paginated text export on top of the page-based settings inherited from
 * PageBasedExportFormatOptions, and moves them between instances and XML. Five fields with
 * defaults are read and written through plain accessors. copyTo, clone and the copy constructor
 * copy through the interface setters after the base class has copied its own part. Saving runs
 * through saveContents, which writes the base content first and then one element per field.
 * Loading passes each element to readElement, which lets the base class see it before matching the
 * five tags by name.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class PaginatedTextExportFormatOptions extends PageBasedExportFormatOptions implements IPaginatedTextExportFormatOptions, IXMLSerializable {
    /**
     * These defaults hold for any instance built with the no-argument constructor. When reading
     * XML they also stay in place for any field whose element is absent, because readElement only
     * overwrites fields whose tag it meets.
     */
    private PageAreaExportType m_PageAreaExportType = PageAreaExportType.asInReport;

    private int m_MinimumLinesPerPage = 0;

    private int m_CharactersPerInch = 20;

    private ExportCharsetType m_CharsetType = ExportCharsetType.UTF8;

    private boolean m_InsertFormFeedCharacter = true;

    private static final String XML_TAG_PAGEAREAEXPORTTYPE = "PageAreaExportType";

    private static final String XML_TAG_MINLINESPERPAGE = "MinimumLinesPerPage";

    private static final String XML_TAG_CHARSPERINCH = "CharactersPerInch";

    private static final String XML_TAG_CHARSETTYPE = "CharSetType";

    private static final String XML_TAG_INSERTFORMFEEDCHAR = "InsertFormFeedChar";

    public PaginatedTextExportFormatOptions() {
    }

    public PaginatedTextExportFormatOptions(IPaginatedTextExportFormatOptions src) {
        // Delegates to the source's copyTo, so both base-class and own fields start as the
        // source's values; a null source throws NullPointerException before anything is copied.
        src.copyTo(this, true);
    }

    public PageAreaExportType getPageAreaExportType() {
        return this.m_PageAreaExportType;
    }

    public void setPageAreaExportType(PageAreaExportType pageAreaExportType) {
        this.m_PageAreaExportType = pageAreaExportType;
    }

    public int getMinimumLinesPerPage() {
        return this.m_MinimumLinesPerPage;
    }

    public void setMinimumLinesPerPage(int minLinesPerPage) {
        this.m_MinimumLinesPerPage = minLinesPerPage;
    }

    public int getCharactersPerInch() {
        return this.m_CharactersPerInch;
    }

    public void setCharactersPerInch(int charactersPerInch) {
        this.m_CharactersPerInch = charactersPerInch;
    }

    public ExportCharsetType getExportCharsetType() {
        return this.m_CharsetType;
    }

    public void setExportCharsetType(ExportCharsetType exportCharsetType) {
        this.m_CharsetType = exportCharsetType;
    }

    public boolean isInsertFormFeedCharacter() {
        return this.m_InsertFormFeedCharacter;
    }

    public void setInsertFormFeedCharacter(boolean bInsertFormFeedCharacter) {
        this.m_InsertFormFeedCharacter = bInsertFormFeedCharacter;
    }

    /**
     * Starts from a default instance and lets copyTo overwrite every field. The deepClone flag is
     * passed on only to the base-class copy, while the five own fields are assigned directly
     * either way.
     */
    public Object clone(boolean deepClone) {
        IPaginatedTextExportFormatOptions req = new PaginatedTextExportFormatOptions();
        copyTo(req, deepClone);
        return req;
    }

    public void copyTo(Object destObject, boolean deepCopy) {
        // Both checks run before super.copyTo, so a null or wrongly typed destination throws
        // without any of its fields being changed.
        if (destObject == null) {
            throw new ReportSDKNullPointerException("CRSDK00001433");
        }
        if (!(destObject instanceof IPaginatedTextExportFormatOptions)) {
            throw new ReportSDKClassCastException("CRSDK00002377");
        }
        super.copyTo(destObject, deepCopy);
        IPaginatedTextExportFormatOptions destOptions = (IPaginatedTextExportFormatOptions)destObject;
        destOptions.setPageAreaExportType(this.m_PageAreaExportType);
        destOptions.setMinimumLinesPerPage(this.m_MinimumLinesPerPage);
        destOptions.setCharactersPerInch(this.m_CharactersPerInch);
        destOptions.setExportCharsetType(this.m_CharsetType);
        destOptions.setInsertFormFeedCharacter(this.m_InsertFormFeedCharacter);
    }

    public boolean hasContent(Object obj) {
        if (obj == null)
            return false;
        // The type check is against this concrete class rather than the interface. Another
        // implementation of IPaginatedTextExportFormatOptions with equal values therefore yields
        // false, even though copyTo accepts such an object.
        if (!(obj instanceof PaginatedTextExportFormatOptions))
            return false;
        if (!super.hasContent(obj))
            return false;
        // Returns true only when the base comparison passes and all five fields match. For
        // example, two instances built with the no-argument constructor (asInReport, 0, 20, UTF8,
        // true) agree on every field here.
        IPaginatedTextExportFormatOptions srcOptions = (IPaginatedTextExportFormatOptions)obj;
        if (this.m_PageAreaExportType != srcOptions.getPageAreaExportType())
            return false;
        if (this.m_MinimumLinesPerPage != srcOptions.getMinimumLinesPerPage())
            return false;
        if (this.m_CharactersPerInch != srcOptions.getCharactersPerInch())
            return false;
        if (this.m_CharsetType != srcOptions.getExportCharsetType())
            return false;
        if (this.m_InsertFormFeedCharacter != srcOptions.isInsertFormFeedCharacter())
            return false;
        return true;
    }

    /**
     * Returns null because no field is a nested object; each value arrives as element text through
     * readElement, and startElement and endElement keep no state.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
        return null;
    }

    public void endElement(String eleName, Map objState) {
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        // The base class sees every element first, so inherited tags are handled there and a tag
        // matching none of the five names below changes nothing here. Matching is by name, so the
        // order of elements in the input does not matter.
        super.readElement(eleName, sVal, attrs, objState);
        if (eleName.equals("PageAreaExportType")) {
            this.m_PageAreaExportType = PageAreaExportType.from_string(sVal);
        } else if (eleName.equals("MinimumLinesPerPage")) {
            this.m_MinimumLinesPerPage = XMLConverter.getInt(sVal);
        } else if (eleName.equals("CharactersPerInch")) {
            this.m_CharactersPerInch = XMLConverter.getInt(sVal);
        } else if (eleName.equals("CharSetType")) {
            this.m_CharsetType = ExportCharsetType.from_string(sVal);
        } else if (eleName.equals("InsertFormFeedChar")) {
            this.m_InsertFormFeedCharacter = XMLConverter.getBooleanValue(sVal);
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        // The root element is named after the runtime class, so a subclass saved this way gets its
        // own element name; the header attributes come from that same name.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        // Writes the same content as the other save, but inside a tag chosen by the caller.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        super.saveContents(writer, ctxt);
        // A null page area type or charset, which the setters accept, makes toString throw
        // NullPointerException here, after the base content has already been written.
        writer.writeTextElement("PageAreaExportType", this.m_PageAreaExportType.toString(), null);
        writer.writeIntElement("MinimumLinesPerPage", this.m_MinimumLinesPerPage, null);
        writer.writeIntElement("CharactersPerInch", this.m_CharactersPerInch, null);
        writer.writeTextElement("CharSetType", this.m_CharsetType.toString(), null);
        writer.writeBooleanElement("InsertFormFeedChar", this.m_InsertFormFeedCharacter, null);
    }

    public void startElement(String eleName, Map objState, Attributes attrs) {
    }
}
