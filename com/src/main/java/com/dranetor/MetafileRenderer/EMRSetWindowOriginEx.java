/*
 * Applies the origin parsed by EMR_SetCoordinateOrigin as the window origin; perform always
 * returns true.
 */
package com.dranetor.MetafileRenderer;

class EMRSetWindowOriginEx extends EMR_SetCoordinateOrigin
{
    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        deviceContext.setWindowOrigin(origin);
        return true;
    }
}
