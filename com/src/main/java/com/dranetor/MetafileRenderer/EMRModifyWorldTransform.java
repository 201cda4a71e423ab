package com.dranetor.MetafileRenderer;

import java.awt.geom.AffineTransform;
import java.io.IOException;

/**
 * <p/>
 * Used in metafile to represent the MODIFYWORLDTRANSFORM record type . Implemented
 * as a simple container-wrapper over the DeviceContext.
 * </p>
 *
 */
class EMRModifyWorldTransform extends EMFRecord {
    /**
     * <p/>
     * Affine transform object that is used by the DeviceContext object to
     * change the world coordinates.
     * </p>
     */
    private AffineTransform transform;


    /**
     * How transform is combined with the current world transform; the value is passed through
     * unchecked for the device context to interpret.
     */
    private int modificationMode;


    /**
     * <p/>
     * Initializes the attributes of the EMRModifyWorldTransform object by reading the
     * following objects from a record's data :<br>
     * <ul>
     * <li>the transform.
     * <li>the modification mode.
     * </ul>
     * </p>
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed
     *         successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {


        try {


            // The transform comes first in the record data and the mode after it, so these reads
            // must stay in this order.
            transform = readTransform();


            modificationMode = readInt32s();


        } catch (IOException except) {
            // A failed read of either field rejects the record, so perform never sees a half-read
            // transform.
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


        // The device context's result becomes this record's result, so an unknown mode can fail
        // the record.
        return dc.modifyWorldTransform(transform, modificationMode);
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


        // The transform and the mode are separated by ", ", as in the other argument strings.
        func.append(transform).append(", ");


        func.append(modificationMode);


        return func.toString();
    }
}
