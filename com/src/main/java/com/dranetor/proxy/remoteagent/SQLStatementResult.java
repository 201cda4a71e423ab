/*
 * Holds a statement string and a special-statement string and moves them to and from XML as two
 * text elements. There are no child objects, so createMember always returns null.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class SQLStatementResult implements IXMLSerializable {
  /**
   * Returns null for every element name; both fields are plain text and arrive only through
   * readElement.
   */
  public Object createMember( String eleName, Attributes attrs,
                              XMLSerializationContext ctxt, Map objState, boolean[] bLoaded ) {
     return null;
  }
    public void endElement( String eleName, Map objState ) {

    }
    /**
     * Replaces null with the empty string and stores it, so a later save writes "" rather than
     * passing null; getStatement does the same.
     */
    public String getSpecialStatement() {
        if ( m_SpecialStatement == null ) {
            m_SpecialStatement = "";
        }

        return m_SpecialStatement;
    }
    public String getStatement() {
        if(m_Statement ==null){
            m_Statement = "";
        }
        return m_Statement;
    }
    /**
     * Other element names are ignored, and a repeated element keeps the last value read.
     */
    public void readElement( String eleName, String PCData, Attributes attrs, Map objState ) {
        if ( eleName.equals( "Statement" )) {
            m_Statement = PCData;
        } else if (eleName.equals( "SpecialStatement" ) ) {
           m_SpecialStatement = PCData;
        }
    }

    /**
     * The tag is fixed, while the header attributes come from the runtime class name.
     */
    public void save( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement("CrystalAnalysis.SQLStatementResult", attrs);
        saveContents( writer, ctxt );
        writer.writeEndElement("CrystalAnalysis.SQLStatementResult");
    }

    /**
     * Writes the same two elements under a tag chosen by the caller.
     */
    public void save( XMLWriter writer, String sTag, XMLSerializationContext ctxt ) throws IOException
   {
     writer.writeStartObjectElement( sTag, "2", (IXMLSerializable)this, ctxt );
     saveContents( writer, ctxt );
     writer.writeEndElement( sTag );
   }

   /**
    * Writes Statement before SpecialStatement, the two names readElement matches.
    */
   public void saveContents( XMLWriter writer, XMLSerializationContext ctxt ) throws IOException
   {
        writer.writeTextElement("Statement", m_Statement, null);
        writer.writeTextElement("SpecialStatement", m_SpecialStatement, null);
   }

    public void setSpecialStatement( String specialStatement ) {
        m_SpecialStatement = specialStatement;
    }
    public void setStatement( String statement ) {
        m_Statement = statement;
    }
    public void startElement( String eleName, Map objState, Attributes attrs ) {
    }
    private String m_Statement = null ;
    private String m_SpecialStatement = null ;
}
