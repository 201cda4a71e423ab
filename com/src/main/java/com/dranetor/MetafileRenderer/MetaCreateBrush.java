/*
 * Registers a fixed green brush with the device context, reading nothing from the record.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Color;

class MetaCreateBrush extends WMFRecord
{
  public boolean perform(DeviceContext dc, int recordN)
  {
    dc.createBrush(-1, 0, Color.green, 0);
    return true;
  }
}
