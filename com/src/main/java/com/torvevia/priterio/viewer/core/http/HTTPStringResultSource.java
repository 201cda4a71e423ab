package com.torvevia.priterio.viewer.core.http;

import com.torvevia.priterio.viewer.core.RecordConsumer;
import com.torvevia.priterio.viewer.core.RecordRequest;
import com.torvevia.priterio.viewer.core.ReportClient;
import com.torvevia.priterio.viewer.core.StringResultReader;
import com.torvevia.priterio.viewer.core.StringResultSource;

import java.net.URL;
import java.net.URLConnection;

/**
 * An HTTP record source whose reply is read as a string result.
 */
class HTTPStringResultSource extends HTTPRecordSource implements StringResultSource {

	private final static String MIME_TYPE_EXPORT_INFO = "text/export-info";
	
	private String contentType;
	private String contentEncoding;
	
	public HTTPStringResultSource(ReportClient reportClient, RecordRequest request, URL url, String requestName, String requestParameters, String sensitiveInfo, RecordConsumer consumer) {
		super(reportClient, request, url, requestName, requestParameters, sensitiveInfo, consumer);
	}
	
	
	/**
	 * Start the request and hand the reply to a StringResultReader.
	 */
	public void startRequest() {
		consumer.setRequest(request);
		consumer.setProducer(this);
		request.start();
		System.out.println("URL = " + requestName);	
		System.out.println("Parameters = " + requestParameters);		
		new StringResultReader(request, this, consumer, reportClient.getCoreStrings());
	}
	
	/**
	 * Records the content type and encoding; every content type is accepted.
	 */
	boolean isContentTypeOK(URLConnection urlConnection) {
		// Type and encoding are kept from the connection so isStringResultStream and
		// getContentEncoding can answer after the reply arrives.
		contentType = urlConnection.getContentType();
		contentEncoding = urlConnection.getContentEncoding();
		
		return true;
	}

	/**
	 * Returns whether the reply is an export info string result.
	 */
	public boolean isStringResultStream() {
		// A substring match is used, so a content type carrying extra parameters such as a charset
		// still counts.
		return contentType != null && contentType.indexOf(MIME_TYPE_EXPORT_INFO) != -1;
	}
	
	/**
	 * Returns the content encoding of the reply.
	 */
	public String getContentEncoding() {
		return contentEncoding;
	}

}
