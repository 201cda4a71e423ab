/*
 * Holds shared state for bitmap transfer records and draws it through drawBitmap; subclasses fill
 * the bitmap, rectangles, flip flags and raster operation during initialize.
 */
package com.dranetor.MetafileRenderer;

import com.dranetor.DIBitmap.DeviceIndependentBitmap;

import java.awt.Rectangle;

class Meta_Blit extends WMFRecord {
    DeviceIndependentBitmap bitmap;
    Rectangle sourceRect;
    Rectangle destinationRect;
    boolean flipLeftAndRight;
    boolean flipTopAndBottom;
    int rasterOp = 13369376;

    /**
     * True when exactly one size is negative, zero counting as positive: (10, -10) flips, (-5, -5)
     * does not.
     */
    boolean shouldFlip(int sourceSize, int destinationSize)
    {
        boolean sourceIsPositive = sourceSize >= 0;
        boolean destinationIsPositive = destinationSize >= 0;
        return sourceIsPositive != destinationIsPositive;
    }

    void checkRasterOp(Metafile file)
    {
        // Any raster operation outside these seven codes makes the metafile report that it cannot
        // be rendered.
        if (rasterOp != 13369376 && rasterOp != 3342344 && rasterOp != 15728673 && rasterOp != 5898313 && rasterOp != 5570569 && rasterOp != 66 && rasterOp != 16711778)
            file.cannotBeRendered();
    }

    public boolean perform(DeviceContext dc, int recordN)
    {
        return dc.drawBitmap(bitmap, null, sourceRect, null, destinationRect, flipLeftAndRight, flipTopAndBottom, rasterOp);
    }
}
