/*
 * Checks that report images built from raw bytes give PNG, JPEG and DIB output, draw where they
 * are told, and report their resolution. The test also checks that ImageRetriever reads image
 * bytes from a file or a URL. CrystalImage.createImage picks the image class from the bytes: BMP
 * gives BitmapImage, the hand-written EMF gives EMFImage, and PNG gives JavaImage. Pixels are
 * checked by decoding the output again with ImageIO. JPEG checks allow small colour error through
 * assertNear. The URL case runs against a local HttpServer that records the raw request it gets.
 */
package com.jalrolor.reports.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.DIBitmap.DeviceIndependentBitmap;
import com.dranetor.reports.common.value.BinaryValue;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Report images give PNG, JPEG and DIB bytes; ImageRetriever reads a file or a URL. */
class CrystalImageTest
{
    /**
     * Encodes the image into memory with ImageIO; the format name chooses the writer.
     */
    private static byte[] encode(BufferedImage image, String format) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, format, bytes);
        return bytes.toByteArray();
    }

    private static BufferedImage read(byte[] bytes) throws Exception
    {
        return ImageIO.read(new ByteArrayInputStream(bytes));
    }

    /**
     * Compares the three low bytes of two RGB ints, allowing each channel to differ by at most 7.
     * For example, 0xFF0000 against 0xF90305 differs by 6, 3 and 5 and passes. The alpha byte is
     * not compared.
     */
    private static void assertNear(int expected, int actual)
    {
        for (int shift = 0; shift < 24; shift += 8)
            assertTrue(Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) < 8,
                       Integer.toHexString(expected) + " ~ " + Integer.toHexString(actual));
    }

    @Test
    void bitmapGivesPngJpegAndDib() throws Exception
    {
        // Red fills the left part and columns 20 to 36 are blue, so samples at x 5 and x 30 fall
        // on different colours.
        BufferedImage picture = new BufferedImage(37, 21, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 37, 21);
        g.setColor(Color.blue);
        g.fillRect(20, 0, 17, 21);
        g.dispose();

        // BMP bytes give a BitmapImage; a null crop later means the whole image.
        ICrystalImage image = CrystalImage.createImage(encode(picture, "bmp"));
        assertTrue(image instanceof BitmapImage);
        assertEquals(new Dimension(37, 21), image.getPixelSize());

        BufferedImage png = read(image.getPngData(null));
        assertEquals(0xFFFF0000, png.getRGB(5, 5));
        assertEquals(0xFF0000FF, png.getRGB(30, 5));

        // Quality 90 is lossy, so only the width and the approximate colours are checked.
        BufferedImage jpeg = read(image.getJpegData(null, 90));
        assertEquals(37, jpeg.getWidth());
        assertNear(0xFF0000, jpeg.getRGB(5, 5));
        assertNear(0x0000FF, jpeg.getRGB(30, 15));

        DeviceIndependentBitmap dib = new DeviceIndependentBitmap(image.getDibData());
        // Index 30 lies in the blue band whichever row the pixel data starts with, since every row
        // is blue from x 20 onward.
        assertEquals(0xFF0000FF, dib.getPixelData()[30]);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // The written DIB file must be readable by ImageIO; (30, 20) lies in the last row and in
        // the blue band.
        image.saveAsDIBFile(file);
        assertEquals(0xFF0000FF, read(file.toByteArray()).getRGB(30, 20));

        // cropped to another size the image is scaled
        assertEquals(10, read(image.getPngData(new Rectangle(0, 0, 10, 6), Color.white)).getWidth());
    }

    @Test
    void metafilesRasteriseAndDrawWhereTheyAreTold() throws Exception
    {
        // an EMF of 20 x 20 pixels at 100 dpi, all of it a green rectangle
        ByteArrayOutputStream emf = new ByteArrayOutputStream();
        int[] records = {1, 88, 0, 0, 19, 19, 0, 0, 508, 508, 0x464D4520, 0x10000, 0, 0, 2, 0, 0, 0, 1000, 1000, 254, 254,
                         39, 24, 1, 0, 0x00FF00, 0, 37, 12, 1, 37, 12, 0x80000008, 43, 24, 0, 0, 19, 19, 14, 20, 0, 0, 20};
        // Writes each int as four bytes, lowest first; write keeps only the low eight bits of its
        // argument.
        for (int v : records)
            for (int i = 0; i < 4; i++)
                emf.write(v >> (8 * i));
        ICrystalImage image = CrystalImage.createImage(emf.toByteArray());
        assertTrue(image instanceof EMFImage);

        // A null crop gives the whole picture; (10, 10) lies inside the green rectangle.
        BufferedImage png = read(image.getPngData(null));
        assertEquals(0xFF00FF00, png.getRGB(10, 10));
        assertNear(0x00FF00, read(image.getJpegData(null, 75)).getRGB(10, 10));
        // scaled to another size, with no background colour given
        png = read(image.getPngData(new Rectangle(0, 0, 40, 40)));
        assertEquals(40, png.getWidth());
        assertEquals(0xFF00FF00, png.getRGB(20, 20));

        BufferedImage page = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        // Draws the 20 by 20 image at (50, 50) on a black page. (10, 10) lies outside and stays
        // black. (60, 60) lies inside and shows green, not the blue background colour.
        image.draw(page.createGraphics(), 50, 50, 20, 20, Color.blue);
        assertEquals(0xFF000000, page.getRGB(10, 10));
        assertEquals(0xFF00FF00, page.getRGB(60, 60));
    }

    @Test
    void metafileThatFailsToLoadDrawsOnlyItsBackground() throws Exception
    {
        // an EMF header, then a record that says 24 bytes but stops after 12
        ByteArrayOutputStream emf = new ByteArrayOutputStream();
        int[] records = {1, 88, 0, 0, 19, 19, 0, 0, 508, 508, 0x464D4520, 0x10000, 0, 0, 2, 0, 0, 0, 1000, 1000, 254, 254,
                         39, 24, 1};
        for (int v : records)
            for (int i = 0; i < 4; i++)
                emf.write(v >> (8 * i));
        // Truncated records still give an EMFImage; the failure only shows when the image is
        // drawn.
        ICrystalImage image = CrystalImage.createImage(emf.toByteArray());
        assertTrue(image instanceof EMFImage);

        BufferedImage page = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        // Only the background colour reaches the target square, so (60, 60) is blue rather than
        // green or black.
        image.draw(page.createGraphics(), 50, 50, 20, 20, Color.blue);
        assertEquals(0xFF0000FF, page.getRGB(60, 60));
    }

    @Test
    void javaImageReadsItsResolution() throws Exception
    {
        // a PNG with a pHYs chunk of 300 x 150 dpi (11811 x 5906 pixels per metre)
        byte[] png = encode(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png");
        byte[] chunk = {0, 0, 0, 9, 'p', 'H', 'Y', 's', 0, 0, 0x2E, 0x23, 0, 0, 0x17, 0x12, 1, 0, 0, 0, 0};
        // The CRC covers the chunk type and data, 13 bytes from offset 4, and is stored big-endian
        // in the chunk's last four bytes, as PNG requires.
        CRC32 crc = new CRC32();
        crc.update(chunk, 4, 13);
        for (int i = 0; i < 4; i++)
            chunk[17 + i] = (byte) (crc.getValue() >> (24 - 8 * i));
        ByteArrayOutputStream withPhys = new ByteArrayOutputStream();
        // The chunk is spliced in after the first 33 bytes of the encoded PNG, and the remaining
        // bytes follow unchanged.
        withPhys.write(png, 0, 33);
        withPhys.write(chunk);
        withPhys.write(png, 33, png.length - 33);

        ICrystalImage image = CrystalImage.createImage(withPhys.toByteArray());
        assertTrue(image instanceof JavaImage);
        // Pixels per metre become dots per inch: 11811 × 0.0254 ≈ 299.99 gives 300, and 5906 ×
        // 0.0254 ≈ 150.01 gives 150.
        assertEquals(new Dimension(300, 150), image.getResolution());
        assertEquals(new Dimension(4, 3), image.getPixelSize());
    }

    @Test
    void retrieverReadsFilesAndUrls(@TempDir Path dir) throws Exception
    {
        Files.write(dir.resolve("logo.png"), new byte[] {1, 2, 3});
        // The relative name is resolved against the directory passed as the second argument.
        BinaryValue value = ImageRetriever.retrieve("logo.png", dir.toString());
        assertEquals(3, value.getAllBytes().length);
        assertThrows(ImageRetrieverException.class,
                     () -> ImageRetriever.retrieve("missing.png", dir.toString()));

        // Binds to loopback on port 0, so the system picks a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StringBuilder asked = new StringBuilder();
        server.createContext("/", exchange -> {
            asked.append(exchange.getRequestURI().getRawPath()).append('?').append(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, 2);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[] {7, 8});
            out.close();
        });
        server.start();
        try {
            String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/my images/a.png?name=a b&id=1";
            // A null base is passed because the name is a full URL. Spaces in the path and in the
            // query must arrive as %20, while & and = stay as separators.
            assertEquals(2, ImageRetriever.retrieve(url, null).getAllBytes().length);
            assertEquals("/my%20images/a.png?name=a%20b&id=1", asked.toString());
        }
        finally {
            server.stop(0);
        }
    }
}
