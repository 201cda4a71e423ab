package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.io.IOException;

/**
 * EMR record for the polybezier &emdash; drawing multiple bezier curves by using 32-bit coordinates.
 */
class EMRPolyBezier extends EMR_PolyBezier {


    /**
     * Reads a Point32S object from the input stream.
     */
    Point readPoint() throws IOException{
        // Each point is read with signed 32-bit coordinates; the curve handling itself is shared
        // with the 16-bit variant.
        return readPoint32s();
    }

}
