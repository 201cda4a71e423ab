/*
 * Wraps an AWT Image as a report image that can be served as DIB, JPEG or PNG, and converts its
 * pixel dimensions to twips. fromBytes decodes encoded bytes through the default Toolkit, which
 * loads asynchronously, so a private observer blocks the calling thread until the image reports
 * all bits, a frame, or an error or abort. The optional ImageInfo, parsed from the same bytes,
 * supplies the resolution that getSize uses. Without it, or when it reports a negative value, the
 * screen resolution is used for both axes.
 */
package com.jalrolor.reports.common;

import com.dranetor.reports.common.CrystalGraphicsUtil;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.jalrolor.reports.common.enums.ImageFormat;
import com.jalrolor.reports.common.image.ImageUtils;
import com.jalrolor.reports.common.image.ImageUtils.ImageInfo;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

/**
 * This class is an <code>AbstractCrystalImage</code> that is backed by an
 * <code>java.awt.Image</code>.
 *
 * It implements <code>getJavaAwtImage</code>, which provides direct access to
 * the underlying image.
 */
public final class JavaImage extends AbstractCrystalImage {

    /**
     * Both constructors hand these formats to the superclass, so every instance advertises the
     * same three.
     */
    private static final ImageFormat[] supportedFormats = new ImageFormat[] {
        ImageFormat.DIB,
        ImageFormat.JPEG,
        ImageFormat.PNG
    };

    private Image image;
    /**
     * Null when built with the one-argument constructor; getResolution then falls back to the
     * screen resolution.
     */
    private ImageInfo imageInfo;

    public JavaImage( Image image ) {
        super( supportedFormats );
        CrystalAssert.ASSERT( null != image );
        this.image = image;
    }

    public JavaImage( Image image, ImageInfo imageInfo ) {
        super( supportedFormats );
        CrystalAssert.ASSERT( null != image );
        this.imageInfo = imageInfo;
        this.image = image;
    }

    /**
     * Creates a JavaImage from the encoded bytes, or returns null if the
     * image cannot be loaded.
     */
    public static JavaImage fromBytes( byte[] bytes ) {
        // createImage returns before decoding finishes, so the width and height are not known
        // until the observer below has waited for the load.
        Image im = Toolkit.getDefaultToolkit().createImage( bytes );
        if( null != im ) {
            ImageLoadObserver observer = new ImageLoadObserver( im );
            // The resolution data is read from the encoded bytes and is kept only if the load
            // succeeds.
            ImageInfo imageInfo = ImageUtils.getImageInfo( bytes );
            // A failed, aborted or interrupted load makes waitForLoad return false, and the method
            // falls through to null.
            if( observer.waitForLoad() ) {
                return new JavaImage( im, imageInfo );
            }
        }

        return null;
    }

    public TwipSize getSize() {
        // getHeight and getWidth return -1 while a dimension is still unknown; the Math.max calls
        // below turn any negative twip result into 0.
        int pixelsHeight = image.getHeight( null );
        int pixelsWidth  = image.getWidth ( null );
        Dimension resolution = getResolution();

        return new TwipSize(
            Math.max( CrystalGraphicsUtil.PixelsToTwipsInt( resolution.width, pixelsWidth  ), 0 ),
            Math.max( CrystalGraphicsUtil.PixelsToTwipsInt( resolution.height, pixelsHeight ), 0 ) );
    }

    public Dimension getPixelSize() {
        int pixelsHeight = image.getHeight( null );
        int pixelsWidth  = image.getWidth ( null );
        // If either dimension is -1 or 0 the result is null rather than a partial size.
        if( pixelsHeight > 0 && pixelsWidth > 0 ) {
            return new Dimension( pixelsWidth, pixelsHeight );
        }
        return null;
    }

    public Dimension getResolution() {
        int res_x = -1;
        int res_y = -1;
        if( null != imageInfo ) {
            res_x = imageInfo.getXResolution();
            res_y = imageInfo.getYResolution();
        }
        // A negative value on either axis discards both, so a valid X resolution paired with a
        // negative Y is replaced too; a zero value is kept as it is.
        if( res_x < 0 || res_y < 0 ) {
            res_x = CrystalGraphicsUtil.GetScreenResolution();
            res_y = res_x;
        }
        return new Dimension( res_x, res_y );
    }

    public Image getJavaAwtImage() {
        return image;
    }

    /**
     * Turns AWT's callback-driven image production into a blocking wait; the three flags are read
     * and written only while holding this object's monitor.
     */
    private static class ImageLoadObserver implements ImageObserver {

        private final Image image;
        boolean allBitsSeen = false;
        boolean failed      = false;
        boolean frameSeen   = false;

        public ImageLoadObserver(Image image) {
            this.image = image;
        }

        public synchronized boolean imageUpdate(
            Image img,
            int infoflags,
            int x,
            int y,
            int width,
            int height ) {

            if( ( infoflags & ImageObserver.ALLBITS ) != 0 ) {
                allBitsSeen = true;
            }

            if( ( infoflags & ( ImageObserver.ERROR | ImageObserver.ABORT ) ) != 0 ) {
                failed = true;
            }

            if( ( infoflags & ImageObserver.FRAMEBITS ) != 0 ) {
                frameSeen = true;
            }

            // Returning false tells the image producer to stop sending updates once a final state
            // is reached, and notify wakes the thread blocked in waitForLoad.
            if( allBitsSeen || failed || frameSeen ) {
                notify();
                return false;
            } else {
                return true;
            }
        }

        public synchronized boolean waitForLoad() {
            // This forces the observer to be attached to the image
            image.getHeight(this);

            // This method holds the monitor from registration until wait releases it, so a
            // callback from the loader thread cannot run in between and its notify is not missed;
            // flags already set during getHeight are handled here without waiting.
            if( allBitsSeen || frameSeen || failed ) {
                return ( allBitsSeen || frameSeen ) && !failed;
            } else {
                try {
                    // Waits once; after the wake-up the same rule applies: success means all bits
                    // or a frame were seen and no error or abort was.
                    wait();
                } catch( InterruptedException IGNORE ) {
                    // An interrupt is reported as a failed load.
                    return false;
                }
                return ( allBitsSeen || frameSeen ) && ( !failed );
            }
        }
    }
}
