package com.dranetor.reports.common;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Barcode generator implementation uses zxing library.
 *
 */
public class BarcodeGenerator implements IBarcodeGenerator
{
    /**
     * Keyed by the zxing enum names such as QR_CODE; lookups are case sensitive and only exact
     * names match.
     */
    private static Map<String, BarcodeFormat> stringToBarcodeFormatMap = new HashMap<String, BarcodeFormat>();

    private static final CrystalResourcesFactory resourceFactory = CrystalCommonResources.getFactory();

    private static final Logger logger = Logger.getLogger("com.dranetor.reports.common.barcode.BarcodeGeneratorFactory"); //$NON-NLS-1$

    /**
     * 1x1 asks zxing for its smallest encoding; the result is then scaled up where needed.
     */
    private static final int defaultHeight = 1;

    private static final int defaultWidth = 1;

    private static final String IMAGE_FORMAT = "PNG"; //$NON-NLS-1$

    static
    {
        BarcodeFormat[] values = BarcodeFormat.values();
        for (int i = 0; i < values.length; i++)
        {
            stringToBarcodeFormatMap.put(values[i].toString(), values[i]);
        }

    }

    /**
     *
     * @param format
     * @return true if the format string is a valid supported barcode format
     */
    public static boolean isValidBarcodeFormatString(String format)
    {
        // Null or unknown strings give false.
        return stringToBarcodeFormatMap.get(format) != null;
    }

    /**
     * the barcode format.
     */
    private BarcodeFormat barcodeFormat;

    /**
     * the zxing writer used to encode the barcode.
     */
    private Writer writer;

    /**
     * These formats need a square area, so generateFromString squares their size.
     */
    private boolean isTwoDBarcode()
    {
        switch (barcodeFormat)
        {
        case QR_CODE:
        case AZTEC:
        case DATA_MATRIX:
            return true;
        default:
            return false;
        }
    }

    /**
     * Constructor, instantiates a barcode generator object.
     *
     * @param format The string format will be converted to BarcodeFormat type used by Zxing
     *            Library
     */
    public BarcodeGenerator(String format)
    {
        // Unknown format strings leave barcodeFormat null; generate checks for this before
        // encoding.
        this.barcodeFormat = stringToBarcodeFormatMap.get(format);
        this.writer = new MultiFormatWriter();
    }

    /**
     * Generate a barcode as a byte array from the given data.
     *
     * @param data the data to use when generating the barcode.
     * @param height the height in pixels for the barcode. For 2D barcodes Height and Width are taken from the higher of the two.
     * @param width the width in pixels for the barcode
     * @return the barcode as a byte array.
     * @throws IllegalArgumentException
     * @throws WriterException
     */
    private byte[] generateFromString(String data, int height, int width) throws IllegalArgumentException, WriterException,
            IOException
    {
        // 2D codes use the larger side for both, for example height 40 and width 100 becomes 100 x
        // 100.
        if (this.isTwoDBarcode())
        {
            if (height > width)
            {
                width = height;
            }
            else
            {
                height = width;
            }
        }

        // Checked before encoding, so non-numeric ITF data becomes an IllegalArgumentException
        // with a readable message.
        if (barcodeFormat == BarcodeFormat.ITF)
        {
            validateITFData(data);
        }

        BitMatrix resMatrix = writer.encode(data, barcodeFormat, width, height);

        return BarcodeOutputHelper.bitMatrixToByteArray(resMatrix, IMAGE_FORMAT);
    }

    /**
     * Validate the data for ITF format<br>
     * ITF format can contain only digits.
     *
     * @param data <code>String</code> the data to be encoded in the barcode.
     * @return <code>boolean</code>
     * @throws IllegalArgumentException
     */
    private boolean validateITFData(String data) throws IllegalArgumentException
    {
        try
        {
            // Null, empty or non-numeric text throws NumberFormatException here.
            Long.parseLong(data);
        }
        catch (NumberFormatException ne)
        {
            String debugInfo = "ITF Barcode can contain only numbers";//$NON-NLS-1$
            throw new IllegalArgumentException(debugInfo);
        }
        return true;
    }

    /**
     * Generate barcode for the given data.
     *
     * @param data <code>String</code> data to be encoded in barcode
     * @param height <code>int</code> height of the barcode.
     * @param width <code>int</code> width of the barcode.
     * @param canGrow <code>boolean</code> indicating weather barcode image can grow beyond
     *            the given height and width
     * @return <code>byte[]</code> the barcode as a byte array.
     * @throws IllegalArgumentException
     * @throws WriterException
     * @throws IOException
     */
    private byte[] generateBarcode(String data, int height, int width, boolean canGrow) throws IllegalArgumentException,
            WriterException, IOException
    {

        byte[] barocdeImg = null;

        // When the image can grow, it is encoded at the minimum size and only scaled up, never
        // shrunk, below.
        if (canGrow) // Generate barcode in default size and scale up if required.

        {
            barocdeImg = generateFromString(data, defaultHeight, defaultWidth);
        }

        else
        // generate barcode in the given size.
        {
            barocdeImg = generateFromString(data, height, width);
        }

        // A fixed-size barcode is always resized to exactly height x width, even if zxing returned
        // a larger image.
        if (!canGrow)
        {
            // resize to fit given size
            barocdeImg = BarcodeOutputHelper.resizePNGImage(barocdeImg, height, width);
        }

        else
        // this is done to encode the barcode in default size first and scale
        // later on.
        {
            BufferedImage img = BarcodeOutputHelper.toBufferedImage(barocdeImg);
            // Each side is enlarged only if the encoded image is smaller on that side.
            if (img.getWidth() < width) // if generated barcodeImage width is
                                        // less than given width, then scale up.
            {
                barocdeImg = BarcodeOutputHelper.resizePNGImage(barocdeImg, img.getHeight(), width);
                img = BarcodeOutputHelper.toBufferedImage(barocdeImg);
            }

            if (img.getHeight() < height) // if generated barcodeImage height is less than given
                                          // height, then scale up.
            {
                barocdeImg = BarcodeOutputHelper.resizePNGImage(barocdeImg, height, img.getWidth());
            }
        }

        return barocdeImg;
    }

    /**
     * Generate a barcode as a byte array from the given data.
     *
     * @param data the data to use when generating the barcode.
     * @throws BarcodeGenerationException
     *
     * @return the barcode as a byte array.
     */
    public byte[] generate(String data, boolean canGrow) throws BarcodeGenerationException
    {
        // Uses the 1x1 default size, so with canGrow the result is zxing's minimum-size image.
        return generate(data, defaultHeight, defaultWidth, canGrow);
    }

    public byte[] generate(String data, int height, int width, boolean canGrow) throws BarcodeGenerationException
    {
        byte[] barcodeImgBlob = null;
        try
        {
            // Set when the constructor could not match the format string; nothing can be encoded.
            if (barcodeFormat == null)
            {
                String debugInfo = "No generator found for format: " + barcodeFormat; //$NON-NLS-1$
                Exception e = new BarcodeGenerationException("CR000000342", debugInfo, resourceFactory);//$NON-NLS-1$

                logger.error(debugInfo, e);
                // The exception is logged first and then rethrown as-is; it is not caught by the
                // handlers below.
                throw (BarcodeGenerationException)e;
            }

            barcodeImgBlob = generateBarcode(data, height, width, canGrow);
            return barcodeImgBlob;
        }

        catch (WriterException e)
        {
            String debugInfo = "WriterException when generating barcode of format: " + barcodeFormat.toString() + " ,For data: " + data; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            logger.error(debugInfo, e);
            throw new BarcodeGenerationException("CR000000343", debugInfo, resourceFactory);//$NON-NLS-1$
        }

        catch (IOException e)
        {
            String debugInfo = "IOException when generating barcode of format: " + barcodeFormat.toString() + " ,For data: " + data; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            logger.error(debugInfo, e);
            throw new BarcodeGenerationException("CR000000344", debugInfo, resourceFactory);//$NON-NLS-1$
        }

        catch (IllegalArgumentException e)
        {
            // The argument message, such as the ITF digit check, is passed on as the debug text.
            String debugInfo = e.getLocalizedMessage();
            logger.error(debugInfo, e);

            BarcodeGenerationException ex = new BarcodeGenerationException("CR000000345", debugInfo, resourceFactory);//$NON-NLS-1$
            // The original stack trace is kept so the log points at where the bad argument was
            // found.
            ex.setStackTrace(e.getStackTrace());
            throw ex;
        }

    }
}
