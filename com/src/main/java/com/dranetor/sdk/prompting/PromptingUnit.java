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
 * One prompting unit: a name, a description, a prompt group reference, and optionally the prompt
 * group and a constraint. It is saved and loaded as XML.
 */
public class PromptingUnit 
        implements IPromptingUnit, IXMLSerializable
{

  ////////////////////////////////////////////////////////////////////
  // start internal stuff
  ///////////////////////////////////////////////////////////////////

  //
  // XML stuff
  //
  private static final String XML_UNIT_NAME	 = "Name"; //$NON-NLS-1$
  private static final String XML_UNIT_DESC	 = "Desc";//$NON-NLS-1$
  private static final String XML_UNIT_PGREF	= "PGRef";//$NON-NLS-1$
  private static final String XML_UNIT_PROMPTGROUP	= "PromptGroup";//$NON-NLS-1$
  private static final String XML_UNIT_CONSTRAINT	= "Constraint";//$NON-NLS-1$

  //
  // member variables
  //
  private IPromptGroup m_promptGroup = null;
  private IPromptingUnitConstraint m_constraint = null;
  private String m_name = null;
  private String m_desc = null;
  private String m_pgRef = null;

  ////////////////////////////////////////////////////////////////////
  //start IPromptingUnit interface implementation
  ///////////////////////////////////////////////////////////////////

  /**
   * Gets the name of the unit.
   * 
   * @return The name of the unit. 
   * @see IPromptingUnit#getName()
   */
    public String getName()
    {
      return m_name;
    }

  /**
   * Sets the name of the unit.
   * 
   * @param name
   *  The name of the unit for setting.
   * @see IPromptingUnit#setName(String)
   */
    public void setName(String name)
    {
      m_name = name;
    }

  /**
   * Gets the description of the unit.
   * 
   * @return The description of the unit.
   * @see IPromptingUnit#getDescription()
   */
    public String getDescription()
    {
      return m_desc;
    }

  /**
   * Sets the description of the unit.
   * 
   * @param desc
   *  The description of the unit for setting.
   * @see IPromptingUnit#setDescription(String)
   */
    public void setDescription(String desc)
    {
      m_desc = desc;
    }

  /**
	 * Specifies the PG reference that is the source of the PG information. 
	 * 
	 * @return A PG reference that is the source of the PG information.
	 */
    public String getPromptGroupRef()
    {
      return m_pgRef;
    }

  /**
	 * Specifies the PG reference that is the source of the PG information. 
	 * 
	 * @param pgRef A PG reference that is the source of the PG information.
	 */
    public void setPromptGroupRef(String pgRef)
    {
      m_pgRef = pgRef;
    }

  /**
	 * Gets the prompt group specification associated with the unit.
	 * 
	 * @return the prompt group specification associated with the unit.
	 */
    public IPromptGroup getPromptGroup()
    {
      return m_promptGroup;
    }

  /**
	 * Sets the prompt group for this unit.
	 * 
	 * @param group The prompt group for this unit.
	 */
    public void setPromptGroup(IPromptGroup group)
    {
      m_promptGroup = group;
    }

  /**
   * Retrieves constraints for this prompting unit.
   * 
   * @return The constraints for this prompting unit. 
   * @see IPromptingUnit#getConstraint()
   */
    public IPromptingUnitConstraint getConstraint()
    {
      return m_constraint;
    }

  /**
   * Sets constraints for this prompting unit.
   * 
   * @param constraint
   *  The constraints for this prompting unit for setting.
   * @see IPromptingUnit#setConstraint(IPromptingUnitConstraint)
   */
    public void setConstraint(IPromptingUnitConstraint constraint)
    {
      m_constraint = constraint;
    }

  ////////////////////////////////////////////////////////////////////
  // start IXMLSerializable interface implementation
  ///////////////////////////////////////////////////////////////////

    public Object createMember(String eleName, Attributes attrs,XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
		// Every child element produces an object. Only PromptGroup and Constraint are kept; unlike
		// PromptingUnitConstraint, a null result from the factory still overwrites the field here.
		Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if (eleName.equals(XML_UNIT_PROMPTGROUP))
		{
		  m_promptGroup = (IPromptGroup) newObject;
		}
		else if ( eleName.equals(XML_UNIT_CONSTRAINT))
		{
		  m_constraint = (IPromptingUnitConstraint)newObject;
		}
		return newObject;
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
		// intentionally empty
    }

    public void endElement(String eleName, Map objState)
    {
		// intentionally empty
    }

    /**
     * Text is read from Name, Desc and PGRef only. These tags must match the ones saveContents
     * writes.
     */
    public void readElement(String eleName, String sVal, Attributes attrs,Map objState)
	{
		if (eleName.equals(XML_UNIT_NAME))
		{
			m_name = sVal;
		}
		else if (eleName.equals(XML_UNIT_DESC))
		{
			m_desc = sVal;
		}
		else if (eleName.equals(XML_UNIT_PGREF))
		{
			m_pgRef = sVal;
		}
	}

	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		//
		// write the any attributes and such
		//
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		// Unlike the sibling classes, both the element tag and the closing tag use the converted
		// class name. So a subclass is written under a different tag.
		writer.writeStartElement(sTypeName, attrs);

		saveContents(writer,ctxt);

		writer.writeEndElement(sTypeName);
	}

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
			throws IOException
	{
		// Used when this unit is nested in a parent under the parent's tag.
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

    /**
     * The write order is Name, Desc, PGRef, PromptGroup, Constraint. The prompt group and the
     * constraint must implement IXMLSerializable for these casts to succeed.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException
    {
      writer.writeTextElement(XML_UNIT_NAME, m_name, null);
      writer.writeTextElement(XML_UNIT_DESC, m_desc, null);
      writer.writeTextElement(XML_UNIT_PGREF, m_pgRef, null);
      writer.writeObjectElement((IXMLSerializable)m_promptGroup,XML_UNIT_PROMPTGROUP, ctxt);
      writer.writeObjectElement((IXMLSerializable)m_constraint,XML_UNIT_CONSTRAINT, ctxt);
    }
}
