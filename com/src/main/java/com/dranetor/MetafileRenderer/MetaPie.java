/*
 * Fills and then outlines a pie shape, using the bounds and angles parsed by Meta_Arc.
 */
package com.dranetor.MetafileRenderer;

class MetaPie extends Meta_Arc {
  public boolean perform(DeviceContext dc, int n) {
    dc.fillPie(bounds, startAngle, sweepAngle, true);
    dc.drawPie(bounds, startAngle, sweepAngle, true, false);
    return true;
  }
}
