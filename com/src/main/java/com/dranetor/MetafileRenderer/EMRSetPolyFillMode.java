/*
 * Reads a single signed 32-bit fill-mode value and passes it unchanged to the device context on
 * perform, returning that call's result; a read failure makes initialize return false.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRSetPolyFillMode extends EMFRecord
{
    private int polyFillMode;



    boolean initialize(Metafile metafile)
    {
        try
        {
            polyFillMode = readInt32s();
        }
        catch(IOException ex)
        {
            return false;
        }
        return true;
    }



    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        return deviceContext.setPolyFillMode(polyFillMode);
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(polyFillMode);
        return sb.toString();
    }
}
