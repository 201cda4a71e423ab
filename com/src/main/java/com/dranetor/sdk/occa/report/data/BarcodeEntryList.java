/*
 * Keeps an ordered, growable list of IBarcodeEntry items and writes and rebuilds it as XML. The
 * copy constructor fills the new list through the source's copyTo with deep copy. saveContents
 * writes each item as a child "BarcodeEntry" element in index order. On load, the serialization
 * framework calls createMember for each child, which builds the object from the element's
 * attributes and appends it when the tag matches, so the saved order is restored. setSize pads the
 * list with fresh instances of a given class.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKRuntimeException;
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
 * This class represent a collection of BarcodeEntry objects.
 */

public class BarcodeEntryList extends ReportSDKVector<IBarcodeEntry> implements IClone, IXMLSerializable
{
    private static final String XML_TAG_BARCODE_ENTRY       = "BarcodeEntry";
    
    /**
     * A null src throws NullPointerException here; otherwise the source copies its contents into
     * this new list with deepCopy set to true.
     */
    public BarcodeEntryList(BarcodeEntryList src)
    {
       src.copyTo(this, true);
    }
    
    public BarcodeEntryList()
    {
    }
   
   
   /**
    * @see IXMLSerializable#createMember(String, Attributes, XMLSerializationContext, Map, boolean[])
    */
    public Object createMember(String strTag, Attributes attributes, XMLSerializationContext context, Map objState, boolean[] matched) 
    {
      // The object is created before the tag is checked, so a child element with another tag is
      // still built and returned to the caller, just not added to the list.
      Object newObj = ClassFactory.createObject(attributes, context, matched);
      if (strTag.equals(XML_TAG_BARCODE_ENTRY) && newObj != null ) {
         // The cast requires the created object to implement IBarcodeEntry; a null result from the
         // factory is never added.
         this.add((IBarcodeEntry) newObj);
      }         
      return newObj;
    }
    
    /**
    * @see IXMLSerializable#endElement(String, Map)
    */
    public void endElement(String strTag, Map objState) 
    {
    }
    
    /**
     * Gives typed access by position and delegates straight to get, so index handling is that of
     * the underlying vector.
     */
    public IBarcodeEntry getReportObject(int index)
    {
        return this.get(index);
    }
    
    /**
     * @see IXMLSerializable#readElement(String, String, Attributes, Map)
     */
     public void readElement(String eleName, String sVal, Attributes attributes, Map objState) 
     {
     }

      /**
       * @see IXMLSerializable#save(XMLWriter, XMLSerializationContext)
       */
      public void save(XMLWriter writer, XMLSerializationContext context) throws IOException
      {     
         String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
         Properties properties = XMLSerializationHelper.getHeaderAttributes(sTypeName);
         // The outer element uses this fixed tag, while the class name derived from the runtime
         // class goes into the header attributes.
         writer.writeStartElement("PriteRio.BarcodeEntryList", properties);
         this.saveContents(writer, context);
         writer.writeEndElement("PriteRio.BarcodeEntryList");
       }  
           
    
    
      /**
       * @see IXMLSerializable#save(XMLWriter, String, XMLSerializationContext)
       */
      public void save(XMLWriter xwriter, String sTag, XMLSerializationContext context)
      throws IOException
      {
         xwriter.writeStartObjectElement(sTag, "2", this, context);
         this.saveContents(xwriter, context);
         xwriter.writeEndElement(sTag);
      }
    
     /**
       * @see IXMLSerializable#saveContents(XMLWriter, XMLSerializationContext)
       */
      public void saveContents(XMLWriter writer, XMLSerializationContext context)
      throws IOException
      {
         
         // The size is read once and items are written in index order, the same order in which
         // createMember appends them on load.
         int nItems = this.size();
         for (int itemN = 0; itemN < nItems; ++itemN)
         {
           
            // Each item must also implement IXMLSerializable, or this cast throws
            // ClassCastException.
            writer.writeObjectElement((IXMLSerializable) this.get(itemN), XML_TAG_BARCODE_ENTRY, context);
            
         }

      }
      
      /**
       * @see IXMLSerializable#startElement(String, Map, Attributes)
       */
      public void startElement(String strTag, Map objState, Attributes attributes) {
      }
      
      /**
       * Forces this collection to have a particular size. The collection
       * is padded with new objects of the given class if the given size is larger than the current size.
       */
      void setSize(int size, Class<? extends IBarcodeEntry> classToFillWith)
      {
         // Only grows the list: if size is not above the current size the loop never runs, so
         // nothing is removed; for example, with 2 items and size 5, three new objects are
         // appended.
         super.ensureCapacity(size);
         while (size() < size)
         {
            IBarcodeEntry newObject = null;
            try
            {
               // The class needs an accessible no-argument constructor; instantiation failures are
               // rethrown as ReportSDKRuntimeException with the cause attached.
               newObject = classToFillWith.newInstance();
            }
            catch (InstantiationException e)
            {
               throw new ReportSDKRuntimeException("CRSDK00001326", -2147215357, "Error_Internal", 
                                                     e);
            }
            catch (IllegalAccessException e)
            {
               throw new ReportSDKRuntimeException("CRSDK00001327", -2147215357, "Error_Internal", 
                                                     e);
            }
            
            // Inserting at index size() appends to the end, so the existing items keep their
            // positions.
            super.add(size(), newObject);

         }      
      }
}
