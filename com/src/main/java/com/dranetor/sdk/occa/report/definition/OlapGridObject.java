package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 *	OlapGridObject defines an OLAP grid in a encapsulation.
 */
public class OlapGridObject extends ReportObject implements IOlapGridObject, IClone
{

    /**
     * Copy constructor.
     *
     */
    public OlapGridObject(IOlapGridObject src)
    {
        //
        // Set common Object Kind.
        //
        this.setKind(ReportObjectKind.olapGrid);
        //
        // Clone all members.
        //
        src.copyTo(this, true);
    }


     /** Constructor.
     */
   public OlapGridObject()
    {
        // The kind is set here so that clone(), which starts from this constructor, always yields
        // an object of kind olapGrid.
        this.setKind(ReportObjectKind.olapGrid);

    }


    /**
     * Get a copy of the object.
     */
    public Object clone(boolean deepClone)
    {
        // The default constructor sets the kind first, and copyTo then fills in the base members.
        IOlapGridObject olapGridObject = new OlapGridObject();
        copyTo(olapGridObject, deepClone);
        return olapGridObject;
    }

    /**
     * Copy members of this class to the destination.
     *
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The base members are copied before the type check. A destination that is not an
        // IOlapGridObject may already hold copied base members when the exception is thrown.
        super.copyTo(destObject, deepCopy);
        if(!(destObject instanceof IOlapGridObject))
        {
            // This class has no members of its own, so after the base copy the only work left is
            // this check.
            throw new ReportSDKClassCastException("CRSDK00002254"); //Incompatible destination class.
        }
    }

  /* Creates a child element stored with the given name and attributes. This is called by the XML serialization library.
    *
    * @param eleName the name of the element to create
    * @param attrs the attributes
    * @param ctxt the XMLSerializationContext
    *@param objState the current state of the system
    *@param bLoaded boolean to indicate whether the member was created.
    *@return object representing the new element
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // There are no members of this class to create, so every element is handled by the base
        // class.
        return super.createMember(eleName, attrs, ctxt, objState, bLoaded);
    }


    /** This is called by the XML Formatter.
    * @param eleName the name of the element finishing.
    * @param objState the current state of the   reading system
    */
    public void endElement(String eleName, Map objState)
    {
        // Handle end elements

    }

    /** Compares this object with another IOlapGridObject for content equality.
    *@param srcOlapGridObject target to compare against
    *@return boolean the result of the comparison of this object and srcOlapGridObject
    */
    public boolean hasContent(Object srcOlapGridObject)
    {
        // A null argument, or one that is not an IOlapGridObject, is never equal in content.
        if (srcOlapGridObject == null)
        {
            return false;
        }

        if (!(srcOlapGridObject instanceof IOlapGridObject))
        {
            return false;
        }

        IOlapGridObject olapGridObject = (IOlapGridObject)srcOlapGridObject;

        // Equality depends only on base class content, since this class adds no fields.
        if(!super.hasContent(olapGridObject))
        {
            return false;
        }

        return true;
    }

    /**    * This is called by the XML Formatter.
    *
    * Read a simple element with the given name
    * @param eleName the name of the element to read.
    *@param sVal the element data
    *@param attrs passed in attribute array. Attributes are name/value pairs.
    *@param objState the current state of the   reading system
    */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Handle simple elements
        super.readElement(eleName, sVal, attrs, objState);
    }


      /** Save this element to the given data and format writer, using the writer-specific element start/end calls.
     * @param writer         the XML writer
     * @param ctxt        subclass specific data
     * @exception IOException on writing
     */

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // getClass() is used, so a subclass writes its own type name in the header attributes. The
        // element name below stays fixed regardless.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());

        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // saveContents is used by both save overloads, so the two forms write the same members and
        // differ only in the wrapping element.
        writer.writeStartElement("PriteRio.OlapGridObject", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.OlapGridObject");
    }

    /** Save this element to the given data and format writer, using the writer-specific element start/end calls.
     * @param writer          the XML writer
     * @param sTag            the xml tag to write around the element
     * @param ctxt        subclass specific data
     * @exception IOException on writing
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        // This writes the start element under the caller's tag rather than the fixed name used by
        // the other overload.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

     /** Save the members to the given data and format writer, using the writer-specific element start/end calls.
     * @param writer         the XML writer
     * @param ctxt        subclass specific data
     * @exception IOException on writing
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
         // Only base members are written, because this class adds none.
         super.saveContents(writer, ctxt);
    }

    /**    * This is called by the XML Formatter.
    *
    * Keep track of an element starting
    *
    * @param eleName the name of the element starting
    *@param objState the current state of the   reading system
    *@param attrs passed in attribute array. Attributes are name/value pairs.
    */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {

    }

}
