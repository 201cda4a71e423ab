/*
 * Declares the operations on a single page view. These are its settings for zoom, drill-down,
 * hyperlinks, interactive sort and tooltips, and navigation by page, by screen up or down, by
 * group and by text search. It also declares refresh, interaction, printing, reset and shut-down.
 */
package com.torvevia.priterio.viewer.applet;

import com.torvevia.priterio.viewer.core.ReportGroup;

/**
 * The view that shows the pages of one report document.
 */
public interface PageView {
	public String getViewID();
	public void setZoomFactor(int zoomFactor);
	public void setCanDrillDown(boolean canDrillDown);
	public void setEnableHyperlink(boolean enableHyperlink);
	public void setEnableInteractiveSort(boolean enableInteractiveSort);
	public void setShowReportTooltips(boolean showReportTooltips);

	public int getCurPageN();
	/**
	 * Only the first and last page methods take a flag, which says whether to scroll to the top or
	 * the bottom as well.
	 */
	public void showFirstPage(boolean scrollToTop);
	public void showLastPage(boolean scrollToBottom);
	public void showPrevPage();
	public void showNextPage();
	public void showPage(int pageN);
	public void pageUp();
	public void pageDown();
	public void showGroup(ReportGroup group);
	public void showTextSearch(String searchString);
	public String getLastSearchString();
	public String getLastSearchFormula();

	/**
	 * Unlike the other commands, setSelectionFormula and refresh return a boolean.
	 */
	public boolean setSelectionFormula(String[] selectionFormulas);
	public boolean refresh(boolean alsoRefreshData);
	public void interact();
	public void printReport();
	public void reset();
	public void shutDown();
}
