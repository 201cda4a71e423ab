/*
 * Reads an unsigned 16-bit mapping mode and passes it to the device context. Perform returns the
 * result of setMappingMode.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaSetMapMode extends WMFRecord {
  int    mappingMode;

  boolean initialize(Metafile metafile) {
    try {
      mappingMode = readInt16u();
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    return dc.setMappingMode(mappingMode);
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    // The mode is printed as its raw number.
    result.append(mappingMode);
    return result.toString();
  }
}
