/*
 * Carries three text values for an action: an ActionCUID value, a name and a description, each
 * starting as an empty string rather than null. The copy constructor, clone and copyTo all move
 * the three values by plain assignment, and hasContent compares them. For XML, saveContents writes
 * the three values as text elements under the same tag constants that readElement checks when
 * reading them back, and createMember builds no child objects.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class TakeActionInfo implements ITakeActionInfo
{

  // constructors
  
  public TakeActionInfo() 
  {
  }
  
  /**
   * Calls copyTo on src, so the implementation in src decides what reaches this object.
   */
  public TakeActionInfo(ITakeActionInfo src)
  {
    src.copyTo(this, true);
  }
  
  // get/set functions
  
  public String getActionCUID()
  {
    return m_ActionCuid;
  }
  
  public void setActionCUID(String cuid)
  {
    m_ActionCuid = cuid;
  }
  
  public String getActionName()
  {
    return m_ActionName;
  }
  
  public void setActionName(String name)
  {
    m_ActionName = name;
  }
  
  public String getActionDescription()
  {
    return m_ActionDescription;
  }
  
  public void setActionDescription(String description)
  {
    m_ActionDescription = description;
  }
   
  // IClone functions

  public Object clone(boolean deepClone)
  {
    // deepClone is passed on, but copyTo copies only strings, so deep and shallow clones come out
    // the same.
    TakeActionInfo newActionInfo = new TakeActionInfo();
    copyTo(newActionInfo, deepClone);
    return newActionInfo;
  }

  /**
   * Unlike the constructor, which takes any ITakeActionInfo, the destination here must be a
   * TakeActionInfo itself; null throws ReportSDKNullPointerException and other types throw
   * ReportSDKClassCastException. deepCopy is not used.
   */
  public void copyTo(Object destObject, boolean deepCopy) 
  {
    if (destObject == null) 
    {
      throw new ReportSDKNullPointerException("CRSDK00002574");
    }

    if (!(destObject instanceof TakeActionInfo)) 
    {
      throw new ReportSDKClassCastException("CRSDK00002575");
    }

    TakeActionInfo destInfo = (TakeActionInfo)destObject;
    destInfo.setActionCUID(m_ActionCuid);
    destInfo.setActionName(m_ActionName);
    destInfo.setActionDescription(m_ActionDescription);
  }
  
  /**
   * Compares the three strings with CloneUtil.equalStrings rather than the ignore-case variant
   * that TableLink uses for aliases; null or an object that is not an ITakeActionInfo returns
   * false.
   */
  public boolean hasContent(Object obj)
  {
    if ((obj != null) && (obj instanceof ITakeActionInfo))
    {
      ITakeActionInfo otherInfo = (ITakeActionInfo)obj;
      if (!CloneUtil.equalStrings(m_ActionCuid, otherInfo.getActionCUID())) return false;
      if (!CloneUtil.equalStrings(m_ActionName, otherInfo.getActionName())) return false;
      if (!CloneUtil.equalStrings(m_ActionDescription, otherInfo.getActionDescription())) return false;
      return true;
    }
    
    return false;    
  }

  // IXMLSerializable  functions
  
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object,Object> objState, boolean[] bLoaded)
  {
    // Every field arrives as a text element through readElement, so no child object is built.
    return null;
  }
  
  public void endElement(String eleName, Map<Object,Object> objState) 
  {
  }

  /**
   * Element names that match none of the three tags are ignored, leaving every field at its
   * current value.
   */
  public void readElement(String eleName, String sVal, Attributes attrs, Map<Object,Object> objState) 
  {
    if (eleName.equals(XML_TAG_TAKEACTIONINFO_CUID))
      m_ActionCuid = sVal;
    else if (eleName.equals(XML_TAG_TAKEACTIONINFO_NAME))
      m_ActionName = sVal;
    else if (eleName.equals(XML_TAG_TAKEACTIONINFO_DESCRIPTION))
      m_ActionDescription = sVal;
  }
  
  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName (getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes (sTypeName);
    writer.writeStartElement (XML_TAG_TAKEACTIONINFO, attrs);
    saveContents (writer, ctxt);
    writer.writeEndElement (XML_TAG_TAKEACTIONINFO);
  }

  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
  {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  /**
   * Writes the fields in a fixed order, CUID, name, description, under the tags readElement
   * checks.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    writer.writeTextElement(XML_TAG_TAKEACTIONINFO_CUID, m_ActionCuid, null);
    writer.writeTextElement(XML_TAG_TAKEACTIONINFO_NAME, m_ActionName,  null);
    writer.writeTextElement(XML_TAG_TAKEACTIONINFO_DESCRIPTION, m_ActionDescription, null);
  }

  public void startElement(String eleName, Map<Object,Object> objState, Attributes attrs) 
  {
  }
  
  // member variables
  
  private String m_ActionCuid = "";
  private String m_ActionName = "";
  private String m_ActionDescription = "";
  
  /**
   * Root tag for the save overload without a tag argument; the other overload takes its tag from
   * the caller.
   */
  final private static String XML_TAG_TAKEACTIONINFO = "PriteRio.TakeActionInfo";
  final private static String XML_TAG_TAKEACTIONINFO_CUID = "ActionCUID";
  final private static String XML_TAG_TAKEACTIONINFO_NAME = "ActionName";
  final private static String XML_TAG_TAKEACTIONINFO_DESCRIPTION = "ActionDescription";

}
