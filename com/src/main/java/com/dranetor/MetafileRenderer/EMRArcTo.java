/*
 * Same inherited arc data as EMRArc, but perform passes true for both drawArc flags.
 */
package com.dranetor.MetafileRenderer;

class EMRArcTo extends EMRArc
{
    public boolean perform(DeviceContext deviceContext, int n)
    {
        deviceContext.drawArc(bounds, startAngle, sweepAngle, true, true);
        return true;
    }

}
