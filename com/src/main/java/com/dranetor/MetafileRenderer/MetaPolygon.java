/*
 * Reads a point count and that many signed 16-bit points, then fills the polygon and draws its
 * outline.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Polygon;
import java.io.IOException;

class MetaPolygon extends WMFRecord {
  Polygon polygon;

  boolean initialize(Metafile metafile) {
    try {
      int nPoints = readInt16u();
      polygon = readPolygon16s(nPoints, true);
    } catch (IOException ex) {
      return false;
    }
    return true;
  }

  public boolean perform(DeviceContext dc, int n) {
    // Filling first keeps the outline drawn next visible on top of it.
    dc.fillPolygon(polygon);
    dc.drawPolygon(polygon, true,false);
    return true;
  }

  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    result.append(polygon.getBounds());
    return result.toString();
  }
}
