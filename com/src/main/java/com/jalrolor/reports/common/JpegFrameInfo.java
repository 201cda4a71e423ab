package com.jalrolor.reports.common;

import com.dranetor.reports.common.TwipSize;

import java.awt.Image;
import java.awt.image.PixelGrabber;

/**
 * The frame of a baseline JPEG: the image as three 8-bit components (Y, Cb and Cr, with no
 * subsampling), each padded to whole 8x8 blocks, and the table choices of each component. A
 * grayscale frame keeps the colour components neutral.
 */
class JpegFrameInfo
{
    String comment = "JPEG Encoder";
    int imageWidth, imageHeight;
    int componentCount = 3;
    Object[] components;
    int[] componentId = {1, 2, 3};
    int[] horizontalSampling = {1, 1, 1};
    int[] verticalSampling = {1, 1, 1};
    int[] blockWidth = new int[3];
    int[] blockHeight = new int[3];
    int[] quantTableNumber = {0, 1, 1};
    int[] dcTableNumber = {0, 1, 1};
    int[] acTableNumber = {0, 1, 1};
    int precision = 8;
    int spectralStart = 0;
    int spectralEnd = 63;
    int approxHigh = 0;
    int approxLow = 0;

    /**
     * @param size the pixel size to read the image at; null: the image's own size
     */
    JpegFrameInfo(Image image, boolean useGrayscale, TwipSize size)
    {
        // A given size does not scale the image. PixelGrabber reads that many pixels from the
        // image's top-left corner.
        imageWidth = (size != null) ? size.cx : image.getWidth(null);
        imageHeight = (size != null) ? size.cy : image.getHeight(null);
        int[] pixels = new int[imageWidth * imageHeight];
        try {
            new PixelGrabber(image, 0, 0, imageWidth, imageHeight, pixels, 0, imageWidth).grabPixels();
        }
        catch (InterruptedException ex) {
            // If the grab is interrupted, the pixels it has not reached stay 0, which is black.
            // The interrupt status is kept for the caller.
            Thread.currentThread().interrupt();
        }

        components = new Object[componentCount];
        for (int k = 0; k < componentCount; k++) {
            // The size is rounded up to whole blocks, so a width of 20 gives 3 blocks of 24
            // columns.
            blockWidth[k] = (imageWidth + 7) / 8;
            blockHeight[k] = (imageHeight + 7) / 8;
            components[k] = new float[blockHeight[k] * 8][blockWidth[k] * 8];
        }
        float[][] y = (float[][]) components[0], cb = (float[][]) components[1], cr = (float[][]) components[2];
        for (int row = 0; row < y.length; row++) {
            for (int col = 0; col < y[row].length; col++) {
                // the last row and column repeat into the padding
                int pixel = pixels[Math.min(row, imageHeight - 1) * imageWidth + Math.min(col, imageWidth - 1)];
                // The alpha byte (bits 24 to 31) is ignored.
                float r = (pixel >> 16) & 0xFF, g = (pixel >> 8) & 0xFF, b = pixel & 0xFF;
                y[row][col] = 0.299f * r + 0.587f * g + 0.114f * b;
                // 128 is neutral chroma, so a grayscale frame decodes to pure grey levels.
                cb[row][col] = useGrayscale ? 128 : -0.16874f * r - 0.33126f * g + 0.5f * b + 128;
                cr[row][col] = useGrayscale ? 128 : 0.5f * r - 0.41869f * g - 0.08131f * b + 128;
            }
        }
    }

    String getComment()
    {
        return comment;
    }
}
