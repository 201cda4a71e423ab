/*
 * Holds one drill destination: a page number, a section number, a group path and a full-match
 * flag. It can write itself to XML and rebuild itself from XML through the IXMLSerializable
 * callbacks. On save, the three scalar fields go out as simple elements, followed by the group
 * path as a nested object element. On load, readElement parses the scalar elements by tag name,
 * and createMember builds the nested group path. Any element missing from the input leaves its
 * field at the default set here.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.IGroupPath;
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
 * This class contains a single destination drill location
 */
public class DestinationPageInfo implements IXMLSerializable
{
    /**
     * -1 means no page has been set; this value survives the no-argument constructor and an XML
     * load that carries no PageNumber element.
     */
    private int m_PageNumber = -1;
    /**
     * -1 means no section has been set, as with the page number.
     */
    private int m_SectionNumber = -1;
    private IGroupPath m_GroupPath = null;
    /**
     * Defaults to true, so a destination built with the no-argument constructor, or loaded without
     * an IsFullMatch element, counts as a full match.
     */
    private boolean m_IsFullMatch = true;

    
    public DestinationPageInfo()
    {
    }

    
    /**
     * This constructor takes as its parameters the value of each of the fields of this class
     */
    public DestinationPageInfo(int PageNumber, int SectionNumber, IGroupPath GroupPath, boolean IsFullMatch)
    {
        m_PageNumber = PageNumber;
        m_SectionNumber = SectionNumber;
        m_GroupPath = GroupPath;
        m_IsFullMatch = IsFullMatch;
    }

    
    public IGroupPath getGroupPath()
    {
        return m_GroupPath;
    }

    
    /**
     * Get the requested page number
     * @return The value for the requested page number
     */
    public int getPageNumber()
    {
        return m_PageNumber;
    }

    
    public int getSectionNumber()
    {
        return m_SectionNumber;
    }

    
    public boolean isIsFullMatch()
    {
        return m_IsFullMatch;
    }

    
    public void setGroupPath(IGroupPath newGroupPath)
    {
        m_GroupPath = newGroupPath;
    }

    
    public void setIsFullMatch(boolean newIsFullMatch)
    {
        m_IsFullMatch = newIsFullMatch;
    }

    
    public void setPageNumber(int newPageNumber)
    {
        m_PageNumber = newPageNumber;
    }

    
    public void setSectionNumber(int newSectionNumber)
    {
        m_SectionNumber = newSectionNumber;
    }

    // =================	Serialization Section	==============================

    /**
     * tag names for serialization *
     */
    private static final String XML_TAG = "PriteRio.DestinationPageInfo";
    private static final String XML_TAG_GroupPath = "GroupPath";
    private static final String XML_TAG_IsFullMatch = "IsFullMatch";
    private static final String XML_TAG_PageNumber = "PageNumber";
    private static final String XML_TAG_SectionNumber = "SectionNumber";

    
    /**
     * The XML reader calls this for nested object elements. ClassFactory builds the object from
     * the element's attributes whatever the tag is, but the object is stored only when the tag is
     * GroupPath; any other object is returned without being kept here.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if(eleName.equals(XML_TAG_GroupPath))
        {
            m_GroupPath = (IGroupPath)newObject;
        }
        return newObject;
    }
    
    
    /**
     * Simple-value elements are matched by tag name; an unrecognised tag changes nothing, so its
     * field keeps its current value.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if(eleName.equals(XML_TAG_PageNumber))
        {
            m_PageNumber = XMLConverter.getInt(sVal);
        }
        else if(eleName.equals(XML_TAG_SectionNumber))
        {
            m_SectionNumber = XMLConverter.getInt(sVal);
        }
        else if(eleName.equals(XML_TAG_IsFullMatch))
        {
            m_IsFullMatch = XMLConverter.getBooleanValue(sVal);
        }
    }
    
    
    /**
     * There is no per-element setup, because all fields are set in readElement and createMember.
     */
    public void startElement(String eleName, Map objState, Attributes attrs)   {   }
    
    
    /**
     * There is no work at element end, because nothing needs to be assembled after the children
     * are read.
     */
    public void endElement(String eleName, Map objState)   {   }
    
    
    public void  save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        // The header attributes carry the XML form of the runtime class name, so a subclass would
        // be labelled with its own type while the element name stays XML_TAG.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(XML_TAG);
    }

    
    public void  save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException
    {
        // Used when this object is nested inside another: the element takes the caller's tag
        // instead of XML_TAG, and the writer is given this object and the context.
        writer.writeStartObjectElement(sTag, "2", 
                this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    
    public void  saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
        // Writes page, section and match flag first, then the group path. The cast requires the
        // path implementation to be IXMLSerializable; any other non-null path throws
        // ClassCastException here.
        writer.writeIntElement(XML_TAG_PageNumber, m_PageNumber, null);
        writer.writeIntElement(XML_TAG_SectionNumber, m_SectionNumber, null);
        writer.writeBooleanElement(XML_TAG_IsFullMatch, m_IsFullMatch, null);
        writer.writeObjectElement((IXMLSerializable)m_GroupPath, XML_TAG_GroupPath, ctxt);
    }

    //	=================	End Serialization Section    ==========================
}
