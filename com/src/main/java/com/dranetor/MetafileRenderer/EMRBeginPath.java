/*
 * Begin-path record: its body is not parsed, and perform starts a new path on the device context.
 */
package com.dranetor.MetafileRenderer;

class EMRBeginPath extends EMFRecord
{
    
    boolean initialize(Metafile metafile)
    {
        return true;
    }
    
    
    public boolean perform(DeviceContext deviceContext, int n)
    {
        deviceContext.beginPath();
        return true;
    }

}
