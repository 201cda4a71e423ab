/*
 * Supplies shared raster behaviour for image objects: drawing, and export to DIB, JPEG and PNG
 * bytes, all built from the subclass's getJavaAwtImage. Exports that take a rectangle go through
 * prepareImage, which first turns any non-buffered image into a BufferedImage and then rescales it
 * to the rectangle's size. The format list given to the constructor is kept both as the array
 * handed back to callers and as a set used for membership checks. Metafile and EMF output are not
 * produced here; those methods return null or false.
 */
package com.jalrolor.reports.common;

import com.dranetor.PNGEncoder.PNGEncoder;
import com.dranetor.reports.common.TwipSize;
import com.jalrolor.reports.common.enums.ImageFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Provide a default implementation of some of the ICrystalImage interface
 * methods.
 */
public abstract class AbstractCrystalImage implements ICrystalImage
{
  private static final Logger LOG = Logger.getLogger("com.jalrolor.common");
  /**
   * A TreeSet orders by natural ordering, so the formats added to it must be mutually comparable.
   */
  private final Set supportedFormatSet = new TreeSet();
  /**
   * Kept as supplied and returned directly by getSupportedImageFormats, so duplicates collapsed in
   * the set still appear here.
   */
  private final ImageFormat[] formatArray;

  // Default background color used when converting to a buffered image.
  private final Color backgroundColor = new Color(255, 255, 255, 255);

  /**
   * Records the image formats this image can be fetched as.
   */
  protected AbstractCrystalImage(ImageFormat[] f)
  {
    formatArray = f;
    for (int i = 0; i < f.length; ++i)
      supportedFormatSet.add(f[i]);
  }

  public void draw(Graphics2D g, int x, int y, int width, int height, Color bkcolor)
  {
    // Scales the image to width by height; bkcolor fills any transparent pixels, and no image
    // observer is passed.
    g.drawImage(getJavaAwtImage(), x, y, width, height, bkcolor, null);
  }

  public void draw(Graphics2D g, int x, int y)
  {
    g.drawImage(getJavaAwtImage(), x, y, null);
  }

  public byte[] getMetafileData()
  {
    return null;
  }

  public byte[] getDibData()
  {
    return getDibData((Color) null);
  }

  public byte[] getDibData(Rectangle rect)
  {
    return getDibData(rect, null);
  }

  public byte[] getDibData(Color bkcolor)
  {
    Image image = getJavaAwtImage();
    // A missing image yields null rather than an encoding error.
    if (null == image)
    {
      return null;
    }
    return new DIBEncoder(image, getResolution()).toDibBytes();
  }

  public byte[] getDibData(Rectangle rect, Color bkcolor)
  {
    // Unlike the Color-only overload, this path goes through prepareImage, so the DIB has the
    // rectangle's size.
    Image image = prepareImage(rect, bkcolor);
    return new DIBEncoder(image, getResolution()).toDibBytes();
  }

  public byte[] getJpegData(Rectangle rect, int quality)
  {
    return getJpegData(rect, null, quality);
  }

  public byte[] getJpegData(Rectangle rect, Color bkcolor, int quality)
  {
    Image image = prepareImage(rect, bkcolor);

    // Default to 75 when negative; cap at 100.
    if (quality < 0)
      quality = 75;
    else if (quality > 100)
      quality = 100;

    // get an appropriately sized byte output stream
    int initialSize = 10 * 1024; // 10k
    // The buffer's starting capacity is the pixel count, e.g. a 200 by 100 rectangle gives 20000
    // bytes; the stream still grows if needed.
    if (null != rect)
      initialSize = (int) (rect.getWidth() * rect.getHeight());
    else
    {
      // With no rectangle, the image's own pixel size is used both for the buffer estimate and for
      // the TwipSize handed to the encoder.
      rect = new Rectangle(0, 0, getJavaAwtImage().getWidth(null), getJavaAwtImage().getHeight(null));
      initialSize = (int) (rect.getWidth() * rect.getHeight());
    }
    ByteArrayOutputStream byteOutput = new ByteArrayOutputStream(initialSize);

    // create a new encoder
    JpegEncoder encoder = new JpegEncoder(image, quality, byteOutput, false, new TwipSize((int) rect.getWidth(), (int) rect.getHeight()));
    try
    {
      encoder.encode();
    }
    catch (IOException ex)
    {
      // An encoding failure is logged and reported as null instead of being thrown.
      LOG.error("Failed to get JPEG data for image", ex);
      return (null);
    }
    return (byteOutput.toByteArray());
  }

  public byte[] getPngData(Rectangle rect)
  {
    return getPngData(rect, (Color) null);
  }

  public byte[] getPngData(Rectangle rect, Color bkcolor)
  {
    Image image = prepareImage(rect, bkcolor);

    // Only a BufferedImage can be encoded; any other image gives null.
    if (image instanceof BufferedImage)
    {
      ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
      try
      {
        PNGEncoder.encode((BufferedImage) image, byteOutput);
      }
      catch (IOException ex)
      {
        LOG.error("Unable to encode to PNG", ex);
        return (null);
      }
      return (byteOutput.toByteArray());
    }
    return (null);
  }

  public boolean saveAsDIBFile(OutputStream stream) throws IOException
  {
    // Writes the unscaled image straight to the stream, and returns true whenever writeDib does
    // not throw.
    DIBEncoder encoder = new DIBEncoder(getJavaAwtImage(), getResolution());
    encoder.writeDib(stream);
    return true;
  }

  public boolean saveAsEMFFile(OutputStream stream) throws IOException
  {
    return false;
  }

  protected Image prepareImage(Rectangle rect, Color bkcolor)
  {
    Image image = getJavaAwtImage();

    // convert to buffered image
    if (!(image instanceof BufferedImage))
    {
      // Flattens the image into an opaque BGR buffer at its own size, painting transparent areas
      // with bkcolor, or white when none is given.
      BufferedImage src = new BufferedImage(image.getWidth(null), image.getHeight(null),
                                            BufferedImage.TYPE_3BYTE_BGR);
      if (bkcolor == null)
      {
        // Because bkcolor is now non-null, a later rectangle always triggers the redraw below,
        // even when its size already matches.
        bkcolor = backgroundColor;
      }
      Graphics g = src.getGraphics().create();
      g.drawImage(image, 0, 0, image.getWidth(null), image.getHeight(null), bkcolor, null);
      g.dispose();
      image = src;
    }

    if (null != rect)
    {
      int width = (int) rect.getWidth();
      int height = (int) rect.getHeight();
      Dimension dim = getPixelSize();
      // Rescaling is skipped only when the size matches and there is no background; e.g. a 100 by
      // 50 rectangle on a 100 by 50 image with null bkcolor returns the image unchanged.
      if ((width != dim.getWidth()) || (height != dim.getHeight()) || (null != bkcolor))
      {
        // scale the image
        if (null == bkcolor)
        {
          // Scale into a buffer with an alpha channel so transparency is kept.
          BufferedImage src = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
          Graphics2D g = src.createGraphics();
          g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
          g.drawImage(image, 0, 0, width, height, null);
          g.dispose();
          image = src;
        }
        else
        {
          // With a background colour, the image is scaled into an opaque buffer and its
          // transparent pixels are filled with that colour.
          BufferedImage src = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
          Graphics g = src.getGraphics().create();
          g.drawImage(image, 0, 0, width, height, bkcolor, null);
          g.dispose();
          image = src;
        }
      }
    }
    return image;
  }

  public boolean canFetchAs(ImageFormat fmt)
  {
    return supportedFormatSet.contains(fmt);
  }

  public ImageFormat[] getSupportedImageFormats()
  {
    return formatArray;
  }

  public boolean canFetchAsMetafile()
  {
    // Either metafile kind, EMF or WMF, in the supported set is enough.
    return (canFetchAs(ImageFormat.EMF) ||
            canFetchAs(ImageFormat.WMF));
  }

  public boolean isRasterImage()
  {
    return true;
  }

  public boolean isVectorImage()
  {
    // Derived from isRasterImage, so a subclass overriding that method flips both answers.
    return !(isRasterImage());
  }
}
