package com.dranetor.MetafileRenderer;

/**
 * EMR record for the SAVEDC EMF record
 */
class EMRSaveDC extends EMFRecord {
    /**
     * Initializes the objects attribute(s)
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {
        // This record carries no data, so there is nothing to read and it cannot fail.
        return true;
   }








    /**
     * Performs this record's contribution to the redraw of the EMF file.
     *
     * @param dc is the current device context associated with the graphic we are redrawing.
     * @param record is the integer representing the result state as an entire record command.
     * @return <code>true</code> if the record's contribution was performed successfully; <code>false</code> otherwise.
     */
    public boolean perform(DeviceContext dc, int record) {
        // Pushes the current state so that a later EMRRestoreDC record can bring it back.
        dc.saveGDIState();
        return true;
    }
}
