/*
 * Reads one rectangle with readRectangle16sRev for use by clip records, returning false from
 * initialize if the read throws; no perform is defined here.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Rectangle;
import java.io.IOException;

class Meta_ClipRect extends WMFRecord {
    Rectangle rectangle;

    boolean initialize(Metafile metafile)
    {
        try
        {
            rectangle = readRectangle16sRev();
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
        sb.append(rectangle);
        return sb.toString();
    }
}
