/*
 * Supplies HTTP report channels: each newReportChannel call builds a new HTTPReportChannel from
 * the caller's client, specification and prompt-on-refresh flag.
 */
package com.torvevia.priterio.viewer.core.http;

import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportChannelFactory;
import com.torvevia.priterio.viewer.core.ReportClient;

/**
 * The http-protocol based ReportChannel factory implementation.
 */
public class HTTPReportChannelFactory implements ReportChannelFactory {

	public HTTPReportChannelFactory() {
		super();
	}
	
	/**
	 * The factory holds no fields, so separate calls never share a channel or any state.
	 */
	public ReportChannel newReportChannel(ReportClient reportClient, ReportChannel.Specification reportSpec, boolean promptOnRefresh) {
		return(new HTTPReportChannel(reportClient, reportSpec, promptOnRefresh));
	}

}
