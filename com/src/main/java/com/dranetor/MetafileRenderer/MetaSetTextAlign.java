/*
 * Reads the text alignment flags as one unsigned 16-bit word and passes them unmodified to
 * setTextAlignMode on perform; a failed read makes initialize return false, and argumentsString
 * shows the raw integer.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaSetTextAlign extends WMFRecord {
    int alignMode;

    boolean initialize(Metafile metafile)
    {
        try
        {
            alignMode = readInt16u();
            return true;
        }
        catch (IOException err)
        {
            return false;
        }
    }

    public boolean perform(DeviceContext dc, int recordN)
    {
        return dc.setTextAlignMode(alignMode);
    }

    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(alignMode);
        return sb.toString();
    }
}
