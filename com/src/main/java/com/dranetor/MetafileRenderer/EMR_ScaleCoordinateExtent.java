/*
 * Reads four 32-bit values, a numerator and a denominator for x and then for y, into
 * package-visible fields. A failed read makes initialize return false, and argumentsString prints
 * the four values in read order.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMR_ScaleCoordinateExtent extends EMFRecord
{
  boolean initialize(Metafile metafile)
  {
    try
    {
      xNumerator   = readInt32s();
      xDenominator = readInt32s();
      yNumerator   = readInt32s();
      yDenominator = readInt32s();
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
    arguments.append(xNumerator  ).append(", ");
    arguments.append(xDenominator).append(", ");
    arguments.append(yNumerator  ).append(", ");
    arguments.append(yDenominator);
    return arguments.toString();
  }



  int  xNumerator;
  int  xDenominator;
  int  yNumerator;
  int  yDenominator;
}
