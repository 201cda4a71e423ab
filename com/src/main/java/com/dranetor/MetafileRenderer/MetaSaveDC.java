/*
 * Carries no data, and performing it saves the device context's GDI state for a later restore.
 */
package com.dranetor.MetafileRenderer;

class MetaSaveDC extends WMFRecord {
  boolean initialize(Metafile metafile) { return true; }

  public boolean perform(DeviceContext dc, int n) {
    dc.saveGDIState();
    return true;
  }
}
