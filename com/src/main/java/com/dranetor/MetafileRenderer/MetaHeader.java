/*
 * Validates the metafile header. It accepts only type 1 and versions 0x100 or 0x300, and it
 * requires the final field to be zero. It then passes the object count to the metafile, while
 * performing the record does nothing.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaHeader extends WMFRecord {
  boolean initialize(Metafile metafile) {
    try {
      // Type
      int type = readInt16u();
      if (type != 1 /* memory metafile */) return false;
      // HeaderSize
      int headerSize = 2 * readInt16u();
      // Version
      int version = readInt16u();
      if (version != 0x100 && version != 0x300) return false;
      // FileSize
      int fileSize = 2 * readInt32s();
      // NumberOfObjects
      int maxNObjects = readInt16u();
      // MaxRecordSize
      int maxRecordSize = 2 * readInt32s();
      // NumberOfMembers
      int zero = readInt16u();
      if (zero != 0) return false;
      // With a null metafile the header is still validated, and only the object count is not
      // passed on.
      if (metafile != null) metafile.setMaxNObjects(maxNObjects);
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    return true;
  }
}
