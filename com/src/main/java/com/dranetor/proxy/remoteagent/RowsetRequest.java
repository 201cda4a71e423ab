/*
 * Describes a request for a window of rows and serialises it to XML on top of the RequestBase
 * fields. It holds bookmarks before and after the window, a filter string, record limits, a batch
 * size, a group path, rowset metadata, parameter fields and a free-text description. Reading and
 * writing each call the superclass first, so base elements come before this class's own.
 * readElement handles the text and integer elements and createMember the three object children.
 * Metadata and parameter fields start as fresh empty objects, so they are written even when never
 * set.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class RowsetRequest extends RequestBase {

    /**
     * Only a non-null object built by the factory replaces the field. A missing or unbuilt child
     * keeps the current value, which for MetaData and ParameterFields starts as the empty instance
     * created with the field.
     */
    public Object createMember(String eleName, Attributes attrs,
                               XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

        if (eleName.equals("GroupPath")) {
            if (newObj != null) {
                m_GroupPath = (IGroupPath) newObj;
            }
        }
        else if (eleName.equals("MetaData")) {
            if (newObj != null) {
                m_MetaData = (IRowsetMetaData) newObj;
            }
        }
        else if (eleName.equals("ParameterFields") && newObj != null) {
            m_ParameterFields = (Fields) newObj;
        }

        return newObj;
    }

    public void endElement(String eleName, Map objState) {}

    /**
     * @return int
     */
    public int getBatchSize() {
        return m_BatchSize;
    }

    /**
     * @return String
     */
    public String getFilter() {
        // A null filter is replaced by the empty string and stored, so calling this before saving
        // changes what is written.
        if(m_Filter ==null)
        {
            m_Filter = "";
        }
        return m_Filter;
    }

    /**
     * @return com.dranetor.sdk.occa.report.data.IGroupPath
     */
    public IGroupPath getGroupPath() {
        return m_GroupPath;
    }

    /**
     * @return int
     */
    public int getMaxNumOfRecords() {
        return m_MaxNumOfRecords;
    }

    /**
     * @return com.dranetor.sdk.occa.report.data.IRowsetMetaData
     */
    public IRowsetMetaData getMetaData() {
        return m_MetaData;
    }

    /**
     * @return int
     */
    public int getNextBookmark() {
        return m_NextBookmark;
    }

    /**
     * @return com.dranetor.sdk.occa.report.data.Fields
     */
    public Fields getParameterFields() {
        return m_ParameterFields;
    }

    /**
     * @return int
     */
    public int getPreviousBookmark() {
        return m_PreviousBookmark;
    }

    /**
     * @return int
     */
    public int getRowsetMaxRecords() {
        return m_RowsetMaxRecords;
    }

    /**
     * @return String get RowsetDescription
     */
    public String getRowsetDescription() {
        // No default is applied here, unlike getFilter; this returns null until a description is
        // set or read.
        return m_RowsetDescription;
    }

    /**
     * @param newRowsetDescription set RowsetDescription
     */
    public void setRowsetDescription( String newRowsetDescription) {
        m_RowsetDescription = newRowsetDescription;
    }

    /**
     * @param i int
     */
    public void setBatchSize(int i) {
        m_BatchSize = i;
    }

    /**
     * @param string String
     */
    public void setFilter(String string) {
        m_Filter = string;
    }

    /**
     * @param group com.dranetor.sdk.occa.report.data.IGroupPath
     */
    public void setGroupPath(IGroupPath group) {
        m_GroupPath = group;
    }

    /**
     * @param i int
     */
    public void setMaxNumOfRecords(int i) {
        m_MaxNumOfRecords = i;
    }

    /**
     * @param data com.dranetor.sdk.occa.report.data.IRowsetMetaData
     */
    public void setMetaData(IRowsetMetaData data) {
        m_MetaData = data;
    }

    /**
     * @param i int
     */
    public void setNextBookmark(int i) {
        m_NextBookmark = i;
    }

    /**
     * @param i int
     */
    public void setPreviousBookmark(int i) {
        m_PreviousBookmark = i;
    }

    /**
     * @param i int
     */
    public void setRowsetMaxRecords(int i) {
        m_RowsetMaxRecords = i;
    }

    /**
     * @param newParameterFields set ParameterFields
     */
    public void setParameterFields( Fields newParameterFields) {
        m_ParameterFields = newParameterFields;
    }

    /**
     * The superclass sees every element first, then the names below are checked. Integer elements
     * go through XMLConverter.getInt, text elements are stored as read, and unmatched names are
     * left alone.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        super.readElement(eleName, sVal, attrs, objState);

        if (eleName.equals("PreviousBookmark"))
        {
            m_PreviousBookmark = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("NextBookmark")) {
            m_NextBookmark = XMLConverter.getInt(sVal);

        } else if (eleName.equals("Filter")) {
            m_Filter = sVal;
        }
        else if (eleName.equals("MaxNumOfRecords")) {
            m_MaxNumOfRecords = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("BatchSize")) {
            m_BatchSize = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals("RowsetMaxRecords")) {
            m_RowsetMaxRecords = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_LOVROWSETREQUEST_ROWSETDESCRIPTION)) {
            m_RowsetDescription = sVal;
        }
    }

    /**
     * Unlike the tagged overload, the element name is the XML form of the runtime class name, so a
     * subclass saves under its own type name.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement( sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement( sTypeName );
    }
    /**
     * Writes the same contents under a tag chosen by the caller.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement( sTag, "2", (IXMLSerializable)this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }


    /**
     * Base-class elements are written first, then the fields in the order below; readElement and
     * createMember match them by name.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {

        super.saveContents(writer,ctxt);

        writer.writeIntElement("PreviousBookmark", m_PreviousBookmark, null);
        writer.writeIntElement("NextBookmark", m_NextBookmark, null);
        writer.writeTextElement("Filter", m_Filter, null);
        writer.writeIntElement("MaxNumOfRecords", m_MaxNumOfRecords, null);
        writer.writeIntElement("BatchSize", m_BatchSize, null);
        writer.writeIntElement("RowsetMaxRecords", m_RowsetMaxRecords, null);
        // These interface-typed fields are cast to IXMLSerializable. An implementation set through
        // setGroupPath or setMetaData that does not implement it makes this throw
        // ClassCastException; a null field passes the cast.
        writer.writeObjectElement( (IXMLSerializable) m_GroupPath, "GroupPath", ctxt);
        writer.writeObjectElement( (IXMLSerializable) m_MetaData, "MetaData", ctxt);

        writer.writeObjectElement (m_ParameterFields, "ParameterFields", ctxt);
        writer.writeTextElement(XML_LOVROWSETREQUEST_ROWSETDESCRIPTION, m_RowsetDescription, null);
    }

    public void startElement(String eleName, Map objState, Attributes attrs) {
    }

    private int m_PreviousBookmark = 0;
    private int m_NextBookmark = 0;
    private IGroupPath m_GroupPath = null;
    private String m_Filter = null;
    /**
     * getMetaData returns this empty instance until it is replaced. Parsing only assigns non-null
     * objects, so only setMetaData(null) makes it null.
     */
    private IRowsetMetaData m_MetaData = new RowsetMetaData();
    private int m_MaxNumOfRecords = 0;
    private int m_BatchSize = 0;
    private int m_RowsetMaxRecords = 0;
    /**
     * Same rule as the metadata: only setParameterFields(null) leaves this null.
     */
    private Fields m_ParameterFields = new Fields() ;// all parameter fields for the report
    private String m_RowsetDescription = null;

    private static final String XML_LOVROWSETREQUEST_ROWSETDESCRIPTION = "RowsetDescription";
}
