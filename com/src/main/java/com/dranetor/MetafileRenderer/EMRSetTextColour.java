/*
 * Reads one colour in initialize and, on perform, installs it as the device context's text paint,
 * returning that call's result; argumentsString prints the Color's own string form.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Color;
import java.io.IOException;

class EMRSetTextColour extends EMFRecord
{
    private Color textColour;



    boolean initialize(Metafile metafile)
    {
        try
        {
            textColour = readColour();
        }
        catch(IOException ex)
        {
            return false;
        }
        return true;
    }



    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        return deviceContext.setTextPaint(textColour);
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(textColour);
        return sb.toString();
    }
}
