/*
 * Shared parser for origin records: reads one point with readPoint16sRev, which subclasses apply
 * as the viewport or window origin; a failed read makes initialize return false.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.io.IOException;

class Meta_SetCoordinateOrigin extends WMFRecord {
    Point origin;

    boolean initialize(Metafile metafile)
    {
        try
        {
            origin = readPoint16sRev();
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
        sb.append(origin);
        return sb.toString();
    }
}
