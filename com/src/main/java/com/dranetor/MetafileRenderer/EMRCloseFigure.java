/*
 * Record with no payload whose perform closes the current figure in the device context.
 */
package com.dranetor.MetafileRenderer;

class EMRCloseFigure
extends EMFRecord
{

  boolean initialize(Metafile metaFile)
  {
    return true;
  }

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  {
    deviceContext.closeFigure();
    return true;
  }

}   // End class EMRCloseFigure
