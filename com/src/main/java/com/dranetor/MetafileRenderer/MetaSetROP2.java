/*
 * Reads one unsigned 16-bit raster operation code during initialize and forwards it to setRasterOp
 * on perform, returning whatever that call reports; a failed read makes initialize return false.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaSetROP2 extends WMFRecord {
    int rasterOp;

    boolean initialize(Metafile metafile)
    {
        try
        {
            rasterOp = readInt16u();
            return true;
        }
        catch (IOException err)
        {
            return false;
        }
    }

    public boolean perform(DeviceContext dc, int recordN)
    {
        return dc.setRasterOp(rasterOp);
    }

    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(rasterOp);
        return sb.toString();
    }
}
