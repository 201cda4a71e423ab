/*
 * Abstract parser that skips the bounds, reads a point count and then a polygon of that size
 * through the subclass's readPolygon, and on perform draws it with drawPolygon, passing
 * updatePenLocation through.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Polygon;
import java.io.IOException;

abstract class EMR_PolyLine extends EMFRecord
{
    private Polygon polygon;
    boolean updatePenLocation = false;



    boolean initialize(Metafile metafile)
    {
        try
        {
            readRectangle32s(true);

            int nPoints = readInt32s();
            if(nPoints<0) throw new IOException("Invalid point count: " + nPoints);
            polygon = readPolygon(nPoints);
        }
        catch(IOException ex)
        {
            return false;
        }
        return true;
    }



    abstract Polygon readPolygon(int nPoints) throws IOException;



    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        deviceContext.drawPolygon(polygon, false, updatePenLocation);
        return true;
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        // Only the polygon's bounding box is printed, not its individual points.
        sb.append(polygon.getBounds());
        return sb.toString();
    }
}
