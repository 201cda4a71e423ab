/*
 * Reads one unsigned 16-bit stretch blit mode word and applies it to the device context on
 * perform; initialize returns false when the word cannot be read, and argumentsString prints the
 * raw number.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaSetStretchBlitMode extends WMFRecord {
    int stretchBlitMode;

    boolean initialize(Metafile metafile)
    {
        try
        {
            stretchBlitMode = readInt16u();
            return true;
        }
        catch (IOException err)
        {
            return false;
        }
    }

    public boolean perform(DeviceContext dc, int recordN)
    {
        return dc.setStretchBlitMode(stretchBlitMode);
    }

    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(stretchBlitMode);
        return sb.toString();
    }
}
