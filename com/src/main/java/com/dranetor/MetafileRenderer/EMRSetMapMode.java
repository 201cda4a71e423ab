package com.dranetor.MetafileRenderer;

import java.io.IOException;

/**
 * EMR record for the SETMAPMODE EMF record
 */
class EMRSetMapMode extends EMFRecord {
    /**
     * Mapping mode used to translate logical units to device units.
     */
    private int mappingMode;


    /**
     * Initializes the objects attribute(s)
     *
     * @param metafile is a Metafile object representing the whole EMF Metafile.
     * @return <code>true</code> if the initialization was completed successfully; <code>false</code> otherwise.
     */
    boolean initialize(Metafile metafile) {
        // The mapping mode is the only payload of this record.
        try {
            mappingMode = readInt32s();
        } catch (IOException except) {
            // A failed read rejects the record, so the mapping stays as it was.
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
        // Changes how the coordinates of later records map to the device; the device context's
        // result is returned.
        return dc.setMappingMode(mappingMode);
    }





    /**
     * Gets a String description of the arguments.
     */
    public String argumentsString() {
        StringBuffer func = new StringBuffer();
        // The raw mode number is shown, not its name.
        func.append(mappingMode);


        return func.toString();
    }
}
