package com.dranetor.sdk.prompting;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.ClassFactory;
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
 * A pick list of columns and rows that reads and writes itself as XML; a row stores its cells as
 * strings, one per column position.
 */
public class PromptPickList implements IPromptPickList, IXMLSerializable {

    private static final String XML_PICKLIST_SORTINGINDEX = "SortingIndex";

    private static final String XML_PICKLIST_SORTINGTYPE = "SortingType";
    private static final String XML_PICKLIST_DOM_COLUMNS = "Columns";

    private static final String XML_PICKLIST_DOM_COLUMN = "Column";

    private static final String XML_PICKLIST_DOM_ROWS = "Rows";

    private static final String XML_PICKLIST_DOM_ROW = "Row";

    public PromptPickList() {
        super();
        m_nSortingIndex = 0;
        m_sortingType = ParameterSortingType.noSort;
        m_columns = new ArrayList();
        m_rows = new ArrayList();
    }

    /**
     * Get the count of columns
     *
     * @return Count of columns
     */
    public int getColumnCount() {
        return m_columns.size();
    }

    /**
     * Find and return the specified column
     *
     * @param index index of the column to get from the collection
     * @return The column at this index
     */
    public IPromptPickListColumn getColumn(int index) {
        return (IPromptPickListColumn) m_columns.get(index);
    }

    /**
     * Replace the specified column
     *
     * @param index index of the column to replace
     * @param column the column replacing the column at index
     */
    public void setColumn(int index, IPromptPickListColumn column) {
        m_columns.set(index, column);
    }

    /**
     * Add a new column to the end of the collection
     *
     * @param column the column to add
     */
    public void addColumn(IPromptPickListColumn column) {
        m_columns.add(column);
    }

    /**
     * Delete the specificed column
     *
     * @param index index of the column to delete
     */
    public void removeColumn(int index) {
        m_columns.remove(index);
    }

    /**
     * Insert a column into the collection
     *
     * @param index where to insert column
     * @param column column to insert
     */
    public void insertColumn(int index, IPromptPickListColumn column) {
        m_columns.add(index, column);
    }

    /** Remove all columns */
    public void removeAllColumns() {
        m_columns.clear();
    }

    /**
     * Get sorting type
     *
     * @return Sorting type
     */
    public ParameterSortingType getSortingType() {
        return m_sortingType;
    }

    /**
     * Set Sorting type
     *
     * @param sortingType new value
     */
    public void setSortingType(ParameterSortingType sortingType) {
        m_sortingType = sortingType;
    }

    /**
     * Get Sorting column index
     *
     * @return Sorting column index
     */
    public int getSortingIndex() {
        return m_nSortingIndex;
    }

    /**
     * Set Sorting index
     *
     * @param sortingIndex new value
     */
    public void setSortingIndex(int sortingIndex) {
        m_nSortingIndex = sortingIndex;
    }

    /**
     * Get count of rows
     *
     * @return Row count
     */
    public int getRowCount() {
        return m_rows.size();
    }

    /**
     * Get a row from the collection
     *
     * @param index index of row to get
     * @return the IValues for the selected row
     */
    public IValues getRow(int index) {
        // A null row stored in the list gives null here rather than an empty IValues.
        IPromptPickListRow row = (IPromptPickListRow) m_rows.get(index);
        return row == null ? null : row.toValues();
    }

    /**
     * Replace a row in the list with the values supplied
     *
     * @param index index of the row to replace
     * @param values values to set in row referenced by index
     */
    public void setRow(int index, IValues values) {
        // The row is rebuilt from the values, so later changes to the caller's IValues do not
        // reach the stored row.
        m_rows.set(index, valuesToRow(values));
    }

    /**
     * Add a new row at the end of the collection
     *
     * @param values values for the new row
     */
    public void addRow(IValues values) {
        m_rows.add(valuesToRow(values));
    }

    /**
     * Remove a row from the collection
     *
     * @param index index of the row to remove
     */
    public void removeRow(int index) {
        m_rows.remove(index);
    }

    /**
     * Insert a row into the collection
     *
     * @param index location to insert row
     * @param values values of the row to add
     */
    public void insertRow(int index, IValues values) {
        m_rows.add(index, valuesToRow(values));
    }

    /** Remove all rows from the collection */
    public void removeAllRows() {
        m_rows.clear();
    }

    /**
     * Return the row index where the supplied value is first found in the specified column
     *
     * @param value value to search for in column specified
     * @param colIndex column to search for value
     * @return Row index where value is first found
     */
    public int findFirstRow(String value, int colIndex) {
        int retVal = -1; // initialize for case of failure to find the value

        // sanity-check column being searched
        if (colIndex >= 0 && colIndex < m_columns.size()) {
            // iterate rows
            int cRows = m_rows.size();
            for (int i = 0; i < cRows; i++) {
                IPromptPickListRow row = (IPromptPickListRow) m_rows.get(i);
                // Throws if this row has fewer cells than colIndex requires, since rows are not
                // forced to match the column count.
                String rowValue = row.getValue(colIndex);

                // Null matches only null; otherwise string equality is used, so the first matching
                // row wins.
                if ((value == null && rowValue == null)
                        || (value != null && rowValue != null && rowValue.equals(value))) {
                    retVal = i;
                    break;
                }
            }
        }

        return retVal;
    }

    /**
     * Called for each child object element; the object is always created, even for element names
     * that are not lists, and returned to the serializer.
     */
    public Object createMember(
            String eleName,
            Attributes attrs,
            XMLSerializationContext ctxt,
            Map objState,
            final boolean[] bLoaded) {
        Object newObject;

        newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);

        // A Columns element starts a fresh list, so any columns added before loading are dropped;
        // Rows below does the same.
        if (eleName.equals(XML_PICKLIST_DOM_COLUMNS)) {
            m_columns = new ArrayList();
        } else if (eleName.equals(XML_PICKLIST_DOM_COLUMN)) {
            m_columns.add(newObject);
        } else if (eleName.equals(XML_PICKLIST_DOM_ROWS)) {
            m_rows = new ArrayList();
        } else if (eleName.equals(XML_PICKLIST_DOM_ROW)) {
            m_rows.add(newObject);
        }

        return newObject;
    }

    public void endElement(String eleName, Map objState) {

    }

    /**
     * SortingIndex and SortingType are read here; other leaf elements are ignored.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
        if (eleName.equals(XML_PICKLIST_SORTINGINDEX)) {
            m_nSortingIndex = XMLConverter.getInt(sVal);
        } else if (eleName.equals(XML_PICKLIST_SORTINGTYPE)) {
            m_sortingType = ParameterSortingType.fromString(sVal);
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement("PromptPickList", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PromptPickList");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        // Used when this list is nested under another object's tag; the caller picks the tag name.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Write order is sorting index, sorting type, columns, rows; each column and row must
     * implement IXMLSerializable or the cast throws.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        writer.writeIntElement(XML_PICKLIST_SORTINGINDEX, m_nSortingIndex, null);
        writer.writeEnumElement(XML_PICKLIST_SORTINGTYPE, m_sortingType, null);

        writer.writeStartElement(XML_PICKLIST_DOM_COLUMNS, null);
        int nItems = m_columns.size();

        for (int itemN = 0; itemN < nItems; itemN++) {
            IXMLSerializable pickListColumn = (IXMLSerializable) m_columns.get(itemN);
            pickListColumn.save(writer, XML_PICKLIST_DOM_COLUMN, ctxt);
        }

        writer.writeEndElement(XML_PICKLIST_DOM_COLUMNS);

        writer.writeStartElement(XML_PICKLIST_DOM_ROWS, null);
        int nItems1 = m_rows.size();

        for (int itemN = 0; itemN < nItems1; itemN++) {
            IXMLSerializable pickListRow = (IXMLSerializable) m_rows.get(itemN);
            pickListRow.save(writer, XML_PICKLIST_DOM_ROW, ctxt);
        }

        writer.writeEndElement(XML_PICKLIST_DOM_ROWS);
    }

    public void startElement(String eleName, Map objState, Attributes attrs) {
    }

    /**
     * Index of the column the list is sorted by
     */

    private int m_nSortingIndex;

    /**
     * Sorting type the list is in
     */
    private ParameterSortingType m_sortingType;

    /**
     * Columns in the list
     */

    private ArrayList m_columns;

    /**
     * Rows in the list
     */

    private ArrayList m_rows;

    /**
     * Every row added through this class is a PromptPickListRow built from a copy of the supplied
     * values.
     */
    IPromptPickListRow valuesToRow(IValues values) {
        IPromptPickListRow row = new PromptPickListRow();
        row.fromValues(values);
        return row;
    }
}
