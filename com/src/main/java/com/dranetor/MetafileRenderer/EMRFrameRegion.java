/*
 * Reads a region, brush and stroke size and, when performed, outlines the region with that brush;
 * it reports itself as not exportable to PDF.
 */
package com.dranetor.MetafileRenderer;

import java.awt.geom.Area;
import java.io.IOException;

class EMRFrameRegion
extends EMFRecord
{

  private Area area;
  private boolean stockBrush;
  private int brushN, strokeSize;

  boolean initialize(Metafile metaFile)
  {
    try
    {
      readRectangle32s(true);
      int nBytes = readInt32s();
      brushN = readInt32s();
      // The high bit marks a stock brush.
      stockBrush = (brushN & 0x80000000) != 0;
      // For example 0x80000002 becomes a stock brush with index 2.
      brushN &= 0x7fffffff;
      // Only the width of the size pair is used as the stroke size.
      strokeSize = readSize32s().width;
      if (nBytes > 0)
        area = readRegion32s();
      return true;
    }
    catch (IOException ex)
    { return false; }
  }

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  {
    // With no region bytes area stays null and nothing is drawn, though perform returns true.
    if (area != null)
      deviceContext.drawShape(area, stockBrush, brushN, strokeSize);
    return true;
  }

  public String argumentsString()
  {
    StringBuffer arguments = new StringBuffer();
    arguments.append(area == null ? null : area.getBounds());
    arguments.append(", ").append(stockBrush);
    arguments.append(", ").append(brushN);
    arguments.append(", ").append(strokeSize);
    return arguments.toString();
  }

  public boolean isSupportExportedPDF()
  { return false; }

}   // End class EMRFrameRegion
