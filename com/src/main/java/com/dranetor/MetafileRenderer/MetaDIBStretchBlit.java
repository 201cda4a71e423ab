/*
 * Parses a stretch-blit record that carries a device-independent bitmap. It reads the raster
 * operation, the source and destination rectangles, and then the bitmap itself. Flip flags come
 * from comparing the paired sizes. The bitmap is then checked against the metafile, and only a
 * non-null bitmap goes on to raster-op checking and alpha conversion.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaDIBStretchBlit extends Meta_Blit {
  boolean initialize(Metafile metafile) {
    try {
      rasterOp = readInt32s();
      // After the raster operation, each rectangle is stored as height, width, y, x, with the
      // source before the destination.
      int height2 = readInt16s();
      int width2 = readInt16s();
      int sourceY = readInt16s();
      int sourceX = readInt16s();
      sourceRect = makeNormalizedRectangle(sourceX, sourceY, width2, height2, false);
      int height1 = readInt16s();
      int width1 = readInt16s();
      int destinationY = readInt16s();
      int destinationX = readInt16s();
      destinationRect = makeNormalizedRectangle(destinationX, destinationY, width1, height1, false);
      // Each flip flag uses the raw widths and heights rather than the normalized rectangles, so
      // any sign in them still reaches shouldFlip.
      flipLeftAndRight = shouldFlip(width2, width1);
      flipTopAndBottom = shouldFlip(height2, height1);
      bitmap = readDIB(-1, -1);
    } catch (IOException ex) {
      return false;
    }
    checkDIB(bitmap, metafile);
    if (bitmap != null) {
      checkRasterOp(metafile);
      DeviceContext.convertBitmapAlpha(bitmap, rasterOp);
    }
    return true;
  }


  public String argumentsString() {
    StringBuffer result = new StringBuffer();
    result.append(bitmap).append(", ");
    result.append(sourceRect).append(", ");
    result.append(destinationRect).append(", ");
    result.append(flipLeftAndRight).append(", ");
    result.append(flipTopAndBottom).append(", ");
    result.append(rasterOp);
    return result.toString();
  }
}
