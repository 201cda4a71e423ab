/*
 * Extends IRequestContextBase with the ReportPartIDs of the request, a single property with a
 * getter and setter.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.definition.ReportPartIDs;

/**
 * The interface of {@link ReportPartRequestContextBase}.
 */
public interface IReportPartRequestContextBase extends IRequestContextBase
{
	public ReportPartIDs getReportPartIDs();

	public void setReportPartIDs(ReportPartIDs ids);
}
