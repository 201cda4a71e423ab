/*
 * Reads a rectangle from reversed signed 16-bit fields, then fills it and draws its outline
 * through the device context.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Rectangle;
import java.io.IOException;

class MetaRectangle extends WMFRecord {
  Rectangle rectangle;

  boolean initialize(Metafile metafile) {
    try {
      rectangle = readRectangle16sRev();
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    // The fill precedes the outline, so the border stays visible above the interior.
    dc.fillRectangle(rectangle);
    dc.drawRectangle(rectangle);
    return true;
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    result.append(rectangle);
    return result.toString();
  }
}
