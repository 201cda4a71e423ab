package com.dranetor.sdk.occa.report.data;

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
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A list of ConnectionType objects.
 */
public class ConnectionTypes
        extends ArrayList<ConnectionType>
        implements IXMLSerializable
{
  /**
   * Constructs a new ConnectionTypes in terms of the given ConnectionTypes.
   */
  public ConnectionTypes(ConnectionTypes src)
  {
    super(src);
  }

  /** Constructs an empty ConnectionTypes. */
  public ConnectionTypes()
  {
    super();
  }

  /**
   * Appends the specified element to the end of this list.
   *
   * @param o
   *          The element to be appended to this list.
   * @return true (as per the general contract of the Collection.add method).
   * @throws ReportSDKClassCastException
   *           o is not an ConnectionType
   */
  public boolean add(ConnectionType o)
  {
    // Null is rejected explicitly because ArrayList itself accepts null elements.
    if (o == null)
    {
      throw new ReportSDKNullPointerException("CRSDK00001338");
    }
    // Always false once the null check has passed, since the parameter type is already
    // ConnectionType.
    if (!(o instanceof ConnectionType))
    {
      throw new ReportSDKClassCastException("CRSDK00001874");
    }
    return super.add(o);
  }

  /**
   * Overridden from ArrayList to prevent adding objects of the wrong type.
   */
  public void add(int index, ConnectionType element)
  {
    if (element == null)
    {
      throw new ReportSDKNullPointerException("CRSDK00001339");
    }
    if (!(element instanceof ConnectionType))
    {
      throw new ReportSDKClassCastException("CRSDK00001875");
    }
    super.add(index, element);
  }

  /**
   * Returns the ConnectionType at the indicated position.
   */
  public ConnectionType getConnectionType(int index)
  {
    return get(index);
  }

  /**
   * Creates a member object, deserializing it from XML, then adding it to the
   * appropriate collection.
   *
   * @param eleName
   *          The name of the element to read.
   * @param attrs
   *          The attributes of the element to read.
   * @param ctxt
   *          The serialization context.
   * @param objState
   *          Checkpoint state.
   * @param bLoaded
   *          bLoaded[0] is true if object was constructed from persistent
   *          storage; false if a new object.
   * @return The the constructed object.
   */
  public Object createMember(String eleName,
                             Attributes attrs,
                             XMLSerializationContext ctxt,
                             Map objState,
                             boolean[] bLoaded)
  {

    // The cast comes before the element name check, so an element of any name whose created object
    // is not a ConnectionType throws ClassCastException here.
    ConnectionType newObj = (ConnectionType) ClassFactory.createObject(attrs,
                                                                       ctxt,
                                                                       bLoaded);
    if (eleName.equals(XML_TAG_CONNECTIONTYPE))
    {
      if (newObj != null)
      {
        // Goes through the checked add above; null results from the factory are skipped rather
        // than rejected.
        this.add(newObj);
      }
    }
    return newObj;
  }

  /**
   * Processes the element being ended.
   */
  public void endElement(String eleName, Map objState)
  {
  }

  /**
   * Processes an element's content in non-hierarchical mode.
   */
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
  {
  }

  /**
   * Saves ConnectionTypes to writer as XML, including the start and end tags.
   * This method can save simple objects or collections that derive from
   * IXMLSerializable.
   */
  public void save(XMLWriter writer,
                   XMLSerializationContext ctxt)
          throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement(XML_TAG_CONNECTIONTYPES, attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement(XML_TAG_CONNECTIONTYPES);
  }

  /**
   * Saves ConnectionTypes to writer as as an XML element called sTag, including
   * the start and end tags.
   */
  public void save(XMLWriter writer,
                   String sTag,
                   XMLSerializationContext ctxt)
          throws IOException
  {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  /**
   * Saves ConnectionTypes to writer as XML, not including the start and end
   * tags.
   */
  public void saveContents(XMLWriter writer,
                           XMLSerializationContext ctxt)
          throws IOException
  {
    for (int itemN = 0, nItems = size(); itemN < nItems; itemN++)
    {
      ConnectionType type = getConnectionType(itemN);
      // The element is named "ConnectionType", which is the name createMember accepts on reading.
      type.save(writer, XML_TAG_CONNECTIONTYPE, ctxt);
    }
  }

  /**
   * Processes an element being started.
   */
  public void startElement(String eleName, Map objState, Attributes attrs)
  {
  }

  private static final String XML_TAG_CONNECTIONTYPES = "PriteRio.ConnectionTypes";
  private static final String XML_TAG_CONNECTIONTYPE = "ConnectionType";
}
