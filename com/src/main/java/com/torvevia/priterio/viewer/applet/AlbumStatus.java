package com.torvevia.priterio.viewer.applet;

/**
 * Told when the album changes its current tab or its running jobs.
 */
public interface AlbumStatus {
	/**
	 * Neither method passes the new state, so listeners ask the album for it.
	 */
	public void tabChanged();
	public void jobChanged();
}
