package com.torvevia.prompting.objectmodel.common;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.ControllableMixin;
import com.dranetor.sdk.occa.report.lib.IChange;
import com.dranetor.sdk.occa.report.lib.IControllable;
import com.dranetor.sdk.occa.report.lib.IMemberVisitor;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Implentation of the IPromptPickList interface.
 * 
 * 
 */

public class PromptPickList implements IPromptPickList, IControllable
{

    private static final String XML_PICKLIST_SORTINGINDEX = "SortingIndex";
    private static final String XML_PICKLIST_SORTINGTYPE = "SortingType";
    private static final String XML_PICKLIST_DOM_COLUMNS = "Columns";
    private static final String XML_PICKLIST_DOM_COLUMN = "Column";
    private static final String XML_PICKLIST_DOM_ROWS = "Rows";
    private static final String XML_PICKLIST_DOM_ROW = "Row";

    private final ControllableMixin m_controllableMixin;
    private int m_nSortingIndex = 0;
    private PromptSortType m_sortingType = PromptSortType.NoSort;
    private ClonableList<IPromptPickListColumn> m_columns;
    private ClonableList<IPromptPickListRow> m_rows;

    public PromptPickList()
    {
        m_controllableMixin = new ControllableMixin(this);
        m_columns = new ClonableList<IPromptPickListColumn>();
        m_rows = new ClonableList<IPromptPickListRow>();
    }

    /*
     * Returns the number of columns in the pick list.
     */
    public int getColumnCount()
    {
        return m_columns.size();
    }

    /*
     * Returns the column at the given index
     */
    public IPromptPickListColumn getColumn(int index)
    {
        return m_columns.get(index);
    }

    /*
     * Sets the column at the given index
     */
    public void setColumn(int index, IPromptPickListColumn column)
    {
        m_columns.set(index, column);
    }

    /*
     * Adds a column to the pick list.
     */
    public void addColumn(IPromptPickListColumn column)
    {
        m_columns.add(column);
    }

    /*
     * Removes a column from the pick list
     */
    public void removeColumn(int index)
    {
        m_columns.remove(index);
    }

    /*
     * Inserts a column into the pick list
     */
    public void insertColumn(int index, IPromptPickListColumn column)
    {
        m_columns.add(index, column);
    }

    /*
     * Removes all the columns from the pick list
     */
    public void removeAllColumns()
    {
        m_columns.clear();
    }

    /*
     * Returns the sorting type to be used, e.g an ascending descending sort
     */
    public PromptSortType getSortingType()
    {
        return m_sortingType;
    }

    /*
     * Sets the sorting type to be used, e.g an ascending descending sort
     */
    public void setSortingType(final PromptSortType sortingType)
    {
        // Setting the sort type and sort index goes through the controllable mixin so the change
        // is routed as a controlled change. Column and row edits below change the lists directly.
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                m_sortingType = sortingType;
            }
        });
    }

    /*
     * Returns index of the column to sort on
     */
    public int getSortingIndex()
    {
        return m_nSortingIndex;
    }

    /*
     * Sets the index of the column to sort on
     */
    public void setSortingIndex(final int sortingIndex)
    {
        // The index is not checked against the column count, so it may point past the last column.
        m_controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                m_nSortingIndex = sortingIndex;
            }
        });
    }

    /*
     * Returns the number of rows in the pick list
     */
    public int getRowCount()
    {
        return m_rows.size();
    }

    /*
     * Returns the row items at the given index
     */
    public IValues getRow(int index)
    {
        IPromptPickListRow row = m_rows.get(index);
        // Each call builds a new IValues from the stored row, so changes to the returned values do
        // not reach the list.
        return row == null ? null : row.toValues();
    }

    /*
     * Sets the row items at the given index
     */
    public void setRow(int index, IValues values)
    {
        // Incoming values are turned into a new row object; the caller's IValues instance is never
        // stored.
        m_rows.set(index, valuesToRow(values));
    }

    /*
     * Adds a row to the pick list
     */
    public void addRow(IValues values)
    {
        m_rows.add(valuesToRow(values));
    }

    /*
     * Removes a row from the pick list
     */
    public void removeRow(int index)
    {
        m_rows.remove(index);
    }

    /*
     * Inserts a row into the pick list
     */
    public void insertRow(int index, IValues values)
    {
        m_rows.add(index, valuesToRow(values));
    }

    /*
     * Removes all rows from the pick list
     */
    public void removeAllRows()
    {
        m_rows.clear();
    }

    /*
     * Finds the first row in the pick list with a value equal to the given
     * value in the column with the given index.
     * 
     * - The scan for the first occurrence starts from the first row.
     * - The values are compared as strings
     */
    public int findFirstRow(String value, int colIndex)
    {
        // An out-of-range column gives -1 instead of an exception, and the same happens when there
        // are no rows.
        if (colIndex < 0 || colIndex >= m_columns.size())
            return -1;

        // go through all rows list
        int cRows = m_rows.size();
        for (int i = 0; i < cRows; i++)
        {
            // get row and the value at the column
            IPromptPickListRow row = m_rows.get(i);
            String rowValue = row.getStringValue(colIndex);

            // compare values
            if ((value == null && rowValue == null) || (value != null && rowValue != null && rowValue.equals(value)))
            {
                return i;
            }
        }

        // if nothing found return -1;
        return -1;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean bLoaded[])
    {
        // create member
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);

        if (eleName.equals(XML_PICKLIST_DOM_COLUMNS))
        {
            // When the Columns or Rows wrapper element is read, a new list replaces the old one,
            // so any items added before it are dropped. The child Column and Row elements then
            // append to that new list.
            m_columns = new ClonableList<IPromptPickListColumn>();
        }
        else if (eleName.equals(XML_PICKLIST_DOM_COLUMN))
        {
            // This cast to the concrete column class fails if the factory creates any other column
            // type.
            m_columns.add((PromptPickListColumn)newObject);
        }
        else if (eleName.equals(XML_PICKLIST_DOM_ROWS))
        {
            m_rows = new ClonableList<IPromptPickListRow>();
        }
        else if (eleName.equals(XML_PICKLIST_DOM_ROW))
        {
            m_rows.add((IPromptPickListRow)newObject);
        }

        // The object is returned so the reader goes on to fill in its child elements.
        return newObject; // this allows the read member to be called
    }

    public void endElement(String eleName, Map objState)
    {

    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // save the values
        if (eleName.equals(XML_PICKLIST_SORTINGINDEX))
        {
            m_nSortingIndex = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_PICKLIST_SORTINGTYPE))
        {
            // The sort index and sort type are read back from the text elements written first in
            // saveContents.
            m_sortingType = PromptSortType.fromString(sVal);
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // save the values
        writer.writeIntElement(XML_PICKLIST_SORTINGINDEX, m_nSortingIndex, null);
        writer.writeEnumElement(XML_PICKLIST_SORTINGTYPE, m_sortingType, null);

        // save the columns
        writer.writeStartElement(XML_PICKLIST_DOM_COLUMNS, null);
        int nItems = m_columns.size();
        for (int itemN = 0; itemN < nItems; ++itemN)
        {
            IXMLSerializable pickListColumn = (IXMLSerializable)m_columns.get(itemN);
            pickListColumn.save(writer, XML_PICKLIST_DOM_COLUMN, ctxt);
        }
        writer.writeEndElement(XML_PICKLIST_DOM_COLUMNS); // Columns

        // save the rows
        writer.writeStartElement(XML_PICKLIST_DOM_ROWS, null);
        int nRows = m_rows.size();
        for (int itemN = 0; itemN < nRows; ++itemN)
        {
            IXMLSerializable pickListRow = (IXMLSerializable)m_rows.get(itemN);
            pickListRow.save(writer, XML_PICKLIST_DOM_ROW, ctxt);
        }
        writer.writeEndElement(XML_PICKLIST_DOM_ROWS); // Rows
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {

    }

    IPromptPickListRow valuesToRow(IValues values)
    {
        IPromptPickListRow row = new PromptPickListRow();
        row.fromValues(values);
        return row;
    }

    public Object clone(boolean deepClone)
    {
        PromptPickList copy = new PromptPickList();
        copyTo(copy, deepClone);
        return copy;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        PromptPickList destPromptPickList_ = (PromptPickList)destObject;

        // copy primitives
        destPromptPickList_.m_nSortingIndex = m_nSortingIndex;
        destPromptPickList_.m_sortingType = m_sortingType;

        // copy objects
        // columns
        if (m_columns != null && deepCopy)
        {
            // Copy into the existing destination list when CloneUtil allows it; otherwise replace
            // it with a deep clone.
            if (CloneUtil.canCopyTo(m_columns, destPromptPickList_.m_columns))
            {
                m_columns.copyTo(destPromptPickList_.m_columns, deepCopy);
            }
            else
            {
                destPromptPickList_.m_columns = (ClonableList<IPromptPickListColumn>)m_columns.clone(deepCopy);
            }
        }
        else
        {
            // For a shallow copy, or when the source list is null, the destination shares this
            // list instance, so later edits to either object's columns show up in both. The same
            // applies to rows below.
            destPromptPickList_.m_columns = m_columns;
        }

        // rows
        if (m_rows != null && deepCopy)
        {
            if (CloneUtil.canCopyTo(m_rows, destPromptPickList_.m_rows))
            {
                m_rows.copyTo(destPromptPickList_.m_rows, deepCopy);
            }
            else
            {
                destPromptPickList_.m_rows = (ClonableList<IPromptPickListRow>)m_rows.clone(deepCopy);
            }
        }
        else
        {
            destPromptPickList_.m_rows = m_rows;
        }
    }

    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof PromptPickList))
        {
            return false;
        }
        PromptPickList other_ = (PromptPickList)obj;

        // test primitives
        if (m_nSortingIndex != other_.m_nSortingIndex)
        {
            return false;
        }
        if (m_sortingType != other_.m_sortingType)
        {
            return false;
        }

        // test objects
        if (!CloneUtil.hasContent(m_columns, other_.m_columns))
        {
            return false;
        }
        if (!CloneUtil.hasContent(m_rows, other_.m_rows))
        {
            return false;
        }

        // everything compared so return true
        return true;
    }

    public void doControllerModification(Object obj) throws ReportSDKException
    {
        // This object is never directly controllable, so the assert fails whenever assertions are
        // enabled and this method is called.
        assert isDirectlyControllable();
    }

    public void enumerateMembers(IMemberVisitor visitor)
    {
        // The visitor may return a replacement list, so the fields are reassigned with its result.
        m_columns = visitor.visit(m_columns, true);
        m_rows = visitor.visit(m_rows, true);
    }

    public ControllableMixin getControllableMixin()
    {
        return m_controllableMixin;
    }

    public boolean isDirectlyControllable()
    {
        return false;
    }
}
