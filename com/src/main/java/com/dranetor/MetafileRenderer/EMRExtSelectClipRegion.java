/*
 * Reads a clip region and mode and, when performed, has the device context combine the region with
 * its clip using that mode.
 */
package com.dranetor.MetafileRenderer;

import java.awt.geom.Area;
import java.io.IOException;

class EMRExtSelectClipRegion
extends EMFRecord
{

  private Area deviceClipArea;
  private int  clipMode;

  boolean initialize(Metafile metaFile)
  {
    try
    {
      int sizeOfClipRegionData = readInt32s();
      clipMode = readInt32s();
      // A zero or negative region size leaves deviceClipArea null, and that null is still passed
      // with the mode to adjustDeviceClipShape.
      if (sizeOfClipRegionData > 0)
        deviceClipArea = readRegion32s();
      return true;
    }
    catch (IOException ex)
    { return false; }
  }

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  { return deviceContext.adjustDeviceClipShape(deviceClipArea, clipMode); }

  public String argumentsString()
  {
    StringBuffer arguments = new StringBuffer();
    arguments.append(deviceClipArea == null ? null : deviceClipArea.getBounds());
    arguments.append(", ").append(clipMode);
    return arguments.toString();
  }

}   // End class EMRExtSelectClipRegion
