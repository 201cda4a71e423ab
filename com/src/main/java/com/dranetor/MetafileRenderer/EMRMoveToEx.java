package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.io.IOException;

/**
 * EMR record for the MOVETOEX EMF record
 *
 */
class EMRMoveToEx extends EMFRecord {
   /**
    * Location of the new current position.
    */
   private Point point;


   /**
    * Initializes the objects attribute(s)
    *
    * @param metafile is a Metafile object representing the whole EMF Metafile.
    * @return <code>true</code> if the initialization was completed successfully; <code>false</code> otherwise.
    */
   boolean initialize(Metafile metafile) {
       // The new current position is the only payload of this record.
       try {
         // The point is read as signed 32-bit coordinates.
         point = readPoint32s();
         return true;
       } catch (IOException except) {}
      // Reached only when the point could not be read.
      return false;


   }










    /**
     * Performs this record's contribution to the redraw of the EMF file.
     *
     * @param dc is the current device context associated with the graphic we are redrawing.
     * @param record is the integer representing the result state as an entire record command.
     * @return <code>true</code> if the record's contribution was performed successfully; <code>false</code> otherwise.
     */
    public boolean perform(DeviceContext dc, int record) {
       // Only moves the current position; nothing is drawn until a later line or curve record.
       dc.moveTo(point);
       return true;
   }

    /**
     * Gets a String description of the arguments.
     */
    public String argumentsString() {
        StringBuffer func = new StringBuffer();
        // Point's own toString gives the x and y values.
        func.append(point);
        return func.toString();
   }
}
