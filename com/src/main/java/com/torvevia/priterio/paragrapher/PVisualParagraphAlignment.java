package com.torvevia.priterio.paragrapher;

/**
 * The alignment of a paragraph as it is seen on the page.
 */
public enum PVisualParagraphAlignment {
	/**
	 * Left and right are sides of the page, whatever the direction of the text.
	 */
	left, right, centred, justified
}
