/*
 * Reads a region into an Area after discarding four 16-bit header values, and passes the Area to
 * the device context on perform.
 */
package com.dranetor.MetafileRenderer;

import java.awt.geom.Area;
import java.io.IOException;

class MetaCreateRegion extends WMFRecord
{
  boolean initialize(Metafile metafile)
  {
    try
    {
      // Skip the region header fields
      readInt16s();
      readInt16s();
      readInt16s();
      readInt16s();
      area = readRegion16s();
    }
    catch(IOException e)
    {
      return false;
    }
    return true;
  }



  public boolean perform(DeviceContext dc, int recordN)
  {
    dc.createRegion(-1, area);
    return true;
  }



  public String argumentsString()
  {
    final StringBuffer arguments = new StringBuffer();
    // A null area prints as null instead of throwing on getBounds.
    arguments.append(area == null ? null : area.getBounds());
    return arguments.toString();
  }



  private Area  area;
}
