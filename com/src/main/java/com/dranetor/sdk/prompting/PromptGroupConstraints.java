/*
 * Keeps an ordered list of prompt group constraints and reads or writes it as a sequence of
 * Constraint child elements. createMember appends each constraint the class factory builds.
 * saveContents writes the items back in list order through each item's nested save.
 */
package com.dranetor.sdk.prompting;

import com.dranetor.client.helper.XMLSerializationHelper;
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

public class PromptGroupConstraints extends ReportSDKVector<IPromptGroupConstraint>
                                    implements IPromptGroupConstraints, IXMLSerializable
{
    // XML tag names
    private static final String XML_CONSTRAINTS_CONSTRAINT = "Constraint";

    /********************************************************************************/
    /*                 IXMLSerializable interface implementation                    */
    /********************************************************************************/

    public Object createMember(String eleName, Attributes attrs,
                               XMLSerializationContext ctxt,
                               Map objState, boolean bLoaded[])
    {
        // Only a non-null object from a Constraint element is added, so other child elements and a
        // null result leave the list unchanged; the object is returned either way.
        Object newObj = ClassFactory.createObject(attrs,ctxt,bLoaded);
        
        if( eleName.equals(XML_CONSTRAINTS_CONSTRAINT) &&
            (newObj != null) )
        {
            add( (IPromptGroupConstraint) newObj );
        }
        return newObj;
    }
    
    public void endElement(String eleName, Map objState){}
    
    public void startElement(String eleName, Map objState, Attributes attrs){}

	/**
	 * All data sits in child objects, so there is no text to read.
	 */
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState){}

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName( getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
        writer.writeStartElement( "PromptGroupConstraints", attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( "PromptGroupConstraints" );
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement( sTag, "2", this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // An empty list writes no children, leaving just the enclosing element written by save.
        if( size() == 0 )
            return;
            
        int nItems = size();
        // Each item is written under the Constraint tag so that createMember recognizes it on
        // reading; an item that does not implement IXMLSerializable makes the cast throw
        // ClassCastException.
        for( int itemN=0; itemN < nItems; itemN++ )
        {        
            ((IXMLSerializable)get(itemN)).save(writer, XML_CONSTRAINTS_CONSTRAINT, ctxt);
        }
    }
}
