package com.jalrolor.reports.common;

import com.dranetor.reports.common.TwipSize;
import com.jalrolor.reports.common.enums.ImageFormat;

import java.awt.Dimension;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This interface provides the methods required to access and draw an image.
 *
 */
public interface ICrystalImage
{
    /**
     * Returns the size of this image in twips.  If the image does not have an
     * intrinsic size (e.g. a vector image), then this method will return null.
     */
    public TwipSize getSize();

    /**
     * Returns a new Dimension object that specifies the image's height and
     * width in pixels.
     */
    public Dimension getPixelSize();

    /**
     * Returns the resolution of the image in DPI (pixels per inch).  A
     * dimension is used to specify the horizontal and vertical resolution
     * independently.
     */
    public Dimension getResolution();

    /**
     * Returns the image as a Java image.  This call may cause the underlying
     * data to be translated into a Java image.
     */
    public java.awt.Image getJavaAwtImage();

    /**
     * Returns true if the image contains raster data.
     */
    public boolean isRasterImage();

    /**
     * Returns true if the image contains vector commands and can be drawn at
     * multiple resolutions.
     */
    public boolean isVectorImage();

    /**
     * Draws the image onto the graphics destination at the specified offset.
     *
     * The bgColor parameter provides a mechanism for specifying the color for
     * holes in the image.  If the background color value is null the default
     * color for the destination graphics is used.
     *
     * @param dest the graphics context to draw the image onto.
     * @param x the x offset
     * @param y the y offset
     * @param bgColor the color for image holes.
     */
    public void draw(java.awt.Graphics2D dest, int x, int y, int width, int height, java.awt.Color bgColor);

    /**
     * Draws the image onto the graphics destination at the specified offset.
     * 
     * @param dest the graphics context to draw the image onto.
     * @param x the x offset
     * @param y the y offset
     */
    public void draw (java.awt.Graphics2D dest, int x, int y);

    /**
     * Returns true if the image can be fetched in the specified format.
     */
    boolean canFetchAs(ImageFormat format);

    /**
     * Returns an array of image formats (enums) that this image can produce.
     * @see ImageFormat
     *
     * @return array of image formats that this image can produce.
     */
    public ImageFormat[] getSupportedImageFormats();

    /**
     * Returns true if the image can be fetched in a metafile format.
     */
    boolean canFetchAsMetafile();

    /**
     * Returns the image as a byte array representing the data in a metafile
     * format.  If the image cannot be represented in a metafile, then null is
     * returned.
     */
    public byte[] getMetafileData();

    /**
     * Returns the image as a DIB (device independent bitmap) format.
     */
    public byte[] getDibData();

    /**
     * Returns the image as a DIB (device independent bitmap) format.
     *
     * The bkColor parameter provides a mechanism for specifying the color for
     * holes in the image.
     *
     * @param bkColor the color for image holes.
     */
    public byte[] getDibData(java.awt.Color bkColor);

    /**
     * Returns the image as a DIB (device independent bitmap) format.
     *
     * @param cropRect the rectangle to be cropped from the original image. If
     * cropRect is null, no cropping will be performed.
     */
    public byte[] getDibData(java.awt.Rectangle cropRect);

    /**
     * Returns the image as a DIB (device independent bitmap) format.
     *
     * The bkColor parameter provides a mechanism for specifying the color for
     * holes in the image.
     *
     * @param cropRect the rectangle to be cropped from the original image. If
     * cropRect is null, no cropping will be performed.
     * @param bkColor the color for image holes.
     */
    public byte[] getDibData(java.awt.Rectangle cropRect, java.awt.Color bkColor);

    /**
     * Returns a Jpeg version of the image with the given compression quality.
     * The quality is represented as an integer between 0 and 100.
     *
     * A quality level of 0 provides the most compression and the lowest level
     * of image quality.  A quality level of 100 provides the least compression
     * and the highest level of image quality.
     *
     * @param cropRect the rectangle to be cropped from the original image.
     * @param compressionQuality the desired level of image data compression with
     * respect to image data quality. Specify a value in the range [0, 100].
     */
    public byte[] getJpegData(java.awt.Rectangle cropRect, int compressionQuality);

    /**
     * Returns a Jpeg version of the image with the given compression quality.
     * The quality is represented as an integer between 0 and 100.
     *
     * A quality level of 0 provides the most compression and the lowest level
     * of image quality.  A quality level of 100 provides the least compression
     * and the highest level of image quality.
     *
     * The bgColor parameter provides a mechanism for specifying the color for
     * holes in the image.
     *
     * @param cropRect the rectangle to be cropped from the original image.
     * @param bgColor the color for image holes.
     * @param compressionQuality the desired level of image data compression with
     * respect to image data quality. Specify a value in the range [0, 100].
     */
    public byte[] getJpegData(java.awt.Rectangle cropRect, java.awt.Color bgColor, int compressionQuality);

    /**
     * Returns a png version of the image.
     *
     * @param cropRect the rectangle to be cropped from the source image.
     * If cropRect is null, no cropping will be done.
     */
    public byte[] getPngData(java.awt.Rectangle cropRect);

    /**
     * Returns a png version of the image.
     *
     * The bgColor parameter provides a mechanism for specifying the color for
     * holes in the image.
     *
     * @param cropRect the rectangle to be cropped from the source image.
     * If cropRect is null, no cropping will be done.
     * @param bgColor the color for image holes.
     */
    public byte[] getPngData(java.awt.Rectangle cropRect, java.awt.Color bgColor);

    /**
     * Saves the current image to the given stream in EMF format.
     */
    public boolean saveAsEMFFile(OutputStream os) throws IOException;

    /**
     * Saves the current image to the given stream in DIB format.
     */
    public boolean saveAsDIBFile(OutputStream os) throws IOException;

}
