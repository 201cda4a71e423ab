package com.dranetor.MetafileRenderer;

import java.awt.Polygon;
import java.io.IOException;

/**
 * EMR record for the polypolygon &emdash; draws multiple polygons by using 32-bit coordinates.
 */
class EMRPolyPolygon extends EMR_PolyPolygon {


    /**
     * Reads a Polygon object from the input stream.
     */
    Polygon readPolygon (int nCoords) throws IOException{
        // Each polygon is read with 32-bit coordinates; true marks it as closed, unlike the
        // polyline readers.
        return readPolygon32s (nCoords, true);
    }

}
