/*
 * Shifts the viewport origin by the offsets that Meta_OffsetCoordinateOrigin parsed.
 */
package com.dranetor.MetafileRenderer;

class MetaOffsetViewportOrigin extends Meta_OffsetCoordinateOrigin {
  public boolean perform(DeviceContext dc, int recordN) {
    dc.offsetViewportOrigin(xOffset, yOffset);
    return true;
  }
}
