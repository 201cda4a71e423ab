/*
 * Reads a header that precedes the metafile records. It checks a four-byte tag, reads a frame
 * rectangle in 16-bit coordinates and a units-per-inch value, and skips the remaining fields. It
 * then passes the frame and resolution to the Metafile.
 */
package com.dranetor.MetafileRenderer;

import com.dranetor.Utilities.Extent;

import java.awt.Rectangle;
import java.io.IOException;

class APMHeader extends WMFRecord
{
    private Rectangle frame;
    private Extent resolution;

    /**
     * Returns false if the tag does not match or a read throws IOException. A null metafile still
     * fills the fields but stores nothing.
     */
    boolean initialize(Metafile metafile)
    {
        try {
            // placeable metafile key
            byte[] aptTag = new byte[4];
            readFully(aptTag);
            if ((aptTag[0] != -41)
                || (aptTag[1] != -51)
                || (aptTag[2] != -58)
                || (aptTag[3] != -102))
            {
                // Returning here before any other read leaves frame and resolution null.
                return false;
            }
            readInt16u(); // hMF
            frame = readRectangle16s();
            int nUnitsPerInch = readInt16u();
            // One units-per-inch value sets both axes, so 1440 becomes Extent(1440, 1440).
            resolution = new Extent(nUnitsPerInch, nUnitsPerInch);
            readInt32s(); // reserved
            readInt16u(); // checksum
            if (metafile != null) {
                metafile.setFrame(frame);
                metafile.setResolution(resolution);
                metafile.setHasAPMHeader(true);
            }
            return true;
        }
        catch (IOException ex) {
        }
        return false;
    }
    
    /**
     * Draws nothing, because the header's values are applied during initialize.
     */
    public boolean perform(DeviceContext dc, int recordN)
    {
        return true;
    }
    
    public String argumentsString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(frame).append(", ");
        buffer.append(resolution);
        return buffer.toString();
    }
}
