package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.io.IOException;

/**
 * EMR record for the LINETO EMF record
 */
class EMRLineTo extends EMFRecord {
    /**
     * Location of the point to draw a line to from the current position.
     */
    private Point endPoint;

    /**
     * Initializes the objects attribute(s)
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed
     *         successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {
        // The single point is the whole payload, so a failed read leaves nothing usable.
        try {
            // The point is read as signed 32-bit coordinates.
            endPoint = readPoint32s();
            return true;
        } catch (IOException except) {
        }


        // Reached only when the point could not be read.
        return false;


    }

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
        // Draws from the device context's current position; endPoint is non-null whenever
        // initialize returned true.
        dc.drawLineTo(endPoint);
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
        // Point's own toString gives the x and y values.
        func.append(endPoint);
        return func.toString();
    }
}
