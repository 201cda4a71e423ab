package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.io.IOException;

/**
 * EMR record for the polydraw &emdash; draws a set of lines and bezier curves by using 16-bit coordinates.
 */
class EMRPolyDraw16 extends EMR_PolyDraw {


    /**
     * Reads a Point16 object from the input stream.
     */
    Point readPoint() throws IOException{
        // Each point is read with 16-bit coordinates; the drawing itself is shared with the 32-bit
        // variant.
        return readPoint16s();
    }

}
