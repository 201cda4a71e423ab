/*
 * Reads one unsigned 16-bit polygon fill mode word during initialize and passes it to the device
 * context on perform, returning that call's result; initialize returns false if the read throws.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaSetPolyFillMode extends WMFRecord {
    int polyFillMode;

    boolean initialize(Metafile metafile)
    {
        try
        {
            polyFillMode = readInt16u();
            return true;
        }
        catch (IOException err)
        {
            return false;
        }
    }

    public boolean perform(DeviceContext dc, int recordN)
    {
        return dc.setPolyFillMode(polyFillMode);
    }

    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(polyFillMode);
        return sb.toString();
    }
}
