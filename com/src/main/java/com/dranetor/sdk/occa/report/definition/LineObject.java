/*
 * Models a line drawing object built on DrawingObject. Constructing one tags it with the line
 * kind, and both cloning and copying go through copyTo. XML saving wraps the inherited contents in
 * an element. The line style has no field of its own: getLineStyle reads it from the border,
 * choosing the left or top side from the shape of the bounds, and setLineStyle writes the same
 * style to both sides so either read agrees.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class LineObject extends DrawingObject implements ILineObject, IClone
{
  public LineObject()
  {
    this.setKind(ReportObjectKind.line);
  }
  
  
  /**
   * Calls the no-argument constructor first so the kind is set before src copies its state into
   * this object; a null src fails on the copyTo call.
   */
  public LineObject(ILineObject src)
  {
    this();
    src.copyTo(this, true);
  }
  
  
  // IClone


  public Object clone(boolean deepClone)
  {
    ILineObject ro = new LineObject();
    copyTo(ro, deepClone);
    return ro;
  }
  
  
  public void copyTo(Object destObject, boolean deepCopy)
  {
    // The inherited copy is attempted before the type check, so the check below fires only after
    // the base fields have been handled.
    super.copyTo(destObject, deepCopy);
    if(!(destObject instanceof ILineObject))
      throw new ReportSDKClassCastException("CRSDK00002218");
  }
  
  public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
  {
    // The element is opened under the caller's tag, filled by saveContents, and closed with that
    // same tag.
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
    // PriteRio.LineObject even for a subclass.
    String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
    Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement("PriteRio.LineObject", attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement("PriteRio.LineObject");
  }

  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
  {
    return super.createMember(eleName, attrs, ctxt, objState, bLoaded);
  }

  public void startElement( String eleName, Map objState, Attributes attrs )
  {
  }

  
  public void readElement(String eleName, String sVal, Attributes attr, Map objState)
  {
    super.readElement(eleName, sVal, attr, objState);
  }
  
  
  /**
   * Null or non-line arguments give false; otherwise the answer is just the inherited comparison,
   * since this class adds no fields to compare.
   */
  public boolean hasContent(Object srcLineObject)
  {
    if( srcLineObject == null )
      return false;

    if(!(srcLineObject instanceof ILineObject) )
      return false;

    ILineObject lineObject = (ILineObject) srcLineObject;

    if(!super.hasContent(lineObject) )
      return false;
    return true;
  }

  
  public LineStyle getLineStyle()
  {
    IBorder border = getBorder();
    // Equal left and right means zero width; equal top and bottom means zero height. Example: left
    // 100, right 100, top 0, bottom 500 give isSLine true and isDLine false, so the left style is
    // returned.
    boolean isSLine = getLeft() == getRight();
    boolean isDLine = getTop() == getBottom();
    // When both flags are true or both are false, the bounds give no single orientation. The left
    // style wins unless it is noLine, and then the top style is returned.
    if( isSLine ==  isDLine)
    {
      LineStyle ls = border.getLeftLineStyle();
      if( ls != LineStyle.noLine)
        return ls;
      return border.getTopLineStyle();
    }
    if( isSLine )
      return border.getLeftLineStyle();
    else
      return border.getTopLineStyle();
  }
  
  
  public void setLineStyle(LineStyle newStyle)
  {
    // validate input
    if( newStyle == null )
      throw new ReportSDKIllegalArgumentException("CRSDK00002219");
    // Writing both sides keeps getLineStyle returning this style whatever orientation the bounds
    // take later.
    IBorder border = getBorder();
    border.setTopLineStyle(newStyle);
    border.setLeftLineStyle(newStyle);
  }
}
