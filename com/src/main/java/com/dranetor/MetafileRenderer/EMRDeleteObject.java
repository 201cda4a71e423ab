/*
 * Reads one object slot number and, when performed, asks the device context to delete the object
 * in that slot.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRDeleteObject
extends EMFRecord
{

  private int objectN;

  boolean initialize(Metafile metaFile)
  {
    try
    {
      objectN = readInt32s();
      return true;
    }
    catch (IOException ex)
    { return false; }
  }

  /**
   * Returns true whatever the slot held.
   */
  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  {
    deviceContext.deleteObject(objectN);
    return true;
  }

  public String argumentsString()
  {
    StringBuffer arguments = new StringBuffer();
    arguments.append(objectN);
    return arguments.toString();
  }

}   // End class EMRDeleteObject
