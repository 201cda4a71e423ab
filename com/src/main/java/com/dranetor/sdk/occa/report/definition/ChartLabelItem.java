/*
 * Pairs a chart label's original text with an alias text, both starting as empty strings. copyTo
 * and clone copy the two strings onto a ChartLabelItem destination, and hasContent compares them
 * without regard to case. In XML the pair is held as two text elements, OriginalLabel then
 * AliasLabel, which readElement matches by tag name on load. The item has no child objects, so
 * createMember returns null.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class ChartLabelItem
  implements IChartLabelItem, IClone, IXMLSerializable
{
  /**
   * Package-visible and empty by default, so hasContent can call equalsIgnoreCase on a new item
   * without failing.
   */
  String originalLabelValue = "";
  String aliasLabelValue = "";

  private static final String XML_TAG_NAME = "PriteRio.ChartLabelItem";
  private static final String XML_TAG_ORIGINAL_LABEL = "OriginalLabel";
  private static final String XML_TAG_ALIAS_LABEL = "AliasLabel";


  //=========================================================================
  //
  //  Start: Public API.
  //
  //=========================================================================

  /**
   * Default Constructor.<br>
   * Creates an object with default properties.
   */
  public ChartLabelItem()
  {
  }

  /**
   * Constructor<br>
   * Creates a label item with the given original value and alias.
   */
  public ChartLabelItem(String orgValue, String aliasValue)
  {
    // Runs the default constructor first, then overwrites both defaults; null arguments are stored
    // as given.
    this(); // Default constructor
    originalLabelValue = orgValue;
    aliasLabelValue = aliasValue;
  }


  /**
   * @see IChartLabelItem#getLabelAliasValue
   */
  public String getLabelAliasValue()
  {
    return aliasLabelValue;
  } // End IChartLabelItem.getLabelAliasValue()

  /**
   * @see IChartLabelItem#getOriginalLabelValue
   */
  public String getOriginalLabelValue()
  {
    return originalLabelValue;
  } // End IChartLabelItem.getOriginalLabelValue()

  /**
   * @see IChartLabelItem#setLabelAliasValue
   */
  public void setLabelAliasValue(String value)
  {
    aliasLabelValue = value;
  } // End IChartLabelItem.setLabelAliasValue()

  /**
   * @see IChartLabelItem#setOriginalLabelValue
   */
  public void setOriginalLabelValue(String value)
  {
    originalLabelValue = value;
  } // End IChartLabelItem.setOriginalLabelValue()

  /**
   * @see IClone#clone
   */
	public Object clone(boolean deepClone)
	{
		// The clone is a new item filled by copyTo, so it holds the same two strings whatever
		// deepClone is.
		IChartLabelItem labelItem = new ChartLabelItem();
		copyTo(labelItem, deepClone);
		return labelItem;
	} //end clone()

  /**
   * @see IClone#copyTo
   */
	public void copyTo(Object destObject, boolean deepCopy)
	{
    //Validate the input parameter.
    if(destObject == null)
    {
      // Null and foreign destinations fail before either setter runs.
      throw new ReportSDKNullPointerException("CRSDK00002624");
    }
    else if(!(destObject instanceof ChartLabelItem))
    {
      // Accepts only ChartLabelItem, while hasContent accepts any IChartLabelItem.
      throw new ReportSDKClassCastException("CRSDK00002625");
    }
    final IChartLabelItem destLabelItem = (IChartLabelItem)destObject;

		//ChartLabelItem does not contain any IClone based objects so we can just copy all fields. Deep copy
		//is not a concern.
    destLabelItem.setLabelAliasValue(aliasLabelValue);
    destLabelItem.setOriginalLabelValue(originalLabelValue);
  }//end copyTo()

  /**
   * @see IClone#hasContent
   */
  public boolean hasContent(Object obj)
  {
    if(obj == null)
    {
      return false;
    }
    else if(!(obj instanceof IChartLabelItem))
    {
      return false;
    }

    IChartLabelItem labelItem = (IChartLabelItem)obj;
    // Calls equalsIgnoreCase on this item's own strings, so a null stored through a setter or the
    // constructor throws NullPointerException here, while a null on the other item only gives
    // false. For example, "Total" and "TOTAL" match.
    if (!(aliasLabelValue.equalsIgnoreCase(labelItem.getLabelAliasValue())))
      return false;
    if (!(originalLabelValue.equalsIgnoreCase(labelItem.getOriginalLabelValue())))
      return false;
    return true;
  } //end hasContent()

  //=========================================================================
  //
  //  Start: XML Serialization methods.
  //
  //=========================================================================

  public Object createMember(String eleName, Attributes attribs, XMLSerializationContext context,
                          Map<Object, Object> objState, boolean[] bLoaded)
  {
    // This item's XML has no child objects, so nothing is created.
    return null;
  } // createMember()

  public void startElement(String eleName, Map<Object, Object> objState, Attributes attribs)
  {
  }

  public void endElement(String eleName, Map<Object, Object> objState)
  {
  } // End endElement()

  public void readElement(String eleName, String sVal, Attributes attribs,
    Map<Object, Object> objState)
  {
    // Both checks run for every element; an unknown tag leaves both labels unchanged.
    if(XML_TAG_ORIGINAL_LABEL.equals(eleName))
		{
			originalLabelValue = sVal;
		}
		if(XML_TAG_ALIAS_LABEL.equals(eleName))
		{
			aliasLabelValue = sVal;
		}
  } // readElement()

  public void save(XMLWriter writer, XMLSerializationContext context) throws IOException
  {
    {
      String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
      Properties headerAttributes = XMLSerializationHelper.getHeaderAttributes(sTypeName);
      writer.writeStartElement(XML_TAG_NAME, headerAttributes);
          saveContents(writer, context);
      writer.writeEndElement(XML_TAG_NAME);
    }

  }

  public void save(XMLWriter writer, String sTag, XMLSerializationContext context)
    throws IOException
  {
    // Nested form, used by ChartLabelItems with the tag ChartLabelItem.
    writer.writeStartObjectElement(sTag, "2", this, context);
    saveContents(writer, context);
    writer.writeEndElement(sTag);
  }

  public void saveContents(XMLWriter writer, XMLSerializationContext context) throws IOException
  {
    // Writes the original label, then the alias; readElement matches them by name, so each value
    // returns to its own field.
    writer.writeTextElement(XML_TAG_ORIGINAL_LABEL, originalLabelValue, null);
    writer.writeTextElement(XML_TAG_ALIAS_LABEL, aliasLabelValue, null);
  }

} // End ChartLabelItem class
