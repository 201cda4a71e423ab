/*
 * Converts lengths between twips and device pixels for a given Graphics, and keeps a zoom
 * percentage that scales those conversions. Every public method first fetches a ResolutionInfo
 * through getResolutionInfo. That method caches one instance for printer graphics and one for all
 * other graphics in static fields, so the zoom is shared by every caller of the same kind rather
 * than held per component. When a different Graphics object arrives, the cached instance is
 * rebuilt for it but keeps the previous zoom. The fit-to-destination setZoomFactor both changes
 * that shared zoom and shifts the caller's origin point.
 */
package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.Environment;
import com.dranetor.Utilities.PrintAlgorithm;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public final class Twip {

	/**
	 * 1440 twips per inch is twenty twips per point at 72 points per inch.
	 */
	public static final int nTwipsPerInch = 1440;
	/**
	 * 1440 / 2.54 = 566.9, rounded to 567, so centimetre conversions carry a small rounding error.
	 */
	public static final int nTwipsPerCm = 567;

	public static final int noZoomFactor = 100; //normal (100%) zoom
	public static final int maxZoomFactor = 400; //max allowed zoom factor
	public static final int minZoomFactor = 10; //min allowed zoom factor

	/**
	 * Cached converters, one per graphics kind, replaced by getResolutionInfo whenever a different
	 * Graphics of that kind is passed; they are read and written only inside that synchronized
	 * method.
	 */
	private static ResolutionInfo screenResolutionInfo;
	private static ResolutionInfo printerResolutionInfo;
	
	public static int getNTwipsPerPixel(Graphics g) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return resolutionInfo.getNTwipsPerPixel();
	}
	
   	public static int getZoomFactor(Graphics g) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return resolutionInfo.getZoomFactor();
   	}
   		
	public static void setZoomFactor(Graphics g, int zoomFactor) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		resolutionInfo.setZoomFactor(zoomFactor);
	}

	/**
	 * Picks a zoom of at most 100 percent for a source of tSourceSize twips drawn into
	 * tDestinationSize twips. It also adds to tOrigin, which is modified in place, the twip offset
	 * that centers the scaled source.
	 */
	public static void setZoomFactor(Graphics g, Dimension tSourceSize, Dimension tDestinationSize, Point tOrigin) {
		
		ResolutionInfo resolutionInfo = getResolutionInfo(g);

		//measure the destination at normal (100%) zoom
		resolutionInfo.setZoomFactor(noZoomFactor);

		//convert destination to pixels
		int pDestinationWidth = resolutionInfo.toNPixels(tDestinationSize.width);
		int pDestinationHeight = resolutionInfo.toNPixels(tDestinationSize.height);

		//calculate scale factor to fit the source into the destination
		double scalingFactor = calcScalingFactor(tDestinationSize, tSourceSize); 
		// Example: a factor of 0.756 becomes zoom round(75.6) = 76, while a factor of 1.3 is
		// clamped so the zoom stays at 100.
		if (scalingFactor > 1) {
			//don't scale up beyond 100%; the source is centered in the destination instead
			scalingFactor = 1;
		}

		//round to nearest integer zoom percentage
		resolutionInfo.setZoomFactor((int)Math.round(scalingFactor * noZoomFactor));

		//set horizontal origin, so source is centered horizontally within destination
		int pScaledSourceWidth = resolutionInfo.toNPixels(tSourceSize.width);
		// Destination pixels were measured at 100 percent but source pixels at the new zoom; with
		// 800 against 600 pixels, x grows by fromNPixels(100) twips, and a wider source leaves x
		// unchanged.
		if (pDestinationWidth > pScaledSourceWidth) {
			tOrigin.x += resolutionInfo.fromNPixels((pDestinationWidth - pScaledSourceWidth) / 2);
		}

		//set vertical origin, so source is centered vertically within destination
		int pScaledSourceHeight = resolutionInfo.toNPixels(tSourceSize.height);
		if (pDestinationHeight > pScaledSourceHeight) {
			tOrigin.y += resolutionInfo.fromNPixels((pDestinationHeight - pScaledSourceHeight) / 2);
		}
	}

	public static int calcZoomFactor(Graphics g, int nTwips, int nPixels) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return resolutionInfo.calcZoomFactor(nTwips, nPixels);
	}

	public static double calcScalingFactor(Dimension physSize, Dimension logicSize) {
		return PrintAlgorithm.calcScalingFactor(physSize, logicSize);
	}

	public static int toNPixels(Graphics g, int nTwips) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return resolutionInfo.toNPixels(nTwips);
	}

	public static Dimension toNPixels(Graphics g, Dimension tDimension) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return new Dimension(
			resolutionInfo.toNPixels(tDimension.width),
			resolutionInfo.toNPixels(tDimension.height) );
	}

	public static Point toNPixels(Graphics g, Point tPoint) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return new Point(
			resolutionInfo.toNPixels(tPoint.x),
			resolutionInfo.toNPixels(tPoint.y) );
	}

	public static Insets toNPixels(Graphics g, Insets tInsets) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return new Insets(
			resolutionInfo.toNPixels(tInsets.top),
			resolutionInfo.toNPixels(tInsets.left),
			resolutionInfo.toNPixels(tInsets.bottom),
			resolutionInfo.toNPixels(tInsets.right) );
	}

	public static Rectangle toNPixels(Graphics g, Rectangle tRectangle) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return new Rectangle(
			resolutionInfo.toNPixels(tRectangle.x),
			resolutionInfo.toNPixels(tRectangle.y),
			resolutionInfo.toNPixels(tRectangle.width),
			resolutionInfo.toNPixels(tRectangle.height) );
	}
	
	/**
	 * Float variant for sub-pixel positions; fromNPixelsF goes the other way from a float pixel
	 * count but returns whole twips.
	 */
	public static float toNPixelsF(Graphics g, int nTwips) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return resolutionInfo.toNPixelsF(nTwips);
	}

	public static int fromNPixels(Graphics g, int nPixels) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return resolutionInfo.fromNPixels(nPixels);
	}

	public static Dimension fromNPixels(Graphics g, Dimension tDimension) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return new Dimension(
			resolutionInfo.fromNPixels(tDimension.width),
			resolutionInfo.fromNPixels(tDimension.height) );
	}

	public static Point fromNPixels(Graphics g, Point tPoint) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return new Point(
			resolutionInfo.fromNPixels(tPoint.x),
			resolutionInfo.fromNPixels(tPoint.y) );
	}
	
	public static Insets fromNPixels(Graphics g, Insets tInsets) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return new Insets(
			resolutionInfo.fromNPixels(tInsets.top),
			resolutionInfo.fromNPixels(tInsets.left),
			resolutionInfo.fromNPixels(tInsets.bottom),
			resolutionInfo.fromNPixels(tInsets.right) );
	}

	public static Rectangle fromNPixels(Graphics g, Rectangle pRectangle) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return new Rectangle(
			resolutionInfo.fromNPixels(pRectangle.x),
			resolutionInfo.fromNPixels(pRectangle.y),
			resolutionInfo.fromNPixels(pRectangle.width),
			resolutionInfo.fromNPixels(pRectangle.height) );
	}
	
	public static int fromNPixelsF(Graphics g, float nPixels) {
		ResolutionInfo resolutionInfo = getResolutionInfo(g);
		return resolutionInfo.fromNPixelsF(nPixels);
	}
	
	/**
	 * Chooses the printer or the screen slot, then rebuilds it if it is empty or bound to another
	 * Graphics object. The test is by identity, so even another Graphics for the same device
	 * triggers a rebuild. A rebuild copies the old zoom, or starts at 100 percent when the slot
	 * was empty.
	 */
	private static synchronized ResolutionInfo getResolutionInfo(Graphics g) {
		boolean isPrinter = Environment.isPrinterGraphics(g);

		ResolutionInfo resolutionInfo = null;
		if (isPrinter) {
			resolutionInfo = printerResolutionInfo;
		}
		else {
			resolutionInfo = screenResolutionInfo;
		}
		
		if (resolutionInfo == null || resolutionInfo.getGraphics() != g) {
			int zoomFactor = noZoomFactor;
			if (resolutionInfo != null) {
				zoomFactor = resolutionInfo.getZoomFactor();
			}
			resolutionInfo = new ResolutionInfo(g);
			resolutionInfo.setZoomFactor(zoomFactor);
			
			if (isPrinter) {
				printerResolutionInfo = resolutionInfo;
			}
			else {
				screenResolutionInfo = resolutionInfo;
			}
		}
		
		return resolutionInfo;
	}
}
