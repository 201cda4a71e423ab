/*
 * Reads an end point from reversed signed 16-bit coordinates and draws a line to it.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.io.IOException;

class MetaLineTo extends WMFRecord {
  Point endPoint;

  boolean initialize(Metafile metafile) {
    try {
      endPoint = readPoint16sRev();
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    // Only the end point is passed, so the line starts from whatever position the device context
    // currently holds, such as one set by MetaMoveTo.
    dc.drawLineTo(endPoint);
    return true;
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    result.append(endPoint);
    return result.toString();
  }
}
