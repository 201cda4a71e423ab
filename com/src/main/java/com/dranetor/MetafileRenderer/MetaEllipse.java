/*
 * Reads a bounding rectangle from reversed signed 16-bit fields and draws an ellipse inside it.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Rectangle;
import java.io.IOException;

class MetaEllipse extends WMFRecord {
  Rectangle bounds;

  boolean initialize(Metafile metafile) {
    try {
      bounds = readRectangle16sRev();
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    // The fill comes first, so the outline drawn next stays on top of it.
    dc.fillEllipse(bounds);
    dc.drawEllipse(bounds);
    return true;
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    result.append(bounds);
    return result.toString();
  }
}
