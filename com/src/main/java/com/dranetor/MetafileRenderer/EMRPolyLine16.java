package com.dranetor.MetafileRenderer;

import java.awt.Polygon;
import java.io.IOException;

/**
 * EMR record for the polyline &emdash; draws a series of connected lines by using 16-bit coordinates.
 */
class EMRPolyLine16 extends EMR_PolyLine {


    /**
     *  Reads a Polygon object from the input stream (using 16-bit coords).
     */
    Polygon readPolygon (int nCoords) throws IOException{
        // Coordinates are 16-bit; the false argument leaves the lines open, unlike polygons, which
        // are read with true.
        return readPolygon16s (nCoords, false);
    }

}
