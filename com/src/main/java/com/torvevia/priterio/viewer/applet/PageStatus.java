package com.torvevia.priterio.viewer.applet;

/**
 * Told when the page view changes its page, its zoom or whether the report has a group tree.
 */
public interface PageStatus {
	public void pageChanged();
	public void updateZoomFactor(int zoomFactor);
	/**
	 * PrintControlsPanel rebuilds its toolbar only when this value actually changes.
	 */
	public void updateReportHasGroupTree(boolean reportHasGroupTree);
}
