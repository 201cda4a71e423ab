/*
 * Reads one point from the record into a package-visible origin field. Any read failure makes
 * initialize return false, and argumentsString prints the point.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.io.IOException;

class EMR_SetCoordinateOrigin extends EMFRecord
{
  boolean initialize(Metafile metafile)
  {
    try
    {
      origin = readPoint32s();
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
    arguments.append(origin);
    return arguments.toString();
  }



  Point  origin;
}
