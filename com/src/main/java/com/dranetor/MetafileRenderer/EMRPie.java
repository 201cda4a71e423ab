package com.dranetor.MetafileRenderer;

/**
 * <p/>
 * Used in metafile to represent the EMR_PIE record type .
 * </p>
 *
 */
class EMRPie extends EMR_Arc {
    /**
     * <p>
     * Performs this record's contribution to the redraw of the EMF file.
     * </p>
     *
     * @param dc is the current device context associated with the graphic we
     *           are redrawing.
     * @param record is the integer representing the result state as an entire
     *           record command.
     * @return <code>true</code> if the record's contribution was performed
     *         successfully; <code>false</code> otherwise.
     */
    public boolean perform(DeviceContext dc, int record) {


        // The interior is filled before the outline is drawn, so the outline stays visible on top
        // of the fill.
        dc.fillPie(bounds, startAngle, sweepAngle, true);
        dc.drawPie(bounds, startAngle, sweepAngle, true, false);
        return true;
    }
}
