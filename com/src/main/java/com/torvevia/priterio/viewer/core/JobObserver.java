package com.torvevia.priterio.viewer.core;

/**
 * Keeps the list of running jobs, so that they can be shown as busy and stopped.
 */
public interface JobObserver {
	/**
	 * A job stays listed as busy until it is removed.
	 */
	public void addJob(Stoppable job);
	public void removeJob(Stoppable job);
}
