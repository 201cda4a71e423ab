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
 * Remote agent info which is sent from the reportserver
 */
public class ServerAgentInfo implements IXMLSerializable
{
   /**
    * The agent id and server version are simple text values, so no child objects are ever created
    * for this class.
    */
   private String m_AgentId;
   private int    m_ServerVersion;

    /**
     * Create Member callback, used by the XML deserialization to create new objects
     * No complex objects, just need to make the compiler happy.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // Returning null means any nested object element is not built or kept.
        return null;
    }

   /**
    * Constructor
    */
   public ServerAgentInfo()
   {
      m_AgentId = null;
      m_ServerVersion = 0;
   }

  /**
   * Get method for agentId
   * @return String
   */
  public String getAgentId()
   {
      // Null becomes an empty string on first read, and the field keeps it.
      if(m_AgentId == null)
      {
         m_AgentId = "";
      }

      return m_AgentId;
   }

  /**
   *
   * @return Version version number of the server
   */
  public int getServerVersion()
   {
      return m_ServerVersion;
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
      // The tag "AgentID" uses capital "ID"; it must match saveContents exactly, or the id is lost
      // on the round trip.
      if (eleName.equals("AgentID"))
      {
         m_AgentId = sVal;
      }
      else if (eleName.equals("ServerVersion"))
      {
         m_ServerVersion = XMLConverter.getInt(sVal);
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
      String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
      Properties attrs  = XMLSerializationHelper.getHeaderAttributes(sTypeName) ;

      // The root tag is fixed text, while the header attributes name the runtime class.
      writer.writeStartElement("CrystalAnalysis.ServerAgentInfo", attrs);
      saveContents(writer, ctxt);
      writer.writeEndElement("CrystalAnalysis.ServerAgentInfo");
   }

   /**
    * @see IXMLSerializable#save
    */
   public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws java.io.IOException
   {
      writer.writeStartObjectElement(sTag, "2", this, ctxt);
      saveContents(writer, ctxt);
      writer.writeEndElement(sTag);
   }

   /**
    * @see IXMLSerializable#saveContents
    */
   public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws java.io.IOException
   {
      // The id is written from the field, so an id never set is passed as null, not as an empty
      // string.
      writer.writeTextElement("AgentID", m_AgentId, null);
      writer.writeIntElement("ServerVersion", m_ServerVersion, null);
   }

  /**
   * Set the agent ID
   * @param agentId the agent ID
   */
  public void setAgentId( String agentId )
   {
      m_AgentId = agentId;
   }

  /**
   *
   * @param version version number of the server
   */
  public void setServerVersion( int version )
   {
      m_ServerVersion = version;
   }
}
