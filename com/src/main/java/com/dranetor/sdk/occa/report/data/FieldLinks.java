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

import org.xml.sax.Attributes;

/**
 * This class represents a collection of <code>IFieldLink</code> objects.
 * 
 */
public class FieldLinks extends ReportSDKVector<IFieldLink> implements IXMLSerializable, IClone
{
    /**
     * Default Constructor
     */
    public FieldLinks()
    {
    }

    /**
     * Copy Constructor
     * 
     * @param src FieldLinks to copy
     */
    public FieldLinks(FieldLinks src)
    {
        // Deep copy into this new collection; this relies on copyTo from ReportSDKVector.
        src.copyTo(this, true);
    }

    /**
     * This method is called during object deserialization. It creates the member object to be
     * deserialized (read) from the XML file.
     * 
     * @param eleName element name
     * @param attrs SAX attributes
     * @param ctxt Serialization context
     * @param objState Object state map
     * @param propAttr The bit set which contains the property attribute (if any) of this data
     *            member.
     * @return The newly instantiated member object.
     */
    public Object createMember(String eleName,
                               Attributes attrs,
                               XMLSerializationContext ctxt,
                               Map objState,
                               boolean[] propAttr)
    {
        Object newobj = ClassFactory.createObject(attrs, ctxt, propAttr);

        // Only "FieldLink" elements are added, in document order; a null result is skipped, so it
        // never puts a null entry in the list.
        if (eleName.equals("FieldLink"))
        {
            if (newobj != null)
                this.add((IFieldLink) newobj); // put it to the vector
        }
        return newobj;
    } // createMember()

    /**
     * Notifies the end of the current element. This is not used by the <code>FieldLinks</code>
     * class.
     * 
     * @param eleName Element name.
     * @param objState Object state map.
     */
    public void endElement(java.lang.String eleName, Map objState)
    {
    }

    /**
     * Finds the <code>IFieldLink</code> given "From" and "To" side field names.
     * 
     * @param lpszFromField The field name for the "From" side of the field.
     * @param lpszToField The field name for the "To" side of the field.
     * @return -1 if not found or the field index number if found.
     */
    public int find(String lpszFromField, String lpszToField)
    {
        IFieldLink spFieldLink;
        int fieldLinkN;
        int nFieldLinks;

        // A null name on either side never matches, so the search is skipped.
        if (lpszFromField == null || lpszToField == null)
            return -1;

        // Find it in the list
        nFieldLinks = this.size();
        // A linear scan that returns the first match, so with duplicate links only the lowest
        // index is found.
        for (fieldLinkN = 0; fieldLinkN < nFieldLinks; fieldLinkN++)
        {
            spFieldLink = this.get(fieldLinkN); // get field link
            if (spFieldLink != null)
            {
                // if From and To are matched, return the Index
                String bfName = spFieldLink.getFromField().getName();
                String btName = spFieldLink.getToField().getName();
                if (bfName != null && btName != null)
                {
                    // Names match without regard to case, in line with Field.hasContent.
                    if (bfName.equalsIgnoreCase(lpszFromField) &&
                        btName.equalsIgnoreCase(lpszToField))
                        return (fieldLinkN);
                }
            }
        }
        return -1;
    }

    /**
     * Retrieves the <code>IFieldLink</code> at index <code>nIndex</code> in the collection.
     * 
     * @param nIndex This ranges from 0 to <code>size()</code>-1.
     * @return The <code>IFieldLink</code> at index <code>nIndex</code>.
     */
    public IFieldLink getFieldLink(int nIndex)
    {
        // Gives no -1 style result; an index outside 0 to size()-1 fails in the underlying vector.
        return this.get(nIndex);
    }

    /**
     * This method is called during DeSerialization. It reads simple data members from the XML
     * stream.
     * 
     * @param eleName element name
     * @param val value string
     * @param attrs SAX attributes
     * @param objState Object state map
     */
    public void readElement(java.lang.String eleName,
                            java.lang.String val,
                            Attributes attrs,
                            Map objState)
    {
    }

    /**
     * Serialization method that writes the object data to the XML file.
     * 
     * @param w XML file writer.
     * @param ctxt Serialization context.
     */
    public void save(XMLWriter w, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        java.util.Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // Wraps the links in a fixed "PriteRio.FieldLinks" root element with header
        // attributes built from the class name.
        w.writeStartElement("PriteRio.FieldLinks", attrs);
        saveContents(w, ctxt);
        w.writeEndElement("PriteRio.FieldLinks");
    }

    /**
     * Serialization method that writes the object data to the XML file.
     * 
     * @param w XML file writer.
     * @param tag starting tag of writing data
     * @param ctxt Serialization context.
     */
    public void save(XMLWriter w, String tag, XMLSerializationContext ctxt) throws IOException
    {
        w.writeStartObjectElement(tag, "2", this, ctxt);
        saveContents(w, ctxt);
        w.writeEndElement(tag);
    }

    /**
     * Saves the contents of the serializable object.
     * 
     * @param w XML output stream.
     * @param ctxt The serialization context.
     */
    public void saveContents(XMLWriter w, XMLSerializationContext ctxt) throws IOException
    {
        // Write all elements
        int nItems = this.size();
        // Each link is written as a "FieldLink" element, the name createMember expects on reading;
        // every item must also be IXMLSerializable, and a null item throws.
        for (int i = 0; i < nItems; i++)
        {
            ((IXMLSerializable) this.get(i)).save(w, "FieldLink", ctxt);
        }
    }

    /**
     * Notifies the start of the current element. This is not used by the <code>FieldLinks</code>
     * class.
     * 
     * @param eleName Element name.
     * @param objState Object state map.
     * @param attrs SAX attributes.
     */
    public void startElement(String eleName, Map objState, org.xml.sax.Attributes attrs)
    {
    }

} // class FieldLinks
