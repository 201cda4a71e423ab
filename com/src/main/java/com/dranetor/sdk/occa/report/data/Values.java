/*
 * Ordered list of IValue items with an extra "no value" flag, saved to and loaded from XML. Adding
 * an element and calling clear both reset the flag, and setIsNoValue(true) also empties the list.
 * The convenience add overloads wrap plain values in ParameterFieldDiscreteValue or
 * ParameterFieldRangeValue. On save, each item is written under "Value" and the IsNoValue element
 * follows them. On load, createMember appends the "Value" children and readElement restores the
 * flag.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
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

public class Values
  extends ReportSDKVector<IValue> implements IClone, IXMLSerializable
{
  private static final String XML_TAG_ISNOVALUE = "IsNoValue";
  /**
   * Set directly only by setIsNoValue, readElement and copyTo; the add overloads and clear reset
   * it to false.
   */
  private boolean m_isNoValue = false;

  public Values(Values values)
  {
    values.copyTo(this, true);
  }

  public Values()
  {
    super();
  }

  public void copyTo(Object destination, boolean bDeep)
  {
    Values copiedObject = (Values) destination;
    // The base copy moves the elements first, then the flag is copied on its own, because it is a
    // field of this subclass.
    super.copyTo(destination, bDeep);
    copiedObject.m_isNoValue = m_isNoValue;
  }

  public boolean hasContent(Object obj)
  {
    // Content matches only when the base comparison passes and the flags agree. For example, two
    // empty lists where only one has the flag set do not match.
    if (!super.hasContent(obj))
    {
      return false;
    }

    if (!(obj instanceof Values))
    {
      return false;
    }

    Values values = (Values) obj;
    if (m_isNoValue != values.m_isNoValue)
    {
      return false;
    }

    return true;
  }

  /**
   * Wraps the string in a discrete value and routes it through add(IValue), so the no-value flag
   * is cleared.
   */
  public void add(String value)
  {
    ParameterFieldDiscreteValue dv = new ParameterFieldDiscreteValue();
    dv.setValue(value);
    add(dv);
  }

  /**
   * The primitive double is boxed into a Double before it is stored.
   */
  public void add(double value)
  {
    ParameterFieldDiscreteValue dv = new ParameterFieldDiscreteValue();
    dv.setValue(new Double(value));
    add(dv);
  }

  public void add(boolean value)
  {
    ParameterFieldDiscreteValue dv = new ParameterFieldDiscreteValue();
    dv.setValue(new Boolean(value));
    add(dv);
  }

  /**
   * Both ends are boxed to Double; each bound type says how its end of the range is treated.
   */
  public void add(double beginValue, RangeValueBoundType lowerBounds,
    double endValue, RangeValueBoundType upperBounds)
  {
    ParameterFieldRangeValue rv = new ParameterFieldRangeValue();
    rv.setBeginValue(new Double(beginValue));
    rv.setLowerBoundType(lowerBounds);
    rv.setEndValue(new Double(endValue));
    rv.setUpperBoundType(upperBounds);
    add(rv);
  }

  public void add(Object beginValue, RangeValueBoundType lowerBounds,
    Object endValue, RangeValueBoundType upperBounds)
  {
    ParameterFieldRangeValue rv = new ParameterFieldRangeValue();
    rv.setBeginValue(beginValue);
    rv.setLowerBoundType(lowerBounds);
    rv.setEndValue(endValue);
    rv.setUpperBoundType(upperBounds);
    add(rv);
  }

  /**
   *  Create a member of this object
   */
  public Object createMember(String eleName,
                             Attributes attrs,
                             XMLSerializationContext ctxt,
                             Map objState,
                             boolean[] bLoaded)
  {
    // Created for every child element, but appended only for elements named "Value" when creation
    // gave a non-null result; the object is returned either way.
    Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
    if (eleName.equals("Value"))
    {
      if (newObj != null)
      {
        this.add((IValue) newObj);
      }
    }
    return newObj;
  }

  public void startElement(String eleName, Map objState, Attributes attrs)
  {
  }

  public void endElement(String eleName, Map objState)
  {
  }

  public IValue getValue(int index)
  {
    return get(index);
  }

  public void readElement(String eleName, String sVal, Attributes attrs,
                          Map objState)
  {
    // Only the IsNoValue element carries data at this level; every other name is ignored.
    if (eleName.equals(XML_TAG_ISNOVALUE))
    {
      m_isNoValue = XMLConverter.getBooleanValue(sVal);
    }
  }

  public void save(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement("PriteRio.Values",
      attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement("PriteRio.Values");
  }

  public void save(XMLWriter writer, String sTag,
                   XMLSerializationContext ctxt)
    throws IOException
  {
    writer.writeStartObjectElement(sTag,
                                   "2",
                                   this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
  {
    int nItems = size();
    for (int itemN = 0; itemN < nItems; itemN++)
    {
      IXMLSerializable item = (IXMLSerializable) get(itemN);
      item.save(writer, "Value", ctxt);
    }
    // The flag is written after the items. On reload, each appended item first resets the flag to
    // false, and then readElement sets it from the saved value, so the saved value wins.
    writer.writeBooleanElement(XML_TAG_ISNOVALUE, m_isNoValue, null);
  }

  public boolean add(IValue o)
  {
    // Rejecting null keeps saveContents from failing later when it calls save on every element.
    if (o == null)
    {
      // IValue instance is null
      throw new ReportSDKNullPointerException("CRSDK00001375");
    }

    // Once an element is added, a value now exists, so the flag is cleared before the insert.
    m_isNoValue = false;
    return super.add(o);
  }

  public void add(int index, IValue element)
  {
    if (element == null)
    {
      // IValue instance is null
      throw new ReportSDKNullPointerException("CRSDK00001376");
    }
    m_isNoValue = false;
    super.add(index, element);
  }

  public boolean getIsNoValue()
  {
    return m_isNoValue;
  }

  public void setIsNoValue(boolean isNoValue)
  {
    // Setting the flag empties the list first. Passing false leaves any elements in place.
    if (isNoValue)
    {
      removeAllElements();
    }

    m_isNoValue = isNoValue;
  }

  public void clear()
  {
    m_isNoValue = false;
    super.clear();
  }
}
