package com.torvevia.priterio.paragrapher;

/**
 * How the spacing of a paragraph's lines is given: as an exact height, or as a multiple of the
 * line's own height.
 */
public enum PLineSpacing {
	/**
	 * Just two kinds exist, so a switch over this enum needs only two cases.
	 */
	exactLineSpacing, multipleLineSpacing
}
