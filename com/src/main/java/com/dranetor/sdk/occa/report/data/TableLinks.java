/*
 * Keeps an ordered list of table links on an untyped vector and moves it to and from XML. Both add
 * overloads refuse null and anything that is not an ITableLink, which getTableLink relies on when
 * it casts each element back. While loading, createMember builds the object for each TableLink
 * child element and passes it through add. saveContents writes every entry back under the
 * TableLink tag in list order, and find looks up a link by its two table aliases.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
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

public class TableLinks extends ReportSDKVector
  implements IXMLSerializable, IClone
{
  /**
   * Fills the new list from src through src.copyTo with deep copy requested.
   */
  public TableLinks(TableLinks src)
  {
    src.copyTo(this, true);
  }

  public TableLinks()
  {
  }
  
  /**
   * An object built for a TableLink element goes through add, so one that is not an ITableLink
   * throws ReportSDKClassCastException here; objects for other element names are returned but not
   * stored.
   */
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
  {
    Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
    if (eleName.equals("TableLink"))
    {
      if (newObj != null)
        add (newObj);
    }
    return newObj;
  }

  public void endElement(String eleName, Map objState)
  {
  }

  /**
   * Same search as TableJoins.find, over links: the first index whose aliases match the pair
   * ignoring case, with reversed pairs also accepted when anyDirection is true, else -1. For links
   * A to B at 0 and B to A at 1, find("b", "a", false) returns 1, while find("b", "a", true)
   * returns 0 because the first link matches in reverse.
   */
  public int find(String sourceTableAlias, String targetTableAlias, boolean anyDirection)
  {
    if ((sourceTableAlias == null) || (targetTableAlias == null))
      return -1;

    int nTableLinks = size();
    for (int tableLinkN = 0; tableLinkN < nTableLinks; tableLinkN++)
    {
      ITableLink spTableLink = getTableLink (tableLinkN);
      if (spTableLink == null)
        continue;

      String bsAlias = spTableLink.getSourceTableAlias();
      String btAlias = spTableLink.getTargetTableAlias();
      if ((bsAlias == null) || (btAlias == null))
        continue;

      if (bsAlias.equalsIgnoreCase(sourceTableAlias) && btAlias.equalsIgnoreCase(targetTableAlias))
      {
        return tableLinkN;
      }
      else if (anyDirection && bsAlias.equalsIgnoreCase(targetTableAlias) && btAlias.equalsIgnoreCase(sourceTableAlias))
      {
        return tableLinkN;
      }
    }

    return -1;
  }
  
  /**
   * The cast holds for elements inserted through the checked add overloads.
   */
  public ITableLink getTableLink(int index)
  {
    return (ITableLink) get(index);
  }

  public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
  {
  }

  /**
   * Both checks run before the vector is changed, so a rejected object leaves the list as it was.
   */
  public boolean add(Object o)
  {
    if(o == null) {
      throw new ReportSDKNullPointerException("CRSDK00001372");
    }
    if(!(o instanceof ITableLink)) {
      throw new ReportSDKClassCastException("CRSDK00002023");
    }
    return super.add(o);
  }

  /**
   * Applies the same null and type checks as add(Object) to inserts at a given position.
   */
  public void add(int index, Object element)
  {
    if(element == null) {
      throw new ReportSDKNullPointerException("CRSDK00001373");
    }
    if(!(element instanceof ITableLink)) {
      throw new ReportSDKClassCastException("CRSDK00002024");
    }
    super.add(index, element);
  }


  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName (getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes (sTypeName);
    writer.writeStartElement (XML_TAG_TABLELINKS, attrs);
    saveContents (writer, ctxt);
    writer.writeEndElement (XML_TAG_TABLELINKS);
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
    for (int itemN=0; itemN < nItems; itemN++) {
      // Each link is cast to IXMLSerializable and written under the TableLink tag, the name
      // createMember accepts on reading.
      ITableLink tableLink = getTableLink(itemN);
      ((IXMLSerializable) tableLink).save(writer, XML_TAG_TABLELINKS_TABLELINK, ctxt);
    }
  }

  public void startElement(String eleName, Map objState, Attributes attrs)
  {
  }

  private static final String XML_TAG_TABLELINKS = "PriteRio.TableLinks";

  private static final String XML_TAG_TABLELINKS_TABLELINK = "TableLink";

}
