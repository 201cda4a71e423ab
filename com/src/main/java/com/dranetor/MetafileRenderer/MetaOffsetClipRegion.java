/*
 * Reads an x and y offset and shifts the device context's clip shape by them. Perform returns the
 * result of that shift.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaOffsetClipRegion extends WMFRecord {
  int xOffset, yOffset;


  boolean initialize(Metafile metafile) {
    try {
      // The record stores y before x, so the reads must keep this order.
      yOffset = readInt16s();
      xOffset = readInt16s();
    } catch (IOException ex) {
      return false;
    }
    return true;
  }


  public boolean perform(DeviceContext dc, int n) {
    return dc.offsetClipShape(xOffset, yOffset);
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    result.append(xOffset).append(", ");
    result.append(yOffset);
    return result.toString();
  }
}
