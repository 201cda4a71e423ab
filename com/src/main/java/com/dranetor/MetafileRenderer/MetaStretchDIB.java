/*
 * Parses a stretched device-independent bitmap record into the raster operation, source and
 * destination rectangles, flip flags and bitmap fields of Meta_Blit, whose perform draws them;
 * initialize returns false only when a read throws.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaStretchDIB extends Meta_Blit {
    boolean initialize(Metafile file)
    {
        try
        {
            // Fields arrive in reverse order: the 32-bit raster operation first, then each
            // rectangle as height, width, y, x.
            rasterOp = readInt32s();
            // The colour-usage word is read only to advance past it; its value is not kept.
            readInt16u();
            int srcHeight = readInt16s();
            int srcWidth = readInt16s();
            int srcY = readInt16s();
            int srcX = readInt16s();
            sourceRect = makeNormalizedRectangle(srcX, srcY, srcWidth, srcHeight, false);
            int dstHeight = readInt16s();
            int dstWidth = readInt16s();
            int dstY = readInt16s();
            int dstX = readInt16s();
            destinationRect = makeNormalizedRectangle(dstX, dstY, dstWidth, dstHeight, false);
            // Flips come from the raw signed sizes: a source width of 10 with a destination width
            // of -10 sets flipLeftAndRight.
            flipLeftAndRight = shouldFlip(srcWidth, dstWidth);
            flipTopAndBottom = shouldFlip(srcHeight, dstHeight);
            bitmap = readDIB(-1, -1);
        }
        catch (IOException e)
        {
            return false;
        }

        // The raster-op check, alpha conversion and source mirroring below run only when a bitmap
        // was read; initialize still returns true without one.
        checkDIB(bitmap, file);

        // For a bottom-up bitmap 100 rows high, a source rectangle at y 10 with height 20 becomes
        // y 70, since 100 - (10 + 20) = 70.
        if (bitmap != null)
        {
            checkRasterOp(file);
            DeviceContext.convertBitmapAlpha(bitmap, rasterOp);

            // Bottom-up bitmaps store rows in reverse, so the source rectangle is mirrored vertically
            if (!bitmap.isTopDownDIB())
                sourceRect.y = bitmap.getHeight() - (sourceRect.y + sourceRect.height);
        }

        return true;
    }

    public String argumentsString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(bitmap).append(", ");
        sb.append(sourceRect).append(", ");
        sb.append(destinationRect).append(", ");
        sb.append(flipLeftAndRight).append(", ");
        sb.append(flipTopAndBottom);
        return sb.toString();
    }
}
