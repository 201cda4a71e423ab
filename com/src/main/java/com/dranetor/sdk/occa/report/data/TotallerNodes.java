/*
 * Holds an ordered list of ITotallerNode items and moves them to and from XML. On load,
 * createMember is called once for each child element: ClassFactory builds an object from the
 * element's attributes, and it is appended only when the element is named "TotallerNode". On save,
 * each save overload writes its own start tag, then saveContents writes every item in list order
 * under the "TotallerNode" tag, then the end tag. Reloading the output therefore rebuilds the list
 * in the same order.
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

public class TotallerNodes
  extends ReportSDKVector<ITotallerNode>
  implements IClone, IXMLSerializable
{
  /**
   * Constructor to support deep cloning.
   */
  public TotallerNodes(TotallerNodes totallerNodes)
  {
    // Copies the given collection into this new instance with bDeep set to true; the argument is
    // dereferenced, so it must not be null.
    totallerNodes.copyTo(this, true);
  }

  /**
   *  Constructor to facilitate client creation
   */
  public TotallerNodes()
  {
  }

  /**
   *  Create a member of this object
   */
  public Object createMember(String eleName,
                             Attributes attrs,
                             XMLSerializationContext ctxt,
                             Map objState,
                             boolean[] bLoaded)
  {
    // The object is created for every child element, whatever its name, and is returned to the
    // caller in every case; it joins the list only when the name is "TotallerNode" and creation
    // gave a non-null result.
    Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
    if (eleName.equals("TotallerNode"))
    {
      if (newObj != null)
      {
        this.add((ITotallerNode) newObj);
      }
    }
    return newObj;
  }

  public void startElement(String eleName, Map objState, Attributes attrs)
  {
    // Nothing to do
  }

  public void endElement(String eleName, Map objState)
  {
    // Nothing to do
  }

  /**
   * Get a particular totaller node
   */
  public ITotallerNode getTotallerNode (int index)
  {
    return get(index);
  }


  public void readElement(String eleName, String sVal, Attributes attrs,
      Map objState)
  {
    // Nothing to do
  }

  public void save(XMLWriter writer, XMLSerializationContext ctxt)
    throws IOException
  {
    // The header type name comes from the runtime class, so a subclass saves under its own type
    // name and not under TotallerNodes.
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

    writer.writeStartElement("PriteRio.TotallerNodes", attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement("PriteRio.TotallerNodes");
  }

  public void save(XMLWriter writer,
                   String sTag,
                   XMLSerializationContext ctxt)
    throws IOException
  {
    writer.writeStartObjectElement(sTag,
                                   "2",
                                   this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }

  public void saveContents(XMLWriter writer,XMLSerializationContext ctxt)
    throws IOException
  {
    int nItems = size();
    for (int itemN = 0; itemN < nItems; itemN++)
    {
      // Each item is cast to IXMLSerializable, so an element that does not implement it throws
      // ClassCastException here and stops the save part way through.
      IXMLSerializable item = (IXMLSerializable) get(itemN);
      item.save(writer, "TotallerNode", ctxt);
    }
  }
}
