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
 * The constraint on a single prompt within a unit: the prompt name, current and default values,
 * and a read-only flag. It is saved and loaded as XML.
 */
public class PromptingUnitPromptConstraint 
    implements IPromptingUnitPromptConstraint, IXMLSerializable
{
    
  ///////////////////////////////////////////////////////////////////
  // start internal stuff
  ///////////////////////////////////////////////////////////////////
  
  //
  // XML stuff
  //
  private static final String XML_UPC_TYPENAME		="PromptingUnitPromptConstraint";
  private static final String XML_UPC_NAME			="PromptName";
  private static final String XML_UPC_DEFAULTVALUES	="DefaultValues";
  private static final String XML_UPC_CURRENTVALUES	="CurrentValues";
  private static final String XML_UPC_READONLY		="ReadOnly";

  //
  // member variables.
  //
  private String m_promptName;
  private IValues m_curValues;
  private IValues m_defValues;
  /**
   * False unless it is set, or unless a "ReadOnly" element is read that converts to true.
   */
  private boolean m_readOnly = false;

  ///////////////////////////////////////////////////////////////////
  //start IPromptingUnitPromptConstraint interface implementation
  ///////////////////////////////////////////////////////////////////
  /**
	 * Gets the PromptName of the unit.
	 * 
	 * @return The PromptName of the unit.
	 */
    public String getPromptName()
    {
      return m_promptName;
    }

  /**
	 * Sets the PromptName of the unit.
	 * 
	 * @param name The PromptName of the unit.
	 */
    public void setPromptName(String name)
    {
      m_promptName = name;
    }

    /**
	 * Gets the values used for the unit.
	 * 
	 * @return Current Values for the constraint.
	 */
    public IValues getCurrentValues()
    {
      return m_curValues;
    }

    /**
	 * Sets the values used for the unit.
	 * 
	 * @param values The current Values.
	 */
    public void setCurrentValues(IValues values)
    {
      m_curValues = values;
    }

  /**
	 * Gets the values used for the unit.
	 * 
	 * @return Default Values for the constraint.
	 */
    public IValues getDefaultValues()
    {
      return m_defValues;
    }

    /**
	 * Sets the values used for the unit.
	 * 
	 * @param values The default Values.
	 */
    public void setDefaultValues(IValues values)
    {
      m_defValues = values;
    }	

    /**
	 * Gets the read only flag for the unit.
	 * 
	 * @return Read only for the constraint.
	 */
    public boolean getReadOnly()
    {
      return m_readOnly;
    }

  /**
	 * Sets the read only flag for the unit.
	 * 
	 * @param readOnly The read only flag. This determines if this unit is read-only.
	 *
	 */
    public void setReadOnly(boolean readOnly)
    {
      m_readOnly = readOnly;
    }

  ///////////////////////////////////////////////////////////////////
  // start IXMLSerializable interface implementation
  ///////////////////////////////////////////////////////////////////
    public Object createMember(String eleName, Attributes attrs,XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
		// Only CurrentValues and DefaultValues are stored, and both must be IValues for the cast
		// to succeed. Any other created object is returned without being kept.
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if (eleName.equals(XML_UPC_CURRENTVALUES))
		{
			m_curValues = (IValues)newObj;
		}
		else if ( eleName.equals(XML_UPC_DEFAULTVALUES))
		{
			m_defValues = (IValues)newObj;
		}
		return newObj;
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
		//Intentionally empty
    }

    public void endElement(String eleName, Map objState)
    {
		//Intentionally empty
    }

    public void readElement(String eleName, String sVal, Attributes attrs,Map objState) {
		if (eleName.equals(XML_UPC_NAME))
		{
			m_promptName = sVal;
		}
		else if ( eleName.equals(XML_UPC_READONLY))
		{
			// The flag is parsed by XMLConverter.getBooleanValue. It is the inverse of
			// writeBooleanElement in saveContents.
			m_readOnly = XMLConverter.getBooleanValue(sVal);
		}
    }
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		//
		// write the any attributes and such
		//
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		// The tag is always "PromptingUnitPromptConstraint", while the header attributes follow
		// the runtime class name.
		writer.writeStartElement(XML_UPC_TYPENAME, attrs);

		saveContents(writer,ctxt);

		writer.writeEndElement(XML_UPC_TYPENAME);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException {
		writer.writeStartObjectElement(sTag, "2", this, ctxt);
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
    }


    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
		
        // The write order is PromptName, CurrentValues, DefaultValues, ReadOnly. Both value sets
        // must implement IXMLSerializable for these casts to succeed.
        writer.writeTextElement(XML_UPC_NAME, m_promptName, null);
        writer.writeObjectElement((IXMLSerializable)m_curValues,XML_UPC_CURRENTVALUES, ctxt);
        writer.writeObjectElement((IXMLSerializable)m_defValues,XML_UPC_DEFAULTVALUES, ctxt);
        writer.writeBooleanElement(XML_UPC_READONLY, m_readOnly, null);
    }
}
