/*
 * Describes one level of a list of values: its CUID, name, the field it lists, optional sibling
 * fields, sort order, optional compare type and the CUIDs of levels it depends on. save writes the
 * scalars as text elements, the field and sibling list as object elements, and each dependent CUID
 * as its own repeated element. On load, readElement handles the text elements, and createMember
 * keeps the Field and SiblingFields objects ClassFactory builds. copyTo always gives the copy its
 * own dependent-CUID list, while the field and sibling list are shared unless a deep copy is asked
 * for.
 */
package com.torvevia.lov;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * Base LOV object: one level of a list of values, saved under its object type name.
 */
public class LOVObject
  implements ILOVObject
{
  private static final String XML_LOVObject_CUID = "CUID";
  private static final String XML_LOVObject_NAME = "Name";
  private static final String XML_LOVObject_FIELD = "Field";
  private static final String XML_LOVObject_SIBLINGFIELDS = "SiblingFields";
  private static final String XML_LOVObject_SORTORDER = "SortOrder";
  private static final String XML_LOVObject_COMPARETYPE = "CompareType";
  private static final String XML_LOVObject_DEPENDENTCUID = "DependentCUID";
  /**
   * A new object gets a random CUID; readElement replaces it when a CUID element is read.
   */
  protected UUID m_cuid = UUID.randomUUID();
  protected String m_name;
  protected ILOVField m_field;
  /**
   * Null and empty differ: a null list writes no SiblingFields element, while an empty list is
   * still written.
   */
  protected ClonableList<ILOVField> m_siblingFields;
  /**
   * saveContents calls name() on this value, so it must not be null when the object is saved;
   * NoSort is the default.
   */
  protected SortOrder m_sortOrder = SortOrder.NoSort;
  /**
   * May be null; saveContents then writes no CompareType element, and the value stays null after
   * reload.
   */
  protected FilterType m_compareType;
  /**
   * Starts empty because readElement appends one CUID per DependentCUID element instead of
   * replacing the list.
   */
  protected ClonableList<UUID> m_dependentCUIDs = new ClonableList<UUID>();
  protected String m_objectTypeName = "LOVObject";

  public LOVObject() {
  }

  public UUID getCUID() {
    return this.m_cuid;
  }

  public void putCUID(UUID cuid) {
    this.m_cuid = cuid;
  }

  public String getName() {
    return this.m_name;
  }

  public void putName(String name) {
    this.m_name = name;
  }

  public ILOVField getField() {
    return this.m_field;
  }

  public void putField(ILOVField field) {
    this.m_field = field;
  }

  public List<ILOVField> getSiblingFields() {
    return this.m_siblingFields;
  }

  public void putSiblingFields(List<ILOVField> siblingFields) {
    // Copies the caller's list into a new ClonableList so later changes to it are not seen here;
    // null is kept as null.
    this.m_siblingFields = (siblingFields == null) ? null : new ClonableList<ILOVField>(siblingFields);
  }

  public SortOrder getSortOrder() {
    return this.m_sortOrder;
  }

  public void putSortOrder(SortOrder sortOrder) {
    this.m_sortOrder = sortOrder;
  }

  public FilterType getCompareType() {
    return this.m_compareType;
  }

  public void putCompareType(FilterType compareType) {
    this.m_compareType = compareType;
  }

  public List<UUID> getDependentCUIDs() {
    return this.m_dependentCUIDs;
  }

  public void putDependentCUIDs(List<UUID> dependentCUIDs) {
    this.m_dependentCUIDs = new ClonableList<UUID>(dependentCUIDs);
  }

  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
    Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
    if (eleName.equals(XML_LOVObject_FIELD)) {
      this.m_field = (ILOVField) newObject;
    } else if (eleName.equals(XML_LOVObject_SIBLINGFIELDS)) {
      this.m_siblingFields = (ClonableList<ILOVField>) newObject;
    }
    return newObject;
  }

  public void endElement(String eleName, Map objState) {
  }

  /**
   * SortOrder and CompareType text must be an exact constant name, such as "Ascending", or valueOf
   * throws IllegalArgumentException. Each DependentCUID appends, so duplicates are kept, and
   * reading into an object that already has dependents adds to them.
   */
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
    if (eleName.equals(XML_LOVObject_CUID)) {
      this.m_cuid = UUID.fromString(sVal);
    } else if (eleName.equals(XML_LOVObject_NAME)) {
      this.m_name = sVal;
    } else if (eleName.equals(XML_LOVObject_SORTORDER)) {
      this.m_sortOrder = SortOrder.valueOf(sVal);
    } else if (eleName.equals(XML_LOVObject_COMPARETYPE)) {
      this.m_compareType = FilterType.valueOf(sVal);
    } else if (eleName.equals(XML_LOVObject_DEPENDENTCUID)) {
      this.m_dependentCUIDs.add(UUID.fromString(sVal));
    }
  }

  /**
   * Tag from m_objectTypeName, header from the runtime class name, as in the data source's save.
   */
  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    writer.writeStartElement(this.m_objectTypeName, SerializationHelper.getHeaderAttributes(sTypeName));
    saveContents(writer, ctxt);
    writer.writeEndElement(this.m_objectTypeName);
  }

  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  /**
   * Writes one DependentCUID element for each entry, so two dependents give two sibling elements,
   * which readElement appends back in the same order.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
    writer.writeTextElement(XML_LOVObject_CUID, this.m_cuid.toString(), null);
    writer.writeTextElement(XML_LOVObject_NAME, this.m_name, null);
    writer.writeObjectElement(this.m_field, XML_LOVObject_FIELD, ctxt);
    if (this.m_siblingFields != null) {
      writer.writeObjectElement(this.m_siblingFields, XML_LOVObject_SIBLINGFIELDS, ctxt);
    }
    writer.writeTextElement(XML_LOVObject_SORTORDER, this.m_sortOrder.name(), null);
    if (this.m_compareType != null) {
      writer.writeTextElement(XML_LOVObject_COMPARETYPE, this.m_compareType.name(), null);
    }
    for (UUID cuid : this.m_dependentCUIDs) {
      writer.writeTextElement(XML_LOVObject_DEPENDENTCUID, cuid.toString(), null);
    }
  }

  public void startElement(String eleName, Map objState, Attributes attrs) {
  }

  public Object clone(boolean deepClone) {
    LOVObject object = new LOVObject();
    copyTo(object, deepClone);
    return object;
  }

  /**
   * The dependent CUIDs always go into a new list, so the copy's list can be changed alone even on
   * a shallow copy; the UUIDs themselves are shared.
   */
  public void copyTo(Object destObject, boolean deepCopy) {
    LOVObject object = (LOVObject) destObject;
    object.m_cuid = this.m_cuid;
    object.m_name = this.m_name;
    object.m_sortOrder = this.m_sortOrder;
    object.m_compareType = this.m_compareType;
    object.m_dependentCUIDs = new ClonableList<UUID>(this.m_dependentCUIDs);
    object.m_objectTypeName = this.m_objectTypeName;
    object.m_field = (this.m_field != null && deepCopy) ? (ILOVField) this.m_field.clone(true) : this.m_field;
    // A shallow copy shares the field and sibling list with the original; a deep copy clones each
    // with clone(true).
    object.m_siblingFields = (this.m_siblingFields != null && deepCopy) ? (ClonableList<ILOVField>) this.m_siblingFields.clone(true) : this.m_siblingFields;
  }

  /**
   * Dependent CUIDs are compared with List.equals, so order matters: [a, b] and [b, a] do not
   * match. The field and sibling list are compared through CloneUtil.hasContent.
   */
  public boolean hasContent(Object obj) {
    if (!(obj instanceof LOVObject)) {
      return false;
    }
    LOVObject object = (LOVObject) obj;
    return CloneUtil.equalObjects(this.m_cuid, object.m_cuid) && CloneUtil.equalStrings(this.m_name, object.m_name)
      && this.m_sortOrder == object.m_sortOrder && this.m_compareType == object.m_compareType
      && this.m_dependentCUIDs.equals(object.m_dependentCUIDs) && CloneUtil.hasContent(this.m_field, object.m_field)
      && CloneUtil.hasContent(this.m_siblingFields, object.m_siblingFields);
  }
}
