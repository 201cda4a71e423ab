package com.dranetor.sdk.prompting;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * One pick list row; each cell is a string and null marks an empty cell.
 */
public class PromptPickListRow implements IPromptPickListRow, IXMLSerializable {
    public PromptPickListRow() {
        super();
        m_rowData = new ArrayList();
    }

    /**
     * Return the number of columns in the row
     *
     * @return column count
     */
    public int getColumnCount() {
        return m_rowData.size();
    }

    /**
     * Set the number of columns. This will reset all values to NULL.
     *
     * @param count new number of columns in the array. All existing values are discarded.
     */
    public void setColumnCount(int count) {
        // Existing values are discarded; with count 3 the row becomes three null cells.
        m_rowData = null;

        m_rowData = new ArrayList(count);

        for (int i = 0; i < count; i++)
            m_rowData.add(null);
    }

    /**
     * Add a new column value to the row
     *
     * @param value value to add to the new column
     */
    public void addColumn(String value) {
        this.m_rowData.add(value);
    }

    /**
     * Insert a new column value at the specified location
     *
     * @param index where to insert the column
     * @param value value to insert in the new column
     */
    public void insertColumn(int index, String value) {
        this.m_rowData.add(index, value);
    }

    /**
     * Delete the indicated column
     *
     * @param index column index to delete
     */
    public void removeColumn(int index) {
        this.m_rowData.remove(index);
    }

    /**
     * Returns string value at indicated column
     *
     * @param index column to return value from
     * @return string value at indicated column
     */
    public String getValue(int index) {
        return (String) m_rowData.get(index);
    }

    /**
     * Sets indicated column with new value
     *
     * @param index location of the indicated column
     * @param value value to assign to the indicated column
     */
    public void setValue(int index, String value) {
        m_rowData.set(index, value);
    }

    /**
     * Sets the IValue, which must be an IDiscreteValue, to another IValue object
     *
     * @param index column where you want to set
     * @param value value to set for indicated column
     */
    public void SetValue(int index, IValue value) {
        // A null value or one flagged as null both store a null cell.
        if ((value == null) || value.getIsNull())
            setValue(index, null);
        else if (value instanceof IDiscreteValue) {
            setValue(index, ((IDiscreteValue) value).getValue());
        } else {
            // Can only support IDiscreteValue for picklists
            throw new ReportSDKIllegalArgumentException("CRSDK00001552");
        }
    }

    /**
     * Returns the string value for indicated column
     *
     * @param index column to return value from
     * @return IValue object containing string value
     */
    public IValue GetValue(int index) {
        // Each call wraps the stored string in a new DiscreteValue, even when the cell is null.
        return new DiscreteValue(getValue(index));
    }

    /**
     * Performs a deep copy of the row contents into an IValues object
     *
     * @return IValues with the same values as the row
     */
    public IValues toValues() {
        // The result holds one value per cell in order, so a row of 0 cells gives an empty Values.
        Values pValues = new Values();
        int c = getColumnCount();
        for (int i = 0; i < c; i++) {
            IValue spValue = this.GetValue(i);
            pValues.add(spValue);
        }

        return pValues;
    }

    /**
     * Replaces this row's values with a deep copy of the values in the supplied IValues object column count will be
     * increased or decreased appropriately if the values column count doesn't match the row column count
     *
     * @param values IValues object
     */
    public void fromValues(IValues values) {
        // clear out any existing data
        this.setColumnCount(0);

        // With null values the row is left with zero cells; otherwise it is sized to match before
        // filling.
        if (values != null) {
            int c = values.size();
            this.setColumnCount(c);
            for (int i = 0; i < c; i++) {
                IValue spValue = values.get(i);
                // A value that is not an IDiscreteValue throws part way, leaving the cells before
                // it set and the rest null.
                SetValue(i, spValue);
            }
        }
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
        if (eleName.equals(XML_PICKLISTROW_DOM_VALUE)) {
            // Values are appended in document order, so cell positions come from the order of
            // Value elements.
            m_rowData.add(sVal);
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PromptPickListRow", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PromptPickListRow");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartElement(XML_PICKLISTROW_DOM_VALUES, null);
        int nItems = m_rowData.size();

        for (int itemN = 0; itemN < nItems; itemN++) {
            String value = getValue(itemN);
            // The extra true argument is passed for every cell, null cells included, so each one
            // still writes a Value element and keeps cell positions when loaded.
            writer.writeTextElement(XML_PICKLISTROW_DOM_VALUE, value, null, true);
        }

        writer.writeEndElement(XML_PICKLISTROW_DOM_VALUES);
    }

    public void startElement(String eleName, Map objState, Attributes attrs) {
        // Resetting on Values keeps a reload from appending to cells already in the row.
        if (eleName.equals(XML_PICKLISTROW_DOM_VALUES)) {
            m_rowData = new ArrayList();
        }
    }

    /**
     * Constants for dom handling
     */
    static final String XML_PICKLISTROW_DOM_VALUES = "Values";

    static final String XML_PICKLISTROW_DOM_VALUE = "Value";

    /**
     * Array of strings that hold the values.
     */
    private ArrayList m_rowData;
}
