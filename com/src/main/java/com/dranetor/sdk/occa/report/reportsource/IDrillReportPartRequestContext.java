/*
 * Extends the report part request context with an x and a y offset, each an int with a getter and
 * setter.
 */
package com.dranetor.sdk.occa.report.reportsource;

/**
 * The interface of {@link DrillReportPartRequestContext}.
 */
public interface IDrillReportPartRequestContext extends IReportPartRequestContext
{
	public int getXOffset();

	public int getYOffset();

	public void setXOffset(int newXOffset);

	public void setYOffset(int newYOffset);
}
