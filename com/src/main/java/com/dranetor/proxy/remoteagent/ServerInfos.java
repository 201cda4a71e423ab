/*
 * Keeps a list of ServerInfo entries and converts it to and from XML. When reading, createMember
 * builds each child object through ClassFactory and adds it to the list only if its element is
 * named "ServerInfo"; the other read callbacks do nothing. When saving, a wrapper element is
 * written, either the fixed root tag or a name the caller chooses, followed by each entry in list
 * order under the "ServerInfo" tag.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Collection of server information objects.
 */
final public class ServerInfos extends ArrayList implements IXMLSerializable
{
 /**
 * Create Member callback, used by the XML deserialization to create new objects
 */
public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
{
    // The object is created for every child element, whatever its name, and is returned to the
    // caller even when it is not stored.
    Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);

   if (eleName.equals("ServerInfo"))
   {
      if (newObj != null)
      {
        // The list accepts any type, but saveContents needs every entry to be a ServerInfo because
        // getServerInfo casts it.
        this.add(newObj);
      }
   }

   return newObj;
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
 // The root tag is fixed text and does not come from the class name.
 writer.writeStartElement("PriteRio.ServerInfos", attrs);
 this.saveContents(writer, ctxt);
 writer.writeEndElement("PriteRio.ServerInfos");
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
    // An empty list writes only the wrapper element.
    for(int itemN = 0, nItems = this.size(); itemN < nItems; itemN++)
    {
        ServerInfo theOptions = this.getServerInfo( itemN );
      // Using the "ServerInfo" tag lets createMember match these elements when they are read back.
      theOptions.save(writer, "ServerInfo", ctxt);
    }
  }

  /**
   * Returns the specified ServerInfo object
   * @param index index of the item in the collection
   * @return ServerInfo object
   */
  public ServerInfo getServerInfo(int index)
  {
    // An index outside 0 to size()-1 throws IndexOutOfBoundsException.
    return (ServerInfo)this.get( index );
  }
}
