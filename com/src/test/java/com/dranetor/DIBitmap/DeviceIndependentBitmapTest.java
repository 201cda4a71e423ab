/*
 * Tests DeviceIndependentBitmap by encoding a known picture with the JDK's BMP writer, dropping
 * the file header and comparing the decoded pixels with the source image's RGB values. The cases
 * are 24-bit, 8-bit palette (raw and RLE8), top-down rows, bit-field masks moved into a 108-byte
 * header, and recognizing a DIB.
 */
package com.dranetor.DIBitmap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.bmp.BMPImageWriteParam;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.junit.jupiter.api.Test;

/** DIBs written by ImageIO decode to the same pixels. */
class DeviceIndependentBitmapTest
{
    private static BufferedImage picture(int type)
    {
        // Red with a blue block covering x 20 to 36 and y 5 to 20, so pixel (0,0) is red and the
        // last pixel (36,20) is blue. A width of 37 makes each 24-bit row 111 bytes, padded to
        // 112.
        BufferedImage image = new BufferedImage(37, 21, type);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 37, 21);
        g.setColor(Color.blue);
        g.fillRect(20, 5, 17, 16);
        g.dispose();
        return image;
    }

    /** The image as a DIB: a BMP file without its 14-byte file header. */
    private static byte[] dib(BufferedImage image, String compression, boolean topDown) throws Exception
    {
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("bmp");
        ImageWriter writer = writers.next();
        // Only BMPImageWriteParam offers setTopDown. If no bmp writer has that param, writers.next
        // throws NoSuchElementException.
        while (!(writer.getDefaultWriteParam() instanceof BMPImageWriteParam))
            writer = writers.next();    // the JDK's writer
        BMPImageWriteParam param = (BMPImageWriteParam) writer.getDefaultWriteParam();
        if (compression != null) {
            // ImageWriteParam refuses setCompressionType with IllegalStateException unless the
            // mode is MODE_EXPLICIT.
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionType(compression);
        }
        param.setTopDown(topDown);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        MemoryCacheImageOutputStream out = new MemoryCacheImageOutputStream(bytes);
        writer.setOutput(out);
        writer.write(null, new IIOImage(image, null, null), param);
        // Closing flushes the cached stream into bytes before they are read.
        out.close();
        // Keeps everything from the info header on, so the DIB's first four bytes hold the header
        // size.
        return Arrays.copyOfRange(bytes.toByteArray(), 14, bytes.size());
    }

    private static int[] pixels(BufferedImage image)
    {
        // ARGB ints, row by row from the top, with a scan size equal to the width.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    void decodesTrueColourAndPaletteBitmaps() throws Exception
    {
        BufferedImage rgb = picture(BufferedImage.TYPE_INT_RGB);
        byte[] data = dib(rgb, null, false);
        // Offsets 24 and 28 of the 40-byte info header hold the horizontal and vertical pixels per
        // metre, little-endian.
        data[24] = (byte) 0xC4;     // 3780 pixels per metre (96 dpi) across
        data[25] = 0x0E;
        data[28] = (byte) 0x88;     // 5000 (127 dpi) down
        data[29] = 0x13;
        DeviceIndependentBitmap bitmap = new DeviceIndependentBitmap(data);
        assertEquals(24, bitmap.getNBitsPerPixel());
        assertFalse(bitmap.isTopDownDIB());
        // Resolution is in dots per inch: 3780 × 0.0254 = 96.01 gives 96, and 5000 × 0.0254 = 127.
        assertEquals(new Dimension(96, 127), bitmap.getResolution());
        assertNull(bitmap.getPalette());
        assertArrayEquals(pixels(rgb), bitmap.getPixelData());

        BufferedImage indexed = picture(BufferedImage.TYPE_BYTE_INDEXED);
        // The compression name doubles as the failure message, so a failure shows which encoding
        // broke.
        for (String compression : new String[] {null, "BI_RLE8"}) {
            bitmap = new DeviceIndependentBitmap(dib(indexed, compression, false));
            assertEquals(8, bitmap.getNBitsPerPixel());
            assertNotNull(bitmap.getPalette());
            assertArrayEquals(pixels(indexed), bitmap.getPixelData(), compression);
        }

        // Top-down rows are marked by a negative height, yet getHeight must still report 21.
        bitmap = new DeviceIndependentBitmap(dib(rgb, null, true));
        assertTrue(bitmap.isTopDownDIB());
        assertEquals(21, bitmap.getHeight());
        assertArrayEquals(pixels(rgb), bitmap.getPixelData());
    }

    @Test
    void decodesBitfieldsWithMasksInAV4Header() throws Exception
    {
        BufferedImage rgb565 = picture(BufferedImage.TYPE_USHORT_565_RGB);
        byte[] v3 = dib(rgb565, "BI_BITFIELDS", false);
        // With BI_BITFIELDS, the three 4-byte masks follow the 40-byte header at offsets 40 to 51.
        assertEquals(40, v3[0]);
        // the same bitmap with a 108-byte header: the three masks now lie inside it, at 40
        byte[] v4 = new byte[v3.length + 56];
        // The header plus masks keep their offsets, which puts the masks at 40 to 51, where a
        // 108-byte header holds them. Bytes 52 to 107 stay zero.
        System.arraycopy(v3, 0, v4, 0, 52);
        // Pixel data moves from offset 52 to 108, a shift of 56, which is why v4 is 56 bytes
        // longer.
        System.arraycopy(v3, 52, v4, 108, v3.length - 52);
        v4[0] = 108;
        DeviceIndependentBitmap bitmap = new DeviceIndependentBitmap(v4);
        assertEquals(16, bitmap.getNBitsPerPixel());
        int[] decoded = bitmap.getPixelData();
        // 565 keeps the top five bits of red and blue and six of green, so the 0xF8F8F8 mask
        // compares only the bits that survive in every channel.
        assertEquals(0xF80000, decoded[0] & 0xF8F8F8);              // red, 5 bits of it
        assertEquals(0x0000F8, decoded[37 * 21 - 1] & 0xF8F8F8);    // blue
        assertArrayEquals(new DeviceIndependentBitmap(v3).getPixelData(), decoded);
    }

    @Test
    void rejectsWhatIsNoDib()
    {
        // A buffer of zeros is rejected.
        assertFalse(DeviceIndependentBitmap.isDIB(new byte[60]));
        // Accepted: a 40-byte header for a 1 by 1, 24-bit, uncompressed bitmap with an image size
        // of 4, followed by zero bytes.
        assertTrue(DeviceIndependentBitmap.isDIB(new byte[] {40, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 24, 0,
                0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
    }
}
