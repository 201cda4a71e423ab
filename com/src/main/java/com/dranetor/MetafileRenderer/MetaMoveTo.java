/*
 * Reads a point from reversed signed 16-bit coordinates. Performing the record moves the device
 * context's current position there without drawing anything.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.io.IOException;

class MetaMoveTo extends WMFRecord {
  Point point;

  boolean initialize(Metafile metafile) {
    try {
      point = readPoint16sRev();
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    dc.moveTo(point);
    return true;
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    result.append(point);
    return result.toString();
  }
}
