package com.dranetor.sdk.prompting;

import com.dranetor.client.helper.XMLSerializationHelper;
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
 * Holds one resolve unit: a name, a prompt group reference name, and optionally the prompt group
 * itself. Reading and writing go through the IXMLSerializable callbacks below.
 */
public class PromptingResolveUnit implements IPromptingResolveUnit, IXMLSerializable
{

    ////////////////////////////////////////////////////////////////////
    // start internal stuff
    ///////////////////////////////////////////////////////////////////

    //
    // XML stuff
    //
    private static final String XML_RESOLVEUNIT_TYPENAME = "PromptingResolveUnit";
    private static final String XML_RESOLVEUNIT_NAME	 = "Name";
    private static final String XML_RESOLVEUNIT_PGREF	= "PGRef";
    private static final String XML_RESOLVEUNIT_PROMPTGROUP	= "PromptGroup";

    //
    // member variables.
    //
    private String m_name = null;
    private String m_pgRef = null;
    private IPromptGroup m_pg = null;

    ////////////////////////////////////////////////////////////////////
    // start IPromptingResolveUnit interface implementation
    ///////////////////////////////////////////////////////////////////
	
	/**
	 * Gets the name of the unit.
	 * 
	 * @return the name of the unit.
	 */
    public String getName()
    {
      return m_name;
    }

	/**
	 * Sets the name of the unit.
	 * 
	 * @param name The name.
	 */
    public void setName(String name)
    {
      m_name = name;
    }


	/**
	 * Gets the PG reference name specified by this unit.
	 * 
	 * @return the PG reference name specified by this unit.
	 */
    public String getPromptGroupRef()
    {
      return m_pgRef;
    }

    /**
	 * Sets the PG reference name for this unit.
	 * 
	 * @param reference the PG reference name for this unit.
	 */
    public void setPromptGroupRef(String reference)
    {
      m_pgRef = reference;
    }

	/**
	 * Gets the prompt group for this unit.
	 * 
	 * @return the prompt group for this unit.
	 */
    public IPromptGroup getPromptGroup()
    {
      return m_pg;
    }

    /**
	 * Sets the prompt group for this unit.
	 * 
	 * @param pg The prompt group for this unit.
	 */
    public void setPromptGroup(IPromptGroup pg)
    {
      m_pg = pg;
    }

    ////////////////////////////////////////////////////////////////////
	// start IXMLSerializable interface implementation
	///////////////////////////////////////////////////////////////////
	
    public Object createMember(String eleName, Attributes attrs,
            XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
		// The object is created for every child element, whatever its name. Only a "PromptGroup"
		// element is kept here; any other created object is just handed back to the caller.
		Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if (eleName.equals(XML_RESOLVEUNIT_PROMPTGROUP))
		{
		  // This cast fails with ClassCastException if the factory builds something that is not an
		  // IPromptGroup. A later "PromptGroup" element replaces an earlier one.
		  m_pg = (IPromptGroup) newObject;
		}
		return newObject;
    }


    public void endElement(String eleName, Map objState)
    {
       // intentionally empty.
    }

    public void readElement(String eleName, String sVal,
            Attributes attrs, Map objState)
    {
		// Only the Name and PGRef text elements are read; other text elements are ignored. These
		// tag strings must match the ones written in saveContents, or values will not survive a
		// save and load.
		if (eleName.equals(XML_RESOLVEUNIT_NAME))
		{
			m_name = sVal;
		} 
		else if (eleName.equals(XML_RESOLVEUNIT_PGREF))
		{
			m_pgRef = sVal;
		} 
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
		//
		// write the any attributes and such
		//
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		// The header attributes come from the class name. The element tag itself is always the
		// fixed "PromptingResolveUnit", even for a subclass.
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement(XML_RESOLVEUNIT_TYPENAME, attrs);

		saveContents(writer,ctxt);

		writer.writeEndElement(XML_RESOLVEUNIT_TYPENAME);
    }

    public void save(XMLWriter writer, String sTag,
            XMLSerializationContext ctxt) throws IOException
    {
		// This overload is used when the unit is saved inside a parent under the parent's tag. For
		// example, PromptingResolveUnits writes each unit as "Unit".
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
    }


    /**
     * The write order is Name, PGRef, then PromptGroup. m_pg is cast to IXMLSerializable, so any
     * prompt group set here must also implement that interface.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
      writer.writeTextElement(XML_RESOLVEUNIT_NAME, m_name, null);
      writer.writeTextElement(XML_RESOLVEUNIT_PGREF, m_pgRef, null);
      writer.writeObjectElement((IXMLSerializable)m_pg,XML_RESOLVEUNIT_PROMPTGROUP, ctxt);

    }


	public void startElement(String eleName, Map objState, Attributes attrs)
	{
		// intentionally empty.
	}
}
