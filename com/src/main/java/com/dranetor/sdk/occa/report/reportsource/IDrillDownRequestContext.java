/*
 * A page request context that adds an x and a y position, each an int with its own getter and
 * setter.
 */
package com.dranetor.sdk.occa.report.reportsource;

/**
 * The interface of {@link DrillDownRequestContext}.
 */
public interface IDrillDownRequestContext extends IPageRequestContext
{
	public int getXPosition();

	public int getYPosition();

	public void setXPosition(int xPosition);

	public void setYPosition(int yPosition);
}
