/*
 * Writes an image as a PNG stream with 8-bit truecolor samples, with or without an alpha channel,
 * all deflated into one data chunk. Every public encode overload leads to the PixelSource version.
 * A BufferedImage gets an adapter chosen by its color model and raster layout, and a plain int
 * array gets a row-major adapter. The core loop asks the source for one scan line at a time, puts
 * a filter byte before each line, batches rows in a shared buffer and feeds them through a
 * Deflater into the data chunk. Output follows the order the format requires: signature, header,
 * data, end.
 */
package com.dranetor.PNGEncoder;

import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.SinglePixelPackedSampleModel;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Only static methods are used, and the private constructor blocks instances. Overloads without a
 * level pass -1, which Deflater treats as its default compression level.
 */
public class PNGEncoder {

    public static void encode(BufferedImage bi, OutputStream os) throws IOException {
        encode(bi, true, os, -1);
    }

    public static void encode(BufferedImage bi, OutputStream os, int compressionLevel) throws IOException {
        encode(bi, true, os, compressionLevel);
    }

    public static void encode(BufferedImage bi, boolean includeAlpha, OutputStream os) throws IOException {
        encode(bi, includeAlpha, os, -1);
    }
	
   
    /**
     * For opaque images the chosen adapter switches alpha off, so passing includeAlpha true still
     * yields an RGB file when the color model is opaque.
     */
    public static void encode(BufferedImage bi, boolean includeAlpha, OutputStream os, int compressionLevel) throws IOException {
        encode(BufferedImagePixelSource.create(bi, includeAlpha), os, compressionLevel);
    }

    /*****************************************************************
     * Pixel data is specified in the byte order first red, then green,
     * then blue. It is assumed that there are no alpha values.
     *
     * @param pixelData array of pixel color data
     * @param width    the width of the image
     * @param height   the height of the image
     * @param os       output stream to contain compressed image data
     */
    public static void encode(int pixelData[], int width, int height, OutputStream os) throws IOException {
        encode(pixelData, false, width, height, os, -1);
    }

    public static void encode(int pixelData[], int width, int height, OutputStream os, int compressionLevel) throws IOException {
        encode(pixelData, false, width, height, os, compressionLevel);
    }

    public static void encode(int pixelData[], boolean includeAlpha, int width, int height, OutputStream os) throws IOException {
        encode(pixelData, includeAlpha, width, height, os, -1);
    }

    /**
     * Each int is read as 0xAARRGGBB, row-major with index y * width + x, so the array must hold
     * at least width * height entries. The alpha byte is written whenever includeAlpha is true,
     * with no check of opacity.
     */
    public static void encode(int[] pixelData, boolean includeAlpha, int width, int height, OutputStream os, int compressionLevel) throws IOException {
        encode(new IntArrayPixelSource(pixelData, includeAlpha, width, height), os, compressionLevel);
    }

    /*****************************************************************
     * Encodes the pixels supplied by the pixel source using the default
     * compression level.
     *
     * @param pixelSource source of the pixel data
     * @param os          output stream to contain compressed image data
     */
    public static void encode(PixelSource pixelSource, OutputStream os) throws IOException {
        encode(pixelSource, os, -1);
    }

    /**
     * The level must be one Deflater accepts: -1 or 0 through 9. All compressed output is gathered
     * in the data chunk's stream before the chunk is written to os.
     */
    public static void encode(PixelSource pixelSource, OutputStream os, int compressionLevel) throws IOException {
        Chunk header = new Chunk("IHDR");
        Chunk data = new Chunk("IDAT");
        Chunk end = new Chunk("IEND");
        // Because this Deflater is passed in explicitly, closing the DeflaterOutputStream does not
        // end it, so the finally block ends it to release its native memory.
        Deflater deflater = new Deflater(compressionLevel);
        DeflaterOutputStream dos = new DeflaterOutputStream(data.getDataStream(), deflater);
        try {
            // write PNG signature
            os.write(PNG_SIGNATURE);

            // image header begin
            int width = pixelSource.getWidth();
            int height = pixelSource.getHeight();
            // Header fields follow the PNG IHDR layout: four-byte width and height, then bit
            // depth, color type, compression, filter and interlace bytes. Color type 6 means RGBA
            // and 2 means RGB, which matches the 4 or 3 bytes per pixel used below.
            header.writeInt(width);
            header.writeInt(height);
            header.writeByte(8); // bit depth
            header.writeByte(pixelSource.includeAlpha() ? 6 : 2); // color type
            header.writeByte(0); // compression method
            header.writeByte(0); // filter method
            header.writeByte(0); // interlace method
            header.output(os);

            // fill chunk:IDAT with compressed data
            int startRow = 0;
		    // Each scan line takes width * nBytesPerPixel bytes plus one leading filter byte, so a
		    // 100-pixel RGB row is 301 bytes.
		    int nBytesPerPixel = pixelSource.includeAlpha() ? 4 : 3;
            // the buffer always holds at least one full scan line
            byte[] scanBytes = new byte[Math.max(MAX_BUFFER_SIZE, width * nBytesPerPixel + 1)];

            int nRows;
            for (int rowsLeft = height; rowsLeft > 0; rowsLeft -= nRows) {
                // Rows per batch is the number of whole lines that fit in MAX_BUFFER_SIZE, at
                // least one and never more than remain. For 301-byte lines, 32767 / 301 gives 108
                // rows, or 32508 bytes. For a 20000-pixel RGBA line of 80001 bytes the quotient is
                // 0, so rows go one at a time into the larger buffer allocated above.
                nRows = Math.min(Math.max(1, MAX_BUFFER_SIZE / (width * nBytesPerPixel + 1)), rowsLeft);
                int byteOffset = 0;
                for (int y = startRow; y < startRow + nRows; y++) {
                    // Filter type 0 leaves the row unfiltered, so the pixel bytes reach the
                    // deflater exactly as the source wrote them.
                    scanBytes[byteOffset++] = 0;    // filter type byte
			        // The source must write exactly width * nBytesPerPixel bytes starting at
			        // byteOffset, because the next line advances by that count.
			        pixelSource.fillScanLine(scanBytes, byteOffset, y);
                    byteOffset += nBytesPerPixel * width;
                }
                // Only the bytes filled in this batch are written, so any stale rows from an
                // earlier, larger batch further along the buffer are ignored.
                dos.write(scanBytes, 0, byteOffset);
                startRow += nRows;
            }
            // finish pushes the deflater's remaining output into the data chunk. Writing the chunk
            // before this step would leave a truncated zlib stream.
            dos.finish();
            data.output(os);
            // image end
            end.output(os);
        }
        finally {
            // Cleanup runs even when writing fails, and an IOException from closing the deflating
            // stream is swallowed here.
            header.close();
            data.close();
            end.close();
            try {
                dos.close();
                deflater.end();
            }
            catch (IOException ioe) {
            }
        }
    }

    /**
     * Target size in bytes of one batch of scan lines handed to the deflater. A single line longer
     * than this still gets a buffer big enough to hold it.
     */
    private static final int MAX_BUFFER_SIZE = 32767;
    /**
     * The eight fixed bytes that every PNG stream starts with, written before any chunk.
     */
    private static final byte[] PNG_SIGNATURE = {-119, 80, 78, 71, 13, 10, 26, 10};
    private PNGEncoder() {
    }

    /**
     * Supplies the dimensions, whether alpha is written, and one scan line on request.
     * fillScanLine writes 3 bytes per pixel in R, G, B order, or 4 with A last, and encode asks
     * for rows 0 to height - 1 in order.
     */
    public interface PixelSource {
        boolean includeAlpha();
        int getWidth();
        int getHeight();
        void fillScanLine(byte[] scanBytes, int byteOffset, int y);
    }

    /**
     * Holds the dimensions and alpha flag. The fields are protected so that the BufferedImage
     * adapters can clear includeAlpha after construction.
     */
    public static abstract class AbstractPixelSource implements PixelSource {
        protected boolean includeAlpha;
        protected int width;
        protected int height;
        protected AbstractPixelSource(int width, int height) {
            this(false, width, height);
        }
        protected AbstractPixelSource(boolean includeAlpha, int width, int height) {
            this.includeAlpha = includeAlpha;
            this.width = width;
            this.height = height;
        }
        public boolean includeAlpha() {
            return includeAlpha;
        }
        public int getWidth() {
            return width;
        }
        public int getHeight() {
            return height;
        }
    }

    private static class IntArrayPixelSource extends AbstractPixelSource {
        private int[] pixelData;
        public IntArrayPixelSource(int[] pixelData, boolean includeAlpha, int width, int height) {
            super(includeAlpha, width, height);
            this.pixelData = pixelData;
        }
        /**
         * Example: pixel 0x80FF2010 yields bytes FF, 20, 10, followed by 80 when alpha is on. Each
         * shift plus byte cast keeps only the low eight bits of the shifted value.
         */
        public void fillScanLine(byte[] scanBytes, int byteOffset, int y) {
            int offset = y * width;
            for (int pixelN = 0; pixelN < width; pixelN++) {
                int pixel = pixelData[offset++];
                scanBytes[byteOffset++] = (byte) (pixel >>> 16);
                scanBytes[byteOffset++] = (byte) (pixel >>> 8);
                scanBytes[byteOffset++] = (byte) pixel;
                if (includeAlpha) {
                    scanBytes[byteOffset++] = (byte) (pixel >>> 24);
                }
            }
        }
    }

    private static abstract class BufferedImagePixelSource extends AbstractPixelSource {

        /*****************************************************************
         * Create a pixel value source for obtaining pixel data from the source image
         */
        static BufferedImagePixelSource create(BufferedImage image, boolean includeAlpha) {
            ColorModel cm = image.getColorModel();
            if (!cm.getColorSpace().isCS_sRGB()) {
                return new GeneralSource(image, includeAlpha);
            }

            if (cm.hasAlpha() && cm.isAlphaPremultiplied()) {
                // optimizations don't handle premultiplied alpha values
                return new GeneralSource(image, includeAlpha);
            }

            // use optimized implementations for image types that we understand, otherwise use the general
            // processing logic
            Raster raster = image.getRaster();
            SampleModel sampleModel = raster.getSampleModel();
            if (sampleModel instanceof SinglePixelPackedSampleModel && raster.getNumDataElements() == 1) {
                if (raster.getTransferType() == DataBuffer.TYPE_INT) {
                    return new IntPackedRGBSource(image, includeAlpha);
                }
                else if (raster.getTransferType() == DataBuffer.TYPE_USHORT) {
                    return new UShortPackedRGBSource(image, includeAlpha);
                }
                else if (raster.getTransferType() == DataBuffer.TYPE_BYTE) {
                    return new BytePackedRGBSource(image, includeAlpha);
                }
            }
            else if (sampleModel instanceof PixelInterleavedSampleModel && raster.getTransferType() == DataBuffer.TYPE_BYTE && (
                    raster.getNumDataElements() == 3 || raster.getNumDataElements() == 4)) {
                return new ByteInterleavedRGBSource(image, includeAlpha);
            }
            return new GeneralSource(image, includeAlpha);
        }
        protected BufferedImage image;

        /**
         * This runs before subclass field initializers. As a result, width is already set when
         * subclasses size their scan line arrays, and image is set when PackedRGBSource reads its
         * raster.
         */
        private BufferedImagePixelSource(BufferedImage image, boolean includeAlpha) {
            super(includeAlpha, image.getWidth(), image.getHeight());
            this.image = image;
            // Clearing the flag here makes encode choose color type 2 and 3 bytes per pixel for
            // opaque images, whatever the caller asked for.
            if (this.image.getColorModel().getTransparency() == Transparency.OPAQUE) {
                this.includeAlpha = false;
            }
        }

        private static class IntPackedRGBSource extends PackedRGBSource {
            private int[] scanLine = new int[width];

            IntPackedRGBSource(BufferedImage image, boolean includeAlpha) {
                super(image, includeAlpha);
            }

            public void fillScanLine(byte[] scanBytes, int byteOffset, int y) {
                // Copies one row of packed elements, one int per pixel, into the reused scanLine
                // array before the shared loop in PackedRGBSource unpacks them.
                raster.getDataElements(0, y, width, 1, scanLine);
                super.fillScanLine(scanBytes, byteOffset, y);
            }

            int getPixel(int pixelN) {
                return scanLine[pixelN];
            }
        }

        private static class UShortPackedRGBSource extends PackedRGBSource {
            private short[] scanLine = new short[width];

            UShortPackedRGBSource(BufferedImage image, boolean includeAlpha) {
                super(image, includeAlpha);
            }

            public void fillScanLine(byte[] scanBytes, int byteOffset, int y) {
                // Works like the int case but with one short per pixel, which getPixel widens to
                // int for masking.
                raster.getDataElements(0, y, width, 1, scanLine);
                super.fillScanLine(scanBytes, byteOffset, y);
            }

            int getPixel(int pixelN) {
                return scanLine[pixelN];
            }
        }

        private static class BytePackedRGBSource extends PackedRGBSource {
            private byte[] scanLine = new byte[width];

            BytePackedRGBSource(BufferedImage image, boolean includeAlpha) {
                super(image, includeAlpha);
            }

            public void fillScanLine(byte[] scanBytes, int byteOffset, int y) {
                // Works like the int case but with one byte element per pixel.
                raster.getDataElements(0, y, width, 1, scanLine);
                super.fillScanLine(scanBytes, byteOffset, y);
            }

            int getPixel(int pixelN) {
                return scanLine[pixelN];
            }
        }

        /**
         * Unpacks pixels whose samples all share one data element, using the sample model's mask,
         * bit offset and bit width for each band. Subclasses only fetch the row and return each
         * pixel's element.
         */
        private static abstract class PackedRGBSource extends BufferedImagePixelSource {

            Raster raster = image.getRaster();
            int redMask;
            int greenMask;
            int blueMask;
            int alphaMask;
            int redOffset;
            int greenOffset;
            int blueOffset;
            int alphaOffset;
            int redSize;
            int greenSize;
            int blueSize;
            int alphaSize;

            PackedRGBSource(BufferedImage image, boolean includeAlpha) {
                super(image, includeAlpha);
                // The cast holds because create picks a packed subclass only for a
                // SinglePixelPackedSampleModel. Bands 0 to 2 are read as red, green and blue, and
                // band 3 as alpha.
                SinglePixelPackedSampleModel sampleModel = (SinglePixelPackedSampleModel) raster.getSampleModel();
                int[] bitMasks = sampleModel.getBitMasks();
                redMask = bitMasks[0];
                greenMask = bitMasks[1];
                blueMask = bitMasks[2];
                int[] bitOffsets = sampleModel.getBitOffsets();
                redOffset = bitOffsets[0];
                greenOffset = bitOffsets[1];
                blueOffset = bitOffsets[2];
                redSize = sampleModel.getSampleSize(0);
                greenSize = sampleModel.getSampleSize(1);
                blueSize = sampleModel.getSampleSize(2);
                // The alpha fields stay zero when alpha is off, and fillScanLine does not read
                // them in that case.
                if (this.includeAlpha) {
                    alphaMask = bitMasks[3];
                    alphaOffset = bitOffsets[3];
                    alphaSize = sampleModel.getSampleSize(3);
                }
            }

            public void fillScanLine(byte[] scanBytes, int byteOffset, int y) {
                for (int pixelN = 0; pixelN < width; pixelN++) {
                    int pixel = getPixel(pixelN);
                    scanBytes[byteOffset++] = getSample(pixel, redMask, redOffset, redSize);
                    scanBytes[byteOffset++] = getSample(pixel, greenMask, greenOffset, greenSize);
                    scanBytes[byteOffset++] = getSample(pixel, blueMask, blueOffset, blueSize);
                    if (includeAlpha) {
                        scanBytes[byteOffset++] = getSample(pixel, alphaMask, alphaOffset, alphaSize);
                    }
                }
            }

            abstract int getPixel(int pixelN);

            /**
             * Scales a sample to eight bits by shifting its top bit to bit 7, and maps the
             * all-ones value to 255. Example for 5-bit red with mask 0xF800 and offset 11: pixel
             * 0x8000 gives 16, which shifted left by 3 is 128. Pixel 0xF800 equals the mask and
             * returns 0xFF instead of 248.
             */
            final byte getSample(int pixel, int mask, int offset, int size) {
                // extract the sample value and ensure that full range of values so that 11111 maps to 255
                pixel &= mask;
                if (pixel == mask) {
                    return (byte) 0xFF;
                }
                pixel = pixel >>> offset;
                return (byte) (pixel << (8 - size));
            }
        }

        /**
         * Copies from rasters that store each pixel's samples in consecutive bytes. The pixel
         * stride steps through the row, and only the first three bytes of each pixel, or four with
         * alpha, are copied in order.
         */
        private static class ByteInterleavedRGBSource extends BufferedImagePixelSource {
            private Raster raster;
            private int nBytesPerPixel;
            private byte[] scanLine;
            private static final int redOffset = 0;
            private static final int greenOffset = 1;
            private static final int blueOffset = 2;
            private static final int alphaOffset = 3;

            ByteInterleavedRGBSource(BufferedImage image, boolean includeAlpha) {
                super(image, includeAlpha);
                this.raster = image.getRaster();
                PixelInterleavedSampleModel sampleModel = (PixelInterleavedSampleModel) raster.getSampleModel();
                nBytesPerPixel = sampleModel.getPixelStride();
                // The row buffer is sized once from the stride and reused for every line.
                scanLine = new byte[width * nBytesPerPixel];
            }

            public void fillScanLine(byte[] scanBytes, int byteOffset, int y) {
                raster.getDataElements(0, y, width, 1, scanLine);
                int byteN = 0;
                for (int pixelN = 0; pixelN < width; pixelN++) {
                    scanBytes[byteOffset++] = scanLine[byteN + redOffset];
                    scanBytes[byteOffset++] = scanLine[byteN + greenOffset];
                    scanBytes[byteOffset++] = scanLine[byteN + blueOffset];
                    if (includeAlpha) {
                        scanBytes[byteOffset++] = scanLine[byteN + alphaOffset];
                    }
                    byteN += nBytesPerPixel;
                }
            }
        }

        /**
         * Handles every image the fast paths do not. getRGB returns each pixel as a
         * non-premultiplied sRGB ARGB int, which is then split the same way as in the int array
         * source.
         */
        private static class GeneralSource extends BufferedImagePixelSource {
            private int[] scanLine = new int[width];

            GeneralSource(BufferedImage image, boolean includeAlpha) {
                super(image, includeAlpha);
            }

            public void fillScanLine(byte[] scanBytes, int byteOffset, int y) {
                // Fetches one row into the reused array with scan size width, so pixel x lands at
                // index x.
                image.getRGB(0, y, width, 1, scanLine, 0, width);
                for (int pixelN = 0; pixelN < width; pixelN++) {
                    int pixel = scanLine[pixelN];
                    scanBytes[byteOffset++] = (byte) (pixel >>> 16);
                    scanBytes[byteOffset++] = (byte) (pixel >>> 8);
                    scanBytes[byteOffset++] = (byte) pixel;
                    if (includeAlpha) {
                        scanBytes[byteOffset++] = (byte) (pixel >>> 24);
                    }
                }
            }
        }
    }
}
