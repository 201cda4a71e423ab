package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * A directory item that holds a Connection.
 */
public class ConnectionDirectoryItem
        extends DirectoryItem
        implements IConnectionDirectoryItem
{
  /** A reference to the packaged Connection object. */
  private IConnection m_Connection = null;

  /**
   * Constructs a ConnectionDirectoryItem in terms of the given
   * IConnectionDirectoryItem.
   */
  public ConnectionDirectoryItem(IConnectionDirectoryItem src)
  {
    // Copying from an interface lets any IConnectionDirectoryItem implementation seed this item;
    // the copy is always deep.
    src.copyTo(this, true);
  }

  /** Constructs an empty ConnectionDirectoryItem. */
  public ConnectionDirectoryItem()
  {
    super();
  }

  /**
   * Returns a copy of this ConnectionDirectoryItem.
   */
  public Object clone(boolean deepClone)
  {
    ConnectionDirectoryItem connectionDirectoryItem = new ConnectionDirectoryItem();
    copyTo(connectionDirectoryItem, deepClone);
    return connectionDirectoryItem;
  }

  /**
   * Populates destObject with copies of this object's members.
   */
  public void copyTo(Object destObject, boolean deepCopy)
  {
    // The base class copies its own members first, before the type check below, so a destination
    // of the wrong type may already be partly written when the exception is thrown.
    super.copyTo(destObject, deepCopy);

    if (!(destObject instanceof ConnectionDirectoryItem))
    {
      throw new ReportSDKClassCastException("CRSDK00001868");
    }

    ConnectionDirectoryItem destConnectionDirectoryItem = (ConnectionDirectoryItem) destObject;

    if (this.m_Connection != null)
    {
      // getConnection on the destination creates a Connection there when it has none, so the copy
      // always has a target and this item's connection object is never shared with the
      // destination.
      this.m_Connection.copyTo(destConnectionDirectoryItem.getConnection(),
                               deepCopy);
    }
    else
    {
      // A null source connection clears the destination, so it does not keep a stale connection
      // from before the copy.
      destConnectionDirectoryItem.setConnection(null);
    }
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

    // The base class creates the member for every element; only a "Connection" element is also
    // kept here as this item's connection.
    Object newObj = super.createMember(eleName, attrs, ctxt, objState, bLoaded);

    if (eleName.equals("Connection"))
    {
      if (newObj != null)
      {
        // The cast is to the concrete Connection class, so a deserialized object of any other
        // IConnection type fails here with a ClassCastException.
        m_Connection = (Connection) newObj;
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
   * Returns the Connection object.
   */
  public IConnection getConnection()
  {
    // Lazily creates an empty Connection, so this getter never returns null and callers such as
    // hasContent and copyTo can use the result directly.
    if (m_Connection == null)
    {
      m_Connection = new Connection();
    }

    return m_Connection;
  }

  /**
   * Returns true if the passed object is equal to this one.
   */
  public boolean hasContent(Object srcConnectionDirectoryItem)
  {
    if (srcConnectionDirectoryItem == null)
    {
      return false;
    }

    if (!(srcConnectionDirectoryItem instanceof IConnectionDirectoryItem))
    {
      return false;
    }

    IConnectionDirectoryItem connectionDirectoryItem = (IConnectionDirectoryItem) srcConnectionDirectoryItem;

    if (!super.hasContent(connectionDirectoryItem))
    {
      return false;
    }

    // Both sides go through getConnection, so a missing connection compares as an empty Connection
    // rather than as null.
    if (!this.getConnection().hasContent(connectionDirectoryItem.getConnection()))
    {
      return false;
    }

    return true;
  }

  /**
   * Processes an element's content in non-hierarchical mode.
   */
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
  {
    super.readElement(eleName, sVal, attrs, objState);
  }

  /**
   * Saves ConnectionDirectoryItem to writer as XML, including the start and end
   * tags. This method can save simple objects or collections that derive from
   * IXMLSerializable.
   */
  public void save(XMLWriter writer,
                   XMLSerializationContext ctxt)
          throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement("PriteRio.ConnectionDirectoryItem", attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement("PriteRio.ConnectionDirectoryItem");
  }

  /**
   * Saves ConnectionDirectoryItem to writer as as an XML element called sTag,
   * including the start and end tags.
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
   * Saves ConnectionDirectoryItem to writer as XML, not including the start and
   * end tags.
   */
  public void saveContents(XMLWriter writer,
                           XMLSerializationContext ctxt)
          throws IOException
  {
    super.saveContents(writer, ctxt);
    // Writes the raw field, which stays null until getConnection, setConnection or deserialization
    // fills it; a null connection is handed to the writer as is.
    writer.writeObjectElement((IXMLSerializable) m_Connection,
                              "Connection",
                              ctxt);
  }

  /**
   * Sets the Connection object.
   */
  public void setConnection(IConnection connection)
  {
    m_Connection = connection;
  }

  /**
   * Processes an element being started.
   */
  public void startElement(String eleName, Map objState, Attributes attrs)
  {
  }
}
