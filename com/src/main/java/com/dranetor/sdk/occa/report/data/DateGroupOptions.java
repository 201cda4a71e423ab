/*
 * Extends the base group options with a DateCondition that picks the date or time interval to
 * group by, which defaults to daily. copyTo, hasContent, readElement and saveContents each run the
 * base-class version first and then handle the condition. The condition is written as a text
 * element using its label and read back through DateCondition.from_string, so saving and loading
 * round-trip. setDateCondition rejects null, so the field stays non-null.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class DateGroupOptions extends GroupOptions
  implements IDateGroupOptions, IClone
{

  private DateCondition m_DateCondition;
  private static final String XML_TAG_DATEGROUPOPTIONS = "PriteRio.DateGroupOptions";
  private static final String XML_TAG_DATECONDITION = "DateCondition";
  
  /**
   * Starts from daily, then deep-copies src's base options and condition onto this object.
   */
  public DateGroupOptions(IDateGroupOptions src)
  {
    m_DateCondition = DateCondition.daily;
    src.copyTo(this, true);
  }
  public DateGroupOptions()
  {
    m_DateCondition = DateCondition.daily;
  }

  /**
   * Fills a fresh default instance through copyTo.
   */
  public Object clone(boolean deepClone)
  {
	IDateGroupOptions dateGroupOptions = new DateGroupOptions();

    copyTo(dateGroupOptions, deepClone);

    return dateGroupOptions;
  }

  /**
   * The base-class copy runs before the type check, so a destination that is not an
   * IDateGroupOptions has already received the base state when the exception is thrown.
   */
  public void copyTo(Object destObject, boolean deepCopy)
  {
    super.copyTo(destObject, deepCopy);
    if(!(destObject instanceof IDateGroupOptions))
    {
      throw new ReportSDKClassCastException("CRSDK00001891");
    } else
    {
      IDateGroupOptions destDateGroupOptions = (IDateGroupOptions)destObject;
      // The condition is passed by reference; sharing it is enough because each DateCondition is
      // an immutable singleton.
      destDateGroupOptions.setDateCondition(m_DateCondition);
      return;
    }
  }
  public DateCondition getDateCondition()
  {
    return m_DateCondition;
  }
  /**
   * Returns false for null, for a different type, when the base options differ, or when the
   * conditions differ.
   */
  public boolean hasContent(Object srcDateGroupOptions)
  {
    if(srcDateGroupOptions == null)
      return false;
    if(!(srcDateGroupOptions instanceof IDateGroupOptions))
    {
      return false;
    } else
    {
      IDateGroupOptions dateGroupOptions = (IDateGroupOptions)srcDateGroupOptions;
      if(!super.hasContent(dateGroupOptions))
        return false;
      // Comparing references is enough because each DateCondition code has exactly one instance.
      if(m_DateCondition != dateGroupOptions.getDateCondition())
        return false;
      else
        return true;
    }
  }
  /**
   * After the base class reads its elements, a DateCondition element is parsed by label. An
   * unrecognised label throws.
   */
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
  {
    super.readElement(eleName, sVal, attrs, objState);
    if(eleName.equals("DateCondition"))
      m_DateCondition = DateCondition.from_string(sVal);
  }
  /**
   * Writes a top-level element, with header attributes taken from the class's XML type name,
   * around the saved contents.
   */
  public void save(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement(XML_TAG_DATEGROUPOPTIONS, attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement(XML_TAG_DATEGROUPOPTIONS);
  }
  /**
   * Same contents as the top-level save, wrapped in a caller-chosen tag.
   */
  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
    throws IOException
  {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }
  /**
   * Writes the base content first and then the condition's label, which is the text that
   * readElement expects.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
  {
    super.saveContents(writer, ctxt);
    writer.writeTextElement("DateCondition", m_DateCondition.toString(), null);
  }
  /**
   * Null is rejected, so m_DateCondition is never null and saveContents can always call toString
   * on it.
   */
  public void setDateCondition(DateCondition dateCondition)
  {
    if(dateCondition == null)
    {
      throw new ReportSDKIllegalArgumentException("CRSDK00001892");
    } else
    {
      m_DateCondition = dateCondition;
      return;
    }
  }
}
