package com.dranetor.MetafileRenderer;

/**
 * EMR record for the scale Viewport Extent by x and y
 */
class EMRScaleViewportExtentEx extends EMR_ScaleCoordinateExtent {


    /**
     * Performs this record's contribution to the redraw of the EMF file.
     *
     * @param dc is the current device context associated with the graphic we are redrawing.
     * @param record is the integer representing the result state as an entire record command.
     * @return <code>true</code> if the record's contribution was performed successfully; <code>false</code> otherwise.
     */
    public boolean perform(DeviceContext dc, int record) {
        // Each axis factor is numerator over denominator, computed in double. For example, 3/2
        // scales by 1.5 rather than the integer result 1.
        dc.scaleViewportExtent((double) xNumerator / xDenominator, (double) yNumerator / yDenominator);
        return true;
    }





}
