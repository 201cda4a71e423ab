/*
 * Parses several polygons from one record: first the polygon count, then every polygon's point
 * count, then all points in sequence. Performing the record fills all the polygons in a single
 * call and then outlines each one separately, so every outline lands on top of the fill.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Polygon;
import java.io.IOException;

class MetaPolyPolygon extends WMFRecord {
  Polygon[] polygons;

  boolean initialize(Metafile metafile) {
    try {
      // nPolygons
      int nPolygons = readInt16u();
      // A count of zero yields empty arrays, so perform and argumentsString then produce nothing
      // for the polygons.
      polygons = new Polygon[nPolygons];
      // aPolygonPointCounts
      int[] polygonPointCounts = new int[nPolygons];
      // All the counts come before any points, so they have to be collected in a separate array
      // before any polygon can be read.
      for (int polygonN = 0; polygonN < polygons.length; polygonN++) {
        polygonPointCounts[polygonN] = readInt16u();
      }
      // aPoints
      for (int polygonN = 0; polygonN < polygons.length; polygonN++) {
        polygons[polygonN] = readPolygon16s(
          polygonPointCounts[polygonN], true
        );
      }
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    dc.fillPolygons(polygons);
    for (int polygonN = 0; polygonN < polygons.length; polygonN++) {
      dc.drawPolygon(polygons[polygonN], true,false);
    }
    return true;
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    for (int polygonN = 0; polygonN < polygons.length; polygonN++) {
      if (polygonN > 0) result.append(", ");
      // The output is one bounding box per polygon, separated by commas.
      result.append(polygons[polygonN].getBounds());
    }
    return result.toString();
  }
}
