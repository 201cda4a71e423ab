/*
 * Builds a JRCReportChannel for a report client. If opening the report throws a
 * ReportSDKException, the message is shown through the client and null is returned, so callers
 * must handle a missing channel.
 */
package com.torvevia.priterio.viewer.core.jrc;

import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportChannelFactory;
import com.torvevia.priterio.viewer.core.ReportClient;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * This factory class is used by <code>ReportClient</code> to
 * obtain Report Channel implementations.
 */
public class JRCReportChannelFactory implements ReportChannelFactory {

	/**
	 * @see ReportChannelFactory#newReportChannel(ReportClient, com.torvevia.priterio.viewer.core.ReportChannel.Specification, boolean)
	 */
	public ReportChannel newReportChannel(ReportClient client,
			ReportChannel.Specification spec,
			boolean promptOnRefresh) {
		try {
			return new JRCReportChannel(client, spec, promptOnRefresh);
		} catch (ReportSDKException e) {
			client.showErrorMessage(e.getMessage());
			return null;
		}
	}
}
