/*
 * Quantizes a bitmap into an 8-bit palette DIB, which is held until the next call to process;
 * getQuantizedImage returns it, or null before any call. Pixels are grabbed through AWT and
 * counted by RGB with alpha dropped. The most frequent colours, up to maxColours, form the
 * palette, and each pixel takes its nearest entry. The header, palette and rows are written
 * little-endian by writeInts and writeShorts.
 */
package com.jalrolor.reports.common.image;

import com.jalrolor.reports.common.BitmapImage;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reduces a bitmap to a palette of at most 2^bits colours: the most frequent colours of the image
 * make the palette, and every pixel takes the nearest palette colour. The result is an 8-bit
 * palette DIB.
 */
public class ImageQuantizer
{
    private final int maxColours;
    private BitmapImage quantizedImage;

    public ImageQuantizer(int bits)
    {
        // Bits are clamped to 1..8, so 0 gives 2 colours, 4 gives 16 and 12 gives 256, all within
        // a byte index.
        maxColours = 1 << Math.max(1, Math.min(bits, 8));
    }

    public void process(BitmapImage bitmap) throws IOException
    {
        Image image = bitmap.getJavaAwtImage();
        Dimension size = bitmap.getPixelSize();
        int w = size.width, h = size.height;
        int[] pixels = new int[w * h];
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, w, h, pixels, 0, w);
        try {
            // A false return from an aborted or failed grab becomes an IOException, as does an
            // interrupt.
            if (!grabber.grabPixels())
                throw new IOException("Cannot read the pixels of the bitmap");
        }
        catch (InterruptedException ex) {
            throw new IOException("Interrupted while reading the pixels of the bitmap");
        }

        // the most frequent colours make the palette
        final Map<Integer, int[]> counts = new HashMap<Integer, int[]>();
        for (int pixel : pixels) {
            int[] count = counts.get(pixel & 0xFFFFFF);
            if (count == null)
                counts.put(pixel & 0xFFFFFF, count = new int[1]);
            count[0]++;
        }
        List<Integer> colours = new ArrayList<Integer>(counts.keySet());
        // Most frequent first; ties keep HashMap iteration order.
        colours.sort((a, b) -> counts.get(b)[0] - counts.get(a)[0]);
        int[] palette = new int[Math.min(maxColours, colours.size())];
        for (int i = 0; i < palette.length; i++)
            palette[i] = colours.get(i);

        // an 8-bit DIB: info header, palette, bottom-up rows of indices
        int rowSize = (w + 3) & ~3;
        ByteArrayOutputStream dib = new ByteArrayOutputStream();
        Dimension res = bitmap.getResolution();
        writeInts(dib, 40, w, h);
        writeShorts(dib, 1, 8);
        // Multiplying by 39.3701 turns the resolution per inch into pixels per metre; colours used
        // and colours important are both the palette length.
        writeInts(dib, 0, rowSize * h, (int) Math.round(res.width * 39.3701), (int) Math.round(res.height * 39.3701),
                  palette.length, palette.length);
        // A 0x00RRGGBB int written little-endian gives the blue, green, red, zero bytes of a
        // palette entry.
        for (int colour : palette)
            writeInts(dib, colour);
        Map<Integer, Integer> indices = new HashMap<Integer, Integer>();
        // Rows are padded to a multiple of four bytes, so a width of 5 gives 8; the padding bytes
        // are never written and stay zero.
        byte[] row = new byte[rowSize];
        // The last row goes first, as a positive height in the header means a bottom-up DIB.
        for (int y = h - 1; y >= 0; y--) {
            for (int x = 0; x < w; x++) {
                int rgb = pixels[y * w + x] & 0xFFFFFF;
                Integer index = indices.get(rgb);
                if (index == null)
                    indices.put(rgb, index = nearest(palette, rgb));
                row[x] = (byte) index.intValue();
            }
            dib.write(row, 0, rowSize);
        }
        quantizedImage = (BitmapImage) BitmapImage.createBitmapImage(dib.toByteArray());
    }

    public BitmapImage getQuantizedImage()
    {
        return quantizedImage;
    }

    private static int nearest(int[] palette, int rgb)
    {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < palette.length; i++) {
            int dr = (palette[i] >> 16 & 0xFF) - (rgb >> 16 & 0xFF);
            int dg = (palette[i] >> 8 & 0xFF) - (rgb >> 8 & 0xFF);
            int db = (palette[i] & 0xFF) - (rgb & 0xFF);
            // Squared RGB distance; the earliest entry wins a tie, so a palette colour maps to its
            // own index.
            long distance = (long) dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                best = i;
                bestDistance = distance;
            }
        }
        return best;
    }

    private static void writeInts(ByteArrayOutputStream out, int... values)
    {
        for (int v : values)
            writeShorts(out, v, v >> 16);
    }

    private static void writeShorts(ByteArrayOutputStream out, int... values)
    {
        for (int v : values) {
            out.write(v);
            out.write(v >> 8);
        }
    }
}
