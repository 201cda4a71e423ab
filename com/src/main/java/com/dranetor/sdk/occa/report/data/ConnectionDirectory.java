package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Holds a named connection directory with its remote ID and root items.
 * 
 */
public class ConnectionDirectory implements IConnectionDirectory, IClone, IXMLSerializable

{
	 /**
	  * All members are null until they are set or read in. getRoots creates an empty root list on
	  * demand.
	  */
	 private String m_RemoteID = null;
	 private String m_Name = null;
	 private DirectoryItems m_RootItems = null;
 
	
	/**
	 * Creates a deep copy of the given directory.
	 * 
	 */
	public ConnectionDirectory(IConnectionDirectory src)
	{
		// use copyTo(...) method to perform the copy
		src.copyTo(this, true);
	}
	
	public ConnectionDirectory()
	{
	}
	
	/**
	 * Returns a copy of this ConnectionDirectory, deep or shallow as requested.
	 * 
	 */
	public Object clone(boolean deepClone) 
	{
		IConnectionDirectory connectionDirectory = new ConnectionDirectory();
		copyTo(connectionDirectory, deepClone);
			
		return connectionDirectory;
	}
	    
	/**
	 * Internal method to copy (or sharedCopy) the contents of this object into
	 * destObject that is assumed to be a ConnectionDirectory object.
	 * 
	 */
	public void copyTo(Object destObject, boolean deepCopy) {
		
		// Any IConnectionDirectory is accepted as the destination, and it is filled only through
		// its setters.
		if (destObject == null)
		{
			throw new ReportSDKNullPointerException("CRSDK00001334");
		}		
		else if (! (destObject instanceof IConnectionDirectory))
		{
			throw new ReportSDKClassCastException("CRSDK00001867");
		}

		IConnectionDirectory realDestObject = (IConnectionDirectory) destObject;
		
		realDestObject.setRemoteID(m_RemoteID);
		realDestObject.setName(m_Name);
		
		// Roots are cloned only for a deep copy of non-null roots. Otherwise the reference is
		// shared, and a null is passed on as null.
		if ((null != m_RootItems) && (deepCopy))
		{
			realDestObject.setRoots((DirectoryItems)m_RootItems.clone(deepCopy));
		}
		else
		{
			realDestObject.setRoots(m_RootItems);
		}
	}

    
    /**
     * startElement() implementation to create enclosed elements
     * 
     */
    public Object createMember(String name, Attributes attributes, XMLSerializationContext context,
            Map objectState, boolean[] retping) {

    	Object newObj = ClassFactory.createObject(attributes, context, retping);

        // A null result from the factory keeps the current roots instead of clearing them.
        if(name.equals("RootItems")){
        	if(newObj != null){
        		m_RootItems = (DirectoryItems)newObj;
        	}
        }

        return newObj;
    }

    /**
     * endElement() implementation for custom processing
     * 
     */
    public void endElement(String name, Map objectState) {
    }

    /**
	 * Gets the name of this directory.
	 */
    public String getName() 
	{
    	return m_Name;
    }
    
	/**
	 * Gets the remote ID of this directory.
	 */
    public String getRemoteID() 
	{
    	return m_RemoteID;
    }
    
    /**
	 * The roots are the top/most objects in the browser hierarchy.  This could be a folder type
	 * structure, or simply a flat list of available connection objects.
	 * 
	 */
	public DirectoryItems getRoots() 
	{
		if (m_RootItems == null)
		{
			m_RootItems = new DirectoryItems();
		}
		return m_RootItems;
	}
    
    /** Test to see if another ConnectionDirectory has the same information.
     */
    public boolean hasContent(Object obj)
    {
        //Quick pre-check
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof IConnectionDirectory))
        {
            return false;
        }
        
        IConnectionDirectory directory = (IConnectionDirectory)obj;

        // Name and remote ID compare ignoring case.
        if( ! CloneUtil.equalStringsIgnoreCase( m_Name,directory.getName()))
            return false;

        if( ! CloneUtil.equalStringsIgnoreCase( m_RemoteID,directory.getRemoteID()))
            return false;
        // getRoots creates empty roots on this side, so a directory with no roots compares as
        // having an empty list.
        if( ! CloneUtil.hasContent(getRoots(), directory.getRoots()))
            return false;
            
                
        //If all previous passed, then all tests passed, so it has content.
        return true;
    }
    
    /**
     * readElement() implementation for custom processing
     * 
     */
    public void readElement(String name, String value, Attributes attributes, Map objectState) {
        
        // Elements other than Name and RemoteID are ignored here; roots arrive through
        // createMember.
        if(name.equals("Name")){
            m_Name = value;
        } else if(name.equals("RemoteID")){
            m_RemoteID = value;
        }
 
    }

    /**
     * save() root implementation
     * 
     */
    public void save(XMLWriter xmlw, XMLSerializationContext xmlCtx) throws IOException {
        String className = getClass().getName();
        String xmlClassName = XMLConverter.getXMLFromClassName(className);
        Properties attributes = XMLSerializationHelper.getHeaderAttributes(xmlClassName);
        xmlw.writeStartElement("PriteRio.ConnectionDirectory", attributes);
        saveContents(xmlw, xmlCtx);
        xmlw.writeEndElement("PriteRio.ConnectionDirectory");
    }
    
    /**
     * save() implementation for tag-specific saving
     * 
     */
    public void save(XMLWriter xmlw, String eleTag, XMLSerializationContext context) throws IOException {
        xmlw.writeStartObjectElement(eleTag, "2", this, context); 
        saveContents(xmlw, context);
        xmlw.writeEndElement(eleTag);
        
    }
    
    /**
     * saveContents() implementation for custom processing
     * 
     */
    public void saveContents(XMLWriter xmlw, XMLSerializationContext context) throws IOException {
        
        // A null name or remote ID is passed to the writer as it is. Roots are written from the
        // field, so saving never creates them.
        xmlw.writeTextElement("Name", getName(), null);
        xmlw.writeTextElement("RemoteID", getRemoteID(), null);
        xmlw.writeObjectElement(m_RootItems, "RootItems", context);

    }
    
	public void setName(String name) 
	{
		m_Name = name;
    }
    
	public void setRemoteID(String remoteID) 
	{
    	m_RemoteID = remoteID;
    }
    
	public void setRoots(DirectoryItems rootItems) 
	{
		m_RootItems = rootItems;
	}

    public void startElement(String name, Map objectState, Attributes attributes) {
    }
}
