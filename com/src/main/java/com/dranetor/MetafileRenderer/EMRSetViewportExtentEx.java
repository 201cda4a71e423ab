/*
 * Applies the extent parsed by EMR_SetCoordinateExtent as the viewport extent; perform always
 * returns true.
 */
package com.dranetor.MetafileRenderer;

class EMRSetViewportExtentEx extends EMR_SetCoordinateExtent
{
    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        deviceContext.setViewportExtent(extent);
        return true;
    }
}
