/*
 * Holds a single export setting, whether unselected records are discarded, and moves it between
 * instances and XML. copyTo, clone and the copy constructor all go through the interface setter.
 * saveContents writes the flag as one boolean element, and readElement restores it when it meets
 * that element's tag. There is no base class here, so nothing else is copied, compared or saved.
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
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class RPTExportFormatOptions implements IRPTExportFormatOptions, IXMLSerializable {
    /**
     * Defaults to false, and it keeps that value when the XML being read lacks the Discard
     * element.
     */
    private boolean m_discardUnselectedRecords = false;

    private static final String XML_DISCARD_UNSELECTED = "Discard";

    public RPTExportFormatOptions() {
    }

    public RPTExportFormatOptions(IRPTExportFormatOptions src) {
        src.copyTo(this, true);
    }

    public void setDiscardUnselectedRecords(boolean discard) {
        this.m_discardUnselectedRecords = discard;
    }

    public boolean getDiscardUnselectedRecords() {
        return this.m_discardUnselectedRecords;
    }

    public Object clone(boolean deepClone) {
        IRPTExportFormatOptions req = new RPTExportFormatOptions();
        copyTo(req, deepClone);
        return req;
    }

    public void copyTo(Object destObject, boolean deepCopy) {
        // A null destination, or one that does not implement IRPTExportFormatOptions, throws
        // before the setter runs. deepCopy is ignored because a single boolean is the only state.
        if (destObject == null) {
            throw new ReportSDKNullPointerException("CRSDK00001435");
        }
        if (!(destObject instanceof IRPTExportFormatOptions)) {
            throw new ReportSDKClassCastException("CRSDK00002382");
        }
        IRPTExportFormatOptions destOptions = (IRPTExportFormatOptions)destObject;
        destOptions.setDiscardUnselectedRecords(this.m_discardUnselectedRecords);
    }

    /**
     * Performs no checks, so every flag value and any locale pass.
     */
    public void checkValidity(Locale locale) {
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
        return null;
    }

    public void endElement(String eleName, Map objState) {
    }

    public boolean hasContent(Object obj) {
        if (obj == null)
            return false;
        // Accepts any implementation of the interface and returns true exactly when both discard
        // flags are equal; for example, false against false gives true.
        if (!(obj instanceof IRPTExportFormatOptions))
            return false;
        IRPTExportFormatOptions options = (IRPTExportFormatOptions)obj;
        if (this.m_discardUnselectedRecords != options.getDiscardUnselectedRecords())
            return false;
        return true;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        // Only the element that saveContents writes is recognized; any other tag leaves the flag
        // unchanged.
        if (eleName.equals("Discard"))
            this.m_discardUnselectedRecords = XMLConverter.getBoolean(sVal);
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        // Writes the same body as the other save, wrapped in the caller's tag rather than the
        // class-derived element name.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        writer.writeBooleanElement("Discard", this.m_discardUnselectedRecords, null);
    }

    public void startElement(String eleName, Map objState, Attributes attrs) {
    }
}
