/*
 * Reads the extra inter-character spacing as a signed 16-bit value, so negative spacing is kept,
 * and hands it to setTextCharExtra on perform; initialize returns false if the read throws.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaSetTextCharExtra extends WMFRecord {
    int textCharExtra;

    boolean initialize(Metafile metafile)
    {
        try
        {
            textCharExtra = readInt16s();
            return true;
        }
        catch (IOException err)
        {
            return false;
        }
    }

    public boolean perform(DeviceContext dc, int recordN)
    {
        return dc.setTextCharExtra(textCharExtra);
    }

    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(textCharExtra);
        return sb.toString();
    }
}
