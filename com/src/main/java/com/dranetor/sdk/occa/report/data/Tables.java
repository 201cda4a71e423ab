/*
 * Holds an ordered list of ITable entries that is read from and written to XML, with lookups by
 * table name and by alias. Loading adds each object built for a Table child element in
 * createMember. Saving writes every entry under the Table tag in list order, so order survives a
 * round trip. The find methods return the first match, compare case-insensitively, and skip null
 * entries and entries whose compared value is null.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class Tables extends ReportSDKVector<ITable>
  implements IXMLSerializable, IClone
{
  /**
   * Fills the new list from src through src.copyTo with deep copy requested.
   */
  public Tables(Tables src)
  {
    src.copyTo(this, true);
  }

  public Tables()
  {
  }
  
  /**
   * The object from ClassFactory is cast to ITable and appended only for Table elements; it is
   * returned for any name, and a null result adds nothing.
   */
  @SuppressWarnings("unchecked")
  public Object createMember (String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
  {
    Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
    if (eleName.equals("Table"))
    {
      if (newObj != null)
        add ((ITable) newObj);
    }
    return newObj;
  }

  public void endElement(String eleName, Map objState)
  {
  }

  /**
   * Returns the index of the first table whose name equals id ignoring case, or -1 when id is null
   * or nothing matches; for tables named Orders and ORDERS in that order, findByName("orders")
   * returns 0.
   */
  public int findByName(String id)
  {
    if(id == null) {
      return -1;
    }
    int nTables = size();
    for (int tableN = 0; tableN < nTables; tableN++)
    {
      ITable spTable = get(tableN);
      if (spTable == null)
        continue;

      String bsName = spTable.getName();
      if (bsName == null)
        continue;

      if (bsName.equalsIgnoreCase(id))
        return tableN;
    }
    return -1;
  }


  /**
   * Compares aliases, not names, so a table is found here only by the alias it carries.
   */
  public int findByAlias(String aliasName)
  {
    if (aliasName == null)
      return -1;

    int nTables = size();
    for (int tableN = 0; tableN < nTables; tableN++)
    {
      ITable spTable = get(tableN);
      if (spTable == null)
        continue;

      String bsAlias = spTable.getAlias();
      if (bsAlias == null)
        continue;

      if (bsAlias.equalsIgnoreCase(aliasName))
        return tableN;
    }

    return -1;
  }

  /**
   * Turns the index from findByAlias into the table itself, returning null when findByAlias gives
   * -1.
   */
  public ITable findTableByAlias(String aliasName)
  {
    int index = findByAlias(aliasName);
    if(index < 0) {
      return null;
    } else {
      return get(index);
    }
    
  }

  public ITable getTable(int index)
  {
    return get(index);
  }

  public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
  {
  }

  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName (getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes (sTypeName);
    writer.writeStartElement (XML_TAG_TABLES, attrs);
    saveContents (writer, ctxt);
    writer.writeEndElement (XML_TAG_TABLES);
  }

  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
  {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);    
  }

  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    // Each table is cast to IXMLSerializable and saved under the Table tag that createMember
    // accepts.
    int nItems = size();
    for (int itemN=0; itemN < nItems; itemN++)
      ((IXMLSerializable) get (itemN)).save (writer, XML_TAG_TABLES_TABLE, ctxt);
  }

  public void startElement(String eleName, Map objState, Attributes attrs)
  {
  }

  private static final String XML_TAG_TABLES = "PriteRio.Tables";

  private static final String XML_TAG_TABLES_TABLE = "Table";

  
}
