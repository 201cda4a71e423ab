package com.dranetor.MetafileRenderer;

import java.io.IOException;

/**
 * <p/>
 * Set the clipping region by an offset.
 * </p>
 *
 */
class EMROffsetClipRegion extends EMFRecord {
    /**
     * <p/>
     * Offset along the x-axis.
     * </p>
     */
    private int xOffset;


    /**
     * <p/>
     * Offset along the y-axis.
     * </p>
     */
    private int yOffset;


    /**
     * <p/>
     * Initializes the attributes of the EMROffsetClipRegion object by reading the
     * following objects from a record's data :<br>
     * <ul>
     * <li>Two 32-bit signed integer offsets.
     * </ul>
     * </p>
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed
     *         successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {


        // Both offsets must be read for the record to be accepted.
        try {
            //Read in the x and y axis offset data
            xOffset = readInt32s();
            // The y offset follows the x offset in the record, so the read order matters.
            yOffset = readInt32s();


        } catch (IOException except) {
            // A failure on either offset rejects the record rather than shifting along one axis
            // only.
            return false;
        }
        return true;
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
        // The result of the shift on the device context is returned as this record's result; zero
        // offsets leave the clip unchanged.
        return dc.offsetClipShape(xOffset, yOffset);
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


        // The offsets are shown as "x, y".
        func.append(xOffset).append(", ");
        func.append(yOffset);


        return func.toString();
    }
}
