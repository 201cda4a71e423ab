package com.dranetor.sdk.occa.report.data;

import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * base implementation for the IADOXMLSerializable interface.
 *
 */
abstract class ADOXMLSerializableBase implements IADOXMLSerializable
{

   /**
    *  default constructor.
    */
   public ADOXMLSerializableBase()
   {
      // Subclasses get no-op handlers for every callback and override only the ones they need.
      super();
   }

   /**
    * Reference to helper object (usually the ADOXMLSerializationHelper) that
    * defines helper methods (such as persistence support).
    */
   IADOXMLSerializable m_helper = null;

   /**
    * @see IADOXMLSerializable#createMember(String, Attributes, XMLSerializationContext, Map, boolean[])
    */
   public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
   {
      // Returning null means "no child object" for any element name.
      return null;
   }

   /**
    * @see IADOXMLSerializable#endElement(String, Map)
    */
   public void endElement(String eleName, Map objState)
   {
   }

   /**
    * @see IADOXMLSerializable#readElement(String, String, Attributes, Map)
    */
   public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
   {
   }

   /**
    * @see IADOXMLSerializable#save(XMLWriter, XMLSerializationContext)
    */
   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
   }

   /**
    * @see IADOXMLSerializable#save(XMLWriter, String, XMLSerializationContext)
    */
   public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
   {
   }

   /**
    * @see IADOXMLSerializable#saveContents(XMLWriter, XMLSerializationContext)
    */
   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
   }

   /**
    * @see IADOXMLSerializable#setHelper(IADOXMLSerializable)
    */
   public void setHelper(IADOXMLSerializable helper)
   {
      // The helper is kept by reference and replaced, not merged, on each call.
      m_helper = helper;
   }

   /**
    * @see IADOXMLSerializable#startElement(String, Map, Attributes)
    */
   public void startElement(String eleName, Map objState, Attributes attrs)
   {
   }
}
