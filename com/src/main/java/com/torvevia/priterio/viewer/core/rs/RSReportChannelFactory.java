package com.torvevia.priterio.viewer.core.rs;

import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportChannelFactory;
import com.torvevia.priterio.viewer.core.ReportClient;

/**
 * This factory class is used by <code>ReportClient</code> to
 * obtain Report Channel implementations.
 */
public class RSReportChannelFactory implements ReportChannelFactory {

	/**
	 * @see ReportChannelFactory#newReportChannel(ReportClient, com.torvevia.priterio.viewer.core.ReportChannel.Specification, boolean)
	 */
	public ReportChannel newReportChannel(ReportClient client,
			ReportChannel.Specification spec,
			boolean promptOnRefresh) {
		// Unlike the JRC factory, this never returns null; a channel with a null report source is
		// still built, and it answers no record requests.
		return new RSReportChannel(client, spec, promptOnRefresh);
	}
}
