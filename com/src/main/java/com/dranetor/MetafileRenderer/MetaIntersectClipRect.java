/*
 * Intersects the clip shape with the parsed rectangle. If the metafile has no frame yet, that
 * rectangle also becomes its frame.
 */
package com.dranetor.MetafileRenderer;

class MetaIntersectClipRect extends Meta_ClipRect {
  boolean initialize(Metafile metafile) {
    if (!super.initialize(metafile)) return false;
    if (metafile.getFrame() == null) metafile.setFrame(rectangle);
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    return dc.intersectClipShape(rectangle);
  }
}
