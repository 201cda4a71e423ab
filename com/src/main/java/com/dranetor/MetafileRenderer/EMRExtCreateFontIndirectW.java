/*
 * Reads an extended logical-font record field by field in its fixed layout and, when performed,
 * creates a font in the given object slot from a subset of those fields. The full and style names,
 * style sizes, vendor, culture and Panose bytes are parsed and stored but not passed to
 * createFont; argumentsString lists the same subset in the same order as the createFont call.
 */
package com.dranetor.MetafileRenderer;

import java.io.IOException;

class EMRExtCreateFontIndirectW
extends EMFRecord
{

  private int   objectN, height, width;
  private int    escapement, orientation, weight;
  private boolean      italic, underline, strikeOut;
  private int    nCharSet, outPrecision, clipPrecision, quality, pitch, nameFamily;
  private String faceName, fullName, styleName;
  private int    styleSize, matchStyleSize, vendorId, culture;

  // Panose data.
  private int panoseFamilyType, panoseSerifStyle, panoseWeight, panoseProportion;
  private int panoseContrast, panoseStrokeVariation, panoseArmStyle, panoseLetterform;
  private int panoseMidline, panoseXHeight;

  boolean initialize(Metafile metaFile)
  {
    // Every read advances the stream, so this order must match the record layout; a short record
    // anywhere, even in the trailing Panose bytes, makes initialize return false.
    try
    {
      objectN  = readInt32s();
      height  = readInt32s();
      width  = readInt32s();
      escapement    = readInt32s();
      orientation   = readInt32s();
      weight   = readInt32s();
      italic        = readInt8u() != 0;
      underline     = readInt8u() != 0;
      strikeOut     = readInt8u() != 0;
      nCharSet      = readInt8u();
      outPrecision  = readInt8u();
      clipPrecision = readInt8u();
      quality       = readInt8u();
      int pitchNFamilyByte = readInt8u();
      // The low nibble is the pitch and the high nibble the family, so a byte of 0x31 gives pitch
      // 1 and nameFamily 3.
      pitch      = pitchNFamilyByte & 0x0F;
      nameFamily = (pitchNFamilyByte & 0xF0) >> 4;
      faceName  = readStringW(32);
      fullName  = readStringW(64);
      styleName = readStringW(32);
      // This value is read only to stay aligned with the fields that follow.
      readInt32s();
      styleSize        = readInt32s();
      matchStyleSize   = readInt32s();
      readInt32s();   // reserved
      vendorId         = readInt32s();
      culture          = readInt32s();
      /*
       *  Panose data.
       */
      panoseFamilyType      = readInt8u();
      panoseSerifStyle      = readInt8u();
      panoseWeight          = readInt8u();
      panoseProportion      = readInt8u();
      panoseContrast        = readInt8u();
      panoseStrokeVariation = readInt8u();
      panoseArmStyle        = readInt8u();
      panoseLetterform      = readInt8u();
      panoseMidline         = readInt8u();
      panoseXHeight         = readInt8u();
      return true;
    }
    catch (IOException ex)
    { return false; }
  }

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  {
    // Width comes before height here, the reverse of the order they were read.
    deviceContext.createFont(
      objectN, faceName, width, height,
      weight, italic, underline, strikeOut, escapement, orientation,
      pitch, nameFamily, nCharSet);
    return true;
  }

  public String argumentsString()
  {
    StringBuffer arguments = new StringBuffer();
    arguments.append(objectN);
    arguments.append(", \"").append(faceName).append("\"");
    arguments.append(", ").append(width);
    arguments.append(", ").append(height);
    arguments.append(", ").append(weight);
    arguments.append(", ").append(italic);
    arguments.append(", ").append(underline);
    arguments.append(", ").append(strikeOut);
    arguments.append(", ").append(escapement);
    arguments.append(", ").append(orientation);
    arguments.append(", ").append(pitch);
    arguments.append(", ").append(nameFamily);
    arguments.append(", ").append(nCharSet);
    return arguments.toString();
  }

}   // End class EMRExtCreateFontIndirectW
