/*
 * Holds one setting, the display format of a member field, which defaults to text. That setting is
 * carried through cloning, comparison and XML. copyTo and the copy constructor pass the format on
 * through the destination's setter, and hasContent compares it by identity. Saving writes one
 * DisplayFormat element, which readElement parses back with MemberDisplayFormat.from_string.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class MemberFieldFormat implements IMemberFieldFormat, IClone, IXMLSerializable, IXMLSerializationOptions
{
  /**
   * Never null: the setter rejects null, and loading assigns only what from_string returns, which
   * throws rather than yielding null.
   */
  private MemberDisplayFormat m_DisplayFormat = MemberDisplayFormat.text;
  
  
  public MemberFieldFormat(){}
  

  public MemberFieldFormat(IMemberFieldFormat src)
  {
    // The source copies itself into this new object; a null src fails on that call.
    src.copyTo(this, true);
  }
  
  
  // IClone

  public Object clone(boolean deepClone)
  {
    IMemberFieldFormat ff = new MemberFieldFormat();
    copyTo(ff,deepClone);
    return ff;
  }
  
  
  public void copyTo(Object destObject, boolean deepCopy)
  {
    // Null and wrong-type destinations are rejected before anything is written. The copy goes
    // through setDisplayFormat, so the destination's null check applies. deepCopy changes nothing,
    // because the only field is a shared singleton with no setter.
    if( destObject == null )
      throw new ReportSDKNullPointerException("CRSDK00002633");
    if(!(destObject instanceof IMemberFieldFormat) )
      throw new ReportSDKClassCastException("CRSDK00002634");
    IMemberFieldFormat destMemberFieldFormat = (IMemberFieldFormat)destObject;
    destMemberFieldFormat.setDisplayFormat(this.m_DisplayFormat);
  }
  
  
  // IMemberFieldFormat
  
  public MemberDisplayFormat getDisplayFormat()
  {
    return m_DisplayFormat;
  }


  public boolean hasContent(Object srcMemberFieldFormat)
  {
    if( srcMemberFieldFormat == null )
      return false;
    
    if(!(srcMemberFieldFormat instanceof IMemberFieldFormat) )
      return false;
    
    IMemberFieldFormat memberFieldFormat = (IMemberFieldFormat) srcMemberFieldFormat;
    
    // Identity works because display formats exist only as static constants; example: text
    // compared with key returns false.
    if( m_DisplayFormat != memberFieldFormat.getDisplayFormat())
    {
      return false;
    }
    
    return true;
  }


  public void setDisplayFormat(MemberDisplayFormat format)
  {
    if( format == null )
      throw new ReportSDKIllegalArgumentException("CRSDK00002635");
    m_DisplayFormat = format;
  }
    
  	
	// IXMLSerializable

	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException{
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
	  saveContents(writer, ctxt);
	  writer.writeEndElement(sTag);
	}

	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException{
	  // Only the display format is written, under the element name readElement looks for, so the
	  // two names must stay equal.
	  writer.writeEnumElement("DisplayFormat", m_DisplayFormat, null);
	  
	}
  
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
	  String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement("PriteRio.MemberFieldFormat", attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement("PriteRio.MemberFieldFormat");
	}
  
	public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded){
	  
	  // Returns null because this type creates no nested objects while loading.
	  return null;
	}
  
  
	public void startElement( String eleName, Map objState, Attributes attrs ){}
  
  
	public void endElement(String eleName, Map objState){}
  
  
	public void readElement(String eleName, String sVal, Attributes attr, Map objState){
    // Other element names are ignored; unrecognized DisplayFormat text makes from_string throw,
    // leaving the field unchanged.
    if( eleName.equals("DisplayFormat")) m_DisplayFormat = MemberDisplayFormat.from_string(sVal);
	}
  
  // for serialization
	
  public boolean skipWritingIdenticalObject()
  {
    // Answers true for every instance, whatever its display format.
    return true;
  }
}
