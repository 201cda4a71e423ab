package com.dranetor.MetafileRenderer;

import java.awt.Polygon;
import java.io.IOException;

/**
 * EMR record for the polyline &emdash; draws a series of connected lines by using 32-bit coordinates.
 */
class EMRPolyLine extends EMR_PolyLine {


    /**
     * Reads a Polygon object from the input stream.
     */
    Polygon readPolygon (int nCoords) throws IOException{
        // The false argument leaves the lines open, unlike polygons, which are read with true.
        return readPolygon32s (nCoords, false);
    }

}
