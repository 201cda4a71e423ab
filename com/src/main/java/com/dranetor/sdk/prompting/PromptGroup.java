/*
 * Holds a named group of prompts with a description and a LOVDS string, and reads or writes the
 * group as XML. The Prompts child is built by the class factory in createMember, while Name,
 * Description and LOVDS arrive as text through readElement. saveContents writes the Prompts child
 * first and the three text elements after it.
 */
package com.dranetor.sdk.prompting;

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

public class PromptGroup implements IPromptGroup, IXMLSerializable
{
    // XML tag names
    private static final String XML_PROMPTGROUP_NAME     = "Name";
    private static final String XML_PROMPTGROUP_DESC     = "Description";
    /**
     * The public getters and setters call this LOVInfo, but it is stored and serialized under the
     * LOVDS element.
     */
    private static final String XML_PROMPTGROUP_LOVDSREF = "LOVDS";
    private static final String XML_PROMPTGROUP_PROMPTS  = "Prompts";

    /********************************************************************************/
    /*                        public interface                                      */
    /********************************************************************************/

    public String getName()
    {
        return m_name;
    }
    
    public void setName( String name )
    {
        m_name = name;
    }
    
    public String getDescription()
    {
        return m_description;
    }
    
    public void setDescription( String description )
    {
        m_description = description;
    }
    
    public IPrompts getPrompts()
    {
        return m_prompts;
    }
    
    public void setPrompts( IPrompts prompts )
    {
        m_prompts = prompts;
    }
    
    public String getLOVInfo()
    {
        return m_lovDS;
    }
    
    public void setLOVInfo( String lovDS )
    {
        m_lovDS = lovDS;
    }

    /********************************************************************************/
    /*                 IXMLSerializable interface implementation                    */
    /********************************************************************************/
    
    public Object createMember(String eleName, Attributes attrs,
            XMLSerializationContext ctxt,
            Map objState, boolean bLoaded[])
    {
        // ClassFactory picks the Prompts child's class from its attributes; that class must
        // implement IPrompts or the cast throws. Objects for any other child element are returned
        // but not kept.
        Object newObject = ClassFactory.createObject(attrs,ctxt,bLoaded);
        if(eleName.equals(XML_PROMPTGROUP_PROMPTS))
        {
            m_prompts = (IPrompts)newObject;
        }
        return newObject;
    }
    
    public void endElement(String eleName, Map objState){}
    
    public void startElement(String eleName, Map objState, Attributes attrs) {}
    
    /**
     * Only Name, Description and LOVDS are read as text; this class uses Description where Prompt
     * uses Desc. Other names are ignored.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if(eleName.equals(XML_PROMPTGROUP_NAME))
        {
            m_name = sVal;
        }
        else if(eleName.equals(XML_PROMPTGROUP_DESC))
        {
            m_description = sVal;
        }
        else if(eleName.equals(XML_PROMPTGROUP_LOVDSREF))
        {
            m_lovDS = sVal;
        }
    }

    /**
     * Top-level form: a fixed PromptGroup element with header attributes built from the runtime
     * class name.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName( getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
        writer.writeStartElement( "PromptGroup", attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( "PromptGroup" );
    }

    /**
     * Nested form: the parent picks the tag, as PromptGroups does with PromptGroup for each of its
     * items.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement( sTag, "2", this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The cast needs m_prompts to implement IXMLSerializable as well as IPrompts; an
        // implementation that does not makes this line throw ClassCastException.
        writer.writeObjectElement((IXMLSerializable)m_prompts, XML_PROMPTGROUP_PROMPTS, ctxt);
        writer.writeTextElement(XML_PROMPTGROUP_NAME, m_name, null );
        writer.writeTextElement(XML_PROMPTGROUP_DESC, m_description, null );
        writer.writeTextElement(XML_PROMPTGROUP_LOVDSREF, m_lovDS, null );
    }

    
    
    /********************************************************************************/
    /*                        Private instance data                                 */
    /********************************************************************************/
    
    private String         m_name=null;
    private String         m_description=null;
    private String         m_lovDS=null;
    /**
     * Starts null and is set only through setPrompts or by createMember while reading.
     */
    private IPrompts       m_prompts=null;
}
