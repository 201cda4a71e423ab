package com.torvevia.priterio.paragrapher;

import java.awt.Color;

/**
 * An element of a paragraph, drawn in a font and a colour.
 */
public abstract class PParagraphElement {
	protected final PFont font;
	protected final Color colour;

	/**
	 * The font and colour are fixed once built; a null colour makes PTextElement draw nothing.
	 */
	public PParagraphElement(final PFont font_, final Color colour_)
	{
		font = font_;
		colour = colour_;
	}

	public PFont getFont()
	{
		return font;
	}

	public Color getColour()
	{
		return colour;
	}
}
