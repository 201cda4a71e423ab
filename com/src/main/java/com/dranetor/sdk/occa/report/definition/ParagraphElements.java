package com.dranetor.sdk.occa.report.definition;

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
 * A collection of paragraph elements.
 */
public class ParagraphElements extends ReportSDKVector<IParagraphElement>
                               implements IClone, IXMLSerializable
{

    /**
      *  Copy constructor creating a ParagraphElements using a deep copy of an
      *  existing ParagraphElements.
      */
    public ParagraphElements(ParagraphElements src)
    {
        // Delegates to src.copyTo with a deep copy, so src must not be null; copyTo itself is
        // inherited and is not defined in this class.
        src.copyTo(this, true);
    }

    /**
      *  Default constructor
      */
    public ParagraphElements()
    {
    }

    /**
      * createMember is called by recursive descent parser on XML stream
      * when a new element is encountered.
      *
      * @param eleName the name of the element encountered by the parser.
      * @param attrs the attributes from the current element.
      * @param ctxt the XMLSerializationContext.
      * @param objState the state object to be passed back with endElement and
      * the 'save' methods.
      * @param bLoaded used to indicate if this object is already fully loaded
      * i.e. it was referenced by an IRef, and therefore no need to fully
      * instantiate it. the value of the element will be put in the first
      * element of the array.
      *
      * @return the object based on the eleName and its associated attributes.
      */
    public Object createMember(
        String eleName,
        Attributes attrs,
        XMLSerializationContext ctxt,
        Map objState,
        boolean[] bLoaded)
    {
        // An object is created for every child tag, but only those named Element are added to the
        // list, in the order they appear in the stream.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

        if (eleName.equals("Element"))
        {
            if (newObj != null)
            {
                // A null object, for instance one the factory could not build, is skipped, so the
                // loaded list can be shorter than the number of Element tags in the XML.
                add((IParagraphElement) newObj);
            }
        }

        return newObj;
    }


    /**
      * endElement is called by recursive descent parser on XML stream
      * when the end tag of this element is encountered.
      *
      * @param eleName the name of the element this object was created from.
      * @param objState the state object used by createMember.
      */
    public void endElement(String eleName, Map objState)
    {
    }


    /**
      * Gets the IParagraphElement base on the index.
      *
      * @param index the index of the ParagraphElement
      *
      * @return the paragraphElement indexed by the passed in n.
      */
    public IParagraphElement getParagraphElement(int index)
    {
        // Out-of-range indexes throw whatever the underlying vector's get throws; callers such as
        // Paragraph check size first.
        return get(index);
    }

    /**
      * readElement is called by recursive descent parser on XML stream
      * when a singular element is encounted.
      *
      * @param eleName the name of the element encountered by the parser.
      * @param sVal the text value associated element encountered by the parser.
      * @param attrs the attributes from the current element.
      * @param objState the state object used by createMember.
      */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
    }
    /**
      * Used to serialize member variables.
      *
      * @param writer the XMLWriter to serialize to.
      * @param ctxt the XMLSerializationContext.
      *
      * @throws IOException escalated from XMLWriter.
      */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws java.io.IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.ParagraphElements", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.ParagraphElements");
    }

    /**
      * Used to serialize member variables
      *
      * @param writer the XMLWriter to serialize to.
      * @param sTag  the name of tag for this this object to be serialized as
      * @param ctxt the XMLSerializationContext.
      *
      * @throws IOException escalated from XMLWriter.
      */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
        throws java.io.IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
      * Saves the contents of this object to the given XMLWriters.
      * <p><b>Note</b>: You need to setup appropriate start and end elements.
      *
      * @param writer The XMLWriter that contains the information for
      *               this class
      * @param ctxt   The XMLSerializationContext for writing
      *
      * @throws java.io.IOException If there is an error in writing
      *                the information to the Stream
      */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws java.io.IOException
    {
        int nItems = size();
        IParagraphElement item;
        for (int itemN = 0; itemN < nItems; itemN++)
        {
            // Each item is cast to IXMLSerializable, so any IParagraphElement implementation that
            // is not serializable fails here with ClassCastException. Items are written under the
            // tag Element, which is the only tag createMember accepts when reading them back.
            item = get(itemN);
            ((IXMLSerializable) item).save(writer, "Element", ctxt);
        }
    }
    /**
      * startElement is called by recursive descent parser on XML stream
      * when a new begin tag is encountered.
      *
      * @param eleName the name of the element encountered by the parser.
      * @param attrs the attributes from the current element.
      * @param objState the state object to be passed back with endElement and
      * the 'save' methods.
      */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

}
