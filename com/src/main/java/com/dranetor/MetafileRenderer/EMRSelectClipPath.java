package com.dranetor.MetafileRenderer;

import java.io.IOException;

/**
 * EMR record for the SELECTCLIPPATH EMF record
 */
class EMRSelectClipPath extends EMFRecord {
    /**
     * Mode used to combine the current path with the current clipping
     * region. Select from the RGN_* values (RGN_AND, RGN_OR, RGN_XOR,
     * RGN_DIFF, RGN_COPY)
     */
    private int clipMode;


    /**
     * Initializes the objects attribute(s)
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed
     *         successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {
        // The clip mode is the only payload of this record.
        try {
            clipMode = readInt32s();
            return true;
        } catch (IOException except) {
            // A failed read rejects the record, so no clipping change is applied.
            return false;
        }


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


        // The current path is combined with the existing clip according to clipMode.
        dc.selectClipPath(clipMode);


        //Discard the path stored in the DeviceContext since it is no longer used.
        dc.discardPath();


        // The record always reports success, whatever the clip combination did.
        return true;
    }


    /**
     * <p>
     * Gets a String description of the arguments.
     * </p>
     *
     * @return A String of character representation of the result of converting
     *         the arguments to the string.
     */
    public String argumentsString() {
        StringBuffer func = new StringBuffer();


        // The raw mode number is shown, not its name.
        func.append(clipMode);


        return func.toString();
    }
}
