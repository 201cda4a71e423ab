/*
 * End-of-file record that reads nothing and whose perform does nothing but succeed.
 */
package com.dranetor.MetafileRenderer;

class EMREOF
extends IgnorableEMFRecord
{

  boolean initialize(Metafile metaFile)
  { return true; }

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  { return true; }

}   // End class EMREOF
