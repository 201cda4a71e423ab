package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.FontFactory;
import com.dranetor.Utilities.Twips;

import java.awt.Font;

/**
 * A font as a report gives it: a face with its pitch, family and character set, a size in twips,
 * a weight and its effects. getFont gives the Java font at a drawing scale.
 */
public final class PFont {
	private final FontFactory fontFactory;
	private final int tSize;
	private final int weight;
	private final boolean italic;
	private final boolean underline;
	private final boolean strikeOut;
	private final boolean rotateCJK;

	/** The last font made, and the size (in pixels, or points for no Twips) it was made at. */
	private Font font;
	/**
	 * Kept in step with font. Both are written together under the lock in getFont.
	 */
	private float fontSize;

	public PFont(final String faceName, final int pitch, final int family, final int charSet, final int tSize_,
			final int weight_, final boolean italic_, final boolean underline_, final boolean strikeOut_, final boolean rotateCJK_)
	{
		fontFactory = new FontFactory(faceName, pitch, family, charSet);
		tSize = tSize_;
		weight = weight_;
		italic = italic_;
		underline = underline_;
		strikeOut = strikeOut_;
		rotateCJK = rotateCJK_;
	}

	/**
	 * Returns the font sized for a twips mapping, or at its size in points when twips is null.
	 */
	public synchronized Font getFont(final Twips twips)
	{
		// The float cast keeps fractional point sizes instead of truncating them by integer
		// division.
		final float size = twips == null ? (float) tSize / Twips.nTwipsPerPoint : twips.toNPixelsF(tSize);
		// Only one font is cached. A different size replaces it, and sizes must match exactly as
		// floats to reuse it.
		if (font == null || fontSize != size) {
			font = fontFactory.createFont(size, weight, italic);
			fontSize = size;
		}
		return font;
	}

	public boolean isUnderlined()
	{
		return underline;
	}

	public boolean isStruckOut()
	{
		return strikeOut;
	}

	public boolean rotateCJKGlyphs()
	{
		// True if rotation was asked for or the font factory rotates CJK glyphs for this face.
		return rotateCJK || fontFactory.cjkGlyphsAreRotated();
	}
}
