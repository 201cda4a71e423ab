package com.torvevia.priterio.viewer.core;

import java.net.URL;

/**
 * The program that shows a report: the channels, documents and requests of the core tell it
 * their messages, requests and resets.
 */
public interface ReportClient {
	public CoreStrings getCoreStrings();
	public URL getDocumentURL();
	public boolean isRunningInBrowser();

	public void showErrorMessage(String message);
	public void showWarningMessage(String message);
	public void showNormalMessage(String message);
	public void clearMessage();
	public void showDocument(URL url, String target);

	/**
	 * requestEnded pairs with requestStarted through the same requestID. cancelled, exception and
	 * errorMessage describe how the request ended.
	 */
	public void requestStarted(int requestID, URL serverURL, String parameters);
	public void requestEnded(int requestID, URL serverURL, String parameters, boolean cancelled, Exception exception, String errorMessage);

	public void reset();
	public void restart();
}
