/*
 * Reads a pen definition and, when performed, registers it with the device context under its
 * object slot.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Paint;
import java.io.IOException;

class EMRCreatePen
extends EMFRecord
{

  int objectN, penType, penStyle, capStyle, joinStyle, size;
  Paint paint;

  boolean initialize(Metafile metaFile)
  {
    try
    {
      objectN = readInt32s();
      int style = readInt32s();
      // The style word is split by masks without shifting, so 0x00011203 gives penType 0x10000,
      // penStyle 0x3, capStyle 0x200 and joinStyle 0x1000.
      penType  = style & 0xf0000;
      penStyle = style & 0xf;
      capStyle  = style & 0xf00;
      joinStyle = style & 0xf000;
      // Only the width of the size pair is kept as the pen width.
      size   = readSize32s().width;
      paint = readColour();
      return true;
    }
    catch (IOException ex)
    { return false; }
  }

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  {
    deviceContext.createPen(
      objectN, penType, penStyle, capStyle, joinStyle, size, getPaint(deviceContext));
    return true;
  }

  /**
   * Overridden by the extended pen subclass to return a bitmap texture.
   */
  Paint getPaint(DeviceContext dc)
  { return paint; }

  public String argumentsString()
  {
    StringBuffer arguments = new StringBuffer();
    arguments.append(objectN);
    arguments.append(", ").append(penType);
    arguments.append(", ").append(penStyle);
    arguments.append(", ").append(capStyle);
    arguments.append(", ").append(joinStyle);
    arguments.append(", ").append(size);
    arguments.append(", ").append(paint);
    return arguments.toString();
  }

}   // End class EMRCreatePen
