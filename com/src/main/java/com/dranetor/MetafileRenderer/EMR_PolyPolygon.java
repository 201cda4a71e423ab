/*
 * Parses a record holding several polygons and draws them. initialize discards a bounding
 * rectangle, reads a polygon count and one point count per polygon, then hands each polygon's
 * points to the subclass's readPolygon. perform fills all polygons in one call, then outlines
 * each. initialize must succeed before perform or argumentsString, since both use _polygons.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Polygon;
import java.io.IOException;

abstract class EMR_PolyPolygon extends EMFRecord
{
  boolean initialize(Metafile metafile)
  {
    try
    {
        readRectangle32s(true);
        final int nPolygons = readInt32s();
        // Counts above valueLength / 4 are rejected before any array is sized; e.g. a valueLength
        // of 40 allows 0 to 10 polygons.
        if(nPolygons < 0 || nPolygons > valueLength / 4)
          return false;
        _polygons = new Polygon[nPolygons];
        final int[] nPoints = new int[nPolygons];
        readInt32s();
        for(int polygonN = 0; polygonN < _polygons.length; polygonN++)
        {
          nPoints[polygonN] = readInt32s();
          if(nPoints[polygonN] < 0 || nPoints[polygonN] > valueLength / 4)
            return false;
        }
        // Every point count is read before any points, because the counts come first in the
        // record.
        for(int polygonN = 0; polygonN < _polygons.length; polygonN++)
          _polygons[polygonN] = readPolygon(nPoints[polygonN]);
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
    // All polygons are filled first and outlined afterwards, so each outline is drawn over the
    // fills.
    dc.fillPolygons(_polygons);
    for(int polygonN = 0; polygonN < _polygons.length; polygonN++)
      dc.drawPolygon(_polygons[polygonN], true, false);
    return true;
  }



  public String argumentsString()
  {
    final StringBuffer arguments = new StringBuffer();
    for(int polygonN = 0; polygonN < _polygons.length; polygonN++)
    {
      if(polygonN > 0)
        arguments.append(", ");
      arguments.append(_polygons[polygonN].getBounds());
    }
    return arguments.toString();
  }



  private Polygon[]  _polygons;
}
