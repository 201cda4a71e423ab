package com.dranetor.MetafileRenderer;

/**
 * EMR record for the polylineto &emdash; draws a series of connected lines by using 32-bit coordinates.
 */
class EMRPolyLineTo extends EMRPolyLine {


    public EMRPolyLineTo() {
        // The "To" form also moves the current pen position to the last point drawn.
        updatePenLocation = true;
    }


}
