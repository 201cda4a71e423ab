package com.torvevia.priterio.viewer.core;

/**
 * Told when a document learns more about its last page.
 */
public interface DocumentStatus {
	/**
	 * The call carries no value, so the listener must read the last page from the document itself.
	 */
	public void lastPageChanged();
}
