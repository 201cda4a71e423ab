/*
 * Holds a list-of-values data source's ID, name, repository URI, version and LOV objects, and
 * moves them to and from XML. On save, save writes an outer element named by m_objectTypeName,
 * then saveContents writes ID, Name, EnterpriseURI, Version and the LOVObjects list in that order.
 * On load, readElement fills the scalar fields from text elements, and createMember keeps the list
 * that ClassFactory builds for LOVObjects. Subclasses reuse copyTo and hasContent for cloning and
 * comparison, as NullLOVDataSource's clone does: create an empty instance, then copyTo into it.
 */
package com.torvevia.lov;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;
import com.torvevia.prompting.objectmodel.common.PromptObjectType;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * Base list-of-values data source: its ID, name, repository URI and LOV objects, saved under its
 * object type name. Subclasses read the rows.
 */
public abstract class LOVDataSource
  implements ILOVDataSource
{
  private static final String XML_LOVDataSource_ID = "ID";
  private static final String XML_LOVDataSource_NAME = "Name";
  private static final String XML_LOVDataSource_ENTERPRISEURI = "EnterpriseURI";
  private static final String XML_LOVDataSource_VERSION = "Version";
  private static final String XML_LOVDataSource_LOVOBJECTS = "LOVObjects";
  /**
   * A new source gets a random ID, so it has an identity before any load; readElement replaces it
   * when an ID element is read.
   */
  protected UUID m_id = UUID.randomUUID();
  protected String m_name;
  protected String m_enterpriseURI;
  protected int m_version;
  /**
   * Starts as an empty list, so a new source returns an empty list rather than null; putLOVObjects
   * and createMember replace the whole list rather than adding to it.
   */
  protected ClonableList<ILOVObject> m_lovObjects = new ClonableList<ILOVObject>();
  /**
   * This class does not save, read, copy or compare this field; it stays null until
   * putLOVRequestObjects sets it.
   */
  protected ClonableList<ClonableList<ILOVRequestObject>> m_requestObjects = null;
  /**
   * The outer element name that save writes; copyTo carries it over, so a copy saves under the
   * same tag.
   */
  protected String m_objectTypeName = "LOVDataSource";

  /**
   * A data source that has no LOV objects of its own: it only stands for one in the enterprise
   * repository, by its URI, and reads no rows.
   */
  public static class NullLOVDataSource extends LOVDataSource
  {
    public NullLOVDataSource() {
    }

    /**
     * No rows are read, so callers of this source get null instead of a rowset.
     */
    public ILOVRowset getLOVRowset(ILOVContext context) {
      return null;
    }

    /**
     * The clone is built by copyTo, so a deep clone also clones the LOV object list, and request
     * objects are left null.
     */
    public Object clone(boolean deepClone) {
      NullLOVDataSource dataSource = new NullLOVDataSource();
      copyTo(dataSource, deepClone);
      return dataSource;
    }
  }

  public UUID getID() {
    return this.m_id;
  }

  public void setID(UUID id) {
    this.m_id = id;
  }

  public String getName() {
    return this.m_name;
  }

  public void putName(String name) {
    this.m_name = name;
  }

  public PromptObjectType getObjectType() {
    return PromptObjectType.LovDS;
  }

  public String getEnterpriseURI() {
    return this.m_enterpriseURI;
  }

  public void setEnterpriseURI(String uri) {
    this.m_enterpriseURI = uri;
  }

  public int getVersion() {
    return this.m_version;
  }

  public void setVersion(int version) {
    this.m_version = version;
  }

  /**
   * An empty URI counts as not connected, the same as null; after disconnect this returns false.
   */
  public boolean isConnected() {
    return (this.m_enterpriseURI != null) && (this.m_enterpriseURI.length() > 0);
  }

  public void disconnect() {
    this.m_enterpriseURI = null;
  }

  public void refresh() {
  }

  public List<ILOVObject> getLOVObjects() {
    return this.m_lovObjects;
  }

  /**
   * Copies the entries into a new list, so later changes to the caller's list do not reach this
   * source; the LOV objects themselves are shared.
   */
  public void putLOVObjects(List<? extends ILOVObject> lovObjects) {
    this.m_lovObjects = new ClonableList<ILOVObject>();
    this.m_lovObjects.addAll(lovObjects);
  }

  public ClonableList<ClonableList<ILOVRequestObject>> getLOVRequestObjects() {
    return this.m_requestObjects;
  }

  public void putLOVRequestObjects(ClonableList<ClonableList<ILOVRequestObject>> requestObjects) {
    this.m_requestObjects = requestObjects;
  }

  /**
   * ClassFactory builds an object for every child element. Only the one for LOVObjects is kept
   * here; any other is returned without being stored.
   */
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {
    Object newObject = ClassFactory.createObject(attrs, ctxt, bLoaded);
    if (eleName.equals(XML_LOVDataSource_LOVOBJECTS)) {
      this.m_lovObjects = (ClonableList<ILOVObject>) newObject;
    }
    return newObject;
  }

  public void endElement(String eleName, Map objState) {
  }

  /**
   * Element names that are not recognised are ignored. The ID text must be a UUID string, or
   * UUID.fromString throws IllegalArgumentException.
   */
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState) {
    if (eleName.equals(XML_LOVDataSource_ID)) {
      this.m_id = UUID.fromString(sVal);
    } else if (eleName.equals(XML_LOVDataSource_NAME)) {
      this.m_name = sVal;
    } else if (eleName.equals(XML_LOVDataSource_ENTERPRISEURI)) {
      this.m_enterpriseURI = sVal;
    } else if (eleName.equals(XML_LOVDataSource_VERSION)) {
      this.m_version = XMLConverter.getInt(sVal);
    }
  }

  /**
   * The tag comes from m_objectTypeName, but the header attributes come from the runtime class
   * name, so a subclass is saved under the same tag while its header records the concrete class.
   */
  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    writer.writeStartElement(this.m_objectTypeName, SerializationHelper.getHeaderAttributes(sTypeName));
    saveContents(writer, ctxt);
    writer.writeEndElement(this.m_objectTypeName);
  }

  /**
   * Writes the same contents under a tag the caller chooses, for when the source is saved as a
   * member of another object.
   */
  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
    writer.writeTextElement(XML_LOVDataSource_ID, this.m_id.toString(), null);
    writer.writeTextElement(XML_LOVDataSource_NAME, this.m_name, null);
    writer.writeTextElement(XML_LOVDataSource_ENTERPRISEURI, this.m_enterpriseURI, null);
    writer.writeIntElement(XML_LOVDataSource_VERSION, this.m_version, null);
    writer.writeObjectElement(this.m_lovObjects, XML_LOVDataSource_LOVOBJECTS, ctxt);
  }

  public void startElement(String eleName, Map objState, Attributes attrs) {
  }

  /**
   * Request objects are not copied: they belong to one fetch.
   */
  public void copyTo(Object destObject, boolean deepCopy) {
    LOVDataSource dataSource = (LOVDataSource) destObject;
    dataSource.m_id = this.m_id;
    dataSource.m_name = this.m_name;
    dataSource.m_enterpriseURI = this.m_enterpriseURI;
    dataSource.m_version = this.m_version;
    dataSource.m_objectTypeName = this.m_objectTypeName;
    // A shallow copy shares one list, so adding an object through either source shows in both; a
    // deep copy clones the list with clone(true).
    dataSource.m_lovObjects = deepCopy ? (ClonableList<ILOVObject>) this.m_lovObjects.clone(true) : this.m_lovObjects;
  }

  /**
   * Request objects and the object type name are not part of the comparison, so two sources that
   * differ only in those count as having the same content.
   */
  public boolean hasContent(Object obj) {
    if (!(obj instanceof LOVDataSource)) {
      return false;
    }
    LOVDataSource dataSource = (LOVDataSource) obj;
    return this.m_id.equals(dataSource.m_id) && CloneUtil.equalStrings(this.m_name, dataSource.m_name)
      && CloneUtil.equalStrings(this.m_enterpriseURI, dataSource.m_enterpriseURI) && this.m_version == dataSource.m_version
      && CloneUtil.hasContent(this.m_lovObjects, dataSource.m_lovObjects);
  }
}
