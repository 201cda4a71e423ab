/*
 * Parses a stretch-DIB record into the EMR_Blit fields that are drawn on perform. Unlike the
 * stretch-blit layout, the source rectangle comes before the bitmap offsets, and the raster
 * operation and destination size come last. After parsing, the bitmap is checked; when one is
 * present, the raster operation is checked, the alpha is converted, and the source rectangle is
 * adjusted for bottom-up bitmaps.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRStretchDIBits extends EMR_Blit
{
    boolean initialize(Metafile metafile)
    {
        try
        {
            //Bounds.
            readRectangle32s(true);

            int destinationLeft = readInt32s();
            int destinationTop = readInt32s();
            int sourceLeft = readInt32s();
            int sourceTop = readInt32s();
            int sourceWidth = readInt32s();
            int sourceHeight = readInt32s();
            sourceRect = makeNormalizedRectangle(sourceLeft, sourceTop, sourceWidth, sourceHeight, false);
            int bitmapInfoOffset = readOffset32s();
            // The header byte count is skipped, so readDIB below is called unconditionally,
            // whatever the two skipped sizes are.
            readInt32s();
            int pixelArrayOffset = readOffset32s();
            readInt32s();
            int colourTableUsage =readInt32s();
            //Palette-indexed colour tables are not supported.
            if(colourTableUsage==1)
            {
                metafile.cannotBeRendered();
            }
            rasterOp = readInt32s();
            int destinationWidth = readInt32s();
            int destinationHeight = readInt32s();

            destinationRect = makeNormalizedRectangle(destinationLeft, destinationTop, destinationWidth, destinationHeight, false);
            flipLeftAndRight = shouldFlip(sourceWidth, destinationWidth);
            flipTopAndBottom = shouldFlip(sourceHeight, destinationHeight);

            bitmap = readDIB(bitmapInfoOffset, pixelArrayOffset);
        }
        catch(IOException ex)
        {
            return false;
        }
        // checkDIB sees the bitmap even when it is null; every later step needs a bitmap and is
        // skipped without one.
        checkDIB(bitmap, metafile);
        if(bitmap!=null)
        {
            checkRasterOp(metafile);
            DeviceContext.convertBitmapAlpha(bitmap, rasterOp);
            if (!bitmap.isTopDownDIB())
            {
                // Mirrors y into bottom-up row order so the same rows are selected: bitmap height
                // 100, y 10 and rect height 20 give y = 100 - 30 = 70.
                sourceRect.y = bitmap.getHeight() - (sourceRect.y + sourceRect.height);
            }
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
        sb.append(flipTopAndBottom).append(", ");
        sb.append(rasterOp);
        return sb.toString();
    }
    public boolean isSupportExportedPDF() {
        switch(rasterOp) {
            case 0x00F00021:
            case 0x00000042:
            case 0x00FF0062:
            case 0x00CC0020:
            case 0x00330008:
                return true;
        }
        return false;
    }
}
