/*
 * Holds an index of a table as a name plus a collection of fields, and moves it along two paths.
 * In cloning, copyTo decides whether the fields collection is rebuilt or shared. In XML,
 * saveContents writes the name and the fields, and when read back, createMember and readElement
 * fill them in again. getFields creates the collection lazily, so m_Fields may still be null when
 * copyTo or saveContents reads it directly.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.AncestorLink;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * An index of a table: its name and the table fields it is built on. The fields collection
 * belongs to the index, so Fields refuses elements added to it through the owner check.
 */
public class Index implements IIndex, IClone, IXMLSerializable
{
    private String m_Name = null;
    /**
     * Null until getFields, setFields or XML loading sets it; copyTo and saveContents read the
     * field itself, so they see the null rather than an empty collection.
     */
    private Fields<IField> m_Fields = null;

    /**
     * Element name of the standalone form written by save(writer, ctxt); the nested form uses the
     * caller's tag instead.
     */
    private static final String XML_TAG = "PriteRio.Index";
    private static final String XML_TAG_NAME = "Name";
    private static final String XML_TAG_FIELDS = "Fields";

    public Index()
    {
    }

    public String getName()
    {
        return m_Name;
    }

    public void setName(String name)
    {
        m_Name = name;
    }

    /**
     * The fields of the index; an empty collection is created when none is set.
     */
    public Fields<IField> getFields()
    {
        // Lazy creation lets a caller add fields to the returned collection straight away; the
        // same instance is kept and returned on later calls.
        if (m_Fields == null)
        {
            m_Fields = new Fields<IField>();
        }
        return m_Fields;
    }

    public void setFields(Fields<IField> fields)
    {
        m_Fields = fields;
    }

    public Object clone(boolean deepClone)
    {
        Index index = new Index();
        copyTo(index, deepClone);
        return index;
    }

    @SuppressWarnings("unchecked")
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00002641");
        }
        if (!(destObject instanceof IIndex))
        {
            throw new ReportSDKClassCastException("CRSDK00002642");
        }
        IIndex destIndex = (IIndex) destObject;
        destIndex.setName(m_Name);
        // Only a deep copy of an index that has fields builds a new collection, copying each field
        // with an AncestorLink to the destination index. A shallow copy shares the same Fields
        // instance, and copying an index without fields, deep or not, sets null on the
        // destination.
        if (m_Fields != null && deepCopy)
        {
            Fields<IField> destFields = new Fields<IField>();
            m_Fields.copyTo(destFields, deepCopy, new AncestorLink(destIndex));
            destIndex.setFields(destFields);
        }
        else
        {
            destIndex.setFields(m_Fields);
        }
    }

    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof IIndex))
        {
            return false;
        }
        IIndex index = (IIndex) obj;
        // getFields is used on both sides, so a null collection is first replaced by an empty one:
        // an index without fields matches one with an empty collection, and the comparison itself
        // can leave this index holding a new empty collection.
        return CloneUtil.equalStrings(m_Name, index.getName())
            && CloneUtil.hasContent(getFields(), index.getFields());
    }

    @SuppressWarnings("unchecked")
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // The factory builds whatever object the attributes describe; only the Fields element is
        // kept, and objects made for any other element are returned without being stored here.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals(XML_TAG_FIELDS) && newObj != null)
        {
            m_Fields = (Fields<IField>) newObj;
        }
        return newObj;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals(XML_TAG_NAME))
        {
            m_Name = sVal;
        }
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public void endElement(String eleName, Map objState)
    {
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The header attributes carry the runtime class name in XML form, so a subclass is saved
        // under its own name.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "1", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // These element names must match the ones readElement and createMember test, or the value
        // is dropped when read back.
        writer.writeTextElement(XML_TAG_NAME, m_Name, null);
        writer.writeObjectElement(m_Fields, XML_TAG_FIELDS, ctxt);
    }
}
