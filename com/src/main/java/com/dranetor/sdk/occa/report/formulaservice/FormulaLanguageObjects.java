/*
 * Keeps an ordered list of formula language objects and moves it to and from XML. On read,
 * `createMember` builds each child from its element attributes through ClassFactory and appends it
 * when the tag is FormulaLanguageObject, so list order follows document order. On save, each item
 * is written as its own object element under that tag, between the start and end elements of the
 * chosen `save` overload. `readElement` does nothing, so all content arrives through child
 * objects.
 */
package com.dranetor.sdk.occa.report.formulaservice;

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
 *
 *         Formula language objects collection class
 *
 */
public class FormulaLanguageObjects
    extends ReportSDKVector<IFormulaLanguageObject>
    implements IClone, IXMLSerializable
{
// Constructors
    public FormulaLanguageObjects (FormulaLanguageObjects srcFormulaLanguageObjects)
    {
        // Fills this list through the source's deep `copyTo`; a null source throws before anything
        // is added.
        srcFormulaLanguageObjects.copyTo(this, true);
    }

    public FormulaLanguageObjects ()
    {
    }

// Methods
    public IFormulaLanguageObject getFormulaLanguageObject (int index)
    {
        return get(index);
    }

// IXMLSerializable implementation
    public Object createMember (
        String sTag,
        Attributes attrs,
        XMLSerializationContext xmlcontext,
        Map workStorageByObj,
        boolean[] pbStoreObject)
    {
        // The object is created before the tag is checked and is returned whether or not it is
        // added to the list.
        Object createdObject = ClassFactory.createObject(
                                            attrs,
                                            xmlcontext,
                                            pbStoreObject);
        // Only a non-null object under the matching tag is appended, so a list of two elements
        // read in order A, B yields index 0 = A and index 1 = B.
        if (sTag.equals(TAG_FORMULALANGUAGEOBJECT) && createdObject != null)
        {
            add((IFormulaLanguageObject) createdObject);
        }
        return createdObject;
    }

    public void endElement (String sTag, Map workStorageByObj) {
    }

    public void saveContents (XMLWriter xmlwriter, XMLSerializationContext xmlcontext)
        throws IOException
    {
        int nItems = this.size();
        for (int itemN = 0; itemN < nItems; itemN++)
        {
            // Each item is cast to `IXMLSerializable`, so an item that doesn't implement it makes
            // the save fail with a ClassCastException.
            xmlwriter.writeObjectElement( (IXMLSerializable)get(itemN), TAG_FORMULALANGUAGEOBJECT, xmlcontext );
        }
    }

    /**
     * Does nothing, because list members arrive through `createMember`, not as text content.
     */
    public void readElement (
        String sTag,
        String sContent,
        Attributes attrs,
        Map workStorageByObj)
    {
    }

    public void save (
        XMLWriter xmlwriter,
        XMLSerializationContext xmlcontext)
        throws IOException
    {
        // The element name comes from the runtime class, so a subclass writes under its own name.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        xmlwriter.writeStartElement(sTypeName, attrs);

        saveContents(xmlwriter, xmlcontext);

        xmlwriter.writeEndElement(sTypeName);
    }

    public void save (
        XMLWriter xmlwriter,
        String sTag,
        XMLSerializationContext xmlcontext)
        throws IOException
    {
        // Writes the object start element for the caller's tag and then the same item elements as
        // the other overload.
        xmlwriter.writeStartObjectElement(sTag,
                                          "2",  // DSObjectVersion
                                          this,
                                          xmlcontext);
        saveContents(xmlwriter, xmlcontext);
        xmlwriter.writeEndElement(sTag);
    }

    public void startElement (
        String sTag,
        Map workStorageByObj,
        Attributes attrs)
    {
    }

    private static final String TAG_FORMULALANGUAGEOBJECT = "FormulaLanguageObject";
}
