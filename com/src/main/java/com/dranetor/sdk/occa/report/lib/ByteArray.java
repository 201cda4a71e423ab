/*
 * Holds a byte array and moves it to and from XML as Base64 text inside a Bytes element. When
 * reading, the array is set either from one whole string through readElement and fromString, or
 * from character chunks gathered by readElementCharacters and decoded together when endElement
 * reaches Bytes. When writing, saveContents encodes in batches of BATCH_SIZE bytes. getBytes never
 * returns null and puts an empty array in place the first time the array is unset.
 */
package com.dranetor.sdk.occa.report.lib;

import com.dranetor.client.helper.Base64;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IAdvancedXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class ByteArray implements IByteArray, IAdvancedXMLSerializable {
   /**
    * Holds the char[] chunks of the Bytes element text, in the order they arrived, until
    * endElement decodes them.
    */
   ArrayList byteLists = new ArrayList();
   /**
    * Null means nothing has been set yet: toString then gives "", and getBytes replaces it with an
    * empty array.
    */
   private byte[] m_ByteArray = null;
   /**
    * saveContents sizes its char buffer from this value: (3072 / 3 + 1) * 4 = 4100 chars, one
    * 4-char group per 3 bytes plus one spare group.
    */
   private static int BATCH_SIZE = 3072;

   public ByteArray() {
   }

   public ByteArray(byte[] from) {
      this.m_ByteArray = from;
   }

   /**
    * Returns null, so no child objects are created while parsing.
    */
   public Object createMember(String name, Attributes attrs, XMLSerializationContext xmlContext, Map state, boolean[] isCollectionItem) {
      return null;
   }

   public void endElement(String name, Map state) {
      if (name.equals("Bytes")) {
         this.fromChars(this.byteLists);
      }

   }

   /**
    * Adds up the chunk lengths so Base64 can decode all the chunks as one stream. If the total is
    * zero, the current bytes are left as they are.
    */
   private void fromChars(ArrayList byteLists) {
      int cChars = 0;

      for(int i = 0; i < byteLists.size(); ++i) {
         cChars += (((char[])byteLists.get(i))).length;
      }

      if (cChars == 0) {
      } else {
         int nDecodingSize = Base64.decodingActualSize(byteLists, cChars);
         this.m_ByteArray = new byte[nDecodingSize];
         Base64.decode64(byteLists, cChars, this.m_ByteArray, nDecodingSize);
      }

   }

   /**
    * Compares through getBytes on both sides, so an array that was never set matches an empty one:
    * both become length 0. Note that this call can replace a null array with an empty one.
    */
   public boolean hasContent(Object obj) {
      if (!(obj instanceof IByteArray)) {
         return false;
      } else {
         IByteArray tempByteArray = (IByteArray)obj;
         if (!Arrays.equals(this.getBytes(), tempByteArray.getBytes())) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Null or empty text leaves the current bytes unchanged. Otherwise it decodes into a buffer one
    * byte larger than the predicted size, then trims to the count that decode64 actually returns.
    */
   public void fromString(String arrayValue) {
      int cChars = arrayValue != null ? arrayValue.length() : 0;
      if (cChars == 0) {
      } else {
         int nDecodingSize = Base64.decodingResultSize(cChars);
         // The buffer is one byte larger than the predicted size, and the same extra byte is
         // passed to decode64 as the buffer limit.
         byte[] pBuf = new byte[nDecodingSize + 1];
         int nActualSize = Base64.decode64(arrayValue.toCharArray(), cChars, pBuf, nDecodingSize + 1);
         this.m_ByteArray = new byte[nActualSize];
         System.arraycopy(pBuf, 0, this.m_ByteArray, 0, nActualSize);
      }
   }

   public byte[] getBytes() {
      if (this.m_ByteArray == null) {
         this.m_ByteArray = new byte[0];
      }

      return this.m_ByteArray;
   }

   public void readElement(String name, String val, Attributes attrs, Map state) {
      if (name.equals("Bytes")) {
         this.fromString(val);
      }

   }

   public boolean readElementCharacters(String name, char[] ch, Attributes attrs, Map state) {
      if (name != null && name.equals("Bytes") && ch != null) {
         this.byteLists.add(ch);
      }

      return true;
   }

   /**
    * Wraps the Bytes element in a PriteRio.ByteArray element that carries the header attributes
    * for this class's XML type name.
    */
   public void save(XMLWriter writer, XMLSerializationContext xmlContext) throws IOException {
      String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
      Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
      writer.writeStartElement("PriteRio.ByteArray", attrs);
      this.saveContents(writer, xmlContext);
      writer.writeEndElement("PriteRio.ByteArray");
   }

   /**
    * Writes under the caller's tag as an object element of version "2", with the same Bytes
    * content.
    */
   public void save(XMLWriter writer, String sTag, XMLSerializationContext xmlContext) throws IOException {
      writer.writeStartObjectElement(sTag, "2", this, xmlContext);
      this.saveContents(writer, xmlContext);
      writer.writeEndElement(sTag);
   }

   public void save(String fileName) {
   }

   public void saveContents(XMLWriter writer, XMLSerializationContext xmlContext) throws IOException {
      writer.writeStartElement("Bytes", (Properties)null);
      char[] pBuf;
      int total;
      int offset;
      int batchSize;
      // If there is no data, an empty Bytes element is still written.
      if (this.m_ByteArray != null) {
         total = this.m_ByteArray.length;
         if (total > 0) {
            offset = 0;
            pBuf = new char[(BATCH_SIZE / 3 + 1) * 4];

            // Encode in fixed-size batches so the char buffer can be reused.
            do {
               // Example: 7000 bytes are written as batches of 3072, 3072 and 856 bytes, each
               // encoded into the same reused buffer.
               batchSize = total - offset > BATCH_SIZE ? BATCH_SIZE : total - offset;
               int nEncodingSize = Base64.encodingResultSize(batchSize);
               // The limit passed is one more than the predicted encoded size, and the buffer
               // never exceeds 4100 chars.
               int nActualSize = Base64.encode64(this.m_ByteArray, offset, batchSize, pBuf, nEncodingSize + 1);
               writer.writeChars(pBuf, 0, nActualSize);
               offset += batchSize;
            } while(offset < total);
         }
      }

      writer.writeEndElement("Bytes");
   }

   public void startElement(String name, Map state, Attributes attrs) {
   }

   /**
    * Encodes the whole array in one go, unlike saveContents. The result is the same text that
    * fromString decodes.
    */
   public String toString() {
      if (this.m_ByteArray == null) {
         return "";
      } else {
         if (this.m_ByteArray.length > 0) {
            int nEncodingSize = Base64.encodingResultSize(this.m_ByteArray.length);
            char[] pBuf = new char[nEncodingSize + 1];
            int nActualSize = Base64.encode64(this.m_ByteArray, this.m_ByteArray.length, pBuf, nEncodingSize + 1);
            return new String(pBuf, 0, nActualSize);
         } else {
            return "";
         }
      }
   }
}
