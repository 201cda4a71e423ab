package com.dranetor.MetafileRenderer;

import java.io.IOException;

/**
 * EMR record for the RESTOREDC EMF record
 */
class EMRRestoreDC extends EMFRecord{
    /**
     * GDI saved state to restore into the device context.
     */
    private int stateN;


    /**
     * Initializes the objects attribute(s)
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {
        // The single integer names which saved state to go back to.
        try {
            // The value is kept signed and passed on unchanged.
            stateN = readInt32s();
            return true;
        } catch (IOException except) {
        }
        // Reached only when the state number could not be read.
        return false;


    }








    /**
     * Performs this record's contribution to the redraw of the EMF file.
     *
     * @param dc is the current device context associated with the graphic we are redrawing.
     * @param record is the integer representing the result state as an entire record command.
     * @return <code>true</code> if the record's contribution was performed successfully; <code>false</code> otherwise.
     */
    public boolean perform(DeviceContext dc, int record) {
       // Pairs with saveGDIState in EMRSaveDC; the device context decides how stateN selects a
       // saved entry.
       dc.restoreGDIState(stateN);
       return true;
   }




    /**
     * Gets a String description of the arguments.
     */
    public String argumentsString() {
        StringBuffer func = new StringBuffer();
        func.append(stateN);
        return func.toString();
   }
}
