package com.jalrolor.reports.common;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.asserts.CrystalAssert;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * The class deals with images embedded in an Access file.
 */
public final class AccessImage
{
  public static boolean isSupportedImage(byte[] imageData)
  {
    // sanity check
    if (imageData.length < 4)
    {
      return false;
    }

    // Check for the placeable header
    if (!(hasPlaceableHeader(imageData)))
    {
      // No placeable header in data.  The only image formats we support
      // are those with headers, so we have to give up.
      return false;
    }

    // read the header size
    int headerSize = readHeaderSize(imageData);

    // PBrush, DIB, METAFILEPICT, OLE Object or Package only
    return isPaintbrush(imageData, headerSize) ||
           isDib(imageData, headerSize) ||
           isMetafile(imageData, headerSize) ||
           isOleObject(imageData, headerSize) ||
           isPackage(imageData, headerSize);
  }

  public static ICrystalImage createImage(byte[] imageData)
  {
    // read the header size
    int headerSize = readHeaderSize(imageData);

    // Return the proper kind of object
    if (isPaintbrush(imageData, headerSize))
    {
      return createPaintbrush(imageData, headerSize);
    }
    else if (isDib(imageData, headerSize))
    {
      return createDib(imageData, headerSize);
    }
    else if (isMetafile(imageData, headerSize))
    {
      return createMetafile(imageData, headerSize);
    }
    else if (isOleObject(imageData, headerSize))
    {
      return createOleObject(imageData, headerSize);
    }
    // Returns null for Package data or unknown class names.
    return null;
  }

  /*
  ** Support for Paintbrush
  */
  private static boolean isPaintbrush(byte[] data, int headerSize)
  {
    return readClassName(data, headerSize).compareToIgnoreCase("PBrush") == 0;
  }

  private static ICrystalImage createPaintbrush(byte[] data, int headerSize)
  {
    int offset = findDataOffset(data, headerSize);
    if (offset < 0)
    {
      return null;
    }
    return BitmapImage.createBitmapImage(data, offset);
  }

  /*
  ** Support for Bitmap
  */
  private static boolean isDib(byte[] data, int headerSize)
  {
    return readClassName(data, headerSize).compareToIgnoreCase("DIB") == 0;
  }

  private static boolean isPackage(byte[] data, int headerSize)
  {
    return readClassName(data, headerSize).compareToIgnoreCase("Package") == 0;
  }

  private static ICrystalImage createDib(byte[] data, int headerSize)
  {
    int offset = findDataOffset(data, headerSize);
    if (offset < 0)
    {
      return null;
    }
    return BitmapImage.createBitmapImage(data, offset);
  }

  /*
  ** Support for Metafile
  */
  private static boolean isMetafile(byte[] data, int headerSize)
  {
    return readClassName(data, headerSize).compareToIgnoreCase("METAFILEPICT") == 0;
  }

  private static ICrystalImage createMetafile(byte[] data, int headerSize)
  {
    int offset = findDataOffset(data, headerSize);
    if (offset < 0)
    {
      return null;
    }

    // Parse the METAFILEPICT structure
    //   2 bytes:  mapping mode
    int mappingMode = readUnsignedShort(data, offset);
    offset += 2;

    //   2 bytes:  width of the metafile
    int xExt = readUnsignedShort(data, offset);
    offset += 2;

    //   2 bytes:  height of the metafile
    int yExt = readUnsignedShort(data, offset);
    offset += 2;

    // Only metafiles recorded in MM_ANISOTROPIC mode are expected.
    CrystalAssert.ASSERT(mappingMode == 8, "Mapping mode expected to be MM_ANISOTROPIC");
    // skip 2 more bytes before the metafile data
    offset += 2;

    return WMFImage.fromBytes(data, offset,
                                 new TwipSize(toTwips(xExt),
                                               toTwips(yExt)));
  }

  private static int toTwips(int xExt)
  {
    // Extents are taken as hundredths of a millimetre: 1000 gives 567 twips, and 2540 (one inch)
    // gives 1440.
    return (int) Math.round(xExt * 567 / 1000.0);
  }

  /*
  **  Support for OLE object (embedded)
  */
  private static boolean isOleObject(byte[] data, int headerSize)
  {
    // look for the cfb object data
    int offset = findDataOffset(data, headerSize);
    if (offset < 0)
    {
      return false;
    }

    // check compound document signature
    if (data.length < offset + 8)
    {
      return false;
    }
    // The eight bytes must match the compound-file signature before the data is handed to the POI
    // file system.
    return (((0xff & data[offset + 0]) == 0xD0) &&
            ((0xff & data[offset + 1]) == 0xCF) &&
            ((0xff & data[offset + 2]) == 0x11) &&
            ((0xff & data[offset + 3]) == 0xE0) &&
            ((0xff & data[offset + 4]) == 0xA1) &&
            ((0xff & data[offset + 5]) == 0xB1) &&
            ((0xff & data[offset + 6]) == 0x1A) &&
            ((0xff & data[offset + 7]) == 0xE1));
  }

  private static ICrystalImage createOleObject(byte[] data, int headerSize)
  {
    // look for the cfb object data
    int offset = findDataOffset(data, headerSize);
    if (offset < 0)
    {
      return null;
    }

    // exclude the trailing 4 bytes
    int length = data.length - offset - 4;
    if (length <= 0)
    {
      return null;
    }

    // wrap a cfb filesystem object using the data
    POIFSFileSystem system = null;
    try
    {
      // The stream pads the data with zeros to a multiple of 512 bytes, which the POI file system
      // reads in blocks.
      system =
          new POIFSFileSystem(new PaddedByteInputStream(data, offset, length));
    }
    catch (IOException ex)
    {
      return null;
    }

    // Extract an image from the OLE storage.
    OleObjectStorage storage = new OleObjectStorage(system.getRoot());
    return storage.extractImage(1);
  }

  /*
  ** Common supporting routines
  */
  private static int readHeaderSize(byte[] imageData)
  {
    // The header size is a little-endian 16-bit value in bytes 2 and 3.
    return (0xff & imageData[2]) + ((0xff & imageData[3]) << 8);
  }

  private static boolean hasPlaceableHeader(byte[] imageData)
  {
    // check for the placeable header signature
    return imageData[0] == 0x15 && imageData[1] == 0x1c;
  }

  /*
  ** Skips the class-name map starting at the given offset.
  **
  ** On success, return the data offset to the object.  Failure will
  ** result in -1.
  */
  private static int findDataOffset(byte[] data, int offset)
  {
    if (data.length < offset + 0x0c)
    {
      return -1;
    }

    // get the class name
    int sizeOffset = offset + 0x08;
    int size = readInt(data, sizeOffset);
    int nameOffset = offset + 0x0c;
    // The 8 extra bytes cover at least the two words read after the name when the class is neither
    // DIB nor METAFILEPICT.
    if (data.length < nameOffset + size + 8)
    {
      return -1;
    }

    // extract the class name (without the null terminator byte)
    String className = readString(data, nameOffset, size);
    int delta = nameOffset + size;

    // DIB and METAFILEPICT data start a fixed 12 bytes after the name, with no size or bounds
    // check.
    if (className.equals("DIB"))
    {
      // skip 12 bytes
      delta += 12;
    }
    else if (className.equals("METAFILEPICT"))
    {
      // skip 12 bytes
      delta += 12;
    }
    else
    {
      // check the DWORD alignment
      int zeroInt = readInt(data, delta);
      delta += 0x04;
      if (zeroInt != 0)
      {
        return -1;
      }

      // get the data size
      int dataSize = readInt(data, delta);
      delta += 0x04;

      // check that we have that much data
      if (data.length < delta + dataSize + 4)
      {
        return -1;
      }

      // done traversing the data
      delta += dataSize;

      // Account for map terminator
      delta += 0x04;
    }

    // done
    return delta;
  }

  private static String readClassName(byte[] data, int offset)
  {
    // check all the map fields
    if (data.length < offset + 0x0c)
    {
      return "";
    }

    // get the class name
    int sizeOffset = offset + 0x08;
    int size = readInt(data, sizeOffset);
    int nameOffset = offset + 0x0c;
    if (data.length < nameOffset + size)
    {
      return "";
    }

    // extract the class name (without the null terminator byte)
    return readString(data, nameOffset, size);
  }

  private static String readString(byte[] data, int offset, int length)
  {
    StringBuilder s = new StringBuilder();
    // The pre-decrement reads size - 1 bytes, leaving out the terminator; size 0 or 1 gives an
    // empty string.
    while (--length > 0)
    {
      s.append((char) (0xff & data[offset++]));
    }
    return s.toString();
  }

  private static int readUnsignedShort(byte[] data, int offset)
  {
    return (0x00ff & data[offset]) + ((0x00ff & data[offset + 1]) << 8);
  }

  private static int readInt(byte[] data, int offset)
  {
    // Little-endian 32-bit read; a high top byte makes the result negative.
    return ((0xff & data[offset]) +
            ((0xff & data[offset + 1]) << 8) +
            ((0xff & data[offset + 2]) << 16) +
            ((0xff & data[offset + 3]) << 24));
  }

  /**
   * Exposes a slice of a byte array, padded with zero bytes up to a
   * multiple of 512 bytes.
   */
  private static class PaddedByteInputStream extends InputStream
  {
    private byte[] data;
    private int off;
    private int len;
    private int plen;
    private int pos;

    public PaddedByteInputStream(byte[] data)
    {
      this(data, 0, data.length);
    }

    public PaddedByteInputStream(byte[] data, int off, int len)
    {
      super();
      this.data = data;
      this.off = off;
      this.len = len;
      if ((this.off < 0) || (this.off > this.data.length) ||
          (this.len < 0) || (this.off + this.len > this.data.length))
      {
        throw new IndexOutOfBoundsException();
      }
      // Rounds len up to a multiple of 512, for example 1000 gives 1024; a length of 0 gives 0.
      this.plen = ((len + 512 - 1) / 512) * 512;
      this.pos = 0;
    }

    public void close()
    {
    }

    public int read()
    {
      if (pos < len)
      {
        return (0xff & data[off + pos++]);
      }
      else if (pos < plen)
      {
        // Notional padding with zero bytes
        pos++;
        return 0;
      }

      return -1;
    }

    public int read(byte[] b, int off, int len)
    {
      if ((off < 0) || (off > b.length) || (len < 0) ||
          (off + len > b.length))
      {
        throw new IndexOutOfBoundsException();
      }
      if (pos >= plen)
      {
        return -1;
      }
      if (pos + len > plen)
      {
        // Reads are cut at the padded length, so a call near the end can return fewer bytes than
        // asked.
        len = plen - pos;
      }
      if (len <= 0)
      {
        return 0;
      }

      int readLength = len;
      if (pos >= this.len)
      {
        readLength = 0;
      }
      else if (pos + readLength > this.len)
      {
        readLength = this.len - pos;
      }

      // Copy as much as is available
      if (readLength > 0)
      {
        System.arraycopy(this.data, this.off + this.pos, b, off, readLength);
        this.pos += readLength;
        off += readLength;
      }

      // If we ran out of real data, fill the remaining space with zeros.
      for (int i = len - readLength; i-- > 0; ++this.pos)
      {
        b[off++] = 0;
      }

      return len;
    }

    public long skip(long n)
    {
      if (pos + n > plen)
      {
        n = plen - pos;
      }
      // A negative n, or a position already at the end, skips nothing and returns 0.
      if (n < 0)
      {
        return 0;
      }
      pos += (int) n;
      return n;
    }

    public int available()
    {
      return plen - pos;
    }

    public boolean markSupported()
    {
      return false;
    }

    public void mark(int readlimit)
    {
    }

    public void reset()
    {
    }
  }
}
