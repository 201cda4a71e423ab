/*
 * Reads past the bounds rectangle; on perform, ends the current path, fills it, strokes it and
 * discards it, and always returns true.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRStrokeAndFillPath extends EMFRecord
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
        // The fill comes before the stroke so the outline is painted over the fill.
        deviceContext.fillCurPath();
        deviceContext.drawCurPath();
        deviceContext.discardPath();
        return true;
    }
}
