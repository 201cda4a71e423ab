/*
 * Applies the origin parsed by EMR_SetCoordinateOrigin as the viewport origin; perform always
 * returns true.
 */
package com.dranetor.MetafileRenderer;

class EMRSetViewportOriginEx extends EMR_SetCoordinateOrigin
{
    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        deviceContext.setViewportOrigin(origin);
        return true;
    }
}
