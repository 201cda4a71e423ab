package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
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

/**
 * A list of IConnectionInfo objects.
 */
public class ConnectionInfos
        extends ReportSDKVector<IConnectionInfo>
        implements IClone, IXMLSerializable
{
  /**
   * Constructs a new ConnectionInfos in terms of the given ConnectionInfos.
   */
  public ConnectionInfos(ConnectionInfos src)
  {
    // Copies the source into this list deeply through IClone.copyTo.
    src.copyTo(this, true);
  }

  /** Constructs an empty ConnectionInfos. */
  public ConnectionInfos()
  {
    super();
  }

  /**
   * Creates a member object, deserializing it from XML, and then adding it to
   * the appropriate collection.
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

    // The object is created from the element's attributes before the name is checked, so an
    // element with any other name is still built and returned but not added.
    Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
    if (eleName.equals("ConnectionInfo"))
    {
      if (newObj != null)
      {
        // Only non-null objects from "ConnectionInfo" elements are added, in document order, so
        // saveContents and createMember round-trip the list order.
        this.add((IConnectionInfo) newObj);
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
   * Returns the IConnectionInfo at the indicated position.
   */
  public IConnectionInfo getConnectionInfo(int index)
  {
    return get(index);
  }

  /**
   * Processes an element's content in non-hierarchical mode.
   */
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
  {
  }

  /**
   * Saves ConnectionInfos to writer as XML, including the start and end tags.
   * This method can save simple objects or collections that derive from
   * IXMLSerializable.
   */
  public void save(XMLWriter writer,
                   XMLSerializationContext ctxt)
          throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement(XML_TAG_CONNECTIONINFOS, attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement(XML_TAG_CONNECTIONINFOS);
  }

  /**
   * Saves ConnectionInfos to writer as as an XML element called sTag, including
   * the start and end tags.
   */
  public void save(XMLWriter writer,
                   String sTag,
                   XMLSerializationContext ctxt)
          throws IOException
  {
    // The "2" argument is passed to the writer unchanged, the same as in the other save methods in
    // this package.
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  /**
   * Saves ConnectionInfos to writer as XML, not including the start and end
   * tags.
   */
  public void saveContents(XMLWriter writer,
                           XMLSerializationContext ctxt)
          throws IOException
  {
    for (int itemN = 0, nItems = size(); itemN < nItems; itemN++)
    {
      // Each entry is cast to IXMLSerializable, so an IConnectionInfo that does not implement it
      // throws ClassCastException while saving.
      writer.writeObjectElement((IXMLSerializable) get(itemN),
                                XML_TAG_CONNECTIONINFO,
                                ctxt);
    }
  }

  /**
   * Processes an element being started.
   */
  public void startElement(String eleName, Map objState, Attributes attrs)
  {
  }

  /**
   * These tags must match between saving and createMember; renaming one breaks reading of XML
   * written with the other.
   */
  private static final String XML_TAG_CONNECTIONINFOS = "PriteRio.ConnectionInfos";
  private static final String XML_TAG_CONNECTIONINFO = "ConnectionInfo";
}
