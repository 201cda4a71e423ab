/*
 * Registers a fixed yellow brush on perform, reading nothing from the record.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Color;

class MetaCreatePatternBrush extends WMFRecord
{
  public boolean perform(DeviceContext dc, int recordN)
  {
    dc.createBrush(-1, 0, Color.yellow, 0);
    return true;
  }
}
