/*
 * Reads a pen style, a size and a colour, splits the style into type, line, cap and join parts,
 * and creates a pen from them when performed.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Color;
import java.io.IOException;

class MetaCreatePenIndirect extends WMFRecord
{
  boolean initialize(Metafile metafile)
  {
    try
    {
      final int style = readInt16u();
      // Each part keeps its bits in place without shifting; e.g. a style of 0x1203 gives penStyle
      // 3, capStyle 0x200 and joinStyle 0x1000.
      penType   = style & 0x000F0000;
      penStyle  = style & 0x0000000F;
      capStyle  = style & 0x00000F00;
      joinStyle = style & 0x0000F000;
      // Only the width of the size becomes the pen size; the height is discarded.
      size      = readSize16s().width ;
      colour    = readColour();
    }
    catch(IOException e)
    {
      return false;
    }
    return true;
  }



  public boolean perform(DeviceContext dc, int recordN)
  {
    dc.createPen(-1, penType, penStyle, capStyle, joinStyle, size, colour);
    return true;
  }



  public String argumentsString()
  {
    final StringBuffer arguments = new StringBuffer();
    arguments.append(penType)  .append(", ");
    arguments.append(penStyle) .append(", ");
    arguments.append(capStyle) .append(", ");
    arguments.append(joinStyle).append(", ");
    arguments.append(size)     .append(", ");
    arguments.append(colour);
    return arguments.toString();
  }



  private int   penType;
  private int   penStyle;
  private int   capStyle;
  private int   joinStyle;
  private int   size;
  private Color colour;
}
