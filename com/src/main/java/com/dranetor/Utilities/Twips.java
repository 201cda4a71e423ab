package com.dranetor.Utilities;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Class to convert units between pixels(NPixels) and TWIPS (nTwips).  Represents
 * a particular pixel device given its Resolution (dots per inch) and a current
 * Zoom Factor.
 * This class is not guaranteed to be immutable if you change nTwipsPerPixel
 * or zoom factor.  
 */
public final class Twips
{
    public static final int nTwipsPerPoint   = 20;          //number of TWIPS in a Point
    public static final int nPointsPerInch   = 72;          //number of points in an Inch
    /**
     * 20 * 72 = 1440 twips per inch.
     */
    public static final int nTwipsPerInch    = nTwipsPerPoint * nPointsPerInch;
    public static final double nTwipsPerCm = nTwipsPerInch / 2.54d;
    public static final double nPointsPerCm = 72d / 2.54d;
    public static final int noZoomFactor      = 100;                 // Zoom Factor == 100 means 100% or none
    private final int  nPixelsPerInch;     // Assume pixels are square
    /**
     * Always nTwipsPerInch / nPixelsPerInch, so at 96 dpi it is 1440 / 96 = 15.
     */
    private final double nTwipsPerPixel;   // 96 dpi => 15 TWIPS/Pixel 
    private int   zoomFactor = noZoomFactor;

    public Twips(Graphics g)
    {
        this.nPixelsPerInch = com.dranetor.Utilities.Environment.getNPixelsPerInch(g);
        this.nTwipsPerPixel = (double)Twips.nTwipsPerInch / (double)this.nPixelsPerInch;
    }

    public Twips(int nPixelsPerInch)
    {
        this.nPixelsPerInch = nPixelsPerInch;
        // A zero resolution gives an infinite nTwipsPerPixel, because the division is in floating
        // point.
        this.nTwipsPerPixel = (double)Twips.nTwipsPerInch / nPixelsPerInch;
    }

    /**
     * Return how much error in your Twips conversions will be introduced
     * if you simply convert a twips value into pixels by dividing by this amount.
     * <br>
     * How many twips <i>exactly</i> wide is a pixel? - this value can be used as an
     * indicator of how much twip error will occur if you convert a twips value
     * into pixels and then back into twips. (ie. it tells you the pixel width)
     */
    public double getNTwipsPerPixel()
    {
        return this.nTwipsPerPixel;
    }

    public void setNTwipsPerPixel(int nTwipsPerPixel)
    {
        // The zoom is rounded, not truncated, so 15 twips per pixel at 96 dpi gives 100, not 99.
        this.setZoomFactor( ( int )Math.round( ( double )noZoomFactor * this.nTwipsPerPixel / nTwipsPerPixel ) );
    }

    public int getZoomFactor()
    {
        return this.zoomFactor;
    }

    public void setZoomFactor(int zoomFactor_)
    {
        this.zoomFactor = zoomFactor_;
    }

    public void setZoomFactor( Dimension tSourceSize, Dimension tDestinationSize, Point tOrigin )
    {
        // The zoom is reset first so the destination size is measured in unzoomed pixels.
        this.zoomFactor = noZoomFactor;
        int pDestinationWidth = this.toNPixels( tDestinationSize.width );
        int pDestinationHeight = this.toNPixels( tDestinationSize.height );
        double scalingFactor = Math.min( ( double )tDestinationSize.width / ( double )tSourceSize.width,
            ( double )tDestinationSize.height / ( double )tSourceSize.height );
        // The content is never enlarged past 100%, only shrunk to fit.
        if ( scalingFactor > 1 )   // Don't scale up.
        {
            scalingFactor = 1;
        }
        this.setZoomFactor( ( int )Math.round( ( double )noZoomFactor * scalingFactor ) );
        int pScaledSourceWidth = this.toNPixels( tSourceSize.width );
        // When the scaled source is smaller than the destination, the origin moves by half the
        // spare space, given in twips, to centre the source.
        if ( pDestinationWidth > pScaledSourceWidth )
        {
            tOrigin.x += fromNPixels( ( pDestinationWidth - pScaledSourceWidth ) / 2 );
        }
        int pScaledSourceHeight = this.toNPixels( tSourceSize.height );
        if ( pDestinationHeight > pScaledSourceHeight )
        {
            tOrigin.y += fromNPixels( ( pDestinationHeight - pScaledSourceHeight ) / 2 );
        }
    }

    public int calcZoomFactor( int nTwipsInImage, int nPixelsInComponent )
    {
        // Twips are turned into pixels with half-pixel rounding. The result is then truncated by
        // the int cast below, so the image fits in the component. For example, at 15 twips per
        // pixel, 1500 twips for 50 pixels gives 100.5 pixels and a zoom of 49.
        double nTwipsInComponent = ( nTwipsInImage + ( this.nTwipsPerPixel / 2 ) ) / this.nTwipsPerPixel;
        double zoomFactor_ = ( double )noZoomFactor * ( double )nPixelsInComponent / nTwipsInComponent;
        return ( int )zoomFactor_;
    }

    public int toNPixels( int nTwips )
    {
        // Scale twips according to Twips class Zoom Factor
        nTwips = ( nTwips * this.zoomFactor ) / noZoomFactor;
        // Adding .5 rounds to the nearest pixel for non-negative values. For example, 1500 twips
        // at 15 twips per pixel and 100% zoom gives 100 pixels.
        return ( int )( ( double )nTwips / this.nTwipsPerPixel + .5d );
    }

    public Dimension toNPixels( Dimension tDimension )
    {
        if ( tDimension == null )
        {
            return null;
        }
        return new Dimension( this.toNPixels( tDimension.width ), this.toNPixels( tDimension.height ) );
    }

    public Point toNPixels( Point tPoint )
    {
        if ( tPoint == null )
        {
            return null;
        }
        return new Point( this.toNPixels( tPoint.x ), this.toNPixels( tPoint.y ) );
    }

    public Insets toNPixels( Insets tInsets )
    {
        if ( tInsets == null )
        {
            return null;
        }
        return new Insets( this.toNPixels( tInsets.top ), this.toNPixels( tInsets.left ), this.toNPixels( tInsets.bottom ), this.toNPixels( tInsets.right ) );
    }

    public Rectangle toNPixels( Rectangle tRectangle )
    {
        if ( tRectangle == null )
        {
            return null;
        }
        return new Rectangle( this.toNPixels( tRectangle.x ), this.toNPixels( tRectangle.y ), this.toNPixels( tRectangle.width ), this.toNPixels( tRectangle.height ) );
    }

    // Floating point versions of the above conversion methods 
    // intended specifically for intermediate calculations.
    public float toNPixelsF( int nTwips )
    {
        float nTwipsF = ( ( float )nTwips * ( float )this.zoomFactor ) / ( float )noZoomFactor;
        return ( float )( nTwipsF / this.nTwipsPerPixel );
    }

    public int fromNPixels( int nPixels )
    {
        // This is the inverse of toNPixels, undoing the zoom. A zoom factor of 0 makes the result
        // undefined, because it divides by zero.
        return ( int )( ( ( ( double )nPixels * this.nTwipsPerPixel * ( double )noZoomFactor ) / ( double )this.zoomFactor ) + .5d );
    }

    public Dimension fromNPixels( Dimension pDimension )
    {
        if ( pDimension == null )
        {
            return null;
        }
        return new Dimension( this.fromNPixels( pDimension.width ), this.fromNPixels( pDimension.height ) );
    }

    public Point fromNPixels( Point pPoint )
    {
        if ( pPoint == null )
        {
            return null;
        }
        return new Point( this.fromNPixels( pPoint.x ), this.fromNPixels( pPoint.y ) );
    }

    public Insets fromNPixels( Insets pInsets )
    {
        if ( pInsets == null )
        {
            return null;
        }
        return new Insets( this.fromNPixels( pInsets.top ), this.fromNPixels( pInsets.left ), this.fromNPixels( pInsets.bottom ), this.fromNPixels( pInsets.right ) );
    }

    public Rectangle fromNPixels( Rectangle pRectangle )
    {
        if ( pRectangle == null )
        {
            return null;
        }
        return new Rectangle( this.fromNPixels( pRectangle.x ), this.fromNPixels( pRectangle.y ), this.fromNPixels( pRectangle.width ), this.fromNPixels( pRectangle.height ) );
    }

    public int fromNPixelsF( float nPixels )
    {
        // Math.round rounds half up, also for negative values, unlike the +.5 cast used in
        // fromNPixels.
        return Math.round( ( float )( nPixels * this.nTwipsPerPixel * ( double )noZoomFactor ) / this.zoomFactor );
    }

    /**
     * Convenience method to covert units from twips to points.
     */
    public static double twipsToPoints( int nTwips )
    {
        return (double)nTwips / (double)nTwipsPerPoint;
    }

}
