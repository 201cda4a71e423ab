package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A TextObject that also records the name of the field object it heads.
 */
public class FieldHeadingObject extends TextObject implements IFieldHeadingObject, IClone
{
  /**
   * Creates a copy of the specified field heading object.
   * @param src The field heading object to copy.
   */
  public FieldHeadingObject( IFieldHeadingObject src )
  {
    // The no-argument TextObject constructor runs first so that copyTo can overwrite its state;
    // the kind is not set here and comes only from whatever the source copy sets.
    super();
    src.copyTo( this, true );
  }

  /**
   * Creates an empty field heading object.
   */
  public FieldHeadingObject()
  {
    // Marks a newly created heading with the fieldHeading kind.
    setKind(ReportObjectKind.fieldHeading);
  }
  
  /**
   * @param deepClone Specifies whether member data needs a deep copy.
   * @return A deep copy of the FieldHeadingObject.
   */
  public Object clone( boolean deepClone )
  {
    IFieldHeadingObject fieldHeadingObject = new FieldHeadingObject();
    copyTo( fieldHeadingObject, deepClone );
    return fieldHeadingObject;
  }

  /**
   * @param destObject The destination FieldHeadingObject to copy to.
   * @param deepCopy Specifies whether to copy FieldHeadingObject members
   *        using a deep copy.
   */
  public void copyTo( Object destObject, boolean deepCopy )
  {
    // The base class copies the TextObject state first; the type check below therefore runs only
    // after that part of the copy has already been written into the destination.
    super.copyTo( destObject, deepCopy );

    if (!(destObject instanceof IFieldHeadingObject))
    {
      throw new ReportSDKClassCastException("CRSDK00002179");
    }
    IFieldHeadingObject destFieldHeadingObject = (IFieldHeadingObject)destObject;

    // A String is immutable, so the name is shared regardless of deepCopy.
    destFieldHeadingObject.setFieldObjectName( m_FieldObjectName );
  }

  /**
   * Copies only the TextObject part, skipping the field object name, so the destination may be a
   * plain TextObject.
   */
  public void copyToTextObject( TextObject destObject, boolean deepCopy )
  {
    super.copyTo( destObject, deepCopy );
  }
  
  /**
   * @return The name of the associated field object.
   */
  public String getFieldObjectName()
  {
    return m_FieldObjectName;
  }

  /**
   * Compares this FieldHeadingObject to the specified FieldHeadingObject
   * and determines whether they have the same content.
   * @param srcFieldHeadingObject The FieldHeadingObject for comparison with this FieldHeadingObject.
   * @return true if this FieldHeadingObject has the same properties as the compared FieldHeadingObject;
   *         otherwise, false.
   */
  public boolean hasContent( Object srcFieldHeadingObject )
  {
    if (srcFieldHeadingObject == null)
    {
      return false;
    }
    if (!(srcFieldHeadingObject instanceof IFieldHeadingObject))
    {
      return false;
    }
    IFieldHeadingObject fieldHeadingObject = (IFieldHeadingObject)srcFieldHeadingObject;

    if (!super.hasContent(fieldHeadingObject))
    {
      return false;
    }
    // Field object names are compared ignoring case, so "Name" and "NAME" count as the same
    // content.
    if (!CloneUtil.equalStringsIgnoreCase( m_FieldObjectName, fieldHeadingObject.getFieldObjectName() ))
    {
      return false;
    }
    return true;
  }

  // IXMLSerializable
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
  {
    // Lets TextObject handle its own elements first; only the FieldObjectName element is handled
    // here.
    super.readElement(eleName, sVal, attrs, objState);

    if ( eleName.equals("FieldObjectName") )
    {
      m_FieldObjectName = sVal;
    }
  }

  // IXMLSerializable
  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes( sTypeName );

    writer.writeStartElement("PriteRio.FieldHeadingObject", attrs);
    saveContents( writer, ctxt );
    writer.writeEndElement("PriteRio.FieldHeadingObject");
  }

  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    super.saveContents(writer, ctxt);
    // Written after the TextObject contents, under the same name that readElement looks for.
    writer.writeTextElement("FieldObjectName", m_FieldObjectName, null );
  }

  /**
   * Sets the name of the associated field object.
   * @param fieldObjectName The name of the associated field object.
   */
  public void setFieldObjectName(String fieldObjectName)
  {
    m_FieldObjectName = fieldObjectName;
  }

  private String m_FieldObjectName = null;

}
