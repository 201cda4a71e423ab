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

/** PromptPickListColumn */
public class PromptPickListColumn implements IPromptPickListColumn, IXMLSerializable {
    /**
     * New columns default to a string value type and visible.
     */
    public PromptPickListColumn() {
        super();
        m_valueType = ParameterValueType.string;
        m_visible = true;
    }



    /**
     * A column has no child objects, so nothing is created.
     */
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

    /**
     * Unknown element names are ignored; a missing Visible element leaves the default of true.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        if (eleName.equals(XML_PICKLISTCOL_NAME)) {
            m_name = sVal;
        } else if (eleName.equals(XML_PICKLISTCOL_FIELDID)) {
            m_fieldID = sVal;
        } else if (eleName.equals(XML_PICKLISTCOL_VALUETYPE)) {
            m_valueType = ParameterValueType.from_string(sVal);
        } else if (eleName.equals(XML_PICKLISTCOL_VISIBLE)) {
            m_visible = XMLConverter.getBoolean(sVal);
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PromptPickListColumn", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PromptPickListColumn");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Names here must match those in readElement, or saved columns will not load back.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        writer.writeTextElement(XML_PICKLISTCOL_NAME, m_name, null);
        writer.writeTextElement(XML_PICKLISTCOL_FIELDID, m_fieldID, null);
        writer.writeEnumElement(XML_PICKLISTCOL_VALUETYPE, m_valueType, null);
        writer.writeBooleanElement(XML_PICKLISTCOL_VISIBLE, m_visible, null);
    }

    public void startElement(String eleName, Map objState, Attributes attrs) {
    }

    /**
     * Get the value of the column Name
     *
     * @return the value of column Name
     */
    public String getName() {
        return this.m_name;
    }

    /**
     * Set the value of the column Name
     *
     * @param name Name to set for the specified column
     */
    public void setName(String name) {
        this.m_name = name;
    }

    /**
     * Get the field ID of the specified column
     *
     * @return field ID
     */
    public String getFieldID() {
        return this.m_fieldID;
    }

    /**
     * Set the field ID for the specified column
     *
     * @param fieldID value for the section to set
     */
    public void setFieldID(String fieldID) {
        this.m_fieldID = fieldID;
    }

    /**
     * Get the ValueType of specified column
     *
     * @return ValueType of the column
     */
    public ParameterValueType getValueType() {
        return this.m_valueType;
    }

    /**
     * Sets the ValueType of the specified column
     *
     * @param valueType Value for valuetype of the column
     */
    public void setValueType(ParameterValueType valueType) {
        this.m_valueType = valueType;
    }

    /**
     * Returns whether the column is visible or not
     *
     * @return whether the column is visible or not
     */
    public boolean getVisible() {
        return this.m_visible;
    }

    /**
     * Sets the visibility of column
     *
     * @param visible Boolean value, true if you want to make the column visible, false otherwise
     */
    public void setVisible(boolean visible) {
        this.m_visible = visible;
    }

    private ParameterValueType m_valueType = ParameterValueType.string;

    /**
     * Name of column
     */
    private String m_name;
    /**
     * Id of column
     */
    private String m_fieldID;
    /**
     * Holds whether column is visible or not
     */
    private boolean m_visible = true; // defaults to TRUE.

    private static final String XML_PICKLISTCOL_NAME = "Name";
    private static final String XML_PICKLISTCOL_FIELDID = "FieldID";
    private static final String XML_PICKLISTCOL_VALUETYPE = "ValueType";
    private static final String XML_PICKLISTCOL_VISIBLE = "Visible";
}
