/*
 * Draws using the inherited bounds and angles, passing true then false as drawArc's flags.
 */
package com.dranetor.MetafileRenderer;

class EMRArc extends EMR_Arc {
    
    public boolean perform(DeviceContext deviceContext, int n)
    {
        deviceContext.drawArc(bounds, startAngle, sweepAngle, true, false);
        return true;
    }

}
