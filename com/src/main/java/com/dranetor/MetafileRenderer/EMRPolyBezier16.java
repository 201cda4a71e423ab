package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.io.IOException;

/**
 * EMR record for the polybezier &emdash; drawing multiple bezier curves by using 16-bit coordinates.
 */
class EMRPolyBezier16 extends EMR_PolyBezier {


    /**
     * Reads a Point16 object from the input stream.
     */
    Point readPoint() throws IOException{
        // Each point is read with 16-bit coordinates; the curve handling itself is shared with the
        // 32-bit variant.
        return readPoint16s();
    }

}
