package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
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

/**
 * Describes a connection type by driver name, driver family, server type and
 * description.
 */
public class ConnectionType
        implements IClone, IXMLSerializable
{
  /** The driver name. */
  private String m_DriverName = "";

  /** The driver family. */
  private String m_DriverFamily = "";

  /** The server type. */
  private String m_ServerType = "";

  /** The description. */
  private String m_Description = "";

  /**
   * Arguments are stored as given, with no null check, so any field may become null here or
   * through a setter even though the defaults are empty strings.
   */
  public ConnectionType(String description, String driverName, String serverType, String driverFamily)
  {
    m_Description = description;
    m_DriverName = driverName;
    m_ServerType = serverType;
    m_DriverFamily = driverFamily;
  }

  /**
   * Returns the description
   * @return the description
   */
  public String getDescription()
  {
    return m_Description;
  }

  /**
   * Sets the description
   * @param description the description
   */
  public void setDescription(String description)
  {
    m_Description = description;
  }

  /**
   * Returns the driver name
   * @return the driver name
   */
  public String getDriverName()
  {
    return m_DriverName;
  }
  /**
   * Sets the driver name
   * @param driverName  the driver name
   */
  public void setDriverName(String driverName)
  {
    m_DriverName = driverName;
  }

  /**
   * Returns the driver family
   * @return the driver family
   */
  public String getDriverFamily()
  {
    return m_DriverFamily;
  }

  /**
   * Sets the driver family
   * @param driverFamily the driver family
   */
  public void setDriverFamily(String driverFamily)
  {
    m_DriverFamily = driverFamily;
  }

  /**
   * Returns the server type
   * @return the server type
   */
  public String getServerType()
  {
    return m_ServerType;
  }

  /**
   * Sets the server type
   * @param serverType  the server type
   */
  public void setServerType(String serverType)
  {
    m_ServerType = serverType;
  }

  /**
   * Returns a copy of this object.  If the object contains sub-objects, deepCopy determines
   * if the references are deep or shallow copies.
   * @param deepCopy if true, the contained objects are deep copied
   * @return a copy of this object.
   */
  public Object clone(boolean deepCopy)
  {
    // This builds a Connection, not a ConnectionType; copyTo then throws
    // ReportSDKClassCastException unless Connection is a ConnectionType.
    Connection newObject = new Connection();
    copyTo(newObject, deepCopy);
    return newObject;
  }
  /**
   * Populates destObject with copies of this object's members.
   * @param destObject object to copy 'this' to
   * @param deepCopy if true, sub objects are deep copied
   */
  public void copyTo(Object destObject, boolean deepCopy)
  {
    // A null destination and one of the wrong type throw different exceptions, so callers can tell
    // them apart.
    if ( destObject == null )
    {
      throw new ReportSDKNullPointerException( "CRSDK00001337");
    }
    if ( (destObject instanceof ConnectionType ) == false)
    {
      throw new ReportSDKClassCastException( "CRSDK00001873");
    }

    ConnectionType realDestObject = (ConnectionType) destObject;
    // Strings are immutable, so deepCopy makes no difference; both modes share the same string
    // references.
    realDestObject.setServerType(this.m_ServerType);
    realDestObject.setDriverName(this.m_DriverName);
    realDestObject.setDriverFamily(this.m_DriverFamily);
    realDestObject.setDescription(this.m_Description);
  }
  /**
   * Determines if objects' members contain the same values.
   * @param srcCon object containing members to compare
   * @return true if all members are equal
   */
  public boolean hasContent(Object srcCon)
  {
    if (srcCon == null)
      return false;
    if ( (srcCon instanceof ConnectionType) == false)
      return false;
    ConnectionType dir = (ConnectionType)srcCon;
    // equalStrings is used because any of these fields can be null through the constructor or
    // setters.
    if (!CloneUtil.equalStrings(this.m_DriverName,dir.getDriverName()))
      return false;
    if (!CloneUtil.equalStrings(this.m_DriverFamily,dir.getDriverFamily()))
      return false;
    if (!CloneUtil.equalStrings(this.m_Description,dir.getDescription()))
      return false;
    if (!CloneUtil.equalStrings(this.m_ServerType,dir.getServerType()))
      return false;
    return true;
  }

  /**
   * Create a member of this object's collections from serialized data
   * @param eleName name of element under which the member is stored
   * @param att attributes associated with the member
   * @param ctxt serialization context
   * @param objState state of object
   * @param bLoaded bLoaded[0] is true if object was constructed from persistent storage
   * @return an object whose contents have been deserialized
   */
  public Object createMember(String eleName, Attributes att, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
  {
    // Nested elements are only created, never kept; all four fields arrive as text through
    // readElement.
    return ClassFactory.createObject(att, ctxt, bLoaded);
  }

  /**
   * Called at the end of an element.
   * @param eleName name of element
   * @param objState state of object
   */
  public void endElement(String eleName, Map objState)
  {
  }
  /**
   * Called at the start of an element.
   * @param eleName name of element
   * @param objState state of object
   * @param att attributes of the element
   */
  public void startElement(String eleName, Map objState, Attributes att)
  {

  }

  /**
   * Read and deserialize the member data
   * @param eleName name of element
   * @param sContent data
   * @param att attributes associated with the member
   * @param objState state of object
   */
  public void readElement(String eleName, String sContent, Attributes att, Map objState)
  {
    // the following elements are possible:
    // DriverName, DriverFamily, Description, ServerType
    //
    if (eleName.equals(XML_TAG_DRIVERNAME))
    {
      // The last occurrence of a tag wins; unrecognized element names are ignored.
      m_DriverName = sContent;
    }
    else if (eleName.equals(XML_TAG_DRIVERFAMILY))
    {
      m_DriverFamily = sContent;
    }
    else if (eleName.equals(XML_TAG_DESCRIPTION))
    {
      m_Description = sContent;
    }
    else if (eleName.equals(XML_TAG_SERVERTYPE))
    {
      m_ServerType = sContent;
    }
  }

  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties att = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement(XML_TAG_CONNECTIONTYPE, att);
    saveContents(writer, ctxt);
    writer.writeEndElement(XML_TAG_CONNECTIONTYPE);
  }
  public void save(XMLWriter writer, String elementTag, XMLSerializationContext ctxt) throws IOException
  {
    writer.writeStartObjectElement(elementTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(elementTag);
  }
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    // The four fields are written in a fixed order, each as a text element whose name matches
    // readElement, so a rename must change both places.
    writer.writeTextElement(XML_TAG_DRIVERNAME, m_DriverName, null);
    writer.writeTextElement(XML_TAG_DRIVERFAMILY, m_DriverFamily, null);
    writer.writeTextElement(XML_TAG_DESCRIPTION, m_Description, null);
    writer.writeTextElement(XML_TAG_SERVERTYPE, m_ServerType, null);
  }

  //
  // XML tags for serialization
  //
  private final static String XML_TAG_CONNECTIONTYPE = "PriteRio.ConnectionType";
  /**
   * These names must match between saveContents and readElement or a saved value is silently
   * dropped on load.
   */
  private final static String XML_TAG_DRIVERFAMILY = "DriverFamily";
  private final static String XML_TAG_DRIVERNAME = "DriverName";
  private final static String XML_TAG_DESCRIPTION = "Description";
  private final static String XML_TAG_SERVERTYPE = "ServerType";
}
