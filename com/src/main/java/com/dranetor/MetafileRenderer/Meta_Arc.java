/*
 * Parses an arc record into a bounding rectangle, a start angle and a positive sweep, with both
 * angles computed from radial points by calculateRadialAngle.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

class Meta_Arc extends WMFRecord {
    Rectangle bounds;
    double startAngle;
    double sweepAngle;

    boolean initialize(Metafile metafile)
    {
        try
        {
            // The end radial is stored before the start radial, and both precede the bounds.
            Point endRadial = readPoint16sRev();
            Point startRadial = readPoint16sRev();
            bounds = readRectangle16sRev();
            startAngle = calculateRadialAngle(bounds, startRadial);
            double endAngle = calculateRadialAngle(bounds, endRadial);

            // Forces a positive sweep: start 300 and end 30 give end 390 and sweep 90, while equal
            // angles give a full 360.
            if (endAngle <= startAngle)
                endAngle += 360.0D;

            sweepAngle = endAngle - startAngle;
            return true;
        }
        catch (IOException exc)
        {
            return false;
        }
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
