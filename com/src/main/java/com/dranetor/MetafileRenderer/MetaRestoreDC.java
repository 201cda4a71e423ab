/*
 * Reads a signed 16-bit state number and asks the device context to restore its saved GDI state
 * with it.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaRestoreDC extends WMFRecord {
  private int stateN;

  boolean initialize(Metafile metafile) {
    try {
      // The read is signed, so negative numbers reach restoreGDIState unchanged.
      stateN = readInt16s();
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    dc.restoreGDIState(stateN);
    return true;
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    result.append(stateN);
    return result.toString();
  }
}
