/*
 * Reads an extended pen, which can carry a bitmap pattern, into the fields inherited from the
 * plain pen record. When performed, the inherited perform passes getPaint's result to createPen,
 * so a loaded bitmap becomes a texture paint.
 */
package com.dranetor.MetafileRenderer;

import com.dranetor.DIBitmap.DeviceIndependentBitmap;

import java.awt.Paint;
import java.io.IOException;

class EMRExtCreatePen
extends EMRCreatePen
{

  private DeviceIndependentBitmap bitmap;
  private int brushStyle;

  boolean initialize(Metafile metaFile)
  {
    try
    {
      // Overrides super method.  Must preserve super's instance variables.
      objectN = readInt32s();
      int bmiOffset = readOffset32s();
      int bmiSize   = readInt32s();
      int bmOffset  = readOffset32s();
      int bmSize    = readInt32s();
      int style = readInt32s();
      penType  = style & 0xf0000;
      penStyle = style & 0xf;
      capStyle  = style & 0xf00;
      joinStyle = style & 0xf000;
      // Unlike the plain pen, the width here is a single 32-bit value, not a size pair.
      size          = readInt32s();
      brushStyle    = readInt32s();
      // A brush style of 1 forces penStyle to 5, which also stops the bitmap from being loaded
      // below.
      if (brushStyle == 1)
        penStyle = 5;
      paint         = readColour();
      readInt32s();
      int nStyles   = readInt32s();
      // Four bytes per entry bounds the count, e.g. a 100-byte value allows at most 25 entries, so
      // a corrupt count fails initialize rather than allocating a huge array.
      if (nStyles > valueLength / 4)
        throw new IOException("Style entry count exceeds record length");
      if (nStyles > 0)
      {
        int[] stylesArray = new int[nStyles];
        for (int i = 0; i < nStyles; i++)
          stylesArray[i] = readInt32s();
      }
      // A bitmap is read only when penType is 0x10000, penStyle isn't 5 and both the header and
      // bits sizes are positive.
      if (((style & 0xf0000) == 65536) && (penStyle != 5))
      {
        if ((bmiSize > 0) && (bmSize > 0))
          bitmap = readDIB(bmiOffset, bmOffset);
      }
    }
    catch (IOException ex)
    { return false; }
    checkDIB(bitmap, metaFile);
    return true;
  }

  /***************************************************************************
   * Without a bitmap, returns the plain pen colour.
   **************************************************************************/
  Paint getPaint(DeviceContext dc)
  {
    if (bitmap == null)
      return paint;
    return dc.createTexturePaint(bitmap);
  }

  /***************************************************************************
   * Only solid and hollow brush styles are supported for PDF export.
   **************************************************************************/
  public boolean isSupportExportedPDF()
  {
    if ((brushStyle == 0) || (brushStyle == 1))
      return true;
    else
      return false;
  }

}   // End class EMRExtCreatePen
