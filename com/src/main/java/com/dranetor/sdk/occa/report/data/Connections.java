package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKVectorInternal;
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
 * This class is a list of IConnection data members.
 */
public class Connections
        extends ReportSDKVectorInternal<IConnection>
        implements IXMLSerializable
        , IClone
{

  /** A counter used for generating default connection names. */
  private int m_Counter = 0;

  /**
   * Constructs a Connections in terms of the given Connections.
   */
  public Connections(Connections src)
  {
    // Copies the source through IClone.copyTo with a deep copy; m_Counter starts at zero on the
    // new list.
    src.copyTo(this, true);
  }

  /** Constructs an empty Connections. */
  public Connections()
  {
    super();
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

    // The object is created for every element, but only ones named "Connection" are added to this
    // list.
    Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

    if (eleName.equals(XML_TAG_CONNECTION))
    {
      if (newObj != null)
      {
        // Goes through add, which gives an unnamed connection a default name before it is
        // inserted.
        this.add((IConnection) newObj);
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
   * Returns the IConnection at the indicated position.
   */
  public IConnection getConnection(int index)
  {
    return get(index);
  }

  /**
   * Processes an element's content in non-hierarchical mode.
   */
  public void readElement(String eleName,
                          String sVal,
                          Attributes attrs,
                          Map objState)
  {
  }

  /**
   * Saves Connections to writer as XML, including the start and end tags. This
   * method can save simple objects or collections that derive from
   * IXMLSerializable.
   */
  public void save(XMLWriter writer,
                   XMLSerializationContext ctxt)
          throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement(XML_TAG_CONNECTIONS, attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement(XML_TAG_CONNECTIONS);
  }

  /**
   * Saves Connections to writer as as an XML element called sTag, including the
   * start and end tags.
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
   * Saves Connections to writer as XML, not including the start and end tags.
   */
  public void saveContents(XMLWriter writer,
                           XMLSerializationContext ctxt)
          throws IOException
  {
    // Each item must implement IXMLSerializable, or saving throws ClassCastException.
    for (int itemN = 0, nItems = size(); itemN < nItems; itemN++)
    {
      ((IXMLSerializable) get(itemN)).save(writer, XML_TAG_CONNECTION, ctxt);
    }
  }

  /**
   * Processes an element being started.
   */
  public void startElement(String eleName,
                           Map objState,
                           Attributes attrs)
  {
  }

  /**
   * Adds a connection if it is a non-null object.
   * So long as the connection is non-null, it is always added.
   *
   * @param index connection index
   * @param element connection object to add
   */
  public void add(int index, IConnection element)
  {
    // Null is rejected because every entry must have a name that findConnectionByName can read.
    if (element == null)
    {
      throw new ReportSDKNullPointerException("CRSDK00001336");
    }

    // be sure the element has a name when we add it to our list.
    if (element.getName() == null || element.getName().length() == 0)
    {
      // name the connection with a default name
      element.setName(getNextConnectionName());
    }
    // Nothing stops a caller from adding a connection that already has the same name as another
    // entry; only empty names are replaced.
    super.add(index, element);
  }

  /**
   * Returns the next connection name.
   *
   * @return connection name
   */
  private String getNextConnectionName()
  {
    // Example: with m_Counter at 2 and "Connection3" already in the list, this tries
    // "Connection3", then returns "Connection4" and leaves m_Counter at 4.
    String name;
    do
    {
      // m_Counter only grows, so a name freed by removal is not handed out again.
      name = "Connection" + String.valueOf(++m_Counter);
    } // end search for valid name
    while (findConnectionByName(name) >= 0);

    // name does not match the name of another object so we can use this name
    return name;
  }

  /**
   * Removes a connection.
   *
   * @param element connection to remove
   * @return removed connection
   */
  public IConnection removeConnection(IConnection element)
  {
    if (element == null)
    {
      return element;
    }
    // Matching is by name, not identity, so this removes the first entry with the same name, which
    // may be a different object.
    int index = findConnection(element);
    if (index < 0)
    {
      return null;
    }
    return super.remove(index);
  }

  /**
   * find a connection by its name.
   *
   * @param connection connection object to search for
   * @return index to the connection object
   */
  public int findConnection(IConnection connection)
  {
    // Throws NullPointerException for a null connection; removeConnection checks for null before
    // calling this.
    return this.findConnectionByName(connection.getName());
  }

  /**
   * find a connection by name.
   *
   * @param name connection name
   * @return location in the list of connections
   */
  private int findConnectionByName(String name)
  {
    for (int i = 0; i < this.size(); i++)
    {
      // Relies on every stored connection having a non-null name, which add ensures when the
      // element is inserted.
      if (this.get(i).getName().equals(name))
      {
        return i;
      }
    }
    return -1;
  }

  private static final String XML_TAG_CONNECTIONS = "PriteRio.Connections";
  private static final String XML_TAG_CONNECTION = "Connection";
}
