/*
 * Record that reads one 32-bit value in initialize and passes it to the device context as the
 * miter limit on perform; initialize returns false if the read fails.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRSetMiterLimit extends EMFRecord
{
    private float miterLimit;



    boolean initialize(Metafile metafile)
    {
        try
        {
            // Read as a signed 32-bit integer, then widened to float on assignment.
            miterLimit = readInt32s();
        }
        catch(IOException ex)
        {
            return false;
        }
        return true;
    }



    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        return deviceContext.setMiterLimit(miterLimit);
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(miterLimit);
        return sb.toString();
    }
}
