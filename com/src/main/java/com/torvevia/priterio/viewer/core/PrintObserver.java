package com.torvevia.priterio.viewer.core;

/**
 * Told of each page as it is printed.
 */
public interface PrintObserver {
	/**
	 * Called once for each page printed. lastPageNKnown says whether lastPageN is final.
	 */
	public void printingPage(int pageN, int lastPageN, boolean lastPageNKnown);
}
