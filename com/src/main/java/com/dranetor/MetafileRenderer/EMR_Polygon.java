/*
 * Parses a record holding one polygon and draws it. initialize discards a bounding rectangle,
 * reads the point count and leaves decoding the points to the subclass's readPolygon. perform
 * fills the polygon and then outlines it.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Polygon;
import java.io.IOException;

abstract class EMR_Polygon extends EMFRecord
{
  boolean initialize(Metafile metafile)
  {
    try
    {
      readRectangle32s(true);
      final int nPoints = readInt32s();
      // A count above valueLength / 4 fails before readPolygon runs; e.g. 33 points with a
      // valueLength of 128 is rejected.
      if(nPoints < 0 || nPoints > valueLength / 4)
        return false;
      _polygon = readPolygon(nPoints);
      return true;
    }
    catch(IOException e)
    {
      return false;
    }
  }



  abstract Polygon readPolygon(int nPoints)
    throws IOException;



  public boolean perform(DeviceContext dc, int recordN)
  {
    dc.fillPolygon(_polygon);
    dc.drawPolygon(_polygon, true, false);
    return true;
  }



  public String argumentsString()
  {
    final StringBuffer arguments = new StringBuffer();
    arguments.append(_polygon.getBounds());
    return arguments.toString();
  }



  private Polygon  _polygon;
}
