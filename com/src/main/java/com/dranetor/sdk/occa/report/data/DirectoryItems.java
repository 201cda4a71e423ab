package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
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
 * DirectoryItems contains a list of DirectoryItem. This container
 * class extends some helper methods to ReportSDKVector.
 */
public class DirectoryItems extends ReportSDKVector<IDirectoryItem> implements IClone,IXMLSerializable
{
    //////////////////////////////////////////////////////////////
    //
    // PriteRio Internal members
    //
    //////////////////////////////////////////////////////////////

    /**
     * Root ctor
     */
    public DirectoryItems()
    {
    }


    /**
     * Copy ctor. To make a clone of a DirectoryItems 
     * @param src
     *        reference to the source DirectoryItems
     */
    public DirectoryItems(DirectoryItems src)
    {
        // Deep copy: the new list holds clones of the source's items, not the same items.
        src.copyTo(this, true);
    }

    //////////////////////////////////////////////////////////////
    //
    // IXMLSerializable
    //
    //////////////////////////////////////////////////////////////

    /**
     * Create the member object given the element name.
     * @param eleName [IN] is the element name.
     * @param attrs [IN] is the element's attributes
     * @param ctxt [IN] is the serialization context.
     * @param objState [IN] is a temporary state map to store
     *               key/value pairs while reading the object.
     * @return a reference to the new created object.
     */
    public Object createMember(String eleName,
            Attributes attrs,
            XMLSerializationContext ctxt,
            Map objState,
            boolean[] bLoaded)
    {
        // Only "Item" elements that produce an object are added; a null result is skipped but
        // still returned to the caller.
        Object newObj = ClassFactory.createObject(attrs,ctxt, bLoaded);
        if (eleName.equals("Item")
                && newObj != null)
        {
            // The cast assumes each "Item" element names an IDirectoryItem class; any other type
            // fails here with a ClassCastException.
            add((IDirectoryItem)newObj);
        }
        return newObj;
    }

    /**
     * Notification that the current object ends.
     * @param eleName [IN] is the ending element name.
     * @param objState [IN] is a temporary state map to store 
     *               key/value pairs while reading the object.
     */
    public void endElement(String eleName, Map objState)
    {
    }
    
    /**
     * Return the item at index
     * @param index
     *         the index of the wanted item
     */
    public IDirectoryItem getDirectoryItem(int index)
    {
        // Plain positional access; an out-of-range index throws as the underlying list does.
        return get(index);
    }

    /**
     * Read a simple element with element name eleName and
     * text value sVal into the object (DOM model)
     * @param eleName [IN] is the element name.
     * @param sVal [IN] is the element's text value.
     * @param attrs [IN] is the element's attributes
     * @param objState [IN] is a temporary state map to store
     *               key/value pairs while reading the object.
     */
    public void readElement(String eleName,
            String sVal,
            Attributes attrs,
            Map objState)
    {
    }

    /**
     * Save this object to the writer.
     * @param writer [OUT]
     *              is the writer.
     * @param ctxt
     *              is the serialization context.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement("PriteRio.DirectoryItems", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.DirectoryItems");
    }

    /**
     * Save an object element to the writer.The element has immediate
     * members
     * @param writer
     *              [OUT] is the writer.
     * @param sTag [IN] is the element name.
     * @param ctxt [IN] the serialization context
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws java.io.IOException
    {
        // The "2" passed here matches the one DirectoryItem uses when it writes itself under a
        // tag.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Save the contents of the container to the writer.
     * @param writer
     *              [OUT] is the xml writer writing the items
     *              to.
     * @param ctxt [IN] is the serialization context
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        // Each entry is written under the tag "Item", the name createMember expects when reading
        // back, so the two must change together.
        int nItems = size();
        // Entries must also implement IXMLSerializable; an IDirectoryItem that does not will fail
        // the cast while saving.
        for (int itemN = 0; itemN < nItems; itemN++)
        {
            ((IXMLSerializable)get(itemN)).save(
                writer, "Item",ctxt);
        }
    }
    //////////////////////////////////////////////////////////////
    //
    // IXMLSerializable
    //
    //////////////////////////////////////////////////////////////
    /**
     * Notification that the current object starts.
     * @param eleName [IN] is the starting element name.
     * @param objState [IN] is a temporary state map to store
     *               key/value pairs while reading the object.
     * @param attrs [IN] is the element's attributes
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }
}
