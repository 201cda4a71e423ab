/*
 * Reads a colour and then a point from reversed signed 16-bit coordinates, and sets that single
 * pixel through the device context.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

class MetaSetPixel extends WMFRecord {
  Point location;
  Color colour;

  boolean initialize(Metafile metafile) {
    try {
      // The colour precedes the location in the record, which is the reverse of the order
      // argumentsString prints them in.
      colour = readColour();
      location = readPoint16sRev();
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    dc.setPixel(location, colour);
    return true;
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    result.append(location).append(", ");
    result.append(colour);
    return result.toString();
  }
}
