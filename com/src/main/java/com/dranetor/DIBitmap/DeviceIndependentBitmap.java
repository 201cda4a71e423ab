package com.dranetor.DIBitmap;

import com.dranetor.Utilities.LittleEndianDataInputStream;
import com.dranetor.Utilities.SubByteDataInputStream;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Class for reading a Windows Device Independent Bitmap or DIB.
 */
public class DeviceIndependentBitmap
{
    private static final boolean showInfo = false;
    
    /**
     * Number of inches in a metre.  This is used for conversion between
     * pixels per metre and dots per inch.
     */
    private static final float nInchesPerMeter = 39.3701f;

    // other important fields
    private Image           image;
    /**
     * Width and height are both positive after a header is read, whatever the file's row order.
     */
    private int             pImageWidth;
    private int             pImageHeight;
    private boolean         isTopDown;
    private int             xResolution, yResolution;
    private Dimension       resolution;
    private int             nBitsPerPixel;
    private ColorModel      colourModel;
    /**
     * Packed ARGB, row-major, with the top image row at index 0.
     */
    private int[]           pixelData;
    private int[]           palette;

    // type codes for compressionType
    private static final int BI_RGB       = 0;
    private static final int BI_RLE8      = 1;
    private static final int BI_RLE4      = 2;
    private static final int BI_BITFIELDS = 3;
    /**
     * These codes are listed for the compression field but have no reader, so the header check
     * rejects them.
     */
    private static final int BI_JPEG      = 4;
    private static final int BI_PNG       = 5;

    /**
     * This is an upper bound on the header size field. It is checked before the stream seeks past
     * the header.
     */
    private static final int MAX_HEADER_SIZE = 2048;

    // The following fields are temporary variables used during construction.
    private int     yStart, yDelta;
    private int     compressionType;
    private int     redMask, greenMask, blueMask;
    /**
     * This field lives only during construction and is null once construction returns.
     */
    private int[]   colourTable;


    /**
     * Checks whether the given byte array probably contains a DIB.
     *
     * @param data  The byte array to check.
     * 
     * @return  True if the given byte array really contains a DIB,
     *          otherwise false.
     */
    public static boolean isDIB(byte[] data)
    {
        return isDIB(data, 0, data.length);
    }


    /**
     * Checks whether the given byte array probably contains a DIB.
     *
     * @param data  The byte array to check.
     * @param off   The start offset in data at which the DIB is supposed to be.
     * @param len   The length of the DIB in the byte array.
     * 
     * @return  True if the given byte array really contains a DIB,
     *          otherwise false.
     */
    public static boolean isDIB(byte[] data, int off, int len)
    {
        return isDIB(new DataInputStream(new ByteArrayInputStream(data, off, len)));
    }


    /**
     * Checks whether the data in the given data input probably represents
     * a DIB.
     * <p>
     * Warning:  Due to the lack of safe mark/reset() support in the
     * big-endian <tt>java.io.DataInput</tt> interfaces this method should
     * only be called as a very last resort.  Preferably use
     * {@link #isDIB(LittleEndianDataInputStream)} instead, but even this
     * method leaves the data in an unknown state.
     * <p>
     * The data input will be set to some unknown offset when calling this
     * method.  Close it or clone it if you intend to use it again.
     *
     * @param in    The data input to check.
     * 
     * @return  True if the given data input really contains a DIB,
     *          otherwise false.
     */
    public static boolean isDIB(DataInput in)
    {
        return isDIB(new LittleEndianDataInputStream(in));
    }


    /**
     * Checks whether the data in the given stream probably represents
     * a DIB.
     * <p>
     * The data input will be set to some unknown offset when calling this
     * method.  Close it or clone it if you intend to use it again.
     *
     * @param in    The data input to check.
     * 
     * @return  True if the given data input really contains a DIB,
     *          otherwise false.
     */
    public static boolean isDIB(LittleEndianDataInputStream in)
    {
        return isDIB(in, -1, -1, -1, -1);
    }


    /**
     * Checks whether the data in the given data input probably represents
     * a DIB.
     * <p>
     * Warning:  Due to the lack of safe mark/reset() support in the
     * big-endian <tt>java.io.DataInput</tt> interfaces this method should
     * only be called as a very last resort.  Preferably use
     * {@link #isDIB(LittleEndianDataInputStream,int,int)} instead, but even
     * this method leaves the data in an unknown state.
     * <p>
     * The data input will be set to some unknown offset when calling this
     * method.  Close it or clone it if you intend to use it again.
     *
     * @param in            The data input to check.
     * @param bitmapInfoOffset  The start offset of the bitmap info struct
     *                          in the file.  If -1 is supplied, the stream's
     *                          current offset will be used.
     * @param pixelArrayOffset  The start offset of the pixel array in the file.
     *                          If -1 is supplied, the colour table will be
     *                          expected directly after the bitmap info struct.
     * 
     * @return  True if the given data input really contains a DIB,
     *          otherwise false.
     */
    public static boolean isDIB(DataInput in, int bitmapInfoOffset, int pixelArrayOffset)
    {
        return isDIB(new LittleEndianDataInputStream(in), bitmapInfoOffset, pixelArrayOffset);
    }


    /**
     * Checks whether the data in the given data input probably represents
     * a DIB.
     * <p>
     * The data input will be set to some unknown offset when calling this
     * method.  Close it or clone it if you intend to use it again.
     *
     * @param in            The data input to check.
     * @param bitmapInfoOffset  The start offset of the bitmap info struct
     *                          in the file.  If -1 is supplied, the stream's
     *                          current offset will be used.
     * @param pixelArrayOffset  The start offset of the pixel array in the file.
     *                          If -1 is supplied, the colour table will be
     *                          expected directly after the bitmap info struct.
     * 
     * @return  True if the given data input really contains a DIB,
     *          otherwise false.
     */
    public static boolean isDIB(LittleEndianDataInputStream in, int bitmapInfoOffset, int pixelArrayOffset)
    {
        return isDIB(in, bitmapInfoOffset, -1, pixelArrayOffset, -1);
    }


    /**
     * Checks whether the data in the given data input probably represents
     * a DIB.
     *
     * @param in                The data input to check.
     * @param bitmapInfoOffset  The start offset of the bitmap info struct
     *                          in the file.  If -1 is supplied, the stream's
     *                          current offset will be used.
     * @param nBitmapInfoBytes  The size of the bitmap info struct.  If this is
     *                          not -1 it overrides the size stored in the
     *                          bitmap info struct.
     * @param pixelArrayOffset  The start offset of the pixel array in the file.
     *                          If -1 is supplied, the colour table will be
     *                          expected directly after the bitmap info struct.
     * @param nPixelArrayBytes  The size of the pixel array (not used).
     * 
     * @return  True if the given data input really contains a DIB,
     *          otherwise false.
     */
    public static boolean isDIB(DataInput in, int bitmapInfoOffset, int nBitmapInfoBytes, int pixelArrayOffset, int nPixelArrayBytes)
    {
        return isDIB(new LittleEndianDataInputStream(in), bitmapInfoOffset, nBitmapInfoBytes, pixelArrayOffset, nPixelArrayBytes);
    }


    /**
     * Checks whether the data in the given data input probably represents
     * a DIB.
     *
     * @param in                The fast data input stream to check.
     * @param bitmapInfoOffset  The start offset of the bitmap info struct
     *                          in the file.  If -1 is supplied, the stream's
     *                          current offset will be used.
     * @param nBitmapInfoBytes  The size of the bitmap info struct.  If this is
     *                          not -1 it overrides the size stored in the
     *                          bitmap info struct.
     * @param pixelArrayOffset  The start offset of the pixel array in the file.
     *                          If -1 is supplied, the colour table will be
     *                          expected directly after the bitmap info struct.
     * @param nPixelArrayBytes  The size of the pixel array (not used).
     * 
     * @return  True if the given data input really contains a DIB,
     *          otherwise false.
     */
    public static boolean isDIB(LittleEndianDataInputStream in,int bitmapInfoOffset, int nBitmapInfoBytes, int pixelArrayOffset, int nPixelArrayBytes)
    {
        // The object is only a probe. Only the header is read and checked, never the pixels.
        DeviceIndependentBitmap dib = new DeviceIndependentBitmap();
        
        try {
            // Any IOException from the header read means "not a DIB". A true result only says the
            // header parsed and its depth and compression are supported.
            dib.readDIBHeader(in, bitmapInfoOffset, nBitmapInfoBytes, pixelArrayOffset);
        } catch (IOException e) {
            // Got IOException, assume this is not a DIB.
            return false;
        } finally {
            // The probe drops any colour table it read, whatever the outcome.
            dib.colourTable = null;
        }
        
        // Assume this is a DIB.
        return true;
    }


    /**
     * Constructor which takes an array of bytes as it's argument.  Assume
     * that this is an absolute data source and that the DIB is located
     * just at the beginning.  Because the size of the DIB isn't known,
     * use all available bytes.
     *
     * @param data  The input byte array to parse.
     *
     * @throws IOException  Data is broken.
     */
    public DeviceIndependentBitmap(byte[] data)
    throws IOException
    {
        this(data, 0, data.length);
    }


    /**
     * Constructor which takes an array of bytes as it's argument.
     *
     * @param data  The input byte array to parse.
     * @param off   The start offset in data at which the DIB is supposed to be.
     * @param len   The length of the DIB in the byte array.
     *
     * @throws IOException  Data is broken.
     */
    public DeviceIndependentBitmap(byte[] data, int off, int len)
    throws IOException
    {
        this(new DataInputStream(new ByteArrayInputStream(data, off, len)));
    }


    /**
     * Constructor which takes a data input as it's argument.
     * Assume
     * that this is an absolute data source and that the DIB is located
     * just at the beginning.
     *
     * @param in    The input data to parse.
     *
     * @throws IOException  Data is broken.
     */
    public DeviceIndependentBitmap(DataInput in)
    throws IOException
    {
        this(new LittleEndianDataInputStream(in));
    }


    /**
     * Constructor which takes a little endian input stream as it's argument.
     * Assume
     * that this is an absolute data source and that the DIB is located
     * just at the beginning.
     *
     * @param in    The input data to parse.
     *
     * @throws IOException  Data is broken.
     */
    public DeviceIndependentBitmap(LittleEndianDataInputStream in)
    throws IOException
    {
        this(in, -1, -1, -1, -1);
    }
    

    /**
     * Constructor which takes a data input as it's argument.
     *
     * @param in                The input data to parse.
     * @param bitmapInfoOffset  The start offset of the bitmap info struct
     *                          in the file.  If -1 is supplied, the stream's
     *                          current offset will be used.
     * @param pixelArrayOffset  The start offset of the pixel array in the file.
     *                          If -1 is supplied, the colour table will be
     *                          expected directly after the bitmap info struct
     *                          and the pixels directly after the colour table.
     *
     * @throws IOException  Data is broken.
     */
    public DeviceIndependentBitmap(DataInput in, int bitmapInfoOffset, int pixelArrayOffset)
    throws IOException
    {
        this(new LittleEndianDataInputStream(in), bitmapInfoOffset, pixelArrayOffset);
    }
    

    /**
     * Constructor which takes a little endian input stream as it's argument.
     *
     * @param in                The input data to parse.
     * @param bitmapInfoOffset  The start offset of the bitmap info struct
     *                          in the file.  If -1 is supplied, the stream's
     *                          current offset will be used.
     * @param pixelArrayOffset  The start offset of the pixel array in the file.
     *                          If -1 is supplied, the colour table will be
     *                          expected directly after the bitmap info struct
     *                          and the pixels directly after the colour table.
     *
     * @throws IOException  Data is broken.
     */
    public DeviceIndependentBitmap(LittleEndianDataInputStream in, int bitmapInfoOffset, int pixelArrayOffset)
    throws IOException
    {
        this(in, bitmapInfoOffset, -1, pixelArrayOffset, -1);
    }
    

    /**
     * Constructor which takes a data input as it's argument.
     *
     * @param in                The input data to parse.
     * @param bitmapInfoOffset  The start offset of the bitmap info struct
     *                          in the file.  If -1 is supplied, the stream's
     *                          current offset will be used.
     * @param nBitmapInfoBytes  The size of the bitmap info struct.  If this is
     *                          not -1 it overrides the size stored in the
     *                          bitmap info struct.
     * @param pixelArrayOffset  The start offset of the pixel array in the file.
     *                          If -1 is supplied, the colour table will be
     *                          expected directly after the bitmap info struct
     *                          and the pixels directly after the colour table.
     * @param nPixelArrayBytes  The size of the pixel array (not used).
     *
     * @throws IOException  Data is broken.
     */
    public DeviceIndependentBitmap(DataInput in, int bitmapInfoOffset, int nBitmapInfoBytes, int pixelArrayOffset, int nPixelArrayBytes)
    throws IOException
    {
        this(new LittleEndianDataInputStream(in), bitmapInfoOffset, nBitmapInfoBytes, pixelArrayOffset, nPixelArrayBytes);
    }
    
    
    /**
     * Constructor which takes a data input as it's argument.
     *
     * @param in                The input data to parse.
     * @param bitmapInfoOffset  The start offset of the bitmap info struct
     *                          in the file.  If -1 is supplied, the stream's
     *                          current offset will be used.
     * @param nBitmapInfoBytes  The size of the bitmap info struct.  If this is
     *                          not -1 it overrides the size stored in the
     *                          bitmap info struct.
     * @param pixelArrayOffset  The start offset of the pixel array in the file.
     *                          If -1 is supplied, the colour table will be
     *                          expected directly after the bitmap info struct
     *                          and the pixels directly after the colour table.
     * @param nPixelArrayBytes  The size of the pixel array (not used).
     *
     * @throws IOException  Data is broken.
     */
    public DeviceIndependentBitmap(LittleEndianDataInputStream in, int bitmapInfoOffset, int nBitmapInfoBytes, int pixelArrayOffset, int nPixelArrayBytes)
    throws IOException
    {
        try {
            // The header read must come first. It sets yStart, yDelta, the masks and the colour
            // table that the pixel readers use.
            readDIBHeader(in, bitmapInfoOffset, nBitmapInfoBytes, pixelArrayOffset);
            readDIBPixels(in, pixelArrayOffset);
            // Only palette formats keep their table. Above 8 bits per pixel no table is read, so
            // getPalette returns null there.
            if (nBitsPerPixel <= 8) palette = colourTable;
        } finally {
            // colourTable is only needed while decoding. Clearing it in finally also covers failed
            // reads.
            colourTable = null;
        }
    }


    /**
     * Private constructor to allow separation of
     * {@link #isDIB(LittleEndianDataInputStream, int, int, int, int)}
     * and {@link #DeviceIndependentBitmap(LittleEndianDataInputStream, int, int, int, int)}.
     */
    private DeviceIndependentBitmap()
    {
    }

    
    /**
     * Returns whether this is a valid bitmap.
     *
     * @return  True if this is a valid bitmap. otherwise false.
     */
    public boolean isValidBitmap()
    {
        // pixelData is set only by a completed pixel read. Probe instances from isDIB never read
        // pixels and so are never valid.
        return pixelData != null;
    }


    /**
     * Returns an Image which represents this bitmap.
     *
     * @return  An image which represents this bitmap,
     *          returns null if this is not a valid bitmap.
     */
    public Image getImage()
    {
        if (!isValidBitmap()) {
            return null;
        }
        
        // The image is built once and cached. Later changes to the array returned by getPixelData
        // are not pushed to it.
        if (image == null) {
            image = createImage(pImageWidth, pImageHeight,
                                getColourModel(), pixelData);
        }
        
        return image;
    }


    /**
     * Gets the width of this DIB.
     *
     * @return  The width of this DIB.
     */
    public int getWidth()
    {
        return pImageWidth;
    }
    
    
    /**
     * Gets the height of this DIB (positive value even for top-down DIBs).
     *
     * @return  The height of this DIB.
     */
    public int getHeight()
    {
        return pImageHeight;
    }
    
    
    /**
     * Returns whether this DIB is coded bottom-up or top-down. 
     *
     * @return  True if this is a top-down DIB, false if bottom-up.
     */
    public boolean isTopDownDIB()
    {
        return isTopDown;
    }
    
    
    /**
     * Gets the resolution of this DIB in dots per inch, converted from the
     * resolution stored in the DIB which is measured in pixels per meter.
     * <p>
     * The converted values are rounded to whole dots per inch.
     * <p>
     * If both resolution values are 0 the result is <tt>null</tt>.
     * It must therefore be checked whether a resolution value is available
     * before it can be used.
     *
     * @return  The resolution in dpi (x,y),
     *          if the DIB provides this information, otherwise
     *          returns <tt>null</tt>.
     */
    public Dimension getResolution()
    {
        // Sanity check values.
        if (xResolution == 0 && yResolution == 0) return null;
        
        // The Dimension is created on first call and the same instance is returned afterwards.
        if (resolution == null) {
            resolution = new Dimension(xResolution, yResolution);
        }
        
        return resolution;
    }
    
    
    /**
     * Gets the number of bits per pixel.
     * <p>
     * The possible values are 1, 2, 4, 8, 16, 24, or 32.
     *
     * @return  The number of bits per pixel.
     */
    public int getNBitsPerPixel()
    {
        return nBitsPerPixel;
    }

    /**
     * Gets the colour model.  The pixel data is always stored as ARGB,
     * so this is the default RGB colour model.
     *
     * @return  The colour model.
     */
    public ColorModel getColourModel()
    {
        if (colourModel == null) {
            // Every reader writes packed ARGB ints with alpha in the top byte, which matches the
            // default RGB model.
            colourModel = ColorModel.getRGBdefault();
        }
        
        return colourModel;
    }

    
    /**
     * Gets the pixel data as an array of integers.
     *
     * @return  An array containing the pixel data.
     */
    public int[] getPixelData()
    {
        return pixelData;
    }


    /**
     * Gets the colour table of a palette bitmap as ARGB values.
     *
     * @return  The colour table, or null for a bitmap without one.
     */
    public int[] getPalette()
    {
        return palette;
    }

    
    /**
     * Creates an image from the given pixel data.
     *
     * @param w             The width of the pixel data.
     * @param h             The height of the pixel data.
     * @param colourModel   The colour model to use to decode the pixel data.
     * @param pixelData     The pixel data.
     *
     * @return  Image created from the given pixel data.
     */
    public static Image createImage(int w, int h, ColorModel colourModel, int[] pixelData)
    {
        // The scan stride equals the width and the offset is 0. pixelData must therefore hold
        // exactly w × h rows, top row first.
        MemoryImageSource imageSource = new MemoryImageSource(w, h, colourModel,
                                                              pixelData, 0, w);
        
        return Toolkit.getDefaultToolkit().createImage(imageSource);
    }
    
    
    /**
     * Reads the DIB header from the file.
     *
     * @param in                The input data to parse.
     * @param bitmapInfoOffset  The start offset of the bitmap info struct
     *                          in the file.  If -1 is supplied, the stream's
     *                          current offset will be used.
     * @param nBitmapInfoBytes  The size of the bitmap info struct.  If this is
     *                          not -1 it overrides the size stored in the
     *                          bitmap info struct.
     * @param pixelArrayOffset  The start offset of the pixel array in the file.
     *                          If it is negative or lies after the bitmap info
     *                          struct, the colour table is read directly after
     *                          the bitmap info struct, otherwise a default
     *                          colour table is used.
     *
     * @throws IOException  Invalid or unsupported DIB in the input.
     */
    private void readDIBHeader(LittleEndianDataInputStream in, int bitmapInfoOffset, int nBitmapInfoBytes, int pixelArrayOffset)
    throws IOException
    {
        // go to the bitmap info struct
        if (bitmapInfoOffset >= 0) {
            // When an absolute offset is given, the stream seeks to it. Otherwise the current
            // position is recorded, so the later seek to the end of the header is measured from
            // where the header actually started.
            in.seek(bitmapInfoOffset);
        } else {
            // use current offset
            bitmapInfoOffset = in.getCurByteN();
        }
        
        // Read the DIB header (BITMAPINFOHEADER).

        // offset  size
        // 0       4     header size
        // 4       4     image width
        // 8       4     image height (negative value signals top-down bitmap)
        // 12      2     number of planes (==1)
        // 14      2     bits per pixel
        // 16      4     compression type (BI_RGB, BI_RLE8, BI_RLE4 or BI_BITFIELDS)
        // 20      4     approximate size of image (in bytes)
        // 24      4     x pixels per meter
        // 28      4     y pixels per meter
        // 32      4     number of significant colours (0 = all)
        // 36      4     number of important colours (0 = all)
        // ==========================
        // 40
        
        int headerSize = in.readInt32s();
        // An explicitly given size overrides the stored one.
        if (nBitmapInfoBytes != -1) {
            // This override also decides where the colour table is looked for. The stream seeks to
            // bitmapInfoOffset + headerSize after the fields are read, so stored bytes beyond the
            // fields read here are skipped.
            headerSize = nBitmapInfoBytes;
        }
        
        // Bounding the size keeps a corrupt size field from moving the later seek far past the
        // header, and makes a zero or negative size fail at once.
        if (headerSize <= 0 || headerSize > MAX_HEADER_SIZE)
        {
            throw new IOException("Invalid image header, header size: " + headerSize);
        }
        
        
        int nColoursInTable;
        

        // read width, height, depth
        if (headerSize == 12)  // V1 OS/2
        {
            // The 12-byte OS/2 header stores width and height as 16-bit fields. Width is read
            // unsigned and height signed, so a negative height still signals a top-down image.
            pImageWidth  = in.readInt16u();
            pImageHeight = in.readInt16s();
        } else {
            pImageWidth  = in.readInt32s();
            pImageHeight = in.readInt32s();
        }
        
        // Sanity check values.
        if (pImageWidth <= 0 || pImageHeight == 0)
        {
            throw new IOException("Invalid image width ("+pImageWidth+")" + " or height ("+pImageHeight+").");
        }

        // assume the image is oriented bottom-up
        yStart = pImageHeight - 1;
        // Bottom-up files store the lowest row first. For example, height 3 writes file rows into
        // array rows 2, 1, 0, so the array always starts with the top row.
        yDelta = -1;
    
        // A negative height marks a top-down file. It is made positive here, so getHeight and all
        // later size maths only ever see positive heights.
        if (pImageHeight < 0)
        {
            isTopDown = true;
            pImageHeight = -pImageHeight;
            yStart = 0;
            yDelta = 1;
        }
        
        // Read number of planes, we only support 1.
        int nPlanes = in.readInt16u();
        if (nPlanes != 1) {
            throw new IOException("Unsupported number of planes: "+nPlanes);
        }

        // read bits per pixel
        nBitsPerPixel = in.readInt16u();
        
        
        // The 12-byte header has no compression or colour-count fields, so these defaults stand
        // for it.
        compressionType = BI_RGB;
        int nColoursUsed = 0;
    
        if (headerSize > 12)  // V3 Windows only
        {
            compressionType = in.readInt32s();
            in.readInt32s();
            int xPixelsPerMeter = in.readInt32s();
            int yPixelsPerMeter = in.readInt32s();
            nColoursUsed = in.readInt32s();
            in.readInt32s();
            
            // Larger headers hold the colour masks directly after these fields.
            if (headerSize >= 52 && compressionType == BI_BITFIELDS)
            {
                redMask   = in.readInt32s();
                greenMask = in.readInt32s();
                blueMask  = in.readInt32s();
            }
            
            // Convert from pixels per meter to dots per inch.
            xResolution = Math.round(xPixelsPerMeter / nInchesPerMeter);
            // 2835 pixels per metre / 39.3701 = 72.0, which rounds to 72 dpi.
            yResolution = Math.round(yPixelsPerMeter / nInchesPerMeter);
        }


        // Compute number of colour table entries for bitmap types up to
        // 8 bits per pixel, for bitmap types larger than that the value
        // must be zero.
        if (nBitsPerPixel <= 8) {
            if (nColoursUsed == 0) {
                // A count of 0 means the full table. For example, 4 bits per pixel gives 1 << 4 =
                // 16 entries.
                nColoursInTable = 1 << nBitsPerPixel;
            } else {
                // More entries than the pixel depth can address is treated as broken data. For
                // example, 300 entries at 8 bits per pixel is over the limit of 256.
                if (nColoursUsed > (1<<nBitsPerPixel)) {
                    throw new IOException("Invalid number of indexes: "+nColoursUsed);
                }
                nColoursInTable = nColoursUsed;
            }
        } else {
            // Formats above 8 bits per pixel carry no colour table, so any declared entries are
            // rejected.
            if (nColoursUsed != 0) {
                throw new IOException("Non-zero number of indexes: "+nColoursUsed);
            }
            nColoursInTable = 0;
        }


        // skip to the end of the bitmap info struct (colour table beginning),
        in.seek(bitmapInfoOffset+headerSize);
        
        // Check if the pixel array comes directly after or if it has an
        // offset pointing to it.
        if (pixelArrayOffset < 0 || pixelArrayOffset > bitmapInfoOffset+headerSize) {
            // Default case, read colour table after bitmap info.
            
            // read extra fields in V3 bitmap info header
            if (compressionType == BI_BITFIELDS && headerSize < 52)
            {
                // These masks sit between the header and any colour table, so they must be read
                // before the table.
                redMask   = in.readInt32s();
                greenMask = in.readInt32s();
                blueMask  = in.readInt32s();
            }
            
            // read colour table
            if (nColoursInTable > 0) {
                // OS/2 entries are 3 bytes (blue, green, red). Later headers add a fourth, skipped
                // byte per entry.
                colourTable = readColourTable(in, nColoursInTable, headerSize > 12 ? 4 : 3);
            }
        } else if (nBitsPerPixel <= 8) {
            // No room for a colour table, use the default one.
            colourTable = defaultColourTable(nColoursInTable);
        }
        
        
        // set sensible default extra fields in V3 bitmap info header.
        switch (nBitsPerPixel)
        {
            // This switch is the only check on bits per pixel. Any other depth is rejected here,
            // which is why the pixel readers need no default branch.
            case 1:
            case 2:
            case 4:
            case 8:
                // Do nothing.
                break;

            case 16:
                if (compressionType == BI_RGB) {
                    // The BI_RGB default at 16 bits is 5-5-5. For example, red mask 0x7C00 gives
                    // shift 10 and 5 bits.
                    redMask   = 0x00007C00;
                    greenMask = 0x000003E0;
                    blueMask  = 0x0000001F;
                }
                break;

            case 24:
                // Do nothing.
                break;

            case 32:
                if (compressionType == BI_RGB) {
                    // The BI_RGB default at 32 bits is 8-8-8. The top byte is left out of every
                    // mask, so it is ignored.
                    redMask   = 0x00FF0000;
                    greenMask = 0x0000FF00;
                    blueMask  = 0x000000FF;
                }
                break;
            
            default:
                unimplementedDIBType(nBitsPerPixel, compressionType);
                return;
        }

        // Each compression type is only accepted with the depth its reader handles: RLE8 with 8
        // bits, RLE4 with 4 bits, and bitfields with 16 or 32 bits. Other codes, including BI_JPEG
        // and BI_PNG, are rejected.
        switch (compressionType) {
            case BI_RGB:
                // OK.
                break;
            case BI_RLE8:
                if (nBitsPerPixel != 8) {
                    unimplementedDIBType(nBitsPerPixel, compressionType);
                    return;
                }
                break;
            case BI_RLE4:
                if (nBitsPerPixel != 4) {
                    unimplementedDIBType(nBitsPerPixel, compressionType);
                    return;
                }
                break;
            case BI_BITFIELDS:
                if (nBitsPerPixel != 16 && nBitsPerPixel != 32) {
                    unimplementedDIBType(nBitsPerPixel, compressionType);
                    return;
                }
                break;
            default:
                unimplementedDIBType(nBitsPerPixel, compressionType);
                return;
        }
    }

    
    /**
     * Reads the pixel data from the file and stores it in the bitmap
     * object.
     *
     * @param in                The input data to parse.
     * @param pixelArrayOffset  The start offset of the pixel array in the file.
     *                          If -1 is supplied, the pixels are read from
     *                          the current position.
     *
     * @throws IOException  Invalid or unsupported DIB in the input.
     *                      The bitmap info struct must already be read.
     */
    private void readDIBPixels(LittleEndianDataInputStream in, int pixelArrayOffset)
    throws IOException
    {
        // Seek to pixel array.
        if (pixelArrayOffset >= 0) {
            in.seek(pixelArrayOffset);
        }
        
        
        // read image
        int[] pixelData_ = null;
        // The product is formed in long, so a huge width times height cannot wrap before the
        // Integer.MAX_VALUE check. For example, 65536 × 65536 would wrap to 0 in int.
        long nPixels = (long) pImageWidth * pImageHeight;
        if (pImageHeight <= 0 || nPixels > Integer.MAX_VALUE) {
            throw new IOException("Invalid image size, ImageWidth:"+pImageWidth+", ImageHeight:"+pImageHeight);
        }
        try {
            // An allocation failure is turned into an IOException, so callers only need to handle
            // one failure type for bad input.
            pixelData_ = new int[(int) nPixels];
        } catch (OutOfMemoryError ex) {
            throw new IOException("OutOfMemoryError, ImageWidth:"+pImageWidth+", ImageHeight:"+pImageHeight);
        }
        
        // pixelData is only assigned after the chosen reader returns. A failed decode therefore
        // leaves isValidBitmap false.
        switch (nBitsPerPixel) {
            case 1:
                read1BitImage(in, yStart, yDelta, pImageWidth, pImageHeight, pixelData_, colourTable);
                break;
            case 2:
                read2BitImage(in, yStart, yDelta, pImageWidth, pImageHeight, pixelData_, colourTable);
                break;
            case 4:
                if (compressionType == BI_RLE4)
                    read4BitCompressedImage(in, pImageWidth, pImageHeight, pixelData_, colourTable);
                else
                    read4BitUncompressedImage(in, yStart, yDelta, pImageWidth, pImageHeight, pixelData_, colourTable);
                break;
            case 8:
                if (compressionType == BI_RLE8)
                    read8BitCompressedImage(in, pImageWidth, pImageHeight, pixelData_, colourTable);
                else
                    read8BitUncompressedImage(in, yStart, yDelta, pImageWidth, pImageHeight, pixelData_, colourTable);
                break;
            case 16:
                read16BitImage(in, yStart, yDelta, pImageWidth, pImageHeight, redMask, greenMask, blueMask, pixelData_);
                break;
            case 24:
                read24BitImage(in, yStart, yDelta, pImageWidth, pImageHeight, pixelData_);
                break;
            case 32:
                read32BitImage(in, yStart, yDelta, pImageWidth, pImageHeight, redMask, greenMask, blueMask, pixelData_);
                break;
        }
        
        // It actually worked.
        // Write final values to member variables.
        pixelData = pixelData_;
    }
    
    
    /**
     * Called when no parser is implemented for this type of DIB.
     * Throws an exception with a meaningful value.
     */
    private static void unimplementedDIBType(int nBitsPerPixel, int compressionType)
    throws IOException
    {
        throw new IOException("Unimplemented DIB type: " + nBitsPerPixel + " bits/pixel, compression = " + compressionType);
    }

    
    /**
     * Reads the colour table from the DIB file.
     *
     * @param in    The data input stream to parse.
     * @param nColoursInTable   The number of colour table entries to read.
     * @param nBytesPerColour   The number of bytes per colour table entry,
     *                          3 bytes for V1 OS/2, 4 bytes otherwise. 
     *
     * @return  A array of integers containing the colour table.
     *
     * @throws IOException  Read error.
     */
    private static int[] readColourTable(LittleEndianDataInputStream in, int nColoursInTable, int nBytesPerColour)
    throws IOException
    {
        int[] colourTable = null;
        try {
            colourTable = new int[nColoursInTable];
        } catch (OutOfMemoryError ex) {
            throw new IOException("OutOfMemoryError, ColoursInTable:"+nColoursInTable);
        }

        for (int i = 0; i < nColoursInTable; i++)
        {
            int blue  = in.readInt8u();
            int green = in.readInt8u();
            int red   = in.readInt8u();
            if( nBytesPerColour == 4 ) in.readInt8u();
            // Alpha is forced to opaque, because the fourth byte of an entry is skipped, not used
            // as alpha.
            colourTable[i] = (0xFF << 24) | (red << 16) | (green << 8) | blue;
        }
        
        return colourTable;
    }

    
    /**
     * Returns a default colour table for the given number of colours.
     * An empty colour table as well as colour tables not representable
     * as a default colour table return <tt>null</tt>.
     *
     * @param nColoursInTable   The number of colours in the colour table.
     *
     * @return  An array of integers defining the default colour table
     *          for the given number of colours, if available.
     *          Otherwise <tt>null</tt>.
     */
    private static int[] defaultColourTable(int nColoursInTable)
    {
        // Only full tables of 2, 4, 16 or 256 entries have a default. Any other count returns
        // null.
        switch (nColoursInTable) {
            case  2: return default1BitColourTable;
            case  4: return default2BitColourTable;
            case 16: return default4BitColourTable;
            case 256: return default8BitColourTable;
            default: return null;
        }
    }


    /** Windows default 1 bit-per-pixel colour table. */
    private static final int[] default1BitColourTable = {
        0xFF000000,0xFFFFFFFF
    };

    /** Windows default 2 bit-per-pixel colour table. */
    private static final int[] default2BitColourTable = {
        0xFF000000,0xFFC0C0C0,0xFF808080,0xFFFFFFFF
    };

    /** Windows default 4 bit-per-pixel colour table. */
    private static final int[] default4BitColourTable = {
        0xFF000000,0xFF800000,0xFF008000,0xFF808000,
        0xFF000080,0xFF800080,0xFF008080,0xFFC0C0C0,
        0xFF808080,0xFFFF0000,0xFF00FF00,0xFFFFFF00,
        0xFF0000FF,0xFFFF00FF,0xFF00FFFF,0xFFFFFFFF
    };

    /** Windows default 8 bit-per-pixel colour table. */
    private static final int[] default8BitColourTable = {
        // Ten static system colours at the start, ...
        0xFF000000,0xFF800000,0xFF008000,0xFF808000,0xFF000080,0xFF800080,0xFF008080,0xFFC0C0C0,
        0xFFC0DCC0,0xFFA6CAF0,
        // ... the free entries filled with light grey, ...
                              0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,0xFFC0C0C0,
        // ... and ten static system colours at the end.
                                                                          0xFFFFFBF0,0xFF3A6EA5,
        0xFF808080,0xFFFF0000,0xFF00FF00,0xFFFFFF00,0xFF0000FF,0xFFFF00FF,0xFF00FFFF,0xFFFFFFFF
    };


    // -------------------------------------------------------------------------
    //   Bitmap readers for different numbers of bits/pixel
    // -------------------------------------------------------------------------

    
    /**
     * Decode a uncompressed 1 bit per pixel DIB.
     *
     * @throws IOException  Read error.
     */
    private static void read1BitImage(LittleEndianDataInputStream in, int yStart, int yDelta, int pImageWidth, int pImageHeight, int[] pixelData, int[] colourTable)
    throws IOException
    {
        // For example, width 5 at 1 bit per pixel gives a 4-byte scan line with 1 byte of pixels,
        // so 3 padding bytes are skipped per row.
        int nBytesPerScanLine = calcNBytesPerScanLine(pImageWidth, 1);
        int nPixelBytesPerScanLine = calcNPixelBytesPerScanLine(pImageWidth, 1);
        int nPaddingBytes = nBytesPerScanLine - nPixelBytesPerScanLine;
        SubByteDataInputStream subIn = new SubByteDataInputStream(in, 1);

        int lineN, x;
        // The offset starts at the array row for the first file row and moves by yDelta rows each
        // line. This is how bottom-up and top-down files both end up with the top row first.
        int scanLineOffset = yStart*pImageWidth;
        for (lineN = 0; lineN < pImageHeight; lineN++) {
            for (x = 0; x < pImageWidth; x++) {
                // Each 1-bit value indexes the colour table, which must have at least 2 entries
                // here.
                pixelData[scanLineOffset + x] = colourTable[subIn.readUnsignedSubByte()];
            }
            
            // DIB rows are aligned to 32 bit boundary (4 bytes),
            subIn.ignoreRemainingSubBytes();
            for (int i = 0; i < nPaddingBytes; i++) {
                subIn.readUnsignedByte();
            }

            scanLineOffset += yDelta*pImageWidth;
        }
    }


    /**
     * Decode a uncompressed 2 bit per pixel DIB.
     *
     * @throws IOException  Read error.
     */
    private static void read2BitImage(LittleEndianDataInputStream in, int yStart, int yDelta, int pImageWidth, int pImageHeight, int[] pixelData, int[] colourTable)
    throws IOException
    {
        // For example, width 5 at 2 bits per pixel gives a 4-byte scan line with 2 pixel bytes, so
        // 2 bytes of padding.
        int nBytesPerScanLine = calcNBytesPerScanLine(pImageWidth, 2);
        int nPixelBytesPerScanLine = calcNPixelBytesPerScanLine(pImageWidth, 2);
        int nPaddingBytes = nBytesPerScanLine - nPixelBytesPerScanLine;
        SubByteDataInputStream subIn = new SubByteDataInputStream(in, 2);
        
        int lineN, x;
        int scanLineOffset = yStart*pImageWidth;
        for (lineN = 0; lineN < pImageHeight; lineN++) {
            for (x = 0; x < pImageWidth; x++) {
                pixelData[scanLineOffset + x] = colourTable[subIn.readUnsignedSubByte()];
            }
            
            // DIB rows are aligned to 32 bit boundary (4 bytes), skip ahead.
            subIn.ignoreRemainingSubBytes();
            for (int i = 0; i < nPaddingBytes; i++) {
                subIn.readUnsignedByte();
            }

            scanLineOffset += yDelta*pImageWidth;
        }
    }


    /**
     * Decode a uncompressed 4 bit per pixel DIB.
     *
     * @throws IOException  Read error.
     */
    private static void read4BitUncompressedImage(LittleEndianDataInputStream in, int yStart, int yDelta, int pImageWidth, int pImageHeight, int[] pixelData, int[] colourTable)
    throws IOException
    {
        // For example, width 5 at 4 bits per pixel gives a 4-byte scan line with 3 pixel bytes, so
        // 1 byte of padding.
        int nBytesPerScanLine = calcNBytesPerScanLine(pImageWidth, 4);
        int nPixelBytesPerScanLine = calcNPixelBytesPerScanLine(pImageWidth, 4);
        int nPaddingBytes = nBytesPerScanLine - nPixelBytesPerScanLine;
        SubByteDataInputStream subIn = new SubByteDataInputStream(in, 4);
        
        int lineN, x;
        int scanLineOffset = yStart*pImageWidth;
        for (lineN = 0; lineN < pImageHeight; lineN++) {
            for (x = 0; x < pImageWidth; x++) {
                pixelData[scanLineOffset + x] = colourTable[subIn.readUnsignedSubByte()];
            }
            
            // DIB rows are aligned to 32 bit boundary (4 bytes),
            subIn.ignoreRemainingSubBytes();
            for (int i = 0; i < nPaddingBytes; i++) {
                subIn.readUnsignedByte();
            }

            scanLineOffset += yDelta*pImageWidth;
        }
    }


    /**
     * Decode a RLE compressed 4 bits per pixel DIB.
     *
     * @throws IOException  Read error.
     */
    private static void read4BitCompressedImage(LittleEndianDataInputStream in, int pImageWidth, int pImageHeight, int[] pixelData, int[] colourTable)
    throws IOException
    {
        SubByteDataInputStream subIn = new SubByteDataInputStream(in, 4);
        
        int b0, b1, x = 0;
        // RLE data is always decoded bottom-up, whatever yStart and yDelta say. Decoding starts at
        // the last array row and each end-of-line or delta escape moves to a lower row index.
        int scanLineOffset = (pImageHeight-1) * pImageWidth;

        // The loop ends only on the end-of-bitmap escape or when a read throws.
        while (true)
        {
            int count = subIn.readUnsignedByte();

            // Count 0 starts an escape. The next byte selects 0 end of line, 1 end of bitmap, 2
            // delta (dx, dy), or, for 3 and above, an absolute run of that many indexes.
            if (count == 0)  // escape codes
            {
                b1 = subIn.readUnsignedByte();
                switch (b1)
                {
                    case 0: // end of line
                        x = 0;
                        scanLineOffset -= pImageWidth;
                        break;
                    case 1: // end of bitmap
                        return;
                    case 2: // DELTA
                        x += subIn.readUnsignedByte();
                        // Delta moves right by dx pixels and up the image by dy rows. Since rows
                        // are filled from the highest index downwards, this subtracts dy whole
                        // rows from the offset.
                        scanLineOffset -= subIn.readUnsignedByte()*pImageWidth;
                        break;
                    default: // read next b1 pixels
                        for (int i = 0; i < b1; i++)
                        {
                            storePixel(pixelData, x++, scanLineOffset,colourTable[subIn.readUnsignedSubByte()], pImageWidth);
                        }
                        // An odd b1 leaves half a byte unread. It is discarded here so the next
                        // count byte starts on a byte boundary.
                        subIn.ignoreRemainingSubBytes();
                        
                        // absolute runs are padded to a 16 bit boundary
                        if ((b1 % 4 == 1) || (b1 % 4 == 2))
                        {
                            // A run of b1 4-bit indexes fills ceil(b1/2) bytes, and that byte
                            // count must be even. For example, b1 = 5 uses 3 bytes plus one pad
                            // byte, while b1 = 4 uses 2 bytes and no pad. This is why only b1 % 4
                            // of 1 or 2 needs the extra byte.
                            subIn.readUnsignedByte();
                        }
                        break;
                }
            } else {
                // read next count pixels in given color
                b0 = colourTable[subIn.readUnsignedSubByte()];
                // In an encoded run, the two 4-bit indexes that follow the count are mapped
                // through the colour table before the run is written.
                b1 = colourTable[subIn.readUnsignedSubByte()];
                // The two indexes alternate for the whole run. For example, count 5 gives b0, b1,
                // b0, b1, b0, and the trailing odd pixel always takes b0.
                int nPairs = count/2;
                for (int i = 0; i < nPairs; i++) {
                    storePixel(pixelData, x++, scanLineOffset, b0, pImageWidth);
                    storePixel(pixelData, x++, scanLineOffset, b1, pImageWidth);
                }
                if (count%2 == 1) {
                    storePixel(pixelData, x++, scanLineOffset, b0, pImageWidth);
                }
            }
        }
    }
    
    
    /**
     * Decode a uncompressed 8 bit per pixel DIB.
     *
     * @throws IOException  Read error.
     */
    private static void read8BitUncompressedImage(LittleEndianDataInputStream in, int yStart, int yDelta, int pImageWidth, int pImageHeight, int[] pixelData, int[] colourTable)
    throws IOException
    {
        // For example, width 5 at 8 bits per pixel gives an 8-byte scan line with 5 pixel bytes,
        // so 3 bytes of padding.
        int nBytesPerScanLine = calcNBytesPerScanLine(pImageWidth, 8);
        int nPixelBytesPerScanLine = calcNPixelBytesPerScanLine(pImageWidth, 8);
        int nPaddingBytes = nBytesPerScanLine - nPixelBytesPerScanLine;
        
        int lineN, x;
        int scanLineOffset = yStart*pImageWidth;
        for (lineN = 0; lineN < pImageHeight; lineN++) {
            for (x = 0; x < pImageWidth; x++) {
                pixelData[scanLineOffset + x] = colourTable[in.readInt8u()];
            }
            
            // DIB rows are aligned to 32 bit boundary (4 bytes), skip ahead.
            for (int i = 0; i < nPaddingBytes; i++) {
                in.readInt8u();
            }

            scanLineOffset += yDelta*pImageWidth;
        }
    }


    /**
     * Decode a RLE compressed 8 bits per pixel DIB.
     *
     * @throws IOException  Read error.
     */
    private static void read8BitCompressedImage(LittleEndianDataInputStream in, int pImageWidth, int pImageHeight, int[] pixelData, int[] colourTable)
    throws IOException
    {
        int b0, x = 0;
        int scanLineOffset = (pImageHeight-1) * pImageWidth;

        while (true)
        {
            // Each RLE8 unit is a byte pair. It is either (count, colour index) or (0, escape
            // code).
            int count = in.readInt8u();
            b0 = in.readInt8u();

            if (count == 0)  // escape codes
            {
                switch (b0)
                {
                    case 0: // end of line
                        x = 0;
                        scanLineOffset -= pImageWidth;
                        break;
                    case 1: // end of bitmap
                        return;
                    case 2: // DELTA
                        x += in.readInt8u();
                        scanLineOffset -= (in.readInt8u()) * pImageWidth;
                        break;
                    default: // read next b0 pixels
                        for (int i = 0; i < b0; i++)
                        {
                            storePixel(pixelData, x++, scanLineOffset, colourTable[in.readInt8u()], pImageWidth);
                        }
                        // absolute runs are padded to a 16 bit boundary
                        if ((b0 % 2) > 0)
                            in.readInt8u();
                        break;
                }
            } else {
                // read next count pixels in given color
                for (int i = 0; i < count; i++) {
                    // A run of count pixels all use the same colour entry. Writes past the row end
                    // are dropped by storePixel.
                    storePixel(pixelData, x++, scanLineOffset, colourTable[b0], pImageWidth);
                }
            }
        }
    }


    /**
     * Decode a uncompressed 16 bit per pixel DIB.
     *
     * @throws IOException  Read error.
     */
    private static void read16BitImage(LittleEndianDataInputStream in, int yStart, int yDelta, int pImageWidth, int pImageHeight,
                                       int redMask, int greenMask, int blueMask, int[] pixelData)
    throws IOException
    {
        // For example, width 5 at 16 bits per pixel gives a 12-byte scan line with 10 pixel bytes,
        // so 2 bytes of padding.
        int nBytesPerScanLine = calcNBytesPerScanLine(pImageWidth, 16);
        int nPixelBytesPerScanLine = calcNPixelBytesPerScanLine(pImageWidth, 16);
        int nPaddingBytes = nBytesPerScanLine - nPixelBytesPerScanLine;
        
        int redShift = calcShiftFromMask(redMask);
        int greenShift = calcShiftFromMask(greenMask);
        int blueShift = calcShiftFromMask(blueMask);
        int redNBits = countBitsFromMask(redMask);
        int greenNBits = countBitsFromMask(greenMask);
        int blueNBits = countBitsFromMask(blueMask);
        
        int lineN, x;
        int scanLineOffset = yStart*pImageWidth;
        for (lineN = 0; lineN < pImageHeight; lineN++) {
            for (x = 0; x < pImageWidth; x++) {
                int pixel = in.readInt16u();
                int red = (pixel & redMask) >> redShift;
                int green = (pixel & greenMask) >> greenShift;
                int blue = (pixel & blueMask) >> blueShift;
                // Each channel is moved so its highest bit lands at the top of its byte. For
                // example, 5-bit red 31 << 19 = 0xF80000, and the low 3 bits of the byte stay
                // zero.
                pixelData[scanLineOffset + x] = (0xff000000 |
                                                 (red << (24-redNBits)) |
                                                 (green << (16-greenNBits)) |
                                                 (blue << (8-blueNBits)));
            }
            
            // DIB rows are aligned to 32 bit boundary (4 bytes), skip ahead.
            for (int i = 0; i < nPaddingBytes; i++) {
                in.readInt8u();
            }

            scanLineOffset += yDelta*pImageWidth;
        }
    }


    /**
     * Decode a uncompressed 24 bit per pixel DIB.
     *
     * @throws IOException  Read error.
     */
    private static void read24BitImage(LittleEndianDataInputStream in, int yStart, int yDelta, int pImageWidth, int pImageHeight, int[] pixelData)
    throws IOException
    {
        // For example, width 5 gives 15 pixel bytes, padded to a 16-byte line. Reading whole lines
        // consumes the padding without a separate skip.
        int nBytesPerScanLine = calcNBytesPerScanLine(pImageWidth, 24);
        
        byte[] scanLine = null;
        try {
            scanLine = new byte[nBytesPerScanLine];
        } catch (OutOfMemoryError ex) {
            throw new IOException("OutOfMemoryError, BytesPerScanLine:"+nBytesPerScanLine);
        }

        int lineN, x, p;
        int scanLineOffset = yStart*pImageWidth;
        for (lineN = 0; lineN < pImageHeight; lineN++) {
            in.readFully(scanLine);
            
            // DIB rows are aligned to 32 bit boundary (4 bytes), ignore padding.
            p = 0;
            for (x = 0; x < pImageWidth; x++) {
                // Each 24-bit pixel is stored blue, green, red. Alpha is always set opaque.
                int blue  = scanLine[p++]&0xFF;
                int green = scanLine[p++]&0xFF;
                int red   = scanLine[p++]&0xFF;
                pixelData[scanLineOffset + x] = 0xFF000000 | (red<<16) | (green<<8) | blue;
            }
            
            scanLineOffset += yDelta*pImageWidth;
        }
    }
    
    
    /**
     * Decode a uncompressed 32 bit per pixel DIB.
     *
     * @throws IOException  Read error.
     */
    private static void read32BitImage(LittleEndianDataInputStream in, int yStart, int yDelta, int pImageWidth, int pImageHeight,
                                       int redMask, int greenMask, int blueMask, int[] pixelData)
    throws IOException
    {
        int redShift = calcShiftFromMask(redMask);
        int greenShift = calcShiftFromMask(greenMask);
        int blueShift = calcShiftFromMask(blueMask);
        
        int lineN, x;
        int scanLineOffset = yStart*pImageWidth;
        for (lineN = 0; lineN < pImageHeight; lineN++) {
            for (x = 0; x < pImageWidth; x++) {
                // At 4 bytes per pixel every line is already 4-byte aligned, so no padding is
                // read. Channels are shifted down but not rescaled, so they land at bits 16, 8 and
                // 0 as they stand.
                int pixel = in.readInt32s();
                
                int red = (pixel & redMask) >> redShift;
                int green = (pixel & greenMask) >> greenShift;
                int blue = (pixel & blueMask) >> blueShift;
                
                pixelData[scanLineOffset + x] = 0xff000000 | (red<<16) | (green<<8) | blue;
            }
            scanLineOffset += yDelta*pImageWidth;
        }
    }



    /**
     * Stores a pixel value, ignoring positions outside the image.
     *
     * @param pixelData       The pixel array to update.
     * @param x               The x position.
     * @param scanLineOffset  The offset of the scan line in the pixel array.
     * @param pixel           The new pixel value.
     * @param pImageWidth     The width of the image.
     */
    private static void storePixel(int[] pixelData, int x, int scanLineOffset, int pixel, int pImageWidth)
    {
        // Compressed runs may run past the row width or above the top row. Such writes are
        // dropped, not wrapped, so a malformed run never indexes outside pixelData. x only ever
        // grows, so it is never negative.
        if (x < pImageWidth && scanLineOffset >= 0) {
            pixelData[scanLineOffset+x] = pixel;
        }
    }
    


    /**
     * Calculates the number of bytes per scan line (<i>including</i>
     * padding bytes).  DIB scan lines are 32 bit (4 byte) aligned.
     *
     * @param w                 Width of the DIB image.
     * @param nBitsPerPixel     Number of bits per pixel in the DIB.
     *
     * @return  Total number of bytes per scan line.
     */
    private static int calcNBytesPerScanLine(int w, int nBitsPerPixel)
    {
        // Scan line needs 32 bit alignment (4 bytes / 32 bits).
        return ((w*nBitsPerPixel + 31) / 32) * 4;
    }


    /**
     * Calculates the number of pixel bytes per scan line (<i>excluding</i>
     * padding bytes).  DIB scan lines are 32 bit (4 byte) aligned.
     *
     * @param w                 Width of the DIB image.
     * @param nBitsPerPixel     Number of bits per pixel in the DIB.
     *
     * @return  Total number of bytes per scan line (excluding padding bytes).
     */
    private static int calcNPixelBytesPerScanLine(int w, int nBitsPerPixel)
    {
        // Don't care about 32 bit alignment, exclude padding bytes.
        return ((w*nBitsPerPixel + 7) / 8);
    }
    
    
    /**
     * Calculates the number to shift the given mask right to get it
     * aligned at the right.  This is the length of the number of zero bits
     * to the right of the mask.
     *
     * @param mask  The mask to compute shift for.
     *
     * @return  Number of zero bits to the right of <tt>mask</tt>.
     */
    private static int calcShiftFromMask(int mask)
    {
        int shift = 0;
        
        // A zero mask would loop forever below. It yields shift 0 and, with countBitsFromMask, a
        // zero channel.
        if (mask == 0) return shift;
        
        // This counts the trailing zero bits. For example, 0x03E0 gives shift 5.
        while ( (mask & 1) == 0 ) {
            mask >>= 1;
            shift++;
        }
        
        return shift;
    }

    
    /**
     * Counts the number of set bits in the given mask.
     *
     * @param mask  The mask to count bits in.
     *
     * @return  Number of one bits in <tt>mask</tt>.
     */
    private static int countBitsFromMask(int mask)
    {
        int count = 0;
        
        // The loop runs a fixed 32 passes, so a negative mask, whose arithmetic shift never
        // reaches zero, still ends. For example, 0x03E0 gives 5 bits.
        for (int i = 0; i < 32; i++) {
            if ( (mask & 1) == 1 ) count++;
            mask >>= 1;
        }
        
        return count;
    }
    
    
    /**
     * Returns a string representation of this DIB.
     *
     * @return  A string representing this DIB.
     */
    @Override
    public String toString()
    {
        StringBuffer b = new StringBuffer();
        
        b.append("DeviceIndependentBitmap [width=");
        b.append(pImageWidth);
        b.append(", height=");
        b.append(pImageHeight);
        // resolution is only filled in by getResolution, so it appears here only after that method
        // has been called.
        if (resolution != null) {
            b.append(", resolution=");
            b.append(resolution);
        }
        b.append(", bitsPerPixel=");
        b.append(nBitsPerPixel);
        b.append(", compression=");
        b.append(compressionType);
        b.append("]");

        return b.toString();
    }
    
}
