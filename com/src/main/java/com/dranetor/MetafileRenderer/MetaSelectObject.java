/*
 * Reads an unsigned 16-bit object index and selects that object in the device context, returning
 * the result of the call.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaSelectObject extends WMFRecord {
  int objectN;

  boolean initialize(Metafile metafile) {
    try {
      objectN = readInt16u();
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    // The false argument is fixed here, and MetaSelectPalette inherits it unchanged.
    return dc.selectObject(false, objectN);
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    result.append(objectN);
    return result.toString();
  }
}
