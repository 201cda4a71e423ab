package com.dranetor.reports.common;

import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

/**
 * Helper class providing some methods to perform operations on the output Image.
 *
 */
public class BarcodeOutputHelper
{

    /**
     * Every resized image is written back as PNG, whatever the input format.
     */
    private static final String IMAGE_FORMAT = "PNG";

    private static final Logger logger = Logger.getLogger("com.dranetor.reports.common.barcode.BarcodeOutputHelper");

    /**
     * Constructor, declared 'private' as this class is only to have static methods.
     */
    private BarcodeOutputHelper()
    {
    }

    /* Methods for converting to and from byte array, BufferedImage, and BitMatrix. (START) */
    /**
     * Reads contents of byte array and returns it as <code>BufferedImage</code> object.
     *
     * @param blob <code>byte[]</code> byte array
     * @return <code>BufferedImage</code>
     * @throws IOException
     */
    public static BufferedImage toBufferedImage(byte[] blob) throws IOException
    {
        return ImageIO.read(new ByteArrayInputStream(blob));
    }

    /**
     * Converts the given <code>BitMatrix</code> into <code>BufferedImage</code>
     *
     * @param imgMatrix <code>BitMatrix</code>
     * @return <code>BufferedImage</code>
     */

    public static BufferedImage toBufferedImage(BitMatrix imgMatrix)
    {
        return MatrixToImageWriter.toBufferedImage(imgMatrix);
    }

    /**
     * Converts the {@link BufferedImage} into byte array
     *
     * @param img {@link BufferedImage}
     * @param format
     * @return byte[]
     * @throws IOException
     */
    public static byte[] bufferedImageToByteArray(BufferedImage img, String format) throws IOException
    {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The stream is in memory, so the bytes are complete once write returns; closing is only
        // tidy-up.
        ImageIO.write(img, format, stream);
        byte[] buffer = stream.toByteArray();
        try
        {
            stream.close();
        }
        catch (IOException e)
        {
            logger.error("Coverting BufferedImage to byte array", e);
        }

        return buffer;
    }

    /**
     * Converts the given <code>BitMatrix</code> into <code>byte[]</code>
     *
     * @param imgMatrix <code>BitMatrix</code> object
     * @param format
     * @return byte[]
     * @throws IOException
     */
    public static byte[] bitMatrixToByteArray(BitMatrix imgMatrix, String format) throws IOException
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // Renders the matrix to an image in the given format within this stream.
        MatrixToImageWriter.writeToStream(imgMatrix, format, stream);
        byte[] buffer = stream.toByteArray();

        try
        {
            stream.close();
        }
        catch (IOException e)
        {
            logger.error("Coverting BitMatrix to byte array", e);
        }

        return buffer;
    }

    // Methods for converting to and from byte array, BufferedImage, and BitMatrix. (END)

    /**
     * Resizes the given {@link BufferedImage} image to given size(<code>height</code>,
     * <code>width</code>) and returns the resized <code>BufferedImage</code>
     *
     * @param originalImage <code>BufferedImage</code> to be resized.
     * @param height The required height of the resized <code>BufferedImage</code>.
     * @param width The required width of the resized <code>BufferedImage</code>.
     * @return <code>BufferedImage</code> the resized image.
     */
    private static BufferedImage resizeImage(BufferedImage originalImage, int height, int width)
    {

        // Type 0 is TYPE_CUSTOM, which cannot be passed to the BufferedImage constructor, so ARGB
        // is used instead.
        int type = (originalImage.getType() == BufferedImage.TYPE_CUSTOM) ? BufferedImage.TYPE_INT_ARGB : originalImage.getType();
        BufferedImage resizedImage = new BufferedImage(width, height, type);
        Graphics2D g = resizedImage.createGraphics();
        // Stretches the whole source into the new size; the aspect ratio is not kept.
        g.drawImage(originalImage, 0, 0, width, height, null);
        // Frees the graphics context at once rather than leaving it for garbage collection.
        g.dispose();

        return resizedImage;
    }

    /**
     * Resize the PNG Image wrapped in <code>byte[]</code>. The image is resized to given
     * <code>height</code> and <code>width</code> and return the resized image as
     * <code>byte[]</code>.
     *
     * @param imageBlob The PNG image in <code>byte[]</code> format.
     * @param height The required height
     * @param width The required width
     * @return The resized PNG image as <code>byte[]</code>
     * @throws IOException
     */
    public static byte[] resizePNGImage(byte[] imageBlob, int height, int width) throws IOException
    {
        // Decodes the blob as any image format ImageIO can read; only the output is forced to PNG.
        InputStream inputStream = new ByteArrayInputStream(imageBlob);
        BufferedImage img = ImageIO.read(inputStream);

        BufferedImage resized = resizeImage(img, height, width);

        try
        {
            // The image is already decoded, so a close failure is only logged and the resize still
            // returns.
            inputStream.close();
        }
        catch (IOException e)
        {
            logger.error("Error Closing input stream", e);
        }

        return bufferedImageToByteArray(resized, IMAGE_FORMAT);
    }

}
