/*
 * Narrows the clip region to the inherited rectangle, returning the device context's result.
 */
package com.dranetor.MetafileRenderer;

class EMRIntersectClipRect
extends EMR_ClipRect
{

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  { return deviceContext.intersectClipShape(rectangle); }

}   // End class EMRIntersectClipRect
