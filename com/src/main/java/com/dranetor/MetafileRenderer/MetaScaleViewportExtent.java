/*
 * Scales the viewport extent by x and y ratios, computed in floating point, so 3 over 2 gives 1.5.
 */
package com.dranetor.MetafileRenderer;

class MetaScaleViewportExtent extends Meta_ScaleCoordinateExtent {
  public boolean perform(DeviceContext dc, int recordN) {
    dc.scaleViewportExtent(
      (double) xNumerator / xDenominator,
      (double) yNumerator / yDenominator
    );
    return true;
  }
}
