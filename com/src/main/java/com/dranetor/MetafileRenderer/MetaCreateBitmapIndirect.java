/*
 * On perform, registers a bitmap with the device context using -1, with nothing read from the
 * record.
 */
package com.dranetor.MetafileRenderer;

class MetaCreateBitmapIndirect extends WMFRecord
{
  public boolean perform(DeviceContext dc, int recordN)
  {
    dc.createBitmap(-1);
    return true;
  }
}
