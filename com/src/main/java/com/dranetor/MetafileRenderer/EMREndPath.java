/*
 * Record with no payload whose perform ends the path being built in the device context.
 */
package com.dranetor.MetafileRenderer;

class EMREndPath
extends EMFRecord
{

  boolean initialize(Metafile metaFile)
  { return true; }

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  {
    deviceContext.endPath();
    return true;
  }

}   // End class EMREndPath
