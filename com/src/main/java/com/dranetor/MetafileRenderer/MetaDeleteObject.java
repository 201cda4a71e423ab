/*
 * Reads one unsigned 16-bit object number. Performing the record asks the device context to delete
 * the object at that index, and a failed read makes initialize return false.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaDeleteObject extends WMFRecord {
  private int objectN;


  boolean initialize(Metafile metafile) {
    try {
      objectN = readInt16u();
    } catch (IOException ex) {
      return false;
    }
    return true;
  }


  public boolean perform(DeviceContext dc, int n) {
    dc.deleteObject(objectN);
    return true;
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    result.append(objectN);
    return result.toString();
  }
}
