/*
 * Parses the location, length, options, optional rectangle and text into the fields of
 * Meta_TextOut. Certain option bits mark the metafile as not renderable.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaExtTextOut extends Meta_TextOut {
  boolean initialize(Metafile metafile) {
    try {
      location = readPoint16sRev();
      int length = readInt16u();
      options = readInt16u();
      // Addition binds before the bitwise and, so the mask is 6: the rectangle is read when option
      // bit 2 or bit 4 is set.
      if ((options & 4 + 2) != 0) {
        rectangle = readRectangle16s();
      }
      text = readStringA(length);
    } catch (IOException ocx) {
      return false;
    }
    // Bit 16 blocks rendering only when the text is non-empty.
    if ((options & 16) != 0 && text.length() > 0) {
      metafile.cannotBeRendered();
    }
    if ((options & 8192) != 0) {
      metafile.cannotBeRendered();
    }
    return true;
  }
}
