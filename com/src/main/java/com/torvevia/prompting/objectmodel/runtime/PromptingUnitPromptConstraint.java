/*
 * Represents the constraint on one named prompt: its current values and whether it is read-only.
 * It follows the same XML pattern as the other serializable types: plain text children are read in
 * readElement, the values object arrives through createMember, and saveContents writes the name,
 * the values and the flag in that order under the element chosen by the save overload.
 */
package com.torvevia.prompting.objectmodel.runtime;

import com.torvevia.prompting.objectmodel.common.IValues;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class PromptingUnitPromptConstraint 
   implements IPromptingUnitPromptConstraint, IXMLSerializable
{
   private static final String XML_UPC_NAME           = "PromptName";
   private static final String XML_UPC_CURRENTVALUES  = "CurrentValues";
   private static final String XML_UPC_READONLY       = "ReadOnly";


   /**
    * Identifies the prompt; PromptingUnitPromptConstraints.find compares against it, treating null
    * as empty.
    */
   private String   m_promptName;
   private IValues  m_curValues;
   /**
    * Stays false unless set directly or read from a ReadOnly element.
    */
   private boolean  m_readOnly = false;
      

   // IPromptingUnitPromptConstraint
   public String getPromptName()
   {
      return m_promptName;
   }
   
   public void setPromptName(String name)
   {
      m_promptName = name;
   }
   
   public IValues getCurrentValues()
   {
      return m_curValues;
   }

   public void setCurrentValues(IValues values)
   {
      m_curValues = values;
   }
   
   public boolean getReadOnly()
   {
      return m_readOnly;
   }
      
   public void setReadOnly(boolean readOnly)
   {
      m_readOnly = readOnly;
   }
   
   
   // IXMLSerializable
   public Object createMember(String eleName,Attributes attrs,XMLSerializationContext ctxt,Map objState,boolean[] bLoaded)
   {
      Object newObj = ClassFactory.createObject(attrs,ctxt,bLoaded);
      if (eleName.equals(XML_UPC_CURRENTVALUES))
         m_curValues = (IValues) newObj;
      return newObj;
   }
   
   public void endElement(String eleName,Map objState)
   {
   }
   
   public void readElement(String eleName,String sVal,Attributes attrs,Map objState)
   {
      // Element names are matched exactly; any other text element is ignored.
      if (eleName.equals(XML_UPC_NAME))
         m_promptName = sVal;
      else if (eleName.equals(XML_UPC_READONLY))
         m_readOnly = XMLConverter.getBooleanValue(sVal);
   }
   
   public void save(XMLWriter writer,XMLSerializationContext ctxt) throws IOException
   {
      // wrap the element inside its own tag name and schema version
      String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
      // The element name comes from the runtime class, so a subclass saves under its own name.
      Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
      writer.writeStartElement(sTypeName,attrs);
      saveContents(writer,ctxt);
      writer.writeEndElement(sTypeName);
   }       
   
   public void save(XMLWriter writer, String sTag,XMLSerializationContext ctxt) throws IOException
   {
      // Used by PromptingUnitPromptConstraints, which passes "Constraint" as the tag for every
      // item.
      writer.writeStartObjectElement(sTag, "2", this, ctxt);
      saveContents(writer,ctxt);   
      writer.writeEndElement(sTag);
   }

   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      // The element names written here are the same ones matched in readElement and createMember,
      // so renaming one side alone breaks reloading.
      writer.writeTextElement(XML_UPC_NAME, m_promptName,null);
      writer.writeObjectElement(m_curValues,XML_UPC_CURRENTVALUES,ctxt);
      writer.writeBooleanElement(XML_UPC_READONLY, m_readOnly,null);
   }

   public void startElement(String eleName,Map objState,Attributes attrs)
   {
   }


}
