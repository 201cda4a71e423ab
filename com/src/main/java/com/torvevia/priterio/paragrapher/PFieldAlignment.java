package com.torvevia.priterio.paragrapher;

/**
 * The horizontal alignment of a non-string field value in its field.
 */
public enum PFieldAlignment {
	/**
	 * Three values; centred places the value midway across its field.
	 */
	left, right, centred
}
