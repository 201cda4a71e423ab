/*
 * Applies the inherited parsed extent as the viewport extent; perform always succeeds.
 */
package com.dranetor.MetafileRenderer;

class MetaSetViewportExtent extends Meta_SetCoordinateExtent
{
    public boolean perform(DeviceContext dc, int recordN)
    {
        dc.setViewportExtent(extent);
        return true;
    }
}
