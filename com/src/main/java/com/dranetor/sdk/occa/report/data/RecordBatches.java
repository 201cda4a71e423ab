/*
 * Holds an ordered list of record batches and moves it to and from XML. Reading goes through
 * createMember, which builds each child with ClassFactory and appends it when the element is named
 * RecordBatch; the other parse callbacks do nothing. Writing wraps the batches in one element,
 * either rs:data or a tag the caller chooses, and each batch then writes its own rows inside it.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A list of record batches
 */

public class RecordBatches extends ReportSDKVector<IRecordBatch> implements IClone,
      IXMLSerializable
{

   /*
    * Constructors
    */

   public RecordBatches(RecordBatches src)
   {
      // Fills the new list from src by calling copyTo with deepCopy set to true.
      src.copyTo(this, true);
   }

   public RecordBatches()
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

      Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

      // The factory builds an object for any element name, but only one named RecordBatch is
      // appended, and only if it is not null.
      if (eleName.equals("RecordBatch"))
      {
         if (newObj != null)
         {
            IRecordBatch recordBatch = (IRecordBatch) newObj;
            this.add(recordBatch);
         }
      }

      // The object is returned even when it was not appended.
      return newObj;
   }

   /**
    * Does nothing, because children are added only in createMember.
    */
   public void endElement(String eleName, Map objState)
   {
   }

   public IRecordBatch getRecordBatch(int index)
   {
      return get(index);
   }

   public void readElement(String eleName, String sVal, Attributes attrs,
         Map objState)
   {
   }

   public void save(XMLWriter writer, XMLSerializationContext ctxt)
         throws IOException
   {

      // Passing null writes the element with no attributes.
      writer.writeStartElement(ROWSET_NS_ALIAS + DATA_TAG, null);

      saveContents(writer, ctxt);

      writer.writeEndElement(ROWSET_NS_ALIAS + DATA_TAG);
   }

   public void save(XMLWriter writer, String sTag,
         XMLSerializationContext ctxt) throws IOException
   {

      // Works the same as the other save, but uses the caller's tag in place of rs:data.
      writer.writeStartElement(sTag, null);

      saveContents(writer, ctxt);

      writer.writeEndElement(sTag);
   }

   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
         throws IOException
   {

      int nItems = this.size();
      // Each element is cast to RecordBatch, so an IRecordBatch of any other class makes this
      // throw ClassCastException.
      for (int itemN = 0; itemN < nItems; itemN++)
      {
         ((RecordBatch)get(itemN)).save(writer, ctxt);
      }
   }

   public void startElement(String eleName, Map objState, Attributes attrs)
   {
   }

   // end com.dranetor.xml.serialization.IXMLSerializable interface
   
   static final String ROWSET_NS_ALIAS = "rs:";
   static final String DATA_TAG = "data";

} // end com.dranetor.sdk.occa.report.data.RecordBatches class
