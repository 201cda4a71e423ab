/*
 * Record holding one point and one colour, both read in initialize; perform sets that single pixel
 * through the device context and always returns true, since setPixel's outcome is not checked.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

class EMRSetPixelV extends EMFRecord
{
    private Point location;
    private Color colour;



    boolean initialize(Metafile metafile)
    {
        try
        {
            location = readPoint32s();
            // The colour follows the point in the record data, so these reads must stay in this
            // order.
            colour = readColour();
        }
        catch(IOException ex)
        {
            return false;
        }
        return true;
    }



    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        deviceContext.setPixel(location, colour);
        return true;
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(location).append(", ");
        sb.append(colour);
        return sb.toString();
    }
}
