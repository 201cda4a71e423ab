/*
 * Holds an ordered list of ITableJoin entries and moves it to and from XML. While loading, the
 * serializer hands each child element to createMember, which builds the object through
 * ClassFactory and appends it when the element is named TableJoin. Saving walks the list in order
 * and writes every entry under that same TableJoin tag, so a saved list reloads in the same order.
 * find looks up a join by its pair of table aliases.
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

public class TableJoins extends ReportSDKVector<ITableJoin>
  implements IXMLSerializable, IClone
{
  /**
   * Fills the new list from src by calling src.copyTo with deep copy requested.
   */
  public TableJoins(TableJoins src)
  {
    src.copyTo(this, true);
  }

  public TableJoins()
  {
  }
  
  /**
   * Objects built for other element names are still returned but are not added to the list, and a
   * null result from the factory is skipped.
   */
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
  {
    Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
    if (eleName.equals("TableJoin"))
    {
      if (newObj != null)
        add ((ITableJoin) newObj);
    }
    return newObj;
  }

  public void endElement(String eleName, Map objState)
  {
  }

  /**
   * Returns the index of the first join whose source and target aliases equal the given pair
   * ignoring case, or -1 when there is none or either argument is null. With anyDirection a
   * reversed join also matches: for a join stored as Orders to Customers, find("customers",
   * "orders", true) returns its index, while find("customers", "orders", false) does not match it.
   * Null entries and joins with a null alias are skipped.
   */
  public int find(String sourceTableAlias, String targetTableAlias, boolean anyDirection)
  {
    if ((sourceTableAlias == null) || (targetTableAlias == null))
      return -1;

    int nTableJoins = size();
    for (int tableJoinN = 0; tableJoinN < nTableJoins; tableJoinN++)
    {
      ITableJoin spTableJoin = get (tableJoinN);
      if (spTableJoin == null)
        continue;

      String bsAlias = spTableJoin.getSourceTableAlias();
      String btAlias = spTableJoin.getTargetTableAlias();
      if ((bsAlias == null) || (btAlias == null))
        continue;

      if (bsAlias.equalsIgnoreCase(sourceTableAlias) && btAlias.equalsIgnoreCase(targetTableAlias))
      {
        return tableJoinN;
      }
      else if (anyDirection && bsAlias.equalsIgnoreCase(targetTableAlias) && btAlias.equalsIgnoreCase(sourceTableAlias))
      {
        return tableJoinN;
      }
    }

    return -1;
  }
  
  public ITableJoin getTableJoin(int index)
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
    writer.writeStartElement (XML_TAG_TABLEJOINS, attrs);
    saveContents (writer, ctxt);
    writer.writeEndElement (XML_TAG_TABLEJOINS);
  }

  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
  {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);    
  }

  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    int nItems = size();
    for (int itemN=0; itemN < nItems; itemN++)
      ((IXMLSerializable) get(itemN)).save(writer, XML_TAG_TABLEJOINS_TABLEJOIN, ctxt);
  }

  public void startElement(String eleName, Map objState, Attributes attrs)
  {
  }

  private static final String XML_TAG_TABLEJOINS = "PriteRio.TableJoins";

  private static final String XML_TAG_TABLEJOINS_TABLEJOIN = "TableJoin";
}
