/*
 * Models a map report object built on ReportObject, with no state of its own. Constructors tag the
 * kind as map. Both clone and the copy constructor go through copyTo. The XML methods hand the
 * contents to the superclass inside a wrapper element. hasContent only narrows the argument type
 * before deferring to the inherited comparison.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class MapObject extends ReportObject implements IMapObject, IClone
{
  public MapObject()
  {
    this.setKind(ReportObjectKind.map);
  }
  
  
  public MapObject(IMapObject src)
  {
    // Sets the kind directly instead of chaining to this(), then lets src copy its state in; a
    // null src fails on that call.
    this.setKind(ReportObjectKind.map);
    src.copyTo(this, true);
  }
  
  
  // IClone


  public Object clone(boolean deepClone)
  {
    IMapObject ro = new MapObject();
    copyTo(ro, deepClone);
    return ro;
  }
  
  
  public void copyTo(Object destObject, boolean deepCopy)
  {
    // The inherited copy is attempted first, so the type check throws only after the base fields
    // have been handled.
    super.copyTo(destObject, deepCopy);
    if(!(destObject instanceof IMapObject))
      throw new ReportSDKClassCastException("CRSDK00002224");
  }
  
  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
  {
    writer.writeStartObjectElement(sTag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTag);
  }
  
  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    super.saveContents(writer, ctxt);
  }
  
  public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    // The header attributes come from the runtime class name. The element name stays
    // PriteRio.MapObject even for a subclass.
    String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement("PriteRio.MapObject", attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement("PriteRio.MapObject");
  }

  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
  {
    return super.createMember(eleName, attrs, ctxt, objState, bLoaded);
  }

  /**
   * startElement and endElement stay empty because this class tracks no nested elements; leaf
   * values go through readElement to the superclass.
   */
  public void startElement( String eleName, Map objState, Attributes attrs )
  {
  }

  public void endElement(String eleName, Map objState)
  {
  }
  
  public void readElement(String eleName, String sVal, Attributes attr, Map objState)
  {
    super.readElement(eleName, sVal, attr, objState);
  }
  
  
  /**
   * A null or non-map argument gives false; otherwise the superclass comparison decides.
   */
  public boolean hasContent(Object srcMapObject)
  {
    if( srcMapObject == null )
      return false;

    if(!(srcMapObject instanceof IMapObject) )
      return false;

    IMapObject mapObject = (IMapObject) srcMapObject;

    if(!super.hasContent(mapObject) )
      return false;
    return true;
  }

}
