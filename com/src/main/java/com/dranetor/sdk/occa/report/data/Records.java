/*
 * Holds an ordered list of Record objects and moves it to and from XML. On reading, createMember
 * builds each child with ClassFactory and appends it only when the element is named Record; the
 * other parse callbacks do nothing. On writing, either save writes one enclosing element and then
 * calls saveContents, which writes each record under the tag Record, the same name createMember
 * accepts.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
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
 * A list of records
 */

public class Records extends ReportSDKVector<Record>
      implements IClone, IXMLSerializable
{

   /*
    * Constructors
    */

   public Records(Records src)
   {
      // Fills the new list from src by calling copyTo with deepCopy set to true.
      src.copyTo(this, true);
   }

   public Records()
   {
   }

   /*
    * Interface Methods
    */

   // begin com.dranetor.xml.serialization.IXMLSerializable
   // interface
   public Object createMember(String eleName, Attributes attrs,
         XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
   {

      // The factory builds an object whatever the element name; the name check below decides
      // whether it is added.
      Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

      if (eleName.equals("Record"))
      {
         if (newObj != null)
         {
            Record record = (Record) newObj;
            this.add(record);
         }
      }

      // The object is returned even if it was not appended.
      return newObj;
   }

   public void endElement(String eleName, Map objState)
   {
   }

   public Record getRecord(int index)
   {
      return this.get(index);
   }

   public void readElement(String eleName, String sVal, Attributes attrs,
         Map objState)
   {
   }

   public void save(XMLWriter writer, XMLSerializationContext ctxt)
         throws IOException
   {

      // The type name comes from the runtime class, so a subclass puts its own class name into the
      // header attributes.
      String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
      Properties attrs = 
         XMLSerializationHelper.getHeaderAttributes(sTypeName);
      
      // The enclosing tag here is fixed; the other save overload takes the tag from the caller.
      writer.writeStartElement("PriteRio.Records", attrs);

      saveContents(writer, ctxt);

      writer.writeEndElement("PriteRio.Records");
   }

   public void save(XMLWriter writer, String sTag,
         XMLSerializationContext ctxt) throws IOException
   {

      // Unlike the fixed-tag save, this passes the list itself and the context to the writer to
      // open the element.
      writer.writeStartObjectElement(sTag, "2", this, ctxt);

      saveContents(writer, ctxt);

      writer.writeEndElement(sTag);
   }

   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
         throws IOException
   {

      int nItems = this.size();
      // Each record must implement IXMLSerializable, because the cast throws ClassCastException
      // otherwise.
      for (int itemN = 0; itemN < nItems; itemN++)
      {
         ((IXMLSerializable) get(itemN)).save(writer, "Record", ctxt);
      }
   }

   public void startElement(String eleName, Map objState, Attributes attrs)
   {
   }

   // end com.dranetor.xml.serialization.IXMLSerializable interface

} // end com.dranetor.sdk.occa.report.data.Records class
