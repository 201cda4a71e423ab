/*
 * Holds a WMF or EMF metafile copied out of a larger byte blob and exposes it as a report image.
 * It provides the twip size, pixel size and resolution, direct rendering into a Graphics2D,
 * rasterising to DIB bytes, and the raw metafile bytes. The constructor copies the bytes from the
 * offset, parses them into a Metafile, and either keeps a supplied size or derives one from the
 * metafile's frame and resolution. A metafile that fails to parse is logged and left null; drawing
 * then paints only the background, and the resolution, pixel size and any derived size become
 * null. DIB output is cached weakly for the last requested rectangle.
 */
package com.jalrolor.reports.common;

import com.dranetor.MetafileRenderer.Metafile;
import com.dranetor.reports.common.CrystalGraphicsUtil;
import com.dranetor.reports.common.TwipSize;
import com.jalrolor.reports.common.enums.ImageFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.log4j.Logger;

/**
 * This class is an abstract <code>AbstractCrystalImage</code>
 * that is backed by a metafile (WMF or EMF).  These are rendered into
 * Java by using a graphics context.
 */

public abstract class MetafileImage extends AbstractCrystalImage {

    static private final Logger logger = Logger.getLogger( "com.jalrolor.common" );
    private Metafile metafile            = null;
    /**
     * Holds only the metafile portion of the blob, starting at index 0; getMetafileData hands out
     * copies of it.
     */
    private final byte[] data;
    private final TwipSize size;
    /**
     * Held weakly so the garbage collector may drop the last DIB; cachedRect records the rectangle
     * that DIB was rendered for.
     */
    private WeakReference cachedDib;
    private Rectangle cachedRect;

    private ImageFormat format = null;


    protected MetafileImage(ImageFormat format,
                            byte[] imageBlob,
                            int metafileOffset,
                            ImageFormat[] supportedFormats ) {
        this( format, imageBlob, metafileOffset, null, supportedFormats );
    }

    protected MetafileImage(ImageFormat format,
                            byte[] imageBlob,
                            int metafileOffset,
                            TwipSize size,
                            ImageFormat[] supportedFormats ) {
        super( supportedFormats );
        // Copies from metafileOffset to the end, so an offset of 10 into a 110-byte blob keeps 100
        // bytes; the copy is then parsed from index 0.
        data = new byte[ imageBlob.length - metafileOffset ];
        System.arraycopy( imageBlob, metafileOffset, data, 0, data.length );

        metafile = loadMetafile( data, 0 );

        this.format = format;
        if (size != null) {
           this.size = size;
        }
        else {
           // May be null when the metafile could not be loaded or has no frame.
           this.size = computeSize( metafile );
        }

        cachedDib = null;
        cachedRect = null;
    }

    /** Metafile images can always be fetched as a metafile. */
    @Override
    public boolean canFetchAsMetafile() {

        return( true );

    } // End canFetchAsMetafile()

    public boolean isWmf() {
      // Compares the format given at construction, not the parsed content.
      if (ImageFormat.WMF ==format) {
        return true;
      }
      return false;
    }

    public boolean isEmf() {
      if (ImageFormat.EMF ==format) {
        return true;
      }
      return false;
    }

    protected static Metafile loadMetafile( byte[] imageBlob, int metafileOffset ) {
        try {
            // Parses from the offset to the end of the array; an IOException is logged and turned
            // into null, which the callers here check for.
            return new Metafile( imageBlob, metafileOffset, imageBlob.length - metafileOffset );
        }
        catch( IOException e ) {
            logger.error( "Failed to load a metafile.  Metafile is set to null.", e );
            return null;
        }
    }

    private static TwipSize computeSize( Metafile metafile ) {
        Rectangle bounds = ( null == metafile ) ? null : metafile.getFrame();
        if( null == bounds ) {
            return null;
        }
        else {
            // 96 is used on both axes when the metafile reports no resolution or a zero on either
            // axis. Frame units are converted at 1440 twips per resolution unit with integer
            // division, so a frame 192 units wide at 96 gives 2880 twips.
            int widthPixels = 96;
            int heightPixels = 96;
            Dimension res = metafile.getResolution();
            if( null != res && res.width != 0 && res.height != 0 ) {
                widthPixels = res.width;
                heightPixels = res.height;
            }
            return new TwipSize(
                bounds.width * 1440 / widthPixels,
                bounds.height * 1440 / heightPixels );
        }
    }

    static boolean dumpEnabled = false;
    private static int dumpCounter = 0;

    protected static void dumpToFile(byte[] blob, int off, String extension) {
        int size = blob.length - off;

        // Files are named Metafile0, Metafile1 and so on with the given extension and are created
        // relative to the current working directory; write errors are ignored.
        String filename = "Metafile" + dumpCounter++ + "." + extension;
        try {
            FileOutputStream output = new FileOutputStream(filename);
            output.write(blob, off, size);
            output.close();
        }
        catch ( IOException ignore ) {
        }
    }

    @Override
    public void draw( Graphics2D g, int destX, int destY, int destW, int destH, Color color ) {

        Rectangle r = new Rectangle( destX, destY, destW, destH );
        // Works on a copy of the graphics context so the colour change does not reach the caller's
        // g, and disposes of that copy afterwards.
        Graphics2D gfx = (Graphics2D) g.create();
        // A null colour leaves the destination unfilled, so whatever lies behind shows through
        // wherever the metafile draws nothing.
        if( null != color ) {
            gfx.setColor( color );
            gfx.fillRect( destX, destY, destW, destH );
            gfx.drawRect( destX, destY, destW, destH );
        }
        if( null != metafile ) {
            metafile.renderAnisotropically( gfx, r );
        }
        gfx.dispose();

    }

    @Override
    public byte[] getDibData( Rectangle imageSize, Color bkgColor ) {

        if( null != cachedDib ) {
            byte[] dib = (byte[])cachedDib.get();
            // The cache is used only if the array has not been collected and the rectangle equals
            // the last one, position included; the cached array itself is returned, so callers
            // share it.
            if( null != dib && cachedRect.equals( imageSize ) ) {
                return dib;
            }
        }
        int width = (int)imageSize.getWidth();
        int height = (int)imageSize.getHeight();
        // Renders at the rectangle's width and height from the origin; the rectangle's x and y
        // matter only for the cache check.
        BufferedImage tempImage = new BufferedImage(
            width,
            height,
            BufferedImage.TYPE_INT_BGR );
        Graphics2D mGfx = (Graphics2D) tempImage.getGraphics();

        // Without a background colour the bitmap is filled white.
        if( null == bkgColor ) {
            bkgColor = Color.white;
        }
        mGfx.setColor( bkgColor );
        mGfx.fillRect( 0, 0, width, height );
        mGfx.drawRect( 0, 0, width, height );

        Rectangle imgSize = new Rectangle( width, height );
        if( null != metafile ) {
            metafile.renderAnisotropically( mGfx, imgSize );
        }
        mGfx.dispose();
    
        DIBEncoder dibEncoder = new DIBEncoder( tempImage, null );
        byte[] dib = dibEncoder.toDibBytes();
        // Replaces the previous cache entry, so only one rectangle is remembered at a time.
        cachedRect = imageSize;
        cachedDib = new WeakReference( dib );
        return dib;
    }

    /**
     * Gets the size of this image.
     */
    public TwipSize getSize() {
        return size;
    }

    public Dimension getPixelSize(){
        Dimension dim = null;
        Dimension resolution = getResolution();
        // Both the twip size and the metafile resolution are needed; if either is null the result
        // is null.
        if(( size != null ) &&
           ( resolution != null )) {
         int pixelWidth =
            CrystalGraphicsUtil.TwipsToPixelsInt( resolution.width,
                                                  size.cx );
         int pixelHeight =
            CrystalGraphicsUtil.TwipsToPixelsInt( resolution.height,
                                                  size.cy );
          dim = new Dimension( pixelWidth, pixelHeight );
        }
        return dim;
    }

    public Dimension getResolution(){
      return ( null == metafile ) ? null : metafile.getResolution();
    }

    /**
     * Rasterises the metafile at its pixel size (its frame size when it states no resolution) on
     * white.
     */
    public Image getJavaAwtImage() {
      Dimension dim = getPixelSize();
      if( null == dim && null != metafile && null != metafile.getFrame() ) {
        dim = metafile.getFrame().getSize();
      }
      // Sizes that are not positive return null rather than reaching BufferedImage, which rejects
      // them with an exception.
      if( null == dim || dim.width <= 0 || dim.height <= 0 ) {
        return null;
      }
      BufferedImage image = new BufferedImage( dim.width, dim.height, BufferedImage.TYPE_INT_RGB );
      Graphics2D gfx = image.createGraphics();
      draw( gfx, 0, 0, dim.width, dim.height, Color.white );
      gfx.dispose();
      return image;
    }

    @Override
    public byte[] getMetafileData() {
        // Returns a copy, so callers cannot change the stored bytes.
        return data.clone();
    }
}
