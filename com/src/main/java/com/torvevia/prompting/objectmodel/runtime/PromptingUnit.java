/*
 * Holds one prompting unit (a name, a description, a LOV network UUID, the UUIDs of the prompts it
 * requires, and its constraints) and saves and loads it as XML. saveContents writes the fields as
 * text elements, with one RequiredPromptID element per UUID, and writes the constraints as an
 * object element. On load, readElement parses the text elements back, and createMember keeps the
 * object made for Constraints.
 */
package com.torvevia.prompting.objectmodel.runtime;

import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * One prompting unit: a name, a description, its LOV network, the prompts of that network that it
 * asks, and the constraints on their values. It is saved and loaded as XML.
 */
public class PromptingUnit implements IPromptingUnit, IXMLSerializable
{
   private final static String XML_UNIT_NAME = "Name";
   private final static String XML_UNIT_DESC = "Description";
   private final static String XML_UNIT_LOVNETWORK = "LOVNetworkID";
   private final static String XML_UNIT_REQUIREDPROMPT = "RequiredPromptID";
   private final static String XML_UNIT_CONSTRAINTS = "Constraints";

   private String m_name = null;
   private String m_description = null;
   private UUID m_lovNetworkUUID = null;
   /**
    * Never null: the list starts empty and is never reassigned, only added to by
    * addRequiredPromptID and by a load.
    */
   private List<UUID> m_requiredPromptIDs = new ArrayList<UUID>();
   private IPromptingUnitPromptConstraints m_constraints = null;

   public String getName()
   {
      return m_name;
   }

   public void setName(String name)
   {
      m_name = name;
   }

   public String getDescription()
   {
      return m_description;
   }

   public void setDescription(String description)
   {
      m_description = description;
   }

   public UUID getLOVNetworkUUID()
   {
      return m_lovNetworkUUID;
   }

   public void setLOVNetworkUUID(UUID uuid)
   {
      m_lovNetworkUUID = uuid;
   }

   /**
    * Returns the list itself, so changes made through it change the unit.
    */
   public List<UUID> getRequiredPromptIDs()
   {
      return m_requiredPromptIDs;
   }

   public void addRequiredPromptID(UUID promptID)
   {
      m_requiredPromptIDs.add(promptID);
   }

   public IPromptingUnitPromptConstraints getConstraints()
   {
      return m_constraints;
   }

   public void setConstraints(IPromptingUnitPromptConstraints constraints)
   {
      m_constraints = constraints;
   }

   public Object createMember(String eleName,Attributes attrs,XMLSerializationContext ctxt,Map objState,boolean[] bLoaded)
   {
      // Only the Constraints element is kept; objects made for any other member name are returned
      // and not stored.
      Object newObj = ClassFactory.createObject(attrs,ctxt,bLoaded);
      if (eleName.equals(XML_UNIT_CONSTRAINTS))
      {
         m_constraints = (IPromptingUnitPromptConstraints) newObj;
      }
      return newObj;
   }

   public void endElement(String eleName,Map objState)
   {
   }

   /**
    * Each RequiredPromptID element appends to the list, so loading into a unit that already holds
    * IDs adds to them, and a repeated ID is kept twice. Text that is not a UUID makes
    * UUID.fromString throw IllegalArgumentException, and unknown names are ignored.
    */
   public void readElement(String eleName,String sVal,Attributes attrs,Map objState)
   {
      if (eleName.equals(XML_UNIT_NAME))
         m_name = sVal;
      else if (eleName.equals(XML_UNIT_DESC))
         m_description = sVal;
      else if (eleName.equals(XML_UNIT_LOVNETWORK))
         m_lovNetworkUUID = UUID.fromString(sVal);
      else if (eleName.equals(XML_UNIT_REQUIREDPROMPT))
         m_requiredPromptIDs.add(UUID.fromString(sVal));
   }

   public void save(XMLWriter writer,XMLSerializationContext ctxt) throws IOException
   {
      // The element is named by this class's XML type name; the tagged overload below writes the
      // same contents under the caller's tag.
      String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
      Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
      writer.writeStartElement(sTypeName,attrs);
      saveContents(writer,ctxt);
      writer.writeEndElement(sTypeName);
   }

   public void save(XMLWriter writer, String sTag,XMLSerializationContext ctxt) throws IOException
   {
      writer.writeStartObjectElement(sTag, "2", this, ctxt);
      saveContents(writer,ctxt);
      writer.writeEndElement(sTag);
   }

   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      writer.writeTextElement(XML_UNIT_NAME, m_name, null);
      writer.writeTextElement(XML_UNIT_DESC, m_description, null);
      // A null network UUID writes no element, so a unit read back keeps its null.
      if (m_lovNetworkUUID != null)
         writer.writeTextElement(XML_UNIT_LOVNETWORK, m_lovNetworkUUID.toString(), null);
      // The IDs are written in list order, and a load appends them back in that same order.
      for (UUID promptID : m_requiredPromptIDs)
         writer.writeTextElement(XML_UNIT_REQUIREDPROMPT, promptID.toString(), null);
      writer.writeObjectElement(m_constraints, XML_UNIT_CONSTRAINTS, ctxt);
   }

   public void startElement(String eleName,Map objState,Attributes attrs)
   {
   }
}
