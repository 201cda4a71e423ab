package com.dranetor.MetafileRenderer;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * EMR record for the rectangle EMF record
 */
class EMRRectangle extends EMFRecord {
    /**
     * Coordinates of the bounding rectangle.
     */
    private Rectangle rectangle;


    /**
     * Initializes the objects attribute(s)
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {
        // The rectangle is the only payload of this record.
        try {
            rectangle = readRectangle32s(true);
        } catch (IOException except) {
            // Without a rectangle, perform would have nothing to draw, so the record is rejected.
            return false;
        }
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
        // The interior is filled before the outline is drawn, so the outline stays visible on top
        // of the fill.
        dc.fillRectangle(rectangle);
        dc.drawRectangle(rectangle);
        return true;
    }






    /**
     * Gets a String description of the arguments.
     */
    public String argumentsString() {
        StringBuffer func = new StringBuffer();
        // Rectangle's own toString gives its position and size.
        func.append(rectangle);
        return func.toString();
    }
}
