package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVectorInternal;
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
 * Groups
 */
public class Groups extends ReportSDKVectorInternal<IGroup> implements IClone,IXMLSerializable 
{
	/**
	 * constructor with groups
	 * 
	 * @param groups Groups
	 */
	public Groups(Groups groups)
	{
		// A null source throws NullPointerException; otherwise the new collection gets a deep copy
		// of the source groups.
		groups.copyTo(this, true);
	}

	/**
	 * default constructor
	 */
	public Groups()
	{
	}

	/**
	 * @param sTag Element name that wraps this complex object
	 * @param attrs Element attributes at the top level of the complex object
	 * @param ctx Context from which to restore the complex object
	 * @param objState per-object state data
	 * @param bLoaded load flags passed on to the class factory
	 * @return The sub object created for the element, or null if none could be created.
	 */
	public Object createMember(String sTag, Attributes attrs, XMLSerializationContext ctx, Map objState, boolean[] bLoaded)
	{
		// The object is created for every tag, but only "Group" elements are added to the
		// collection. The created object is returned either way.
		Object obj = ClassFactory.createObject(attrs, ctx, bLoaded);

		if (sTag.equals("Group"))
		{
			// A null result is skipped. An object that is not an IGroup throws ClassCastException.
			if (obj != null)
				add((IGroup)obj);
		}

		return obj;
	}

	/**
	 * @param sTag Element name that wraps this complex object
	 * @param objState per object saved state data, as provided by the start/end elements
	 */
    public void endElement(String sTag, Map objState)
    {
    }

	/**
	 * get the group specified by the index in the collection
	 * 
	 * @param groupIndex int
	 * @return group IGroup
	 */
	public IGroup getGroup(int groupIndex) 
	{
		return get(groupIndex);
	}
	
    /**
     * @param sTag Element name that wraps this complex object
     * @param sValue Element value, if this is not a complex object
     * @param attrs Element attributes
     * @param objState per object saved state data
     * @see com.dranetor.xml.serialization.IXMLSerializable
     */
    public void readElement(String sTag, String sValue, Attributes attrs, Map objState)
    {
    }

	/**
	 * serialize the object
	 * 
	 * @param writer XMLWriter
	 * @param ctx XMLSerializationContext
	 * @throws IOException
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctx) throws IOException
	{
		String sTypeName = XMLConverter.getXMLFromClassName (this.getClass ().getName ());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes (sTypeName);
		writer.writeStartElement ("PriteRio.Groups", attrs);

		saveContents(writer, ctx);

		writer.writeEndElement ("PriteRio.Groups");
	}

	/**
	 * serialize the object
	 * 
	 * @param writer XMLWriter
	 * @param osname String
	 * @param ctxt XMLSerializationContext
	 * @throws IOException
	 */
	public void save(XMLWriter writer, String osname, XMLSerializationContext ctxt) throws IOException
	{
		writer.writeStartObjectElement (osname, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement (osname);
	}

	/**
	 * Save the children and children attributes
	 * 
	 * @param writer XMLWriter
	 * @param ctxt XMLSerializationContext
	 * @throws IOException
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
	    int nItems = size();
	    for (int itemN=0; itemN < nItems; itemN++) 
	    {
            // Every group must implement IXMLSerializable. Groups are written in collection order
            // under the "Group" tag that createMember accepts, so reloading keeps the same order.
            IXMLSerializable serial = (IXMLSerializable)get(itemN);
            serial.save (writer, "Group", ctxt);	        
	    }
	    
	}

    /**
     * @param sTag Element name that wraps this complex object
     * @param objState per object saved state data, as provided by the start/end elements
	 * @param attrs attributes
     */
    public void startElement(String sTag, Map objState, Attributes attrs)
    {
    }
	
	/**
	 * Sets each group's index to its position in this collection.
	 */
	public void adjustGroupIndex()
	{
        if(size() == 0)
            return;

	    int size = size();
	    for (int index=0; index<size; index++) 
	    {
	        IGroup group = getGroup(index);
            // Each group's index becomes its 0-based position. For example, after the first of
            // three groups is removed, the remaining two get 0 and 1.
            group.setGroupIndex(index);	        
	    }
	}
}
