/*
 * Sets the window extent and, when the metafile lacks an APM header, also derives the metafile
 * frame from it.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Rectangle;

class MetaSetWindowExtent extends Meta_SetCoordinateExtent
{
    boolean initialize(Metafile metafile)
    {
        if (!super.initialize(metafile))
            return false;

        // Extents may be negative, so absolute values are used: (-200, 100) gives frame 0, 0, 200,
        // 100.
        if (!metafile.hasAPMHeader())
        {
            metafile.setFrame(new Rectangle(0, 0, (int)Math.abs(extent.x), (int)Math.abs(extent.y)));
            return true;
        }

        return true;
    }

    public boolean perform(DeviceContext dc, int recordN)
    {
        dc.setWindowExtent(extent);
        return true;
    }
}
