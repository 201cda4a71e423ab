/*
 * Holds one cross-tab formatting entry: a name, column and row counts, and a cell kind from
 * XCCrossTabFormatInfoType, and supports copying, comparison and XML save and load. Both save
 * methods open an element and then call saveContents, which writes four text children. Loading
 * works the other way: readElement matches those same child names and turns each text back into a
 * field. createMember builds no nested objects, so all state travels as plain text elements.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class XCCrossTabFormatInfo
  implements IClone, IXMLSerializable
{
  /**
   * Starts as DATA, and neither the no-argument constructor nor the three-argument one changes it,
   * so the type stays DATA until setType or readElement sets it.
   */
  private XCCrossTabFormatInfoType m_InfoType = XCCrossTabFormatInfoType.DATA;
  private String m_Name = "";
  private int m_Cols = 0;
  private int m_Rows = 0;
  private static final String XML_TAG_XCCROSSTABFORMATINFO = "PriteRio.XCCrossTabFormatInfo";
  private static final String XML_TAG_XCCROSSTABFORMATINFO_NAME = "XCCrossTabFormatInfoName";
  private static final String XML_TAG_XCCROSSTABFORMATINFO_COLS = "XCCrossTabFormatInfoCols";
  private static final String XML_TAG_XCCROSSTABFORMATINFO_ROWS = "XCCrossTabFormatInfoRows";
  private static final String XML_TAG_XCCROSSTABFORMATINFO_TYPE = "XCCrossTabFormatInfoType";

  public XCCrossTabFormatInfo() {}

  /**
   * The type is not a parameter here and keeps its DATA default.
   */
  public XCCrossTabFormatInfo(String name, int nCols, int nRows)
  {
    this.m_Name = name;
    this.m_Cols = nCols;
    this.m_Rows = nRows;
  }

  public XCCrossTabFormatInfoType getType() {
    return this.m_InfoType;
  }

  public String getName() {
    return this.m_Name; }

  public int getColumns() {
    return this.m_Cols;
  }

  public int getRows() {
    return this.m_Rows;
  }

  public void setType(XCCrossTabFormatInfoType type) {
    this.m_InfoType = type;
  }

  public void setName(String name) {
    this.m_Name = name;
  }

  public void setColumns(int nCols) {
    this.m_Cols = nCols;
  }

  public void setRows(int nRows) {
    this.m_Rows = nRows;
  }

  /**
   * Every copied field is a String, an int or a type reference that is copied as is, so deepClone
   * gives the same result either way.
   */
  public Object clone(boolean deepClone)
  {
    XCCrossTabFormatInfo newObj = new XCCrossTabFormatInfo();
    copyTo(newObj, deepClone);
    return newObj;
  }

  public void copyTo(Object destObject, boolean deepClone)
  {
    if (!(destObject instanceof XCCrossTabFormatInfo))
    {
      // Any other class, or null, fails this check because instanceof is false for null.
      throw new ReportSDKClassCastException("CRSDK00002332");
    }
    ((XCCrossTabFormatInfo)destObject).setName(this.m_Name);
    ((XCCrossTabFormatInfo)destObject).setColumns(this.m_Cols);
    ((XCCrossTabFormatInfo)destObject).setRows(this.m_Rows);
    ((XCCrossTabFormatInfo)destObject).setType(this.m_InfoType);
  }

  /**
   * Compares all four fields and returns false as soon as one differs; null or another class also
   * returns false.
   */
  public boolean hasContent(Object srcObj) {
    if ((srcObj != null) && ((srcObj instanceof XCCrossTabFormatInfo)))
    {
      if (!CloneUtil.equalStrings(this.m_Name, ((XCCrossTabFormatInfo)srcObj).getName()))
        return false;
      if (this.m_Cols != ((XCCrossTabFormatInfo)srcObj).getColumns()) {
        return false;
      }
      if (this.m_Rows != ((XCCrossTabFormatInfo)srcObj).getRows()) {
        return false;
      }
      // Compares the type by its number, not by reference, so a type made through the public
      // constructor with 1 still matches ROWLABEL.
      if (this.m_InfoType.value() != ((XCCrossTabFormatInfo)srcObj).getType().value()) {
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Returns null because no child element is an object; every child is read as text by
   * readElement.
   */
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
  {
    return null;
  }

  public void startElement(String eleName, Map objState, Attributes attrs)
  {
  }

  /**
   * Element names not listed here are ignored, and fields whose element is absent keep their
   * current values.
   */
  public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
  {
    if (eleName.equals("XCCrossTabFormatInfoName"))
    {
      this.m_Name = sVal;
    }
    else if (eleName.equals("XCCrossTabFormatInfoCols"))
    {
      this.m_Cols = XMLConverter.getInt(sVal);
    }
    else if (eleName.equals("XCCrossTabFormatInfoRows"))
    {
      this.m_Rows = XMLConverter.getInt(sVal);
    }
    else if (eleName.equals("XCCrossTabFormatInfoType"))
    {
      // Only "Data", "RowLabel" and "ColumnLabel" are accepted; any other text throws, which stops
      // reading this object.
      this.m_InfoType = XCCrossTabFormatInfoType.from_string(sVal);
    }
  }

  public void save(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
  {
    // The header attributes are built from this class's own name, so a subclass would write its
    // own type name.
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

    writer.writeStartElement("PriteRio.XCCrossTabFormatInfo", attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement("PriteRio.XCCrossTabFormatInfo");
  }

  /**
   * Used when this object sits inside a parent element: the caller chooses the tag instead of the
   * fixed root tag.
   */
  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
  {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    // These four names must match the ones readElement checks. The type is written with toString,
    // whose strings from_string reads back.
    writer.writeTextElement("XCCrossTabFormatInfoName", this.m_Name, null);
    writer.writeIntElement("XCCrossTabFormatInfoCols", this.m_Cols, null);
    writer.writeIntElement("XCCrossTabFormatInfoRows", this.m_Rows, null);
    writer.writeTextElement("XCCrossTabFormatInfoType", this.m_InfoType.toString(), null);
  }

  public void endElement(String eleName, Map objState)
  {
  }
}
