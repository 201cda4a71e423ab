package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Request context that names an export format and the kind of information wanted for it. Only the
 * two string fields are handled here; the rest belongs to RequestContext.
 */
public class GetExportInfoRequestContext extends RequestContext implements IGetExportInfoRequestContext, IClone, IXMLSerializable
{
    private String m_ExportFormatName = null;
    private String m_ExportInfoType = null;
    /**
     * Holds only the nested RequestContext element read during XML parsing. It is merged into this
     * object in endElement and is not copied or saved.
     */
    private RequestContext m_RequestContext = null;
    private static final String XML_TAG = "PriteRio.GetExportInfoRequestContext";
    private static final String XML_TAG_ExportFormatName = "ExportFormatName";
    private static final String XML_TAG_ExportInfoType = "ExportInfoType";

    /**
     * Constructs this object as a copy of the <code>IGetExportInfoRequestContext</code> object source 
     * that is passed in. 
     * @param src the object to make a copy of
     */
    public GetExportInfoRequestContext(IGetExportInfoRequestContext src)
    {
        ((IClone)src).copyTo(this, true /*deepCopy*/);
    }

    /**
     * Constructs this object with default values.
     */
    public GetExportInfoRequestContext()
    {
        super();
    }

    /**
     * Constructs this object by wrapping the contents of the source <code>RequestContext</code>
     * object that is passed in.
     * @param src the source object to wrap. The resultant <code>GetExportInfoRequestContext</code>
     * object is an extension to this source object.
     */
    public GetExportInfoRequestContext(RequestContext src)
    {
        super(src);
    }

    /**
     * Creates a copy of this object, returning the copy as an Object. The deep copy option
     * indicates if a true deep copy of the object is to be made or if the resulting object copy is
     * to reference the original member objects if possible. This method is implemented internally
     * by the copy constructor.
     * @param deepCopy if true, creates a deep copy of the object
     * @return a copy of this object as an Object that should be cast to its object type
     * @see #GetExportInfoRequestContext(RequestContext)
     */ 
    public Object clone(boolean deepCopy)
    {
        // Builds a default instance and then fills it through copyTo, so clone and copyTo always
        // stay consistent with each other.
        IGetExportInfoRequestContext getExportInfoReq = new GetExportInfoRequestContext();
        copyTo(getExportInfoReq, deepCopy);
        return getExportInfoReq;
    }

    /**
     * Copies this object to the destination object that is passed in.
     * @param destObject destination object of type <code>IGetExportInfoRequestContext / IRequestContext</code> 
     * to copy this object to
     * @param deepCopy if true, creates a deep copy of the object
     */ 
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (destObject == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001453" /*destObject*/);
        }

        // The base-class state is copied before the type check. A destination of the wrong type
        // throws after its base fields have already been changed.
        super.copyTo(destObject, deepCopy);

        if (!(destObject instanceof IGetExportInfoRequestContext))
        {
            throw new ReportSDKClassCastException("CRSDK00002409" /*destObject does not support IGetExportInfoRequestContext*/);
        }
         
        IGetExportInfoRequestContext getExportInfoReqContext = (IGetExportInfoRequestContext) destObject;
        // Both strings are copied by reference, which is fine because String is immutable;
        // deepCopy does not affect them.
        getExportInfoReqContext.setExportFormatName(this.m_ExportFormatName);
        getExportInfoReqContext.setExportInfoType(this.m_ExportInfoType);
    }

    /**
     * Checks if this object and the object that is passed in have the same contents.
     * @param obj the object to check against
     * @return true if this object and <code>obj</code> have the same contents
     */ 
    public boolean hasContent(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (!(obj instanceof IGetExportInfoRequestContext))
        {
            return false;
        }

        IGetExportInfoRequestContext getExportInfoReqContext = (IGetExportInfoRequestContext) obj;
        // Equality starts with the base-class contents and then compares the two strings.
        if (!super.hasContent(getExportInfoReqContext))
        {
            return false;
        }

        // Format names are compared ignoring case, so "PDF" and "pdf" count as equal.
        if (!CloneUtil.equalStringsIgnoreCase(this.m_ExportFormatName, getExportInfoReqContext.getExportFormatName()))
        {
            return false;
        }

        // The info type is also compared ignoring case, under the same rule as the format name.
        if (!CloneUtil.equalStringsIgnoreCase(this.m_ExportInfoType, getExportInfoReqContext.getExportInfoType()))
        {
            return false;
        }

        return true;
    }

    /**
    * Constructs the member subobject and returns it to the parent Reportfactory object.
    * This method is part of the <code>IXMLSerializable</code> interface that implements a user-defined
    * serialization capability so that the user can declare which members to serialize.
    * @param eleName the XML element to create
    * @param attrList the list of attributes for the XML element <code>eleName</code>
    * @param ctxt the context object to supports any conversions to and from the XML stream to Java objects
    * @param objState the map containing object states to pass back
    * @param bLoaded an array of boolean flags, with the first element indicating whether the child object was actually loaded or not
    * @return the constructed child object
    */ 
    public Object createMember(String eleName, Attributes attrList, XMLSerializationContext ctxt, 
                               Map objState, boolean[] bLoaded)
    {
        // The child is created by the base class. A reference is kept only for an element named
        // "RequestContext".
        Object newObject = super.createMember(eleName, attrList, ctxt, objState, bLoaded);

        if (eleName.equals("RequestContext"))
        {
            m_RequestContext = (RequestContext) newObject;
        }

        return newObject;
    }

    /**
    * Stores the values of this object to pass back to the parent Reportfactory object. 
    * This method is part of the <code>IXMLSerializable</code> interface that implements a user-defined serialization
    * capability so that the user can declare which members to serialize.
    * @param eleName the XML element name
    * @param sVal the value for <code>eleName</code>
    * @param attrList the list of attributes for the XML element <code>eleName</code>
    * @param objState the map containing object states to pass back
    */ 
    public void readElement(String eleName, String sVal, Attributes attrList, Map objState)
    {
        // The base class sees every element first. Only the two tags below are stored here.
        super.readElement(eleName, sVal, attrList, objState);

        if (eleName.equals(XML_TAG_ExportFormatName))
        {
            // The format name is stored exactly as read. Nothing checks it against the known
            // formats.
            m_ExportFormatName = sVal;
        }
        else if (eleName.equals(XML_TAG_ExportInfoType))
        {
            m_ExportInfoType = sVal;
        }
    }

    /**
     * Drives the process of saving this object and its members to an XML stream.
     * This method is part of the <code>IXMLSerializable</code> interface that implements a user-defined serialization
     * capability so that the user can declare which members to serialize.
     * @param writer the <code>XMLWriter</code> object to save to the stream
     * @param ctxt the context object to supports any conversions to and from the XML stream to Java objects
     * @exception java.io.IOException indicates that an I/O exception has occurred
     */ 
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The header attributes are taken from the runtime class name, so a subclass writes its
        // own type under this tag.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement(XML_TAG, attrs);

        saveContents(writer, ctxt);
 
        writer.writeEndElement(XML_TAG);
    }

    /**
     * Drives the process of saving this object and its members to an XML stream. 
     * This method is part of the <code>IXMLSerializable</code> interface that implements a user-defined serialization
     * capability so that the user can declare which members to serialize.
     * @param writer the <code>XMLWriter</code> object to save to the stream
     * @param sTag the name of the XML element to write out as
     * @param ctxt the context object to supports any conversions to and from the XML stream to Java objects
     * @exception java.io.IOException indicates that an I/O exception has occurred
     */ 
    public void save(XMLWriter writer, String sTag,
                     XMLSerializationContext ctxt) throws IOException
    {
        // The start element is written with the "2" argument passed through to the writer
        // unchanged.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);

        saveContents(writer, ctxt);

        writer.writeEndElement(sTag);
    }

    /**
     * The base-class fields are written first, then ExportFormatName and ExportInfoType, each
     * possibly null.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        super.saveContents(writer, ctxt);

        writer.writeTextElement(XML_TAG_ExportFormatName, m_ExportFormatName, null);
        writer.writeTextElement(XML_TAG_ExportInfoType, m_ExportInfoType, null);
    }

    /**
     * This is the event that notifies you that parsing of the element has reached its end.
     * @param eleName the name of the element.
     */ 
    public void endElement(String eleName, Map objState)
    {
        // Unlike FindTextRequestContext, the merge runs only on an empty element name, not when
        // the nested element itself ends.
        if (eleName != null && eleName.length() == 0)
        {
            if (m_RequestContext != null)
            {
                // Shallow-copies the parsed RequestContext into this object, overwriting the
                // base-class fields that were read before it.
                m_RequestContext.copyTo(this, false);
            }
        }
    }

    /**
     * Gets the name of the export format that the export info should be returned for.
     * @return the name of the export format
     */
    public String getExportFormatName()
    {
        return m_ExportFormatName;
    }

    /**
     * Sets the name of the export format that the export info should be returned for.
     * @param exportFormatName the name of the export format
     */
    public void setExportFormatName(String exportFormatName)
    {
        m_ExportFormatName = exportFormatName;
    }

    /**
     * Gets the type of export information requested. 
     * @return the type of export information requested
     */
    public String getExportInfoType()
    {
        return m_ExportInfoType;
    }

    /**
     * Sets the type of export information requested.
     * @param exportInfoType the type of export information requested
     */
    public void setExportInfoType(String exportInfoType)
    {
        m_ExportInfoType = exportInfoType;
    }
}
