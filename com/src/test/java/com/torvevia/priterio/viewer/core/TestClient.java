package com.torvevia.priterio.viewer.core;

import java.net.URL;
import java.util.Locale;
import java.util.Vector;

/**
 * Test helper: the viewer core's client and job list without a window; it keeps the error
 * messages it is shown.
 */
public class TestClient implements ReportClient, JobObserver {
	/**
	 * The locale is fixed to US, so tests compare against the US strings.
	 */
	private final CoreStrings coreStrings = new CoreStrings(Locale.US);
	/**
	 * Errors are kept in the order they were shown; tests read them by index.
	 */
	public final Vector<String> errors = new Vector<String>();

	public CoreStrings getCoreStrings() { return coreStrings; }
	public URL getDocumentURL() { return null; }
	public boolean isRunningInBrowser() { return false; }
	public void showErrorMessage(String message) { errors.add(message); }
	public void showWarningMessage(String message) { }
	public void showNormalMessage(String message) { }
	public void clearMessage() { }
	public void showDocument(URL url, String target) { }
	public void requestStarted(int requestID, URL serverURL, String parameters) { }
	public void requestEnded(int requestID, URL serverURL, String parameters, boolean cancelled, Exception exception, String errorMessage) { }
	public void reset() { }
	public void restart() { }
	public void addJob(Stoppable job) { }
	public void removeJob(Stoppable job) { }

	/** The document the viewer makes for a report name, through the channel the viewer picks. */
	public ReportDocument open(String reportName) {
		// The channel is picked from the name alone; a local path gives a FileReportChannel, as
		// FileReportChannelTest checks.
		ReportChannel channel = ReportChannel.getReportChannel(this,
			new ReportChannel.Specification(null, reportName, null, null, null, null), false);
		// This client serves as both the client and the job observer; jobs are not tracked.
		return ReportDocument.getReportDocument(this, this, channel);
	}
}
