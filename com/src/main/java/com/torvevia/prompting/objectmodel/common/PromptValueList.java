/*
 * Holds an ordered list of prompt values and moves it to and from XML. When reading, the parser
 * calls createMember for each child tag, and only children tagged "Value" are appended to the
 * list. When writing, either save overload writes a wrapping element, then saveContents writes
 * every element under that same "Value" tag, so a saved list reads back in the same order. set,
 * copy and toString work directly on the list contents.
 */
package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class PromptValueList extends ClonableList<IPromptValue> implements IPromptValue.IPromptValueList 
{
    public PromptValueList()
    {
        super();
    }
    
    public PromptValueList(List<IPromptValue> pVal) {
        super(pVal);
    }
    
    /**
     * Replaces the contents. The list is cleared first, so a null argument leaves it empty rather
     * than unchanged.
     */
    public void set(List<IPromptValue> pVal) { clear(); if(null != pVal) addAll(pVal); }

    public IPromptValue.IPromptValueList copy() {
        return new PromptValueList(this);
    }    


    //--------------------------------------------------------------------------------------------------------

    /**
	 * Creates an object from the specified XML tag. This is called automatically
	 * by the parser.
     */
    public Object createMember(String tag, Attributes attr, XMLSerializationContext xmlContext,
                               Map<Object, Object> objectContext, boolean[] propertiesset)
    {
        // The object is built from the tag's attributes even when the tag is not "Value". It is
        // returned to the parser either way, but it is added to the list only for a "Value" tag
        // with a non-null result.
        Object obj = ClassFactory.createObject(attr, xmlContext,propertiesset);
        if (tag.equals(XML_PARAMETERVALUES_VALUE) && obj != null)
        {
            add((IPromptValue) obj);
        }
        return obj;        
    }
    
    /**
	 * Called at the end of a XML tag by the parser. 
     */
    public void endElement(String tag, Map<Object, Object> objectContext)
    {

    }

	/**
	 * Called with each XML tag element encountered by the parser, with the body
	 * as the string parameter value.
     */
    public void readElement(String tag, String value,
                            Attributes attr,
                            Map<Object, Object> objectContext)
    {

    }

	/**
  	 * Save this object to XML. 
     */
    public void save(XMLWriter writer, XMLSerializationContext xmlContext)
        throws IOException
    {
        // The element name comes from this object's runtime class name, so a subclass is written
        // under its own name.
        final String sTypeName=
            XMLConverter.getXMLFromClassName(this.getClass().getName());
                                                
		final Properties attrs=
			com.dranetor.xml.serialization.SerializationHelper.
            getHeaderAttributes(sTypeName);
		writer.writeStartElement(sTypeName,attrs);
        saveContents(writer, xmlContext);
        writer.writeEndElement(sTypeName);
    }

    /**
	 *Saves the object to XML under the given tag.
     */
    public void save(com.dranetor.xml.serialization.XMLWriter writer,
				    String tag, XMLSerializationContext xmlContext)
        throws java.io.IOException
    {
        writer.writeStartObjectElement(tag,"2",this,xmlContext);
        saveContents(writer, xmlContext);
        writer.writeEndElement(tag);
    }

    /**
     * Called automatically by the parser when a tag is encountered.
     */
    public void startElement(String tag, Map<Object, Object> objectContext, Attributes attr)
    {
    }

    // ---------------------------------------------------------------------------------
    final private String XML_PARAMETERVALUES_VALUE				= "Value";
    public void saveContents(XMLWriter writer, XMLSerializationContext xmlcontext) throws IOException 
    {
        int nItems = size();
        for (int itemN = 0; itemN < nItems; itemN++)
        {
            // Each element is written through its own save under the "Value" tag, the tag
            // createMember looks for; elements must be non-null here because each one's save is
            // called directly.
            IXMLSerializable value = get(itemN);
            value.save(writer, XML_PARAMETERVALUES_VALUE,xmlcontext);
        }        
    }

    //--------------------------------------------------------------------------------------------------------

    public String toString() 
    { 
        // Builds a parenthesised, space-separated form from each element's toString; for example,
        // three values give "(a b c)" and an empty list gives "()".
        final StringBuilder s = new StringBuilder();
        s.append("(");

        for (int i = 0; i < size(); i++)
        {
            if (i > 0)
            {
                s.append(" ");
            }
            s.append(get(i));
        }
        s.append(")");
        
        return s.toString();
    }
    
}
