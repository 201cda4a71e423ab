package com.dranetor.MetafileRenderer;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * EMR record for the rounded rectangle EMF record
 */
class EMRRoundRect extends EMFRecord{
    /**
     * Coordinates of the bounding rectangle.
     */
    private Rectangle rectangle;


    /**
     * Width and height of the ellipse used to draw the rounded corners.
     */
    private Dimension ellipseSize;


    /**
     * Initializes the objects attribute(s)
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {
        // The ellipse size follows the rectangle in the record, so these reads must stay in this
        // order.
        try {
            rectangle = readRectangle32s(true);
            ellipseSize = readSize32s();
        } catch (IOException except) {
            // A failure on either read rejects the record, so perform never sees a partial shape.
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
        dc.fillRoundRectangle(rectangle, ellipseSize);
        dc.drawRoundRectangle(rectangle, ellipseSize);
        return true;
    }




    /**
     * Gets a String description of the arguments.
     */
    public String argumentsString() {
        StringBuffer func = new StringBuffer();
        // The rectangle and the corner ellipse size are separated by ", ".
        func.append(rectangle).append(", ");
        func.append(ellipseSize);


        return func.toString();
    }
}
