package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Holds one optional sub-format per value kind (common, boolean, numeric, date, time, date-time,
 * string, member); any of them may be null, and an empty FieldFormat has all eight null.
 */
public class FieldFormat
  implements IFieldFormat, IClone, IXMLSerializable, IXMLSerializationOptions
{
  /**
   * Creates a copy of the specified FieldFormat.
   * @param src The FieldFormat to copy.
   */
  public FieldFormat( IFieldFormat src )
  {
    // The copy is always deep, so this object gets its own sub-format instances wherever the
    // source has them.
    src.copyTo(this, true);
  }

  /**
   * Creates an empty FieldFormat.
   */
  public FieldFormat()
  {
    // Default constructor
  }
  
  /**
   * @param deepClone Specifies whether member data needs a deep copy.
   * @return A deep copy of the FieldFormat.
   */
  public Object clone( boolean deepClone )
  {
    // A fresh instance starts with every sub-format null, so copyTo either fills them from this
    // object or leaves them null.
    IFieldFormat fieldFormat = new FieldFormat();
    copyTo( fieldFormat, deepClone );
    return fieldFormat;
  }

  /**
   * @param destObject The destination FieldFormat object to copy to.
   * @param deepCopy true to copy the object and all of its child objects;
   *        false to copy only this object.
   */
  public void copyTo( Object destObject, boolean deepCopy )
  {
    if (destObject == null)
    {
      throw new ReportSDKNullPointerException("CRSDK00001396");
    }
    if (!(destObject instanceof IFieldFormat))
    {
      throw new ReportSDKClassCastException("CRSDK00002178");
    }
    IFieldFormat destFieldFormat = (IFieldFormat)destObject;

    // Only a deep copy of a non-null sub-format duplicates it; a shallow copy, or a null
    // sub-format, stores the same reference (or null) in the destination, so the two objects then
    // share mutable state.
    if (m_CommonFormat != null && deepCopy)
    {
      // Copying into the destination's existing sub-format keeps that instance in place; a new
      // clone is made only when canCopyTo says the existing one cannot take the copy.
      if (CloneUtil.canCopyTo(m_CommonFormat, destFieldFormat.getCommonFormat()))
      {
        m_CommonFormat.copyTo(destFieldFormat.getCommonFormat(), true);
      }
      else
      {
        // The clone is cast to the interface type, so the sub-format's clone must return an object
        // of that type or this throws ClassCastException.
        destFieldFormat.setCommonFormat((ICommonFieldFormat)getCommonFormat().clone(deepCopy));
      }
    }
    else
    {
      // A null here also clears whatever common format the destination already had.
      destFieldFormat.setCommonFormat(m_CommonFormat);
    }

    if (m_BooleanFormat != null && deepCopy)
    {
      if (CloneUtil.canCopyTo(m_BooleanFormat, destFieldFormat.getBooleanFormat()))
      {
        m_BooleanFormat.copyTo(destFieldFormat.getBooleanFormat(), true);
      }
      else
      {
        destFieldFormat.setBooleanFormat((IBooleanFieldFormat)getBooleanFormat().clone(deepCopy));
      }
    }
    else
    {
      destFieldFormat.setBooleanFormat(m_BooleanFormat);
    }

    if (m_NumericFormat != null && deepCopy)
    {
      if (CloneUtil.canCopyTo(m_NumericFormat, destFieldFormat.getNumericFormat()))
      {
        m_NumericFormat.copyTo(destFieldFormat.getNumericFormat(), true);
      }
      else
      {
        destFieldFormat.setNumericFormat((INumericFieldFormat)getNumericFormat().clone(deepCopy));
      }
    }
    else
    {
      destFieldFormat.setNumericFormat(m_NumericFormat);
    }

    if (m_DateFormat != null && deepCopy)
    {
      if (CloneUtil.canCopyTo(m_DateFormat, destFieldFormat.getDateFormat()))
      {
        m_DateFormat.copyTo(destFieldFormat.getDateFormat(), true);
      }
      else
      {
        destFieldFormat.setDateFormat((IDateFieldFormat)getDateFormat().clone(deepCopy));
      }
    }
    else
    {
      destFieldFormat.setDateFormat(m_DateFormat);
    }

    if (m_TimeFormat != null && deepCopy)
    {
      if (CloneUtil.canCopyTo(m_TimeFormat, destFieldFormat.getTimeFormat()))
      {
        m_TimeFormat.copyTo(destFieldFormat.getTimeFormat(), true);
      }
      else
      {
        destFieldFormat.setTimeFormat((ITimeFieldFormat)getTimeFormat().clone(deepCopy));
      }
    }
    else
    {
      destFieldFormat.setTimeFormat(m_TimeFormat);
    }

    if (m_DateTimeFormat != null && deepCopy)
    {
      if (CloneUtil.canCopyTo(m_DateTimeFormat, destFieldFormat.getDateTimeFormat()))
      {
        m_DateTimeFormat.copyTo(destFieldFormat.getDateTimeFormat(), true);
      }
      else
      {
        destFieldFormat.setDateTimeFormat((IDateTimeFieldFormat)getDateTimeFormat().clone(deepCopy));
      }
    }
    else
    {
      destFieldFormat.setDateTimeFormat(m_DateTimeFormat);
    }

    if (m_StringFormat != null && deepCopy)
    {
      if (CloneUtil.canCopyTo(m_StringFormat, destFieldFormat.getStringFormat()))
      {
        m_StringFormat.copyTo(destFieldFormat.getStringFormat(), true);
      }
      else
      {
        destFieldFormat.setStringFormat((IStringFieldFormat)getStringFormat().clone(deepCopy));
      }
    }
    else
    {
      destFieldFormat.setStringFormat(m_StringFormat);
    }

    if (m_MemberFormat != null && deepCopy)
    {
      if (CloneUtil.canCopyTo(m_MemberFormat, destFieldFormat.getMemberFormat()))
      {
        m_MemberFormat.copyTo(destFieldFormat.getMemberFormat(), true);
      }
      else
      {
        destFieldFormat.setMemberFormat((IMemberFieldFormat)getMemberFormat().clone(deepCopy));
      }
    }
    else
    {
      destFieldFormat.setMemberFormat(m_MemberFormat);
    }
  }


  // IXMLSerializable
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
  {
    // The object is built from the element's attributes before the name is checked, so unknown
    // element names still get an object created and returned; only the eight known names are
    // stored.
    Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

    if ( eleName.equals("CommonFormat") )
    {
      // A null result leaves the current sub-format untouched rather than clearing it.
      if ( newObj != null ) 
      { 
        m_CommonFormat = (ICommonFieldFormat) newObj;
      }
    }
    else if ( eleName.equals("BooleanFormat") )
    {
      if ( newObj != null ) 
      { 
        m_BooleanFormat = (IBooleanFieldFormat) newObj;
      }
    }
    else if ( eleName.equals("NumericFormat") )
    {
      if ( newObj != null ) 
      { 
        m_NumericFormat = (INumericFieldFormat) newObj;
      }
    }
    else if ( eleName.equals("DateFormat") )
    {
      if ( newObj != null ) 
      { 
        m_DateFormat = (IDateFieldFormat) newObj;
      }
    }
    else if ( eleName.equals("TimeFormat") )
    {
      if ( newObj != null ) 
      { 
        m_TimeFormat = (ITimeFieldFormat) newObj;
      }
    }
    else if ( eleName.equals("DateTimeFormat") )
    {
      if ( newObj != null ) 
      { 
        m_DateTimeFormat = (IDateTimeFieldFormat) newObj;
      }
    }
    else if ( eleName.equals("StringFormat") )
    {
      if ( newObj != null ) 
      { 
        m_StringFormat = (IStringFieldFormat) newObj;
      }
    }
    else if ( eleName.equals("MemberFormat") )
    {
      if ( newObj != null ) 
      { 
        m_MemberFormat = (IMemberFieldFormat) newObj;
      }
    }
    // The created object is returned whether or not it was stored, so the serializer can go on to
    // fill it.
    return newObj;
  }

  /**
   * @return A reference back to the boolean field format interface.
   */
  public IBooleanFieldFormat getBooleanFormat()
  {
    return m_BooleanFormat;
  }

  /**
   * @return The common field format.
   */
  public ICommonFieldFormat getCommonFormat()
  {
    return m_CommonFormat;
  }

  /**
   * @return A reference back to the date field format interface.
   */
  public IDateFieldFormat getDateFormat()
  {
    return m_DateFormat;
  }

  /**
   * @return A reference back to the dateTime field format interface.
   */
  public IDateTimeFieldFormat getDateTimeFormat()
  {
    return m_DateTimeFormat;
  }

  /**
   * @return A reference back to the numeric field format interface.
   */
  public INumericFieldFormat getNumericFormat()
  {
    return m_NumericFormat;
  }

  /**
   * @return A reference back to the string field format interface.
   */
  public IStringFieldFormat getStringFormat()
  {
    return m_StringFormat;
  }

  /**
   * @return A reference back to the time field format interface.
   */
  public ITimeFieldFormat getTimeFormat()
  {
    return m_TimeFormat;
  }

  /**
   * @return A reference back to the member field format interface.
   */
  public IMemberFieldFormat getMemberFormat()
  {
    return m_MemberFormat;
  }

  /**
   * Compares this FieldFormat to the specified FieldFormat and determines whether they have the same content.
   * @param srcFieldFormat The FieldFormat for comparison with this FieldFormat.
   * @return true if this FieldFormat has the same values as the compared FieldFormat; otherwise, false.
   */
  public boolean hasContent(Object srcFieldFormat)
  {
    if (srcFieldFormat == null)
    {
      return false;
    }
    if (!(srcFieldFormat instanceof IFieldFormat))
    {
      return false;
    }
    IFieldFormat fieldFormat = (IFieldFormat)srcFieldFormat;

    // Each sub-format is compared in turn, and the first mismatch returns false;
    // CloneUtil.hasContent decides how a null on either side compares.
    if (!CloneUtil.hasContent(getCommonFormat(), fieldFormat.getCommonFormat()))
    {
      return false;
    }
    if (!CloneUtil.hasContent(m_BooleanFormat, fieldFormat.getBooleanFormat()))
    {
      return false;
    }
    if (!CloneUtil.hasContent(m_NumericFormat, fieldFormat.getNumericFormat()))
    {
      return false;
    }
    if (!CloneUtil.hasContent(m_DateFormat, fieldFormat.getDateFormat()))
    {
      return false;
    }
    if (!CloneUtil.hasContent(m_TimeFormat, fieldFormat.getTimeFormat()))
    {
      return false;
    }
    if (!CloneUtil.hasContent(m_DateTimeFormat, fieldFormat.getDateTimeFormat()))
    {
      return false;
    }
    if (!CloneUtil.hasContent(m_StringFormat, fieldFormat.getStringFormat()))
    {
      return false;
    }
    if (!CloneUtil.hasContent(m_MemberFormat, fieldFormat.getMemberFormat()))
    {
      return false;
    }
    return true;
  }

  // IXMLSerializable
  public void endElement( String eleName, Map objState )
  {
  }

  // IXMLSerializable
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
  {
  }

  // IXMLSerializable
  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    // The header attributes are built from the runtime class name, so a subclass writes its own
    // type in the header even though the element tag stays fixed.
    String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );

    writer.writeStartElement("PriteRio.FieldFormat", attrs);
    saveContents( writer, ctxt );
    writer.writeEndElement("PriteRio.FieldFormat");
  }

  // IXMLSerializable
  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
  {
    // Writes an object element under the caller's tag with the version string "2" before the child
    // elements.
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  /**
   * Elements are written in the same names that createMember reads back; renaming one here without
   * renaming it there stops that sub-format from loading.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    // Each sub-format is cast to IXMLSerializable, so any implementation stored through a setter
    // must also implement it or saving throws ClassCastException.
    writer.writeObjectElement( (IXMLSerializable) m_CommonFormat, "CommonFormat", ctxt );
    writer.writeObjectElement( (IXMLSerializable) m_BooleanFormat, "BooleanFormat", ctxt );
    writer.writeObjectElement( (IXMLSerializable) m_NumericFormat, "NumericFormat", ctxt );
    writer.writeObjectElement( (IXMLSerializable) m_DateFormat, "DateFormat", ctxt );
    writer.writeObjectElement( (IXMLSerializable) m_TimeFormat, "TimeFormat", ctxt );
    writer.writeObjectElement( (IXMLSerializable) m_DateTimeFormat, "DateTimeFormat", ctxt );
    writer.writeObjectElement( (IXMLSerializable) m_StringFormat, "StringFormat", ctxt );
    writer.writeObjectElement( (IXMLSerializable) m_MemberFormat, "MemberFormat", ctxt );
  }

  /**
   * Sets the reference to the boolean field format interface.
   * @param booleanFormat A reference to the boolean field format interface.
   * @see IBooleanFieldFormat
   */
  public void setBooleanFormat(IBooleanFieldFormat booleanFormat)
  {
    m_BooleanFormat = booleanFormat;
  }

  /**
   * Sets a common field format.
   * @param commonFormat A reference to the CommonFieldFormat.
   */
  public void setCommonFormat(ICommonFieldFormat commonFormat)
  {
    m_CommonFormat = commonFormat;
  }

  /**
   * Sets the reference to the date field format interface.
   * @param dateFormat A reference to the date field format interface.
   * @see IDateFieldFormat
   */
  public void setDateFormat(IDateFieldFormat dateFormat)
  {
    m_DateFormat = dateFormat;
  }

  /**
   * Sets the reference to the dateTime field format interface.
   * @param dateTimeFormat A reference to the dateTime field format interface.
   * @see IDateTimeFieldFormat
   */
  public void setDateTimeFormat(IDateTimeFieldFormat dateTimeFormat)
  {
    m_DateTimeFormat = dateTimeFormat;
  }

  /**
   * Sets the reference to the numeric field format interface.
   * @param numericFormat A reference to the numeric field format interface.
   * @see INumericFieldFormat
   */
  public void setNumericFormat(INumericFieldFormat numericFormat)
  {
    m_NumericFormat = numericFormat;
  }

  /**
   * Sets the reference to the string field format interface.
   * @param stringFormat A reference to the string field format interface.
   * @see IStringFieldFormat
   */
  public void setStringFormat(IStringFieldFormat stringFormat)
  {
    m_StringFormat = stringFormat;
  }

  /**
   * Stores the reference as given; null is allowed and removes the time format.
   */
  public void setTimeFormat(ITimeFieldFormat timeFormat)
  {
    m_TimeFormat = timeFormat;
  }

  /**
   * Sets the reference to the member field format interface.
   * @param memberFormat A reference to the member field format interface.
   * @see IMemberFieldFormat
   */
  public void setMemberFormat(IMemberFieldFormat memberFormat)
  {
    m_MemberFormat = memberFormat;
  }
  
  // IXMLSerializationOptions.  
  public boolean skipWritingIdenticalObject()
  {
    // Tells the serializer this object may be skipped when an identical object has already been
    // written.
    return true;
  }
  //IXMLSerializable  
  public void startElement( String eleName, Map objState, Attributes attrs )
  {
  }
  /**
   * Every sub-format defaults to null.
   */
  private ICommonFieldFormat m_CommonFormat = null;
  private IBooleanFieldFormat m_BooleanFormat = null;
  private INumericFieldFormat m_NumericFormat = null;
  private IDateFieldFormat m_DateFormat = null;
  private ITimeFieldFormat m_TimeFormat = null;
  private IDateTimeFieldFormat m_DateTimeFormat = null;
  private IStringFieldFormat m_StringFormat = null;
  private IMemberFieldFormat m_MemberFormat = null;
}
