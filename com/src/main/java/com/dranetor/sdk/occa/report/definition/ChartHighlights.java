/*
 * Keeps an ordered list of highlighting items and reads or writes them as XML. Each item is
 * written through its nested save under the tag ChartHighlightingItem. On load, createMember
 * appends each non-null object built for that same tag, so a saved list reads back in the same
 * order. Objects built for other element names are returned to the caller but not added, and the
 * list has no simple values, so readElement, startElement and endElement do nothing.
 */
package com.dranetor.sdk.occa.report.definition;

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

public class ChartHighlights extends ReportSDKVector<IChartHighlightingItem>
  implements IClone, IXMLSerializable
{
  private static final String XML_TAG_NAME = "PriteRio.ChartHighlights";
  private static final String XML_TAG_ITEM = "ChartHighlightingItem";


  //=========================================================================
  //
  //  Start: Public API.
  //
  //=========================================================================

/**
   * Copy Constructor<br>
   * Creates an Object exactly like the passed in Object.
   * @param src the Object to be cloned
   */
  public ChartHighlights(final ChartHighlights src)
  {
    // Deep-copies src into this new, empty list; a null src throws NullPointerException.
    src.copyTo(this, true);
  }

  /**
   * Default Constructor.<br>
   * Creates an object with default properties.
   */
  public ChartHighlights()
  {
  }

  /**
   * Returns the highlighting item at the given index.
   */
  public IChartHighlightingItem getChartHighlightingItem(int index)
  {
    // Typed form of get(index); index handling is that of the underlying vector.
    return get(index);
  } // End getChartHighlightingItem()



  //=========================================================================
  //
  //  Start: XML Serialization methods.
  //
  //=========================================================================

  /** @see com.dranetor.xml.serialization.IXMLSerializable#createMember */
  public Object createMember(String eleName, Attributes attribs, XMLSerializationContext context,
                          Map objState, boolean[] bLoaded)
  {
    // The object is built before the tag is checked, so a child element of another name is still
    // created and returned, just not kept.
    Object newObj = ClassFactory.createObject(attribs, context, bLoaded);
    if(eleName.equals(XML_TAG_ITEM))
    {
      // A null result from ClassFactory is skipped, so loading adds no null entries.
      if(newObj != null)
      {
        add((IChartHighlightingItem)newObj);
      }
    }
    return newObj;
  } // createMember

  /** @see com.dranetor.xml.serialization.IXMLSerializable#readElement */
  public void readElement(String eleName, String sVal, Attributes attribs, Map objState)
  {
  }

  /** @see com.dranetor.xml.serialization.IXMLSerializable#startElement */
  public void startElement(String eleName, Map objState, Attributes attribs)
  {
  }

  /** @see com.dranetor.xml.serialization.IXMLSerializable#endElement */
  public void endElement(String eleName, Map objState)
  {
  }

  /** @see com.dranetor.xml.serialization.IXMLSerializable#save */
  public void save(XMLWriter writer, XMLSerializationContext context) throws IOException
  {
      // Top-level form, using the fixed list tag and header attributes derived from the class
      // name.
      String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
      Properties headerAttributes = XMLSerializationHelper.getHeaderAttributes(sTypeName);
      writer.writeStartElement(XML_TAG_NAME, headerAttributes);
          saveContents(writer, context);
      writer.writeEndElement(XML_TAG_NAME);
  }

  /** @see com.dranetor.xml.serialization.IXMLSerializable#save */
  public void save(XMLWriter writer, String sTag, XMLSerializationContext context)
    throws IOException
  {
    writer.writeStartObjectElement(sTag, "2", this, context);
    saveContents(writer, context);
    writer.writeEndElement(sTag);
  }

  /** @see com.dranetor.xml.serialization.IXMLSerializable#saveContents */
  public void saveContents(XMLWriter writer, XMLSerializationContext context) throws IOException
  {
    IXMLSerializable item;
		// nItems is read once before the loop. Each entry is cast to IXMLSerializable, so an entry
		// that does not implement it throws ClassCastException.
		for(int itemN = 0, nItems = size(); itemN < nItems; itemN++)
		{
			item = (IXMLSerializable)get(itemN);
			item.save(writer, XML_TAG_ITEM, context);
		}
  }

} // End ChartHighlights
