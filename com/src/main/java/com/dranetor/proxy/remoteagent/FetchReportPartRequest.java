/*
 * Holds the arguments of a remote request for part of a report: x and y offsets, page size and
 * number, a search direction, bookmark and data context strings, object names, parameter fields
 * and a client capability bag. readElement parses text elements after the base class sees them,
 * converting the ints and the boolean with XMLConverter. createMember turns the ParameterFields
 * and ClientCapability elements into objects. saveContents writes the base fields, then the
 * scalars, then the two objects, and both save overloads wrap it. A new instance starts with zero
 * numbers, forward search and null references.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class FetchReportPartRequest
    extends RequestBase
{
    private int m_yOffset;
    private int m_xOffset;
    private int m_pageSize;
    private int m_pageNumber;
    private boolean m_searchForward;
    private String m_bookmarkDataContext;
    private String m_dataContext;
    private String m_objectNames;
    private Fields m_spParameterFields;
    private PropertyBag m_spClientCapability;

    public void setClientCapability(PropertyBag clientCapability)
    {
        m_spClientCapability = clientCapability;
    }

    /**
     * Unlike the other object getters, this one substitutes no default, so it returns null until a
     * value is set or read.
     */
    public PropertyBag getClientCapability()
    {
        return m_spClientCapability;
    }


    public Object createMember(
        String elementName,
        Attributes attributes,
        XMLSerializationContext context,
        Map state,
        boolean loaded[])
    {
        // Every element gets an object from ClassFactory, but only ParameterFields and
        // ClientCapability are kept. The assignment happens even when the factory returns null,
        // which clears the stored value, and the object must be of the expected type or the cast
        // throws ClassCastException.
        Object newObject = ClassFactory.createObject(attributes, context, loaded);
        if(elementName.equals("ParameterFields"))
            m_spParameterFields = (Fields)newObject;
        if(elementName.equals("ClientCapability"))
            m_spClientCapability = (PropertyBag)newObject;
        return newObject;
    }

    /**
     * Lazily stores "" in place of null. The same pattern in getDataContext and getObjectNames
     * means that calling one of these getters changes what saveContents later writes for that
     * element.
     */
    public String getBookmarkDataContext()
    {
        if(m_bookmarkDataContext == null)
            m_bookmarkDataContext = "";
        return m_bookmarkDataContext;
    }

    public String getDataContext()
    {
        if(m_dataContext == null)
            m_dataContext = "";
        return m_dataContext;
    }

    public boolean getIsSearchForward()
    {
        return m_searchForward;
    }

    public String getObjectNames()
    {
        if(m_objectNames == null)
            m_objectNames = "";
        return m_objectNames;
    }

    public int getPageNumber()
    {
        return m_pageNumber;
    }

    public int getPageSize()
    {
        return m_pageSize;
    }

    /**
     * Creates and stores an empty Fields when none is set, so the next save passes that empty
     * collection rather than null to writeObjectElement.
     */
    public Fields getParameterFields()
    {
        if(m_spParameterFields == null)
            m_spParameterFields = new Fields();
        return m_spParameterFields;
    }

    public int getXOffset()
    {
        return m_xOffset;
    }

    public int getYOffset()
    {
        return m_yOffset;
    }

    public void readElement(
        String elementName,
        String value,
        Attributes attributes,
        Map state)
    {
        super.readElement(elementName, value, attributes, state);
        // Each name is tested in turn and at most one field is assigned; any other name, such as
        // ParameterFields, changes no field of this class here.
        if(elementName.equals("YOffset"))
            m_yOffset = XMLConverter.getInt(value);
        else
        if(elementName.equals("XOffset"))
            m_xOffset = XMLConverter.getInt(value);
        else
        if(elementName.equals("PageSize"))
            m_pageSize = XMLConverter.getInt(value);
        else
        if(elementName.equals("PageNumber"))
            m_pageNumber = XMLConverter.getInt(value);
        else
        if(elementName.equals("SearchForward"))
            m_searchForward = XMLConverter.getBooleanValue(value);
        else
        if(elementName.equals("BookmarkDataContext"))
            m_bookmarkDataContext = value;
        else
        if(elementName.equals("DataContext"))
            m_dataContext = value;
        else
        if(elementName.equals("ObjectNames"))
            m_objectNames = value;
    }

    public void save(
        XMLWriter writer,
        XMLSerializationContext context)
        throws IOException
    {
        String typeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties headerAttributes = XMLSerializationHelper.getHeaderAttributes(typeName);
        writer.writeStartElement("CrystalAnalysis.FetchReportPartRequest", headerAttributes);
        saveContents(writer, context);
        writer.writeEndElement("CrystalAnalysis.FetchReportPartRequest");
    }

    public void save(
        XMLWriter writer,
        String tag,
        XMLSerializationContext context)
        throws IOException
    {
        writer.writeStartObjectElement(tag, "2", this, context);
        saveContents(writer, context);
        writer.writeEndElement(tag);
    }

    public void saveContents(
        XMLWriter writer,
        XMLSerializationContext context)
        throws IOException
    {
        super.saveContents(writer, context);
        // XOffset is written before YOffset, the reverse of the order readElement tests them.
        // Since reading matches by element name, that order does not matter on input.
        writer.writeIntElement("XOffset", m_xOffset, null);
        writer.writeIntElement("YOffset", m_yOffset, null);
        writer.writeIntElement("PageSize", m_pageSize, null);
        writer.writeIntElement("PageNumber", m_pageNumber, null);
        writer.writeBooleanElement("SearchForward", m_searchForward, null);
        writer.writeTextElement("BookmarkDataContext", m_bookmarkDataContext, null);
        writer.writeTextElement("DataContext", m_dataContext, null);
        writer.writeTextElement("ObjectNames", m_objectNames, null);
        writer.writeObjectElement(m_spParameterFields, "ParameterFields", context);
        writer.writeObjectElement(m_spClientCapability, "ClientCapability", context);
    }

    public void setBookmarkDataContext(
        String bookmarkContext)
    {
        m_bookmarkDataContext = bookmarkContext;
    }

    public void setDataContext(
        String context)
    {
        m_dataContext = context;
    }

    public void setIsSearchForward(
        boolean forward)
    {
        m_searchForward = forward;
    }

    public void setObjectNames(
        String names)
    {
        m_objectNames = names;
    }

    public void setPageNumber(
        int number)
    {
        m_pageNumber = number;
    }

    public void setPageSize(
        int size)
    {
        m_pageSize = size;
    }

    public void setParameterFields(
        Fields fields)
    {
        m_spParameterFields = fields;
    }

    public void setXOffset(
        int offset)
    {
        m_xOffset = offset;
    }

    public void setYOffset(
        int offset)
    {
        m_yOffset = offset;
    }

    public FetchReportPartRequest()
    {
        m_yOffset = 0;
        m_xOffset = 0;
        m_pageSize = 0;
        m_pageNumber = 0;
        // Forward search is the only default that is not zero or null, so a request built without
        // setIsSearchForward searches forward.
        m_searchForward = true;
        m_bookmarkDataContext = null;
        m_dataContext = null;
        m_objectNames = null;
        m_spParameterFields = null;
        m_spClientCapability = null;
    }
}
