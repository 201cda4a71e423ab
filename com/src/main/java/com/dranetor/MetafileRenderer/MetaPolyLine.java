/*
 * Reads a point count and then that many signed 16-bit points into a polygon. Performing the
 * record draws only its outline, with no fill.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Polygon;
import java.io.IOException;

class MetaPolyLine extends WMFRecord {
  Polygon polygon;

  boolean initialize(Metafile metafile) {
    try {
      // The count is unsigned, so it ranges from 0 to 65535.
      int nPoints = readInt16u();
      polygon = readPolygon16s(nPoints, false);
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    dc.drawPolygon(polygon, false,false);
    return true;
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    // Only the bounding box is printed, not the individual points.
    result.append(polygon.getBounds());
    return result.toString();
  }
}
