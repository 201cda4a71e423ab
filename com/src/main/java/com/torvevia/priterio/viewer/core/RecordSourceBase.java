/*
 * Holds the client, request and consumer that concrete record sources share; the constructor sets
 * them and subclasses read them.
 */
package com.torvevia.priterio.viewer.core;

public abstract class RecordSourceBase implements RecordSource {
	public RecordSourceBase(ReportClient reportClient_, RecordRequest request_, RecordConsumer consumer_) {
		reportClient = reportClient_;
		request      = request_;
		consumer     = consumer_;
	}

	protected ReportClient    reportClient;

	protected RecordRequest   request;
	protected RecordConsumer  consumer;
}
