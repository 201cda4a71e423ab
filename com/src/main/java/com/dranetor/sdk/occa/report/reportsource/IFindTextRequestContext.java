/*
 * A page request context that carries the text to find and the search direction as a SearchMode,
 * each with a getter and setter.
 */
package com.dranetor.sdk.occa.report.reportsource;

/**
 * The interface of {@link FindTextRequestContext}.
 */
public interface IFindTextRequestContext extends IPageRequestContext
{
	public SearchMode getSearchDirection();

	public String getText();

	public void setSearchDirection(SearchMode searchDirection);

	public void setText(String text);
}
