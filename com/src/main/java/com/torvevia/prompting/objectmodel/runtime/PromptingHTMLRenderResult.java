/*
 * Carries the outcome of rendering a prompt as HTML and converts it to and from XML. It holds the
 * HTML text plus the names of the submit, cancel, update and reset methods. saveContents writes
 * the five values as text elements, and readElement reads the same names back.
 */
package com.torvevia.prompting.objectmodel.runtime;

import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class PromptingHTMLRenderResult
  implements IPromptingHTMLRenderResult, IXMLSerializable
{
  /**
   * Fixed at "html" whatever the contents.
   */
  public String getFormat()
  {
    return "html";
  }
  
  public String getHTML()
  {
    return m_htmlData;
  }
  
  public void setHTML(String value)
  {
    m_htmlData = value;
  }
  
  public String getSubmitMethod()
  {
    return m_submitMethod;
  }
  
  public void setSubmitMethod(String value)
  {
    m_submitMethod = value;
  }
  
  public String getCancelMethod()
  {
    return m_cancelMethod;
  }
  
  public void setCancelMethod(String value)
  {
    m_cancelMethod = value;
  }
  
  public String getUpdateMethod()
  {
    return m_updateMethod;
  }
  
  public void setUpdateMethod(String value)
  {
    m_updateMethod = value;
  }
  
  public String getResetMethod()
  {
    return m_resetMethod;
  }
  
  public void setResetMethod(String value)
  {
    m_resetMethod = value;
  }
  
  /**
   * Returns null because all values are plain text, so no child objects are built.
   */
  public Object createMember(String elementName, Attributes attributes, XMLSerializationContext context, Map hashMap, boolean[] loadCalled)
  {
    return null;
  }
  
  public void startElement(String elementName, Map hashMap, Attributes options) {}
  
  public void endElement(String elementName, Map hashMap) {}
  
  /**
   * Tests each name with a separate if instead of an else-if chain; because the five names differ,
   * at most one assignment runs per element. Unknown names are ignored, and fields whose elements
   * are missing stay null.
   */
  public void readElement(String elementName, String elementValue, Attributes options, Map hashMap)
  {
    if (elementName.equals("HTML")) {
      m_htmlData = elementValue;
    }
    if (elementName.equals("SubmitMethod")) {
      m_submitMethod = elementValue;
    }
    if (elementName.equals("CancelMethod")) {
      m_cancelMethod = elementValue;
    }
    if (elementName.equals("UpdateMethod")) {
      m_updateMethod = elementValue;
    }
    if (elementName.equals("ResetMethod")) {
      m_resetMethod = elementValue;
    }
  }
  
  /**
   * Standalone form: the root element is named after the class and carries the header attributes,
   * then the shared contents follow.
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
  
  /**
   * Nested form under the caller's element name, with the same body as the standalone form.
   */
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
    // Null values are passed to the writer as they are; the order is the HTML first, then the four
    // method names.
    writer.writeTextElement("HTML", m_htmlData, null);
    writer.writeTextElement("SubmitMethod", m_submitMethod, null);
    writer.writeTextElement("CancelMethod", m_cancelMethod, null);
    writer.writeTextElement("UpdateMethod", m_updateMethod, null);
    writer.writeTextElement("ResetMethod", m_resetMethod, null);
  }
  
  private static final String XML_HTMLRENDERRESULT_HTML = "HTML";
  private static final String XML_HTMLRENDERRESULT_SUBMITMETHOD = "SubmitMethod";
  private static final String XML_HTMLRENDERRESULT_CANCELMETHOD = "CancelMethod";
  private static final String XML_HTMLRENDERRESULT_UPDATEMETHOD = "UpdateMethod";
  private static final String XML_HTMLRENDERRESULT_RESETMETHOD = "ResetMethod";
  /**
   * All five fields start null.
   */
  private String m_htmlData;
  private String m_submitMethod;
  private String m_updateMethod;
  private String m_cancelMethod;
  private String m_resetMethod;
}
