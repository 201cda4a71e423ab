/*
 * Ordered list of chart label items with XML reading and writing. On save, the nested save is
 * called on each item with the tag ChartLabelItem. On load, createMember appends each non-null
 * object built for that tag, so the list comes back in saved order. The list has no simple values
 * of its own, so readElement, startElement and endElement do nothing.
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

public class ChartLabelItems extends ReportSDKVector<IChartLabelItem>
  implements IClone, IXMLSerializable
{
  private static final String XML_TAG_NAME = "PriteRio.ChartLabelItems";
  private static final String XML_TAG_ITEM = "ChartLabelItem";

  //=========================================================================
  //
  //  Start: Construction methods.
  //
  //=========================================================================

  /**
   * Copy Constructor<br>
   * Creates an Object exactly like the passed in Object.
   * Use the copyTo() method.
   * @param src the Object to be cloned
   */
  public ChartLabelItems(final ChartLabelItems src)
  {
    // Deep-copies src into this empty list via copyTo; a null src throws NullPointerException.
    src.copyTo(this, true);
  }

  /**
   * Default Constructor.<br>
   * Creates an object with default properties.
   */
  public ChartLabelItems()
  {
  }


  //=========================================================================
  //
  //  Start: Public API.
  //
  //=========================================================================

  /**
   * Returns the label item at the given index.
   */
  public IChartLabelItem getChartLabelItem(int index)
  {
    // Typed form of get(index); index handling is that of the underlying vector.
    return get(index);
  } // End getChartLabelItem()


  //=========================================================================
  //
  //  Start: XML Serialization methods.
  //
  //=========================================================================

  public Object createMember(String eleName, Attributes attribs, XMLSerializationContext context,
                          Map objState, boolean[] bLoaded)
  {
    // The object is built before the tag check, so children of other names are returned but not
    // added.
    Object newObj = ClassFactory.createObject(attribs, context, bLoaded);
    if(eleName.equals(XML_TAG_ITEM))
    {
      if(newObj != null)
      {
        // The cast assumes the factory built an IChartLabelItem for this tag; any other type
        // throws ClassCastException.
        add((IChartLabelItem)newObj);
      }
    }
    return newObj;
  } // End createMember()

  public void startElement(String eleName, Map objState, Attributes attribs)
  {
  }

  public void endElement(String eleName, Map objState)
  {
  }

  public void readElement(String eleName, String sVal, Attributes attribs, Map objState)
  {
  }

  public void save(XMLWriter writer, XMLSerializationContext context) throws IOException
  {

    {
      // Top-level form, using the fixed list tag and header attributes derived from the class
      // name.
      String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
      Properties headerAttributes = XMLSerializationHelper.getHeaderAttributes(sTypeName);
      writer.writeStartElement(XML_TAG_NAME, headerAttributes);
          saveContents(writer, context);
      writer.writeEndElement(XML_TAG_NAME);
    }

  } // End save()

  public void save(XMLWriter writer, String sTag, XMLSerializationContext context)
    throws IOException
  {
    writer.writeStartObjectElement(sTag, "2", this, context);
    saveContents(writer, context);
    writer.writeEndElement(sTag);
  }

  public void saveContents(XMLWriter writer, XMLSerializationContext context) throws IOException
  {
    IXMLSerializable item;
		// Saves entries in list order under ChartLabelItem, the same tag createMember accepts, so
		// a save and load keeps both order and count.
		for(int itemN = 0, nItems = size(); itemN < nItems; itemN++)
		{
			item = (IXMLSerializable)get(itemN);
			item.save(writer, XML_TAG_ITEM, context);
		}
  }

} // End ChartLabelItems class
