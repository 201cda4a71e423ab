/*
 * Declares the operations an album offers, with no implementation here: page navigation and zoom,
 * drill-down on groups, charts, maps and subreports, sorting, the group tree's width and
 * visibility, refresh, interaction, printing and export, and control of running jobs. Callers hold
 * only this interface, so what each operation does comes from the class that implements it.
 */
package com.torvevia.priterio.viewer.applet;

import com.torvevia.priterio.viewer.core.ReportGroup;
import com.torvevia.priterio.viewer.core.SortSpecification;
import com.torvevia.priterio.viewer.core.SubreportID;

/**
 * The commands the controls and panels give to the album of report views.
 */
public interface AlbumView {
	public void showAppletInfo();

	public int getCurPageN();
	public int getLastPageN();
	public boolean isLastPageNKnown();
	public void showFirstPage();
	public void showLastPage();
	public void showPrevPage();
	public void showNextPage();
	public void showPage(int pageN);
	public void showGroup(ReportGroup group);
	public void showTextSearch(String searchString);
	public void setZoomFactor(int zoomFactor);

	public void drillDown(ReportGroup group);
	/**
	 * The chart and map drill-downs take a page number and x, y coordinates on that page, while
	 * the other drill-downs take a group or a subreport identifier.
	 */
	public void drillDownOnChart(int pageN, int x, int y);
	public void drillDownOnMap(int pageN, int x, int y);
	public void drillDownOnSubreport(SubreportID subreportID);
	public void changeSort(SortSpecification interactiveSort);
	public void fetchMissingNodes(ReportGroup searchGroup);

	public int getDefaultGroupWidth();
	public int getGroupWidth();
	public void setGroupWidth(int groupWidth);
	public void changeGroupTree(boolean newHasGroupTree, boolean newShowGroupTree);

	public void refresh(boolean alsoRefreshData);
	public void interact();
	public void printReport();
	public boolean canExport();
	public void exportView();

	public boolean jobsAreActive();
	public void stopJobs();
}
