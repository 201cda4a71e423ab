package com.torvevia.priterio.viewer.applet;

import com.torvevia.priterio.viewer.core.ReportClient;

import java.net.URL;

import javax.swing.JRootPane;

/**
 * The viewer window as its panels see it: its strings and settings, and the callbacks that
 * tell it what the user sees.
 */
public interface ViewerUI extends ReportClient {
	public ViewerStrings getViewerStrings();
	public JRootPane getRootPane();
	public int getZoomFactor();
	public boolean isInteractive();

	public void hyperlinkClicked(URL url);
	public void viewOpened(String viewName);
	public void viewActivated(String viewName);
	public void viewClosed(String viewName);
	public void zoomFactorChanged(int newZoomFactor);
	public void searchTextChanged(String searchText);
	public void busyChanged(boolean busy);
	public void groupWidthChanged(boolean groupTreeShown);
	/**
	 * The last page number and whether it is known are reported separately. A last page number on
	 * its own does not say that it is final.
	 */
	public void currentPageNumberChanged(int pageNumber);
	public void lastPageNumberChanged(int lastPageNumber);
	public void lastPageNumberKnownChanged(boolean lastPageNumberKnown);
}
