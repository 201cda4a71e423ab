package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Represents a value of a field.
 */
public abstract class Value implements IValue,IClone,IXMLSerializable
{

  /**
   * Immutable numbers, booleans and strings are shared rather than copied, and Date is cloned
   * because it is mutable. Any other type comes back as null, not as the same reference.
   */
  static Object cloneObject(Object objToClone)
  {
    if (objToClone == null)
    {
      return null;
    }
    Object objClone = null;
    if (objToClone instanceof Number || objToClone instanceof Double ||
      objToClone instanceof Integer || objToClone instanceof Boolean ||
      objToClone instanceof String)
    {
      objClone = objToClone;
    }
    else if (objToClone instanceof Date)
    {
      objClone = ((Date) objToClone).clone();
    }
    return objClone;
  }


  public abstract boolean hasContent(Object obj);

  public abstract void copyTo(Object dest, boolean bDeep);

    /**
     * Formats this value to obtain a string representation.
     */
  public abstract String computeText();

  /**
  * Returns a human-readable version of this value
  * as a string for the locale specified.
  */
  public abstract String displayText(Locale locale);


  /**
   *  Create a member of this object
   */
  public Object createMember(String eleName,
                             Attributes attrs,
                             XMLSerializationContext ctxt,
                             Map objState,
                             boolean[] bLoaded)
  {
    // Plain values have no child elements, so nothing is created while reading.
    return null;
  }


  public void startElement(String eleName, Map objState, Attributes attrs)
  {
    // Nothing to do
  }

  public void endElement(String eleName, Map objState)
  {
    // Nothing to do
  }

  public void readElement(String eleName, String sVal, Attributes attrs,
      Map objState)
  {
    // Nothing to do
  }

  public void save(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement("PriteRio.Value",
      attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement("PriteRio.Value");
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

  /**
   * Writes no children; subclasses override this to add their content.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
  {
  }

  public abstract Object clone(boolean bDeep);

  /**
   * Formats this value to obtain a string representation suitable for use by the
   * Crystal Reports calculation engine. The following table shows the
   * different conversion for different data types:
   *
   * <p>
   * Number -<br>
   * Java class: <i>java.lang.Number</i>, <i>java.lang.Double</i><br>
   * Conversion: Locale independent CR number format.<br>
   * Output: No thousand separators, period as decimal separator.<br>
   * Examples:<br>
   * "123.4567" -context--> 123.4567<br>
   * ".9" -context--> 0.9<br>
   * <p>
   * Boolean -<br>
   * Java class: <i>java.lang.Boolean</i><br>
   * Conversion: "true" -or- "false"<br>
   * <p>
   * String -<br>
   * Java class: <i>java.lang.String</i>
   * Conversion: Prepend and append double quotes. Double quotes inside the
   * string will be duplicated.<br>
   * Output: Double quoted string<br>
   * Examples:<br>
   * Hello -context--> "Hello"<br>
   * It's my world! -context--> "It's my world!"<br>
   * " -context--> """"<br>
   * <p>
   * Time -<br>
   * Java class: <i>java.sql.Time</i><br>
   * Output: Time(h,m,s)<br>
   * <p>
   * Date/DateTime -<br>
   * Java class: <i>java.util.Date</i><br>
   * Conversion: <br>
   * If the context is Date, or there is no context and the time portion is
   * all zero, output as a Date.<br>
   * If the context is Time, or there is no context and year, month, day are
   * the base date of 1899/12/30, output as Time.<br>
   * Otherwise, output as DateTime.<br>
   * Output: Date(y,m,d) or Time(h,m,s) or DateTime(y,m,d,h,m,s)<br>
   * <p>
   * Null -<br>
   * Java class: null<br>
   * Output: empty string.
   * <p>
   * @param obj - the value to compute.
   * @return the string representation of the value.
   */
  public static String toComputeText(Object obj)
  {
    return toComputeText(obj, null);
  }

  /**
   * context picks Date or Time output for java.util.Date values; with null, the choice is inferred
   * from the fields. Unsupported types give an empty string.
   */
  public static String toComputeText(Object obj, FieldValueType context)
  {
    String text = "";
    if (obj == null)
    {
      return text;
    }

    StringBuffer strValue = new StringBuffer();
    if (obj instanceof Number)
    {
      // convert to CR number format.
      DecimalFormat df = new DecimalFormat("0.#",
        new DecimalFormatSymbols(Locale.ENGLISH));
      // Lifting the digit limits stops rounding and truncation. For example, 123.4567 prints in
      // full instead of being cut to one fraction digit, as the "0.#" pattern alone would do.
      df.setMaximumFractionDigits(Integer.MAX_VALUE);
      df.setMaximumIntegerDigits(Integer.MAX_VALUE);
      strValue.append(df.format(obj));
    }
    else if (obj instanceof Boolean)
    {
      strValue.append(((Boolean) obj).booleanValue() ? "true" : "false");
    }
    else if (obj instanceof String)
    {
      // double quote the string.
      strValue.append("\"");
      String originalValue = (String) obj;

      // Only build a new string when there are quotes to escape.
      if (originalValue.indexOf("\"") > -1)
      {
        StringBuffer valueWithEscapedQuote = new StringBuffer(originalValue);
        // The scan runs from the end, so inserting a quote never shifts the positions still to be
        // visited. For example, a"b becomes a""b, giving "a""b" overall.
        for (int i = valueWithEscapedQuote.length() - 1; i >= 0; i--)
        {
          if (valueWithEscapedQuote.charAt(i) == '\"')
          {
            //now double it.
            valueWithEscapedQuote.replace(i, i+1, "\"\"");
          }
        }
        strValue.append(valueWithEscapedQuote.toString());
      }
      else
      {
        strValue.append(originalValue);
      }
      strValue.append("\"");
    }
    else if (obj instanceof java.sql.Time)
    {
      java.sql.Time time = (java.sql.Time) obj;
      strValue.append("Time(" +
        time.getHours() +
        ", " +
        time.getMinutes() +
        ", " +
        time.getSeconds() + ")");
    }
    else if (obj instanceof Date)
    {
      // if context is DateField,its already derived as Date,so Date(year,month, date)
      Calendar calendar = Calendar.getInstance();
      calendar.setTime((Date) obj);

      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH) + 1;
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      int second = calendar.get(Calendar.SECOND);
      // Date wins over Time. With no context, midnight on 1899-12-30 prints as Date(1899, 12, 30),
      // not as a Time.
      if ((context != null && context == FieldValueType.dateField) ||
          (context == null && hour == 0 && minute == 0 && second == 0))
        strValue.append("Date(" + year + ", " + month + ", " + day + ")");
      else if ((context != null && context == FieldValueType.timeField) ||
               (context == null && year == 1899 && month == 12 && day == 30))
        strValue.append("Time(" + hour + ", " + minute + ", " + second + ")");
      else
        strValue.append("DateTime(" + year + ", " +
                        month + ", " +
                        day + ", " +
                        hour + ", " +
                        minute + ", " +
                        second + ")");
    }
    else
    {
      strValue.append("");
    }
    return strValue.toString();
  }

  /**
   * Returns the user-readable equivalent of obj in
   * the format specified by locale.
   *
   * <p>
   * Number -<br>
   * Double, Float: locale number format with at least two fraction digits.<br>
   * Integer, Long, Short: locale number format.<br>
   * Other numbers: empty string.
   * <br>
   * Boolean -<br>
   * Java class: <I>java.lang.Boolean</I><br>
   * Output format: the localized <i>Str_True</i> or <i>Str_False</i> resource
   * <br>
   * String -<br>
   * Java class: <I>java.lang.String</I><br>
   * Output format: plain text as is
   * <br>
   * Date/DateTime -<br>
   * Java class: <I>java.util.Date</I><br>
   * Output format: <br>
   * If time portion is zero, output as a Date.<br>
   * If date portion is base date of 1899/12/30, or the value is a
   * <i>java.sql.Time</i>, output as Time.<br>
   * Otherwise, output as DateTime.<br>
   * <p>
   * Null -<br>
   * Output: empty string.
   * <p>
   * @param locale - Locale
   * @return the display text of the value.
   */
  static String toDisplayText(Object obj, java.util.Locale locale)
  {
    String text = "";
    if (obj == null)
    {
      return text;
    }
    DateFormat df = null;

    if (obj instanceof Number)
    {
      // Double and Float get at least two fraction digits: in an English locale, 1.5 shows as
      // "1.50". Numbers of other Number subclasses, such as BigDecimal, fall through and give an
      // empty string.
      if (obj instanceof Double || obj instanceof Float)
      {
        NumberFormat nf = NumberFormat.getNumberInstance(locale);

        // The minimum fraction digits can only be set when the locale supplies a DecimalFormat.
        if (nf instanceof DecimalFormat)
        {
          DecimalFormat decf = (DecimalFormat) nf;
          decf.setMinimumFractionDigits(2);
        }
        double d = ((Number) obj).doubleValue();
        text = nf.format(d);
      }
      else if (obj instanceof Integer || obj instanceof Long ||
        obj instanceof Short)
      {
        NumberFormat nf = NumberFormat.getInstance(locale);
        long i = ((Number) obj).longValue();
        text = nf.format(i);
      }
    }
    else if (obj instanceof Boolean)
    {
      if (((Boolean) obj).booleanValue())
      {
        // The boolean text comes from localized resources, not from the literal "true" or "false".
        text = SDKResourceManager.getString("Str_True",locale);
      }
      else
      {
        text = SDKResourceManager.getString("Str_False",locale);
      }
    }
    else if (obj instanceof String)
    {
      text = (String) obj;
    }
    else if (obj instanceof Date)
    {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime((Date) obj);

      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH) + 1;
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      int second = calendar.get(Calendar.SECOND);
      if (hour == 0 && minute == 0 && second == 0)
      {
        df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
      }
      else if ((year == 1899 && month == 12 && day == 30) ||
        obj instanceof java.sql.Time)
      {
        df = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
      }
      else
      {
        // Short date with medium time, for example in US English 1/2/03 4:05:06 PM.
        df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
          DateFormat.MEDIUM, locale);
      }
      text = df.format((Date) obj);
    }
    return text;
  }
}
