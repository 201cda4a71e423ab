/*
 * Abstract parser for bezier records: it skips the bounds, then reads a point count and that many
 * points through the subclass's readPoint, and on perform draws them as one bezier. Subclasses
 * decide the point encoding, and updatePenLocation is passed straight through to drawBezier.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Point;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

abstract class EMR_PolyBezier extends EMFRecord
{
    private Point[] points;
    boolean updatePenLocation = false;



    boolean initialize(Metafile metafile)
    {
        try
        {
            readRectangle32s(true);

            int nPoints = readInt32s();
            // A negative count is turned into an IOException, so initialize returns false; a count
            // of zero gives an empty array.
            if(nPoints<0) throw new IOException("Invalid point count: " + nPoints);
            List<Point> pointList = new ArrayList<Point>();
            for(int pointN=0;pointN<nPoints;pointN++)
            {
                pointList.add(readPoint());
            }
            points = pointList.toArray(new Point[pointList.size()]);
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
        deviceContext.drawBezier(points, updatePenLocation);
        return true;
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        for(int pointN=0;pointN<points.length;pointN++)
        {
            if(pointN>0) sb.append(", ");
            sb.append(points[pointN]);
        }
        return sb.toString();
    }
}
