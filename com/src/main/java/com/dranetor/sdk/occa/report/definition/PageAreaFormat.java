package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 *	This  property bag object encapsulates the Page Area information for a section.
 */
public class PageAreaFormat extends AreaFormat implements IPageAreaFormat, IXMLSerializable, IClone
{
    /**
     * The default is false. This field is copied in copyTo, compared in hasContent, written by
     * saveContents and read by readElement, so a new field here needs the same four steps.
     */
    private boolean    m_EnableReserveMinimumPageFooter = false;


    /**
    * Copy constructor.
    *
    */
    public PageAreaFormat(IPageAreaFormat src)
    {
        //
        // Clone all members.
        //
        src.copyTo(this, true);
    }


    /**
     * Default Constructor.
     *
     */
    public PageAreaFormat ()
    {
    }


    /**
     * Gets the Enable Reserve Minimum Page Footer.
     *
     * This property returns a value that indicates whether Reserve Minimum Page Footer is enabled for a section using this format.
     *
     * @return  bool that indicates the setting for Reserve Minimum Page Footer.
     */
    public boolean getEnableReserveMinimumPageFooter()
    {
        return m_EnableReserveMinimumPageFooter;
    }


    /**
     * Sets Enable Reserve Minimum Page Footer.
     *
     * This property sets a value that indicates whether Reserve Minimum Page Footer for a section using this format.
     *
     * @param  enableReserveMinimumPageFooter boolean indicating the setting for Reserve Minimum Page Footer.
     */
    public void setEnableReserveMinimumPageFooter(boolean enableReserveMinimumPageFooter)
    {
        m_EnableReserveMinimumPageFooter = enableReserveMinimumPageFooter;
   }


     /**
     * Get a copy of the object.
     */
    public Object clone(boolean deepClone)
    {
        // This creates an empty format and then copies the base members and the page footer flag
        // into it.
        IPageAreaFormat newPageAreaFormat = new PageAreaFormat();
        copyTo(newPageAreaFormat, deepClone);
        return newPageAreaFormat;
    }


    /**
     * Copy members of this class to the destination.
     *
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The base members are copied before the type check. A destination that is not an
        // IPageAreaFormat may already hold them when the exception is thrown.
        super.copyTo(destObject, deepCopy);
        if (!(destObject instanceof IPageAreaFormat))
        {
            throw new ReportSDKClassCastException("CRSDK00002255"); //Destination class is incompatible.
        }

        IPageAreaFormat destPageAreaFormat = (IPageAreaFormat) destObject;
        // This is the only member this class adds to the copy; everything else comes from
        // super.copyTo.
        destPageAreaFormat.setEnableReserveMinimumPageFooter(m_EnableReserveMinimumPageFooter);
    }


    /**
     * Creates a child element
     * @param eleName the name of the element to create
     * @param attrs the attributes
     * @param context the XMLSerializationContext
     * @param objState the current state of the reading system
     * @param bLoaded boolean to indicate whether the member was created.
     * @return object representing the new element
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext context, Map objState, boolean[] bLoaded)
    {
        // No child elements of this class are created here, so the base class result is returned
        // unchanged.
        return super.createMember(eleName, attrs, context, objState, bLoaded);
    }


    /**
     * This is called by the XML Formatter.
     *
     * Handle end elements
     *
     * @param eleName the name of the element finishing.
     */
    public void endElement(String eleName, Map objState)
    {
        // Handle end elements

    }


    /** Compares this object with another IPageAreaFormat for content equality.
     *@param srcPageAreaFormat object to compare against
     *@return boolean the result of the comparison of this object and srcPageAreaFormat
     */


    public boolean hasContent(Object srcPageAreaFormat)
    {
        // A null argument, or one that is not an IPageAreaFormat, always compares as different.
        if (srcPageAreaFormat == null)
        {
            return false;
        }

        if (!(srcPageAreaFormat instanceof IPageAreaFormat))
        {
            return false;
        }

        IPageAreaFormat pageAreaFormat = (IPageAreaFormat)srcPageAreaFormat;

        // Base content is checked first, so any base difference returns false before the flag is
        // compared.
        if (!super.hasContent(pageAreaFormat))
        {
            return false;
        }


        // Two formats that are equal in every base member still differ if this flag differs.
        if (this.m_EnableReserveMinimumPageFooter != pageAreaFormat.getEnableReserveMinimumPageFooter())
        {
            return false;
        }

        return true;
    }


    /** This is called by the XML Formatter.
     * @param eleName the name of the element to read.
     *@param sVal the element data
     *@param attrs passed in attribute array. Attributes are name/value pairs.
     *@param objState the current state of the reading system
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // Handle simple elements
        super.readElement(eleName, sVal, attrs, objState);

        // The base class reads its elements first. This name must match the one written in
        // saveContents, or the flag reloads as false.
        if(eleName.equals("MinimumPageFooter"))
          {
                          m_EnableReserveMinimumPageFooter = XMLConverter.getBooleanValue(sVal);
          }

    }


    /** Save this element to the given data and format writer, using the writer-specific element start/end calls.
     * @param writer         the XML writer
     * @param ctxt        subclass specific data
     * @exception IOException on writing
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // getClass() is used, so a subclass writes its own type name in the header attributes,
        // while the element name stays fixed.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());

        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);


        writer.writeStartElement("PriteRio.PageAreaFormat", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.PageAreaFormat");
    }


                                /**
     *       Save this element to the given data and format writer, using the writer-specific element start/end
     *       calls.
     * @param writer  the XML writer
     *@param  sTag  the xml tag to write around the element
     *@param  ctxt  subclass specific data
     *@exception  IOException  on writing
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        // This uses the caller's tag but the same saveContents, so both overloads write identical
        // members.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }



     /** Save the members to the given data and format writer, using the writer-specific element start/end calls.
      * @param writer  the XML writer
     * @param ctxt        subclass specific data
     * @exception IOException on writing
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Base members are written before MinimumPageFooter, so the flag always follows them in
        // the output.
        super.saveContents(writer, ctxt);
        writer.writeBooleanElement("MinimumPageFooter", m_EnableReserveMinimumPageFooter, null);
    }


      /** This is called by the XML Formatter.
     * Keep track of an element starting
     *
     * @param eleName the name of the element starting
     *@param objState the current state of the reading system
     *@param attrs passed in attribute array. Attributes are name/value pairs.
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {

        // No element start needs handling for this class.
        return;

    }

}
