/*
 * Holds a list of required prompt indexes and an optional set of per-prompt constraints, and moves
 * both to and from XML through the serialization library's callbacks. Saving writes the indexes as
 * one comma-separated text element and then the constraints as a nested object element. Loading
 * rebuilds the indexes in readElement and picks up the nested object in createMember. Both save
 * overloads delegate to saveContents and differ only in the wrapping element.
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
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class PromptingUnitConstraint
   implements IPromptingUnitConstraint, IXMLSerializable
{
   private final static String XML_UNITCONSTRAINT_REQUIREDPROMPTS = "RequiredPrompts";
   private final static String XML_UNITCONSTRAINT_PROMPTCONSTRAINTS = "PromptConstraints";
   /**
    * Kept in insertion order and may hold duplicates, because addRequiredPrompt appends without
    * checking.
    */
   private List<Integer> requiredPrompts = new ArrayList<Integer>();
   private IPromptingUnitPromptConstraints m_constraints = null;


   // IPromptingUnitConstraint
   public List<Integer> getRequiredPrompts()
   {
      // Returns a read-only view of the live list, so later add and remove calls show through it,
      // but callers cannot change the list themselves.
      return Collections.unmodifiableList(requiredPrompts);
   }

   public void addRequiredPrompt(int idx)
   {
      requiredPrompts.add(idx);
   }

   public boolean removeRequiredPrompt(int idx)
   {
      // Boxing forces List.remove(Object), which removes the first entry equal to idx rather than
      // the entry at position idx; for [4, 7], removeRequiredPrompt(7) leaves [4].
      return requiredPrompts.remove( new Integer(idx) );
   }

   public IPromptingUnitPromptConstraints getPromptConstraints()
   {
      return m_constraints;
   }

   public void setPromptConstraints(IPromptingUnitPromptConstraints constraints)
   {
      m_constraints = constraints;
   }

   // IXMLSerializable
   public Object createMember(String eleName,Attributes attrs,XMLSerializationContext ctxt,Map objState,boolean[] bLoaded)
   {
      Object newObj = ClassFactory.createObject(attrs,ctxt,bLoaded);
      // Only the PromptConstraints element is kept; a null result leaves any existing constraints
      // in place.
      if (eleName.equals(XML_UNITCONSTRAINT_PROMPTCONSTRAINTS) && newObj != null)
         m_constraints = (IPromptingUnitPromptConstraints) newObj;
      return newObj;
   }
   
   public void endElement(String eleName,Map objState)
   {
   }
   
   public void readElement(String eleName,String sVal,Attributes attrs,Map objState)
   {
      if (eleName.equals(XML_UNITCONSTRAINT_REQUIREDPROMPTS))
      {
          // The saved form ends with a comma, and split drops trailing empty strings, so "3,5,"
          // gives ["3", "5"].
          String[] allStrings = sVal.split(",");
      
          // Loaded values replace the current list instead of being appended to it.
          requiredPrompts.clear();
      
          for (int i = 0; i < allStrings.length; i++)
             requiredPrompts.add(Integer.decode(allStrings[i]));
      }
   }
   
   public void save(XMLWriter writer,XMLSerializationContext ctxt) throws IOException
   {
      // wrap the element inside its own tag name and schema version
      String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
      // The outer element is named from the runtime class and carries the library's header
      // attributes, so a subclass writes under its own name.
      Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
      writer.writeStartElement(sTypeName,attrs);
      saveContents(writer,ctxt);
      writer.writeEndElement(sTypeName);
   }       
   
   public void save(XMLWriter writer, String sTag,XMLSerializationContext ctxt) throws IOException
   {
      // Used when this object is nested inside another; the caller chooses the tag.
      writer.writeStartObjectElement(sTag, "2", this, ctxt);
      saveContents(writer,ctxt);   
      writer.writeEndElement(sTag);
   }

   
   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      StringBuffer buf = new StringBuffer();
      
      for (int i = 0; i < requiredPrompts.size(); i++)
      {
         buf.append(Integer.toString(requiredPrompts.get(i)));
         // Every index, including the last, is followed by a comma; [3, 5] is written as "3,5,".
         buf.append(",");
      }
      writer.writeTextElement(XML_UNITCONSTRAINT_REQUIREDPROMPTS, buf.toString(),null);
      // The cast requires the stored constraints object to also implement IXMLSerializable, or a
      // ClassCastException is thrown.
      writer.writeObjectElement((IXMLSerializable)m_constraints,XML_UNITCONSTRAINT_PROMPTCONSTRAINTS,ctxt);
   }

   public void startElement(String eleName,Map objState,Attributes attrs)
   {
   }

}
