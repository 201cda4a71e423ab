/*
 * Reads a colour from the record and makes it the device context's background paint. Perform
 * returns the result of that call.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Color;
import java.io.IOException;

class MetaSetBackColour extends WMFRecord {
  Color backgroundColour;

  boolean initialize(Metafile metafile) {
    try {
      // The colour's layout is decided by readColour, which is shared with other records such as
      // MetaSetPixel.
      backgroundColour = readColour();
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    return dc.setBackgroundPaint(backgroundColour);
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    result.append(backgroundColour);
    return result.toString();
  }
}
