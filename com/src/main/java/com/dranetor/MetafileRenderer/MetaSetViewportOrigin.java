/*
 * Applies the inherited parsed point as the viewport origin; perform always succeeds.
 */
package com.dranetor.MetafileRenderer;

class MetaSetViewportOrigin extends Meta_SetCoordinateOrigin {
    public boolean perform(DeviceContext dc, int recordN)
    {
        dc.setViewportOrigin(origin);
        return true;
    }
}
