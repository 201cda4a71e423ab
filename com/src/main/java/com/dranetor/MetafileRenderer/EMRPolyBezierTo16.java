package com.dranetor.MetafileRenderer;

/**
 * EMR record for the polybezierto &emdash; draws multiple bezier curves by using 16-bit coordinates.
 */
class EMRPolyBezierTo16 extends EMRPolyBezier16 {


    public EMRPolyBezierTo16() {
        // The "To" form also moves the current pen position to the last point drawn.
        updatePenLocation = true;
    }


}
