/*
 * An ordered list of IValue that extends ClonableList and adds content equality and XML
 * serialization. equals compares sizes, then each element in order using the element's own equals.
 * On save, each element writes itself under a "Value" tag. On load, createMember builds each child
 * object through ClassFactory and appends those that arrive under "Value". The other parse
 * callbacks do nothing, because all content arrives as child objects.
 */
package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;

import java.util.Map;

import org.xml.sax.Attributes;

public class Values extends ClonableList<IValue> implements IValues
{
    /**
     * Tag name used for both saving and loading elements.
     */
    private final String XML_PARAMETERVALUES_VALUE = "Value";
    public boolean equals(Object other)
    {
        if (!(other instanceof Values))
        {
            return false;
        }

        Values otherValues = (Values)other;

        // The size check comes first, so the loop below never indexes past the shorter list.
        if (otherValues.size() != this.size())
        {
            return false;
        }

        for (int idx = 0; idx < this.size(); idx++)
        {
            // Order matters: the same values in a different order are not equal. A null element in
            // this list throws NullPointerException here.
            if (!this.get(idx).equals(otherValues.get(idx)))
            {
                return false;
            }
        }

        return true;
    }
    
    //-----------------------------------------------------------------------------
    //   ISerializable implementation
    //-----------------------------------------------------------------------------
    public void startElement(String eleName, Map objState, Attributes attrs) {
    
    }
    
    /**
     * No element needs work at its end, since values are added when their objects are created.
     */
    public void endElement(String eleName, Map objState)
    {
        
    }
    
    public Object createMember(String eleName, Attributes attrs,  XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {    
        // The object is returned even when it is not added. A created object that is not an
        // IValue, under a "Value" tag, fails the cast and throws ClassCastException.
        Object newObj = ClassFactory.createObject( attrs, ctxt, bLoaded );
        if (eleName.equals(XML_PARAMETERVALUES_VALUE) && newObj!=null)
        {
             this.add((IValue)newObj);
        }
        
        return newObj;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        
    }
    
    
    
    public void save(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctxt)
        throws java.io.IOException
    {  
        String sTypeName =
            com.dranetor.xml.serialization.XMLConverter.getXMLFromClassName(this.getClass().getName());
        java.util.Properties attrs =
            com.dranetor.xml.serialization.SerializationHelper.getHeaderAttributes(sTypeName );
        writer.writeStartElement(sTypeName, attrs);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }
 
    public void save(com.dranetor.xml.serialization.XMLWriter writer, String sTag, com.dranetor.xml.serialization.XMLSerializationContext ctxt)
        throws java.io.IOException
    {
        // save this object's contents to the output writer
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        this.saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctxt)
        throws java.io.IOException
    {
        
        // each value saves itself as a "Value" element
        int nItems = this.size();
        // Example: two DiscreteValues produce two sibling Value elements. Each element must be
        // non-null, since it is called to save itself.
        for (int itemN = 0; itemN < nItems; itemN++) {
            IXMLSerializable value=this.get(itemN);
            value.save(writer, XML_PARAMETERVALUES_VALUE, ctxt);
        }
    }

    
}
