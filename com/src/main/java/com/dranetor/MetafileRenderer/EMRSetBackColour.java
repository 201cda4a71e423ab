package com.dranetor.MetafileRenderer;

import java.awt.Color;
import java.io.IOException;

/**
 * EMR record for the SETBKCOLOR EMF record
 */
class EMRSetBackColour extends EMFRecord{
    /**
     * New background colour used by the current graphics state.
     */
    private Color backgroundColour;


    /**
     * Initializes the objects attribute(s)
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {
        // The colour is the only payload of this record.
        try {
            backgroundColour = readColour();
            return true;
        } catch (IOException except) {
        }
        // Reached only when the colour could not be read.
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
        // The device context's result becomes this record's result.
        return dc.setBackgroundPaint(backgroundColour);
    }





    /**
     * Gets a String description of the arguments.
     */
    public String argumentsString() {
        StringBuffer func = new StringBuffer();
        // Color's own toString gives the colour components.
        func.append(backgroundColour);
        return func.toString();
    }
}
