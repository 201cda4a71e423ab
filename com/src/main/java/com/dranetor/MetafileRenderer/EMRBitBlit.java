/*
 * Parses a bit-blit body field by field in stored order: bounds, destination rectangle, raster
 * operation, source origin, source transform, background colour and its usage, then offsets and
 * sizes of the bitmap header and bits. The bitmap is loaded only when both byte counts are
 * positive. After parsing, the bitmap is checked and, when present, the raster operation is
 * checked and the bitmap's alpha converted for it.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRBitBlit extends EMR_Blit {
    
    boolean initialize(Metafile metafile)
    {
        try {
            readRectangle32s(true);                          //  Bounds
            int destLeft     = readInt32s();                 //  xDest
            int destTop      = readInt32s();                 //  yDest
            int destWidth    = readInt32s();                 //  cxDest
            int destHeight   = readInt32s();                 //  cyDest
            destinationRect  = makeNormalizedRectangle(destLeft, destTop, destWidth, destHeight, false);
            rasterOp         = readInt32s();                 //  BitBltRasterOperation
            int sourceLeft   = readInt32s();                 //  xSrc
            int sourceTop    = readInt32s();                 //  ySrc
            sourceTransform  = readTransform();              //  xformSrc
            sourceBackColour = readColour();                 //  BkColourSrc
            int backColourUsage = readInt32s();              //  UsageSrc
            // A usage value of 1 marks the metafile as not renderable, but parsing still
            // continues.
            if (backColourUsage == 1)
            {
                metafile.cannotBeRendered();
            }
            int bitmapOffset      = readOffset32s();         //  offBmiSrc
            int nBitmapBytes      = readInt32s();            //  cbBmiSrc
            int bitmapBitsOffset  = readOffset32s();         //  offBitsSrc
            int nBitmapBitsBytes  = readInt32s();            //  cbBitsSrc
            // The stored source has only an origin, so cxDest and cyDest also serve as the source
            // width and height.
            sourceRect = makeNormalizedRectangle(sourceLeft, sourceTop, destWidth, destHeight, false);
            // When either count is zero the bitmap is not read and stays null, which the steps
            // after the try allow for.
            if ((nBitmapBytes > 0) && (nBitmapBitsBytes > 0)) {
                bitmap = readDIB (bitmapOffset, bitmapBitsOffset);
            }
        }
        catch (IOException ioe)
        {
            return false;
        }
        // Runs after the try, even with a null bitmap; only read errors make initialize return
        // false.
        checkDIB(bitmap, metafile);
        if (bitmap != null) {
            checkRasterOp(metafile);
            DeviceContext.convertBitmapAlpha(bitmap, rasterOp);
        }
        
        return true;
    }
    
    /**
     * Joins bitmap, source rectangle, destination rectangle and raster operation with commas,
     * giving a text form of the parsed fields.
     */
    public String argumentsString() {
        StringBuffer sb = new StringBuffer();
        sb.append(bitmap).append(", ");
        sb.append(sourceRect).append(", ");
        sb.append(destinationRect).append(", ");
        sb.append(rasterOp);
        
        return sb.toString();
    }
    
    /**
     * Returns if the record can be embedded in exported PDF.
     *
     * @return The result.
     */
    public boolean isSupportExportedPDF()
    {
        // Make sure it is one of the preferable raster operation codes.
        return rasterOp == 0x00F00021 || rasterOp == 0x42 || rasterOp == 0x00FF0062 || rasterOp == 0x00CC0020 || rasterOp == 0x00330008;
    }

}
