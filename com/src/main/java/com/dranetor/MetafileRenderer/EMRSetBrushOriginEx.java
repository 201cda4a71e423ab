package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.io.IOException;

/**
 * EMR record for the SETBRUSHORIGINEX EMF record
 */
class EMRSetBrushOriginEx extends EMFRecord {
    /**
     * New location for the brush origin.
     */
    private Point brushOrigin;


    /**
     * Initializes the objects attribute(s)
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed
     *         successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {
        // The origin is the only payload of this record.
        try {
            brushOrigin = readPoint32s();
            return true;
        } catch (IOException except) {
            // A failed read leaves brushOrigin null.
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


        // Shifts where brush patterns start for later fills.
        return dc.setBrushOrigin(brushOrigin);
    }


    /**
     * Gets a String description of the arguments.
     */
    public String argumentsString() {
        StringBuffer func = new StringBuffer();
        func.append(brushOrigin);
        return func.toString();
    }


    /**
     * <p>
     * This record is only supported in exported PDF when the brush origin
     * is at (0, 0).
     * </p>
     *
     * @return whether this instance is supported.
     */
    public boolean isSupportExportedPDF() {
        // A non-zero origin would shift pattern fills in a way exported PDF does not reproduce.
        // brushOrigin must have been read first.
        return this.brushOrigin.x == 0 && this.brushOrigin.y == 0;
    }


}
