/*
 * Removes the inherited rectangle from the clip region, returning the device context's result.
 */
package com.dranetor.MetafileRenderer;

class EMRExcludeClipRect
extends EMR_ClipRect
{

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  { return deviceContext.subtractClipShape(rectangle); }

}   // End class EMRExcludeClipRect
