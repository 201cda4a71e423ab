/*
 * Holds one prompt's request data: identity strings, a JDBC type code from java.sql.Types, an
 * option bitmask, a UUID, a locale, and a list of values whose element 0 doubles as the single
 * value. The typed getters read element 0 only when the stored type code matches, and the typed
 * setters overwrite or append element 0 without touching the type code. XML output goes through
 * saveContents, which writes ValueType before the values. readElement rebuilds the fields one
 * element at a time, parsing each Value by the type code it has seen so far. Equality follows the
 * UUID alone, while hasContent compares every field.
 */
package com.torvevia.lov;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.sql.Types;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.xml.sax.Attributes;

public class LOVRequestObject
  implements ILOVRequestObject
{
  private static final String XML_LOVRequestObject_TYPENAME = "LOVRequestObject";
  private static final String XML_LOVRequestObject_NAME = "ID";
  private static final String XML_LOVRequestObject_DISPLAYNAME = "DisplayName";
  private static final String XML_LOVRequestObject_PROMPTTEXT = "PromptText";
  private static final String XML_LOVRequestObject_VALUETYPE = "ValueType";
  private static final String XML_LOVRequestObject_OPTIONS = "Options";
  private static final String XML_LOVRequestObject_UUID = "UUID";
  private static final String XML_LOVRequestObject_VALUES = "Values";
  private static final String XML_LOVRequestObject_VALUE = "Value";
  private static final String XML_LOVRequestObject_ADDITIONALINFO = "AddionalInfo";
  protected String m_id;
  protected String m_displayName;
  protected String m_promptText;
  /**
   * Defaults to Types.VARCHAR, so values are written and read back as strings until another type
   * code is set.
   */
  protected int m_valueType = Types.VARCHAR;
  protected int m_options;
  /**
   * A fresh random UUID for each instance, which equals and hashCode rely on; readElement and
   * copyTo replace it.
   */
  protected UUID m_uuid = UUID.randomUUID();
  /**
   * Element 0 is what the single-value accessors read and write; the list may hold more values.
   */
  protected ClonableList<Object> m_values = new ClonableList();
  protected String m_additionalInfo = "";
  /**
   * Used as the root tag by save(writer, ctxt); readElement can replace it from a LOVRequestObject
   * element.
   */
  protected String m_objectTypeName = "LOVRequestObject";
  /**
   * Set only by putLocaleID; it is copied and compared but never written to or read from XML.
   */
  protected Locale m_locale = Locale.US;

  public LOVRequestObject() {
  }

  public String getID() {
    return this.m_id;
  }

  public void putID(String id) {
    this.m_id = id;
  }

  public String getDisplayName() {
    return this.m_displayName;
  }

  public void putDisplayName(String displayName) {
    this.m_displayName = displayName;
  }

  public String getPromptText() {
    return this.m_promptText;
  }

  public void putPromptText(String text) {
    this.m_promptText = text;
  }

  /**
   * Returns null on an empty list; a non-String element 0, such as an Integer from putIntValue,
   * makes the cast throw ClassCastException.
   */
  public String getStringValue() {
    if (this.m_values.size() == 0) {
      return null;
    }
    return (String) this.m_values.get(0);
  }

  /**
   * Replaces element 0 when present and otherwise appends, so later elements survive and an empty
   * list grows to size 1.
   */
  public void putStringValue(String strValue) {
    if (this.m_values.size() > 0) {
      this.m_values.set(0, strValue);
    } else {
      this.m_values.add(strValue);
    }
  }

  /**
   * Returns 0 unless the type code is INTEGER or SMALLINT and a value exists. putIntValue does not
   * set the type, so after putIntValue(5) on a default VARCHAR object this still returns 0 until
   * putValueType(Types.INTEGER) is called.
   */
  public int getIntValue() {
    if ((this.m_valueType != Types.INTEGER)
            && (this.m_valueType != Types.SMALLINT)) {
      return 0;
    }
    if (this.m_values.size() > 0) {
      return ((Integer) this.m_values.get(0)).intValue();
    }
    return 0;
  }

  public void putIntValue(int intValue) {
    if (this.m_values.size() > 0) {
      this.m_values.set(0, Integer.valueOf(intValue));
    } else {
      this.m_values.add(Integer.valueOf(intValue));
    }
  }

  /**
   * Returns false unless the type code is BOOLEAN and a value exists, the same rule getIntValue
   * applies.
   */
  public boolean getBooleanValue() {
    if (this.m_valueType != Types.BOOLEAN) {
      return false;
    }
    if (this.m_values.size() > 0) {
      return ((Boolean) this.m_values.get(0)).booleanValue();
    }
    return false;
  }

  public void putBooleanValue(boolean boolValue) {
    if (this.m_values.size() > 0) {
      this.m_values.set(0, Boolean.valueOf(boolValue));
    } else {
      this.m_values.add(Boolean.valueOf(boolValue));
    }
  }

  public int getOptions() {
    return this.m_options;
  }

  public void putOptions(int options) {
    this.m_options = options;
  }

  public Object getSingleValue() {
    if (this.m_values.size() > 0) {
      return this.m_values.get(0);
    }
    return null;
  }

  /**
   * A null value is ignored, so this cannot clear element 0.
   */
  public void putSingleValue(Object value) {
    if (value == null) {
      return;
    }
    if (this.m_values.size() > 0) {
      this.m_values.set(0, value);
    } else {
      this.m_values.add(value);
    }
  }

  public int getValueType() {
    return this.m_valueType;
  }

  public void putValueType(int valueType) {
    this.m_valueType = valueType;
  }

  /**
   * Returns the live list, so changes made through it change this object.
   */
  public List getValues() {
    return this.m_values;
  }

  /**
   * Null is ignored; a non-null list must be a ClonableList or the cast throws ClassCastException,
   * and the given list is kept, not copied.
   */
  public void putValues(List values) {
    if (values == null) {
      return;
    }
    this.m_values = (ClonableList) values;
  }

  /**
   * True only for an empty list, not for a list that holds null elements.
   */
  public boolean isNull() {
    if (this.m_values.size() == 0) {
      return true;
    }
    return false;
  }

  public boolean isSingle() {
    if (this.m_values.size() == 1) {
      return true;
    }
    return false;
  }

  public void putLocaleID(Locale currentLocale) {
    this.m_locale = currentLocale;
  }

  public UUID getUUID() {
    return this.m_uuid;
  }

  /**
   * Identity is the UUID alone: any ILOVRequestObject with the same UUID is equal even if its
   * other fields differ, and a clone equals its source because copyTo keeps the UUID.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof ILOVRequestObject)) {
      return false;
    }
    UUID uuid = ((ILOVRequestObject) obj).getUUID();
    return this.m_uuid.equals(uuid);
  }

  public int hashCode() {
    return this.m_uuid.hashCode();
  }

  /**
   * Returns null, so no child objects are built; every field arrives as a text element through
   * readElement.
   */
  public Object createMember(String name, Attributes attributes, XMLSerializationContext ctxt, Map objects, boolean[] flags) {
    return null;
  }

  public void endElement(String name, Map params) {
  }

  /**
   * Each element sets one field. A Value is parsed by the current m_valueType, so ValueType must
   * come before Values, which is the order saveContents writes them in. Values are appended and
   * never reset, so reading into an object that already has values adds to them; for example
   * ValueType 4 (Types.INTEGER) followed by Value 7 appends Integer 7.
   */
  public void readElement(String eleName, String sVal, Attributes attributes, Map params) {
    if (eleName.equals(XML_LOVRequestObject_NAME)) {
      this.m_id = sVal;
    } else if (eleName.equals(XML_LOVRequestObject_DISPLAYNAME)) {
      this.m_displayName = sVal;
    } else if (eleName.equals(XML_LOVRequestObject_PROMPTTEXT)) {
      this.m_promptText = sVal;
    } else if (eleName.equals(XML_LOVRequestObject_VALUETYPE)) {
      this.m_valueType = XMLConverter.getInt(sVal);
    } else if (eleName.equals(XML_LOVRequestObject_OPTIONS)) {
      this.m_options = XMLConverter.getInt(sVal);
    } else if (eleName.equals(XML_LOVRequestObject_UUID)) {
      // UUID.fromString throws IllegalArgumentException on malformed text.
      this.m_uuid = UUID.fromString(sVal);
    } else if (eleName.equals(XML_LOVRequestObject_ADDITIONALINFO)) {
      this.m_additionalInfo = sVal;
    } else if (eleName.equals(XML_LOVRequestObject_TYPENAME)) {
      this.m_objectTypeName = sVal;
    } else if (eleName.equals(XML_LOVRequestObject_VALUE)) {
      switch (this.m_valueType) {
        case Types.INTEGER:
        case Types.SMALLINT:
          this.m_values.add(Integer.valueOf(XMLConverter.getInt(sVal)));
          break;
        case Types.BOOLEAN:
          this.m_values.add(XMLConverter.getBoolean(sVal));
          break;
        default:
          this.m_values.add(sVal);
            }
    }
  }

  /**
   * The root tag is m_objectTypeName, while the header attributes come from the runtime class
   * name.
   */
  public void save(XMLWriter writer, XMLSerializationContext ctxt)
          throws java.io.IOException {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement(this.m_objectTypeName, attrs);

    saveContents(writer, ctxt);

    writer.writeEndElement(this.m_objectTypeName);
  }

  /**
   * Writes under a tag the caller gives instead of m_objectTypeName.
   */
  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
          throws java.io.IOException {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt)
          throws IOException {
    writer.writeTextElement(XML_LOVRequestObject_NAME, this.m_id, null);
    writer.writeTextElement(XML_LOVRequestObject_DISPLAYNAME, this.m_displayName, null);
    writer.writeTextElement(XML_LOVRequestObject_PROMPTTEXT, this.m_promptText, null);
    writer.writeIntElement(XML_LOVRequestObject_VALUETYPE, this.m_valueType, null);
    writer.writeIntElement(XML_LOVRequestObject_OPTIONS, this.m_options, null);
    writer.writeTextElement(XML_LOVRequestObject_UUID, this.m_uuid.toString(), null);
    writer.writeTextElement(XML_LOVRequestObject_ADDITIONALINFO, this.m_additionalInfo, null);

    writer.writeStartElement(XML_LOVRequestObject_VALUES, null);
    // Each element is cast according to m_valueType, so a value of another class, such as a String
    // under type INTEGER, throws ClassCastException.
    if (this.m_values != null) for (Object value : this.m_values) {
      switch (this.m_valueType) {
        case Types.INTEGER:
        case Types.SMALLINT:
          writer.writeIntElement(XML_LOVRequestObject_VALUE, ((Integer) value).intValue(), null);
          break;
        case Types.BOOLEAN:
          writer.writeBooleanElement(XML_LOVRequestObject_VALUE, ((Boolean) value).booleanValue(), null);
          break;
        default:
          writer.writeTextElement(XML_LOVRequestObject_VALUE, (String) value, null);
              }
    }
    writer.writeEndElement(XML_LOVRequestObject_VALUES);
  }

  public void startElement(String name, Map params, Attributes attributes) {
  }

  /**
   * Builds a default object and lets copyTo fill it, so the clone shares this object's UUID.
   */
  public Object clone(boolean deepClone) {
    LOVRequestObject result = new LOVRequestObject();
    copyTo(result, deepClone);
    return result;
  }

  /**
   * Throws ClassCastException unless the target is a LOVRequestObject. Without deepCopy, or when
   * m_values is null, the target gets this same list or null. With deepCopy it copies into the
   * target's existing list when CloneUtil allows, and otherwise takes a cloned list.
   */
  public void copyTo(Object destObject, boolean deepCopy) {
    LOVRequestObject destLOVRequestObject = (LOVRequestObject) destObject;
    destLOVRequestObject.m_id = this.m_id;
    destLOVRequestObject.m_displayName = this.m_displayName;
    destLOVRequestObject.m_promptText = this.m_promptText;
    destLOVRequestObject.m_valueType = this.m_valueType;
    destLOVRequestObject.m_options = this.m_options;
    destLOVRequestObject.m_uuid = this.m_uuid;
    if ((this.m_values != null) && (deepCopy)) {
      if (CloneUtil.canCopyTo(this.m_values, destLOVRequestObject.m_values)) {
        this.m_values.copyTo(destLOVRequestObject.m_values, deepCopy);
      } else
        destLOVRequestObject.m_values = ((ClonableList) this.m_values.clone(deepCopy));
    } else {
      destLOVRequestObject.m_values = this.m_values;
    }
    destLOVRequestObject.m_additionalInfo = this.m_additionalInfo;
    destLOVRequestObject.m_objectTypeName = this.m_objectTypeName;
    destLOVRequestObject.m_locale = this.m_locale;
  }

  /**
   * Unlike equals, this needs a LOVRequestObject and compares every field, including the values
   * and locale, with the UUID being just one of them.
   */
  public boolean hasContent(Object obj) {
    if (!(obj instanceof LOVRequestObject)) {
      return false;
    }
    LOVRequestObject other = (LOVRequestObject) obj;
    if (!CloneUtil.equalStrings(this.m_id, other.m_id)) {
      return false;
    }
    if (!CloneUtil.equalStrings(this.m_displayName, other.m_displayName)) {
      return false;
    }
    if (!CloneUtil.equalStrings(this.m_promptText, other.m_promptText)) {
      return false;
    }
    if (this.m_valueType != other.m_valueType) {
      return false;
    }
    if (this.m_options != other.m_options) {
      return false;
    }
    // This compares UUIDs by value, as equals does.
    if (!CloneUtil.equalObjects(this.m_uuid, other.m_uuid)) {
      return false;
    }
    if (!CloneUtil.hasContent(this.m_values, other.m_values)) {
      return false;
    }
    if (!CloneUtil.equalStrings(this.m_additionalInfo, other.m_additionalInfo)) {
      return false;
    }
    if (!CloneUtil.equalStrings(this.m_objectTypeName, other.m_objectTypeName)) {
      return false;
    }
    if (!CloneUtil.equalObjects(this.m_locale, other.m_locale)) {
      return false;
    }
    return true;
  }
}
