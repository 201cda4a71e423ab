/*
 * Export variant of the HTTP source: it hands the stream to an ExportFileReader and accepts any
 * content type while remembering it, so isExportFileStream reflects the reply only after the
 * connection was checked.
 */
package com.torvevia.priterio.viewer.core.http;

import com.torvevia.priterio.viewer.core.ExportFileReader;
import com.torvevia.priterio.viewer.core.ExportSource;
import com.torvevia.priterio.viewer.core.RecordConsumer;
import com.torvevia.priterio.viewer.core.RecordRequest;
import com.torvevia.priterio.viewer.core.ReportClient;

import java.net.URL;
import java.net.URLConnection;

class HTTPExportSource extends HTTPRecordSource implements ExportSource {

	private final static String MIME_TYPE_EMF = "application/x-emf";

	private String contentType;

	public HTTPExportSource(
		ReportClient reportClient_, 
		RecordRequest request_, 
		URL url_,
		String requestName_,
		String requestParameters_, 
		String sensitiveInfo_, 
		RecordConsumer consumer_) {
		
		super(
			reportClient_, 
			request_, 
			url_,
			requestName_, 
			requestParameters_, 
			sensitiveInfo_, 
			consumer_);
	}

	public void startRequest() {
		consumer.setRequest(request);
		consumer.setProducer(this);
		request.start();
		System.out.println("URL = " + requestName);
		System.out.println("Parameters = " + requestParameters);
		new ExportFileReader(request, this, consumer, reportClient.getCoreStrings());
	}
	
	
	/**
	 * Overrides the parent's type filter, so no response is rejected by type here.
	 */
	boolean isContentTypeOK(URLConnection urlConnection) {
		contentType = urlConnection.getContentType();
		return true;
	}

	/**
	 * A null type, including before any connection, counts as an export file stream.
	 */
	public boolean isExportFileStream() {
		return (contentType == null || ! contentType.equals(MIME_TYPE_EMF));
	}
}
