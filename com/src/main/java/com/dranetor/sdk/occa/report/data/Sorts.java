/*
 * Keeps sorts in an ordered vector and moves them to and from XML. createMember appends each Sort
 * element as it is read, in document order. saveContents writes every item, in index order, under
 * that same Sort tag.
 */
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
 * This is a collection of Sort objects 
 */
public class Sorts extends ReportSDKVector<ISort> implements IClone, IXMLSerializable
{   
    /**
     * Deep copy through the inherited copyTo; a null src throws NullPointerException.
     */
    public Sorts(Sorts src)
    {
        src.copyTo(this, true);
    }
    
    public Sorts()
    {
    }
  
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        
        // Only Sort elements become members; any other child is still created and returned but not
        // added.
        if (eleName.equals("Sort") && newObj != null)
        {
            add((ISort)newObj);
        }
        
        return newObj;
    }

    public void endElement(String eleName, Map objState)
    {        
    }

    /**
     * Thin alias for get(index).
     */
    public ISort getSort(int index)
    {
        return get(index);
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Write the tag first with the format and version attributes
        final String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.Sorts", attrs);        

        saveContents(writer, ctxt);

        // Close the tag
        writer.writeEndElement("PriteRio.Sorts");        
    }
    
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }
    
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Each item is cast to IXMLSerializable to reach the tagged save, so any stored ISort that
        // does not implement it makes saving throw ClassCastException. With two items, two Sort
        // elements are written in index order.
        final int nItems = this.size();

        for (int itemN = 0; itemN < nItems; itemN++)
        {
            ((IXMLSerializable) this.get(itemN)).save(writer, "Sort", ctxt);
        }
    
    }
    
    public void startElement(String eleName, Map objState, Attributes attrs)
    {        
    }
}
