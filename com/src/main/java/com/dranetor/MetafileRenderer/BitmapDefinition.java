/*
 * Holds a device-independent bitmap read from the record's buffered value or straight from a
 * stream, and draws it. Both initialize methods set the metafile frame to an origin-based
 * rectangle of the bitmap's size. They also set the resolution when the bitmap reports one.
 * perform needs a successful initialize first, since bitmap and destinationRect are null until
 * then.
 */
package com.dranetor.MetafileRenderer;

import com.dranetor.DIBitmap.DeviceIndependentBitmap;
import com.dranetor.Utilities.Extent;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.DataInput;
import java.io.IOException;

class BitmapDefinition extends BMPRecord
{
    private DeviceIndependentBitmap bitmap;
    private Rectangle destinationRect;

    boolean initialize(Metafile metafile)
    {
        try {
            // Parses the bytes that readValue loaded just before this call in
            // readBitmapDefinitionRecord.
            bitmap = readDIB(-1, -1);

            // A 640x480 bitmap gives Rectangle(0, 0, 640, 480).
            destinationRect =
                new Rectangle(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Here metafile must not be null, because the NullPointerException would escape the
            // IOException catch.
            metafile.setFrame(destinationRect);
            
            Dimension bitmapRes = bitmap.getResolution();
            // With no reported resolution, the metafile keeps whatever resolution it already had.
            if (bitmapRes != null) {
                Extent res = new Extent(bitmapRes);
                metafile.setResolution(res);
            }
            return true;
        }
        catch (IOException ex) {
            return false;
        }
    }
    
    /**
     * Used by readDIBRecord for a bare bitmap with no file header, where valueLength is 0 and
     * nothing was buffered, so it reads the stream directly.
     */
    boolean initialize(DataInput inStream, Metafile metafile)
    {
        try {
            bitmap = new DeviceIndependentBitmap(inStream);

            destinationRect =
                new Rectangle(0, 0, bitmap.getWidth(), bitmap.getHeight());
            metafile.setFrame(destinationRect);
            
            Dimension bitmapRes = bitmap.getResolution();
            if (bitmapRes != null) {
                Extent res = new Extent(bitmapRes);
                metafile.setResolution(res);
            }
            return true;
        }
        catch (IOException ex) {
            return false;
        }
    }
    
    /**
     * The return value is whatever the device context reports for drawing the bitmap into
     * destinationRect.
     */
    public boolean perform(DeviceContext dc, int boundedObjectNthRecord)
    {
        return dc.drawBitmap(bitmap,
                             null, destinationRect,
                             null, destinationRect,
                             false, false, 13369376);
    }
    
    public String argumentsString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(bitmap).append(", ");
        buffer.append(destinationRect);
        return buffer.toString();
    }
}
