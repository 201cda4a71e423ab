package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.io.IOException;

/**
 * EMR record for the polydraw &emdash; draws a set of lines and bezier curves by using 32-bit coordinates.
 */
class EMRPolyDraw extends EMR_PolyDraw {


    /**
     * Reads a Point32S object from the input stream.
     */
    Point readPoint() throws IOException{
        // Each point is read with signed 32-bit coordinates; the drawing itself is shared with the
        // 16-bit variant.
        return readPoint32s();
    }

}
