/*
 * Shared parser for extent records: wraps the signed size from readSize16sRev in an Extent, which
 * subclasses apply as the viewport or window extent in perform.
 */
package com.dranetor.MetafileRenderer;

import com.dranetor.Utilities.Extent;

import java.io.IOException;

class Meta_SetCoordinateExtent extends WMFRecord {
    Extent extent;

    boolean initialize(Metafile metafile)
    {
        try
        {
            extent = new Extent(readSize16sRev());
            return true;
        }
        catch (IOException err)
        {
            return false;
        }
    }

    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(extent);
        return sb.toString();
    }
}
