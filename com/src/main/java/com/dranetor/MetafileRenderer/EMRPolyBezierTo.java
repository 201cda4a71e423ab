package com.dranetor.MetafileRenderer;

/**
 * EMR record for the polybezierto &emdash; draws multiple bezier curves by using 32-bit coordinates.
 */
class EMRPolyBezierTo extends EMRPolyBezier {


    public EMRPolyBezierTo() {
        // The "To" form also moves the current pen position to the last point drawn.
        updatePenLocation = true;
    }


}
