package com.torvevia.reports.crprompting.xiobjectmodel;

import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A prompt group: saved and loaded as XML.
 */
public class PromptGroup implements IPromptGroup, IXMLSerializable
{
    private static final String XML_PROMPTGROUP_NAME     = "Name";
    private static final String XML_PROMPTGROUP_DESC     = "Description";
    private static final String XML_PROMPTGROUP_LOVURI   = "LOVURI";
    private static final String XML_PROMPTGROUP_PROMPTS  = "Prompts";

    private String         m_name=null;
    private String         m_description=null;
    private String         m_lovURI=null;
    private IPrompts       m_prompts=null;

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

    public String getLOVURI()
    {
        return m_lovURI;
    }

    public void setLOVURI( String lovURI )
    {
        m_lovURI = lovURI;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if(eleName.equals(XML_PROMPTGROUP_PROMPTS))
        {
            m_prompts = (IPrompts)newObject;
        }
        return newObject;
    }

    public void endElement(String eleName, Map objState){}

    public void startElement(String eleName, Map objState, Attributes attrs) {}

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
        else if(eleName.equals(XML_PROMPTGROUP_LOVURI))
        {
            m_lovURI = sVal;
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName( getClass().getName() );
        writer.writeStartElement( "PromptGroup", SerializationHelper.getHeaderAttributes( sTypeName ) );
        saveContents( writer, ctxt );
        writer.writeEndElement( "PromptGroup" );
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement( sTag, "2", this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeObjectElement(m_prompts, XML_PROMPTGROUP_PROMPTS, ctxt);
        writer.writeTextElement(XML_PROMPTGROUP_NAME, m_name, null );
        writer.writeTextElement(XML_PROMPTGROUP_DESC, m_description, null );
        writer.writeTextElement(XML_PROMPTGROUP_LOVURI, m_lovURI, null );
    }
}
