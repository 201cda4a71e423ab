/*
 * Reads a logical font description and creates a font from it in the device context. Fields are
 * read in fixed order. Three bytes are read and discarded, the pitch-and-family byte is split in
 * two, and the face name is read with a length of 32.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class MetaCreateFontIndirect extends WMFRecord
{
  boolean initialize(Metafile metafile)
  {
    try
    {
      // Height and width are read signed, while escapement, orientation and weight are read
      // unsigned.
      height      = readInt16s();
      width       = readInt16s();
      escapement  = readInt16u();
      orientation = readInt16u();
      weight      = readInt16u();
      // Each flag byte is true when it is non-zero, so 0x01 and 0xFF both give true.
      italic      = (readInt8u() != 0);
      underline   = (readInt8u() != 0);
      strikeOut   = (readInt8u() != 0);
      charSet     = readInt8u();
      // Skip the fields that are not used for rendering
      readInt8u();
      readInt8u();
      readInt8u();
      final int pitchAndFamily = readInt8u();
      // The low nibble becomes pitch and the high nibble family; e.g. 0x31 gives pitch 1 and
      // family 3.
      pitch      = (pitchAndFamily & 0x0F);
      family     = (pitchAndFamily & 0xF0) >> 4;
      faceName   = readStringA(32);
    }
    catch(IOException e)
    {
      return false;
    }
    return true;
  }



  public boolean perform(DeviceContext dc, int recordN)
  {
    // The device context receives the values in its own order, with width before height, which
    // differs from the read order.
    dc.createFont(-1, faceName, width, height, weight, italic, underline, strikeOut, escapement, orientation, pitch, family, charSet);
    return true;
  }



  public String argumentsString()
  {
    final StringBuffer arguments = new StringBuffer();
    // The output starts with the quoted face name and follows perform's argument order, not the
    // read order.
    arguments.append("\"").append(faceName).append("\", ");
    arguments.append(width     ).append(", ");
    arguments.append(height    ).append(", ");
    arguments.append(weight    ).append(", ");
    arguments.append(italic    ).append(", ");
    arguments.append(underline ).append(", ");
    arguments.append(strikeOut ).append(", ");
    arguments.append(escapement).append(", ");
    arguments.append(orientation).append(", ");
    arguments.append(pitch     ).append(", ");
    arguments.append(family    ).append(", ");
    arguments.append(charSet)
                              .append(")");
    return arguments.toString();
  }



  private int     height;
  private int     width;
  private int     escapement;
  private int     orientation;
  private int     weight;
  private boolean italic;
  private boolean underline;
  private boolean strikeOut;
  private int     charSet;
  private int     pitch;
  private int     family;
  private String  faceName;
}
