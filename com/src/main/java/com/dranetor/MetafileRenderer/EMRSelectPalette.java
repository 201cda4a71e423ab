package com.dranetor.MetafileRenderer;

/**
 * EMR record for the SELECTPALETTE EMF record
 *
 */
class EMRSelectPalette extends EMRSelectObject {
    /**
     * Performs this record's contribution to the redraw of the EMF file.
     *
     * @param dc is the current device context associated with the graphic we are
     *           redrawing.
     * @param record is the integer representing the result state as an entire
     *           record command.
     * @return <code>true</code> if the record's contribution was performed
     *         successfully; <code>false</code> otherwise.
     */
    public boolean perform(DeviceContext dc, int record) {
        // The palette index is read as in EMRSelectObject, but nothing is selected and the record
        // reports that it was not performed.
        return false;
    }
}
