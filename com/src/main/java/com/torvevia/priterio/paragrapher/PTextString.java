package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.Twips;

import java.awt.Graphics2D;

/**
 * A piece of text that can be measured and drawn on a baseline.
 */
public interface PTextString {
	public int getTextWidth(Graphics2D g, Twips twips);
	/**
	 * tBaseline is the y of the text's baseline, not of its top.
	 */
	public void drawText(Graphics2D g, Twips twips, int tX, int tBaseline);
	/**
	 * Takes the same position as drawText, plus a horizontal clip span from tClipX of width
	 * tClipWidth.
	 */
	public void drawClippedText(Graphics2D g, Twips twips, int tX, int tBaseline, int tClipX, int tClipWidth);
}
