/*
 * Skips the bounds rectangle and, when performed, ends the current path, fills it and then
 * discards it.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRFillPath
extends EMFRecord
{

  boolean initialize(Metafile metaFile)
  {
    try
    {
      // The bounds are read and dropped; a short record still fails initialize.
      readRectangle32s(true);
      return true;
    }
    catch (IOException ex)
    { return false; }
  }

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  {
    deviceContext.endPath();
    deviceContext.fillCurPath();
    deviceContext.discardPath();
    return true;
  }

}   // End class EMRFillPath
