/*
 * Adds a table alias, connection info and a table list to the RequestBase fields and carries them
 * through XML. readElement takes the alias after the superclass has seen the element, and
 * createMember builds the two object children. saveContents writes the base elements first, then
 * the alias, connection info and tables. The connection info and table getters create empty
 * objects on demand, so they never return null.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.ConnectionInfo;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class SQLLogonInfoRequest extends RequestBase
{
  /**
   * Only a non-null built object replaces the field. Any other element name leaves both fields
   * unchanged, and the object is still returned.
   */
  public Object createMember(String eleName, Attributes attrs,
                             XMLSerializationContext ctxt, Map objState, boolean[] bLoaded )
  {
      Object newObj = ClassFactory.createObject( attrs, ctxt, bLoaded );
      if ( eleName.equals( "ConnectionInfo" ))
      {
          if ( newObj != null )
          {
              m_ConnectionInfo = (IConnectionInfo) newObj;
          }
      } else
          if ( eleName.equals( "Tables" ))
          {
              if ( newObj != null )
              {
                  m_Tables = (Tables) newObj;
              }
          }
      return newObj;
  }
  public void endElement( String eleName, Map objState )
  {

  }
  /**
   * Creates and stores an empty ConnectionInfo on first use, so a later save writes that empty
   * object instead of null.
   */
  public IConnectionInfo getConnectionInfo() {
      if ( m_ConnectionInfo == null ) {
          m_ConnectionInfo = new ConnectionInfo();
      }
      return m_ConnectionInfo;
  }
  public String getTableAlias() {
      if(m_TableAlias ==null)
      {
          m_TableAlias = "";
      }
      return m_TableAlias;
  }
  /**
   * Same lazy creation as getConnectionInfo, with an empty Tables.
   */
  public Tables getTables() {
    if (m_Tables == null) {
      m_Tables = new Tables();
    }
    return m_Tables;
  }
  public void readElement( String eleName, String PCData, Attributes attrs, Map objState )
  {
      super.readElement( eleName, PCData, attrs, objState );

      if ( eleName.equals( "TableAlias" )) {
        m_TableAlias = PCData;
      }
  }


  /**
   * The tag is fixed; the runtime class name only supplies the header attributes.
   */
  public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
  {
      String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
      Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

      writer.writeStartElement("CrystalAnalysis.SQLLogonInfoRequest", attrs);
      saveContents( writer, ctxt );
      writer.writeEndElement("CrystalAnalysis.SQLLogonInfoRequest");
  }
  public void save( XMLWriter writer, String sTag, XMLSerializationContext ctxt ) throws IOException
  {
    writer.writeStartObjectElement( sTag, "2", (IXMLSerializable)this, ctxt );
    saveContents( writer, ctxt );
    writer.writeEndElement( sTag );
  }
  public void saveContents( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
  {
      super.saveContents( writer, ctxt );
      writer.writeTextElement("TableAlias", m_TableAlias, null);
      // Any connection info set through setConnectionInfo must implement IXMLSerializable, or this
      // cast makes saving throw ClassCastException; a null field passes the cast.
      writer.writeObjectElement( (IXMLSerializable) m_ConnectionInfo,
                                 "ConnectionInfo", ctxt );
      writer.writeObjectElement( m_Tables, "Tables", ctxt );
  }

  public void setConnectionInfo( IConnectionInfo connectionInfo ) {
      m_ConnectionInfo = connectionInfo;
  }
  public void setTableAlias( String tableAlias ) {
      m_TableAlias = tableAlias;
  }
  public void setTables(Tables tables) {
    m_Tables = tables;
  }
  public void startElement( String eleName, Map objState, Attributes attrs )
  {

  }

  /**
   * All three fields start null and are filled only by setters, parsing or the defaulting getters.
   */
  private String m_TableAlias = null;
  private IConnectionInfo m_ConnectionInfo = null;
  private Tables m_Tables = null;
}
