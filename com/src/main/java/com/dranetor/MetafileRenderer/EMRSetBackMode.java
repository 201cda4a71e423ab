package com.dranetor.MetafileRenderer;

import java.io.IOException;

/**
 * EMR record for the SETBKMODE EMF record
 */
class EMRSetBackMode extends EMFRecord {
    /**
     * Background mode to set in the device context.
     */
    private int backgroundMode;


    /**
     * Initializes the objects attribute(s)
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {
        // The mode is the only payload of this record.
        try {
            backgroundMode = readInt32s();
            return true;
        } catch (IOException except) {
        }
        // Reached only when the mode could not be read.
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
        // The raw mode is passed on unchanged, so the device context decides what an unknown value
        // does.
        return dc.setBackgroundMode(backgroundMode);
    }






    /**
     * Gets a String description of the arguments.
     */
    public String argumentsString() {
        StringBuffer func = new StringBuffer();
        // The raw mode number is shown, not its name.
        func.append(backgroundMode);
        return func.toString();
    }
}
