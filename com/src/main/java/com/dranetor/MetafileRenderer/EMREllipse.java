/*
 * Reads an ellipse's bounding rectangle and, when performed, fills then outlines the ellipse in
 * it.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Rectangle;
import java.io.IOException;

class EMREllipse
extends EMFRecord
{

  private Rectangle bounds;

  boolean initialize(Metafile metaFile)
  {
    try
    {
      // A read failure makes initialize return false and leaves bounds null.
      bounds = readRectangle32s(true);
      return true;
    }
    catch (IOException ex)
    { return false; }
  }

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  {
    // Filling before drawing keeps the outline on top of the fill.
    deviceContext.fillEllipse(bounds);
    deviceContext.drawEllipse(bounds);
    return true;
  }

  public String argumentsString()
  {
    StringBuffer arguments = new StringBuffer();
    arguments.append(bounds);
    return arguments.toString();
  }

}   // End class EMREllipse
