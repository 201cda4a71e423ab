/*
 * Shared parser for arc-style records: reads a bounding rectangle and two points, converts each
 * point to an angle relative to the bounds, and stores the start angle and a positive sweep.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

class EMR_Arc extends EMFRecord
{
    Rectangle bounds;
    double startAngle;
    double sweepAngle;



    boolean initialize(Metafile metafile)
    {
        try
        {
            bounds = readRectangle32s(true); 
            Point start = readPoint32s();
            startAngle = calculateRadialAngle(bounds, start);
            Point end = readPoint32s();
            double endAngle = calculateRadialAngle(bounds, end);
            // Keeps the sweep positive: start 300 and end 60 make the end 420, a sweep of 120;
            // equal angles give a full 360.
            if(endAngle<=startAngle)
            {
                endAngle += 360;
            }
            sweepAngle = endAngle - startAngle;
        }
        catch(IOException ex)
        {
            return false;
        }
        return true;
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(bounds).append(", ");
        sb.append(startAngle).append(", ");
        sb.append(sweepAngle);
        return sb.toString();
    }
}
