package com.torvevia.prompting.objectmodel.common;

import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * Class used to serialize LOVNetwork relations.
 */
public class LOVNetworkRelation implements IXMLSerializable
{
    /** The name of the SourceLOVNetworkUUID XML element (used while serializing member variables). */
    private static final String XML_LOVNETWORKRELATION_SOURCENETUUID = "SourceNetID";
    /** The name of the SourcePromptUUID XML element (used while serializing member variables). */
    private static final String XML_LOVNETWORKRELATION_SOURCEPROMPTUUID  = "SourcePromptID";
    /** The name of the DestLOVNetworkUUID XML element (used while serializing member variables). */
    private static final String XML_LOVNETWORKRELATION_DESTNETUUID   = "DestNetID";
    /** The name of the DestPromptUUID XML element (used while serializing member variables). */
    private static final String XML_LOVNETWORKRELATION_DESTPROMPTUUID  = "DestPromptID";
    
    /**
     * All four ids are filled only by readElement. No constructor or setter is shown, so a new
     * instance has every id null.
     */
    private UUID sourceLOVNetworkUUID;
    private UUID sourcePromptUUID;
    
    private UUID destLOVNetworkUUID;
    private UUID destPromptUUID;
    
    /**
     * @return the sourceLOVNetworkUUID
     */
    public UUID getSourceLOVNetworkUUID()
    {
        return sourceLOVNetworkUUID;
    }
    /**
     * @return the sourcePromptUUID
     */
    public UUID getSourcePromptUUID()
    {
        return sourcePromptUUID;
    }
    /**
     * @return the destLOVNetworkUUID
     */
    public UUID getDestLOVNetworkUUID()
    {
        return destLOVNetworkUUID;
    }
    /**
     * @return the destPromptUUID
     */
    public UUID getDestPromptUUID()
    {
        return destPromptUUID;
    }
    
    // Listener methods
    /**
     * Creates a member data object for the corresponding element name.
     * @return the member that was created.
     */
    public Object createMember(String eleName,
                               Attributes attrs, 
                               XMLSerializationContext ctxt,
                               Map objState, 
                               boolean[] bLoaded)
    {
        // Returns null, so no child objects are created and every field is read as plain text.
        return null; // default implementation
    }
    
    /**
     * Dummy implementation to do nothing
     * 
     * @see com.dranetor.xml.serialization.IXMLSerializationListener#endElement(String, Map)
     */
    public void endElement(String eleName, Map objState)
    {
        return;
    }
    
    /**
     * Allows a member object to read information from the stream
     */
    public void readElement(String eleName, String sVal,
                            Attributes attrs, Map objState)
    {
        // Parsed with UUID.fromString, which throws IllegalArgumentException on malformed text.
        // Unknown element names are ignored.
        if( eleName.equals( XML_LOVNETWORKRELATION_SOURCENETUUID) )
        {
            // reading a UUID type
            sourceLOVNetworkUUID = UUID.fromString(sVal);
        }
        else if( eleName.equals( XML_LOVNETWORKRELATION_SOURCEPROMPTUUID) )
        {
            // reading a UUID type
            sourcePromptUUID = UUID.fromString(sVal);
        }
        else if( eleName.equals( XML_LOVNETWORKRELATION_DESTNETUUID) )
        {
            // reading a UUID type
            destLOVNetworkUUID = UUID.fromString(sVal);
        }
        else if( eleName.equals( XML_LOVNETWORKRELATION_DESTPROMPTUUID) )
        {
            // reading a UUID type
            destPromptUUID = UUID.fromString(sVal);
        }
    }
    
    /**
     * Writes a root tag named after the runtime class around the four id elements.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Start the start tag and get the type name to be used in the end tag
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = SerializationHelper.getHeaderAttributes( sTypeName );
        writer.writeStartElement(sTypeName, attrs );

        // Save the sub elements etc.
        saveContents( writer, ctxt);

        // Write the end tag
        writer.writeEndElement(sTypeName);
    }
    
    /**
     * The "2" passed to writeStartObjectElement matches the DiscreteValue writer.
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        // Start the start tag
        writer.writeStartObjectElement(sTag, "2", this, ctxt);

        // Save the sub elements etc.
        saveContents( writer, ctxt);

        // Write the end tag
        writer.writeEndElement(sTag);
    }
    
    /**
     * Calls toString on every id, so a NullPointerException is thrown unless all four were read
     * first.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
    	// Save each sub member
        writer.writeTextElement(XML_LOVNETWORKRELATION_SOURCENETUUID, sourceLOVNetworkUUID.toString(), null);
        // The elements are written in a fixed order: source network, source prompt, destination
        // network, destination prompt.
        writer.writeTextElement(XML_LOVNETWORKRELATION_SOURCEPROMPTUUID, sourcePromptUUID.toString(), null);
        writer.writeTextElement(XML_LOVNETWORKRELATION_DESTNETUUID, destLOVNetworkUUID.toString(), null);
        writer.writeTextElement(XML_LOVNETWORKRELATION_DESTPROMPTUUID, destPromptUUID.toString(), null);
    }
    
    
    /**
     * Dummy implementation to do nothing
     * 
     * @see com.dranetor.xml.serialization.IXMLSerializationListener#startElement(String, Map, org.xml.sax.Attributes)
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
        return;
    }
}
