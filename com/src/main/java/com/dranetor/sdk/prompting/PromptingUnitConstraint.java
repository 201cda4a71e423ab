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
 * Limits a prompting unit to a range of prompt levels, with optional per-prompt constraints. It is
 * saved and loaded as XML.
 */
public class PromptingUnitConstraint implements IPromptingUnitConstraint, IXMLSerializable
{

   ///////////////////////////////////////////////////////////////////
   // start internal stuff
   ///////////////////////////////////////////////////////////////////

   //
   // XML tags
   //
   private static final String XML_UNITCONSTRAINT_FROM		= "StartingLevel"; //$NON-NLS-1$
   private static final String XML_UNITCONSTRAINT_TO		= "FinishingLevel";//$NON-NLS-1$
   private static final String XML_UNITCONSTRAINT_PROMPTCONSTRAINTS	= "PromptConstraints";//$NON-NLS-1$

   //
   // member variables
   //
   private int m_nFrom = -1;
   private int m_nTo = -1;
   private IPromptingUnitPromptConstraints m_constraints = null;

   ///////////////////////////////////////////////////////////////////
   //start IPromptingUnitConstraint interface implementation
   ///////////////////////////////////////////////////////////////////
   /**
	 * Specifies the starting promptLevel defined in the promptSpec.
	 * 
	 * @return The starting promptLevel defined in the promptSpec.
	 */
   public int getStartingLevel()
   {
      return m_nFrom;
   }

   /**
	 * Sets the starting promptLevel defined in the promptSpec.
	 * 
	 * @param level The starting promptLevel defined in the promptSpec.
	 */
   public void setStartingLevel(int level)
   {
      m_nFrom = level;
   }
   /**
	 * Specifies the promptLevel defined in the promptSpec, where this constraint finishes.
	 * 
	 * @return The promptLevel defined in the promptSpec, where this constraint finishes.
	 */
   public int getFinishingLevel()
   {
      return m_nTo;
   }

   /**
	 * Sets the promptLevel defined in the promptSpec, where this constraint finishes.
	 * 
	 * @param level The promptLevel defined in the promptSpec, where this constraint finishes.
	 */
   public void setFinishingLevel(int level)
   {
      m_nTo = level;
   }
   /**
	 * Specifies the prompt constraints.
	 * 
	 * @return Associated <code>IPromptingUnitPromptConstraints</code>. 
	 */
   public IPromptingUnitPromptConstraints getPromptConstraints()
   {
      return m_constraints;
   }

   /**
	 * Sets the prompt constraints.
	 * 
	 * @param constraints The associated <code>IPromptingUnitPromptConstraints</code>.
	 */
   public void setPromptConstraints(IPromptingUnitPromptConstraints constraints)
   {
      m_constraints = constraints;
   }

   ///////////////////////////////////////////////////////////////////
   // start IXMLSerializable interface implementation
   ///////////////////////////////////////////////////////////////////
   public Object createMember(String eleName, Attributes attrs,XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
   {		
     Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
     if ( eleName.equals(XML_UNITCONSTRAINT_PROMPTCONSTRAINTS) )
     {
        // A null object from the factory leaves any existing prompt constraints in place.
        if ( newObj != null )
        {
          m_constraints = (IPromptingUnitPromptConstraints)newObj;
        }
     }
     return newObj;
   }

   public void startElement(String eleName, Map objState,Attributes attrs)
   {
      //intentionally empty;
   }

   public void endElement(String eleName, Map objState)
   {
      //intentionally empty;
   }

   public void readElement(String eleName, String sVal,Attributes attrs, Map objState)
   {
		// The levels are parsed as ints from StartingLevel and FinishingLevel. Nothing checks that
		// the start is at or before the finish.
		if (eleName.equals(XML_UNITCONSTRAINT_FROM))
		{
			m_nFrom = XMLConverter.getInt(sVal);
		}
		else if (eleName.equals(XML_UNITCONSTRAINT_TO))
		{
			m_nTo = XMLConverter.getInt(sVal);
		}
   }

   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      //
      // write the any attributes and such
      //
      String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
      Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
      // The tag is the fixed "UnitConstraint", not the class-derived name used for the header
      // attributes.
      writer.writeStartElement("UnitConstraint", attrs);//$NON-NLS-1$
      saveContents(writer,ctxt);
      writer.writeEndElement("UnitConstraint");//$NON-NLS-1$
   }

   public void save(XMLWriter writer, String sTag,XMLSerializationContext ctxt) throws IOException
   {
      writer.writeStartObjectElement(sTag, "2", this, ctxt);
      saveContents(writer, ctxt);
      writer.writeEndElement(sTag);
   }

   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      // Both levels are always written, including the -1 default. So a loaded object gets back the
      // same values it was saved with.
      writer.writeIntElement(XML_UNITCONSTRAINT_FROM, m_nFrom, null);
      writer.writeIntElement(XML_UNITCONSTRAINT_TO, m_nTo, null);
      writer.writeObjectElement((IXMLSerializable) m_constraints,XML_UNITCONSTRAINT_PROMPTCONSTRAINTS, ctxt);
   }
}
