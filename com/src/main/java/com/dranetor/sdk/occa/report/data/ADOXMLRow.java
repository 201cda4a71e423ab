/*
 * Holds one row of an ADO XML rowset as a list of string values. readElement fills it from the row
 * element's attributes in the column order the helper defines, then appends the __FirstRecNum_
 * attribute if present, which getFirstRecordKey later reads back from the last position. The row
 * has no child objects and writing throws InternalError.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.xml.sax.Attributes;

class ADOXMLRow extends ADOXMLSerializableBase
{
    /**
     * Values in column order, possibly null, plus the first record number at the end when present.
     */
    private ArrayList m_columnValues = new ArrayList();

    private static final String FIRST_REC_NUM_TAG = "__FirstRecNum_";

    public ADOXMLRow()
    {
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt,
                               Map objState, boolean[] bLoaded)
    {
        return null;
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public int getColumnCount()
    {
        return m_columnValues.size();
    }
    public int getFirstRecordKey() {
        // Relies on readElement having appended the first record number last; a value of "5" gives
        // 5, an empty or null value gives 0, and non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        String strKey = this.getValue(this.getColumnCount()-1);
        if(strKey!=null && strKey.length()>0) {
            return Integer.parseInt(strKey);
        }
        else {
            return 0;
        }
    }
    public String getValue(int idxCol)
    {
        // zero based...
        if (idxCol >= m_columnValues.size())
        {
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001843");
        }

        Object obj = m_columnValues.get(idxCol);

        // A null entry means the row had no attribute for that column.
        if (obj == null)
        {
            return null;
        }

        if (!(obj instanceof String))
        {
            throw new ReportSDKClassCastException("CRSDK00001844");
        }

        return (String) obj;
    }

    /**
     * Columns whose name is null or empty add no entry, so values after them move down one
     * position; with columns C0 and C1 and __FirstRecNum_=7 the list becomes the value of C0, the
     * value of C1, then 7.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // the column names come from the helper
        int nColumns = ((ADOXMLSerializationHelper)m_helper).getColumnCount();
        for (int idxCol = 0; idxCol < nColumns; idxCol++)
        {
            String colName = ((ADOXMLSerializationHelper)m_helper).columnName(idxCol);
            if (colName != null && colName.length() > 0)
            {
                String colValue = attrs.getValue(colName);
                // maintain the order of the elements...
                m_columnValues.add(colValue);
            }
        }
        // The first record number, if present, is appended after the column values.
        String firstRecNum = attrs.getValue(FIRST_REC_NUM_TAG);
        if(firstRecNum != null) {
            m_columnValues.add(firstRecNum);
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
    throws java.io.IOException
    {
        throw new java.lang.InternalError();
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
    throws java.io.IOException
    {
        throw new java.lang.InternalError();
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
    throws java.io.IOException
    {
        throw new java.lang.InternalError();
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

}
