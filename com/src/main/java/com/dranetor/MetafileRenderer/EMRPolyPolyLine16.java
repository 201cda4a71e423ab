package com.dranetor.MetafileRenderer;

import java.awt.Polygon;
import java.io.IOException;

/**
 * EMR record for the polypolyline &emdash; draws multiple series of connected lines by using 16-bit coordinates.
 */
class EMRPolyPolyLine16 extends EMR_PolyPolyLine {


    /**
     * Reads a Polygon object from the input stream.
     */
    Polygon readPolygon (int nCoords) throws IOException{
        // Each line series is read with 16-bit coordinates; false leaves each series open rather
        // than closing it into a polygon.
        return readPolygon16s (nCoords, false);
    }


}
