/*
 * Reads an unsigned 16-bit background mode and hands it to the device context. Perform returns
 * whatever setBackgroundMode reports.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaSetBackMode extends WMFRecord {
  int backgroundMode;

  boolean initialize(Metafile metafile) {
    try {
      backgroundMode = readInt16u();
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    return dc.setBackgroundMode(backgroundMode);
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    // The mode is printed as its raw number.
    result.append(backgroundMode);
    return result.toString();
  }
}
