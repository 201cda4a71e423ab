/*
 * Draws only the outline of an arc, using the bounds, start angle and sweep that Meta_Arc parsed.
 */
package com.dranetor.MetafileRenderer;

class MetaArc extends Meta_Arc
{
  public boolean perform(DeviceContext dc, int recordN)
  {
    dc.drawArc(bounds, startAngle, sweepAngle, true, false);
    return true;
  }
}
