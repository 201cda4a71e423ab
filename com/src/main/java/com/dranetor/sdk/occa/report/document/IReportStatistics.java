/*
 * Read-only statistics of a report: the version it was saved with, in major, minor and letter
 * parts, who last saved it, its revision number, total editing time and several dates.
 */
package com.dranetor.sdk.occa.report.document;

import java.util.Date;

/**
 * The interface of {@link ReportStatistics}.
 */
public interface IReportStatistics
{
	public int getReportVersionMajor();

	public int getReportVersionMinor();

	public int getReportVersionLetter();

	public String getLastSavedByPersonName();

	public int getRevisionNumber();

	public int getTotalEditingTime();

	public Date getLastPrintedDate();

	public Date getCreatedDate();

	public Date getLastSavedDate();

	public Date getDataFetchDate();
}
