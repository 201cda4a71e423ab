/*
 * Holds a request to check whether a database field, given in formula form, can be grouped at a
 * given level, optionally inside a named cross-tab. readElement fills the fields from parsed XML
 * elements. Both save overloads write an enclosing element and delegate to saveContents, so
 * reading and writing share one set of tag names.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class ValidateFieldForGroupingRequest extends RequestBase {
  private static final String REQUEST_TAG      = "CrystalAnalysis.ValidateFieldForGroupingRequest";

  private static final String DBFIELD_TAG      = "DBField";
  private static final String GROUPINGLEVEL_TAG= "GroupingLevel";
  private static final String CROSSTABNAME_TAG = "CrossTabName";
  private static final String USEROWGROUPCONTEXT_TAG = "UseRowGroupContext";

  private String dbFieldFormulaForm;
  private int    groupingLevel;
  private String crossTab;
  /**
   * Null means the flag was never set. saveContents then writes no element, so a save followed by
   * a read keeps it null.
   */
  private Boolean useRowGroupContext = null;

  public ValidateFieldForGroupingRequest() {
  }

  // Override the XMLSerializable interface methods.
  public Object createMember(String eleName, Attributes attributes, XMLSerializationContext xmlContext, Map objContext, boolean[] newMemberCreated) {
    // Returns null, so no nested objects are created here; every field of this request arrives as
    // a plain text element through readElement.
    return null;
  }

  /** Implements readElement. */
  public void readElement(String eleName, String value, Attributes attributes, Map objState) {
    // The base class sees every element first so that its own tags are read. Tag names that match
    // none of the branches below are left to it and change nothing here.
    super.readElement(eleName,value,attributes,objState);
    if (eleName.equals(DBFIELD_TAG)){
      dbFieldFormulaForm = value;
    } else if (eleName.equals(GROUPINGLEVEL_TAG)){
      // If the element is missing, groupingLevel keeps its default of 0.
      groupingLevel = XMLConverter.getInt(value);
    } else if (eleName.equals(CROSSTABNAME_TAG)){
      crossTab = value;
    } else if (eleName.equals(USEROWGROUPCONTEXT_TAG)) {
      useRowGroupContext = XMLConverter.getBoolean(value);
    }
  }

  /** Implements save. */
  public void save(XMLWriter writer, XMLSerializationContext context) throws java.io.IOException {
    // The top-level form always uses the fixed REQUEST_TAG as the element name, with header
    // attributes built from this class's XML name.
    String objectName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties props = XMLSerializationHelper.getHeaderAttributes(objectName);
    writer.writeStartElement(REQUEST_TAG, props);
    saveContents(writer,context);
    writer.writeEndElement(REQUEST_TAG);
  }

  /** Implements save. */
  public void save(XMLWriter writer, String objectName, XMLSerializationContext context) throws java.io.IOException {
    // The embedded form writes under whatever element name the caller supplies instead of
    // REQUEST_TAG.
    writer.writeStartObjectElement(objectName,"2",this,context);
    saveContents(writer, context);
    writer.writeEndElement(objectName);
  }

	/** saveContents  */
	public void saveContents(XMLWriter writer, XMLSerializationContext context) throws java.io.IOException {
    // The base class writes its elements before this request's fields. readElement matches tags by
    // name, not by position.
    super.saveContents(writer,context);
    writer.writeTextElement (DBFIELD_TAG,dbFieldFormulaForm,null);
    writer.writeIntElement  (GROUPINGLEVEL_TAG,groupingLevel,null);
    writer.writeTextElement (CROSSTABNAME_TAG,crossTab,null);
    // Only an explicitly set flag is written, so readers can tell an unset flag from false.
    if (useRowGroupContext != null) {
      writer.writeBooleanElement(USEROWGROUPCONTEXT_TAG, useRowGroupContext.booleanValue(), null);
    }
  }

  public void setDBField(String dbField) {
    dbFieldFormulaForm = dbField;
  }
  public String getDBFieldFormulaForm() {
    return dbFieldFormulaForm;
  }
  public void setGroupingLevel(int level) {
    groupingLevel = level;
  }
  public int getGroupingLevel() {
    return groupingLevel;
  }
  public void setCrossTab(String crosstabName) {
    crossTab = crosstabName;
  }
  public String getCrosstab() {
    return crossTab;
  }

  public void setUseRowGroupContext(Boolean shouldUse) {
    useRowGroupContext = shouldUse;
  }

  public Boolean getUseRowGroupContext() {
    return useRowGroupContext;
  }

}
