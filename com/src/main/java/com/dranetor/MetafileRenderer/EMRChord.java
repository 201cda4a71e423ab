package com.dranetor.MetafileRenderer;

class EMRChord
extends EMR_Arc
{

  /***************************************************************************
   * Fills the chord with the current brush, then outlines it with the
   * current pen.
   **************************************************************************/
  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  {
    // Fill runs first so the outline drawn next stays on top of the brush fill.
    deviceContext.fillChord(bounds, startAngle, sweepAngle, true);
    deviceContext.drawChord(bounds, startAngle, sweepAngle, true, false);
    return true;
  }

}   // End class EMRChord
