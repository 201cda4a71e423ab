/*
 * Fills a chord from the inherited bounds and angles, then outlines it so the outline lies over
 * the fill.
 */
package com.dranetor.MetafileRenderer;

class MetaChord extends Meta_Arc
{
  public boolean perform(DeviceContext dc, int recordN)
  {
    dc.fillChord(bounds, startAngle, sweepAngle, true);
    dc.drawChord(bounds, startAngle, sweepAngle, true, false);
    return true;
  }
}
