/*
 * Holds the outcome of a prompting call: an integer status, the resolve units, a runtime context
 * and a render result. The status is written as a text element and read back in readElement. The
 * resolve units and runtime context are written as nested objects and rebuilt in createMember. The
 * render result is held only in memory, since no element is written or read for it.
 */
package com.torvevia.prompting.objectmodel.runtime;

import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class PromptingResult
  implements IPromptingResult, IXMLSerializable
{
  public int getStatus()
  {
    return m_status;
  }
  
  public void setStatus(int value)
  {
    m_status = value;
  }
  
  public void setRenderResult(IPromptingRenderResult value)
  {
    m_iRenderResult = value;
  }
  
  public IPromptingRenderResult getRenderResult()
  {
    return m_iRenderResult;
  }
  
  public IPromptRuntimeContext getPromptRuntimeContext()
  {
    return m_iPromptRuntimeContext;
  }
  
  public void setPromptRuntimeContext(IPromptRuntimeContext promptRuntimeContext)
  {
    m_iPromptRuntimeContext = promptRuntimeContext;
  }
  
  public IPromptingResolveUnits getResolveUnits()
  {
    return m_iResolveUnits;
  }
  
  public void setResolveUnits(IPromptingResolveUnits value)
  {
    m_iResolveUnits = value;
  }
  
  /**
   * Creates each nested child through ClassFactory and keeps it only when its element name is
   * ResolveUnits or RuntimeContext. The object is returned in every case so the loader can go on
   * filling it.
   */
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
  {
    Object result = ClassFactory.createObject(attrs, ctxt, bLoaded);
    if (eleName.equals("ResolveUnits")) {
      // The cast throws ClassCastException if the factory built an object of another type; the
      // RuntimeContext branch below casts the same way.
      m_iResolveUnits = ((IPromptingResolveUnits)result);
    } else if (eleName.equals("RuntimeContext")) {
      m_iPromptRuntimeContext = ((IPromptRuntimeContext)result);
    }
    return result;
  }
  
  public void startElement(String elementName, Map objState, Attributes attrs) {}
  
  public void endElement(String elementName, Map objState) {}
  
  public void readElement(String elementName, String elementValue, Attributes attrs, Map objState)
  {
    // Parsed as an int by XMLConverter; other text elements are ignored.
    if (elementName.equals("Status")) {
      m_status = XMLConverter.getInt(elementValue);
    }
  }
  
  /**
   * Standalone form with a class-named root element and header attributes, sharing its body with
   * the nested form below.
   */
  public void save(XMLWriter writer, XMLSerializationContext context)
    throws IOException
  {
    String className = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties properties = SerializationHelper.getHeaderAttributes(className);
    writer.writeStartElement(className, properties);
    saveContents(writer, context);
    writer.writeEndElement(className);
  }
  
  public void save(XMLWriter writer, String elementName, XMLSerializationContext context)
    throws IOException
  {
    writer.writeStartObjectElement(elementName, "2", this, context);
    saveContents(writer, context);
    writer.writeEndElement(elementName);
  }
  
  public void saveContents(XMLWriter writer, XMLSerializationContext context)
    throws IOException
  {
    writer.writeIntElement("Status", m_status, null);
    // The resolve units must implement IXMLSerializable as well for this cast to succeed.
    writer.writeObjectElement((IXMLSerializable)m_iResolveUnits, "ResolveUnits", context);
    writer.writeObjectElement(m_iPromptRuntimeContext, "RuntimeContext", context);
  }
  
  private static final String XML_RESULT_STATUS = "Status";
  private static final String XML_RESULT_RUNTIMECONTEXT = "RuntimeContext";
  private static final String XML_RESULT_RESOLVEUNITS = "ResolveUnits";
  /**
   * The status starts at 0, and every reference starts null until it is set or loaded.
   */
  private int m_status = 0;
  private IPromptingResolveUnits m_iResolveUnits = null;
  private IPromptRuntimeContext m_iPromptRuntimeContext = null;
  private IPromptingRenderResult m_iRenderResult = null;
}
