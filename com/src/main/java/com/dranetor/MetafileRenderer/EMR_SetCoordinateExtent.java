/*
 * Reads one size from the record, wraps it in an Extent and keeps it in a package-visible field.
 * argumentsString prints that Extent.
 */
package com.dranetor.MetafileRenderer;

import com.dranetor.Utilities.Extent;

import java.io.IOException;

class EMR_SetCoordinateExtent extends EMFRecord
{
  boolean initialize(Metafile metafile)
  {
    try
    {
      extent =  new Extent(readSize32s());
      return true;
    }
    catch(IOException e)
    {
      return false;
    }
  }



  public String argumentsString()
  {
    final StringBuffer arguments = new StringBuffer();
    arguments.append(extent);
    return arguments.toString();
  }



  Extent  extent;
}
