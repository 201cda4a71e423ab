/*
 * Holds one sort setting, made of a field name, a group number and a sort direction, and supports
 * copying, comparing and XML reading and writing. All three values are strings, ints or shared
 * direction objects, so clone and copyTo give the same result whether or not a deep copy is asked
 * for. Saving writes three simple elements, and readElement sets each field from its element's
 * text. createMember returns null because there are no child objects.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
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
 * One interactive sort: field, group number and direction.
 */
public class SortInfo implements ISortInfo, IClone, IXMLSerializable
{
    /**
     * Defaults are no field name, group number -1 and ascending order. A freshly made SortInfo, or
     * a clone of one, carries these.
     */
    private String m_SortFieldName = null;
    private int m_GroupNumber = -1;
    private SortDirection m_SortDirection = SortDirection.ascendingOrder;

    /**
     * Element names used when saving and matched by readElement. Renaming one stops saved data
     * from loading into that field.
     */
    private static final String XML_TAG = "PriteRio.SortInfo";
    private static final String XML_TAG_SortFieldName = "SortFieldName";
    private static final String XML_TAG_GroupNumber = "GroupNumber";
    private static final String XML_TAG_SortDirection = "SortDirection";

    public SortInfo()
    {
    }

    public String getSortFieldName()
    {
        return m_SortFieldName;
    }

    public void setSortFieldName(String sortFieldName)
    {
        m_SortFieldName = sortFieldName;
    }

    public int getGroupNumber()
    {
        return m_GroupNumber;
    }

    public void setGroupNumber(int groupNumber)
    {
        m_GroupNumber = groupNumber;
    }

    public SortDirection getSortDirection()
    {
        return m_SortDirection;
    }

    public void setSortDirection(SortDirection sortDirection)
    {
        m_SortDirection = sortDirection;
    }

    public Object clone(boolean deepClone)
    {
        // Always builds a plain SortInfo, even when called on a subclass.
        SortInfo sortInfo = new SortInfo();
        copyTo(sortInfo, deepClone);
        return sortInfo;
    }

    /**
     * deepCopy is not read here: the name is a String, the group number an int, and the direction
     * is passed by reference.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Both checks run before any field is written, so a failed call leaves the destination
        // unchanged.
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00002656");
        }
        if (!(destObject instanceof ISortInfo))
        {
            throw new ReportSDKClassCastException("CRSDK00002657");
        }
        ISortInfo dest = (ISortInfo) destObject;
        dest.setSortFieldName(m_SortFieldName);
        dest.setGroupNumber(m_GroupNumber);
        dest.setSortDirection(m_SortDirection);
    }

    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof ISortInfo))
        {
            return false;
        }
        ISortInfo other = (ISortInfo) obj;
        // The direction is compared with ==, so equal directions must be the same instance. Names
        // go through CloneUtil.equalStrings.
        return CloneUtil.equalStrings(m_SortFieldName, other.getSortFieldName())
            && m_GroupNumber == other.getGroupNumber()
            && m_SortDirection == other.getSortDirection();
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // There are no member objects: every child element is simple text, handled in readElement.
        return null;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Unknown element names are ignored, so a field missing from the XML keeps its default.
        if (eleName.equals(XML_TAG_SortFieldName))
        {
            m_SortFieldName = sVal;
        }
        else if (eleName.equals(XML_TAG_GroupNumber))
        {
            m_GroupNumber = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_TAG_SortDirection))
        {
            // The direction's text is turned back into a SortDirection by
            // SortDirection.from_string, the read side of writeEnumElement below.
            m_SortDirection = SortDirection.from_string(sVal);
        }
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public void endElement(String eleName, Map objState)
    {
    }

    /**
     * Top-level form: the header attributes come from the runtime class name, under the fixed
     * XML_TAG element.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }

    /**
     * Member form: the parent chooses the element name, and the contents are the same as in the
     * top-level form.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Elements are written in the order field name, group number, direction. readElement
        // matches them by name, not by position.
        writer.writeTextElement(XML_TAG_SortFieldName, m_SortFieldName, null);
        writer.writeIntElement(XML_TAG_GroupNumber, m_GroupNumber, null);
        writer.writeEnumElement(XML_TAG_SortDirection, m_SortDirection, null);
    }
}
