/*
 * Describes one link between two tables: source and target table aliases, a list of field names
 * for each side, and a join type that starts as equalJoin. Reading from XML arrives two ways: the
 * aliases and join type come as text elements to readElement, while the two field-name lists are
 * built as objects in createMember. saveContents writes them under the same element names so a
 * saved link reads back. clone, copyTo and the copy constructor all go through copyTo, and
 * hasContent compares two links by value.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class TableLink implements IXMLSerializable, ITableLink, IClone
{

  /**
   * src must also implement IClone or the cast throws ClassCastException; the copy is deep.
   */
  public TableLink(ITableLink src)
  {
    ((IClone) src).copyTo(this, true);
  }

  public TableLink()
  {
  }

  public Object clone(boolean deepClone)
  {
    ITableLink tableLink = new TableLink();
    copyTo(tableLink, deepClone);
    return tableLink;
  }

  /**
   * Aliases and join type are copied as values. A field-name list is cloned only when deepCopy is
   * true and the list exists; otherwise the destination gets the same list object, so later edits
   * through either link show in both.
   */
  public void copyTo(Object destObject, boolean deepCopy)
  {
    if (destObject == null) {
      throw new ReportSDKNullPointerException("CRSDK00001371");
    }

    if (!(destObject instanceof ITableLink)) {
      throw new ReportSDKClassCastException("CRSDK00002021");
    }

    ITableLink destTableLink = (ITableLink) destObject;
    destTableLink.setSourceTableAlias(m_SourceTableAlias);
    destTableLink.setTargetTableAlias(m_TargetTableAlias);
    if ((m_SourceFieldNames != null) && deepCopy) {
      destTableLink.setSourceFieldNames((IStrings) m_SourceFieldNames.clone(deepCopy));
    }
    else {
      destTableLink.setSourceFieldNames(m_SourceFieldNames);
    }

    if ((m_TargetFieldNames != null) && deepCopy) {
      destTableLink.setTargetFieldNames((IStrings) m_TargetFieldNames.clone(deepCopy));
    }
    else {
      destTableLink.setTargetFieldNames(m_TargetFieldNames);
    }

    destTableLink.setJoinType(m_JoinType);
  }

  /**
   * The factory result is cast to IStrings for the two field-name elements; any other name returns
   * the object without storing it, and a null result leaves the current list in place.
   */
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
  {
    Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
    if (eleName.equals("SourceFieldNames")) {
      if (newObj != null) {
        m_SourceFieldNames = (IStrings) newObj;
      }
    }
    else if (eleName.equals("TargetFieldNames")) {
      if (newObj != null) {
        m_TargetFieldNames = (IStrings) newObj;
      }
    }
    return newObj;
  }

  public void endElement(String eleName, Map objState)
  {
  }

  public TableJoinType getJoinType()
  {
    return m_JoinType;
  }

  /**
   * Creates an empty list on first call when none is set, so this getter does not return null;
   * getTargetFieldNames does the same.
   */
  public IStrings getSourceFieldNames()
  {
    if (m_SourceFieldNames == null) {
      m_SourceFieldNames = new Strings();
    }
    return m_SourceFieldNames;
  }

  public String getSourceTableAlias()
  {
    return m_SourceTableAlias;
  }

  public IStrings getTargetFieldNames()
  {
    if (m_TargetFieldNames == null) {
      m_TargetFieldNames = new Strings();
    }
    return m_TargetFieldNames;
  }

  public String getTargetTableAlias()
  {
    return m_TargetTableAlias;
  }

  /**
   * Returns true only when the other object is an ITableLink with the same join type, aliases
   * equal ignoring case, and field-name lists judged equal by CloneUtil.hasContent. The lists on
   * this link are read through the lazy getters, so this call creates empty lists where none were
   * set, and an unset list here is compared as an empty one.
   */
  public boolean hasContent(Object srcTableLink)
  {
    if (srcTableLink == null)
      return false;
    if (!(srcTableLink instanceof ITableLink))
      return false;

    ITableLink realSrcTableLink = (ITableLink) srcTableLink;
    if (m_JoinType != realSrcTableLink.getJoinType())
      return false;

    if (!CloneUtil.equalStringsIgnoreCase(m_SourceTableAlias, realSrcTableLink.getSourceTableAlias()))
      return false;

    if (!CloneUtil.equalStringsIgnoreCase(m_TargetTableAlias, realSrcTableLink.getTargetTableAlias()))
      return false;

    if (!CloneUtil.hasContent(getSourceFieldNames(), realSrcTableLink.getSourceFieldNames()))
      return false;

    if (!CloneUtil.hasContent(getTargetFieldNames(), realSrcTableLink.getTargetFieldNames()))
      return false;

    return true;
  }

  /**
   * The element names checked here are the text tags saveContents writes, so aliases and join type
   * read back as saved.
   */
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
  {
    if (eleName.equals("SourceTableAlias"))
      m_SourceTableAlias = sVal;
    else if (eleName.equals("TargetTableAlias"))
      m_TargetTableAlias = sVal;
    else if (eleName.equals("JoinType"))
    {
      m_JoinType = TableJoinType.from_string(sVal);
    }
  }

  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName (getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes (sTypeName);
    writer.writeStartElement (XML_TAG_TABLELINK, attrs);
    saveContents (writer, ctxt);
    writer.writeEndElement (XML_TAG_TABLELINK);
  }

  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
  {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);    
  }

  /**
   * Writes the two aliases and the join type as text, then the two field lists as child objects;
   * the fields are used directly, not through the lazy getters.
   */
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    writer.writeTextElement(XML_TAG_TABLELINK_SOURCETABLEALIAS, m_SourceTableAlias, null);
    writer.writeTextElement(XML_TAG_TABLELINK_TARGETTABLEALIAS, m_TargetTableAlias, null);
    writer.writeEnumElement(XML_TAG_TABLELINK_JOINTYPE, m_JoinType, null);
    writer.writeObjectElement((IXMLSerializable) m_SourceFieldNames, "SourceFieldNames", ctxt);
    writer.writeObjectElement((IXMLSerializable) m_TargetFieldNames, "TargetFieldNames", ctxt);
  }

  /**
   * A null join type is rejected with ReportSDKIllegalArgumentException and the current value is
   * kept.
   */
  public void setJoinType(TableJoinType joinType)
  {
    if (joinType == null) {
      throw new ReportSDKIllegalArgumentException("CRSDK00002022");
    }
    m_JoinType = joinType;
  }

  /**
   * Stores the given list itself, not a copy; after null is passed, the getter creates a fresh
   * empty list on its next call.
   */
  public void setSourceFieldNames(IStrings sourceFieldNames)
  {
    m_SourceFieldNames = sourceFieldNames;
  }

  public void setSourceTableAlias(String srcTableAlias)
  {
    m_SourceTableAlias = srcTableAlias;
  }

  public void setTargetFieldNames(IStrings targetFieldNames)
  {
    m_TargetFieldNames = targetFieldNames;
  }

  public void setTargetTableAlias(String targetTableAlias)
  {
    m_TargetTableAlias = targetTableAlias;
  }

  public void startElement(String eleName, Map objState, Attributes attrs)
  {
  }

  private String m_SourceTableAlias = null;
  private String m_TargetTableAlias = null;
  private IStrings m_SourceFieldNames = null;
  private IStrings m_TargetFieldNames = null;
  /**
   * A link read from XML without a JoinType element keeps this value.
   */
  private TableJoinType m_JoinType = TableJoinType.equalJoin;

  private static final String XML_TAG_TABLELINK = "PriteRio.TableLink";

  private static final String XML_TAG_TABLELINK_SOURCETABLEALIAS = "SourceTableAlias";

  private static final String XML_TAG_TABLELINK_TARGETTABLEALIAS = "TargetTableAlias";

  private static final String XML_TAG_TABLELINK_JOINTYPE = "JoinType";
}
