/*
 * Fetches a report's record stream over HTTP. startRequest wires the consumer to this source,
 * starts the request and creates a TSLVReader, and openInputStream opens the connection.
 * Parameters and sensitive info go in a form-encoded POST body when the environment allows
 * posting. The response is accepted only for known report content types, or for an untyped https
 * reply. A failed read is retried on a fresh connection, while other failures end the request or
 * set a no-response message and yield null.
 */
package com.torvevia.priterio.viewer.core.http;

import com.torvevia.priterio.viewer.core.RecordConsumer;
import com.torvevia.priterio.viewer.core.RecordRequest;
import com.torvevia.priterio.viewer.core.RecordSourceBase;
import com.torvevia.priterio.viewer.core.ReportClient;
import com.torvevia.priterio.viewer.core.TSLVReader;
import com.dranetor.Utilities.Environment;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

class HTTPRecordSource extends RecordSourceBase {

	private URL url;
	String requestName;
	String requestParameters;
	String sensitiveInfo;

	/**
	 * Total attempts counting the first: failures on attempts 1 to 3 retry, and the fourth failure
	 * is thrown.
	 */
	private static final int maxNAttempts = 4;

	public HTTPRecordSource(
		ReportClient reportClient_, 
		RecordRequest request_, 
		URL url_,
		String requestName_,
		String requestParameters_, 
		String sensitiveInfo_, 
		RecordConsumer consumer_) {
		
		super(reportClient_, request_, consumer_);

		url = url_;
		requestName = requestName_;
		requestParameters = requestParameters_;		
		sensitiveInfo = sensitiveInfo_;

		// requestName doubles as the URL recorded on the request; if it is not a valid URL the
		// exception is swallowed and no parameters are set.
		try {
			request.setParameters(new URL(requestName), requestParameters);
		}
		catch (MalformedURLException ex) {
			//should never catch
		}
	}

	public void startRequest() {
		consumer.setRequest(request);
		consumer.setProducer(this);
		request.start();
		System.out.println("URL = " + requestName);
		System.out.println("Parameters = " + requestParameters);
		new TSLVReader(request, this, consumer, reportClient.getCoreStrings());
	}

	public String getStreamName() {
		// Unlike getStreamDefinition this excludes sensitiveInfo: with requestName r, parameters
		// a=1 and sensitive info k=2 it gives r&a=1, the definition r&a=1&k=2.
		StringBuffer definition = new StringBuffer(requestName);
		if (requestParameters.length() > 0) {
			definition.append("&").append(requestParameters);
		}
		return definition.toString();
	}

	public String getStreamDefinition() {
		StringBuffer definition = new StringBuffer(requestName);
		if (requestParameters.length() > 0) {
			definition.append("&").append(requestParameters);
		}
		if (sensitiveInfo.length() > 0) {
			definition.append("&").append(sensitiveInfo);
		}
		return definition.toString();
	}

	public InputStream openInputStream() throws IOException {
		return openInputStream(1);
	}
	
	private InputStream openInputStream(int attemptN) throws IOException {
		URLConnection urlConnection = url.openConnection();
		
		urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		urlConnection.setUseCaches(false);
		urlConnection.setDoInput(true);
		try {
			// When posting is not reliable nothing is written, so the request carries no
			// parameters or sensitive info.
			if (Environment.canReliablyPostData()) {
			
				//post the parameters (and sensitive info, if any) in the request body
				urlConnection.setDoOutput(true);
				DataOutputStream parameterStream = new DataOutputStream(urlConnection.getOutputStream());
				// writeBytes keeps only the low byte of each char, so the parameters must already
				// be URL-encoded ASCII.
				parameterStream.writeBytes(requestParameters);

				if (sensitiveInfo.length() > 0) {
					parameterStream.writeBytes("&");
					parameterStream.writeBytes(sensitiveInfo);
				}
				parameterStream.flush();
				parameterStream.close();

				try {
					//may fail once the connection is in use; the default is already true
					urlConnection.setDoInput(true);
				}
				catch (IllegalAccessError ex) {
					//shouldn't catch
				}
				catch (IllegalStateException ex) {
					//shouldn't catch
				}
			}

			urlConnection.connect();

			// A rejected content type skips the read and falls through to the no-response message
			// below.
			if (isContentTypeOK(urlConnection)) {
				try {
					return new BufferedInputStream(urlConnection.getInputStream());
				}
				catch (IOException ex) {
					//retry until the maximum number of attempts is reached
					if (attemptN < maxNAttempts) {
						System.out.println("Retry...");
						return openInputStream(attemptN + 1);
					}
					request.end(ex);
					throw ex;
				}
			}
		}
		catch (ConnectException ex) {
			//server could not be reached
			request.end(ex);
			System.err.println(ex);
		}
		//no usable response: report it to the consumer
		consumer.setErrorMessage(reportClient.getCoreStrings().noResponse);
		// Returned after a refused connection or an unaccepted content type; other IOExceptions
		// propagate without setting this message.
		return null;
	}	

	/**
	 * For example text/html is rejected, while a null or content/unknown type is rejected over
	 * http and accepted over https.
	 */
	boolean isContentTypeOK(URLConnection urlConnection) {
		String contentType = urlConnection.getContentType();
		return (contentType != null && ! contentType.equals("content/unknown"))
			? (contentType.equals("application/x-emf")
				|| contentType.equals("application/x-epf")
				|| contentType.equals("application/x-etf"))
		//no usable type returned: accept only https connections
			: (url.getProtocol().equals("https"));
	}

	public void dispose() {
	}
}
