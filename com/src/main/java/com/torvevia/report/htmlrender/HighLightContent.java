/*
 * Holds the options for highlighting one object in rendered HTML (name, data context, value, path,
 * section number and an all-instances flag) and carries them through XML. Writing goes through
 * save, which wraps saveContents in a start and end element. Reading arrives as one readElement
 * call per text element, matched by element name.
 */
package com.torvevia.report.htmlrender;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

//Class to store the various options with which a given object needs to be highlighted
public class HighLightContent implements IXMLSerializable
{
    /**
     * All four strings start as empty strings rather than null, so a fresh object has non-null
     * values for every getter.
     */
    private String name ="";
    private String dataContext ="";
    private String value ="";
    private String path ="";
    /**
     * Stays -1 until it is set or readElement reads it from the sctNum element.
     */
    private int sectionNumber = -1;
    private boolean allInstances = false;

    /**
     * The element name the no-tag save writes around the contents. It is fixed here, while the
     * header attributes come from the class-derived type name.
     */
    private static final String XML_TAG = "HighLighContent";
 
    private static final String XML_TAG_NAME = "name";
    private static final String XML_TAG_DATA_CONTEXT = "dataCtx";
    private static final String XML_TAG_PATH = "path";
    private static final String XML_TAG_VALUE = "value";
    private static final String XML_TAG_SECTION_NUMBER = "sctNum";
    private static final String xML_TAG_ALL_INSTANCES = "allInst";
    
    public HighLightContent()
    {
        //default constructor
    }
      
    public String getDataContext() {
        return dataContext;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getSectionNumber() {
        return sectionNumber;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setDataContext(String newDataContext) {
        dataContext = newDataContext;
    }

    public void setName(String newName) {
        name = newName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSectionNumber(int newSectionNumber) {
        sectionNumber = newSectionNumber;
    }
 
    public void setValue(String newValue) {
        value = newValue;
    }
    
    public boolean isHighLightAllInstances() {
        return allInstances;
    }

    public void setHighLightAllInstances(boolean highLightAllInstances) {
        this.allInstances = highLightAllInstances;
    }
    
    // We do not handle any nested objects
    public Object createMember (String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] loaded)
    {
        return null;
    }
    
    // do nothing
    public void endElement (String eleName, Map<Object, Object> objState)
    {
    }
    
    /**
     * Each call sets at most one field, chosen by element name. Names matching none of the tags
     * are ignored, so a field absent from the XML keeps its constructor default. The section
     * number and flag are parsed from text, so "3" gives sectionNumber 3.
     */
    public void readElement (String eleName, String val, Attributes attrs, Map objState)
    {
        if (eleName.equals (XML_TAG_NAME))
            name = val;
        else if (eleName.equals (XML_TAG_DATA_CONTEXT))
            dataContext = val;
        else if (eleName.equals (XML_TAG_PATH))
            path = val;
        else if (eleName.equals (XML_TAG_SECTION_NUMBER))
            sectionNumber = XMLConverter.getInt (val);
        else if (eleName.equals (XML_TAG_VALUE))
            value = val;
        else if (eleName.equals (xML_TAG_ALL_INSTANCES))
            allInstances = XMLConverter.getBooleanValue (val);
    }
    
    // serialize this object to xml
    public void save (XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The class-derived type name only feeds the header attributes; the element itself is
        // named by XML_TAG below.
        String typeName = XMLConverter.getXMLFromClassName (getClass().getName());
        Properties attrs  = XMLSerializationHelper.getHeaderAttributes(typeName);
        final String tagName = XML_TAG;
        writer.writeStartElement (tagName, attrs);
        saveContents (writer,ctxt);
        writer.writeEndElement (tagName);
    }

    public void save (XMLWriter writer, String tag, XMLSerializationContext ctxt) throws IOException
    {
        // Writes under the caller's tag with version "2", so an enclosing object can embed this
        // one under its own element name.
        final String p_version = "2";
        writer.writeStartObjectElement (tag, p_version, this, ctxt);
        saveContents (writer, ctxt);
        writer.writeEndElement (tag);
    }

    public void saveContents (XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // These element names must match the ones readElement tests, since that is the only way
        // back into the fields. Order does not matter on read because each element is matched by
        // name.
        writer.writeTextElement (XML_TAG_NAME, name, null);
        writer.writeTextElement(XML_TAG_DATA_CONTEXT, dataContext, null);
        writer.writeTextElement(XML_TAG_PATH, path, null);
        writer.writeTextElement(XML_TAG_VALUE, value, null);
        writer.writeIntElement(XML_TAG_SECTION_NUMBER, sectionNumber, null);
        writer.writeBooleanElement(xML_TAG_ALL_INSTANCES, allInstances, null);
    }
    
    public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs)
    {
    }
}
