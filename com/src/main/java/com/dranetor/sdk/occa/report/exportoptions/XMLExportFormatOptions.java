/*
 * Holds one integer export selection for XML export and moves it between objects and XML. The
 * value starts at 0 unless the int constructor sets it. Both save methods open an element and
 * delegate to saveContents, which writes the value as an ExportSelection child that readElement
 * later parses back. clone builds a default instance and fills it through copyTo, and hasContent
 * compares only this one value.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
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
 * <p>XMLExportFormatOptions.</p>
 */
public class XMLExportFormatOptions implements IXMLExportFormatOptions, IXMLSerializable {

    /**
     * Starts at 0 when the no-argument constructor is used; no range is checked here, so any int
     * that is set or read back from XML is stored as is.
     */
    private int m_XMLExportSelection = 0;
    
    
    // For xml persistence
    private static final String XML_TAG_XMLEXPORTFORMATOPTIONS = "XMLExportFormatOptions";
    /**
     * Shared by saveContents and readElement. If it is renamed on only one side, a saved value is
     * ignored on load and the field keeps what it held before.
     */
    private static final String XML_TAG_XMLEXPORTFORMATOPTIONS_XMLEXPORTSELECTION = "ExportSelection";

    public XMLExportFormatOptions(){
        super();
    }

    /**
     *  
     * @param xmlExportSelection   int
     */
    public XMLExportFormatOptions(int xmlExportSelection){
        super();
        this.m_XMLExportSelection = xmlExportSelection;
    }
    
   
    public int getXMLExportSelection() {
        return this.m_XMLExportSelection;
    }
    
    
    public void setXMLExportSelection(int xmlExportSelection) {
         this.m_XMLExportSelection = xmlExportSelection;
    }

    /**
     * @see IXMLSerializable#checkValidity(Locale)
     */
    public void checkValidity(Locale locale) throws ReportSDKException {

    }

    /**
     * @see IXMLSerializable#createMember(String, Attributes, XMLSerializationContext, Map, boolean[])
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
        return null;
    }

    /**
     * @see IXMLSerializable#endElement(String, Map)
     */
    public void endElement(String eleName, Map objState) {

    }

    /**
     * @see IXMLSerializable#readElement(String, String, Attributes, Map)
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {

        if (eleName.equals(XML_TAG_XMLEXPORTFORMATOPTIONS_XMLEXPORTSELECTION)) {
            // Other element names leave the field untouched.
            this.m_XMLExportSelection = XMLConverter.getInt(sVal);
        }
        
    }

    /**
     * @see IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, XMLSerializationContext)
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // The element is written under the fixed XMLExportFormatOptions tag, while the header
        // attributes come from the name derived from the runtime class, so a subclass changes only
        // the attributes.
        writer.writeStartElement(XML_TAG_XMLEXPORTFORMATOPTIONS, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG_XMLEXPORTFORMATOPTIONS);
    }

    /**
     * @see IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, String, XMLSerializationContext)
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        // Used when a parent writes this object under its own tag; saveContents supplies the same
        // body as the other save method.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        writer.writeIntElement(XML_TAG_XMLEXPORTFORMATOPTIONS_XMLEXPORTSELECTION, this.m_XMLExportSelection, null);
    }

    /**
     * @see IXMLSerializable#startElement(String, Map, Attributes)
     */
    public void startElement(String eleName, Map objState, Attributes attrs) {
    }

    // //////////////
    // Cloneable   //
    // ///////////

    /**
     * @see IXMLExportFormatOptions#clone(boolean)
     */
    public Object clone(boolean deepClone) {
        // A fresh default instance is filled through copyTo, so clone and copyTo stay in step;
        // deepClone makes no difference because the only state is an int.
        Object newXMLExportFormatOptions = new XMLExportFormatOptions();
        this.copyTo(newXMLExportFormatOptions, deepClone);
        return newXMLExportFormatOptions;
    }

    /**
     * @see IXMLExportFormatOptions#copyTo(Object, boolean)
     */
    public void copyTo(Object destObject, boolean deepCopy) {
        // Null and unrelated types are rejected before anything is set, so a failed copy leaves
        // the destination unchanged.
        if (destObject == null) {
            throw new ReportSDKNullPointerException("CRSDK00001438");
        }
        if (!(destObject instanceof IXMLExportFormatOptions)) {
            throw new ReportSDKClassCastException("CRSDK00002385");
        }

        ((IXMLExportFormatOptions)destObject).setXMLExportSelection(this.m_XMLExportSelection);
    }

    /**
     * Compares the single field. A null argument or one that does not implement
     * IXMLExportFormatOptions gives false; selections 1 and 1 give true, and 1 and 2 give false.
     */
    public boolean hasContent(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof IXMLExportFormatOptions)) {
            return false;
        }

        IXMLExportFormatOptions options = (IXMLExportFormatOptions)obj;

        // Compare Export Selection
        if (options.getXMLExportSelection() != m_XMLExportSelection) {
            return false;
        }

        return true;
    }
}
