package com.dranetor.MetafileRenderer;

import java.io.IOException;

/**
 * EMR record for the SELECTOBJECT EMF record
 */
class EMRSelectObject extends EMFRecord {
    /**
     * True when the high bit of the record value is set.
     */
    private boolean stockObject;


    /**
     * The object index with the stock-object bit already removed.
     */
    private int objectN;


    /**
     * Initializes the objects attribute(s)
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed
     *         successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {
        // A single 32-bit value holds both the stock flag and the index.
        try {
            objectN = readInt32s();
            // The high bit marks a stock object; the remaining bits are the index.
            stockObject = (objectN & 0x80000000) != 0;
            // Clearing the flag bit leaves a non-negative index. For example, 0x80000005 gives
            // stock object 5, while 0x00000005 gives table object 5.
            objectN &= 0x7fffffff;
            return true;
        } catch (IOException except) {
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


        // The device context's result becomes this record's result, so an unknown object index can
        // fail the record.
        return dc.selectObject(stockObject, objectN);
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


        // Shown as the stock flag followed by the index.
        func.append(stockObject).append(", ");


        func.append(objectN);


        return func.toString();
    }
}
