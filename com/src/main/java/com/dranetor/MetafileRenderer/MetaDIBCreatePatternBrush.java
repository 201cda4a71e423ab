/*
 * Replaces the indirect brush's parsing with a style, a colour-table usage value and a bitmap.
 * When a bitmap is read, the style is forced to 0 and getPaint turns the bitmap into a texture
 * paint; otherwise getPaint returns the inherited paint field.
 */
package com.dranetor.MetafileRenderer;

import com.dranetor.DIBitmap.DeviceIndependentBitmap;

import java.awt.Paint;
import java.io.IOException;

class MetaDIBCreatePatternBrush extends MetaCreateBrushIndirect
{
  boolean initialize(Metafile metafile)
  {
    try
    {
      style = readInt16u();
      final int colourTableUsage = readInt16u();
      // A usage of 1 marks the metafile as not renderable, but parsing continues.
      if(colourTableUsage == 1)
        metafile.cannotBeRendered();
      bitmap = readDIB(-1, -1);
      if(bitmap != null)
        style = 0;
    }
    catch(IOException e)
    {
      return false;
    }
    checkDIB(bitmap, metafile);
    return true;
  }



  Paint getPaint(DeviceContext dc)
  {
    if(bitmap == null)
      return paint;
    // A new texture paint is built from the bitmap on each call.
    return dc.createTexturePaint(bitmap);
  }



  public String argumentsString()
  {
    final StringBuffer arguments = new StringBuffer();
    arguments.append(style).append(", ");
    arguments.append(bitmap);
    return arguments.toString();
  }



  private DeviceIndependentBitmap bitmap;
}
