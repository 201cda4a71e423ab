/*
 * Abort-path record: parses nothing from its body and makes the device context discard its current
 * path.
 */
package com.dranetor.MetafileRenderer;

class EMRAbortPath extends EMFRecord
{
    boolean initialize(Metafile metafile)
    {
        return true;
    }

    
    public boolean perform(DeviceContext deviceContext, int n)
    {
        deviceContext.discardPath();
        return true;
    }

}
