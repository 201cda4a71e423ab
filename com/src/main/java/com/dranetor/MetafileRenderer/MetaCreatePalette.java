/*
 * Accepts any data without reading it, and on perform registers a palette with the device context
 * using -1.
 */
package com.dranetor.MetafileRenderer;

class MetaCreatePalette extends WMFRecord
{
  boolean initialize(Metafile metafile)
  {
    return true;
  }



  public boolean perform(DeviceContext dc, int recordN)
  {
    dc.createPalette(-1);
    return true;
  }
}
