/*
 * Keeps an ordered list of per-prompt constraints, finds one by prompt name, and reads and writes
 * the whole list as XML. Each item is saved under a "Constraint" element, and createMember appends
 * every "Constraint" element back to the list while loading, so item order survives a save and
 * reload.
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

import org.xml.sax.Attributes;

public class PromptingUnitPromptConstraints
   extends ArrayList<IPromptingUnitPromptConstraint>
   implements IPromptingUnitPromptConstraints, IXMLSerializable
{
   private final static String XML_UPCS_UNIT = "Constraint";

   /**
    * Scans in list order and returns the first constraint whose name matches exactly, so with
    * duplicate names only the first is ever returned.
    */
   public IPromptingUnitPromptConstraint find(String promptName)
   {
      // a null name is matched as an empty name
      if (promptName == null)
         promptName = "";
   
      int cUnits = this.size();
      for (int i = 0 ; i < cUnits; i++)
      {
         IPromptingUnitPromptConstraint spConstraint = this.get(i);
         if (spConstraint == null)
            return null;
   
         String itemName = spConstraint.getPromptName();
         if (itemName == null)
            itemName = "";
   
         if (itemName.equals(promptName) )
            return spConstraint;
      }
   
      return null;
   }
   
   public Object createMember(String eleName,Attributes attrs,XMLSerializationContext ctxt,Map objState,boolean[] bLoaded)
   {
      Object newObj = ClassFactory.createObject(attrs,ctxt,bLoaded);
   
      // Items are appended in document order; a null result is returned but not added.
      if (eleName.equals(XML_UPCS_UNIT) && newObj != null)
      {
         add((IPromptingUnitPromptConstraint) newObj);
      }
   
      return newObj;
   }

   public void endElement(String eleName,Map objState)
   {
   }

   public void readElement(String eleName,String sVal,Attributes attrs,Map objState)
   {
   }

   public void save(XMLWriter writer,XMLSerializationContext ctxt) throws IOException
   {
      // wrap the element inside its own tag name and schema version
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
      int nItems = this.size();
      
      for (int itemN = 0 ; itemN < nItems; itemN++)
      {
         // Each item must also implement IXMLSerializable, or this cast throws a
         // ClassCastException.
         IXMLSerializable unitConstraint = (IXMLSerializable) this.get(itemN);
         // The tag must stay equal to the one createMember checks for, or saved items are not
         // added back when loading.
         unitConstraint.save(writer, XML_UPCS_UNIT ,ctxt);
      }
   }

   public void startElement(String eleName,Map objState,Attributes attrs)
   {
   }
}
