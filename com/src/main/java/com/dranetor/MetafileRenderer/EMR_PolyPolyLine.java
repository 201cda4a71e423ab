/*
 * Abstract parser for records holding several polygons: it skips the bounds, reads the polygon
 * count and each polygon's point count, then reads every polygon in that order through the
 * subclass's readPolygon. On perform, each polygon is drawn separately with drawPolygon, with
 * pen-location updating passed as false.
 */
package com.dranetor.MetafileRenderer;

import java.awt.Polygon;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

abstract class EMR_PolyPolyLine extends EMFRecord
{
    private Polygon[] polygons;



    boolean initialize(Metafile metafile)
    {
        try
        {
            readRectangle32s(true);

            int nPolygons = readInt32s();
            if(nPolygons<0) throw new IOException("Invalid polygon count: " + nPolygons);
            //Total point count, not needed.
            readInt32s();
            // All the counts come before any point data, so they must be collected first; for
            // example, counts 3 and 4 mean 3 points for the first polygon, then 4 for the second.
            List<Integer> pointCounts = new ArrayList<Integer>();
            for(int polygonN=0;polygonN<nPolygons;polygonN++)
            {
                int count = readInt32s();
                // A negative count for any polygon aborts the whole record, so initialize returns
                // false.
                if(count<0) throw new IOException("Invalid point count: " + count);
                pointCounts.add(Integer.valueOf(count));
            }
            polygons = new Polygon[pointCounts.size()];
            for(int polygonN=0;polygonN<polygons.length;polygonN++)
            {
                polygons[polygonN] = readPolygon(pointCounts.get(polygonN).intValue());
            }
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
        // A record with zero polygons draws nothing and still returns true.
        for(int polygonN=0;polygonN<polygons.length;polygonN++)
        {
            deviceContext.drawPolygon(polygons[polygonN], false, false);
        }
        return true;
    }



    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        for(int polygonN=0;polygonN<polygons.length;polygonN++)
        {
            if(polygonN>0) sb.append(", ");
            sb.append(polygons[polygonN].getBounds());
        }
        return sb.toString();
    }
}
