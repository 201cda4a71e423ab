/*
 * Abstract parser for records that pair each point with a one-byte type: after skipping the bounds
 * it reads a count, then that many points through readPoint, then the same number of type bytes,
 * and on perform hands both arrays to drawPath.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

abstract class EMR_PolyDraw extends EMFRecord
{
    private Point[] points;
    private byte[] pointTypes;



    boolean initialize(Metafile metafile)
    {
        try
        {
            readRectangle32s(true);

            int nPoints = readInt32s();
            if(nPoints<0) throw new IOException("Invalid point count: " + nPoints);
            List<Point> pointList = new ArrayList<Point>();
            for(int pointN=0;pointN<nPoints;pointN++)
            {
                pointList.add(readPoint());
            }
            points = pointList.toArray(new Point[pointList.size()]);
            // The type bytes follow all the points, and the array is sized from the same count, so
            // index N in both arrays describes the same point.
            pointTypes = new byte[nPoints];
            readFully(pointTypes);
        }
        catch(IOException ex)
        {
            return false;
        }
        return true;
    }



    abstract Point readPoint() throws IOException;



    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        deviceContext.drawPath(points, pointTypes);
        return true;
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        for(int pointN=0;pointN<points.length;pointN++)
        {
            if(pointN>0) sb.append(", ");
            // Each entry prints as the point followed by its type byte.
            sb.append(points[pointN]).append(", ");
            sb.append(pointTypes[pointN]);
        }
        return sb.toString();
    }
}
