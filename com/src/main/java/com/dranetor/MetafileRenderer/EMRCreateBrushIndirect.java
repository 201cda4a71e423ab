/*
 * Reads a brush definition (object slot, style, colour, hatch) in that fixed order and, when
 * performed, registers it with the device context under the slot number.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Paint;
import java.io.IOException;

class EMRCreateBrushIndirect
extends EMFRecord
{

  int objectN, style, hatch;
  Paint paint;

  boolean initialize(Metafile metaFile)
  {
    try
    {
      objectN    = readInt32s();
      style      = readInt32s();
      paint      = readColour();
      hatch      = readInt32s();
      return true;
    }
    catch (IOException ex)
    {
      return false;
    }
  }

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  {
    deviceContext.createBrush(objectN, style, getPaint(deviceContext), hatch);
    return true;
  }

  /**
   * Hook for subclasses: the pattern-brush subclass overrides it to return a texture built from
   * the device context instead of the stored colour.
   */
  Paint getPaint(DeviceContext dc)
  { return paint; }

  public String argumentsString()
  {
    StringBuffer arguments = new StringBuffer();
    arguments.append      (objectN);
    arguments.append(", ").append(style);
    arguments.append(", ").append(paint);
    arguments.append(", ").append(hatch);
    return arguments.toString();
  }

}   // End class EMRCreateBrushIndirect
