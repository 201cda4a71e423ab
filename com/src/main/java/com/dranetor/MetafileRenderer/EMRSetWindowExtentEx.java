/*
 * Sets the window extent from the parsed extent, and during initialize seeds the metafile frame
 * from that extent if no frame exists yet.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Rectangle;

class EMRSetWindowExtentEx extends EMR_SetCoordinateExtent
{
    boolean initialize(Metafile metafile)
    {
        if(!super.initialize(metafile)) return false;
        if(metafile.getFrame() == null)
        {
            // Math.abs keeps the size positive; for example, extent (-800, 600) gives the frame 0,
            // 0, 800, 600.
            metafile.setFrame(new Rectangle(0, 0, (int)Math.abs(extent.x), (int)Math.abs(extent.y)));
        }
        return true;
    }



    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        deviceContext.setWindowExtent(extent);
        return true;
    }
}
