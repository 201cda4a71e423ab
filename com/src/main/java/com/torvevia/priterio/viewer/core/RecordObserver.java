package com.torvevia.priterio.viewer.core;

/**
 * Told whenever a record consumer it watches has taken in more records.
 */
public interface RecordObserver {
	/**
	 * observed names the consumer that took in the records, so one observer can watch several
	 * consumers.
	 */
	public void recordUpdate(RecordConsumer observed);
	public String getObserverName();
}
