/*
 * Reads a region and the brush to fill it with and, when performed, fills the region through the
 * device context.
 */
package com.dranetor.MetafileRenderer;

import java.awt.geom.Area;
import java.io.IOException;

class EMRFillRegion
extends EMFRecord
{

  private Area area;
  private boolean stockBrush;
  private int brushN;

  boolean initialize(Metafile metaFile)
  {
    try
    {
      readRectangle32s(true);
      int nBytes = readInt32s();
      brushN = readInt32s();
      // The high bit marks a stock brush.
      stockBrush = (brushN & 0x80000000) != 0;
      // Clearing the high bit leaves the index, so 0x80000004 gives stockBrush true and brushN 4.
      brushN &= 0x7fffffff;
      if (nBytes > 0)
        area = readRegion32s();
      return true;
    }
    catch (IOException ex)
    { return false; }
  }

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  {
    // An empty region (byte count zero or less) leaves area null, so nothing is filled but perform
    // still succeeds.
    if (area != null)
      deviceContext.fillShape(area, stockBrush, brushN);
    return true;
  }

  public String argumentsString()
  {
    StringBuffer arguments = new StringBuffer();
    arguments.append(area == null ? null : area.getBounds());
    arguments.append(", ").append(stockBrush);
    arguments.append(", ").append(brushN);
    return arguments.toString();
  }

}   // End class EMRFillRegion
