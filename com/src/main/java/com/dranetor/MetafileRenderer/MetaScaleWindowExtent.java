/*
 * Scales the window extent by x and y ratios, computed in floating point, so 1 over 4 gives 0.25.
 */
package com.dranetor.MetafileRenderer;

class MetaScaleWindowExtent extends Meta_ScaleCoordinateExtent {
  public boolean perform(DeviceContext dc, int recordN) {
    dc.scaleWindowExtent(
      (double) xNumerator / xDenominator,
      (double) yNumerator / yDenominator
    );
    return true;
  }
}
