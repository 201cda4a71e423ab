/*
 * A cloneable result that holds a page number, a section number and a drill-down context given as
 * an ITotallerNodeID, each read and written through a getter and setter pair.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link ReportPartNavigationResult}.
 */
public interface IReportPartNavigationResult extends IClone
{
	public ITotallerNodeID getDrillDownContext();

	public int getPageNumber();

	public int getSectionNumber();

	public void setDrillDownContext(ITotallerNodeID newDrillDownContext);

	public void setPageNumber(int newPageNumber);

	public void setSectionNumber(int newSectionNumber);
}
