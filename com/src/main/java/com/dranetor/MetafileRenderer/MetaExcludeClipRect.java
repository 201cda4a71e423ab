/*
 * Subtracts the rectangle parsed by Meta_ClipRect from the device context's clip shape.
 */
package com.dranetor.MetafileRenderer;

class MetaExcludeClipRect extends Meta_ClipRect {
  public boolean perform(DeviceContext dc, int n) {
    return dc.subtractClipShape(rectangle);
  }
}
