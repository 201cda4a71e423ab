package com.dranetor.MetafileRenderer;

import com.dranetor.Utilities.Extent;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;

class EMRHeader
extends EMFRecord
{

  private Rectangle frame, bounds;
  private Extent resolution;

  /**
   * Reads the record type and size directly from the stream. Returns false at end of input, for
   * any type other than 1, and when the size leaves no room past the 8-byte type and size fields.
   */
  boolean readHeader(DataInput dataInput) throws IOException
  {
    try
    { tag = readInt32s(dataInput); }
    catch (EOFException ex)
    { return false; }
    if (tag != 1)
      return false;
    /*
     * The following field contains the size of the EMF header in bytes:
     * typedef struct tagENHMETAHEADER
     * {
     *   DWORD   iType;        // Record type EMR_HEADER
     *   DWORD   nSize;        // Record size in bytes
     *   //... and rest of fields
     * }
     */
    valueOffset = 8;
    // For example, an nSize of 108 gives a valueLength of 100.
    valueLength = readInt32s(dataInput) - valueOffset;
    return valueLength > 0;
  }

  boolean initialize(Metafile metaFile)
  {
    int nDescBytes, descOffset;
    try
    {
      bounds = readRectangle32s(true);
      Rectangle hmmFrame = readRectangle32s();
      byte signature[] = new byte[4];
      readFully(signature);
      // The four signature bytes must read " EMF"; anything else is not an EMF header.
      if ((signature[0] != (byte)' ') || (signature[1] != (byte)'E') ||
          (signature[2] != (byte)'M') || (signature[3] != (byte)'F'))
        return false;   // Not an EMF Header (Metafile_EMFSPOOL, etc.).
      int version = readInt32s();
      // Only version 0x10000 is accepted.
      if (version != 65536)
      {
        // Unknown version.
        return false;
      }
      readInt32s();
      readInt32s();
      int nObjects  = readInt16u();
      readInt16u();   // udwReserved_
      nDescBytes   = readInt32s();
      descOffset   = readOffset32s();
      readInt32s();
      Dimension pDeviceSize  = readSize32s();
      Dimension mmPDeviceSize = readSize32s();
      //
      // Resolution in pixels per inch, from the device size in pixels and
      // in millimeters.
      //
      int xResolution = (int)Math.round(pDeviceSize.width*25.4/mmPDeviceSize.width);
      int yResolution = (int)Math.round(pDeviceSize.height*25.4/mmPDeviceSize.height);
      resolution = new Extent(xResolution, yResolution);
      //
      // Frame size is in 0.01 mm units, and we want it in pixels.
      //
      frame = new Rectangle(
        (int) Math.round(hmmFrame.x/2540.0*xResolution),
        (int) Math.round(hmmFrame.y/2540.0*yResolution),
        (int) Math.round(hmmFrame.width/2540.0*xResolution),
        (int) Math.round(hmmFrame.height/2540.0*yResolution));
      //
      // The rectangle we return here must include any areas set by the bounds
      // rectangle. Rounding issues mean that sometimes it doesn't, so we adjust
      // the size to make certain it does.
      //
      if (bounds.x + bounds.width  > frame.x + frame.width)
        frame.width++;
      if (bounds.y + bounds.height > frame.y + frame.height)
        frame.height++;
      // A null metafile still parses the header; the frame, resolution and object count are just
      // not handed on.
      if (metaFile != null)
      {
        metaFile.setFrame(frame);
        metaFile.setResolution(resolution);
        metaFile.setMaxNObjects(nObjects);
      }
    }
    catch (IOException ex)
    { return false; }
    // Failures from here on are ignored, because the header already counts as valid.
    try
    {
      readInt32s();
      readOffset32s();
      // Read but not used further.
      boolean isOpenGlOn   = (readInt32s() != 0);
      // Move to description
      if (nDescBytes > 0)
      {
        seek(descOffset);
        String applicationName = readStringW(nDescBytes);
        // Skips the first name and its two-byte terminator. A 5-character name moves 12 bytes past
        // the offset.
        seek(descOffset + (applicationName.length() + 1) * 2);
        // The remaining count drops by the first name and its terminator; the result is discarded.
        readStringW(nDescBytes - applicationName.length() - 1);
      }
    }
    catch (IOException ex)
    {
      // Do nothing, we have success if we get this far (we returned from
      // previous try-catch).
    }
    return true;
  }

  public boolean perform(DeviceContext deviceContext, int nMetaFileObjects)
  { return true; }

  public String argumentsString()
  {
    StringBuffer arguments = new StringBuffer();
    arguments.append(frame);
    arguments.append(", ").append(resolution);
    return arguments.toString();
  }

}   // End class EMRHeader
