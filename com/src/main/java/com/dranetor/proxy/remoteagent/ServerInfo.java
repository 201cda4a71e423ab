package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Server information object.
 */
final public class ServerInfo implements IXMLSerializable
{
 /**
  * Name of the server.
  */
 public String m_ServerName = "LocalHost";
 /**
  * adapter over which the server is reached. Typically tcpip but could be other adapters.
  */
 public String m_Adapter = "TCPIP";

/**
 * Create Member callback, used by the XML deserialization to create new objects
 * No complex objects, just need to make the compiler happy.
 */
public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
{
    // Only text fields exist, so nested objects are not built and null is returned.
    return null;
}

 /**
   * @see IXMLSerializable#startElement
   */
  public void startElement(String eleName, Map objState, Attributes attrs)
  {

  }

  /**
   * @see IXMLSerializable#readElement
   */
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
  {
    // Tags "Server" and "Adapter" must match saveContents; a missing element keeps the "LocalHost"
    // or "TCPIP" default.
    if (eleName.equals("Server"))
      {
         m_ServerName = sVal;
      }
      else if (eleName.equals("Adapter"))
      {
         m_Adapter = sVal;
      }
  }

  /**
   * @see IXMLSerializable#endElement
   */
  public void endElement(String eleName, Map objState)
  {

  }

  /**
   * @see IXMLSerializable#save
   */
  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws java.io.IOException
  {
 String typeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
 Properties attrs  = XMLSerializationHelper.getHeaderAttributes(typeName) ;
 // The root tag is "PriteRio.ServerOptions", which differs from the class name; readers of
 // this format depend on that exact text.
 writer.writeStartElement("PriteRio.ServerOptions", attrs);
 this.saveContents(writer, ctxt);
 writer.writeEndElement("PriteRio.ServerOptions");
  }

  /**
   * @see IXMLSerializable#save
   */
  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws java.io.IOException
  {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
 this.saveContents(writer, ctxt);
 writer.writeEndElement(sTag);
  }

  /**
   * @see IXMLSerializable#saveContents
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws java.io.IOException
  {
    // Public fields can be set to null directly, and are written as they are without a default.
    writer.writeTextElement("Server", m_ServerName, null);
    writer.writeTextElement("Adapter", m_Adapter, null);
  }
}
