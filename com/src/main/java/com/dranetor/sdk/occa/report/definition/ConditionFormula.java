/*
 * Extends a formula with a condition-formula type that records which format property the formula
 * controls. copyTo, hasContent, readElement and saveContents each let the Formula base class
 * handle its own part first and then deal with the type. On save, the type is written under an
 * element name chosen from its concrete class. readElement maps those same names back through each
 * class's from_string, so the two name lists must stay in step.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.data.Formula;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class ConditionFormula
  extends Formula
  implements IConditionFormula, IClone, IXMLSerializable
{
  /**
   * Null until it is set, copied or read; a null type produces no type element on save.
   */
  private ConditionFormulaType m_FormulaType = null;
  
  /**
   * Deep-copies src, including both the base formula fields and the type.
   */
  public ConditionFormula(IConditionFormula src)
  {
    src.copyTo(this, true);
  }
  
  public ConditionFormula() {}
  
  /**
   * Copies into a new ConditionFormula, so the result always supports a type.
   */
  public Object clone(boolean bAsDeepAsPossible)
  {
    IConditionFormula oConditionFormula = new ConditionFormula();
    copyTo(oConditionFormula, bAsDeepAsPossible);
    
    return oConditionFormula;
  }
  
  /**
   * The null check comes first so an SDK exception is thrown instead of a failure in the base
   * class. The base copy runs before the IConditionFormula check, so a destination the base
   * accepts but that lacks a type has its base fields overwritten before the cast exception.
   */
  public void copyTo(Object destObject, boolean bAsDeepAsPossible)
  {
    if (destObject == null) {
      throw new ReportSDKNullPointerException("CRSDK00001386");
    }
    super.copyTo(destObject, bAsDeepAsPossible);
    if (!(destObject instanceof IConditionFormula)) {
      throw new ReportSDKClassCastException("CRSDK00002110");
    }
    IConditionFormula destConditionFormula = (IConditionFormula)destObject;
    
    // Copies the type reference, not a clone, whatever the depth flag says.
    destConditionFormula.setConditionFormulaType(m_FormulaType);
  }
  
  /**
   * Has no nested objects to create, so it always returns null.
   */
  public Object createMember(String sName, Attributes oAttributes, XMLSerializationContext oContext, Map oObjectTable, boolean[] bByRef)
  {
    Object readObject = null;
    return readObject;
  }
  
  public void endElement(String eName, Map oObjectTable)
  {
  }
  
  /**
   * True only if the base formula content matches and both hold the same type instance by
   * reference; with the singleton types, two objects parsed from "DisplayString" compare equal.
   */
  public boolean hasContent(Object srcConditionFormula)
  {
    if (srcConditionFormula == null) {
      return false;
    }
    if (!(srcConditionFormula instanceof IFormula)) {
      return false;
    }
    IFormula formula = (IFormula)srcConditionFormula;
    if (!super.hasContent(formula)) {
      return false;
    }
    if (!(srcConditionFormula instanceof IConditionFormula)) {
      return false;
    }
    IConditionFormula oConditionFormula = (IConditionFormula)srcConditionFormula;
    
    if (m_FormulaType != oConditionFormula.getConditionFormulaType()) {
      return false;
    }
    return true;
  }
  
  /**
   * The base reads its own elements first; each type element name is parsed by its own class's
   * from_string, so "CommonConditionFormulaType" with the text "DisplayString" yields
   * CommonFieldFormatConditionFormulaType.displayString, and an unlisted name leaves the type
   * unchanged.
   */
  public void readElement(String eName, String eValue, Attributes oAttributes, Map oObjectTable)
  {
    super.readElement(eName, eValue, oAttributes, oObjectTable);
    if (eName.equals("BooleanConditionFormulaType")) {
      m_FormulaType = BooleanFieldFormatConditionFormulaType.from_string(eValue);
    }
    else if (eName.equals("BorderConditionFormulaType")) {
      m_FormulaType = BorderConditionFormulaType.from_string(eValue);
    }
    else if (eName.equals("CommonConditionFormulaType")) {
      m_FormulaType = CommonFieldFormatConditionFormulaType.from_string(eValue);
    }
    else if (eName.equals("DateConditionFormulaType")) {
      m_FormulaType = DateFieldFormatConditionFormulaType.from_string(eValue);
    }
    else if (eName.equals("DateTimeConditionFormulaType")) {
      m_FormulaType = DateTimeFieldFormatConditionFormulaType.from_string(eValue);
    }
    else if (eName.equals("FontColorConditionFormulaType")) {
      m_FormulaType = FontColorConditionFormulaType.from_string(eValue);
    }
    else if (eName.equals("NumericConditionFormulaType")) {
      m_FormulaType = NumericFieldFormatConditionFormulaType.from_string(eValue);
    }
    else if (eName.equals("ObjectConditionFormulaType")) {
      m_FormulaType = ObjectFormatConditionFormulaType.from_string(eValue);
    }
    else if (eName.equals("SectionConditionFormulaType")) {
      m_FormulaType = SectionAreaFormatConditionFormulaType.from_string(eValue);
    }
    else if (eName.equals("TimeConditionFormulaType")) {
      m_FormulaType = TimeFieldFormatConditionFormulaType.from_string(eValue);
    }
    else if (eName.equals("PictureConditionFormulaType")) {
      m_FormulaType = PictureFormatConditionFormulaType.from_string(eValue);
    }
    else if (eName.equals("StringConditionFormulaType")) {
      m_FormulaType = StringFieldFormatConditionFormulaType.from_string(eValue);
    }
    else if (eName.equals("ReplacementConditionFormulaType")) {
      m_FormulaType = ObjectReplacementConditionFormulaType.from_string(eValue);
    }
    else if (eName.equals("SubreportObjectConditionFormulaType")) {
      m_FormulaType = SubreportObjectConditionFormulaType.from_string(eValue);
    }
  }
  
  /**
   * Unlike CommonFieldFormat, the element name here comes from the runtime class, so a subclass is
   * written under its own name.
   */
  public void save(XMLWriter writer, XMLSerializationContext oContext)
    throws IOException
  {
    String sName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sName);
    
    writer.writeStartElement(sName, attrs);
    
    saveContents(writer, oContext);
    
    writer.writeEndElement(sName);
  }
  
  /**
   * Writes the contents under the caller's element name.
   */
  public void save(XMLWriter writer, String sName, XMLSerializationContext oContext)
    throws IOException
  {
    writer.writeStartObjectElement(sName, "1", this, oContext);
    
    saveContents(writer, oContext);
    
    writer.writeEndElement(sName);
  }
  
  public void saveContents(XMLWriter writer, XMLSerializationContext oContext)
    throws IOException
  {
    // Base formula elements are written first, followed by at most one type element.
    super.saveContents(writer, oContext);
    
    // The element name records which family of condition formula type is stored
    if ((m_FormulaType instanceof BooleanFieldFormatConditionFormulaType)) {
      writer.writeEnumElement("BooleanConditionFormulaType", m_FormulaType, null);
    }
    else if ((m_FormulaType instanceof BorderConditionFormulaType)) {
      writer.writeEnumElement("BorderConditionFormulaType", m_FormulaType, null);
    }
    else if ((m_FormulaType instanceof CommonFieldFormatConditionFormulaType)) {
      writer.writeEnumElement("CommonConditionFormulaType", m_FormulaType, null);
    }
    else if ((m_FormulaType instanceof DateFieldFormatConditionFormulaType)) {
      writer.writeEnumElement("DateConditionFormulaType", m_FormulaType, null);
    }
    else if ((m_FormulaType instanceof DateTimeFieldFormatConditionFormulaType)) {
      writer.writeEnumElement("DateTimeConditionFormulaType", m_FormulaType, null);
    }
    else if ((m_FormulaType instanceof FontColorConditionFormulaType)) {
      writer.writeEnumElement("FontColorConditionFormulaType", m_FormulaType, null);
    }
    else if ((m_FormulaType instanceof NumericFieldFormatConditionFormulaType)) {
      writer.writeEnumElement("NumericConditionFormulaType", m_FormulaType, null);
    }
    else if ((m_FormulaType instanceof ObjectFormatConditionFormulaType)) {
      writer.writeEnumElement("ObjectConditionFormulaType", m_FormulaType, null);
    }
    else if ((m_FormulaType instanceof SectionAreaFormatConditionFormulaType)) {
      writer.writeEnumElement("SectionConditionFormulaType", m_FormulaType, null);
    }
    else if ((m_FormulaType instanceof TimeFieldFormatConditionFormulaType)) {
      writer.writeEnumElement("TimeConditionFormulaType", m_FormulaType, null);
    }
    else if ((m_FormulaType instanceof PictureFormatConditionFormulaType)) {
      writer.writeEnumElement("PictureConditionFormulaType", m_FormulaType, null);
    }
    else if ((m_FormulaType instanceof StringFieldFormatConditionFormulaType)) {
      writer.writeEnumElement("StringConditionFormulaType", m_FormulaType, null);
    }
    else if ((m_FormulaType instanceof ObjectReplacementConditionFormulaType)) {
      writer.writeEnumElement("ReplacementConditionFormulaType", m_FormulaType, null);
    }
    else if ((m_FormulaType instanceof SubreportObjectConditionFormulaType)) {
      // A null type, or one whose class is not in this chain, writes no type element, so that type
      // is lost when the XML is read back.
      writer.writeEnumElement("SubreportObjectConditionFormulaType", m_FormulaType, null);
    }
  }
  
  public void startElement(String eName, Map oObjectTable, Attributes oAttributes)
  {
  }
  
  /**
   * May return null when no type has been set or read.
   */
  public ConditionFormulaType getConditionFormulaType()
  {
    return m_FormulaType;
  }
  
  /**
   * Stores the reference without checking which type class it belongs to.
   */
  public void setConditionFormulaType(ConditionFormulaType conditionFormulaType)
  {
    m_FormulaType = conditionFormulaType;
  }
}
