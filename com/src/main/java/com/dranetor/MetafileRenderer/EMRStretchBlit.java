/*
 * Parses a stretch-blit record into the EMR_Blit fields, which EMR_Blit's perform then draws.
 * Values are read in a fixed record order, and the source size comes last, so the source rectangle
 * and flip flags can only be built after every read. After parsing, the bitmap is checked; if one
 * is present, the raster operation is also checked and the bitmap's alpha is converted for it.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRStretchBlit extends EMR_Blit
{
    boolean initialize(Metafile metafile)
    {
        try
        {
            //Bounds.
            readRectangle32s(true);

            // The destination is given as left, top, width and height; a negative width or height
            // is what sets the flip flags below.
            int destinationLeft = readInt32s();
            int destinationTop = readInt32s();
            int destinationWidth = readInt32s();
            int destinationHeight = readInt32s();
            destinationRect = makeNormalizedRectangle(destinationLeft, destinationTop, destinationWidth, destinationHeight, false);

            rasterOp = readInt32s();
            int sourceLeft = readInt32s();
            int sourceTop = readInt32s();
            sourceTransform = readTransform();
            sourceBackColour = readColour();
            int colourTableUsage =readInt32s();
            //Palette-indexed colour tables are not supported.
            if(colourTableUsage==1)
            {
                metafile.cannotBeRendered();
            }
            int bitmapInfoOffset = readOffset32s();
            int bitmapInfoBytes = readInt32s();
            int pixelArrayOffset = readOffset32s();
            int pixelArrayBytes = readInt32s();
            int sourceWidth = readInt32s();
            int sourceHeight = readInt32s();

            sourceRect = makeNormalizedRectangle(sourceLeft, sourceTop, sourceWidth, sourceHeight, false);
            // A flip occurs when the signs differ: source width 100 with destination width -100
            // flips left and right, while two negatives do not.
            flipLeftAndRight = shouldFlip(sourceWidth, destinationWidth);
            flipTopAndBottom = shouldFlip(sourceHeight, destinationHeight);

            // A bitmap is read only when both the header size and the pixel size are positive;
            // otherwise the bitmap field is left unassigned here.
            if(bitmapInfoBytes>0 && pixelArrayBytes>0) bitmap = readDIB(bitmapInfoOffset, pixelArrayOffset);
        }
        catch(IOException ex)
        {
            return false;
        }
        // checkDIB runs even when there is no bitmap; the raster-operation check and alpha
        // conversion run only when a bitmap exists.
        checkDIB(bitmap, metafile); 
        if(bitmap!=null)
        {
            checkRasterOp(metafile);
            DeviceContext.convertBitmapAlpha(bitmap, rasterOp);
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

    /**
     * True only for PATCOPY, BLACKNESS, WHITENESS, SRCCOPY and NOTSRCCOPY as labelled in EMR_Blit;
     * PATINVERT and DSTINVERT pass checkRasterOp but return false here.
     */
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
