/*
 * Holds an ordered list of XML-serializable objects and maps it to and from XML. While loading,
 * the reader calls createMember for each child element, and only children tagged "Object" that
 * yield a non-null instance are appended in document order. Both save overloads write an enclosing
 * element and delegate to saveContents, which writes each item under an "Object" tag. The copy
 * constructor fills the new list through a deep copyTo from the source.
 */
package com.dranetor.sdk.occa.report.lib;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class Objects
    extends com.dranetor.sdk.occa.report.lib.ReportSDKVector<IXMLSerializable>
    implements com.dranetor.xml.serialization.IXMLSerializable
{
    /**
     * Copy Constructor
     */
    public Objects(Objects src)
    {
        // Passes true to request a deep copy; a null src throws NullPointerException here.
        src.copyTo(this, true);
    }


    /**
     * Constructor
     */
    public Objects()
    {
    }

    public Object createMember(String eleName,
                               Attributes attrs,
                               com.dranetor.xml.serialization.XMLSerializationContext ctxt,
                               Map objState,
                               boolean[] bLoaded)
    {
        // The object is built before the tag is checked, so children with other tags are still
        // created and returned to the reader but never added to the list.
        Object newObj = com.dranetor.xml.serialization.ClassFactory.createObject(attrs, ctxt, bLoaded);
        if( eleName.equals("Object") && newObj != null )
        {
            add((com.dranetor.xml.serialization.IXMLSerializable) newObj);
        }

        return newObj;
    }

    public void endElement(String eleName,
                           Map objState)
    {
    }

    public void readElement(String eleName,
                            String sVal,
                            Attributes attrs,
                            Map objState)
    {
        // do nothing
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
    {
        // The element name is derived from the runtime class, so a subclass writes its own type
        // name.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
    throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

     public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
     throws IOException
    {
        int nItems = size();

        for (int itemN=0; itemN<nItems; itemN++)
        {
           Object theObject = get(itemN);

           // Null items and items that are not IXMLSerializable are skipped, so reloading the
           // output can give fewer items than were saved.
           if (theObject instanceof IXMLSerializable)
           {
              writer.writeObjectElement((IXMLSerializable)theObject, "Object", ctxt);
           }
        }
    }

    public void startElement(String eleName,
                             Map objState,
                             Attributes attrs)
    {

    }

}
