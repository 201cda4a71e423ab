/*
 * Holds the parameters of a remote request for the children of a directory item (a connection
 * directory remote ID string and a parent item) and moves them to and from XML. On input,
 * readElement lets the base class see each text element first and then keeps the
 * ConnectionDirectoryRemoteID value. On input, createMember builds the nested ParentDirectoryItem
 * object through ClassFactory and keeps it. Either save overload wraps the shared saveContents
 * body, which writes the base class fields before this class's own two elements.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.DirectoryItem;
import com.dranetor.sdk.occa.report.data.IDirectoryItem;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class FetchDirectoryItemChildrenRequest
    extends RequestBase
{
    private IDirectoryItem m_Parent = null;
    private String m_ConnectionDirectoryRemoteID = null;

    public Object createMember(
        String elementName,
        Attributes attributes,
        XMLSerializationContext context,
        Map state,
        boolean loaded[])
    {
        // The factory builds whatever type the attributes name. Only a non-null object under
        // ParentDirectoryItem replaces the parent, so a failed creation leaves any earlier parent
        // in place.
        Object newObject = ClassFactory.createObject(attributes, context, loaded);
        if(elementName.equals("ParentDirectoryItem") && newObject != null)
            m_Parent = (IDirectoryItem)newObject;
        return newObject;
    }

    public void endElement(
        String elementName,
        Map state)
    {
    }

    /**
     * Replaces a null ID with the empty string and stores it, so after this call saveContents
     * receives "" instead of null.
     */
    public String getConnectionDirectoryRemoteID()
    {
        if(m_ConnectionDirectoryRemoteID == null)
            m_ConnectionDirectoryRemoteID = "";
        return m_ConnectionDirectoryRemoteID;
    }

    /**
     * Creates and keeps an empty DirectoryItem when none is set, so callers never get null and a
     * later save writes that empty item.
     */
    public IDirectoryItem getParent()
    {
        if(m_Parent == null)
            m_Parent = new DirectoryItem();
        return m_Parent;
    }

    public void readElement(
        String elementName,
        String value,
        Attributes attributes,
        Map state)
    {
        super.readElement(elementName, value, attributes, state);
        if(elementName.equals("ConnectionDirectoryRemoteID"))
            m_ConnectionDirectoryRemoteID = value;
    }

    public void save(
        XMLWriter writer,
        XMLSerializationContext context)
        throws IOException
    {
        String typeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties headerAttributes = XMLSerializationHelper.getHeaderAttributes(typeName);
        writer.writeStartElement("CrystalAnalysis.FetchDirectoryItemChildrenRequest", headerAttributes);
        saveContents(writer, context);
        writer.writeEndElement("CrystalAnalysis.FetchDirectoryItemChildrenRequest");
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
        writer.writeTextElement("ConnectionDirectoryRemoteID", m_ConnectionDirectoryRemoteID, null);
        writer.writeObjectElement((IXMLSerializable)m_Parent, "ParentDirectoryItem", context);
    }

    public void setConnectionDirectoryRemoteID(
        String remoteId)
    {
        m_ConnectionDirectoryRemoteID = remoteId;
    }

    public void setParent(
        IDirectoryItem parentItem)
    {
        m_Parent = parentItem;
    }

    public void startElement(
        String elementName,
        Map state)
    {
    }

    public FetchDirectoryItemChildrenRequest()
    {
        m_Parent = null;
        m_ConnectionDirectoryRemoteID = null;
    }
}
