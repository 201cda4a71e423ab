/*
 * Reads past the bounds rectangle during initialize; on perform, ends the current path, strokes it
 * without filling, discards it, and always returns true.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRStrokePath extends EMFRecord
{
    boolean initialize(Metafile metafile)
    {
        try
        {
            readRectangle32s(true);
        }
        catch(IOException ex)
        {
            return false;
        }
        return true;
    }



    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        deviceContext.endPath();
        deviceContext.drawCurPath();
        deviceContext.discardPath();
        return true;
    }
}
