package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A catalog entry for one table. The type is fixed to CatalogType.table by both constructors, and
 * m_Table may stay null until set, loaded from XML or passed in.
 */
public class TableItem extends CatalogItem implements IClone, IXMLSerializable
{
    // ---------------------------------------------------
    // instance attributes
    // ---------------------------------------------------
    //
    // The table represented in this Table Item
    //
    private ITable m_Table = null;

    // ---------------------------------------------------
    // XML tags
    // ---------------------------------------------------

    private final static String XML_TAG_TABLEITEM = "PriteRio.TableItem";
    private final static String XML_TAG_TABLE = "Table";

    // ----------------------------------------------------------------------------
    // public TableItem()
    // the default constructor for TableItem
    // ----------------------------------------------------------------------------
    public TableItem()
    {
        // Both constructors set the catalog type so that code reading m_Type sees a table entry
        // even before a table is attached.
        super.m_Type = CatalogType.table;
    }

    // ----------------------------------------------------------------------------
    // public TableItem(ITable table)
    // creates a TableItem representing the given table
    // ----------------------------------------------------------------------------
    public TableItem(ITable table)
    {
        super.m_Type = CatalogType.table;
        m_Table = table;
    }

    // ----------------------------------------------------------------------------
    // public ITable getTableInstance()
    //
    // returns a deep copy of the underlying ITable object,
    // or null if there is no table
    // ----------------------------------------------------------------------------
    public ITable getTableInstance()
    {
        // Callers get a deep copy, so changes to the returned table never reach the table held by
        // this item.
        if (m_Table != null)
            return (ITable) m_Table.clone(true);

        return null;
    }

    // ----------------------------------------------------------------------------
    // public Fields getFields()
    //
    // this function returns all the fields of the table represented by this
    // TableItem object.
    // ----------------------------------------------------------------------------
    public Fields<IField> getFields() throws ReportSDKException
    {
        // With assertions off the method returns null instead of failing, so callers must handle a
        // null result.
        assert m_ConnectionExplorer != null : "The Connection Explorer should not be null!";
        if (m_ConnectionExplorer == null)
            return null;

        //
        // get the fields from the datasource if it has not been retrieved from the datasource
        if (m_Table.getDataFields() == null || m_Table.getDataFields().size() == 0)
            m_Table.setDataFields(m_ConnectionExplorer.getTableFields(m_Table));

        // The fields are fetched from the connection explorer only when the table has none, and
        // the result is stored on the table. Later calls reuse the stored list, even if that list
        // is empty.
        return m_Table.getDataFields();
    }

    /*-------------------------------------------------------------------------------
    public Records browseTableValues(int cLimit) throws ReportSDKException.

    This member function retrieves a sample of rows retrieved from the table.
    Returns Records.
     -------------------------------------------------------------------------------*/
    public Records browseTableValues(int cLimit) throws ReportSDKException
    {
        assert m_ConnectionExplorer != null : "The Connection Explorer should not be null!";
        if (m_ConnectionExplorer == null)
            return null;

        // This call does not check for a null table; m_Table is passed through as it is.
        return m_ConnectionExplorer.browseTableValues(m_Table, cLimit);
    }

    /*-------------------------------------------------------------------------------
    public Values browseFieldValues(IField field, int cLimit) throws ReportSDKException.

    This member function retrieves a sample of data retrieved from the specified field for
    a specified number of rows.
    Returns Values.
     -------------------------------------------------------------------------------*/
    public Values browseFieldValues(IField field, int cLimit) throws ReportSDKException
    {

        // The field must already be among the table's loaded data fields. If getFields has not
        // been called yet, the field list may be empty, and the argument exception is thrown.
        assert m_ConnectionExplorer != null : "The Connection Explorer should not be null!";
        if (m_ConnectionExplorer == null)
            return null;

        //
        // check if the field input is already a part of this table
        if (!foundFieldInTable(field))
            throw new ReportSDKIllegalArgumentException("CRSDK00002012");

        return m_ConnectionExplorer.browseFieldValues(m_Table, field, cLimit);
    }

    /*-------------------------------------------------------------------------------
    * private boolean foundFieldInTable(IField pIField)
    * this function checks if the input field is on the current table this object
    * is used for
    -------------------------------------------------------------------------------*/
    private boolean foundFieldInTable(IField pIField)
    {
        // This reads the stored fields only and never queries the data source, so an empty or null
        // list always gives false.
        Fields<IField> fields = m_Table.getDataFields();
        if (fields == null || fields.size() == 0)
            return false;

        for (int i = 0; i < fields.size(); i++)
        {
            // Content is compared in both directions, so a field counts as found only when each
            // side reports the other as having the same content.
            if (fields.getField(i).hasContent(pIField)
                && pIField.hasContent(fields.getField(i)))
                return true;
        }

        return false;
    }

    // ---------------------------------------------------
    // public methods
    // ---------------------------------------------------

    public ITable getTable()
    {
        return m_Table;
    }

    public void setTable(ITable table)
    {
        m_Table = table;
    }

    // ---------------------------------------------------
    // Object-based override methods
    // ---------------------------------------------------
    /*-----------------------------------------------------------------------------
    * public Object clone( boolean bCopyProperties ) 
    *
    * Description:  Clone the object.
    -----------------------------------------------------------------------------*/
    public Object clone(boolean bCopyProperties)
    {
        //create a new instance for the new object
        TableItem clonedObject = new TableItem();
        // The base class copies its own state first, then the table is copied according to
        // bCopyProperties.
        this.copyTo(clonedObject, bCopyProperties);
        return clonedObject;
    }

    /*-----------------------------------------------------------------------------
    * public void copyTo(Object destObject, boolean bCopyProperties)
    *
    *
    * Description:  Copy this object to another object.
    *
    * Parameters: Object       destObject        - The reference pointer to the
    *                                              destination object.
    *             boolean      bCopyProperties   - Indicates whether to do a deep
    *                                              copy or not.
    -----------------------------------------------------------------------------*/
    public void copyTo(Object destObject, boolean bCopyProperties)
    {
        // The base copy runs before the null and type checks, so a bad destination fails inside
        // the base class or here, depending on what the base class checks.
        super.copyTo(destObject, bCopyProperties);

        if (destObject == null)
            throw new ReportSDKNullPointerException("CRSDK00001369");

        if (!(destObject instanceof TableItem))
            throw new ReportSDKClassCastException("CRSDK00002013");

        TableItem realDestObject = (TableItem) destObject;
        // On a deep copy the existing destination table is reused when CloneUtil allows copying
        // into it. Otherwise a new clone replaces it. A null source table leaves the
        // destination table null.
        if (bCopyProperties)
        {
            //
            //copy and create the table object if it is not created
            if (getTable() != null && CloneUtil.canCopyTo(getTable(), realDestObject.getTable()))
                getTable().copyTo(realDestObject.getTable(), bCopyProperties);
            else
                realDestObject.setTable(getTable() == null ? null : (ITable) getTable().clone(bCopyProperties));
        }
        else
            // point to the same object if it's not deep copy
            realDestObject.setTable(getTable());
    }

    /*-----------------------------------------------------------------------------
    * public boolean hasContent(Object srcObject)
    *
    * Description:  Compare this object to another object.
    *
    * Parameters: Object       srcObject        - The reference pointer to the
    *                                              source object.
    -----------------------------------------------------------------------------*/
    public boolean hasContent(Object srcObject)
    {
        if (srcObject == null)
            return false;

        if (!(srcObject instanceof TableItem))
            return false;

        TableItem srcTableItem = (TableItem) srcObject;

        //compare the base class first
        boolean baseCompare = super.hasContent(srcTableItem);
        // Base-class content must match before the tables are compared; CloneUtil handles a null
        // table on either side.
        if (!baseCompare)
            return false;
        else
        //compare the data
            return CloneUtil.hasContent(this.getTable(), srcTableItem.getTable());
    }

    /*-----------------------------------------------------------------------------
    * public Object createMember(...)
    *
    * Description:  Creates a member object while loading from XML and keeps
    *               it as the table when the element is the table element.
    -----------------------------------------------------------------------------*/
    public Object createMember(
        String eleName,
        Attributes attrs,
        XMLSerializationContext ctxt,
        Map objState,
        boolean[] bLoaded)
    {
        Object newObj = super.createMember(eleName, attrs, ctxt, objState, bLoaded);

        // The base class creates the member object, and only the element named Table is kept as
        // this item's table. A null result here sets m_Table to null.
        if (eleName.equals(TableItem.XML_TAG_TABLE))
            m_Table = (ITable) newObj;

        return newObj;
    }

    public void endElement(String eleName, Map objState)
    {
        //do nothing
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Plain values are read by the base class; this class adds no scalar elements of its own.
        super.readElement(eleName, sVal, attrs, objState);
    }

    //
    // save the contents as simple XML element
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The type name placed in the header attributes comes from the runtime class, so a
        // subclass writes its own type name.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement(XML_TAG_TABLEITEM, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG_TABLEITEM);
    }

    //
    // save the contents as object elements
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws IOException
    {
        // This writes an object element carrying the caller's tag and the version marker "2".
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    //
    // save the instance contents to the XML stream
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        super.saveContents(writer, ctxt);
        // Base contents are written before the Table element, and the reader expects that order.
        writer.writeObjectElement((IXMLSerializable) m_Table, XML_TAG_TABLE, ctxt);
    }
}
