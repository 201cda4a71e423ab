/*
 * Describes one database field of a list of values: name, description, length, qualifier, SQL
 * type, unique name and an optional property bag. save and saveContents write each value as an XML
 * element. readElement and createMember read those elements back into the same fields, so each
 * saved element sets the matching field on load. clone makes a new LOVField and fills it through
 * copyTo, and hasContent compares every one of the seven values.
 */
package com.torvevia.lov;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A database field of a list of values.
 */
public class LOVField implements ILOVField
{
  private static final String XML_LOVField_NAME = "Name";
  private static final String XML_LOVField_DESCRIPTION = "Description";
  private static final String XML_LOVField_LENGTH = "Length";
  private static final String XML_LOVField_QUALIFIER = "Qualifier";
  private static final String XML_LOVField_TYPE = "Type";
  private static final String XML_LOVField_UNIQUENAME = "UniqueName";
  private static final String XML_LOVField_ATTRIBUTES = "Attributes";
  protected String m_name;
  protected String m_description;
  protected int m_length;
  protected String m_qualifier;
  /**
   * Defaults to java.sql.Types.VARCHAR. readElement only sets the type when a Type element is
   * present, so a field loaded without one keeps VARCHAR.
   */
  protected int m_type = java.sql.Types.VARCHAR;
  protected String m_uniqueName;
  /**
   * May be null. saveContents then writes no Attributes element, so the field still has null after
   * it is reloaded.
   */
  protected PropertyBag m_attributes;

  public LOVField() {
  }

  public String getName() {
    return this.m_name;
  }

  public void putName(String name) {
    this.m_name = name;
  }

  public String getDescription() {
    return this.m_description;
  }

  public void putDescripiton(String description) {
    this.m_description = description;
  }

  public int getLength() {
    return this.m_length;
  }

  public void putLength(int length) {
    this.m_length = length;
  }

  public String getQualifier() {
    return this.m_qualifier;
  }

  public void putQualifier(String qualifier) {
    this.m_qualifier = qualifier;
  }

  public int getType() {
    return this.m_type;
  }

  public void putType(int type) {
    this.m_type = type;
  }

  public String getUniqueName() {
    return this.m_uniqueName;
  }

  public void putUniqueName(String uniqueName) {
    this.m_uniqueName = uniqueName;
  }

  public PropertyBag getAttributes() {
    return this.m_attributes;
  }

  public void putAttributes(PropertyBag attributes) {
    this.m_attributes = attributes;
  }

  /**
   * ClassFactory builds an object for each child element, but only the Attributes property bag is
   * stored; other objects are returned and dropped.
   */
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
    Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
    if (eleName.equals(XML_LOVField_ATTRIBUTES)) {
      this.m_attributes = (PropertyBag) newObject;
    }
    return newObject;
  }

  public void endElement(String eleName, Map objState) {
  }

  /**
   * Length and Type are parsed with XMLConverter.getInt; the other four are kept as raw text, and
   * unknown element names are ignored.
   */
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
    if (eleName.equals(XML_LOVField_NAME)) {
      this.m_name = sVal;
    } else if (eleName.equals(XML_LOVField_DESCRIPTION)) {
      this.m_description = sVal;
    } else if (eleName.equals(XML_LOVField_LENGTH)) {
      this.m_length = XMLConverter.getInt(sVal);
    } else if (eleName.equals(XML_LOVField_QUALIFIER)) {
      this.m_qualifier = sVal;
    } else if (eleName.equals(XML_LOVField_TYPE)) {
      this.m_type = XMLConverter.getInt(sVal);
    } else if (eleName.equals(XML_LOVField_UNIQUENAME)) {
      this.m_uniqueName = sVal;
    }
  }

  /**
   * Unlike the LOV object and data source, both the tag and the header come from the runtime class
   * name, so a subclass is saved under its own tag.
   */
  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    writer.writeStartElement(sTypeName, SerializationHelper.getHeaderAttributes(sTypeName));
    saveContents(writer, ctxt);
    writer.writeEndElement(sTypeName);
  }

  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  /**
   * The six plain values are always written, in this order; only the property bag is optional.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
    writer.writeTextElement(XML_LOVField_NAME, this.m_name, null);
    writer.writeTextElement(XML_LOVField_DESCRIPTION, this.m_description, null);
    writer.writeIntElement(XML_LOVField_LENGTH, this.m_length, null);
    writer.writeTextElement(XML_LOVField_QUALIFIER, this.m_qualifier, null);
    writer.writeIntElement(XML_LOVField_TYPE, this.m_type, null);
    writer.writeTextElement(XML_LOVField_UNIQUENAME, this.m_uniqueName, null);
    if (this.m_attributes != null) {
      writer.writeObjectElement(this.m_attributes, XML_LOVField_ATTRIBUTES, ctxt);
    }
  }

  public void startElement(String eleName, Map objState, Attributes attrs) {
  }

  /**
   * Always creates an LOVField, whatever the runtime class of this object, then copies the values
   * into it.
   */
  public Object clone(boolean deepClone) {
    LOVField field = new LOVField();
    copyTo(field, deepClone);
    return field;
  }

  public void copyTo(Object destObject, boolean deepCopy) {
    LOVField field = (LOVField) destObject;
    field.m_name = this.m_name;
    field.m_description = this.m_description;
    field.m_length = this.m_length;
    field.m_qualifier = this.m_qualifier;
    field.m_type = this.m_type;
    field.m_uniqueName = this.m_uniqueName;
    // A deep copy clones the property bag so the copy can change it alone; a shallow copy shares
    // it, and null stays null either way.
    field.m_attributes = (this.m_attributes != null && deepCopy) ? (PropertyBag) this.m_attributes.clone(true) : this.m_attributes;
  }

  /**
   * Returns false for any object that is not an LOVField. Strings are compared through
   * CloneUtil.equalStrings and the property bag through CloneUtil.hasContent, so all seven values
   * must match.
   */
  public boolean hasContent(Object obj) {
    if (!(obj instanceof LOVField)) {
      return false;
    }
    LOVField field = (LOVField) obj;
    return CloneUtil.equalStrings(this.m_name, field.m_name) && CloneUtil.equalStrings(this.m_description, field.m_description)
      && this.m_length == field.m_length && CloneUtil.equalStrings(this.m_qualifier, field.m_qualifier)
      && this.m_type == field.m_type && CloneUtil.equalStrings(this.m_uniqueName, field.m_uniqueName)
      && CloneUtil.hasContent(this.m_attributes, field.m_attributes);
  }
}
