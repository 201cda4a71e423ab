/*
 * Reads signed x and y offsets for origin-offset records; the y offset precedes the x offset in
 * the record, while argumentsString prints x first.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class Meta_OffsetCoordinateOrigin extends WMFRecord {
    int xOffset;
    int yOffset;

    boolean initialize(Metafile metafile)
    {
        try
        {
            yOffset = readInt16s();
            xOffset = readInt16s();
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
        sb.append(xOffset).append(", ");
        sb.append(yOffset);
        return sb.toString();
    }
}
