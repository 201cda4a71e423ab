package com.torvevia.priterio.paragrapher;

/**
 * The alignment of text at a tab stop as it is seen on the page.
 */
public enum PVisualTabAlignment {
	/**
	 * A decimal tab lines up the decimal point of the text on the tab stop.
	 */
	left, right, centred, decimal
}
