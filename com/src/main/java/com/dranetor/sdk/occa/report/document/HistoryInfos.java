package com.dranetor.sdk.occa.report.document;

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
 * An ordered list of IHistoryInfo. Items are saved in index order and read back in document order,
 * so the order survives a save and load.
 */
public class HistoryInfos extends ReportSDKVector<IHistoryInfo> implements IXMLSerializable, IClone
{

   /**
    * Creates a new HistoryInfos using a deep copy of an existing HistoryInfos.
    *
    * @param src the object to copy from
    */
   public HistoryInfos(HistoryInfos src)
   {
      // A null src throws NullPointerException.
      src.copyTo(this, true);
   }

   /**
    * Default constructor
    */
   public HistoryInfos()
   {
   }

   /**
    * Called before a tag is parsed.
    *
    * @param eleName  the tag name in XML.
    * @param objState the current object state.
    * @param attrs    the xml attributes
    */
   public void startElement(String eleName, Map objState, Attributes attrs)
   {
   }

   /**
    * Creates a member instance based on the current tag.
    *
    * @param eleName  the tag name in XML.
    * @param attrs    the xml attributes
    * @param ctxt     the representation context.
    * @param objState the current object state.
    * @param bLoaded  true if object was completely loaded
    * @return the created member instance.
    */
   public Object createMember(String eleName,
                              Attributes attrs,
                              XMLSerializationContext ctxt,
                              Map objState,
                              boolean[] bLoaded)
   {
      // An object is created for every child tag, but only one under a "HistoryInfo" tag is added
      // to the list. A null result is skipped, so reading never adds null entries.
      Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
      if (eleName.equals("HistoryInfo"))
      {
         // All members should be of IHistoryInfo and we don't support completion of "partials"
         if (newObj != null)
         {
            // If the factory builds something that is not an IHistoryInfo, this cast throws
            // ClassCastException.
            add((IHistoryInfo) newObj);
         }
      }

      // The object is returned even when it is not added, so the parser can go on filling it.
      return newObj;
   }

   /**
    * Called after a tag is parsed.
    *
    * @param eleName  the tag name in XML.
    * @param objState the current object state.
    */
   public void endElement(String eleName, Map objState)
   {
   }

   /**
    * Gets the IHistoryInfo object at the specified index position in this HistoryInfos collection.
    *
    * @param index a zero based index.
    *
    * @return the reference to the IHistoryInfo object
    */
   public IHistoryInfo getHistoryInfo(int index)
   {
      // There is no bounds check here; an invalid index fails inside get.
      return this.get(index);
   }

   /**
    * Called when an XML value is read.
    *
    * @param eleName   the tag name in XML.
    * @param sVal      the value read.
    * @param attrs     the xml attributes
    * @param objState  the current object state.
    */
   public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
   {
   }

   /**
    * Converts an instance to XML.
    *
    * @param writer instance of a SAX writer.
    * @param ctxt   the representation context.
    * @throws java.io.IOException if an input/output exception occurs.
    */
   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());

      Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
      writer.writeStartElement("PriteRio.HistoryInfos", attrs);
      saveContents(writer, ctxt);
      writer.writeEndElement("PriteRio.HistoryInfos");
   }

   /**
    * Converts an instance to XML.
    *
    * @param writer instance of a SAX writer.
    * @param sTag   the tag name in XML.
    * @param ctxt   the representation context.
    * @throws java.io.IOException if an input/output exception occurs.
    */
   public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
   {
      writer.writeStartObjectElement(sTag, "2", this, ctxt);
      saveContents(writer, ctxt);
      writer.writeEndElement(sTag);
   }

   /**
    * Converts an instance to XML without an enveloping tag.
    *
    * @param writer instance of a SAX writer.
    * @param ctxt   the representation context.
    * @throws java.io.IOException if an input/output exception occurs.
    */
   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
   {
      // Store the HistoryInfo vector
      int nItems = this.size();
      // Every element must also implement IXMLSerializable or this cast throws ClassCastException.
      // The "HistoryInfo" tag written here is the only one createMember adds back, so the two must
      // stay the same. An empty list writes nothing.
      for (int itemN = 0; itemN < nItems; itemN++)
      {
         ((IXMLSerializable) this.get(itemN)).save(writer, "HistoryInfo", ctxt);
      }
   }
}
