package com.dranetor.MetafileRenderer;

/**
 * EMR record for the polylineto &emdash; draws a series of connected lines by using 16-bit coordinates.
 */
class EMRPolyLineTo16 extends EMRPolyLine16 {


    public EMRPolyLineTo16() {
        // The "To" form also moves the current pen position to the last point drawn.
        updatePenLocation = true;
    }


}
