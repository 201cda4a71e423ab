/*
 * Describes one report field: its name, formula form, referenced database field, description,
 * value type and a list of sample constant values. copyTo copies it into another FieldInfo, and
 * clone wraps copyTo. hasContent compares two FieldInfo objects member by member. saveContents
 * writes it to XML, and either save overload wraps that output in a start and end element. On
 * loading, text children come back through readElement, while each SampleData child is built and
 * appended in createMember.
 */
package com.dranetor.sdk.occa.report.template;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.ConstantValue;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class FieldInfo implements IXMLSerializable, IClone {
  private String m_Name = "";
  private String m_ReportFieldFormulaForm = "";
  private String m_ReferencedDatabaseField = "";
  private String m_Description = "";
  private FieldValueType m_Type = FieldValueType.unknownField;
  /**
   * Starts empty. getSampleData exposes only a read-only view, so entries come in through
   * addSampleData, copyTo or createMember.
   */
  private List<ConstantValue> m_SampleData = new ClonableList<ConstantValue>();

  /**
   * Holds name of the field
   * 
   * @return the name of the field
   */
  public String getFieldName() {
    return m_Name;
  }

  /**
   * @param name name of the field
   */
  public void setFieldName(String name) {
    m_Name = name;
  }

  /**
   * Holds the value type of the field
   * 
   * @return value of the field type
   */
  public FieldValueType getFieldType() {
    return m_Type;
  }

  /**
   * @param type value type of the field
   */
  public void setFieldType(FieldValueType type) {
    m_Type = type;
  }

  /**
   * Holds Report Field formula form
   * 
   * @return the report field formula form such as "{@Formula}"
   */
  public String getReportFieldFormulaForm() {
    return m_ReportFieldFormulaForm;
  }

  /**
   * @param reportFieldFormulaForm the report field formula form such as "{@Formula}"
   */
  public void setReportFieldFormulaForm(String reportFieldFormulaForm) {
    m_ReportFieldFormulaForm = reportFieldFormulaForm;
  }

  /**
   * Holds Description of the field
   * 
   * @return the description of the field
   */
  public String getDescription() {
    return m_Description;
  }

  /**
   * @param referencedDatabaseField the formula form of the referenced database field
   */
  public void setReferencedDatabaseField(String referencedDatabaseField) {
    m_ReferencedDatabaseField = referencedDatabaseField;
  }

  /**
   * Holds Referenced database field referenced by a formula, group, etc
   * 
   * @return the formula form of the database field
   */
  public String getReferencedDatabaseField() {
    return m_ReferencedDatabaseField;
  }

  /**
   * @param description The description to set.
   */
  public void setDescription(String description) {
    m_Description = description;
  }

  /**
   * Holds Sample data of the data definition
   * 
   * @return Sample data of the data definition
   */
  public List<ConstantValue> getSampleData() {
    // The view is backed by the live list, so later additions show through it. Any change
    // attempted through the view throws UnsupportedOperationException.
    return Collections.unmodifiableList(m_SampleData);
  }

  /**
   * @param value The sample value to add.
   */
  public void addSampleData(ConstantValue value) {
    // There is no null or duplicate check: adding the same value twice stores it twice, in order.
    m_SampleData.add(value);
  }

  public Object clone(boolean isDeep) {
    FieldInfo clonedVal = new FieldInfo();
    // The new object holds only empty defaults, so everything it ends up with comes from copyTo at
    // the same depth.
    copyTo(clonedVal, isDeep);
    return clonedVal;
  }

  /**
   * Only a non-null FieldInfo target is accepted. Strings and the type are assigned by reference,
   * and isDeep affects only the sample list.
   */
  public void copyTo(Object that, boolean isDeep) {
    if (that == null) {
      throw new ReportSDKNullPointerException("CRSDK00002572");
    }
    if (!(that instanceof FieldInfo)) {
      throw new ReportSDKClassCastException("CRSDK00002573");
    }
    FieldInfo thatValue = (FieldInfo)that;
    thatValue.setFieldName(m_Name);
    thatValue.setReportFieldFormulaForm(m_ReportFieldFormulaForm);
    thatValue.setReferencedDatabaseField(m_ReferencedDatabaseField);
    thatValue.setDescription(m_Description);
    thatValue.setFieldType(m_Type);

    if (isDeep) {
      // Clearing first makes the target's list match this one instead of appending to it. The
      // ConstantValue objects are added as the same references, not cloned.
      thatValue.m_SampleData.clear();
      for (Iterator iterator = m_SampleData.iterator(); iterator.hasNext();) {
        ConstantValue value = (ConstantValue)iterator.next();
        thatValue.addSampleData(value);
      }
    } else {
      // Both objects now share one list object, so a later addSampleData on either FieldInfo shows
      // in both.
      thatValue.m_SampleData = m_SampleData;
    }
  }

  /**
   * Returns false for null or a non-FieldInfo argument. Strings go through CloneUtil.equalStrings,
   * the type is compared by identity, and the sample lists go through CloneUtil.hasContent. The
   * first mismatch returns false.
   */
  public boolean hasContent(Object that) {
    if (that == null) {
      return false;
    }
    if (!(that instanceof FieldInfo)) {
      return false;
    }

    FieldInfo thatValue = (FieldInfo)that;

    if (false == CloneUtil.equalStrings(m_Name, thatValue.m_Name)) {
      return false;
    }
    if (false == CloneUtil.equalStrings(m_ReportFieldFormulaForm, thatValue.m_ReportFieldFormulaForm)) {
      return false;
    }
    if (false == CloneUtil.equalStrings(m_ReferencedDatabaseField, thatValue.m_ReferencedDatabaseField)) {
      return false;
    }
    if (false == CloneUtil.equalStrings(m_Description, thatValue.m_Description)) {
      return false;
    }
    if (m_Type != thatValue.m_Type) {
      return false;
    }

    if (false == CloneUtil.hasContent(m_SampleData, thatValue.m_SampleData)) {
      return false;
    }

    return true;
  }

  /**
   * Child element names are shared by saveContents and the reading methods, so renaming one side
   * stops that member from loading. XML_FIELD_INFO_ATTR is used only as the outer tag by the
   * untagged save.
   */
  private final String XML_FIELD_INFO_ATTR = "PriteRio.FieldInfo";
  private final String XML_FIELD_NAME_ATTR = "FieldName";
  private final String XML_REPORT_FIELD_ATTR = "ReportFieldFormulaForm";
  private final String XML_REFERENCED_DATABASE_FIELD_ATTR = "ReferencedDatabaseField";
  private final String XML_DESCRIPTION_ATTR = "Description";
  private final String XML_FIELD_TYPE_ATTR = "FieldType";
  private final String XML_SAMPLE_DATA_ATTR = "SampleData";

  /**
   * Names not matched here, SampleData included, are ignored and leave the member unchanged.
   */
  public void readElement(String eleName, String sVal, Attributes attrs, Map<Object,Object> objState) {
    if (eleName.equals(XML_FIELD_NAME_ATTR)) {
      m_Name = sVal;
    }
    else if (eleName.equals(XML_REPORT_FIELD_ATTR)) {
      m_ReportFieldFormulaForm = sVal;
    }
    else if (eleName.equals(XML_REFERENCED_DATABASE_FIELD_ATTR)) {
      m_ReferencedDatabaseField = sVal;
    }
    else if (eleName.equals(XML_DESCRIPTION_ATTR)) {
      m_Description = sVal;
    }
    else if (eleName.equals(XML_FIELD_TYPE_ATTR)) {
      // Turns the text written by writeEnumElement back into a FieldValueType.
      m_Type = FieldValueType.from_string(sVal);
    }
  }

  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

    writer.writeStartElement(XML_FIELD_INFO_ATTR, attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement(XML_FIELD_INFO_ATTR);
  }

  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  /**
   * Writes the four strings, then the type, then one SampleData element per value in list order.
   * An empty list writes no SampleData element.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
    writer.writeTextElement(XML_FIELD_NAME_ATTR, m_Name, null);
    writer.writeTextElement(XML_REPORT_FIELD_ATTR, m_ReportFieldFormulaForm, null);
    writer.writeTextElement(XML_REFERENCED_DATABASE_FIELD_ATTR, m_ReferencedDatabaseField, null);
    writer.writeTextElement(XML_DESCRIPTION_ATTR, m_Description, null);

    writer.writeEnumElement(XML_FIELD_TYPE_ATTR, m_Type, null);

    Iterator iter = m_SampleData.iterator();
    while (iter.hasNext()) {
      ConstantValue child = (ConstantValue)iter.next();
      writer.writeObjectElement(child, XML_SAMPLE_DATA_ATTR, ctxt);
    }
  }

  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object,Object> objState, boolean[] bLoaded) {
    // The object is created from the attributes before the name is checked. It is returned for
    // every element so the loader can fill it.
    Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);

    // Only SampleData children are kept. The cast throws ClassCastException if the created object
    // is not a ConstantValue.
    if (eleName.equals(XML_SAMPLE_DATA_ATTR)) {
      ConstantValue sampleData = (ConstantValue)newObject;
      m_SampleData.add(sampleData);
    }
    return newObject;
  }

  public void startElement(String eleName, Map<Object,Object> objState, Attributes attrs) {
  }

  public void endElement(String eleName, Map<Object,Object> objState) {
  }

}
