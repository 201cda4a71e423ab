package com.dranetor.sdk.occa.report.reportsource;

/**
 * A request context for one page of a report.
 */
public interface IPageRequestContextBase extends IRequestContext
{
	public int getPageNumber();

	public void setPageNumber(int pageNumber);
}
