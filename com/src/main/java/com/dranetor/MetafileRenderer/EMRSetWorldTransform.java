/*
 * Reads an affine transform in initialize and passes it to setWorldTransform on perform, returning
 * that call's result.
 */
package com.dranetor.MetafileRenderer;

import java.awt.geom.AffineTransform;
import java.io.IOException;

class EMRSetWorldTransform extends EMFRecord
{
    private AffineTransform transform;



    boolean initialize(Metafile metafile)
    {
        try
        {
            // If readTransform throws, the field is never assigned and initialize returns false.
            transform = readTransform();
        }
        catch(IOException ex)
        {
            return false;
        }
        return true;
    }



    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        return deviceContext.setWorldTransform(transform);
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(transform);
        return sb.toString();
    }
}
