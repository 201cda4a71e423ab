/*
 * Parses an angle-arc body: centre and radius become a square box, e.g. centre (50, 50) and radius
 * 10 give (40, 40, 20, 20), and the sweep is clamped to [-360, 360]; perform passes false then
 * true as drawArc's flags.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

class EMRAngleArc extends EMRArcTo
{
    
    boolean initialize(Metafile metafile)
    {
        try {
            Point centre = readPoint32s();
            int radius = readInt32s();
            bounds = new Rectangle(centre.x-radius,
                                   centre.y-radius,
                                   2*radius,
                                   2*radius);
            // Java's % keeps the sign, so -90 stays -90 and the next line turns it into 270, while
            // 450 becomes 90.
            startAngle = readFloat() % 360.0f;
            if (startAngle < 0.0) startAngle += 360.0;
            sweepAngle = readFloat();
            if (sweepAngle > 360.0)
            {
                sweepAngle = 360.0;
            }
            else if (sweepAngle < -360.0)
            {
                sweepAngle = -360.0;
            }
            return true;
        }
        catch (IOException ioe) { }
        return false;
    }
    
    
    public boolean perform(DeviceContext deviceContext, int n)
    {
        deviceContext.drawArc(bounds, startAngle, sweepAngle, false, true);
        return true;
    }

}
