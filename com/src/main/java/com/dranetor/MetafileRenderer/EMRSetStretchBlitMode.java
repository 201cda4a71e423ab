/*
 * Reads one signed 32-bit stretch mode in initialize and passes it unchanged to the device context
 * on perform, returning that call's result; a failed read makes initialize return false.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRSetStretchBlitMode extends EMFRecord
{
    private int stretchBlitMode;



    boolean initialize(Metafile metafile)
    {
        try
        {
            stretchBlitMode = readInt32s();
        }
        catch(IOException ex)
        {
            return false;
        }
        return true;
    }



    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        return deviceContext.setStretchBlitMode(stretchBlitMode);
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(stretchBlitMode);
        return sb.toString();
    }
}
