package com.dranetor.MetafileRenderer;

import java.awt.Polygon;
import java.io.IOException;

/**
 * EMR record for the polygon &emdash; draws a polygon by using 16-bit coordinates.
 */
class EMRPolygon16 extends EMR_Polygon {


    /**
     * Reads a Polygon object from the input stream.
     */
    Polygon readPolygon (int nCoords) throws IOException{
        // The polygon is read with 16-bit coordinates; true marks it as closed, unlike the
        // polyline readers.
        return readPolygon16s (nCoords, true);
    }

}
