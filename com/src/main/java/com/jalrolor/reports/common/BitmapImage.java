package com.jalrolor.reports.common;

import com.dranetor.DIBitmap.DeviceIndependentBitmap;
import com.dranetor.reports.common.TwipSize;
import com.jalrolor.reports.common.enums.ImageFormat;
import com.jalrolor.reports.common.image.ImageQuantizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Pairs the decoded DeviceIndependentBitmap with its AWT image and advertises DIB, JPEG and PNG as
 * fetchable formats.
 */
public final class BitmapImage extends AbstractCrystalImage
{
    private static final Logger LOG = Logger.getLogger("com.jalrolor.common");
    private static final ImageFormat[] FORMATS = new ImageFormat[] {
            ImageFormat.DIB,
            ImageFormat.JPEG,
            ImageFormat.PNG
    };

    
    private static final boolean USE_CACHE = false;

    /**
     * Default screen resolution.
     */
    private static final int DEFAULT_DPI = 96;

    /**
     * The size of the Windows BITMAPFILEHEADER structure.
     */
    private static final int BITMAP_FILE_HEADER_SIZE = 14;

    /**
     * The image in all its device-independent Java mediocrity
     */
    private final Image image;

    /**
     * The physical size of this image.  If the physical size is not actually
     * known, this value is to set to null to indicate that it is a non-raster
     * image.
     */
    private final TwipSize size;

    /**
     * The dimensions of the image in pixels.
     */
    private final Dimension pixelSize;

    /**
     * The units for 'height' and 'width' provided by the class are in twips.
     * Assuming our physical resolution is not 1440x1440, then we need an extra
     * scaling factor to image to a proper size, and resolution provides the
     * necessary information.
     */
    private final Dimension resolution;

    private final DeviceIndependentBitmap bitmap;

    /**
     * Returns true if the data represents a valid Windows Device Independent
     * Bitmap (DIB) or Windows Bitmap file (BMP).
     * 
     * An image will only be recognized if one of the following conditions is
     * satisfied: 1) the data starts with the BITMAPFILEHEADER (the file
     * starts with "BM"), or 2) the data starts with a valid BITMAPINFOHEADER
     * structure.
     * 
     * @param data the image data
     * @return true if the data is a valid Bitmap.
     */
    public static boolean isBitmap(byte[] data)
    {
        return isBitmap(data, 0);
    }

    /**
     * Returns true if the data represents a valid Windows Device Independent
     * Bitmap (DIB) or Windows Bitmap file (BMP), starting from the specified
     * offset.
     * 
     * An image will only be recognized if one of the following conditions is
     * satisfied: 1) the data starts with the BITMAPFILEHEADER (the file
     * starts with "BM"), or 2) the data starts with a valid BITMAPINFOHEADER
     * structure.
     * 
     * @param data the image data
     * @param offset the offset into the data (the beginning of the image)
     * @return true if the data - starting from the given offset - represents a
     *         valid Bitmap.
     */
    public static boolean isBitmap(byte[] data, int offset)
    {
        // A "BM" file signature is checked first; otherwise everything from offset to the end of
        // the array is tested as a bare DIB.
        return hasBitmapHeader(data, offset)
                || DeviceIndependentBitmap.isDIB(data, offset, data.length-offset);
    }

    /**
     * Returns true if the data starts with the signature indicative of a Windows
     * bitmap file ("BM").
     * 
     * @param data the image data
     * @return true - if "BM" is located starting from the given offset - false
     *         otherwise.
     */
    private static boolean hasBitmapHeader(byte[] data, int offset)
    {
        // Ensures both signature bytes exist, so a short array or an offset near the end returns
        // false instead of throwing.
        if (data.length < offset + 2)
            return false;
        return data[offset] == 'B' && data[offset+1] == 'M';
    }

    /**
     * Creates a Bitmap image from the given data.
     */
    public static ICrystalImage createBitmapImage(byte[] data)
    {
        return createBitmapImage(data, 0);
    }
    
    /**
     * Creates a Bitmap image from the given data.
     * @param data the image data.
     * @param offset the offset from which to parse the image
     * @return the BitmapImage object, or null if the data cannot be decoded
     */
    public static ICrystalImage createBitmapImage(byte[] data, int offset)
    {
        // The 14-byte file header is skipped so the decoder always starts at the info header; data
        // without "BM" is taken to begin at the info header already.
        if (hasBitmapHeader(data, offset))
        {
            /*
             * Set the offset to the beginning of the DeviceIndependentBitmap data.
             */
            offset += BITMAP_FILE_HEADER_SIZE;
        }

        try
        {
            /*
             * Create a new DeviceIndependentBitmap object to decode the data.
             */
            DeviceIndependentBitmap nativeBitmap = new DeviceIndependentBitmap(data, offset, data.length-offset);

            Image javaImage = nativeBitmap.getImage();

            // Twip size and the stored resolution both go through resolveResolution, so they
            // always agree on the same DPI.
            return new BitmapImage(nativeBitmap, javaImage, toTwipSize(nativeBitmap), new Dimension(nativeBitmap.getWidth(), nativeBitmap.getHeight()), resolveResolution(nativeBitmap));
        }
        catch (IOException ioe)
        {
            LOG.error("Failed to create Crystal Image, returning null image", ioe);
            // Decode failures are reported as a null image rather than an exception, so callers
            // must check for null.
            return null;
        }
    }

    /**
     * Returns the resolution specified in the bitmap or the default of 96x96 if no
     * resolution is specified in the bitmap.
     * 
     * @param nativeBitmap
     * @return the resolution in DPI.
     */
    private static Dimension resolveResolution(DeviceIndependentBitmap nativeBitmap)
    {
        Dimension res = nativeBitmap.getResolution();
        
        // A zero on either axis would divide by zero in toTwipSize, so both axes then fall back to
        // 96 DPI.
        if (res == null || res.width == 0 || res.height == 0)
            return new Dimension(DEFAULT_DPI, DEFAULT_DPI);
        
        return res;
    }

    /**
     * Returns the physical size of the bitmap in twips.
     * @param nativeBitmap
     * @return physical size of the bitmap in twips.
     */
    private static TwipSize toTwipSize(DeviceIndependentBitmap nativeBitmap)
    {
        int width = nativeBitmap.getWidth();
        int height = nativeBitmap.getHeight();
        Dimension res = resolveResolution(nativeBitmap);
        
        // There are 1440 twips per inch; 960 pixels at 96 DPI gives 960 * 1440 / 96 = 14400 twips
        // (10 inches). Integer division truncates any remainder.
        return new TwipSize(width * 1440 / res.width, height * 1440 / res.height);
    }

    /**
     * Constructs a Bitmap Image.
     */
    private BitmapImage(DeviceIndependentBitmap nativeBitmap, Image image, TwipSize size, Dimension pixelSize, Dimension resolution)
    {
        super(FORMATS);
        this.bitmap = nativeBitmap;
        this.image = image;
        this.size = size;
        this.pixelSize = pixelSize;
        this.resolution = resolution;
    }

    public TwipSize getSize()
    {
        return this.size;
    }

    public Dimension getPixelSize()
    {
        // Returns a copy so callers cannot change the stored pixel size.
        return new Dimension(this.pixelSize);
    }

    public Dimension getResolution()
    {
        // Returns a copy so callers cannot change the stored resolution.
        return new Dimension(this.resolution);
    }

    public byte[] getDibData(Color bgColor)
    {
        return super.getDibData((Color) null);
    }

    public byte[] getDibData(Rectangle cropRect, Color bgColor)
    {
        return super.getDibData(cropRect, null);
    }

    public int[] getPalette()
    {
        return this.bitmap.getPalette();
    }

    public Image getJavaAwtImage()
    {
        return this.image;
    }

    public boolean isRasterImage()
    {
        // Instances built by createBitmapImage always have a non-null size, so they report true.
        return this.size != null;
    }

    /**
     * Quantize the current image to reduce the number of unique colors.
     * 
     * @return the quantized version of the original BitmapImage, or null on failure
     */
    public BitmapImage quantize()
    {
        BitmapImage retval = null;
        try
        {
            ImageQuantizer quantizer = new ImageQuantizer(8);
            quantizer.process(this);
            retval = quantizer.getQuantizedImage();
        }
        catch (IOException ioe)
        {
        }
        // Stays null when the quantizer throws an IOException.
        return retval;
    }

}
