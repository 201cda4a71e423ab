package com.torvevia.priterio.viewer.applet;

import com.torvevia.priterio.viewer.core.ReportGroup;

/**
 * The view that shows the group tree of one report document.
 */
public interface GroupView {
	public void setCanDrillDown(boolean canDrillDown);
	public void fetchMissingNodes(ReportGroup searchGroup);
	public void refresh();
	public void reset();
	public void shutDown();
}
