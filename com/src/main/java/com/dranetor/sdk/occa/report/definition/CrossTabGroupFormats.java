/*
 * Keeps an ordered list of cross-tab group formats and reads and writes it as XML. While loading,
 * createMember builds each child from its element attributes through ClassFactory and appends it
 * only when the element is named CrossTabGroupFormat and an object was created. Saving writes
 * either a header element with type attributes or an element under a caller-given tag, then each
 * item in list order under the CrossTabGroupFormat tag. Text elements and the start and end
 * callbacks carry no data for this collection.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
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
 * The CrossTabGroupFormats collection contains a set of
 * CrossTabGroupFormat objects.
 * @see com.dranetor.sdk.occa.report.definition.CrossTabGroupFormat
 */
public class CrossTabGroupFormats extends ReportSDKVector<ICrossTabGroupFormat> implements IXMLSerializable {
   private static final String XML_TAG_CROSSTAB_GROUP_FORMAT = "CrossTabGroupFormat";

   public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
      Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
      if (eleName.equals("CrossTabGroupFormat")) {
         // A null result is skipped, so a failed creation leaves the list unchanged, though the
         // null is still returned to the caller.
         if (newObj != null)     add((ICrossTabGroupFormat)newObj);
      }
      return newObj;
   }

   public void endElement(String eleName, Map objState) {}

   public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {}

   public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
      String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
      Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
      // The root element name is fixed; the computed type name only feeds the header attributes.
      writer.writeStartElement("PriteRio.CrossTabGroupFormats", attrs);
      saveContents(writer, ctxt);
      writer.writeEndElement("PriteRio.CrossTabGroupFormats");
   }

   public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
      writer.writeStartObjectElement(sTag, "2", this, ctxt);
      saveContents(writer, ctxt);
      writer.writeEndElement(sTag);
   }

   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
	  int nItems = size();
      // Each item is cast to IXMLSerializable, so an item that does not implement it makes saving
      // throw ClassCastException here.
      for (int itemN = 0; itemN < nItems; itemN++)
           ((IXMLSerializable) get(itemN)).save(writer, XML_TAG_CROSSTAB_GROUP_FORMAT, ctxt);
   }

   public void startElement(String eleName, Map objState, Attributes attrs) {}

   /**
    * Gets the CrossTabGroupFormat object at the specified ordinal position in the array.
    *
    * @param index integer
    * @return ICrossTabGroupFormat
    * @see com.dranetor.sdk.occa.report.definition.ICrossTabGroupFormat
    * @see com.dranetor.sdk.occa.report.definition.CrossTabGroupFormat
    */
   public ICrossTabGroupFormat getCrossTabGroupFormat(int index) {
      return get(index);
   }
}
