/*
 * Keeps a report's prompting units as a list that finds, reads and writes them. find returns the
 * first non-null unit that matches a non-empty name, a LOV network UUID, or both. When the list is
 * saved, each unit is written as a Unit element, and createMember adds each Unit element back to
 * the list when it is read.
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
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * The prompting units of a report, saved as a list of Unit elements.
 */
public class PromptingUnits
   extends ArrayList<IPromptingUnit>
   implements IPromptingUnits, IXMLSerializable
{
   /**
    * Element name shared by saveContents when writing and createMember when reading; changing it
    * on one side breaks round trips.
    */
   private final static String XML_UNITS_UNIT = "Unit";

   /**
    * An empty name counts as no name. For example, find("", id) matches on the UUID alone, and
    * find("Region", null) matches on the name alone.
    */
   public IPromptingUnit find(String name, UUID lovNetworkUUID)
   {
      boolean byName = (name != null && name.length() > 0);
      // with nothing to match on, nothing is found
      if (!byName && lovNetworkUUID == null)
         return null;

      for (IPromptingUnit unit : this)
      {
         // Null entries can sit in the list and are passed over rather than dereferenced.
         if (unit == null)
            continue;
         if (byName && !name.equals(unit.getName()))
            continue;
         if (lovNetworkUUID != null && !lovNetworkUUID.equals(unit.getLOVNetworkUUID()))
            continue;
         return unit;
      }
      return null;
   }

   /**
    * The created object is returned for any element name, but only a non-null object under a Unit
    * element joins the list.
    */
   public Object createMember(String eleName,Attributes attrs,XMLSerializationContext ctxt,Map objState,boolean[] bLoaded)
   {
      Object newObj = ClassFactory.createObject(attrs,ctxt,bLoaded);
      if (eleName.equals(XML_UNITS_UNIT) && newObj != null)
      {
         add((IPromptingUnit) newObj);
      }
      return newObj;
   }

   /**
    * The list has no text elements of its own; all of its content arrives through createMember.
    */
   public void endElement(String eleName,Map objState)
   {
   }

   public void readElement(String eleName,String sVal,Attributes attrs,Map objState)
   {
   }

   public void save(XMLWriter writer,XMLSerializationContext ctxt) throws IOException
   {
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
      // The cast requires every unit in the list to implement IXMLSerializable, or saving fails
      // with a ClassCastException.
      for (IPromptingUnit unit : this)
      {
         ((IXMLSerializable) unit).save(writer, XML_UNITS_UNIT, ctxt);
      }
   }

   public void startElement(String eleName,Map objState,Attributes attrs)
   {
   }
}
