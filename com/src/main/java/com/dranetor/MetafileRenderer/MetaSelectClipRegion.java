/*
 * Reads one unsigned 16-bit value. Performing the record passes null to setClipShape and returns
 * the result of that call.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaSelectClipRegion extends WMFRecord {
  boolean initialize(Metafile metafile) {
    try {
      int clipRegion = readInt16u();
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    return dc.setClipShape(null);
  }
}
