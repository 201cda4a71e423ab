/*
 * Reads a raster-operation code as a signed 32-bit integer and forwards it to the device context
 * on perform; isSupportExportedPDF reports whether the code is one of five accepted values.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRSetROP2 extends EMFRecord
{
    private int rasterOp;



    boolean initialize(Metafile metafile)
    {
        try
        {
            rasterOp = readInt32s();
        }
        catch(IOException ex)
        {
            return false;
        }
        return true;
    }



    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        return deviceContext.setRasterOp(rasterOp);
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(rasterOp);
        return sb.toString();
    }

    public boolean isSupportExportedPDF() {
        // Only the five listed codes return true; every other value returns false, including the
        // default zero if initialize has not run.
        switch(rasterOp) {
            case 0x00000001:
            case 0x00000010:
            case 0x0000000D:
            case 0x0000000B:
            case 0x00000004:
                return true;
        }
        return false;
    }
}
