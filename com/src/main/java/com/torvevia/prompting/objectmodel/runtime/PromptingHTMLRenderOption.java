/*
 * Holds the settings for rendering a prompt as an HTML form and converts them to and from XML. The
 * settings cover the locale, the form, postback and context identifiers, the submit and cancel
 * methods, and which buttons appear with what text. saveContents writes every setting as one child
 * element, and readElement reads the same element names back into the fields, so the two lists
 * must change together. Button flags and texts are reached both through direct accessors and
 * through ButtonID lookups, and both routes share the same fields.
 */
package com.torvevia.prompting.objectmodel.runtime;

import com.dranetor.client.helper.LocaleID;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class PromptingHTMLRenderOption
  implements IPromptingHTMLRenderOption, IXMLSerializable
{
  /**
   * The format is fixed, so every instance reports "html" whatever its fields hold.
   */
  public String getFormat()
  {
    return "html";
  }
  
  public Locale getLocale()
  {
    return m_lcid;
  }
  
  public void setLocale(Locale value)
  {
    m_lcid = value;
  }
  
  public String getFormID()
  {
    return m_formID;
  }
  
  public void setFormID(String value)
  {
    m_formID = value;
  }
  
  public String getPostbackURL()
  {
    return m_postbackURL;
  }
  
  public void setPostbackURL(String value)
  {
    m_postbackURL = value;
  }
  
  public String getResourceURL()
  {
    return m_resourceURL;
  }
  
  public void setResourceURL(String value)
  {
    m_resourceURL = value;
  }
  
  public String getValueID()
  {
    return m_valueID;
  }
  
  public void setValueID(String value)
  {
    m_valueID = value;
  }
  
  public String getContextHandleID()
  {
    return m_contextHandleID;
  }
  
  public void setContextHandleID(String value)
  {
    m_contextHandleID = value;
  }
  
  public String getContextID()
  {
    return m_contextID;
  }
  
  public void setContextID(String value)
  {
    m_contextID = value;
  }
  
  public String getUserDataID()
  {
    return m_userDataID;
  }
  
  public void setUserDataID(String value)
  {
    m_userDataID = value;
  }
  
  /**
   * Defaults to true, so the form tag is written unless a caller or loaded XML turns it off.
   */
  public boolean getWriteFormTag()
  {
    return m_writeFormTag;
  }
  
  public void setWriteFormTag(boolean value)
  {
    m_writeFormTag = value;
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
  
  public String getUserAgent()
  {
    return m_userAgent;
  }
  
  public void setUserAgent(String value)
  {
    m_userAgent = value;
  }
  
  public String getStyleSheetURL()
  {
    return m_styleSheetURL;
  }
  
  public void setStyleSheetURL(String value)
  {
    m_styleSheetURL = value;
  }
  
  /**
   * Reads the same field that getWriteButton returns for the ok button, so the two accessors
   * always agree.
   */
  public boolean getWriteSubmit()
  {
    return m_writeSubmit;
  }
  
  public void setWriteSubmit(boolean value)
  {
    m_writeSubmit = value;
  }
  
  public String getTitle()
  {
    return m_title;
  }
  
  public void setTitle(String value)
  {
    m_title = value;
  }
  
  public String getFieldPrefix()
  {
    return m_sFieldPrefix;
  }
  
  public void setFieldPrefix(String value)
  {
    m_sFieldPrefix = value;
  }
  
  /**
   * Maps a button to its show flag: ok reads the submit flag, and cancel and reset read their own
   * flags. A null ID, or any value outside these three cases, leaves result at false. For example,
   * getWriteButton(null) is false even though the submit flag defaults to true.
   */
  public boolean getWriteButton(IPromptingHTMLRenderOption.ButtonID buttonID)
  {
    boolean result = false;
    if (buttonID != null) {
      switch (buttonID.value())
      {
      case IPromptingHTMLRenderOption.ButtonID._ok: 
        result = m_writeSubmit;
        break;
      case IPromptingHTMLRenderOption.ButtonID._cancel: 
        result = m_writeCancel;
        break;
      case IPromptingHTMLRenderOption.ButtonID._reset: 
        result = m_writeReset;
        break;
      }
    }
    return result;
  }
  
  /**
   * The setter side of getWriteButton: a null or unmatched ID changes nothing and raises no error.
   * The cancel and reset flags can only be changed here or by loading XML, because they have no
   * dedicated setters.
   */
  public void setWriteButton(IPromptingHTMLRenderOption.ButtonID buttonID, boolean value)
  {
    if (buttonID != null) {
      switch (buttonID.value())
      {
      case IPromptingHTMLRenderOption.ButtonID._ok: 
        m_writeSubmit = value;
        break;
      case IPromptingHTMLRenderOption.ButtonID._cancel: 
        m_writeCancel = value;
        break;
      case IPromptingHTMLRenderOption.ButtonID._reset: 
        m_writeReset = value;
        break;
      }
    }
  }
  
  /**
   * Uses the same mapping as getWriteButton but returns label text; texts never set, null IDs and
   * unmatched IDs all give null.
   */
  public String getCustomButtonText(IPromptingHTMLRenderOption.ButtonID buttonID)
  {
    String result = null;
    if (buttonID != null) {
      switch (buttonID.value())
      {
      case IPromptingHTMLRenderOption.ButtonID._ok: 
        result = m_submitText;
        break;
      case IPromptingHTMLRenderOption.ButtonID._cancel: 
        result = m_cancelText;
        break;
      case IPromptingHTMLRenderOption.ButtonID._reset: 
        result = m_resetText;
        break;
      }
    }
    return result;
  }
  
  /**
   * Null or unmatched IDs are ignored without error; passing null as value clears the stored text.
   */
  public void setCustomButtonText(IPromptingHTMLRenderOption.ButtonID buttonID, String value)
  {
    if (buttonID != null) {
      switch (buttonID.value())
      {
      case IPromptingHTMLRenderOption.ButtonID._ok: 
        m_submitText = value;
        break;
      case IPromptingHTMLRenderOption.ButtonID._cancel: 
        m_cancelText = value;
        break;
      case IPromptingHTMLRenderOption.ButtonID._reset: 
        m_resetText = value;
        break;
      }
    }
  }
  
  /**
   * Starts as ButtonID.none rather than null.
   */
  public IPromptingHTMLRenderOption.ButtonID getDefaultButton()
  {
    return m_defaultButtonID;
  }
  
  public void setDefaultButton(IPromptingHTMLRenderOption.ButtonID value)
  {
    m_defaultButtonID = value;
  }
  
  public IPromptingHTMLRenderOption.Layout getLayout()
  {
    return m_layout;
  }
  
  public void setLayout(IPromptingHTMLRenderOption.Layout value)
  {
    m_layout = value;
  }
  
  public boolean getHideRClick()
  {
    return m_hideRClick;
  }
  
  public void setHideRClick(boolean value)
  {
    m_hideRClick = value;
  }
  
  /**
   * Returns null because every setting is a plain text element, so no child objects are created
   * while loading.
   */
  public Object createMember(String elementName, Attributes attributes, XMLSerializationContext context, Map hashMap, boolean[] loadCalled)
  {
    return null;
  }
  
  /**
   * Nothing has to be tracked between elements, so the start and end callbacks do nothing.
   */
  public void startElement(String elementName, Map hashMap, Attributes options) {}
  
  public void endElement(String elementName, Map hashMap) {}
  
  /**
   * Matches each element name exactly and with case sensitivity, then stores the converted value.
   * Names not listed are ignored, and settings absent from the XML keep their construction
   * defaults.
   */
  public void readElement(String elementName, String elementValue, Attributes options, Map hashMap)
  {
    if (elementName.equals("LocaleID"))
    {
      // The locale is stored in XML as an integer, which is turned into a LocaleID and then a
      // Locale before it goes through setLocale.
      LocaleID localeID = LocaleID.from_int(XMLConverter.getInt(elementValue));
      setLocale(localeID.toLocale());
    }
    else if (elementName.equals("FormID"))
    {
      m_formID = elementValue;
    }
    else if (elementName.equals("PostbackURL"))
    {
      m_postbackURL = elementValue;
    }
    else if (elementName.equals("ResourceURL"))
    {
      m_resourceURL = elementValue;
    }
    else if (elementName.equals("ValueID"))
    {
      m_valueID = elementValue;
    }
    else if (elementName.equals("ContextHandleID"))
    {
      m_contextHandleID = elementValue;
    }
    else if (elementName.equals("ContextID"))
    {
      m_contextID = elementValue;
    }
    else if (elementName.equals("UserDataID"))
    {
      m_userDataID = elementValue;
    }
    else if (elementName.equals("WriteFormTag"))
    {
      // The text is parsed with XMLConverter; WriteSubmit, WriteCancel, WriteReset and HideRClick
      // below use the same conversion.
      m_writeFormTag = XMLConverter.getBooleanValue(elementValue);
    }
    else if (elementName.equals("SubmitMethod"))
    {
      m_submitMethod = elementValue;
    }
    else if (elementName.equals("CancelMethod"))
    {
      m_cancelMethod = elementValue;
    }
    else if (elementName.equals("UserAgent"))
    {
      m_userAgent = elementValue;
    }
    else if (elementName.equals("Title"))
    {
      m_title = elementValue;
    }
    else if (elementName.equals("StyleSheetURL"))
    {
      m_styleSheetURL = elementValue;
    }
    else if (elementName.equals("WriteSubmit"))
    {
      m_writeSubmit = XMLConverter.getBooleanValue(elementValue);
    }
    else if (elementName.equals("WriteCancel"))
    {
      m_writeCancel = XMLConverter.getBooleanValue(elementValue);
    }
    else if (elementName.equals("WriteReset"))
    {
      m_writeReset = XMLConverter.getBooleanValue(elementValue);
    }
    else if (elementName.equals("DefaultButtonID"))
    {
      // The enum is rebuilt from its string form with fromString; Layout below is read the same
      // way.
      m_defaultButtonID = IPromptingHTMLRenderOption.ButtonID.fromString(elementValue);
    }
    else if (elementName.equals("SubmitText"))
    {
      m_submitText = elementValue;
    }
    else if (elementName.equals("CancelText"))
    {
      m_cancelText = elementValue;
    }
    else if (elementName.equals("ResetText"))
    {
      m_resetText = elementValue;
    }
    else if (elementName.equals("Layout"))
    {
      m_layout = IPromptingHTMLRenderOption.Layout.fromString(elementValue);
    }
    else if (elementName.equals("HideRClick"))
    {
      m_hideRClick = XMLConverter.getBooleanValue(elementValue);
    }
    else if (elementName.equals("FieldPrefix"))
    {
      m_sFieldPrefix = elementValue;
    }
  }
  
  /**
   * Writes a standalone document: the root element is named from this class's name and carries the
   * header attributes that SerializationHelper supplies, followed by the shared contents.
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
   * Writes this object nested under an element name the caller chooses instead of the
   * class-derived one. The body comes from the same saveContents, so both forms hold identical
   * child elements.
   */
  public void save(XMLWriter writer, String elementName, XMLSerializationContext context)
    throws IOException
  {
    writer.writeStartObjectElement(elementName, "2", this, context);
    saveContents(writer, context);
    writer.writeEndElement(elementName);
  }
  
  /**
   * Writes every setting in a fixed order, including null strings and values still at their
   * defaults. Each element name here must match a branch in readElement, or that value is lost
   * when the XML is loaded again.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext context)
    throws IOException
  {
    // The Locale is wrapped in a LocaleID to get the integer that readElement later turns back
    // into a Locale.
    LocaleID localeID = new LocaleID(m_lcid);
    writer.writeIntElement("LocaleID", localeID.value(), null);
    writer.writeTextElement("FormID", m_formID, null);
    writer.writeTextElement("PostbackURL", m_postbackURL, null);
    writer.writeTextElement("ResourceURL", m_resourceURL, null);
    writer.writeTextElement("ValueID", m_valueID, null);
    writer.writeTextElement("ContextHandleID", m_contextHandleID, null);
    writer.writeTextElement("ContextID", m_contextID, null);
    writer.writeTextElement("UserDataID", m_userDataID, null);
    writer.writeBooleanElement("WriteFormTag", m_writeFormTag, null);
    writer.writeTextElement("SubmitMethod", m_submitMethod, null);
    writer.writeTextElement("CancelMethod", m_cancelMethod, null);
    writer.writeTextElement("UserAgent", m_userAgent, null);
    writer.writeTextElement("Title", m_title, null);
    writer.writeTextElement("StyleSheetURL", m_styleSheetURL, null);
    writer.writeBooleanElement("WriteSubmit", m_writeSubmit, null);
    writer.writeBooleanElement("WriteCancel", m_writeCancel, null);
    writer.writeBooleanElement("WriteReset", m_writeReset, null);
    // Enums are written through writeEnumElement, and readElement reads them back with fromString.
    writer.writeEnumElement("DefaultButtonID", m_defaultButtonID, null);
    writer.writeTextElement("SubmitText", m_submitText, null);
    writer.writeTextElement("CancelText", m_cancelText, null);
    writer.writeTextElement("ResetText", m_resetText, null);
    writer.writeEnumElement("Layout", m_layout, null);
    writer.writeBooleanElement("HideRClick", m_hideRClick, null);
    writer.writeTextElement("FieldPrefix", m_sFieldPrefix, null);
  }
  
  private static final String XML_HTMLRENDEROPTION_LOCALEID = "LocaleID";
  private static final String XML_HTMLRENDEROPTION_FORMID = "FormID";
  private static final String XML_HTMLRENDEROPTION_POSTBACKURL = "PostbackURL";
  private static final String XML_HTMLRENDEROPTION_RESURL = "ResourceURL";
  private static final String XML_HTMLRENDEROPTION_VALUEID = "ValueID";
  private static final String XML_HTMLRENDEROPTION_CONTEXTHANDLEID = "ContextHandleID";
  private static final String XML_HTMLRENDEROPTION_CONTEXTID = "ContextID";
  private static final String XML_HTMLRENDEROPTION_USERDATAID = "UserDataID";
  private static final String XML_HTMLRENDEROPTION_WRITEFORMTAG = "WriteFormTag";
  private static final String XML_HTMLRENDEROPTION_SUBMITMETHOD = "SubmitMethod";
  private static final String XML_HTMLRENDEROPTION_CANCELMETHOD = "CancelMethod";
  private static final String XML_HTMLRENDEROPTION_USERAGENT = "UserAgent";
  private static final String XML_HTMLRENDEROPTION_TITLE = "Title";
  private static final String XML_HTMLRENDEROPTION_CSSURL = "StyleSheetURL";
  private static final String XML_HTMLRENDEROPTION_WRITESUBMIT = "WriteSubmit";
  private static final String XML_HTMLRENDEROPTION_WRITECANCEL = "WriteCancel";
  private static final String XML_HTMLRENDEROPTION_WRITERESET = "WriteReset";
  private static final String XML_HTMLRENDEROPTION_DEFBTNID = "DefaultButtonID";
  private static final String XML_HTMLRENDEROPTION_SUBMITTEXT = "SubmitText";
  private static final String XML_HTMLRENDEROPTION_CANCELTEXT = "CancelText";
  private static final String XML_HTMLRENDEROPTION_RESETTEXT = "ResetText";
  private static final String XML_HTMLRENDEROPTION_LAYOUT = "Layout";
  private static final String XML_HTMLRENDEROPTION_HIDERCLICK = "HideRClick";
  private static final String XML_HTMLRENDEROPTION_FIELD_PREFIX = "FieldPrefix";
  /**
   * Taken from the JVM default locale when the object is built, so two instances built under
   * different defaults can differ.
   */
  private Locale m_lcid = Locale.getDefault();
  private String m_formID;
  private String m_postbackURL;
  private String m_resourceURL;
  private String m_valueID;
  private String m_contextHandleID;
  private String m_contextID;
  private String m_userDataID;
  private boolean m_writeFormTag = true;
  private String m_submitMethod;
  private String m_cancelMethod;
  /**
   * Only the ok button is shown by default; cancel and reset start hidden.
   */
  private boolean m_writeSubmit = true;
  private boolean m_writeCancel = false;
  private boolean m_writeReset = false;
  private String m_userAgent;
  private String m_styleSheetURL;
  private String m_title;
  private String m_submitText;
  private String m_cancelText;
  private String m_resetText;
  private String m_sFieldPrefix;
  /**
   * These non-null defaults let getDefaultButton and getLayout return a value before any setter or
   * XML load has run.
   */
  private IPromptingHTMLRenderOption.ButtonID m_defaultButtonID = IPromptingHTMLRenderOption.ButtonID.none;
  private IPromptingHTMLRenderOption.Layout m_layout = IPromptingHTMLRenderOption.Layout.Default;
  private boolean m_hideRClick = false;
}
