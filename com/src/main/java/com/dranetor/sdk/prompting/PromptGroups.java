/*
 * Keeps an ordered list of prompt groups and moves it to and from XML as repeated PromptGroup
 * child elements. On reading, createMember appends every non-null group the class factory builds.
 * On writing, saveContents calls each group's nested save with the PromptGroup tag, in list order.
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

public class PromptGroups extends ReportSDKVector<IPromptGroup>
                          implements IPromptGroups, IXMLSerializable
{
   // XML tag names
    private static final String XML_PROMPTGROUPS_PROMPTGROUP   = "PromptGroup";
    
    /********************************************************************************/
    /*                 IXMLSerializable interface implementation                    */
    /********************************************************************************/

    public Object createMember(String eleName, Attributes attrs,
                               XMLSerializationContext ctxt,
                               Map objState, boolean bLoaded[])
    {
        // The factory picks the group class from the element's attributes. Only PromptGroup
        // elements with a non-null result are appended, and the object is returned either way.
        Object newObj = ClassFactory.createObject(attrs,ctxt,bLoaded);
        
        if( eleName.equals(XML_PROMPTGROUPS_PROMPTGROUP) &&
            (newObj != null) )
        {
            add( (IPromptGroup) newObj );
        }
        return newObj;
    }
    
    public void endElement(String eleName, Map objState){}
    
    public void startElement(String eleName, Map objState, Attributes attrs){}

	/**
	 * Groups carry all their data as child objects, so no text element is read here.
	 */
	public void readElement(String eleName, String sVal, Attributes attrs, Map objState){}

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName( getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
        writer.writeStartElement( "PromptGroups", attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( "PromptGroups" );
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement( sTag, "2", this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // An empty list writes nothing inside the enclosing element.
        if( size() == 0 )
            return;
            
        int nItems = size();
        // Writing each item under PromptGroup lets createMember match it again on reading; a group
        // that does not implement IXMLSerializable makes the cast throw ClassCastException.
        for( int itemN=0; itemN < nItems; itemN++ )
        {        
            ((IXMLSerializable)get(itemN)).save(writer, XML_PROMPTGROUPS_PROMPTGROUP, ctxt);
        }
    }
    
    
}
