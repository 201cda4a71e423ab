package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.Twips;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * A text element drawn condensed: narrowed horizontally so that a field value takes less room.
 */
public final class PSqueezedText implements PTextString {
	/** The width of condensed text, as a share of its natural width. */
	private static final float squeezeFactor = 0.9f;

	private final PTextElement textElement;

	private PSqueezedText(final PTextElement textElement_)
	{
		textElement = textElement_;
	}

	/**
	 * Returns the condensed form of a text element.
	 */
	public static PTextString squeezeText(final Graphics2D g, final Twips twips, final PTextElement textElement)
	{
		// Nothing is measured here; getTextWidth and drawText apply the factor on each call.
		return new PSqueezedText(textElement);
	}

	public int getTextWidth(final Graphics2D g, final Twips twips)
	{
		// The measured width is scaled and rounded: 1000 twips becomes 900.
		return Math.round(textElement.getTextWidth(g, twips) * squeezeFactor);
	}

	public void drawText(final Graphics2D g, final Twips twips, final int tX, final int tBaseline)
	{
		// Restored in finally so the scale never reaches later drawing, even if drawing throws.
		final AffineTransform savedTransform = g.getTransform();
		try {
			// Narrows about the text's start, so the text keeps its place and loses width only.
			final float pX = twips.toNPixelsF(tX);
			// With pX at 100, a point at 200 maps to 100 + 0.9 * 100 = 190, while 100 stays at
			// 100.
			g.translate(pX, 0);
			g.scale(squeezeFactor, 1);
			g.translate(-pX, 0);
			textElement.drawText(g, twips, tX, tBaseline);
		}
		finally {
			g.setTransform(savedTransform);
		}
	}

	public void drawClippedText(final Graphics2D g, final Twips twips, final int tX, final int tBaseline, final int tClipX, final int tClipWidth)
	{
		// The clip is set before the text is narrowed, so it stays where the field is.
		final Shape savedClipShape = g.getClip();
		try {
			PTextElement.setClip(g, twips, tClipX, tClipWidth);
			drawText(g, twips, tX, tBaseline);
		}
		finally {
			g.setClip(savedClipShape);
		}
	}
}
