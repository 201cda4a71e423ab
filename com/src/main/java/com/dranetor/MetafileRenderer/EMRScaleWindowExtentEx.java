package com.dranetor.MetafileRenderer;

/**
 * EMR record for the scale window extent by x and y.
 */
class EMRScaleWindowExtentEx extends EMR_ScaleCoordinateExtent {


    /**
     * Performs the actual scaling of the window extent by x and y.
     *
     * @param dc is the current device context associated with the graphic we are redrawing.
     * @param record is the integer representing the result state as an entire record command.
     * @return <code>true</code> if the record's contribution was performed successfully; <code>false</code> otherwise.
     */
    public boolean perform(DeviceContext dc, int record) {
        // Each axis factor is numerator over denominator, computed in double. For example, 1/4
        // gives 0.25 rather than the integer result 0.
        dc.scaleWindowExtent((double) xNumerator / xDenominator, (double) yNumerator / yDenominator);
        return true;
    }





}
