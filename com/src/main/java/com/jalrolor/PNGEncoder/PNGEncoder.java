/*
 * Encodes pixel data as a PNG stream: the signature, an IHDR chunk, one IDAT chunk of
 * deflate-compressed scanlines, then IEND. Pixels arrive through the PixelSource interface, which
 * copies one row of 8-bit RGB or RGBA bytes per call. int arrays and BufferedImages are wrapped in
 * nested sources. ImagePixelSource.create reads raw raster data directly when the image layout
 * allows it, and otherwise falls back to getRGB. writePixels gathers whole rows, each with a
 * leading filter byte, into a buffer and feeds them to a DeflaterOutputStream over the IDAT
 * chunk's own stream, so IDAT can be written to the output only after the deflater is finished.
 */
package com.jalrolor.PNGEncoder;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.SinglePixelPackedSampleModel;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class PNGEncoder {
    /**
     * Written to the output before any chunk.
     */
    private static final byte[] PNG_SIGNATURE = {(byte) 137, 80, 78, 71, 13, 10, 26, 10};
    /**
     * Target size in bytes of one batch of scanlines; the row buffer is at least this large.
     */
    private static final int MAX_CHUNK_SIZE = 32767;

    private PNGEncoder() {
    }

    public static void write(BufferedImage image, OutputStream out) throws IOException {
        // A compression of -1 selects the Deflater default level; the other levels are 0 to 9, and
        // Deflater rejects anything else.
        write(image, true, out, -1);
    }

    public static void write(BufferedImage image, OutputStream out, int compression) throws IOException {
        write(image, true, out, compression);
    }

    public static void write(BufferedImage image, boolean saveAlpha, OutputStream out) throws IOException {
        write(image, saveAlpha, out, -1);
    }

    public static void write(BufferedImage image, boolean saveAlpha, OutputStream out, int compression) throws IOException {
        writePixels(ImagePixelSource.create(image, saveAlpha), out, compression);
    }

    /**
     * Each int packs red in bits 16-23, green in 8-15, blue in 0-7 and alpha in 24-31; these
     * overloads default to saving no alpha.
     */
    public static void writeInts(int[] image, int width, int height, OutputStream out) throws IOException {
        writeInts(image, false, width, height, out, -1);
    }

    public static void writeInts(int[] image, int width, int height, OutputStream out, int compression) throws IOException {
        writeInts(image, false, width, height, out, compression);
    }

    public static void writeInts(int[] image, boolean saveAlpha, int width, int height, OutputStream out) throws IOException {
        writeInts(image, saveAlpha, width, height, out, -1);
    }

    public static void writeInts(int[] image, boolean saveAlpha, int width, int height, OutputStream out, int compression) throws IOException {
        writePixels(new IntArrayPixelSource(image, saveAlpha, width, height), out, compression);
    }

    public static void writePixels(PixelSource pixels, OutputStream out) throws IOException {
        writePixels(pixels, out, -1);
    }

    public static void writePixels(PixelSource pixels, OutputStream out, int compression) throws IOException {
        PngChunk ihdr = new PngChunk("IHDR");
        PngChunk idat = new PngChunk("IDAT");
        PngChunk iend = new PngChunk("IEND");
        // Compressed bytes collect in the IDAT chunk's buffer and reach out only when idat.writeTo
        // runs after finish.
        DeflaterOutputStream compressedIDAT = new DeflaterOutputStream(idat.getOutputStream(), new Deflater(compression));

        try {
            out.write(PNG_SIGNATURE);

            int w = pixels.getWidth();
            int h = pixels.getHeight();

            // width, height, bit depth 8, color type RGBA (6) or RGB (2),
            // then compression, filter and interlace methods
            ihdr.writeInt(w);
            ihdr.writeInt(h);
            ihdr.writeByte(8);
            ihdr.writeByte(pixels.hasAlpha() ? 6 : 2);
            ihdr.writeByte(0);
            ihdr.writeByte(0);
            ihdr.writeByte(0);

            // The header goes out before any pixel is read, so a failure in fillRow leaves a
            // partial PNG in out.
            ihdr.writeTo(out);

            int rowCount = 0;
            int remainingRows = h;
            int bytesPerPixel = pixels.hasAlpha() ? 4 : 3;
            // One filter byte plus the pixel bytes of a row; for example, RGBA at width 10 gives 4
            // * 10 + 1 = 41.
            int stride = bytesPerPixel * w + 1;
            byte[] buff = new byte[Math.max(MAX_CHUNK_SIZE, stride)];

            while (remainingRows > 0) {
                // Rows per pass are capped so one batch of scanlines fits in buff; with RGB and
                // width 100 the stride is 301, so 108 rows go per pass. If one row alone is wider
                // than MAX_CHUNK_SIZE, one row goes per pass; buff is sized to hold it.
                int rows = Math.min(Math.max(1, MAX_CHUNK_SIZE / stride), remainingRows);
                int indx = 0;

                for (int j = rowCount; j < rowCount + rows; ++j) {
                    // each scanline starts with filter type 0 (none)
                    buff[indx++] = 0;
                    // Each source must write exactly bytesPerPixel * w bytes starting at indx,
                    // because the next row's filter byte is placed straight after them.
                    pixels.fillRow(buff, indx, j);
                    indx += bytesPerPixel * w;
                }

                compressedIDAT.write(buff, 0, indx);
                rowCount += rows;
                remainingRows -= rows;
            }

            // finish flushes the deflater's remaining output into IDAT; without it the IDAT data
            // would be cut short.
            compressedIDAT.finish();
            idat.writeTo(out);
            iend.writeTo(out);
        } finally {
            // The chunks are disposed whether or not encoding succeeded.
            ihdr.dispose();
            idat.dispose();
            iend.dispose();

            try {
                // Errors on close are swallowed so that they cannot replace an exception thrown in
                // the try block.
                compressedIDAT.close();
            } catch (IOException ignore) {
            }

        }

    }

    /**
     * Reads row * width onward from a row-major array, so the array must hold at least width *
     * height entries.
     */
    private static class IntArrayPixelSource extends AbstractPixelSource {
        private int[] pixels;

        public IntArrayPixelSource(int[] pixels, boolean hasAlpha, int width, int height) {
            super(hasAlpha, width, height);
            this.pixels = pixels;
        }

        public void fillRow(byte[] buffer, int indx, int row) {
            int pos = row * width;

            for (int j = 0; j < width; ++pos) {
                int pixel = this.pixels[pos];
                buffer[indx++] = (byte) (pixel >>> 16);
                buffer[indx++] = (byte) (pixel >>> 8);
                buffer[indx++] = (byte) pixel;
                if (hasAlpha) {
                    // Alpha comes after blue because PNG colour type 6 stores each pixel as R, G,
                    // B, A.
                    buffer[indx++] = (byte) (pixel >>> 24);
                }

                ++j;
            }

        }
    }

    private abstract static class ImagePixelSource extends AbstractPixelSource {
        BufferedImage image;

        /**
         * Images that are not in sRGB, or that use premultiplied alpha, go through getRGB, which
         * returns non-premultiplied default-sRGB ARGB. Other images read raster data directly when
         * the layout is recognised.
         */
        static ImagePixelSource create(BufferedImage image, boolean requestAlpha) {
            ColorModel cm = image.getColorModel();
            if (!cm.getColorSpace().isCS_sRGB()) {
                return new RgbPixelSource(image, requestAlpha);
            } else if (cm.hasAlpha() && cm.isAlphaPremultiplied()) {
                return new RgbPixelSource(image, requestAlpha);
            } else {
                Raster raster = image.getRaster();
                SampleModel model = raster.getSampleModel();
                // Transfer types 3, 1 and 0 are the DataBuffer codes for int, unsigned short and
                // byte; any other packed type falls through to the checks below.
                if (model instanceof SinglePixelPackedSampleModel && raster.getNumDataElements() == 1) {
                    if (raster.getTransferType() == 3) {
                        return new IntPackedPixelSource(image, requestAlpha);
                    }

                    if (raster.getTransferType() == 1) {
                        return new ShortPackedPixelSource(image, requestAlpha);
                    }

                    if (raster.getTransferType() == 0) {
                        return new BytePackedPixelSource(image, requestAlpha);
                    }
                }

                // Byte rasters with 3 or 4 interleaved bands are copied directly, taking the first
                // bytes of each pixel as R, G, B and then A.
                if (model instanceof PixelInterleavedSampleModel && raster.getTransferType() == 0 && (raster.getNumDataElements() == 3 || raster.getNumDataElements() == 4)) {
                    return new InterleavedPixelSource(image, requestAlpha);
                } else {
                    return new RgbPixelSource(image, requestAlpha);
                }
            }
        }

        /**
         * Forces hasAlpha off for opaque images, so a requested alpha channel is dropped;
         * writePixels reads hasAlpha afterwards to pick colour type and bytes per pixel.
         */
        private ImagePixelSource(BufferedImage image, boolean hasAlpha) {
            super(hasAlpha, image.getWidth(), image.getHeight());
            this.image = image;
            // an opaque image never writes an alpha channel
            if (this.image.getColorModel().getTransparency() == 1) {
                this.hasAlpha = false;
            }

        }

        private static class InterleavedPixelSource extends ImagePixelSource {
            private Raster raster;
            private int pixelStride;
            private byte[] buffer;
            private static final int OFFSET_R = 0;
            private static final int OFFSET_G = 1;
            private static final int OFFSET_B = 2;
            private static final int OFFSET_A = 3;

            InterleavedPixelSource(BufferedImage image, boolean hasAlpha) {
                super(image, hasAlpha);
                this.raster = image.getRaster();
                // Number of bytes between the starts of neighbouring pixels in the raster row; it
                // can be larger than the number of bytes this source copies.
                this.pixelStride = ((PixelInterleavedSampleModel) this.raster.getSampleModel()).getPixelStride();
                this.buffer = new byte[this.width * this.pixelStride];
            }

            public void fillRow(byte[] buffer, int indx, int row) {
                // Loads one row of raw bytes into the reusable row buffer before the bytes are
                // reordered into the output.
                this.raster.getDataElements(0, row, this.width, 1, this.buffer);
                int pos = 0;

                for (int j = 0; j < this.width; ++j) {
                    buffer[indx++] = this.buffer[pos + 0];
                    buffer[indx++] = this.buffer[pos + 1];
                    buffer[indx++] = this.buffer[pos + 2];
                    if (this.hasAlpha) {
                        buffer[indx++] = this.buffer[pos + 3];
                    }

                    pos += this.pixelStride;
                }

            }
        }

        /**
         * Holds the per-channel mask, bit offset and bit width taken from the sample model; the
         * alpha values are filled in only when hasAlpha is still true after the superclass
         * constructor.
         */
        private abstract static class PackedPixelSource extends ImagePixelSource {
            Raster raster;
            int redMask;
            int greenMask;
            int blueMask;
            int alphaMask;
            int redShift;
            int greenShift;
            int blueShift;
            int alphaShift;
            int redSize;
            int greenSize;
            int blueSize;
            int alphaSize;

            PackedPixelSource(BufferedImage image, boolean hasAlpha) {
                super(image, hasAlpha);
                this.raster = image.getRaster();
                SinglePixelPackedSampleModel model = (SinglePixelPackedSampleModel) this.raster.getSampleModel();
                int[] masks = model.getBitMasks();
                this.redMask = masks[0];
                this.greenMask = masks[1];
                this.blueMask = masks[2];
                int[] offsets = model.getBitOffsets();
                this.redShift = offsets[0];
                this.greenShift = offsets[1];
                this.blueShift = offsets[2];
                this.redSize = model.getSampleSize(0);
                this.greenSize = model.getSampleSize(1);
                this.blueSize = model.getSampleSize(2);
                if (this.hasAlpha) {
                    this.alphaMask = masks[3];
                    this.alphaShift = offsets[3];
                    this.alphaSize = model.getSampleSize(3);
                }

            }

            /**
             * sampleAt reads from the row array that a subclass's fillRow loads just before it
             * calls this method, so that load has to come first.
             */
            public void fillRow(byte[] buffer, int indx, int row) {
                for (int i = 0; i < this.width; ++i) {
                    int sample = this.sampleAt(i);
                    buffer[indx++] = this.extractChannel(sample, this.redMask, this.redShift, this.redSize);
                    buffer[indx++] = this.extractChannel(sample, this.greenMask, this.greenShift, this.greenSize);
                    buffer[indx++] = this.extractChannel(sample, this.blueMask, this.blueShift, this.blueSize);
                    if (this.hasAlpha) {
                        buffer[indx++] = this.extractChannel(sample, this.alphaMask, this.alphaShift, this.alphaSize);
                    }
                }

            }

            abstract int sampleAt(int index);

            // scales a packed channel to 8 bits; a channel at its maximum maps to 0xFF
            final byte extractChannel(int sample, int mask, int shift, int size) {
                int masked;
                if ((masked = sample & mask) == mask) {
                    return -1;
                } else {
                    // Shifts the channel down to bit 0, then up to fill 8 bits. For a 5-bit red at
                    // offset 11, a value of 16 becomes 16 << 3 = 128, while the full value 31
                    // matches the mask and returns -1, which is 0xFF.
                    return (byte) (masked >>> shift << 8 - size);
                }
            }
        }

        /**
         * Keeps one byte per pixel for the current row; the array is reused for every row.
         */
        private static class BytePackedPixelSource extends PackedPixelSource {
            private byte[] bytePixels;

            BytePackedPixelSource(BufferedImage image, boolean hasAlpha) {
                super(image, hasAlpha);
                this.bytePixels = new byte[this.width];
            }

            @Override
            public void fillRow(byte[] buffer, int indx, int row) {
                this.raster.getDataElements(0, row, this.width, 1, this.bytePixels);
                super.fillRow(buffer, indx, row);
            }

            @Override
            int sampleAt(int i) {
                return this.bytePixels[i];
            }
        }

        private static class ShortPackedPixelSource extends PackedPixelSource {
            private short[] shortPixels;

            ShortPackedPixelSource(BufferedImage image, boolean hasAlpha) {
                super(image, hasAlpha);
                this.shortPixels = new short[this.width];
            }

            @Override
            public void fillRow(byte[] buffer, int indx, int row) {
                // Reloads the row on every call; the short array is reused for every row.
                this.raster.getDataElements(0, row, this.width, 1, this.shortPixels);
                super.fillRow(buffer, indx, row);
            }

            @Override
            int sampleAt(int i) {
                return this.shortPixels[i];
            }
        }

        private static class IntPackedPixelSource extends PackedPixelSource {
            private int[] intPixels;

            IntPackedPixelSource(BufferedImage image, boolean hasAlpha) {
                super(image, hasAlpha);
                this.intPixels = new int[this.width];
            }

            @Override
            public void fillRow(byte[] buffer, int indx, int row) {
                this.raster.getDataElements(0, row, this.width, 1, this.intPixels);
                super.fillRow(buffer, indx, row);
            }

            @Override
            int sampleAt(int i) {
                return this.intPixels[i];
            }
        }

        /**
         * Fallback path: getRGB converts each row to packed ARGB ints, which are then split in the
         * same byte order as the int-array source.
         */
        private static class RgbPixelSource extends ImagePixelSource {
            private int[] rgbValues;

            RgbPixelSource(BufferedImage image, boolean hasAlpha) {
                super(image, hasAlpha);
                this.rgbValues = new int[this.width];
            }

            public void fillRow(byte[] buffer, int indx, int row) {
                this.image.getRGB(0, row, this.width, 1, this.rgbValues, 0, this.width);

                for (int j = 0; j < this.width; ++j) {
                    int pixel = this.rgbValues[j];
                    buffer[indx++] = (byte) (pixel >>> 16);
                    buffer[indx++] = (byte) (pixel >>> 8);
                    buffer[indx++] = (byte) pixel;
                    if (this.hasAlpha) {
                        buffer[indx++] = (byte) (pixel >>> 24);
                    }
                }

            }
        }
    }

    /**
     * Stores the dimensions and alpha flag shared by the sources; the flag is protected so that a
     * subclass constructor can clear it, as ImagePixelSource does for opaque images.
     */
    public abstract static class AbstractPixelSource implements PixelSource {
        protected boolean hasAlpha;
        protected int width;
        protected int height;

        /**
         * Sources built with this constructor report no alpha channel.
         */
        protected AbstractPixelSource(int width, int height) {
            this(false, width, height);
        }

        protected AbstractPixelSource(boolean hasAlpha, int width, int height) {
            this.hasAlpha = hasAlpha;
            this.width = width;
            this.height = height;
        }

        public boolean hasAlpha() {
            return this.hasAlpha;
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }
    }

    /**
     * writePixels calls fillRow once for each row from 0 to getHeight() - 1, in increasing order.
     * Each call must write getWidth() pixels at offset, using 4 bytes per pixel when hasAlpha() is
     * true and 3 otherwise.
     */
    public interface PixelSource {
        boolean hasAlpha();

        int getWidth();

        int getHeight();

        void fillRow(byte[] buffer, int offset, int row);
    }
}
