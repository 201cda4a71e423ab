/*
 * Implements IPromptMetaObject as a mutable holder whose property bag starts empty and can be
 * replaced while reading XML. On load, readElement takes the ID, Desc and Type texts and forwards
 * Name and Value texts to the bag; createMember builds the Properties bag and the payload Object;
 * endElement passes every end tag on to the current bag. Saving writes these parts under the same
 * tags, and deepClone copies known payload kinds deeply and shares any other payload.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.prompting.objectmodel.common.ILOVNetwork;
import com.torvevia.prompting.objectmodel.common.IValues;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;

public class PromptMetaObject implements IPromptMetaObject {
	
	private static final String ID_TAG = "ID";
	private static final String DESC_TAG = "Desc";
	private static final String TYPE_TAG = "Type";
	private static final String OBJECT_TAG = "Object";
	private static final String PROPERTIES_TAG = "Properties";
	private static final String NAME_TAG = "Name";
	private static final String VALUE_TAG = "Value";
    
    
    private String uri;
    private String name;
    private CRPromptObjectType type;
    private Object object;
    private PropertyBag properties = new PropertyBag();    
    
    public PromptMetaObject() {
    	
    }
    
    /**
     * The URI starts null here; setURI or an ID element supplies it later.
     */
    public PromptMetaObject(String nm, CRPromptObjectType type_, Object object_ ) {
        uri = null;
         name = nm;         
         type = type_;
         object = object_;                
    }
    
    /**
     * Clones the bag with clone(true), but clones the payload only when it is an ILOVNetwork or an
     * IValues. Any other payload is shared, so changing it through the copy also changes the
     * source. ILOVNetwork is tested first, so a payload that implements both interfaces is cloned
     * as a network.
     */
    public IPromptMetaObject deepClone() {
        
        PromptMetaObject copy = new PromptMetaObject();
        copy.uri = uri;
        copy.name = name;
        copy.type = type;
        
        if( object instanceof ILOVNetwork ) {
                copy.object = ((ILOVNetwork)object).clone(true);
        } else if( object instanceof IValues ) {
                copy.object = ((IValues)object).clone(true);
        } else {
            copy.object = object;
        }          
        
        copy.properties = (PropertyBag) properties.clone(true);
        
        return copy;
    }
    
    public String getURI() {
		return uri;
	}
	public void setURI(String uri_) {
		this.uri = uri_;
	}
	public String getName() {
		return name;
	}
	public void setName(String name_) {
		this.name = name_;
	}
	public CRPromptObjectType getType() {
		return type;
	}
	public void setType(CRPromptObjectType type_) {
		this.type = type_;
	}
	

	public Object getObject() {
		return object;
	}
	public void setObject(Object object_) {
		this.object = object_;
	}
	
	public Object getProperty(String propName) {		
		return properties.get(propName);
	}
	public void setProperty(String propName, Object value) {		 
		properties.put(propName, value);
	}
	public void removeProperty(String propName) {
		properties.remove(propName);
	}
	public int getNumProperties() {
		return properties.size();
	}
	public boolean hasProperty(String propName) {
		return properties.containsKey(propName);
	}
	public void removeAllProperties() {
		properties.clear();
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
	  * uri is written under ID and name under Desc, matching how readElement maps them back. The
	  * type goes out through toString and comes back through fromString; for example, SaturnLOVDS
	  * is written as "CRLOVDS" and read back as SaturnLOVDS.
	  */
	 public void saveContents(XMLWriter xw, XMLSerializationContext ctxt) throws IOException {
		 xw.writeTextElement(ID_TAG, getURI(), null);
		 xw.writeTextElement(DESC_TAG, getName(), null);
		 // A null type throws NullPointerException here, so the type must be set before saving.
		 xw.writeTextElement(TYPE_TAG, getType().toString(), null);
         xw.writeObjectElement(properties,PROPERTIES_TAG, ctxt);
         // The payload must be null or implement IXMLSerializable, or this cast throws
         // ClassCastException.
         xw.writeObjectElement((IXMLSerializable)object,OBJECT_TAG, ctxt);
	 }

	public void startElement(String name, Map children, Attributes attributes) {
		
		
	}
	/**
	 * An unknown Type text makes fromString throw IllegalArgumentException, which ends the load.
	 * Name and Value texts go to the current bag's readElement instead of being stored here, and
	 * other tags are ignored.
	 */
	public void readElement(String name, String value, Attributes attributes, Map childrenMap) {
		if( name.equals(ID_TAG) ) {				
			setURI(value);
		} else if( name.equals(DESC_TAG)) {
			setName(value);
		} else if ( name.equals(TYPE_TAG)) {
			setType(CRPromptObjectType.fromString(value));			
		} else if( name.equals(NAME_TAG) ) {
            properties.readElement(name, value, attributes, childrenMap);
		} else if (name.equals(VALUE_TAG)) {
            properties.readElement(name, value, attributes, childrenMap);
		}
	}
	/**
	 * A Properties element replaces the bag created with this object, so any properties set before
	 * loading are discarded; an Object element sets the payload. Objects built for other tags are
	 * returned but not kept.
	 */
	public Object createMember(String tag, Attributes attributes, XMLSerializationContext ctxt, Map childMembersMap, boolean[] skipMember) {
		Object memb = ClassFactory.createObject(attributes, ctxt, skipMember);
        if( tag.equals(PROPERTIES_TAG) ) {
        	properties = (PropertyBag) memb;
        }
        else if ( tag.equals(OBJECT_TAG) )
        	object = memb;
        
        return memb;
	}
	/**
	 * Every end tag is handed to whichever bag createMember installed last, or to the original bag
	 * if none was installed.
	 */
	public void endElement(String tag, Map children) {
		properties.endElement(tag, children);		
	}
    
    /**
     * Copy the Property to the passed metaObject object.
     * @param metaObject to which the properties will be copied.
     */
    public void copyPropertiesTo(IPromptMetaObject metaObject) {
        if ( (metaObject == null)) {
            return;
        }
        // Puts each key and its value into the target's own bag. Keys the target already has are
        // overwritten and its other keys are kept; a null target makes the method return without
        // doing anything.
        Iterator iterator = properties.keySet().iterator();
        Object oStoredKey;
        while ( iterator.hasNext() ) {
            oStoredKey = iterator.next();
            metaObject.getProperties().put(oStoredKey, properties.get(oStoredKey));
        }
    }
    
    /**
     * Returns the field itself rather than a copy, so changes made through it show up in this
     * object and in its saved XML.
     */
    public PropertyBag getProperties() {
        return properties;
    }
}
