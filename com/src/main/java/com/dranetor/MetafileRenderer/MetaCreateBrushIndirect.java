/*
 * Reads a brush style, colour and hatch, and creates a brush from them when performed. getPaint is
 * the hook that subclasses override to supply another paint, as the pattern-brush record does.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Paint;
import java.io.IOException;

class MetaCreateBrushIndirect extends WMFRecord
{
  boolean initialize(Metafile metafile)
  {
    try
    {
      style = readInt16u();
      paint = readColour();
      hatch = readInt16u();
    }
    catch(IOException e)
    {
      return false;
    }
    return  true;
  }



  public boolean perform(DeviceContext dc, int recordN)
  {
    // The paint comes through getPaint rather than the field, so a subclass's override takes
    // effect.
    dc.createBrush(-1, style, getPaint(dc), hatch);
    return true;
  }



  Paint getPaint(DeviceContext dc)
  {
    return paint;
  }



  public String argumentsString()
  {
    final StringBuffer arguments = new StringBuffer();
    arguments.append(style).append(", ");
    arguments.append(paint)      .append(", ");
    arguments.append(hatch);
    return arguments.toString();
  }



  int   style;
  Paint paint;
  int   hatch;
}
