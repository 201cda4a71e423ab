package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.Environment;

import java.awt.Graphics;

/**
 * Consolidates an object's knowledge of graphics contexts, scaling and zooming.  Basically,
 * this object knows how to correctly translate directly between twips and pixels.
 */
class ResolutionInfo {
	private Graphics g;
	private int nPixelsPerInch;
	private int nTwipsPerPixel;

	/**
	 * Converts between twips (1440 per inch) and pixels for one graphics context, applying a zoom
	 * percentage.
	 */
	ResolutionInfo(Graphics graphics) {
		g = graphics;
		// Apple's JVM uses a fixed 96 pixels per inch for non-printer graphics.
		nPixelsPerInch = (System.getProperty("java.vendor").equals("Apple Computer, Inc.") && !Environment.isPrinterGraphics(g) ? 96 : Environment.getNPixelsPerInch(g));
		// Integer division: 96 ppi gives 15 twips per pixel, 72 gives 20, and 300 gives 4 (not
		// 4.8).
		nTwipsPerPixel = 1440 / nPixelsPerInch;
	}
	
	private int zoomFactor = 100;

	Graphics getGraphics() {
		return g;
	}

	/**
	 * @return the number of pixels per inch for the graphics context.
	 */
	int getNPixelsPerInch() {
		return nPixelsPerInch;
	}

	/**
	 * @return the number of twips per pixel for the graphics context.
	 */
	int getNTwipsPerPixel() {
		return nTwipsPerPixel;
	}

	/**
	 * @return the current zoom factor - 65=65%, etc.
	 */
	int getZoomFactor() {
		return zoomFactor;
	}

	/**
	 * Set the zoom factor to be used from the current point on.
	 * @param zoomFactor_ the new zoom factor.
	 */
	void setZoomFactor(int zoomFactor_) {
		// Clamped to the range 10 to 400.
		zoomFactor = limitZoomFactor(zoomFactor_);
	}

	/**
	 * Calculate a reasonable zoom factor given the size of the report page to be displayed
	 * and the size of the component into which it will be painted.
	 * @param nTwipsInImage the size of the dimension of the report page stated in
	 *        twips.
	 * @param nPixelsInComponent the available number of pixels in the dimension being
	 *        considered.
	 */
	int calcZoomFactor(int nTwipsInImage, int nPixelsInComponent) {
		// Twips are rounded to pixels before the percentage is taken. For example, 12240 twips at
		// 15 per pixel is 816 pixels, and a 408-pixel component gives a zoom of 50.
		int zoomFactor_ = 100 * nPixelsInComponent / ((nTwipsInImage + nTwipsPerPixel / 2) / nTwipsPerPixel);

		return limitZoomFactor(zoomFactor_);
	}
	
	private int limitZoomFactor(int zoomFactor_) {
		if (zoomFactor_ > 400) {
			return 400;
		}
		else if (zoomFactor_ < 10) {
			return 10;
		}
		else {
			return zoomFactor_;
		}
	}

	/**
	 * Convenience method for converting from twips to pixels.
	 * @param nTwips the number of twips to convert to pixels.
	 * @return the number of pixels that corresponds to nTwips based on the current
	 *         zoom factor and the context's resolution.
	 */
	int toNPixels(int nTwips) {
		// Zoom is applied before rounding. For example, 1440 twips at 50% is 720, and (720 + 7) /
		// 15 gives 48 pixels.
		nTwips = (nTwips * zoomFactor) / 100;

		return (nTwips + nTwipsPerPixel / 2) / nTwipsPerPixel;
	}

	/**
	 * Convenience method for converting from twips to pixels, not rounding the return
	 * value.
	 * @param nTwips the number of twips to convert to pixels.
	 * @return the number of pixels that corresponds to nTwips based on the current
	 *         zoom factor and the context's resolution.
	 */
	float toNPixelsF(int nTwips) {
		float nTwipsF = ((float) nTwips * zoomFactor) / 100.0F;

		return nTwipsF / nTwipsPerPixel;
	}

	/**
	 * Convenience method for converting from pixels to twips.
	 * @param nPixels the number of pixels to convert to twips.
	 * @return the number of twips that corresponds to nPixels based on the current
	 *         zoom factor and the context's resolution.
	 */
	int fromNPixels(int nPixels) {
		// Truncates; it is not the exact inverse of toNPixels.
		return (nPixels * nTwipsPerPixel * 100) / zoomFactor;
	}

	/**
	 * Convenience method for converting from pixels to twips.
	 * @param nPixels the number of pixels to convert to twips.
	 * @return the number of twips that corresponds to nPixels based on the current
	 *         zoom factor and the context's resolution.
	 */
	int fromNPixelsF(float nPixels) {
		return Math.round((nPixels * nTwipsPerPixel * 100) / zoomFactor);
	}
}
