package com.torvevia.priterio.viewer.applet;

/**
 * Told when the width of the group tree changes.
 */
public interface GroupStatus {
	/**
	 * Carries no value, so a receiver has to read the new width itself.
	 */
	public void groupWidthChanged();
}
