package com.dranetor.MetafileRenderer;

import java.awt.Polygon;
import java.io.IOException;

/**
 * EMR record for the polypolyline &emdash; draws multiple series of connected lines by using 32-bit coordinates.
 */
class EMRPolyPolyLine extends EMR_PolyPolyLine {


    /**
     * Reads a Polygon object from the input stream.
     */
    Polygon readPolygon(int nCoords) throws IOException {
        // Each line series is read with 32-bit coordinates; false leaves each series open rather
        // than closing it into a polygon.
        return readPolygon32s (nCoords, false);
    }
}
