/*
 * Reads a bitmap pattern brush into the inherited brush fields; the inherited perform then passes
 * getPaint's result to createBrush, so a loaded bitmap becomes a texture paint instead of a
 * colour.
 */
package com.dranetor.MetafileRenderer;

import com.dranetor.DIBitmap.DeviceIndependentBitmap;

import java.awt.Paint;
import java.io.IOException;

class EMRCreateDIBPatternBrushPoint
extends EMRCreateBrushIndirect
{

  private DeviceIndependentBitmap bitmap;

  boolean initialize(Metafile metaFile)
  {
    try
    {
      objectN = readInt32s();
      // Style starts at 1 and becomes 0 only once readDIB returns a bitmap.
      style  = 1;
      int colorUsage = readInt32s();
      // A colour-usage value of 1 marks the whole metafile through cannotBeRendered, but parsing
      // carries on.
      if (colorUsage == 0x1)
        metaFile.cannotBeRendered();
      int bmiOffset = readOffset32s();
      int bmiSize   = readInt32s();
      int bmOffset  = readOffset32s();
      int bmSize    = readInt32s();
      if ((bmiSize > 0) && (bmSize > 0))
      {
        bitmap = readDIB(bmiOffset, bmOffset);
        if (bitmap != null)
          style = 0;
      }
    }
    catch (IOException ex)
    { return false; }
    // Runs after any bitmap read, with a null bitmap too, and only when no read failed.
    checkDIB(bitmap, metaFile);
    return true;
  }

  Paint getPaint(DeviceContext deviceContext)
  {
    if (bitmap == null)
      return paint;
    return deviceContext.createTexturePaint(bitmap);
  }

}   // End class EMRCreateDIBPatternBrushPoint
