/*
 * Holds the parsed state of a bitmap transfer, including the bitmap, the source and destination
 * rectangles, the source transform and back colour, the flip flags and the raster operation, and
 * draws all of it in one device-context call on perform. The shown subclasses fill these fields in
 * initialize and use shouldFlip and checkRasterOp while parsing.
 */
package com.dranetor.MetafileRenderer;

import com.dranetor.DIBitmap.DeviceIndependentBitmap;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

class EMR_Blit extends EMFRecord
{
    DeviceIndependentBitmap bitmap;
    Color sourceBackColour;
    Rectangle sourceRect;
    AffineTransform sourceTransform;
    Rectangle destinationRect;
    boolean flipLeftAndRight;
    boolean flipTopAndBottom;

    //SRCCOPY
    int rasterOp = 0x00CC0020;



    boolean shouldFlip(int sourceValue, int destinationValue)
    {
        boolean sourceValueIsPositive = (sourceValue>=0);
        boolean destinationValueIsPositive = (destinationValue>=0);

        // True only when exactly one value is negative; zero counts as non-negative, so 0 and -5
        // flip but 0 and 5 do not.
        return sourceValueIsPositive != destinationValueIsPositive;
    }

    



void checkRasterOp(Metafile metafile)
{
    //Any raster operation outside this set makes the metafile unrenderable.
    if(rasterOp!=0x00CC0020&& //SRCCOPY
        rasterOp!=0x00330008&& //NOTSRCCOPY
        rasterOp!=0x00F00021&& //PATCOPY
        rasterOp!=0x005A0049&& //PATINVERT
        rasterOp!=0x00550009&& //DSTINVERT
        rasterOp!=0x00000042&& //BLACKNESS
        rasterOp!=0x00FF0062   //WHITENESS
        ) {
        metafile.cannotBeRendered();
    }
}

    public boolean perform(DeviceContext deviceContext, int metafileUtilities)
    {
        return deviceContext.drawBitmap(bitmap, sourceBackColour, sourceRect, sourceTransform, destinationRect, flipLeftAndRight, flipTopAndBottom, rasterOp);
    }
}
