/*
 * Holds the ordered list of FlashVar entries for a flash object and moves it to and from XML. On
 * load, createMember receives each child element, and only objects built for the "FlashVar" tag
 * are appended, in document order. On save, both save overloads wrap saveContents, which writes
 * each entry under that same child tag, so a saved list reads back in the same order. Element text
 * and the start and end callbacks are ignored, since all state lives in the child objects.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Collection of the Flash variables of a Flash object.
 *
 */
public class FlashVars extends ReportSDKVector<FlashVar>
{
    
    /**    
     *     Constructs a new FlashVars object which is a copy of the specified flashVars parameter.	
     *    
     *    @param flashVars	    FlashVars	
     */
    public FlashVars(FlashVars flashVars)
    {
        // Fills this empty list by deep copy, so later edits to either list's entries do not
        // affect the other; a null argument throws NullPointerException here.
        flashVars.copyTo(this, true);
    }
    
    /**    
     *     Constructs a new FlashVars object.	
     */
    public FlashVars()
    {
    }
    
    /**    
     *      Returns the specified element in this FlashVars collection.    
     *    
     *  @param index  int   
     *  @return  FlashVar   
     *     
     */
    public FlashVar getFlashVar(int index)
    {
        return get(index);        
    }

    /**
     * @exclude
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, 
        Map objState, boolean []bLoaded)
    { 
        // The object is built from the element's attributes whatever its tag, and it is returned
        // even when it is not added, for example under a tag other than "FlashVar".
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded); 
 
        if (eleName.equals(FlashVars.XML_TAG_FLASHVAR) && newObj != null)
        {
            // The cast assumes the factory built a FlashVar for this tag; any other type throws
            // ClassCastException.
            add((FlashVar)newObj);
        }

        return (newObj);
    }    

    /**
     * @exclude
     */
    public void endElement(String eleName, Map objState)
    {        
    }

    /**
     * @exclude
     */
    public void readElement(String eleName, String ele, Attributes attrs, Map objState)
    {        
    }

    /**
     * @exclude
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);        

        writer.writeStartElement(FlashVars.XML_TAG_FLASHVARS, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(FlashVars.XML_TAG_FLASHVARS);    
    }  
    
    /**
     * @exclude
     */
    public void save(XMLWriter writer, String eleName, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(eleName, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(eleName);
    }
        
    /**
     * @exclude
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
        throws IOException
    {
        int nItems = size();
        for (int itemN = 0; itemN < nItems; ++itemN)
        {
        	// This tag must match the one createMember checks, or reloaded entries are silently
        	// dropped.
        	writer.writeObjectElement(get(itemN),FlashVars.XML_TAG_FLASHVAR, ctxt);
        }
    }

    /**
     * @exclude
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {        
    }
             
    private static final String XML_TAG_FLASHVARS = "PriteRio.FlashVars";
    private static final String XML_TAG_FLASHVAR = "FlashVar";
}
