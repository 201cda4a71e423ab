/*
 * Carries one request object inside an add-report-object request and maps it to and from XML.
 * While reading, the request object is built by ClassFactory from the ReqObject element's
 * attributes, and plain values go to the base class. Saving writes the base request contents
 * followed by ReqObject, either under a fixed root element with the standard header attributes or
 * under a tag the caller chooses.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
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
 * Represents the class of the CrystalAnalysis.AddReportObjectRequest request object.
 *
 */


public class AddReportObjectRequest extends RequestBase
{
    private Object m_ReqObject =null;

    public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bFound )
    {
        Object newObj = ClassFactory.createObject( attrs, ctxt, bFound );
        // Other member elements are still created and handed back to the parser, but only
        // ReqObject is kept here.
        if ( (eleName.equals("ReqObject")) && (newObj != null) )
        {
            m_ReqObject = newObj;
        }

        return newObj;
    }

    public void endElement( String eleName, Map objState )
    {
    }

    /**
     * Bounds are neither read nor stored; both getBounds and setBounds do nothing with their
     * arguments.
     */
    public void getBounds(int x, int y, int width, int height)
    {

    }

    public Object getReqObject()
    {
        if (m_ReqObject == null)
        {
            // Returns a plain Object in place of null, so this getter never returns null.
            return new Object();
        }

        return m_ReqObject;
    }

    public void readElement( String eleName, String sVal, Attributes attrs,Map objState )
    {
        super.readElement( eleName, sVal, attrs, objState );
    }

    public void save( XMLWriter writer, XMLSerializationContext ctxt )throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName( this.getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
        // The header attributes carry the XML type name derived from this class, while the element
        // name itself stays fixed.
        writer.writeStartElement( "CrystalAnalysis.AddReportObjectRequest",attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( "CrystalAnalysis.AddReportObjectRequest" );
    }

    public void save( XMLWriter writer, String sTag, XMLSerializationContext ctxt )
    throws IOException
    {
        // Unlike the unnamed save, the start element here is written by the writer from this
        // object and the serialization version.
        writer.writeStartObjectElement( sTag,XMLSerializationHelper.VERSION,this,ctxt );
        saveContents( writer,ctxt );
        writer.writeEndElement( sTag );
    }

    public void saveContents( XMLWriter writer, XMLSerializationContext ctxt )  throws IOException
    {
        super.saveContents( writer,ctxt );
        // The stored object must implement IXMLSerializable for this cast to succeed.
        writer.writeObjectElement( (IXMLSerializable)m_ReqObject, "ReqObject",ctxt );
    }

    public void setBounds(int x, int y, int width, int height)
    {
    }

    public void setReqObject(Object reqObject)
    {
        m_ReqObject = reqObject;
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
        //We could check the state here to be in right order: Request then optional Result
    }

}
