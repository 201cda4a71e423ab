/*
 * Shifts the window origin by the offsets that Meta_OffsetCoordinateOrigin parsed.
 */
package com.dranetor.MetafileRenderer;

class MetaOffsetWindowOrigin extends Meta_OffsetCoordinateOrigin {
  public boolean perform(DeviceContext dc, int recordN) {
    dc.offsetWindowOrigin(xOffset, yOffset);
    return true;
  }
}
