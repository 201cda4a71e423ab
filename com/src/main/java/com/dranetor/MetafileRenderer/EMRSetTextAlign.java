/*
 * Reads a 32-bit text alignment value and applies it to the device context on perform, returning
 * that call's result; initialize returns false if the value cannot be read.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRSetTextAlign extends EMFRecord
{
    private int alignMode;



    boolean initialize(Metafile metafile)
    {
        try
        {
            alignMode = readInt32s();
        }
        catch(IOException ex)
        {
            return false;
        }
        return true;
    }



    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        return deviceContext.setTextAlignMode(alignMode);
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(alignMode);
        return sb.toString();
    }
}
