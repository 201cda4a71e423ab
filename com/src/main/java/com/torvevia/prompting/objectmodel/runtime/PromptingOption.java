/*
 * Wraps a single render option and serializes it as the nested object element "RenderOption".
 * Loading goes through createMember, which builds the child object from its attributes, so
 * readElement has nothing to read.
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

public class PromptingOption
  implements IPromptingOption, IXMLSerializable
{
  public IPromptingRenderOption getRenderOption()
  {
    return m_renderOption;
  }
  
  public void setRenderOption(IPromptingRenderOption value)
  {
    m_renderOption = value;
  }
  
  /**
   * Builds a child object for each nested element via ClassFactory and returns it to the loader.
   * Only an element named RenderOption is kept, cast to IPromptingRenderOption; the cast throws
   * ClassCastException if the created object is of another type.
   */
  public Object createMember(String elementName, Attributes attributes, XMLSerializationContext context, Map hashMap, boolean[] loadCalled)
  {
    Object object = ClassFactory.createObject(attributes, context, loadCalled);
    if (elementName.equals("RenderOption")) {
      m_renderOption = ((IPromptingRenderOption)object);
    }
    return object;
  }
  
  public void startElement(String elementName, Map hashMap, Attributes options) {}
  
  public void endElement(String elementName, Map hashMap) {}
  
  /**
   * All data lives in the nested object, so plain text elements are ignored.
   */
  public void readElement(String elementName, String elementValue, Attributes options, Map hashMap) {}
  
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
    // The cast requires the stored render option to implement IXMLSerializable as well; otherwise
    // saving throws ClassCastException.
    writer.writeObjectElement((IXMLSerializable)m_renderOption, "RenderOption", context);
  }
  
  private static final String XML_OPTION_RENDEROPTION = "RenderOption";
  private IPromptingRenderOption m_renderOption;
}
