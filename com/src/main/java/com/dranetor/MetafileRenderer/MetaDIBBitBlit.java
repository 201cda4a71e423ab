/*
 * Parses a blit record: a raster operation, source and destination coordinates, and a bitmap when
 * the operation uses a source. It fills the inherited destinationRect, sourceRect, bitmap and
 * rasterOp fields.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaDIBBitBlit extends Meta_Blit
{
  boolean initialize(Metafile metafile)
  {
    try
    {
      rasterOp = readInt32s();
      // These five codes count as having no source, so no bitmap is read for them and an extra
      // 16-bit word is expected after the source coordinates.
      final boolean isSourcePresent = (rasterOp != 0x00F00021 &&
                                       rasterOp != 0x005A0049 &&
                                       rasterOp != 0x00550009 &&
                                       rasterOp != 0x00000042 &&
                                       rasterOp != 0x00FF0062);
      final int     ySrc             = readInt16s();
      final int     xSrc             = readInt16s();
      // Records without a source bitmap carry an extra reserved word
      if(!isSourcePresent)
        readInt16s();
      final int     height           = readInt16s();
      final int     width            = readInt16s();
      final int     y                = readInt16s();
      final int     x                = readInt16s();
      destinationRect = makeNormalizedRectangle(x, y, width, height, false);
      // Source and destination share one width and height, since the record holds only one pair.
      sourceRect      = makeNormalizedRectangle(xSrc, ySrc, width, height, false);
      if(isSourcePresent)
        bitmap = readDIB(-1, -1);
    }
    catch(IOException e)
    {
      return false;
    }
    // This runs only after all reads succeed, and also when no bitmap was read.
    checkDIB(bitmap, metafile);
    if(bitmap != null)
    {
      // The raster-op check and the alpha conversion need a bitmap, so sourceless operations skip
      // them.
      checkRasterOp(metafile);
      DeviceContext.convertBitmapAlpha(bitmap, rasterOp);
    }
    return true;
  }



  public String argumentsString()
  {
    final StringBuffer arguments = new StringBuffer();
    arguments.append(bitmap)         .append(", ");
    arguments.append(sourceRect)     .append(", ");
    arguments.append(destinationRect).append(", ");
    arguments.append(rasterOp);
    return arguments.toString();
  }
}
