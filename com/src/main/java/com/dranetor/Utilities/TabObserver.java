package com.dranetor.Utilities;

/**
 * Told by a TabBar when a tab is selected or is about to be closed.
 */
public interface TabObserver
{
	/**
	 * Indices are those at the time of the call and shift once earlier tabs are removed.
	 */
	public void tabSelected(int tabN);
	public void tabClosing(int tabN);
}
