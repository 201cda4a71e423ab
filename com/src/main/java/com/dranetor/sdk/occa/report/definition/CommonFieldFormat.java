/*
 * Holds the formatting options shared by report fields and moves them between objects and XML: a
 * suppress-if-duplicated flag, a use-system-default flag, a multi-value separator string, and an
 * optional set of condition formulas. Both the copy constructor and clone build their result
 * through copyTo. XML reading fills the simple values through readElement and the nested formula
 * set through createMember, while both save variants wrap saveContents. The formula set is created
 * lazily by getConditionFormulas, so code that must not create one reads the raw field through
 * internalGetConditionFormulas.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.reports.common.locale.CrystalStringFormatSymbols;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class CommonFieldFormat
  implements ICommonFieldFormat, IClone, IXMLSerializable, IXMLSerializationOptions
{
  /**
   * Starts false; readElement sets it from the "SuppressIfDuplicated" element.
   */
  private boolean m_EnableSuppressIfDuplicated = false;
  
  /**
   * Starts true; readElement sets it from the "UseSystemDefault" element.
   */
  private boolean m_EnableSystemDefault = true;
  
  /**
   * Stays null unless the Locale constructor, the setter or readElement gives it a value; it is
   * saved as a text element.
   */
  private String m_MultiValueSeparatorSymbol = null;
  
  /**
   * A null value means no formulas; it is filled by getConditionFormulas, setConditionFormulas,
   * copyTo on a destination, or createMember while reading XML.
   */
  private CommonFieldFormatConditionFormulas m_ConditionFormulas = null;
  
  /**
   * Performs a deep copy of src into the new object; a null src fails with a NullPointerException
   * at the call.
   */
  public CommonFieldFormat(ICommonFieldFormat src)
  {
    src.copyTo(this, true);
  }
  
  public CommonFieldFormat() {}
  
  /**
   * Only the separator comes from the locale's symbols; both flags keep their field defaults and
   * the formulas stay null.
   */
  public CommonFieldFormat(Locale eLocale)
  {
    CrystalStringFormatSymbols oSymbols = new CrystalStringFormatSymbols(eLocale);
    
    m_MultiValueSeparatorSymbol = oSymbols.getMultiValueSeparatorSymbol();
  }
  
  /**
   * Copies into a default-constructed instance, so the clone is typed by the interface but is
   * always a CommonFieldFormat.
   */
  public Object clone(boolean bAsDeepAsPossible)
  {
    ICommonFieldFormat oCommonFieldFormat = new CommonFieldFormat();
    copyTo(oCommonFieldFormat, bAsDeepAsPossible);
    
    return oCommonFieldFormat;
  }
  
  /**
   * The destination must be non-null and an ICommonFieldFormat, otherwise an SDK exception is
   * thrown before anything is written; the flags and the separator are always copied, and only the
   * formula handling depends on bAsDeepAsPossible.
   */
  public void copyTo(Object destObject, boolean bAsDeepAsPossible)
  {
    if (destObject == null) {
      throw new ReportSDKNullPointerException("CRSDK00001385");
    }
    if (!(destObject instanceof ICommonFieldFormat)) {
      throw new ReportSDKClassCastException("CRSDK00002107");
    }
    ICommonFieldFormat destCommonFieldFormat = (ICommonFieldFormat)destObject;
    
    destCommonFieldFormat.setEnableSuppressIfDuplicated(m_EnableSuppressIfDuplicated);
    destCommonFieldFormat.setEnableSystemDefault(m_EnableSystemDefault);
    destCommonFieldFormat.setMultiValueSeparatorSymbol(m_MultiValueSeparatorSymbol);
    // A deep copy reuses the destination's formula set when CloneUtil allows it and otherwise
    // installs a clone; calling getConditionFormulas on a CommonFieldFormat destination creates an
    // empty set there first if it had none.
    if ((m_ConditionFormulas != null) && (bAsDeepAsPossible)) {
      if (CloneUtil.canCopyTo(m_ConditionFormulas, destCommonFieldFormat.getConditionFormulas())) {
        m_ConditionFormulas.copyTo(destCommonFieldFormat.getConditionFormulas(), bAsDeepAsPossible);
      } else {
        destCommonFieldFormat.setConditionFormulas((CommonFieldFormatConditionFormulas)m_ConditionFormulas.clone(bAsDeepAsPossible));
      }
    }
    else {
      // In the shallow case, or when this object has no formulas, the destination gets the same
      // reference (possibly null), so later edits through either object are seen by both.
      destCommonFieldFormat.setConditionFormulas(m_ConditionFormulas);
    }
  }
  
  /**
   * Only a "ConditionFormulas" element creates a member; for any other name, null is returned and
   * nothing changes. The created object is cast, so a different class throws a ClassCastException.
   */
  public Object createMember(String sName, Attributes oAttributes, XMLSerializationContext oContext, Map oObjectTable, boolean[] bByRef)
  {
    Object readObject = null;
    
    if (sName.equals("ConditionFormulas"))
    {
      readObject = ClassFactory.createObject(oAttributes, oContext, bByRef);
      if (readObject != null) {
        m_ConditionFormulas = ((CommonFieldFormatConditionFormulas)readObject);
      }
    }
    return readObject;
  }
  
  public void endElement(String eName, Map oObjectTable)
  {
  }
  
  /**
   * Never returns null: the first call on an empty object stores a new empty set, and later calls
   * return that same instance.
   */
  public CommonFieldFormatConditionFormulas getConditionFormulas()
  {
    if (m_ConditionFormulas == null) {
      m_ConditionFormulas = new CommonFieldFormatConditionFormulas();
    }
    return m_ConditionFormulas;
  }
  
  public boolean getEnableSuppressIfDuplicated()
  {
    return m_EnableSuppressIfDuplicated;
  }
  
  public boolean getEnableSystemDefault()
  {
    return m_EnableSystemDefault;
  }
  
  public String getMultiValueSeparatorSymbol()
  {
    return m_MultiValueSeparatorSymbol;
  }
  
  /**
   * Acts as an equality test: both flags and the separator must match, and the formula sets are
   * compared with CloneUtil.hasContent. A null argument or one of another type yields false.
   */
  public boolean hasContent(Object srcCommonFieldFormat)
  {
    if (srcCommonFieldFormat == null) {
      return false;
    }
    if (!(srcCommonFieldFormat instanceof ICommonFieldFormat)) {
      return false;
    }
    ICommonFieldFormat commonFieldFormat = (ICommonFieldFormat)srcCommonFieldFormat;
    
    if (m_EnableSuppressIfDuplicated != commonFieldFormat.getEnableSuppressIfDuplicated()) {
      return false;
    }
    if (m_EnableSystemDefault != commonFieldFormat.getEnableSystemDefault()) {
      return false;
    }
    if (!CloneUtil.equalStrings(m_MultiValueSeparatorSymbol, commonFieldFormat.getMultiValueSeparatorSymbol())) {
      return false;
    }
    // Avoid lazily creating empty formulas on the other object when comparing
    CommonFieldFormatConditionFormulas formulas = null;
    if ((commonFieldFormat instanceof CommonFieldFormat)) {
      formulas = ((CommonFieldFormat)commonFieldFormat).internalGetConditionFormulas();
    } else {
      formulas = commonFieldFormat.getConditionFormulas();
    }
    if (!CloneUtil.hasContent(m_ConditionFormulas, formulas)) {
      return false;
    }
    return true;
  }
  
  /**
   * Maps element names to fields; unknown names are ignored, and the separator is stored as the
   * raw element text.
   */
  public void readElement(String eName, String eValue, Attributes oAttributes, Map oObjectTable)
  {
    if (eName.equals("SuppressIfDuplicated"))
    {
      m_EnableSuppressIfDuplicated = XMLConverter.getBooleanValue(eValue);
    }
    else if (eName.equals("UseSystemDefault"))
    {
      m_EnableSystemDefault = XMLConverter.getBooleanValue(eValue);
    }
    else if (eName.equals("MultiValueSeparatorSymbol"))
    {
      m_MultiValueSeparatorSymbol = eValue;
    }
  }
  
  /**
   * The class-derived name is used only for the header attributes, while the element itself always
   * carries the fixed name written here.
   */
  public void save(XMLWriter writer, XMLSerializationContext oContext)
    throws IOException
  {
    String sName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sName);
    
    writer.writeStartElement("PriteRio.CommonFieldFormat", attrs);
    
    saveContents(writer, oContext);
    
    writer.writeEndElement("PriteRio.CommonFieldFormat");
  }
  
  /**
   * Writes the contents under the caller's element name instead of the fixed one.
   */
  public void save(XMLWriter writer, String sName, XMLSerializationContext oContext)
    throws IOException
  {
    writer.writeStartObjectElement(sName, "2", this, oContext);
    
    saveContents(writer, oContext);
    
    writer.writeEndElement(sName);
  }
  
  /**
   * Writes four child elements whose names match those accepted by readElement and createMember.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext oContext)
    throws IOException
  {
    writer.writeBooleanElement("SuppressIfDuplicated", m_EnableSuppressIfDuplicated, null);
    
    writer.writeBooleanElement("UseSystemDefault", m_EnableSystemDefault, null);
    
    // A formula set that is null or has a count of 0 is passed as null, so an empty set created
    // lazily by getConditionFormulas is not written with its contents.
    writer.writeObjectElement((m_ConditionFormulas != null) && (m_ConditionFormulas.count() > 0) ? m_ConditionFormulas : null, "ConditionFormulas", oContext);
    
    writer.writeTextElement("MultiValueSeparatorSymbol", m_MultiValueSeparatorSymbol, null);
  }
  
  /**
   * Stores the given reference as is; passing null clears the formulas.
   */
  public void setConditionFormulas(CommonFieldFormatConditionFormulas conditionFormulas)
  {
    m_ConditionFormulas = conditionFormulas;
  }
  
  public void setEnableSuppressIfDuplicated(boolean enableSuppressIfDuplicated)
  {
    m_EnableSuppressIfDuplicated = enableSuppressIfDuplicated;
  }
  
  public void setEnableSystemDefault(boolean EnableSystemDefault)
  {
    m_EnableSystemDefault = EnableSystemDefault;
  }
  
  public void setMultiValueSeparatorSymbol(String multiValueSeparatorSymbol)
  {
    m_MultiValueSeparatorSymbol = multiValueSeparatorSymbol;
  }
  
  /**
   * Returns true for every instance of this class.
   */
  public boolean skipWritingIdenticalObject()
  {
    return true;
  }
  
  public void startElement(String eName, Map oObjectTable, Attributes oAttributes)
  {
  }
  
  /**
   * Package-level raw access that may return null; hasContent uses it so that a comparison does
   * not create formulas.
   */
  CommonFieldFormatConditionFormulas internalGetConditionFormulas()
  {
    return m_ConditionFormulas;
  }
}
