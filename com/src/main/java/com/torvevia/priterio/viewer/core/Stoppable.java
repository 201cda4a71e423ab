package com.torvevia.priterio.viewer.core;

/**
 * A job that can be stopped by the user.
 */
public interface Stoppable {
	/**
	 * Stops the job; getStoppableName gives the job's name.
	 */
	public void stop();
	public String getStoppableName();
}
