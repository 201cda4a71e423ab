/*
 * Adds four properties to the report part IDs of its base: a bookmark, a search-forward flag, a
 * page number and a page size, each with a getter and a setter.
 */
package com.dranetor.sdk.occa.report.reportsource;

/**
 * The interface of {@link ReportPartRequestContext}.
 */
public interface IReportPartRequestContext extends IReportPartRequestContextBase
{
	public String getBookmark();

	public boolean getIsSearchForward();

	public int getPageNumber();

	public int getPageSize();

	public void setBookmark(String bookmark);

	public void setIsSearchForward(boolean forward);

	public void setPageNumber(int pageNumber);

	public void setPageSize(int pageSize);
}
