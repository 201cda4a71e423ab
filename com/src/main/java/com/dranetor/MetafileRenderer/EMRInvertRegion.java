package com.dranetor.MetafileRenderer;

import java.awt.geom.Area;
import java.io.IOException;

/**
 * <p/>
 * Used in metafile to represent the EMR_INVERTREGION record type . Implemented
 * as a simple decorator class over the DeviceContext.
 * </p>
 */
class EMRInvertRegion extends EMFRecord {
    /**
     * <p/>
     * The set of points whose colours need to be inverted.
     * </p>
     */
    private Area area;

    /**
     * <p/>
     * Initializes the EMRInvertRegion object by reading the following objects
     * from the metafile record's data :<br>
     * <ul>
     * <li>a Area-type object.
     * </ul>
     * </p>
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed
     *         successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {


        // The bounding rectangle is read only to advance past it; the region data that follows
        // carries the actual shape.
        try {
            //Read in the entire region bounding rectangle.  This is present
            //as a rectangle to the RECTL object in the documentation.
            readRectangle32s(true);


            //Read the number of bytes in the region data structure and also
            //the data structure.
            int nRegionBytes = readInt32s();
            // A zero or negative byte count means there is no region data, so area stays null and
            // perform draws nothing.
            if (nRegionBytes > 0) {
                area = readRegion32s();
            }
        } catch (IOException except) {
            // Any read failure rejects the whole record rather than keeping a partial region.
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
        // Area is null when the record had no region bytes; inverting is then skipped, but the
        // record still counts as performed.
        if (area != null) {
            dc.invertShape(area);
        }


        return true;
    }




    /**
     * Colour inversion has no equivalent in exported PDF, so this record is reported as
     * unsupported there.
     */
    public boolean isSupportExportedPDF() {
        return false;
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


        // Only the bounds are shown, since an Area has no compact text form; "null" is printed
        // when no region was read.
        func.append(area == null? null : area.getBounds());


        return func.toString();
    }
}
