package com.jalrolor.reports.common;

import com.jalrolor.reports.common.filemanagement.FixedByteArrayOutputStream;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Encodes a Java Image or ICrystalImage as a DIB.
 */
public class DIBEncoder implements ImageConsumer
{
    private static final Logger LOG = Logger.getLogger("com.jalrolor.common");

    private ImageProducer producer;
    private int sourceWidth = -1;
    private int sourceHeight = -1;
    /**
     * Set on the first pixel delivery, when the pixel array is allocated; the write methods run
     * production only while it is false.
     */
    private boolean initialized = false;
    private boolean waiting;
    private IOException error;

    /**
     * A color model that is appropriate for most images.
     */
    private static final ColorModel DEFAULT_COLOR_MODEL = ColorModel.getRGBdefault();

    /**
     * The number of inches in a meter.
     */
    private static final double INCHES_PER_METER = 39.37007874015748;

    /**
     * Size of the DIB file header.
     */
    private static final int FILE_HEADER_SIZE = 14;

    /**
     * Size of the DIB info header.
     */
    private static final int INFO_HEADER_SIZE = 40;

    /**
     * The file signature for DIB files.
     */
    private byte[] signature = {0x42, 0x4D};

    /**
     * Size of file in bytes.
     */
    private int fileSize = 0;

    /**
     * Reserved bytes for the DIB file header.
     */
    private int reserved1 = 0;
    private int reserved2 = 0;

    /**
     * Offset into the DIB file where the pixels begin.
     */
    private int pixelDataOffset = FILE_HEADER_SIZE + INFO_HEADER_SIZE;

    /**
     * Length of the DIB info header
     */
    private int infoHeaderSize = INFO_HEADER_SIZE;

    /**
     * Image's width in pixels
     */
    private int pixelWidth = 0;

    /**
     * Image's height in pixels
     */
    private int pixelHeight = 0;

    /**
     * Number of color planes in this image
     */
    private int planes = 1;

    /**
     * Number of bits per pixel
     */
    private int bitCount = 24;

    /**
     * Compression information for the bitmap.
     */
    private int compression = 0;

    /**
     * The size of the image data in bytes.
     */
    
    private int imageSize = 256 * 256 * 3;

    /**
     * The horizontal and vertical resolution of the image, measured in pixels
     * per meter.
     */
    private int xPixelsPerMeter = 0;
    private int yPixelsPerMeter = 0;
    
    /**
     * The number of colors used and the number of important colors; both are
     * written as zero.
     */
    private int colorsUsed = 0;
    private int colorsImportant = 0;

    /**
     * Array which will contain the image colors as (A<<24 | R<<16 | G<<8 |
     * B).
     */
    int[][] pixels;

    /**
     * Construct a new DIBEncoder for the given image at the given resolution.
     */
    public DIBEncoder(Image image, Dimension resolution)
    {
        this.applyResolution(resolution);
        producer = image.getSource();
    }

    /**
     * Construct a new DIBEncoder for the given image at the image's resolution.
     */
    public DIBEncoder(ICrystalImage image)
    {
        this.applyResolution(image.getResolution());
        producer = image.getJavaAwtImage().getSource();
    }

    /**
     * Applies a resolution in DPI to the DIB header.  If the resolution is
     * 0 or null, the defaults will be used.
     */
    private void applyResolution(Dimension resolution)
    {
       if (resolution != null) {
           // Converts DPI to pixels per meter: 96 * 39.37 = 3779 after truncation. A null, zero or
           // negative axis leaves that header field at 0.
           if (resolution.width > 0) xPixelsPerMeter = (int)(resolution.width * INCHES_PER_METER);
           if (resolution.height > 0) yPixelsPerMeter = (int)(resolution.height * INCHES_PER_METER);
       }
    }

    /**
     * Starts production on the image and waits for completion.
     * @throws IOException 
     */
    public synchronized void produce() throws IOException
    {
        // Reset before production starts; only notifyDone, called from imageComplete or a failed
        // pixel write, clears it and ends the loop below.
        waiting = true;
        error = null;
        this.producer.startProduction(this);
        while (waiting)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
            }
        }

        // Errors recorded by the consumer callbacks are rethrown here on the caller's thread.
        if (error != null)
        {
            throw error;
        }
    }

    /**
     * Translates the pixel data into the pixel array used to back up the DIB
     * format.
     */
    private void writeRows(int x, int y, int w, int h, int[] pix, int off, int scan) throws IOException
    {
        // Allocation waits for the first pixels, using the dimensions already reported through
        // setDimensions.
        if (!initialized)
        {
            initialized = true;
            allocate(sourceWidth, sourceHeight);
        }

        for (int row = 0; row < h; row++)
        {
            // Copies w pixels per row from the source stride scan into the target row, starting at
            // column x.
            System.arraycopy(pix, off + row * scan, pixels[y + row], x, w);
        }
    }

    /**
     * Allocates the output array for the given image size.
     */
    void allocate(int width, int height) throws IOException
    {
        //  Work out how many trailing pad bytes are used at the end of every row.
        //  They are used such that the bytes per row is always 32-bit aligned.
        int bytesPerRow = width * 3;
        // Rows are padded to a multiple of 4 bytes; width 5 gives 15 bytes, 15 % 4 = 3, so 1 pad
        // byte. Width 4 gives 12 bytes, and padding 4 is reset to 0.
        int bytesWanted = bytesPerRow % 4;
        int padding = 4 - bytesWanted;
        if (padding == 4) padding = 0;

        //  Update the file and image size fields in the header.
        imageSize = width * height * 3 + padding * height;
        // Width 5 by height 2 gives imageSize 30 + 2 = 32 and fileSize 32 + 14 + 40 = 86.
        fileSize = imageSize + FILE_HEADER_SIZE + INFO_HEADER_SIZE;

        pixelWidth = width;
        pixelHeight = height;

        // Allocate space for the pixel data.
        pixels = new int[height][width];
    }

    /**
     * Notifies people waiting that production of the image has completed.
     */
    synchronized private void notifyDone()
    {
        waiting = false;
        notifyAll();
    }

    /**
     * Called automatically when image production is complete.
     * 
     * A status of IMAGEABORTED or IMAGEERROR is recorded as an error; any other
     * status is treated as a completed image.
     */
    public void imageComplete(int status)
    {
        // Detaches from the producer before waking produce(), so no further pixels arrive.
        producer.removeConsumer(this);
        // Every status other than aborted or error ends production normally, with no error set.
        if (status == IMAGEABORTED)
        {
            error = new IOException("image aborted");
        }
        else if (status == IMAGEERROR)
        {
            error = new IOException("image error");
        }

        notifyDone();
    }

    /**
     * Ignored; the color model is passed with each call to setPixels.
     */
    public void setColorModel(ColorModel colorModel)
    {
        //  No-op.
    }

    /**
     * Records the dimensions of the source image.
     */
    public void setDimensions(int width, int height)
    {
        this.sourceWidth = width;
        this.sourceHeight = height;
    }

    /**
     * Hints are ignored.
     */
    public void setHints(int hintflags)
    {
        LOG.warn("setHints() doesn't do anything.");
    }

    /**
     * Set the pixels of a rectangular region of the image, converting each
     * pixel to RGB through the given color model.
     */
    public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] pix, int off, int scansize)
    {
        // One reusable row buffer; writeRows copies it before the next row overwrites it.
        int[] row = new int[w];

        for (int r = 0; r < h; r++)
        {
            int lineOffset = off + r * scansize;
            for (int c = 0; c < w; c++)
            {
                // Byte pixels are indices into the color model; masking with 0xFF makes them
                // unsigned, 0 to 255.
                int rgb = pix[lineOffset + c] & 0xFF;
                row[c] = model.getRGB(rgb);
            }

            try
            {
                writeRows(x, y + r, w, 1, row, 0, w);
            }
            catch (IOException e)
            {
                // Records the failure and releases produce(), which then throws it.
                error = e;
                notifyDone();
                return;
            }
        }
    }

    /**
     * Set the pixels of a rectangular region of the image.  Pixels in the
     * default RGB color model are copied directly; others are converted to RGB
     * through the given color model.
     */
    public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pix, int off, int scansize)
    {
        // Compared by reference: only the shared default RGB model is copied directly, and any
        // other model instance is converted through getRGB.
        if (model == DEFAULT_COLOR_MODEL)
        {
            try
            {
                writeRows(x, y, w, h, pix, off, scansize);
            }
            catch (IOException e)
            {
                error = e;
                notifyDone();
                return;
            }
        }
        else
        {
            int[] row = new int[w];
            for (int r = 0; r < h; r++)
            {
                int lineOffset = off + r * scansize;
                for (int c = 0; c < w; c++)
                {
                    int rgb = pix[lineOffset + c];
                    row[c] = model.getRGB(rgb);
                }

                try
                {
                    writeRows(x, y + r, w, 1, row, 0, w);
                }
                catch (IOException e)
                {
                    error = e;
                    notifyDone();
                    return;
                }
            }
        }

    }

    /**
     * Properties are ignored.
     */
    public void setProperties(Hashtable props)
    {
        LOG.warn("setProperties() doesn't do anything.");
    }

    /**
     * Writes the DIB data as a file to an OutputStream.
     * @param stream 
     */
    public void writeDib(OutputStream stream) throws IOException
    {
        try
        {
            if (!initialized)
            {
                produce();
            }

            writeFileHeader(stream);
            writeInfoHeader(stream);
            writePixels(stream);
        }
        catch (Exception e)
        {
            LOG.error("Failed to save the DIB to a file", e);
            // The header and pixel writers wrap IOExceptions in RuntimeException, so the cause is
            // unwrapped here and every failure reaches the caller as an IOException.
            if (e instanceof IOException) throw (IOException) e;
            if (e.getCause() instanceof IOException) throw (IOException) e.getCause();
            throw (IOException) new IOException(e.toString()).initCause(e);
        }
    }

    /**
     * Produces the image data in a byte array, without the DIB file header.
     * 
     * @return the image data in a byte array. null, if there is an error.
     */
    public byte[] toDibBytes()
    {
        FixedByteArrayOutputStream stream = null;
        try
        {
            if (!initialized)
                produce();

            // The capacity leaves out the 14-byte file header because only the info header and
            // pixels are written.
            stream = new FixedByteArrayOutputStream(fileSize - FILE_HEADER_SIZE);
            writeInfoHeader(stream);
            writePixels(stream);
            return stream.getBytes();
        }
        catch (Exception e)
        {
            LOG.error("Failed to fetch the DIB data.  Returning null for the image data.", e);
            return null;
        }
    }

    /**
     * Produces the image data in a byte array, with the DIB file header.
     * 
     * @return the image data in a byte array. null, if there is an error.
     */
    public byte[] toBitmapBytes()
    {
        FixedByteArrayOutputStream stream = null;
        try
        {
            if (!initialized)
                produce();

            // The capacity is the full file size computed in allocate: headers plus padded pixel
            // rows.
            stream = new FixedByteArrayOutputStream(fileSize);
            writeFileHeader(stream);
            writeInfoHeader(stream);
            writePixels(stream);
            return stream.getBytes();
        }
        catch (Exception e)
        {
            LOG.error("Failed to fetch the bitmap data.  Returning null for the image data.", e);
            return null;
        }
    }

    /**
     * Write the pixels to an output stream, in the expected format.
     */
    private void writePixels(OutputStream stream)
    {
        int totalBytes = 0;
        
        //  Work out how many trailing pad bytes are used at the end of every row.
        //  They are used such that the bytes per row is always 32-bit aligned.
        int bytesPerRow = pixelWidth * 3;
        int bytesWanted = bytesPerRow % 4;
        int padding = 4 - bytesWanted;
        if (padding == 4) padding = 0;
        byte[] line = new byte[pixelWidth*3 + padding];

        int offset = 0;
        try
        {
            // Write the pixels in reading order from the bottom up.
            for (int y=pixelHeight-1; y >= 0; --y) {
                int pixOffset = 0;
                for (int x=0; x < pixelWidth; ++x)
                {
                    int rgb = pixels[y][x];
                    // 24-bit DIB pixels are stored blue, green, red; the alpha byte is dropped.
                    line[pixOffset + 0] = (byte)(rgb & 0xFF);         //  low byte = B.
                    line[pixOffset + 1] = (byte)((rgb >> 8) & 0xFF);  //  second byte = G.
                    line[pixOffset + 2] = (byte)((rgb >> 16) & 0xFF); //  high byte = R.
                    pixOffset += 3;
                }
                
                totalBytes += padding;
                if (padding > 0)
                    Arrays.fill(line, pixOffset, line.length-1, (byte)0);

                stream.write(line);
            }
        }
        catch (IOException e)
        {
            LOG.error("Failed write out the image scanlines.  Output stream may contain bad image data.", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Write the DIB file header to the given output stream.
     * 
     * @param stream 
     */
    private void writeFileHeader(OutputStream stream)
    {
        try
        {
            stream.write(signature);                   //  DIB file signature.
            stream.write(toBytes4(fileSize));          //  Size of file in bytes.
            stream.write(toBytes2(reserved1));         //  Reserved.
            stream.write(toBytes2(reserved2));         //  Reserved.
            // Pixels start right after the 54 header bytes because no color table is written at 24
            // bits per pixel.
            stream.write(toBytes4(pixelDataOffset));   //  Offset into file where pixels begin.
        }
        catch (IOException e)
        {
            LOG.error("Failed write out the bitmap file header.  Output stream may contain bad image data.", e);
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Writes the DIB info header to the given output stream.
     * 
     * @param stream 
     */
    private void writeInfoHeader(OutputStream stream)
    {
        try
        {
            // 40-byte info header; the positive height marks bottom-up rows, and compression 0
            // means uncompressed RGB.
            stream.write(toBytes4(infoHeaderSize));
            stream.write(toBytes4(pixelWidth));
            stream.write(toBytes4(pixelHeight));
            stream.write(toBytes2(planes));
            stream.write(toBytes2(bitCount));
            stream.write(toBytes4(compression));
            stream.write(toBytes4(imageSize));
            stream.write(toBytes4(xPixelsPerMeter));
            stream.write(toBytes4(yPixelsPerMeter));
            stream.write(toBytes4(colorsUsed));
            stream.write(toBytes4(colorsImportant));
        }
        catch (IOException e)
        {
            LOG.error("Failed write out the bitmap info header.  Output stream may contain bad image data.", e);
            throw new RuntimeException(e);
        }
    }

    private byte[] toBytes2(int x)
    {
        // Header fields are little-endian, low byte first.
        byte[] arr = new byte[2];
        arr[0] = (byte)(x & 0xFF);
        arr[1] = (byte)((x >> 8) & 0xFF);
        return arr;
    }

    private byte[] toBytes4(int x)
    {
        byte[] arr = new byte[4];
        arr[0] = (byte)(x & 0xFF);
        arr[1] = (byte)((x >> 8) & 0xFF);
        arr[2] = (byte)((x >> 16) & 0xFF);
        arr[3] = (byte)((x >> 24) & 0xFF);
        return arr;
    }

}
