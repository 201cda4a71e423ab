package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * <p>XMLExportFormat holds a single XMLExportFormat for use with the <code>XMLExportFormats</code>
 * object.</p>
 * @see XMLExportFormats
 */
public class XMLExportFormat implements IXMLExportFormat {

    /**
     * Every text field starts as an empty string rather than null. The constructors and setters
     * accept null and store it as given.
     */
    private String m_Name = "";
    private String m_Description = "";
    private String m_FileExtension = "";
    private boolean m_ExportBlobField = false;
    private String m_Guid = "";
    private String m_XsltContent = "";


    /**
     * This tag is used both for the root element in save and by XMLExportFormats.createMember to
     * spot child entries. Changing it alters both the saved and the recognised form.
     */
    static final String XML_TAG = "PriteRio.XMLExportFormat";
    // XML tags used for the persistence
    private static final String XML_TAG_XSLT_NAME = "Name";
    private static final String XML_TAG_XSLT_GUID = "Guid";
    private static final String XML_TAG_XSLT_DESCRIPTION = "Description";
    private static final String XML_TAG_XSLT_FILEEXTENSION = "FileExtension";
    private static final String XML_TAG_XSLT_EXPORTBLOBFIELD = "ExportBlobField";
    private static final String XML_TAG_XSLT_XSLTCONTENT = "XsltContent";


    public XMLExportFormat() {
    }

    /**
     * @param name                 String
     * @param description          String
     * @param fileExtension        String
     * @param exportBlobField      boolean
     * @deprecated                 For backward compatibility only
     */
    @Deprecated
    public XMLExportFormat(String name, String description, String fileExtension, boolean exportBlobField) {
        // This older constructor leaves the guid and the XSLT content empty. A format built this
        // way never matches the built-in guid, so XMLExportFormats.remove can always delete it.
        m_Name = name;
        m_Description = description;
        m_FileExtension = fileExtension;
        m_ExportBlobField = exportBlobField;
    }

    /**
     * @param name                 String
     * @param description          String
     * @param fileExtension        String
     * @param exportBlobField      boolean
     * @param guid                 String
     * @param xsltContent          String
     */
    public XMLExportFormat(String name, String description, String fileExtension, boolean exportBlobField, String guid, String xsltContent) {
        m_Name = name;
        m_Description = description;
        m_FileExtension = fileExtension;
        m_ExportBlobField = exportBlobField;
        m_Guid = guid;
        m_XsltContent = xsltContent;
    }


    /**
     * Get the name of the XMLExportFormat
     * @return   String
     */
    public String getName() {
        return m_Name;
    }

    /**
     * Get the description of the XMLExportFormat
     * @return String
     */
    public String getDescription() {
        return m_Description;
    }

    /**
     * Get the file extension of the XMLExportFormat
     * @return  String
     */
    public String getFileExtension() {
        return m_FileExtension;
    }


    /**
     * Gets the export blob field.
     * @return The export blob field
     */
    public boolean getExportBlobField() {
        return m_ExportBlobField;
    }

    /**
     * Get the guid of the XMLExportFormat
     * @return String
     */
    public String getGuid() {
        return m_Guid;
    }

    /**
     * Get the Xslt content
     * @return String
     */
    public String getXsltContent() {
        return m_XsltContent;
    }

    /**
     * Set the name of the XMLExportFormat
     * @param _name String
     */
    public void setName(String _name) {
        this.m_Name = _name;
    }

    /**
     * Set the description of the XMLExportFormat
     * @param _description String
     */
    public void setDescription(String _description) {
        this.m_Description = _description;
    }

    /**
     * Set the file extension of the XMLExportFormat
     * @param _fileExtension    String
     */
    public void setFileExtension(String _fileExtension) {
        this.m_FileExtension = _fileExtension;
    }

    /**
     * Set the export blob field
     * @param _exportBlobField boolean
     */
    public void setExportBlobField(boolean _exportBlobField) {
        this.m_ExportBlobField = _exportBlobField;
    }

    /**
     * Set the guid of the XMLExportFormat
     * @param _guid String
     */
    public void setGuid(String _guid) {
        this.m_Guid = _guid;
    }

    /**
     * Set the Xslt content
     * @param _xsltContent String
     */
    public void setXsltContent(String _xsltContent) {
        this.m_XsltContent = _xsltContent;
    }


    ////////////////////////
    // self serialization //
    ////////////////////////

    /**
     * @see IXMLSerializable#createMember(String, Attributes, XMLSerializationContext, Map, boolean[])
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object,Object> objState, boolean[] bLoaded) {
        return null;
    }

    /**
     * @see IXMLSerializable#endElement(String, Map)
     */
    public void endElement(String eleName, Map<Object,Object> objState) {
    }


    /**
     * @see IXMLSerializable#readElement(String, String, Attributes, Map)
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object,Object> objState) {
        // Elements are matched by exact name. Any unknown element is skipped and leaves the fields
        // unchanged.
        if (eleName.equals(XML_TAG_XSLT_NAME)) {
            this.m_Name = sVal;
        } else if (eleName.equals(XML_TAG_XSLT_DESCRIPTION)) {
            this.m_Description = sVal;
        } else if (eleName.equals(XML_TAG_XSLT_FILEEXTENSION)) {
            this.m_FileExtension = sVal;
        } else if (eleName.equals(XML_TAG_XSLT_EXPORTBLOBFIELD)) {
            // The blob flag is the only field that gets parsed. All the other fields take the
            // element text exactly as read.
            this.m_ExportBlobField = XMLConverter.getBooleanValue(sVal);
        } else if (eleName.equals(XML_TAG_XSLT_GUID)) {
            this.m_Guid = sVal;
        } else if (eleName.equals(XML_TAG_XSLT_XSLTCONTENT)) {
            this.m_XsltContent = sVal;
        }
    }

    /**
     * @see IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, XMLSerializationContext)
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        // The type name is used only for the header attributes. The element itself is always
        // written under XML_TAG, so subclasses share that element name.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }


    /**
     * @see IXMLSerializable#save(com.dranetor.xml.serialization.XMLWriter, String, XMLSerializationContext)
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Every field is always written, even when empty, so a read after a save restores all six
     * values.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        writer.writeTextElement(XML_TAG_XSLT_NAME, this.m_Name, null);
        writer.writeTextElement(XML_TAG_XSLT_DESCRIPTION, this.m_Description, null);
        writer.writeTextElement(XML_TAG_XSLT_FILEEXTENSION, this.m_FileExtension, null);
        writer.writeBooleanElement(XML_TAG_XSLT_EXPORTBLOBFIELD, this.m_ExportBlobField, null);
        writer.writeTextElement(XML_TAG_XSLT_GUID, this.m_Guid, null);
        writer.writeTextElement(XML_TAG_XSLT_XSLTCONTENT, this.m_XsltContent, null);
    }

    /**
     * @see IXMLSerializable#startElement(String, Map, Attributes)
     */
    public void startElement(String eleName, Map<Object,Object> objState, Attributes attrs) {
    }


    // ///////////////
    // Cloneable    //
    // ////////////

    /**
     * @see IXMLExportFormat#clone(boolean)
     */
    public Object clone(boolean deepClone) {
        // Each field is a String or a boolean, so copying the references is enough and deepClone
        // makes no difference here.
        IXMLExportFormat newXMLExportFormat = new XMLExportFormat();
        this.copyTo(newXMLExportFormat, deepClone);
        return newXMLExportFormat;
    }


    /**
     * @see IXMLExportFormat#copyTo(Object, boolean)
     */
    public void copyTo(Object destObject, boolean deepCopy) {
        // A null target is rejected before the type check. A target of the wrong type throws
        // before any field is written, so it stays unchanged.
        if (destObject == null) {
            throw new ReportSDKNullPointerException("CRSDK00001437");
        }
        if (!(destObject instanceof IXMLExportFormat)) {
            throw new ReportSDKClassCastException("CRSDK00002384");        
        }
        IXMLExportFormat format = (IXMLExportFormat)destObject;
        format.setName(this.m_Name);
        format.setDescription(this.m_Description);
        format.setFileExtension(this.m_FileExtension);
        format.setExportBlobField(this.m_ExportBlobField);
        format.setGuid(this.m_Guid);
        format.setXsltContent(this.m_XsltContent);
    }

    /**
     * This is field-by-field equality using CloneUtil.equalStrings for the strings. It returns
     * false at the first field that differs.
     */
    public boolean hasContent(Object obj) {

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof IXMLExportFormat)) {
            return false;
        }
        IXMLExportFormat format = (IXMLExportFormat)obj;

        // Compare String Name
        if (!CloneUtil.equalStrings(m_Name, format.getName())) {
            return false;
        }

        // Compare Description
        if (!CloneUtil.equalStrings(m_Description, format.getDescription())) {
            return false;
        }

        // Compare FileExtension
        if (!CloneUtil.equalStrings(m_FileExtension, format.getFileExtension())) {
            return false;
        }

        // Compare ExportBlobField
        if (m_ExportBlobField != format.getExportBlobField()) {
            return false;
        }

        // Compare Guid
        if (!CloneUtil.equalStrings(m_Guid, format.getGuid())) {
            return false;
        }

        // Compare XsltContent
        if (!CloneUtil.equalStrings(m_XsltContent, format.getXsltContent())) {
            return false;
        }

        return true;
    }
}
