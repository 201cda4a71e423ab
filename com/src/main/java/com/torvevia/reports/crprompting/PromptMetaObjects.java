package com.torvevia.reports.crprompting;

import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * An array list of meta objects written as a series of MetaObject elements.
 */
public class PromptMetaObjects extends ArrayList<IPromptMetaObject> implements IXMLSerializable, IPromptMetaObjects {
	private static final String META_OBJECT_TAG = "MetaObject";
	
	/**
	 * The new list holds a deep clone of each element, so changing an element of one list leaves
	 * the other unchanged.
	 */
	public IPromptMetaObjects deepClone() {
		PromptMetaObjects clone = new PromptMetaObjects();
		for ( int i=0; i< size(); i++ ) {
			clone.add((IPromptMetaObject) get(i).deepClone());
		}
		return clone;
	}
	public void startElement(String name, Map children, Attributes attributes) {
		
	}	
	public Object createMember(String tag, Attributes attributes, XMLSerializationContext ctxt, Map childMembersMap, boolean[] skipMember) {		
		Object o = ClassFactory.createObject(attributes, ctxt, skipMember);			
		// Only MetaObject children that the factory actually built are added; null results and
		// other tags are not added to the list.
		if( tag.equals(META_OBJECT_TAG) && o != null ) {
			add( (IPromptMetaObject) o);	
		}
		   
		return o;
	}
	public void endElement(String name, Map children) {
		

	}
	public void readElement(String tag, String value, Attributes attributes, Map childMembersMap) {
		

	}

	public void save(XMLWriter xw, XMLSerializationContext ctxt) throws IOException {
		// We write out the start tag, the contents, then the end tag
	    String headerTag = XMLConverter.getXMLFromClassName(getClass().getName());
	    xw.writeStartElement(headerTag, SerializationHelper.getHeaderAttributes(headerTag));
	    saveContents(xw, ctxt);
	    xw.writeEndElement(headerTag);
	}		
		
	public void save(XMLWriter xw, String memberName, XMLSerializationContext ctxt) throws IOException {
		// writes a start tag named after the member, the contents, then the matching end tag
		xw.writeStartObjectElement(memberName, "2", this, ctxt);
		saveContents(xw, ctxt);
		xw.writeEndElement(memberName);
	}    
		  
	/**
	 * Each element is cast to IXMLSerializable and written under the MetaObject tag, the same tag
	 * createMember looks for when reading.
	 */
	public void saveContents(XMLWriter xw, XMLSerializationContext ctxt) throws IOException  {
		int size = size();
		for(int i=0; i < size; i++) {
			((IXMLSerializable)get(i)).save(xw, META_OBJECT_TAG, ctxt);
		}
	}

}
