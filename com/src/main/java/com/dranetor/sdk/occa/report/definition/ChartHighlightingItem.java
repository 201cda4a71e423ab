/*
 * Holds one chart highlighting rule: a field name, a range condition with left and right endpoint
 * values, and a color. The color is kept as a packed int and converted to and from java.awt.Color
 * in its accessors. The copy constructor and clone both go through copyTo, which sets every field
 * on a ChartHighlightingItem destination; on a deep copy it copies or clones the endpoints instead
 * of sharing them. hasContent compares two items field by field, ignoring case in the field name.
 * saveContents writes the color, condition, field name and both endpoints as child elements, and
 * on load readElement fills the simple values while createMember installs the endpoint objects.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.ColorConverter;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.IConstantValue;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class ChartHighlightingItem
  implements IChartHighlightingItem, IClone, IXMLSerializable
{
  /**
   * Name of the field whose values are tested against the range; null until set or read from XML.
   */
  private String fieldSupplyingValue = null;
  /**
   * Packed int from ColorConverter rather than an AWT Color; the getter and setter convert on each
   * call, and XML stores this int directly.
   */
  private int chartColor = 0;
  /**
   * New items test for equality until another condition is set or loaded.
   */
  private HighlightingRangeCondition rangeCondition = HighlightingRangeCondition.equalTo;
  /**
   * Bounds compared under rangeCondition; either may be null, and copyTo and hasContent both
   * accept a null endpoint.
   */
  private IConstantValue leftEndpoint = null;
  private IConstantValue rightEndpoint = null;

  private static final String XML_TAG_NAME = "PriteRio.ChartHighlightingItem";
  private static final String XML_TAG_COLOR = "Color";
  private static final String XML_TAG_RANGE_CONDITION = "RangeCondition";
  private static final String XML_TAG_FIELD_SUPPLYING_VALUE = "FieldSupplyingValue";
  private static final String XML_TAG_LEFT_ENDPOINT = "LeftEndpoint";
  private static final String XML_TAG_RIGHT_ENDPOINT = "RightEndpoint";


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
  public ChartHighlightingItem(final ChartHighlightingItem src)
  {
    // Deep copy, so the endpoints are copied or cloned rather than shared; a null src throws
    // NullPointerException before any field is set.
    src.copyTo(this, true);
  }

  /**
   * Default Constructor.<br>
   * Creates an object with default properties.
   */
  public ChartHighlightingItem()
  {
  }

  /**
   * @see IChartHighlightingItem#getFieldSupplyingValue
   */
  public String getFieldSupplyingValue()
  {
    return this.fieldSupplyingValue;
  } // End IChartHighlightingItem.getFieldSupplyingValue()

  /**
   * @see IChartHighlightingItem#setFieldSupplyingValue
   */
  public void setFieldSupplyingValue(final String fieldSupplyingValue)
  {
    this.fieldSupplyingValue = fieldSupplyingValue;
  } // End IChartHighlightingItem.setFieldSupplyingValue()

  /**
   * @see IChartHighlightingItem#getChartColor
   */
  public java.awt.Color getChartColor()
  {
    // Converts the stored int on every call, so callers always receive a Color and never see the
    // int.
    return ColorConverter.convertRgbaValueToAwtColor(this.chartColor);
  } // End IChartHighlightingItem.getChartColor()

  /**
   * @see IChartHighlightingItem#setChartColor
   */
  public void setChartColor(java.awt.Color chartColor)
  {
    this.chartColor = ColorConverter.convertAwtColorToRgbaValue(chartColor);
  } // End IChartHighlightingItem.setChartColor()

  /**
   * @see IChartHighlightingItem#getRangeCondition
   */
  public HighlightingRangeCondition getRangeCondition()
  {
    return this.rangeCondition;
  } // End IChartHighlightingItem.getRangeCondition()

  /**
   * @see IChartHighlightingItem#setRangeCondition
   */
  public void setRangeCondition(HighlightingRangeCondition rangeCondition)
  {
    this.rangeCondition = rangeCondition;
  } // End IChartHighlightingItem.setRangeCondition()

  /**
   * @see IChartHighlightingItem#getLeftEndpoint
   */
  public IConstantValue getLeftEndpoint()
  {
    return this.leftEndpoint;
  } // End IChartHighlightingItem.getLeftEndpoint()

  /**
   * @see IChartHighlightingItem#setLeftEndpoint
   */
  public void setLeftEndpoint(IConstantValue leftEndpoint)
  {
    this.leftEndpoint = leftEndpoint;
  } // End IChartHighlightingItem.setLeftEndpoint()

  /**
   * @see IChartHighlightingItem#getRightEndpoint
   */
  public IConstantValue getRightEndpoint()
  {
    return rightEndpoint;
  } // End IChartHighlightingItem.getRightEndpoint()

  /**
   * @see IChartHighlightingItem#setRightEndpoint
   */
  public void setRightEndpoint(IConstantValue rightEndpoint)
  {
    this.rightEndpoint = rightEndpoint;
  } // End IChartHighlightingItem.setRightEndpoint()

  /**
   * @see IClone#clone
   */
	public Object clone(boolean deepClone)
	{
		// Starts from a default item; copyTo then overwrites all five fields, so no default value
		// survives in the clone.
		IChartHighlightingItem highlight = new ChartHighlightingItem();
		this.copyTo(highlight, deepClone);
		return highlight;
	} //end clone()

  /**
   * @see IClone#copyTo
   */
	public void copyTo(Object destObject, boolean deepCopy)
	{
		//Validate the input parameter.
		if(destObject == null)
		{
			// A null destination fails here, before any of its fields is touched.
			throw new ReportSDKNullPointerException("CRSDK00001382");
		}
		else if(!(destObject instanceof ChartHighlightingItem))
		{
			// Only ChartHighlightingItem destinations are accepted, although hasContent takes any
			// IChartHighlightingItem.
			throw new ReportSDKClassCastException("CRSDK00002076");
		}

    IChartHighlightingItem destHighlight = (IChartHighlightingItem)destObject;

    // The color passes through its AWT form: getChartColor converts the int out and setChartColor
    // converts it back in.
    destHighlight.setChartColor(getChartColor());
    destHighlight.setRangeCondition(rangeCondition);

    // On a deep copy of a present endpoint, the destination's existing endpoint object is reused
    // when CloneUtil.canCopyTo allows it; otherwise a fresh clone is installed. A shallow copy, or
    // a null source endpoint, takes the else branch and assigns the same reference (or null), so
    // the two items then share one endpoint object.
    if ((leftEndpoint != null) && deepCopy)
		{
			if(CloneUtil.canCopyTo(leftEndpoint, destHighlight.getLeftEndpoint()))
			{
				leftEndpoint.copyTo(destHighlight.getLeftEndpoint(), deepCopy);
			}
			else
			{
				destHighlight.setLeftEndpoint((IConstantValue)leftEndpoint.clone(deepCopy));
			}
		}
    else
    {
      destHighlight.setLeftEndpoint(leftEndpoint);
    }

    // Same rule as the left endpoint, decided independently, so one side can be copied in place
    // while the other is cloned.
    if ((rightEndpoint != null) && deepCopy)
		{
			if(CloneUtil.canCopyTo(rightEndpoint, destHighlight.getRightEndpoint()))
			{
				rightEndpoint.copyTo(destHighlight.getRightEndpoint(), deepCopy);
			}
			else
			{
				destHighlight.setRightEndpoint((IConstantValue)rightEndpoint.clone(deepCopy));
			}
		}
    else
    {
      destHighlight.setRightEndpoint(rightEndpoint);
    }

    // The String reference is assigned directly; Strings are immutable, so sharing it is enough.
    destHighlight.setFieldSupplyingValue(fieldSupplyingValue);
	} //end copyTo()

  /**
   * @see IClone#hasContent
   */
	public boolean hasContent(Object obj)
	{
    // Returns false rather than throwing for a null or foreign object, unlike copyTo.
    if(obj == null)
		{
			return false;
		}
		else if(!(obj instanceof IChartHighlightingItem))
		{
			return false;
		}

		IChartHighlightingItem highlightingItem = (IChartHighlightingItem)obj;
		// Compares the converted Color objects, not the stored ints.
		if(!CloneUtil.equalObjects(this.getChartColor(), highlightingItem.getChartColor()))
		{
      return false;
    }
		// Range conditions are compared by reference with !=, not with equals.
		if(this.getRangeCondition() != highlightingItem.getRangeCondition())
		{
      return false;
    }
		// The field name ignores case, so "Sales" and "SALES" match.
		if(!CloneUtil.equalStringsIgnoreCase(this.getFieldSupplyingValue(), highlightingItem.getFieldSupplyingValue()))
		{
      return false;
    }
		// Endpoints are compared by content through CloneUtil, not by reference.
		if(!CloneUtil.hasContent(this.getLeftEndpoint(), highlightingItem.getLeftEndpoint()))
		{
      return false;
    }
		if(!CloneUtil.hasContent(this.getRightEndpoint(), highlightingItem.getRightEndpoint()))
		{
      return false;
    }

    return true;
	} //end hasContent()


  //=========================================================================
  //
  //  Start: XML Serialization methods.
  //
  //=========================================================================

  /** @see com.dranetor.xml.serialization.IXMLSerializable#createMember */
  public Object createMember(String eleName, Attributes attribs, XMLSerializationContext context,
                          Map<Object, Object> objState, boolean[] bLoaded)
  {
    // ClassFactory builds the child object from the element's attributes before the tag name is
    // checked. Only LeftEndpoint and RightEndpoint are stored here; any other element's object is
    // returned without being kept.
    Object newObj = ClassFactory.createObject(attribs, context, bLoaded);
    if(XML_TAG_LEFT_ENDPOINT.equals(eleName))
		{
			leftEndpoint = (IConstantValue)newObj;
		}
    else if(XML_TAG_RIGHT_ENDPOINT.equals(eleName))
		{
			rightEndpoint = (IConstantValue)newObj;
		}
    return newObj;
  } //End createMember()

  /** @see com.dranetor.xml.serialization.IXMLSerializable#startElement */
  public void startElement(String eleName, Map<Object, Object> objState, Attributes attribs)
  {
  }

  /** @see com.dranetor.xml.serialization.IXMLSerializable#endElement */
  public void endElement(String eleName, Map<Object, Object> objState)
  {
  } //End endElement()

  /** @see com.dranetor.xml.serialization.IXMLSerializable#readElement */
  public void readElement(String eleName, String val, Attributes attribs,
                          Map<Object, Object> objState)
  {
    if(XML_TAG_COLOR.equals(eleName))
		{
			// Parses the element text as a decimal int, for example "255" becomes 255; non-numeric
			// text makes Integer.valueOf throw NumberFormatException.
			chartColor = Integer.valueOf(val).intValue();
		}
    else if(XML_TAG_RANGE_CONDITION.equals(eleName))
    {
			// Maps the saved name back to a condition through
			// HighlightingRangeCondition.from_string.
			rangeCondition = HighlightingRangeCondition.from_string(val);
		}

    if(XML_TAG_FIELD_SUPPLYING_VALUE.equals(eleName))
		{
			fieldSupplyingValue = val;
		}

  } //End readElement()


  /** @see com.dranetor.xml.serialization.IXMLSerializable#save */
  public void save(XMLWriter writer, XMLSerializationContext context) throws IOException
  {
    {
      // Top-level form: the header attributes come from the class's XML type name, and the element
      // always carries the fixed XML_TAG_NAME.
      String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
      Properties headerAttributes = XMLSerializationHelper.getHeaderAttributes(sTypeName);
      writer.writeStartElement(XML_TAG_NAME, headerAttributes);
          saveContents(writer, context);
      writer.writeEndElement(XML_TAG_NAME);
    }

  } //End save()

  /** @see com.dranetor.xml.serialization.IXMLSerializable#save */
  public void save(XMLWriter writer, String sTag, XMLSerializationContext context)
    throws IOException
  {
    // Nested form that writes under a tag the caller chooses; ChartHighlights calls it with
    // ChartHighlightingItem for each entry.
    writer.writeStartObjectElement(sTag, "2", this, context);
    saveContents(writer, context);
    writer.writeEndElement(sTag);
  } //End save()

  /** @see com.dranetor.xml.serialization.IXMLSerializable#saveContents */
  public void saveContents(XMLWriter writer, XMLSerializationContext context) throws IOException
  {
    // Writes the elements in this order; readElement and createMember match them by tag name, not
    // by position.
    writer.writeIntElement(XML_TAG_COLOR, chartColor, null);
    writer.writeEnumElement(XML_TAG_RANGE_CONDITION, rangeCondition, null);
    writer.writeTextElement(XML_TAG_FIELD_SUPPLYING_VALUE, fieldSupplyingValue, null);
    // Endpoints are cast to IXMLSerializable, so an endpoint type that does not implement it
    // throws ClassCastException here.
    writer.writeObjectElement((IXMLSerializable)leftEndpoint, XML_TAG_LEFT_ENDPOINT, context);
    writer.writeObjectElement((IXMLSerializable)rightEndpoint, XML_TAG_RIGHT_ENDPOINT, context);
  } // End saveContents()

} // ChartHighlightingItem
