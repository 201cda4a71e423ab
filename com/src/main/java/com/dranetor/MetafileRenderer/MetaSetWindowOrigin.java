/*
 * Applies the inherited parsed point as the window origin, always succeeding.
 */
package com.dranetor.MetafileRenderer;

class MetaSetWindowOrigin extends Meta_SetCoordinateOrigin {
    public boolean perform(DeviceContext dc, int recordN)
    {
        dc.setWindowOrigin(origin);
        return true;
    }
}
