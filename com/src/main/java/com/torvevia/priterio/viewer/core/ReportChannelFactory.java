package com.torvevia.priterio.viewer.core;

/**
 * Makes a report channel; ReportChannel loads the optional factories by name.
 */
public interface ReportChannelFactory {
	/**
	 * Each call builds a new channel for the given client and specification.
	 */
	public ReportChannel newReportChannel(ReportClient reportClient, ReportChannel.Specification reportSpec, boolean promptOnRefresh);
}
