/*
 * Reads a corner ellipse size and a rectangle from reversed signed 16-bit fields, then fills and
 * outlines a rounded rectangle.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;

class MetaRoundRect extends WMFRecord {
  Rectangle rectangle;
  Dimension ellipseSize;

  boolean initialize(Metafile metafile) {
    try {
      // The size comes before the rectangle in the record, so the reads must keep this order;
      // argumentsString prints the two in the opposite order.
      ellipseSize = readSize16sRev();
      rectangle = readRectangle16sRev();
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    // Filling before outlining keeps the border on top of the fill.
    dc.fillRoundRectangle(rectangle, ellipseSize);
    dc.drawRoundRectangle(rectangle, ellipseSize);
    return true;
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    result.append(rectangle).append(", ");
    result.append(ellipseSize);
    return result.toString();
  }
}
