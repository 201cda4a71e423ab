/*
 * Decodes a Windows device-independent bitmap from a little-endian byte stream into an array of
 * opaque ARGB ints, one per pixel, with the top row first. Every public constructor leads to the
 * five-argument one. That constructor runs readHeader, which fills in the dimensions, row order,
 * compression, channel masks and palette. It then runs readPixels, which picks a row reader or
 * run-length decoder by bits per pixel; readHeader must come first because that state drives the
 * readers. The isValid overloads run only readHeader on a throwaway private instance and report
 * whether it threw an IOException. getImage, getSize and getColorModel build their results from
 * the decoded fields on first call and cache them.
 */
package com.jalrolor.DIBitmap;

import com.jalrolor.Utilities.LittleEndianDataInputStream;
import com.jalrolor.Utilities.SubByteDataInputStream;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;

public class DeviceIndependentBitmap {
  /*_ Static methods _*/

  /**
   * Returns whether the given byte array contains valid
   * <i>Device Independent Bitmap</i> data.
   */
  public static boolean isValid(byte[] src) {
    // Checks the whole array; a null array fails with a NullPointerException before any parsing.
    return isValid(src, 0, src.length);
  }

  /**
   * Returns whether the given byte array contains valid
   * <i>Device Independent Bitmap</i> data.
   */
  public static boolean isValid(byte[] src,
      int offset,
      int length) {
    // Only the length bytes starting at offset are visible to the parser, and parsing starts at
    // the first of them.
    return isValid(new DataInputStream(new ByteArrayInputStream(src, offset, length)));
  }

  /**
   * Returns whether the data that can be read from the given
   * <code>DataInput</code> contains valid <i>Device Independent Bitmap</i>
   * data.
   */
  public static boolean isValid(DataInput in) {
    // Adapts any DataInput to the little-endian reader the parser needs.
    return isValid(new LittleEndianDataInputStream(in));
  }

  /**
   * Returns whether the data that can be read from the given
   * <code>LittleEndianDataInputStream</code> contains valid <i>Device
   * Independent Bitmap</i> data.
   */
  public static boolean isValid(LittleEndianDataInputStream in) {
    // Passes -1 for every position and size: parse from the current stream position, take the
    // header size from the stream, and read the palette right after the header.
    return isValid(in, -1, -1, -1, -1);
  }

  public static boolean isValid(DataInput in,
      int headerOffset,
      int pixelDataOffset) {
    return isValidWithSize(new LittleEndianDataInputStream(in),
        headerOffset,
        pixelDataOffset);
  }

  /**
   * A header size of -1 makes readHeader use the size field stored in the stream.
   */
  public static boolean isValidWithSize(LittleEndianDataInputStream in,
      int headerOffset,
      int pixelDataOffset) {
    return isValid(in, headerOffset, -1, pixelDataOffset, -1);
  }

  public static boolean isValid(DataInput in,
      int headerOffset,
      int headerSize,
      int pixelDataOffset,
      int pixelDataSize) {
    return isValid(new LittleEndianDataInputStream(in),
        headerOffset, headerSize,
        pixelDataOffset, pixelDataSize);
  }

  /**
   * Only the header, masks and palette are parsed, so a stream with truncated or corrupt pixel
   * data can still pass; only an IOException becomes false, and any other exception reaches the
   * caller.
   */
  public static boolean isValid(LittleEndianDataInputStream in,
      int headerOffset,
      int headerSize,
      int pixelDataOffset,
      int pixelDataSize) {
    DeviceIndependentBitmap image = new DeviceIndependentBitmap();
    // The finally block drops the palette whether parsing succeeded or failed, since this instance
    // never reads pixels.
    try {
      image.readHeader(in, headerOffset, headerSize, pixelDataOffset);
    } catch (IOException e) {
      return false;
    } finally {
      // Save memory
      image.palette = null;
    }
    return true;
  }

  /*_ Static fields _*/
  private static final boolean littleEndianUnused = false;

  /**
   * Dividing a resolution in pixels per meter by this gives pixels per inch, e.g. 2835 / 39.3701 ≈
   * 72.0, rounded to 72.
   */
  private static final float inchesPerMeter = 39.3701f;

  /*_ Instance variables _*/
  private Image image;
  /**
   * Always positive after a successful readHeader.
   */
  private int width;
  /**
   * Stored as a positive row count; the sign read from the header is turned into startRow and
   * rowStep.
   */
  private int height;
  /**
   * Holds the horizontal resolution converted to pixels per inch, and physicalHeight the vertical
   * one; both stay 0 for 12-byte headers.
   */
  private int physicalWidth;
  private int physicalHeight;
  /**
   * Cached by getSize on its first non-null result.
   */
  private Dimension size;
  private int bitsPerPixel;
  /**
   * Null until getColorModel fills it.
   */
  private ColorModel colorModel;
  /**
   * Row-major ARGB values, width * height long, pixel (x, y) at y * width + x with y = 0 the top
   * row; null until readPixels finishes.
   */
  private int[] pixels;

  /*_ Image loading variables _*/
  private static final int compressionRgb = 0;
  /**
   * Matched against the compression field of headers longer than 12 bytes; 12-byte headers always
   * use compressionRgb.
   */
  private static final int compressionRle8 = 1;
  private static final int compressionRle4 = 2;
  private static final int compressionBitfields = 3;
  /**
   * No case in readHeader's compression switch accepts 4 or 5, so such headers end in
   * throwUnsupported.
   */
  private static final int compressionJpeg = 4; // BI_JPEG
  private static final int compressionPng = 5; // BI_PNG

  /**
   * Output row that receives the first stored row: height - 1 for bottom-up data, 0 for top-down,
   * with rowStep -1 or 1 to walk from there. Only the uncompressed readers use them; the RLE
   * decoders always start at the last row.
   */
  private int startRow;
  private int rowStep;

  private int compression;

  /**
   * Bit masks for 16- and 32-bit pixels, read from the stream for bitfields compression or set to
   * defaults in readHeader for uncompressed data.
   */
  private int redMask;
  private int greenMask;
  private int blueMask;

  /**
   * ARGB entries indexed by stored color index; it may refer to one of the shared static palettes,
   * so it must not be written into.
   */
  private int[] palette;

  /**
   * Fallback palettes for 2, 4, 16 and 256 colors, used when pixel data follows the header
   * directly and no palette is stored.
   */
  private static final int[] palette2;
  private static final int[] palette4;
  private static final int[] palette16;
  private static final int[] palette256;

  /**
   * Returns whether pixel data has been loaded.
   */
  public boolean hasPixels() {
    // Public constructors either finish readPixels or throw, so any instance a caller holds
    // answers true.
    return (this.pixels != null);
  }

  /**
   * Use this routine to get an Image which may be displayed.
   */
  public Image getImage() {
    if (!hasPixels())
      return null;

    // Built on first request with the default RGB model and reused by later calls.
    if (this.image == null) {
      this.image = createImage2(width, height, getColorModel(), pixels);
    }
    return this.image;
  }

  /**
   * Use this routine to get the width of this bitmap
   */
  public int getWidth() {
    return this.width;
  }

  /**
   * Use this routine to get the height of this bitmap
   */
  public int getHeight() {
    return this.height;
  }

  /**
   * Use this routine to get the size of this bitmap
   */
  public Dimension getSize() {
    // Null when both resolutions are zero, as for 12-byte headers; otherwise the values are pixels
    // per inch, e.g. 3780 px/m gives 96.
    if (this.physicalWidth == 0 && this.physicalHeight == 0)
      return null;

    if (this.size == null) {
      this.size = new Dimension(this.physicalWidth, this.physicalHeight);
    }
    return this.size;
  }

  /**
   * Use this routine to get the number of bits per pixel in this bitmap
   */
  public int getBitsPerPixel() {
    return this.bitsPerPixel;
  }

  /**
   * Use this routine to get the color model which defines the colors.
   */
  public ColorModel getColorModel() {
    if (this.colorModel == null) {
      // The default model reads ints as 0xAARRGGBB, the layout every reader here produces.
      this.colorModel = ColorModel.getRGBdefault();
    }

    return this.colorModel;
  }

  /**
   * Use this routine to get the actual pixel data as an array of RGB values
   */
  public int[] getPixels() {
    // Returns the internal array itself, so writes by the caller change this bitmap's data.
    return this.pixels;
  }

  /**
   * Creates an Image object from the given width,
   * height, color model, and pixel array.
   */
  public static Image createImage2(int width,
      int height,
      ColorModel colorModel,
      int[] pixels) {
    // Offset 0 and scan length width mean pixel (x, y) is taken from pixels[y * width + x].
    MemoryImageSource memoryImageSource = new MemoryImageSource(width,
        height,
        colorModel,
        pixels,
        0,
        width);
    return Toolkit.getDefaultToolkit().createImage(memoryImageSource);
  }

  /**
   * Parses the header, bit masks and palette and throws IOException for any value the readers
   * cannot handle; pixelDataOffset only decides whether a palette is stored in the stream.
   */
  private void readHeader(LittleEndianDataInputStream in,
      int headerOffset,
      int headerSize,
      int pixelDataOffset) throws IOException {
    // A negative headerOffset reads from the current position and counts it as 0, so the palette
    // seek below targets headerSize.
    if (headerOffset >= 0) {
      in.seek(headerOffset);
    } else {
      headerOffset = 0;
    }

    // The stored size field is always consumed, even when a caller-supplied size replaces it, so
    // the width that follows is read from the right place.
    int headerSizeOverride = headerSize;
    headerSize = in.readIntLE();
    if (headerSizeOverride != -1) {
      headerSize = headerSizeOverride;
    }

    // The 12-byte header stores 16-bit dimensions with only the height signed; longer headers
    // store 32-bit signed values.
    if (headerSize == 12) {
      this.width = in.readUnsignedShortLE();
      this.height = in.readShortLE();
    } else {
      this.width = in.readIntLE();
      this.height = in.readIntLE();
    }

    // Width must be positive; height may be negative for top-down rows but not zero.
    if (this.width <= 0 || this.height == 0) {
      throw new IOException("Invalid image width (" + this.width + ")" +
          " or height (" + this.height + ").");
    }

    // Bottom-up by default: with height 3 the first stored row goes to output row 2; a height of
    // -3 becomes 3 with startRow 0 and rowStep 1.
    this.startRow = this.height - 1;
    this.rowStep = -1;
    if (this.height < 0) {
      this.height = -height;
      this.startRow = 0;
      this.rowStep = 1;
    }

    // Re-checks height because negating Integer.MIN_VALUE stays negative, and rejects pixel counts
    // above Integer.MAX_VALUE, e.g. 50000 x 50000 = 2.5e9, so width * height in readPixels cannot
    // overflow.
    if (this.height <= 0 || (long) this.width * this.height > Integer.MAX_VALUE) {
      throw new IOException("Invalid image width (" + this.width + ")" +
          " or height (" + this.height + ").");
    }

    int planes = in.readUnsignedShortLE();
    if (planes != 1) {
      throw new IOException("Unsupported number of planes: " + planes);
    }

    this.bitsPerPixel = in.readUnsignedShortLE();
    this.compression = compressionRgb;
    int numberOfIndexes = 0; // Number of color indexes in palette
    // The fields after the bit count exist only in headers longer than 12 bytes.
    if (headerSize > 12) {
      this.compression = in.readIntLE();

      int sizeOfBitmap = in.readIntLE();

      int horizontalResolution = in.readIntLE();
      int verticalResolution = in.readIntLE();

      numberOfIndexes = in.readIntLE();

      int numberOfImportantIndexes = in.readIntLE();

      // Headers of 52 bytes or more hold the three masks inside the header; shorter bitfields
      // headers store them after it.
      if (headerSize >= 52 && compression == compressionBitfields) {
        this.redMask = in.readIntLE();
        this.greenMask = in.readIntLE();
        this.blueMask = in.readIntLE();
      }

      // E.g. 3780 px/m / 39.3701 = 96.01, stored as 96.
      this.physicalWidth = Math.round(horizontalResolution / inchesPerMeter);
      this.physicalHeight = Math.round(verticalResolution / inchesPerMeter);
    }

    // Verify number of color indexes in palette.
    if (bitsPerPixel <= 8) {
      if (numberOfIndexes == 0) {
        numberOfIndexes = 1 << bitsPerPixel;
      } else if (numberOfIndexes > (1 << bitsPerPixel)) {
        throw new IOException("Invalid number of indexes: " +
            numberOfIndexes);
      }
    } else if (numberOfIndexes != 0) {
      throw new IOException("Non-zero number of indexes: " +
          numberOfIndexes);
    }

    // Load palette
    in.seek(headerOffset + headerSize);

    // A palette is read only if the pixel data's offset is unknown or lies past the header end;
    // with headerOffset 0, headerSize 40 and pixelDataOffset 40 nothing fits between, so the
    // default palette branch is taken.
    if (pixelDataOffset < 0 ||
        pixelDataOffset > headerOffset + headerSize) {
      // Bit-field masks (for short headers) and palette follow the header.
      if (compression == compressionBitfields && headerSize < 52) {
        this.redMask = in.readIntLE();
        this.greenMask = in.readIntLE();
        this.blueMask = in.readIntLE();
      }
      if (numberOfIndexes > 0) {
        // Entries are 3 bytes after a 12-byte header and 4 bytes after longer ones.
        this.palette = readPalette(in,
            numberOfIndexes,
            headerSize > 12 ? 4 : 3);
      }
    } else {
      // Pixel data starts right after the header, so no palette is
      // stored: fall back to a default palette.
      if (bitsPerPixel <= 8) {
        // paletteFor returns null for counts other than 2, 4, 16 and 256.
        this.palette = paletteFor(numberOfIndexes);
      }
    }

    // Default bit masks for uncompressed 16- and 32-bit images
    switch (bitsPerPixel) {
    case 16:
      if (compression == compressionRgb) {
        this.redMask = 0x7c00;
        this.greenMask = 0x03e0;
        this.blueMask = 0x001f;
      }
      break;

    case 32:
      if (compression == compressionRgb) {
        this.redMask = 0x00ff0000;
        this.greenMask = 0x0000ff00;
        this.blueMask = 0x000000ff;
      }
      break;

    case 1:
    case 2:
    case 4:
    case 8:
    case 24:
      break;

    default:
      throwUnsupported(this.bitsPerPixel, this.compression);
      break;
    }

    // Each compression method is allowed only with the depth its decoder handles: RLE8 with 8
    // bits, RLE4 with 4, and bitfields with 16 or 32.
    switch (this.compression) {
    case compressionRgb:
      break;

    case compressionRle8:
      if (bitsPerPixel != 8) {
        throwUnsupported(bitsPerPixel, compression);
      }
      break;

    case compressionRle4:
      if (bitsPerPixel != 4) {
        throwUnsupported(bitsPerPixel, compression);
      }
      break;

    case compressionBitfields:
      if (bitsPerPixel != 16 && bitsPerPixel != 32) {
        throwUnsupported(bitsPerPixel, compression);
      }
      break;

    default:
      throwUnsupported(bitsPerPixel, compression);
      break;
    }
  }

  private void readPixels(LittleEndianDataInputStream in,
      int pixelDataOffset) throws IOException {
    // A negative offset continues from where readHeader stopped, just after the palette or masks.
    if (pixelDataOffset >= 0) {
      in.seek(pixelDataOffset);
    }

    // Cannot overflow, because readHeader limited width * height to Integer.MAX_VALUE.
    int[] pixels = new int[width * height];

    // readHeader has limited bitsPerPixel to the seven depths handled here, so every case fills
    // the array.
    switch (this.bitsPerPixel) {
    case 1:
      read1BitPixels(in,
          startRow,
          rowStep,
          width,
          height,
          pixels,
          palette);
      break;

    case 2:
      read2BitPixels(in,
          startRow,
          rowStep,
          width,
          height,
          pixels,
          palette);
      break;

    case 4:
      if (compression == compressionRle4) {
        readRle4Pixels(in,
            width,
            height,
            pixels,
            palette);
      } else {
        read4BitPixels(in,
            startRow,
            rowStep,
            width,
            height,
            pixels,
            palette);
      }
      break;

    case 8:
      if (compression == compressionRle8) {
        readRle8Pixels(in,
            width,
            height,
            pixels,
            palette);
      } else {
        read8BitPixels(in,
            startRow,
            rowStep,
            width,
            height,
            pixels,
            palette);
      }
      break;

    case 16:
      read16BitPixels(in,
          startRow,
          rowStep,
          width,
          height,
          redMask,
          greenMask,
          blueMask,
          pixels);
      break;

    case 24:
      read24BitPixels(in,
          startRow,
          rowStep,
          width,
          height,
          pixels);
      break;

    case 32:
      read32BitPixels(in,
          startRow,
          rowStep,
          width,
          height,
          redMask,
          greenMask,
          blueMask,
          pixels);
      break;


    }

    // Assigned only after decoding completes, so an IOException partway through leaves pixels
    // null.
    this.pixels = pixels;
  }

  /**
   * Always throws; the break after each call in readHeader is never reached.
   */
  private static void throwUnsupported(int bitsPerPixel,
      int compression) throws IOException {
    throw new IOException("Unimplemented DIB type: " +
        bitsPerPixel + " bits/pixel, " +
        "compression = " + compression);
  }

  /**
   * Entries are stored as blue, green, red and an optional fourth byte; the bytes 0x10 0x20 0x30
   * 0x00 give 0xFF302010, with alpha forced opaque.
   */
  private static int[] readPalette(LittleEndianDataInputStream in,
      int numberOfIndexes,
      int paletteEntrySize) throws IOException {
    int[] palette = new int[numberOfIndexes];
    for (int i = 0; i < numberOfIndexes; i++) {
      int blue = in.readRawUnsignedByte();
      int green = in.readRawUnsignedByte();
      int red = in.readRawUnsignedByte();
      if (paletteEntrySize == 4) {
        in.readRawUnsignedByte();
      }
      palette[i] = (0xff << 24) | (red << 16) | (green << 8) | (blue);
    }
    return palette;
  }

  /**
   * Returns the shared static arrays themselves, not copies.
   */
  private static int[] paletteFor(int numberOfIndexes) {
    switch (numberOfIndexes) {
    case 2:
      return (palette2);
    case 4:
      return (palette4);
    case 16:
      return (palette16);
    case 256:
      return (palette256);
    default:
      return null;
    }
  }

  private static void read1BitPixels(LittleEndianDataInputStream in,
      int startRow,
      int rowStep,
      int width,
      int height,
      int[] pixels,
      int[] palette) throws IOException {
    // Bytes skipped after each row so rows end on a 4-byte boundary, e.g. width 10 needs 2 bytes
    // and rows take 4, so padding is 2.
    int padding = alignedRowBytes(width, 1) - unpaddedRowBytes(width, 1);
    // Built with depth 1, so each readBits call yields one palette index.
    SubByteDataInputStream dataIn = new SubByteDataInputStream(in, 1);

    // rowOffset starts at startRow's first index and moves by rowStep * width; for width 10,
    // height 3 and bottom-up data it visits 20, 10, 0.
    int rowOffset = startRow * width;
    int totalRowOffset = rowStep * width;
    for (int y = 0; y < height; y++) {
      int rowBase = rowOffset;
      for (int x = 0; x < width; x++) {
        int index = dataIn.readBits();
        pixels[rowBase + x] = palette[index];
      }

      // Drops the unused bits of the row's last partial byte before the padding is skipped, e.g. 6
      // bits when width is 10.
      dataIn.alignToByte();
      for (int x = 0; x < padding; x++) {
        dataIn.readAlignedByte();
      }

      rowOffset += totalRowOffset;
    }
  }

  private static void read2BitPixels(LittleEndianDataInputStream in,
      int startRow,
      int rowStep,
      int width,
      int height,
      int[] pixels,
      int[] palette) throws IOException {
    // E.g. width 5 at 2 bits uses 10 bits, so 2 bytes padded to 4.
    int padding = alignedRowBytes(width, 2) - unpaddedRowBytes(width, 2);
    SubByteDataInputStream dataIn = new SubByteDataInputStream(in, 2);

    int rowOffset = startRow * width;
    int totalRowOffset = rowStep * width;
    for (int y = 0; y < height; y++) {
      int rowBase = rowOffset;
      for (int x = 0; x < width; x++) {
        int index = dataIn.readBits();
        pixels[rowBase + x] = palette[index];
      }

      dataIn.alignToByte();
      for (int x = 0; x < padding; x++) {
        dataIn.readAlignedByte();
      }

      rowOffset += totalRowOffset;
    }
  }

  private static void read4BitPixels(LittleEndianDataInputStream in,
      int startRow,
      int rowStep,
      int width,
      int height,
      int[] pixels,
      int[] palette) throws IOException {
    // E.g. width 3 at 4 bits uses 12 bits, so 2 bytes padded to 4.
    int padding = alignedRowBytes(width, 4) - unpaddedRowBytes(width, 4);
    SubByteDataInputStream dataIn = new SubByteDataInputStream(in, 4);

    int rowOffset = startRow * width;
    int totalRowOffset = rowStep * width;
    for (int y = 0; y < height; y++) {
      int rowBase = rowOffset;
      for (int x = 0; x < width; x++) {
        int index = dataIn.readBits();
        pixels[rowBase + x] = palette[index];
      }

      // Discards the unused half of the last byte when the width is odd.
      dataIn.alignToByte();
      for (int x = 0; x < padding; x++) {
        dataIn.readAlignedByte();
      }

      rowOffset += totalRowOffset;
    }
  }

  /**
   * Decodes 4-bit run-length data from the last output row upward, ignoring startRow and rowStep,
   * and reads codes until the end-of-bitmap escape.
   */
  private static void readRle4Pixels(LittleEndianDataInputStream in,
      int width,
      int height,
      int[] pixels,
      int[] palette) throws IOException {
    SubByteDataInputStream dataIn = new SubByteDataInputStream(in, 4);

    int pixelCount = 0;
    int rowOffset = (height - 1) * width;
    while (true) {
      // A non-zero first byte is a run length; zero introduces an escape whose meaning is in the
      // second byte.
      int numberOfPixels = dataIn.readAlignedByte();

      if (numberOfPixels == 0) {
        int command = dataIn.readAlignedByte();
        switch (command) {
        case 0:
          // End of row
          pixelCount = 0;
          // Ends the current row: x returns to 0 and the row offset moves one row up.
          rowOffset -= width;
          continue;

        case 1:
          // End of pixels
          return;

        case 2:
          // Navigation
          pixelCount += dataIn.readAlignedByte(); // delta x
          rowOffset -= dataIn.readAlignedByte() * width; // delta y
          continue;

        // Any other escape value is an absolute run of that many indices, packed two per byte.
        default:
          // Absolute mode
          for (int i = 0; i < command; i++) {
            // setPixel drops writes outside the row or array, so a run longer than the row is
            // clipped, not wrapped.
            setPixel(pixels,
                pixelCount++,
                rowOffset,
                palette[dataIn.readBits()],
                width);
          }
          dataIn.alignToByte();

          // Absolute runs are padded to a 2-byte boundary: 5 or 6 indices take 3 bytes and need
          // one pad byte, while 3 or 4 take 2 bytes and need none.
          if (command % 4 == 1 || command % 4 == 2) {
            dataIn.readAlignedByte();
          }
        }
      } else {
        // In encoded mode the byte after the count holds two indices that alternate along the run.
        int index1 = palette[dataIn.readBits()];
        int index2 = palette[dataIn.readBits()];

        // A count of 5 writes index1, index2, index1, index2 and a final index1.
        for (int i = 0; i < numberOfPixels / 2; i++) {
          setPixel(pixels, pixelCount++, rowOffset, index1, width);
          setPixel(pixels, pixelCount++, rowOffset, index2, width);
        }

        if (numberOfPixels % 2 == 1) {
          setPixel(pixels, pixelCount++, rowOffset, index1, width);
        }
      }
    }
  }

  private static void read8BitPixels(LittleEndianDataInputStream in,
      int startRow,
      int rowStep,
      int width,
      int height,
      int[] pixels,
      int[] palette) throws IOException {
    // E.g. width 5 uses 5 bytes per row, padded to 8, so padding is 3.
    int padding = alignedRowBytes(width, 8) - unpaddedRowBytes(width, 8);
    int rowOffset = startRow * width;
    int totalRowOffset = rowStep * width;

    for (int y = 0; y < height; y++) {
      int rowBase = rowOffset;
      for (int x = 0; x < width; x++) {
        pixels[rowBase + x] = palette[in.readRawUnsignedByte()];
      }

      for (int x = 0; x < padding; x++) {
        in.readRawUnsignedByte();
      }

      rowOffset += totalRowOffset;
    }
  }

  /**
   * Same code layout as the RLE4 decoder with byte-sized indices; the row-end and delta cases
   * break out of the switch and continue the loop.
   */
  private static void readRle8Pixels(LittleEndianDataInputStream in,
      int width,
      int height,
      int[] pixels,
      int[] palette) throws IOException {
    int pixelCount = 0;
    int rowOffset = (height - 1) * width;

    while (true) {
      // Every code is a pair of a count and either a palette index or, when the count is 0, an
      // escape value.
      int numberOfPixels = in.readRawUnsignedByte();
      int index = in.readRawUnsignedByte();

      if (numberOfPixels == 0) {
        switch (index) {
        case 0:
          // End of row
          pixelCount = 0;
          rowOffset -= width;
          break;

        case 1:
          // End of pixels
          return;

        case 2:
          // Navigation
          pixelCount += in.readRawUnsignedByte(); // delta x
          rowOffset -= in.readRawUnsignedByte() * width; // delta y
          break;

        default:
          // Escape values 3 and above are an absolute run of that many index bytes.
          for (int i = 0; i < index; i++) {
            int pixel = in.readRawUnsignedByte();
            setPixel(pixels, pixelCount++, rowOffset, palette[pixel], width);
          }

          // In 8-bit RLE we are reading bytes
          if (index % 2 > 0) {
            // An odd count, e.g. 5 index bytes, is followed by one pad byte so the next code
            // starts on an even byte.
            in.readRawUnsignedByte();
          }


        }
      } else {
        // Encoded mode writes count copies of one color, e.g. count 4 with index 7 writes
        // palette[7] four times.
        for (int i = 0; i < numberOfPixels; i++) {
          setPixel(pixels, pixelCount++, rowOffset, palette[index], width);
        }
      }
    }
  }

  private static void read16BitPixels(LittleEndianDataInputStream in,
      int startRow,
      int rowStep,
      int width,
      int height,
      int redMask,
      int greenMask,
      int blueMask,
      int[] pixels) throws IOException {
    // E.g. width 3 uses 6 bytes per row, padded to 8.
    int padding = alignedRowBytes(width, 16) - unpaddedRowBytes(width, 16);

    // The shift moves each mask's lowest bit to bit 0 and the length is its width, e.g. 0x7c00
    // gives shift 10 and length 5, and 0x07e0 gives shift 5 and length 6.
    int redShift = trailingZeroCount(redMask);
    int greenShift = trailingZeroCount(greenMask);
    int blueShift = trailingZeroCount(blueMask);
    int redLength = bitCount(redMask);
    int greenLength = bitCount(greenMask);
    int blueLength = bitCount(blueMask);

    int rowOffset = startRow * width;
    int totalRowOffset = rowStep * width;

    for (int y = 0; y < height; y++) {
      int offset = rowOffset;

      for (int x = 0; x < width; x++) {
        int pixel = in.readUnsignedShortLE();

        // E.g. pixel 0x7fff with default masks gives red 31, shifted left by 24 - 5 = 19 to
        // 0xf80000, so full intensity becomes 0xf8 rather than 0xff.
        int red = (pixel & redMask) >> redShift;
        int green = (pixel & greenMask) >> greenShift;
        int blue = (pixel & blueMask) >> blueShift;

        // Scale each component so that its top bit lands on the top bit of its byte
        pixels[offset++] =
            (0xff << 24) | (red << (24 - redLength)) | (green << (16 - greenLength))
                | (blue << (8 - blueLength));
      }

      for (int i = 0; i < padding; i++) {
        in.readRawUnsignedByte();
      }
      rowOffset += totalRowOffset;
    }
  }

  /**
   * Returns 0 for a zero mask, where the loop would otherwise never end; e.g. 0x03e0 gives 5.
   */
  private static int trailingZeroCount(int toCount) {
    int count = 0;

    if (toCount != 0) {
      while ((toCount & 0x1) == 0) {
        toCount >>= 1;
        count++;
      }
    }
    return count;
  }

  /**
   * Counts set bits over all 32 positions, so the sign bit of a negative mask is included; e.g.
   * 0x07e0 gives 6.
   */
  private static int bitCount(int toCount) {
    int count = 0;

    for (int i = 0; i < 32; i++) {
      if ((toCount & 0x1) == 1) {
        count++;
      }
      toCount >>= 1;
    }
    return count;
  }

  private static void read24BitPixels(LittleEndianDataInputStream in,
      int startRow,
      int rowStep,
      int width,
      int height,
      int[] pixels) throws IOException {
    // E.g. width 1 uses 3 bytes per row, padded to 4, so padding is 1.
    int padding = alignedRowBytes(width, 24) - unpaddedRowBytes(width, 24);
    int rowOffset = startRow * width;
    int totalRowOffset = rowStep * width;

    for (int y = 0; y < height; y++) {
      int rowBase = rowOffset;
      for (int x = 0; x < width; x++) {
        // Each pixel is stored as blue, green, red.
        int blue = in.readRawUnsignedByte();
        int green = in.readRawUnsignedByte();
        int red = in.readRawUnsignedByte();
        pixels[rowBase + x] =
            (0xff << 24) | (red << 16) | (green << 8) | (blue);
      }
      for (int x = 0; x < padding; x++) {
        in.readRawUnsignedByte();
      }
      rowOffset += totalRowOffset;
    }
  }

  private static void read32BitPixels(LittleEndianDataInputStream in,
      int startRow,
      int rowStep,
      int width,
      int height,
      int redMask,
      int greenMask,
      int blueMask,
      int[] pixels) throws IOException {
    // Components are not rescaled by mask width as in read16BitPixels; with the default masks each
    // field is one byte, e.g. 0x00ff0000 with shift 16 yields red.
    int redShift = trailingZeroCount(redMask);
    int greenShift = trailingZeroCount(greenMask);
    int blueShift = trailingZeroCount(blueMask);

    int rowOffset = startRow * width;
    int totalRowOffset = rowStep * width;

    // Each pixel takes 4 bytes, so rows are already aligned and no padding is skipped.
    for (int y = 0; y < height; y++) {
      int offset = rowOffset;
      for (int x = 0; x < width; x++) {
        int pixel = in.readIntLE();

        int red = ((pixel & redMask) >> redShift);
        int green = ((pixel & greenMask) >> greenShift);
        int blue = ((pixel & blueMask) >> blueShift);

        pixels[offset++] =
            (0xff << 24) | (red << 16) | (green << 8) | (blue);
      }
      rowOffset += totalRowOffset;
    }
  }

  /**
   * x is the column, y the offset of the row start (row * width) and index the ARGB value; e.g.
   * with width 4 and length 8, y 4 and x 3 write slot 7, while y -4 after too many row ends is
   * ignored.
   */
  private static void setPixel(int[] pixels,
      int x,
      int y,
      int index,
      int width) {
    if (x >= 0 && x < width && y >= 0 && y < pixels.length - x) {
      pixels[y + x] = index;
    }
  }

  /**
   * Row bytes rounded up to whole 32-bit words, e.g. width 10 at 24 bits: 240 bits round up to 8
   * words, which is 32 bytes.
   */
  private static int alignedRowBytes(int width, int bitsPerPixel) {
    final int bitsPerWord = 32;
    return (((width * bitsPerPixel + bitsPerWord - 1) / bitsPerWord) * 4);
  }

  private static int unpaddedRowBytes(int width, int bitsPerPixel) {
    // Bytes the pixels themselves fill, e.g. width 10 at 24 bits gives 30, leaving 2 padding
    // bytes.
    return ((width * bitsPerPixel + 7) / 8);
  }

  /**
   * Leaves all fields at their defaults; isValid uses it and fills them through readHeader.
   */
  private DeviceIndependentBitmap() {
  }

  public DeviceIndependentBitmap(byte[] src) throws IOException {
    this(src, 0, src.length);
  }

  public DeviceIndependentBitmap(byte[] src,
      int offset,
      int length) throws IOException {
    this(new DataInputStream(new ByteArrayInputStream(src, offset, length)));
  }

  public DeviceIndependentBitmap(DataInput in) throws IOException {
    this(new LittleEndianDataInputStream(in));
  }

  /**
   * All -1: parse from the current position, take the size from the stream, read the palette right
   * after the header and the pixels right after the palette.
   */
  public DeviceIndependentBitmap(LittleEndianDataInputStream in) throws IOException {
    this(in, -1, -1, -1, -1);
  }

  public DeviceIndependentBitmap(DataInput in,
      int headerOffset,
      int pixelDataOffset) throws IOException {
    this(new LittleEndianDataInputStream(in), headerOffset, pixelDataOffset);
  }

  /**
   * A header size of -1 means the stream's own header size is used.
   */
  public DeviceIndependentBitmap(LittleEndianDataInputStream in,
      int headerOffset,
      int pixelDataOffset) throws IOException {
    this(in, headerOffset, -1, pixelDataOffset, -1);
  }

  public DeviceIndependentBitmap(DataInput in,
      int headerOffset,
      int headerSize,
      int pixelDataOffset,
      int pixelDataSize) throws IOException {
    this(new LittleEndianDataInputStream(in),
        headerOffset, headerSize,
        pixelDataOffset, pixelDataSize);
  }

  public DeviceIndependentBitmap(LittleEndianDataInputStream in,
      int headerOffset,
      int headerSize,
      int pixelDataOffset,
      int pixelDataSize) throws IOException {
    // The finally clears the palette even on failure; it is needed only while pixels are read.
    try {
      readHeader(in, headerOffset, headerSize, pixelDataOffset);
      readPixels(in, pixelDataOffset);
    } finally {
      this.palette = null;
    }
  }


  static {
    // Default palettes in opaque ARGB: palette2 is black and white, and palette4 is black, two
    // grays and white.
    palette2 =
        new int[]{
        (0xff << 24) |
        (0 << 16) |
        (0 << 8) |
        (0),

        (0xff << 24) |
        (0xff << 16) |
        (0xff << 8) |
        (0xff)
        };
    palette4 =
        new int[]{
        (0xff << 24) |
        (0 << 16) |
        (0 << 8) |
        (0),

        (0xff << 24) |
        (0xc0 << 16) |
        (0xc0 << 8) |
        (0xc0),

        (0xff << 24) |
        (0x80 << 16) |
        (0x80 << 8) |
        (0x80),

        (0xff << 24) |
        (0xff << 16) |
        (0xff << 8) |
        (0xff)
        };
    // Sixteen opaque colors built from channel levels 0, 0x80, 0xc0 and 0xff, black first and
    // white last.
    palette16 =
        new int[]{
        (0xff << 24) |
        (0 << 16) |
        (0 << 8) |
        (0),

        (0xff << 24) |
        (0x80 << 16) |
        (0 << 8) |
        (0),

        (0xff << 24) |
        (0 << 16) |
        (0x80 << 8) |
        (0),

        (0xff << 24) |
        (0x80 << 16) |
        (0x80 << 8) |
        (0),

        (0xff << 24) |
        (0 << 16) |
        (0 << 8) |
        (0x80),

        (0xff << 24) |
        (0x80 << 16) |
        (0 << 8) |
        (0x80),

        (0xff << 24) |
        (0 << 16) |
        (0x80 << 8) |
        (0x80),

        (0xff << 24) |
        (0xc0 << 16) |
        (0xc0 << 8) |
        (0xc0),

        (0xff << 24) |
        (0x80 << 16) |
        (0x80 << 8) |
        (0x80),

        (0xff << 24) |
        (0xff << 16) |
        (0 << 8) |
        (0),

        (0xff << 24) |
        (0 << 16) |
        (0xff << 8) |
        (0),

        (0xff << 24) |
        (0xff << 16) |
        (0xff << 8) |
        (0),

        (0xff << 24) |
        (0 << 16) |
        (0 << 8) |
        (0xff),

        (0xff << 24) |
        (0xff << 16) |
        (0 << 8) |
        (0xff),

        (0xff << 24) |
        (0 << 16) |
        (0xff << 8) |
        (0xff),

        (0xff << 24) |
        (0xff << 16) |
        (0xff << 8) |
        (0xff)
        };
    // Twenty colors that fill the first ten and last ten slots of palette256.
    int pal1, pal2, pal3, pal4, pal5, pal6, pal7, pal8, pal9, pal10, pal11,
        pal12, pal13, pal14, pal15, pal16, pal17, pal18, pal19, pal20;
    pal1 =
        (0xff << 24) |
        (0 << 16) |
        (0 << 8) |
        (0);
    pal2 =
        (0xff << 24) |
        (0x80 << 16) |
        (0 << 8) |
        (0);
    pal3 =
        (0xff << 24) |
        (0 << 16) |
        (0x80 << 8) |
        (0);
    pal4 =
        (0xff << 24) |
        (0x80 << 16) |
        (0x80 << 8) |
        (0);
    pal5 =
        (0xff << 24) |
        (0 << 16) |
        (0 << 8) |
        (0x80);
    pal6 =
        (0xff << 24) |
        (0x80 << 16) |
        (0 << 8) |
        (0x80);
    pal7 =
        (0xff << 24) |
        (0 << 16) |
        (0x80 << 8) |
        (0x80);
    pal8 =
        (0xff << 24) |
        (0xc0 << 16) |
        (0xc0 << 8) |
        (0xc0);
    pal9 =
        (0xff << 24) |
        (0xc0 << 16) |
        (0xdc << 8) |
        (0xc0);
    pal10 =
        (0xff << 24) |
        (0xa6 << 16) |
        (0xca << 8) |
        (0xf0);
    pal11 =
        (0xff << 24) |
        (0xff << 16) |
        (0xfb << 8) |
        (0xf0);
    pal12 =
        (0xff << 24) |
        (0x3a << 16) |
        (0x6e << 8) |
        (0xa5);
    pal13 =
        (0xff << 24) |
        (0x80 << 16) |
        (0x80 << 8) |
        (0x80);
    pal14 =
        (0xff << 24) |
        (0xff << 16) |
        (0 << 8) |
        (0);
    pal15 =
        (0xff << 24) |
        (0 << 16) |
        (0xff << 8) |
        (0);
    pal16 =
        (0xff << 24) |
        (0xff << 16) |
        (0xff << 8) |
        (0);
    pal17 =
        (0xff << 24) |
        (0 << 16) |
        (0 << 8) |
        (0xff);
    pal18 =
        (0xff << 24) |
        (0xff << 16) |
        (0 << 8) |
        (0xff);
    pal19 =
        (0xff << 24) |
        (0 << 16) |
        (0xff << 8) |
        (0xff);
    pal20 =
        (0xff << 24) |
        (0xff << 16) |
        (0xff << 8) |
        (0xff);
    // put all the colors in palette256
    palette256 = new int[256];
    // Slots 0–9 take pal1 to pal10 and slots 246–255 take pal11 to pal20, so black is first and
    // white last.
    palette256[0] = pal1;
    palette256[1] = pal2;
    palette256[2] = pal3;
    palette256[3] = pal4;
    palette256[4] = pal5;
    palette256[5] = pal6;
    palette256[6] = pal7;
    palette256[7] = pal8;
    palette256[8] = pal9;
    palette256[9] = pal10;
    // put 236 light gray filler colors
    for (int i = 10; i < 246; ++i) {
      palette256[i] = pal8;
    }
    palette256[246] = pal11;
    palette256[247] = pal12;
    palette256[248] = pal13;
    palette256[249] = pal14;
    palette256[250] = pal15;
    palette256[251] = pal16;
    palette256[252] = pal17;
    palette256[253] = pal18;
    palette256[254] = pal19;
    palette256[255] = pal20;
  }
}
