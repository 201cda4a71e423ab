package com.dranetor.MetafileRenderer;

import java.io.IOException;

/**
 * EMR record for the SETARCDIRECTION EMF Record
 */
class EMRSetArcDirection extends EMFRecord {
    /**
     * Arc direction in which to draw the subsequent arcs. Select either
     * AD_COUNTERCLOCKWISE or AD_CLOCKWISE
     */
    private int arcDirection;


    /**
     * Initializes the objects attribute(s)
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed
     *         successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {
        // The arc direction is the only payload of this record.
        try {
            arcDirection = readInt32s();
        } catch (IOException except) {
            // A failed read rejects the record, so the arc direction stays as it was.
            return false;
        }
        return true;


    }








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


        // Affects the arc, chord and pie records drawn after this one; the device context's result
        // is returned.
        return dc.setArcDirection(arcDirection);
    }


    /**
     * Gets a String description of the arguments.
     */
    public String argumentsString() {
        StringBuffer func = new StringBuffer();
        // The raw direction number is shown, not its name.
        func.append(arcDirection);


        return func.toString();
    }
}
