/*
 * Opens a report through a ReportClientDocument and passes its report source to the report-source
 * channel it extends. The last opened document sits in one static slot, so creating a channel
 * closes the previous channel's document. Each channel remembers the document it opened and closes
 * it on shutdown only while that document still fills the slot.
 */
package com.torvevia.priterio.viewer.core.jrc;

import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportClient;
import com.torvevia.priterio.viewer.core.rs.RSReportChannel;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;

public class JRCReportChannel extends RSReportChannel {
	private static ReportClientDocument rcDocument;
	private ReportClientDocument ownDocument;
	public JRCReportChannel(ReportClient client,
			ReportChannel.Specification spec, boolean promptOnRefresh)
			throws ReportSDKException {
		super(client,
			  new ReportChannel.Specification(getJRCReportSource(spec.reportName),
					            spec.reportName,
								spec.reportTitle,
								spec.reportParameters,
								spec.selectionFormula,
								spec.serverParameters),
								promptOnRefresh);
		// getJRCReportSource ran inside the super call's arguments, before any field could be set,
		// so the document it opened is copied from the static slot here.
		ownDocument = rcDocument;
	}
	private static IReportSource getJRCReportSource(String reportName)
			throws ReportSDKException {
		closeRCDocument();
		rcDocument = new ReportClientDocument();
		rcDocument.setReportAppServer("inproc:jrc");
		rcDocument.open(reportName, 0);
		return rcDocument.getReportSource();
	}
	private static void closeRCDocument() {
		if (rcDocument != null) {
			try {
				rcDocument.close();
			} catch (ReportSDKException e) {
			}
			rcDocument = null;
		}
	}
	/**
	 * Shuts down the report channel
	 */
	public void shutDown() {
		if (reportSource != null) {
			reportSource.dispose();
			reportSource = null;
		}
		// A later channel may have replaced the static document, and that channel's document must
		// stay open.
		if (rcDocument == ownDocument) {
			closeRCDocument();
		}
		super.shutDown();
	}
}
