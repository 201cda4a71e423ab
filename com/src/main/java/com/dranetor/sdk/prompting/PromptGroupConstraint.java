/*
 * Holds one constraint on a prompt group: a name, a description, a mandatory flag, and a starting
 * and finishing level. All of it is written and read as flat text elements with no child objects.
 * readElement parses the two levels with XMLConverter.getInt and the flag with
 * XMLConverter.getBooleanValue. saveContents writes them back in the order Name, Desc, Mandatory,
 * From, To.
 */
package com.dranetor.sdk.prompting;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class PromptGroupConstraint implements IPromptGroupConstraint, IXMLSerializable
{
    // XML tag names
    private static final String XML_CONSTRAINT_NAME         = "Name";
    private static final String XML_CONSTRAINT_DESC         = "Desc";
    /**
     * From and To carry the starting and finishing levels, whose public accessor names differ from
     * these element names.
     */
    private static final String XML_CONSTRAINT_FROM         = "From";
    private static final String XML_CONSTRAINT_TO           = "To";
    private static final String XML_CONSTRAINT_MANDATORY    = "Mandatory";
    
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
    
    public boolean getMandatory()
    {
        return m_mandatory;
    }
    
    public void setMandatory( boolean mandatory )
    {
        m_mandatory = mandatory;
    }
    
    /**
     * Returns -1 unless a level was set or read, since -1 is the field's initial value.
     */
    public int getStartingLevel()
    {
        return m_nFrom;
    }
    
    public void setStartingLevel( int level )
    {
        m_nFrom = level;
    }
    
    public int getFinishingLevel()
    {
        return m_nTo;
    }
    
    public void setFinishingLevel( int level )
    {
        m_nTo = level;
    }
    
    /********************************************************************************/
    /*                 IXMLSerializable interface implementation                    */
    /********************************************************************************/
    
    public Object createMember(String eleName, Attributes attrs,
                               XMLSerializationContext ctxt,
                               Map objState, boolean bLoaded[])
    {
        // This type reads no child objects, so any child element gets null back from here.
        return null;
    }
    
    public void endElement(String eleName, Map objState){}
    
	public void startElement(String eleName, Map objState, Attributes attrs) {}

	
    /**
     * Each element overwrites one field, and unknown names are ignored. The levels are not checked
     * against each other, so a From greater than To is kept as read.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if(eleName.equals(XML_CONSTRAINT_NAME))
        {
            m_name = sVal;
        }
        else if(eleName.equals(XML_CONSTRAINT_DESC))
        {
            m_description = sVal;
        }
        else if(eleName.equals(XML_CONSTRAINT_MANDATORY))
        {
            m_mandatory = XMLConverter.getBooleanValue(sVal);
        }
        else if(eleName.equals(XML_CONSTRAINT_FROM))
        {
           m_nFrom = XMLConverter.getInt( sVal );
        }
        else if(eleName.equals(XML_CONSTRAINT_TO))
        {
            m_nTo = XMLConverter.getInt( sVal );
        }
    }

    /**
     * Top-level form: a fixed PromptGroupConstraint element with header attributes from the
     * runtime class name.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName( getClass().getName() );
        Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );
        writer.writeStartElement( "PromptGroupConstraint", attrs );
        saveContents( writer, ctxt );
        writer.writeEndElement( "PromptGroupConstraint" );
    }

    /**
     * Nested form; PromptGroupConstraints calls it with the tag Constraint for each of its items.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement( sTag, "2", this, ctxt );
        saveContents( writer, ctxt );
        writer.writeEndElement( sTag );
    }

    /**
     * Both levels are always written as ints, so the -1 defaults appear in the output when no
     * level was set.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeTextElement(XML_CONSTRAINT_NAME, m_name, null );
        writer.writeTextElement(XML_CONSTRAINT_DESC, m_description, null );
        writer.writeBooleanElement(XML_CONSTRAINT_MANDATORY, m_mandatory, null );
        writer.writeIntElement(XML_CONSTRAINT_FROM, m_nFrom, null );
        writer.writeIntElement(XML_CONSTRAINT_TO, m_nTo, null );
    }

    
    
    /********************************************************************************/
    /*                        Private instance data                                 */
    /********************************************************************************/

    
    private String  m_name = "";
    /**
     * Name and description start as empty strings rather than null, and both levels start at -1;
     * readElement replaces only the elements that are present.
     */
    private String  m_description = "";
    private boolean m_mandatory = false;
    private int     m_nFrom = -1;
    private int     m_nTo = -1;
}
