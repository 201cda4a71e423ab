/*
 * A Swing component that holds a tab control of report views, one view holder per tab: the first
 * tab shows the main report, and later tabs show drill-down or subreport documents. Most public
 * methods wrap their request in a Command and queue it. A single thread, started in start(), takes
 * commands off the queue in arrival order and runs the matching perform method, so report work
 * runs away from the caller's thread. Stoppable jobs registered through addJob are tracked
 * alongside the queue, so jobsAreActive can refuse new drill-downs and stopJobs can cancel
 * everything. curViewHolder follows the selected tab and most operations act on it, so start()
 * must run before anything that touches the tab control or the current view.
 */
package com.torvevia.priterio.viewer.applet;

import com.torvevia.priterio.viewer.applet.dialogs.ExportFormatDialog;
import com.torvevia.priterio.viewer.core.JobObserver;
import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportDocument;
import com.torvevia.priterio.viewer.core.ReportGroup;
import com.torvevia.priterio.viewer.core.SortSpecification;
import com.torvevia.priterio.viewer.core.Stoppable;
import com.torvevia.priterio.viewer.core.SubreportID;
import com.dranetor.Utilities.Environment;
import com.dranetor.Utilities.MessageBox;
import com.dranetor.Utilities.RectTopTabBar;
import com.dranetor.Utilities.Tab;
import com.dranetor.Utilities.TabObserver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;

// Report Album is a container for pages and the group tree.

public class ReportAlbum extends JComponent implements TabObserver, AlbumView, JobObserver, Runnable {

	/**
	 * Only stores the settings and owner objects; no tab, view holder or command thread exists
	 * until start() is called.
	 */
	public ReportAlbum (ViewerUI newViewerUI, PrintControlsPanel newPrintControls, boolean newCanDrillDown, boolean newHasGroupTree, boolean newShowGroupTree, boolean newEnableHyperlink, boolean newEnableInteractiveSort, boolean newShowReportTooltips, Frame newFrame) {
		viewerUI= newViewerUI;
		printControls= newPrintControls;
		canDrillDown= newCanDrillDown;
		hasGroupTree= newHasGroupTree;
		showGroupTree= newShowGroupTree;
		enableHyperlink= newEnableHyperlink;
		enableInteractiveSort= newEnableInteractiveSort;
		showReportTooltips= newShowReportTooltips;
		frame= newFrame;
		this.setLayout(new BorderLayout());
	}

	/**
	 * Builds the tab control, starts the command thread and opens the main report tab. Key strokes
	 * are mapped to action names in the root pane's input map here, once; setUpScrolling binds
	 * those names to actions and runs again on every tab change so they act on the current tab.
	 */
	public void start() {

		// Keyboard navigation bindings
		InputMap inputMap = viewerUI.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "lineDown");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "lineUp");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "pageDown");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),"pageUp");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0),"bottom");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0),"top");
		// Ctrl+End and Ctrl+Home go to the last and first page of the report, while plain End and
		// Home only move within the current scroll pane.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_MASK), "end");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_MASK), "start");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0),"right");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0),"left");
        

		ViewerStrings viewerStrings= viewerUI.getViewerStrings();
		tabControl= new Tab(new RectTopTabBar());
		tabControl.setInsets(5, 5, 5, 5);
		tabControl.getTabBar().setCloseColour(Color.blue.darker());
		tabControl.addObserver(this);
		this.add(tabControl, BorderLayout.CENTER);

		// The command thread runs run() until a shutdown command sets shuttingDown.
		commandThread= new Thread(this, "Command");
		commandThread.start();

		// The main report tab gets an empty ID, which contains no ':', so performCloseTab treats
		// it as a parent tab.
		createTab(viewerStrings.mainReport, "");
	}

	public void createTab(String tabName, String tabID)  {
		createTab(tabName, tabID, 1);
	}

	/**
	 * Makes a new view holder the current one and appends it to viewHolders at the same time as
	 * the tab is added. Other methods index viewHolders and tabControl with the same number, so
	 * the two must stay aligned.
	 */
	public void createTab(String tabName, String tabID, int tabNumber)  {
		// Only the first view, the main report, can get interactive sort; drill-down and subreport
		// tabs are always created with it off.
		boolean isFirstView= viewHolders.size() == 0;
		ReportViewHolder prevViewHolder= curViewHolder;
		curViewHolder= new ReportViewHolder(
				tabName, 
				tabID, 
				canDrillDown, 
				enableHyperlink, 
				enableInteractiveSort && isFirstView, 
				showReportTooltips, 
				hasGroupTree, 
				showGroupTree, 
				this, 
				viewerUI);
		viewHolders.addElement(curViewHolder);
		curViewHolder.setTabNumber(tabNumber);
		// A new tab inherits the group tree width of the tab that was current, so the tree panel
		// keeps its size when drilling down.
		if (prevViewHolder != null && hasGroupTree) {
			curViewHolder.setGroupWidth(prevViewHolder.getGroupWidth());
		}
		// The holder keeps the unsuffixed name, which findLastTabNumber matches. The suffix
		// appears only on the label: a second tab for "Sales" is labelled "Sales 2", and tab
		// number 1 gets no suffix.
		if (tabNumber > 1) {
			tabName+= " " + tabNumber;
		}
		// The last flag is false only for the very first tab added.
		int tabN= tabControl.addTab(tabName, tabID, curViewHolder, !isFirstView);
		viewerUI.viewOpened(tabName);
		tabControl.showTab(tabN);
		setUpScrolling();
	}

	/* Keyboard navigation support */
	private void setUpScrolling() {
		// Bind the scrolling actions in the root pane's action map to the current tab's scroll bars
		final JScrollBar vsb = curViewHolder.getPageScrollPane().getVerticalScrollBar();
		// Both scroll bars are captured as finals, so the actions below keep pointing at this
		// tab's bars until setUpScrolling runs again.
		final JScrollBar hsb = curViewHolder.getPageScrollPane().getHorizontalScrollBar();

		// The root pane's action map is shared by all tabs, so each put replaces the action bound
		// for the previously current tab.
		ActionMap actionMap = viewerUI.getRootPane().getActionMap();
		//DownArrow to increment scrollbar;
		actionMap.put("lineDown", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// JScrollBar passes the value to its model, which clamps it to the valid range, so
				// repeated presses stop at the end.
				vsb.setValue( vsb.getValue() + vsb.getUnitIncrement(+1) );
			}
		});
		//UpArrow to decrement scrollbar;
		actionMap.put("lineUp", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				vsb.setValue( vsb.getValue() - vsb.getUnitIncrement(-1) );
			}
		});

		//PgDn to increment scrollbar;
		actionMap.put("pageDown", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Page keys queue page commands instead of moving the scroll bar, so the page view
				// decides how paging crosses page boundaries.
				pageDown();
			}
		});

		//PgUp to decrement scrollbar;
		actionMap.put("pageUp", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				pageUp();
			}
		});

		//END to go to bottom of scroll pane vertical scrollbar;
		actionMap.put("bottom", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Setting the maximum is clamped by the model to maximum minus extent, which
				// scrolls to the very bottom of the pane.
				vsb.setValue(vsb.getMaximum());
			}
		});

		//HOME to go to top of scroll pane vertical scrollbar;
		actionMap.put("top", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				vsb.setValue(vsb.getMinimum());
			}
		});

		actionMap.put("right", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				hsb.setValue( hsb.getValue() + hsb.getUnitIncrement(+1) );
			}
		});

		actionMap.put("left", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				hsb.setValue( hsb.getValue() - hsb.getUnitIncrement(-1) );
			}
		});

		actionMap.put("end", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Ctrl+End queues showLastPage with scrollToBottom set to true, so the view lands
				// on the bottom of the last page.
				showLastPage(true);
			}
		});

		actionMap.put("start", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				showFirstPage(true);
			}
		});
	}

	/**
	 * Returns the highest tab number among holders whose unsuffixed name equals tabName, or 0 when
	 * none match; callers add 1 to get the next number.
	 */
	private int findLastTabNumber(String tabName)  {
        int largestSoFar= 0;
        Enumeration<ReportViewHolder> e= viewHolders.elements();
        while (e.hasMoreElements()) {
            ReportViewHolder viewHolder= e.nextElement();
            if (viewHolder.getName().equals(tabName)) {
                if (largestSoFar < viewHolder.getTabNumber()) {
                    largestSoFar= viewHolder.getTabNumber();
                }
            }
        }
        return largestSoFar;
	}

	public void setCurDocument(ReportDocument document)  {
		setCurDocument(document, true);
	}

    /**
     * Used for setting the doc for main report or subreport tabs.
     */
    public void setCurDocument(ReportDocument document, boolean isMainDocument) {
        // A main document replaces the whole report, so every drill-down and subreport tab built
        // from the previous document is closed first.
        if(isMainDocument) {
            closeAllTabsButFirst();
        }
        if (document != null) {
            // The document is given the print controls for its status and then started; with a
            // null document both steps are skipped, but the holder still receives null.
            document.setDocumentStatus(printControls);
            document.start();
        }
        curViewHolder.setDocument(document);
	}

	public void changeReportTitle()  {
		addCommand( new ChangeReportTitlesCommand());
	}

	public boolean isGroupTreeShowing()  {
		// A group tree width of 0 counts as hidden even when the report has a group tree.
		return hasGroupTree  &&  curViewHolder.getGroupWidth() > 0;
	}

	public void setCanDrillDown(boolean newCanDrillDown)  {
		canDrillDown= newCanDrillDown;
		// Turning drill-down off closes the drill-down tabs. Only the current holder's views get
		// the new setting; other holders pick up canDrillDown when they are created or in
		// changeGroupTree.
		if (!canDrillDown) {
			closeAllTabsButFirst();
		}
		if (hasGroupTree) {
			curViewHolder.getGroupView().setCanDrillDown(canDrillDown);
		}
		curViewHolder.getPageView().setCanDrillDown(canDrillDown);
	}

	public void languageChanged()  {
		ViewerStrings viewerStrings= viewerUI.getViewerStrings();
		// Index 0 is always the main report tab, the only tab whose label comes from the viewer
		// strings.
		tabControl.setTabName(0, viewerStrings.mainReport);
		curViewHolder.languageChanged();
	}

	/**
	 * Points the shared print controls at the newly current tab: its document status, page and
	 * group status, this album and its group view. It then tells the UI which view is active and
	 * rebinds the keyboard actions to this tab's scroll bars.
	 */
	private void activateCurTab()  {
		if (curViewHolder.getDocument() != null) {
			curViewHolder.getDocument().setDocumentStatus(printControls);
		}
		curViewHolder.setPageStatus(printControls);
		curViewHolder.setGroupStatus(printControls);
		printControls.setAlbumView(this);
		printControls.setGroupView(curViewHolder.getGroupView());
		printControls.tabChanged();
		viewerUI.viewActivated(tabControl.getTabName(this.getCurTabN()));
		setUpScrolling();
	}

	private void closeAllTabsButFirst()  {
		// Removes index 1 repeatedly until only the main tab is left, taking the holder and the
		// tab out together so their indices stay aligned. Each removed holder's document is closed
		// and the UI is told the view closed.
		while (viewHolders.size() > 1) {
			String tabName= tabControl.getTabName(1);
			viewHolders.elementAt(1).getDocument().close();
			viewHolders.removeElementAt(1);
			tabControl.removeTab(1);
			viewerUI.viewClosed(tabName);
		}
	}

	public void setEnableHyperlink(boolean newEnableHyperlink)  {
		enableHyperlink= newEnableHyperlink;
		int n= viewHolders.size();
		for (int i= 0; i < n; i++) {
			ReportViewHolder viewHolder= viewHolders.elementAt(i);
			viewHolder.getPageView().setEnableHyperlink(enableHyperlink);
		}
	}

	/**
	 * Only the first holder, the main report, receives the setting, as in createTab.
	 */
	public void setEnableInteractiveSort(boolean newEnableInteractiveSort)  {
		enableInteractiveSort= newEnableInteractiveSort;
		ReportViewHolder viewHolder= viewHolders.elementAt(0);
		viewHolder.getPageView().setEnableInteractiveSort(enableInteractiveSort);
	}

	public void setShowReportTooltips(boolean newShowReportTooltips)  {
		showReportTooltips= newShowReportTooltips;
		int n= viewHolders.size();
		for (int i=0; i < n; i++) {
			ReportViewHolder viewHolder= viewHolders.elementAt(i);
			viewHolder.getPageView().setShowReportTooltips(showReportTooltips);
		}
	}




	/**
	 * A unit of work queued by the public methods and performed on the command thread.
	 */
	public interface Command  {
		void perform();
	}

	/**
	 * A first-in, first-out queue shared by the callers and the command thread; the Vector's own
	 * monitor guards waiting and notification.
	 */
	private Vector<Command> commands= new Vector<Command>();
	/**
	 * Set while the command thread is running a command, and read by jobsAreActive so a running
	 * command counts as busy.
	 */
	private Command curCommand;

	/**
	 * Blocks on the queue's monitor until a command arrives, then removes the oldest one into
	 * curCommand. curCommand is cleared first, so a shutdown wake-up returns with nothing to
	 * perform. An interrupt is swallowed and waiting resumes.
	 */
	private void getNextCommand()  {
		curCommand= null;
		synchronized (commands) {
			while (commands.size() == 0) {
				try {
					commands.wait();
					// After a wake-up with an empty queue, a set shuttingDown flag ends the wait
					// with curCommand still null.
					if (shuttingDown) {
						return;
					}
				} catch (InterruptedException e) {
				}
			}
			curCommand= commands.firstElement();
			commands.removeElementAt(0);
		}
	}

	private void purgeCommands()  {
		commands.removeAllElements();
	}

	/**
	 * Appends the command and wakes the command thread, then notifies the print controls so they
	 * can show the busy state. Always returns true.
	 */
	public boolean addCommand(Command command)  {
		synchronized (commands) {
			commands.addElement(command);
			commands.notifyAll();
		}
		printControls.jobChanged();
		return true;
	}

	//
	//  perform command implementation
	//

	void performShowAppletInfo()  {
		viewerUI.showNormalMessage(viewerUI.getViewerStrings().appletInfo);
	}

	void performChangeReportTitles()  {
		curViewHolder.reportTitlesChanged();
	}

	/**
	 * Chart and map clicks are turned into the group under that page position and then follow the
	 * group drill-down path; a null group is ignored there.
	 */
	void performDrillDownOnChart(int pageN, int x, int y)  {
		performDrillDown(curViewHolder.getDocument().getGroupForChart(pageN, x, y));
	}

	void performDrillDownOnMap(int pageN, int x, int y)  {
		performDrillDown(curViewHolder.getDocument().getGroupForMap(pageN, x, y));
	}

	void performDrillDown(ReportGroup group)  {
		ViewerStrings viewerStrings= viewerUI.getViewerStrings();
		if (group == null) {
			return;
		}
		// The tab ID is the current page view's ID, ':' and the group ID; for view ID "A" and
		// group ID "B" it is "A:B". Repeating the same drill-down from the same view finds that ID
		// and reshows the existing tab.
		String tabID= curViewHolder.getPageView().getViewID() +  ':'  +  group.getGroupID();
		int tabN= tabControl.getTabBar().getTabN(tabID);
		// A negative tab number means no tab has this ID yet.
		if (tabN >= 0) {
			tabControl.showTab(tabN);
		} else {
			// The drill-down document must be fetched before createTab, because createTab replaces
			// curViewHolder with the new, empty holder.
			ReportDocument drillDownDocument= curViewHolder.getDocument().getDrillDownDocument(group);
			String tabName= group.getGroupName();
			if (tabName == null  ||  tabName.length() == 0) {
				tabName= viewerStrings.drillDown;
			}
			createTab(tabName, tabID);
			// false keeps the existing tabs; true would close every tab but the main one.
			setCurDocument(drillDownDocument, false);
		}
	}

	void performDrillDownOnSubreport(SubreportID subreportID)  {
		ViewerStrings viewerStrings= viewerUI.getViewerStrings();
		if (subreportID == null) {
			return;
		}
		// Subreport tabs are found by the ID the SubreportID supplies, so opening the same
		// subreport twice reshows its tab.
		String tabID= subreportID.getTabID();
		int tabN= tabControl.getTabBar().getTabN(tabID);
		if (tabN >= 0) {  //if the drill-down view exists already, show it
			tabControl.showTab(tabN);
		} else {    //if not, then create a brand new one
			ReportDocument subreportDocument= curViewHolder.getDocument().getSubreportDocument(subreportID);
			String tabText= subreportID.getTabText();
			// Label fallback: the tab text, then the subreport name, then the generic subreport
			// string from the viewer strings.
			if (tabText.length() == 0) {
				tabText= subreportID.getSubreportName();
			}
			if (tabText.length() == 0) {
				tabText= viewerStrings.subreportTabText;
			}
			// Numbers tabs that share a label: with "Orders" already open as number 1, the next
			// gets 2 and is labelled "Orders 2".
			int tabNumber= findLastTabNumber(tabText) + 1;
			createTab(tabText, tabID, tabNumber);
			setCurDocument(subreportDocument, false);
		}
	}

	/**
	 * A sort change rebuilds the main report, so every extra tab is closed first. The current page
	 * number tells the document where to apply the sort and is reshown afterwards. The group tree
	 * is refreshed only when the sort changes grouping.
	 */
	void performChangeSort(SortSpecification interactiveSort)  {
		closeAllTabsButFirst();
		int curPageN;

		curPageN= this.getCurPageN();
		curViewHolder.getDocument().changeSort(curPageN, interactiveSort);
		curViewHolder.getPageView().showPage(curPageN);
		if (interactiveSort.affectsGrouping()) {
			curViewHolder.getGroupView().refresh();
		}

	}

	void performCloseTab(int tabN)  {
		ReportViewHolder viewHolder= viewHolders.elementAt(tabN);
		// Drill-down tabs opened from this tab's view have IDs that start with this prefix.
		String viewPrefix= viewHolder.getPageView().getViewID()  +  ':';
		String tabID= tabControl.getTabID(tabN);
		String tabName;
		// A tab ID with no ':' marks a parent tab, such as the main or a subreport tab, whose
		// drill-down children are closed along with it.
		if (tabID.indexOf(':') < 0) {
			int nRelatedDrillDownViews= 0;
			// Counting starts at index 1 because the main tab is never a child.
			for (int viewN= 1;  viewN < viewHolders.size();  viewN++) {
				if (tabControl.getTabID(viewN).startsWith(viewPrefix))
					nRelatedDrillDownViews++;
			}
			// The confirmation is asked only in interactive mode when children exist. A null
			// prompt string skips the question, and any result other than 1 leaves the tab open.
			if (viewerUI.isInteractive()  &&  nRelatedDrillDownViews > 0) {
				ViewerStrings viewerStrings= viewerUI.getViewerStrings();
				if (viewerStrings.closeODSubreportPrompt == null)
					;
				else {
					MessageBox mb= new MessageBox(frame, viewerStrings.appletName,
							viewerStrings.closeODSubreportPrompt, viewerStrings.ok, viewerStrings.cancel);
					mb.setVisible(true);
					if (mb.getResult() != 1)
						return;
				}
			}
		}

		// The label is read while the index is still valid, before the tab is removed.
		tabName= tabControl.getTabName(tabN);
		viewHolder.getDocument().close();
		viewHolders.removeElement(viewHolder);
		// The holder is removed by object rather than by index, both from viewHolders and from the
		// tab control.
		tabControl.removeTab(viewHolder);

		viewerUI.viewClosed(tabName);

		if (tabID.indexOf(':') < 0) {
			// Second pass closing the children. After a removal, viewN-- makes the loop look again
			// at the same index, where the next holder has shifted. With [main, X, Y] and both
			// children matching, X goes at index 1, then Y moves to index 1 and is removed too.
			for (int viewN= 1;  viewN < viewHolders.size();  viewN++) {
				viewHolder= viewHolders.elementAt(viewN);
				if (tabControl.getTabID(viewN).startsWith(viewPrefix)) {
					tabName= tabControl.getTabName(viewN);
					viewHolder.getDocument().close();
					viewHolders.removeElement(viewHolder);
					tabControl.removeTab(viewHolder);
					viewerUI.viewClosed(tabName);
					viewN--;
				}
			}
		}
	}

	void performRefresh(boolean alsoRefreshData)  {
		closeAllTabsButFirst();
		// The page view reports whether the refresh succeeded. On success the group tree is
		// refreshed; on failure it is shut down.
		boolean refreshed= curViewHolder.getPageView().refresh(alsoRefreshData);
		// The else belongs to the inner if, so with no group tree the group view is left alone.
		if (hasGroupTree)
			if (refreshed)
				curViewHolder.getGroupView().refresh();
			else {
				curViewHolder.getGroupView().shutDown();
			}
	}

	void performInteract()  {
		closeAllTabsButFirst();
		curViewHolder.getPageView().interact();
		if (hasGroupTree) {
			curViewHolder.getGroupView().refresh();
		}
	}

	/**
	 * Resetting returns the main report's page view, and its group view if any, to their initial
	 * state after dropping all extra tabs.
	 */
	void performReset()  {
		closeAllTabsButFirst();
		curViewHolder.getPageView().reset();
		if (hasGroupTree) {
			curViewHolder.getGroupView().reset();
		}
	}

	/**
	 * Reloads the hosting page in the browser with a new viewer generation number and the current
	 * page, after shutting down the page and group views.
	 */
	void performRestart()  {
		String pageName;

		closeAllTabsButFirst();
		// The generation number is bumped before the URL is built, so the vgen argument carries
		// the new value.
		ReportChannel.updateViewerGenerationN();
		int curPageN= getCurPageN();
		curViewHolder.getPageView().shutDown();
		if (hasGroupTree) {
			curViewHolder.getGroupView().shutDown();
		}
		if (viewerUI.getDocumentURL() != null) {
			try {
				pageName= viewerUI.getDocumentURL().getFile();

				// Splits the path at the first '?'; without one, the query string is empty.
				int startOfQueryString= pageName.indexOf('?');
				String queryString;
				if (startOfQueryString >= 0) {
					queryString= pageName.substring(startOfQueryString + 1);
					pageName= pageName.substring(0, startOfQueryString);
				} else {
					queryString= "";
				}

				// Example: path "/reports/" with query "page=3&x=1", no server parameters, report
				// name "r" and current page 5 gives "/reports/r?init=java&vgen=N&x=1&page=5".
				if (pageName.endsWith("/")) {
					String serverParameters= curViewHolder.getDocument().getServerParameters();
					if (serverParameters == null) {
						pageName+= curViewHolder.getDocument().getReportName()  +  "?";
					} else {
						pageName+= serverParameters  +  "&";
					}
				} else {
					pageName+= "?";
				}
				pageName+= "init=java";
				pageName+= "&vgen="  +  ReportChannel.getViewerGenerationN();

				// Old vgen, init and page arguments, matched without regard to case, are dropped
				// because fresh values are written in their place.
				StringTokenizer tokenizer= new StringTokenizer(queryString, "&");
				while (tokenizer.hasMoreTokens()) {
					String argument= tokenizer.nextToken();
					if (argument.toLowerCase(Locale.ENGLISH).startsWith("vgen=")) {
						continue;
					}
					if (argument.toLowerCase(Locale.ENGLISH).startsWith("init=")) {
						continue;
					}
					if (argument.toLowerCase(Locale.ENGLISH).startsWith("page=")) {
						continue;
					}
					pageName += "&"  +  argument;
				}

				// The page argument is added only for a positive page number.
				if (curPageN > 0) {
					pageName += "&page="  + curPageN;
				}
				// The result is resolved against the document URL and shown in the same window. If
				// the URL cannot be formed, nothing further happens.
				viewerUI.showDocument(new URL(viewerUI.getDocumentURL(), pageName), "_self");
			} catch (MalformedURLException e) { }
		}
	}

	/**
	 * Set on the command thread by performShutDown. run() stops looping after that command, and
	 * getNextCommand returns with nothing when woken once it is set.
	 */
	private boolean shuttingDown;
	void performShutDown()  {
		closeAllTabsButFirst();
		curViewHolder.getPageView().shutDown();
		if (hasGroupTree) {
			curViewHolder.getGroupView().shutDown();
		}
		shuttingDown= true;
	}

	void performShowFirstPage(boolean scrollToTop)  {
		curViewHolder.getPageView().showFirstPage(scrollToTop);
	}

	void performShowLastPage(boolean scrollToBottom)  {
		curViewHolder.getPageView().showLastPage(scrollToBottom);
	}

	void performShowPrevPage()  {
		curViewHolder.getPageView().showPrevPage();
	}

	void performShowNextPage()  {
		curViewHolder.getPageView().showNextPage();
	}

	void performShowPage(int pageN)  {
		curViewHolder.getPageView().showPage(pageN);
	}

	void performPageUp()  {
		curViewHolder.getPageView().pageUp();
	}

	void performPageDown()  {
		curViewHolder.getPageView().pageDown();
	}

	void performShowGroup(ReportGroup group)  {
		curViewHolder.getPageView().showGroup(group);
	}

	void performShowTextSearch(String searchString)  {
		curViewHolder.getPageView().showTextSearch(searchString);
	}

	void performPrintReport()  {
		curViewHolder.getPageView().printReport();
	}

	/**
	 * Export format -1 or a null file means the user is asked. The dialog lists the formats the
	 * current page's report channel allows, with a different list for subreport pages.
	 */
	void performExportView(int exportFormatN, int startPageN, int endPageN, File destinationFile)  {
		int curPageN= this.getCurPageN();
		if (exportFormatN == -1  ||  destinationFile == null) {
			ViewerStrings viewerStrings= viewerUI.getViewerStrings();
			ReportDocument document= curViewHolder.getDocument();
			ReportChannel reportChannel= document.getReportChannel(curPageN);
			boolean isSubreport= document.getSubreportID(curPageN) != null;
			ExportFormatDialog exportDialog= 
			        new ExportFormatDialog(viewerStrings, frame, 
			                               reportChannel.getExportFormatInfo(isSubreport), 
			                               curPageN);
			exportDialog.setVisible(true);
			// A false status means the dialog was cancelled, so nothing is exported.
			if (!exportDialog.getStatus()) {
			    // Exit if the Cancel button is pressed. 
				return;
			}
			exportFormatN= exportDialog.getFormatN();
			startPageN= exportDialog.getStartPageN();
			endPageN= exportDialog.getEndPageN();
			destinationFile= new File(exportDialog.getPathname());
		}

		// When files cannot be written, the export goes to the browser and the destination file is
		// not used.
		if (Environment.canWriteFile()) {
			// Generate the exported document.
	        curViewHolder.getDocument().exportToFile(curPageN, exportFormatN, startPageN, endPageN, destinationFile);
		} else {
			curViewHolder.getDocument().exportToBrowser(curPageN, exportFormatN, startPageN, endPageN);
		}
	}

	void performSetRecordSelection(String[] selectionFormulas)  {
		closeAllTabsButFirst();
		// Like refresh: a successful selection change refreshes the group tree and a failed one
		// shuts it down, while no group tree leaves the group view alone.
		boolean selectionSet= curViewHolder.getPageView().setSelectionFormula(selectionFormulas);
		if (hasGroupTree)
			if (selectionSet) {
				curViewHolder.getGroupView().refresh();
			} else {
				curViewHolder.getGroupView().shutDown();
			}
	}

	void performActivatePreviewTab()  {
		tabControl.showTab(0);
	}

	void performFetchMissingNodes(ReportGroup searchGroup)  {
		curViewHolder.getGroupView().fetchMissingNodes(searchGroup);
	}

	//
	//  command access implementation
	//

	public void tabSelected(int tabN)  {
		// The tab index from the tab control is used directly in viewHolders, which relies on the
		// two lists staying aligned.
		curViewHolder= viewHolders.elementAt(tabN);
		activateCurTab();
	}

	/**
	 * Closing runs on the command thread, where a parent tab may first ask the user for
	 * confirmation.
	 */
	public void tabClosing(int tabN)  {
		addCommand(new CloseTabCommand(tabN));
	}

	public void showAppletInfo()  {
		addCommand(new ShowAppletInfoCommand());
	}

	public void activatePreviewTab()  {
		addCommand(new ActivatePreviewTabCommand());
	}

	/**
	 * While any job or command is active, a drill-down request is dropped, not queued.
	 */
	public void drillDownOnChart(int pageN, int x, int y)  {
		if (!jobsAreActive())
			addCommand(new DrillDownOnChartCommand(pageN, x, y));
	}

	public void drillDownOnMap(int pageN, int x, int y)  {
		if (!jobsAreActive())
			addCommand(new DrillDownOnMapCommand(pageN, x, y));
	}

	public void drillDownOnSubreport(SubreportID subreportID)  {
		if (!jobsAreActive())
			addCommand(new DrillDownOnSubreportCommand(subreportID));
	}

	public void drillDown(ReportGroup group)  {
		if (!jobsAreActive()) {
			// A null group is never queued, so DrillDownCommand always carries a group.
			if (group != null) {
				addCommand(new DrillDownCommand(group));
			}
		}
	}

	public void changeSort(SortSpecification interactiveSort)  {
		if (!jobsAreActive()) {
			addCommand(new ChangeSortCommand(interactiveSort));
		}
	}

	public int getCurTabN()  {
		return tabControl.getCurrentTabN();
	}

	public void closeCurTab()  {
		addCommand(new CloseTabCommand(this.getCurTabN()));
	}

	public int getDefaultGroupWidth()  {
		return curViewHolder.getDefaultGroupWidth();
	}

	public int getGroupWidth()  {
		return curViewHolder.getGroupWidth();
	}

	public void setGroupWidth(int groupWidth)  {
		curViewHolder.setGroupWidth(groupWidth);
	}

	/**
	 * If the current document reports no group tree for the current page, the tree is turned off
	 * whatever was asked. The result is applied to every holder.
	 */
	public void changeGroupTree(boolean newHasGroupTree, boolean newShowGroupTree)  {
		if (curViewHolder.getDocument() != null  &&
				!curViewHolder.getDocument().getHasGroupTree(this.getCurPageN())) {
			newHasGroupTree= false;
		}
		hasGroupTree= newHasGroupTree;
		showGroupTree= newShowGroupTree;
		Enumeration<ReportViewHolder> e= viewHolders.elements();
		while (e.hasMoreElements()) {
			ReportViewHolder viewHolder= e.nextElement();
			viewHolder.changeGroupTree(hasGroupTree, showGroupTree, canDrillDown);
		}
		curViewHolder.setGroupStatus(printControls);
		printControls.setGroupView(curViewHolder.getGroupView());
	}

	public void setZoomFactor(int zoomFactor)  {
		curViewHolder.getPageView().setZoomFactor(zoomFactor);
	}

	public void refresh(boolean alsoRefreshData)  {
		addCommand(new RefreshCommand(alsoRefreshData));
	}

	public void interact()  {
		addCommand(new InteractCommand());
	}

	/**
	 * Reset, restart and shutdown stop the jobs and purge the queue first, so the queue then holds
	 * only this new command; a command already running still finishes.
	 */
	public void reset() {
		stopJobs();
		addCommand(new ResetCommand());
	}

	public void restart()  {
		stopJobs();
		addCommand(new RestartCommand());
	}

	public void shutDown()  {
		stopJobs();
		addCommand(new ShutDownCommand());
	}

	public boolean isLastPageNKnown()  {
		ReportDocument document= curViewHolder.getDocument();
		// With no document the last page number is treated as unknown; getLastPageN returns 0 in
		// the same case.
		return document == null ? false : document.isLastPageNKnown();
	}

	public int getCurPageN()  {
		return curViewHolder.getPageView().getCurPageN();
	}

	public int getLastPageN()  {
		ReportDocument document= curViewHolder.getDocument();
		return document == null ? 0 : document.getLastPageN();
	}

	public void showFirstPage()  {
		showFirstPage(false);
	}

	/**
	 * Package-level variant used by the Ctrl+Home binding to choose whether the view scrolls to
	 * the top.
	 */
	void showFirstPage(boolean scrollToTop)  {
		addCommand(new ShowFirstPageCommand(scrollToTop));
	}

	public void showLastPage()  {
		showLastPage(false);
	}

	void showLastPage(boolean scrollToBottom)  {
		addCommand(new ShowLastPageCommand(scrollToBottom));
	}

	public void showPrevPage()  {
		addCommand(new ShowPrevPageCommand());
	}

	public void showNextPage()  {
		addCommand(new ShowNextPageCommand());
	}

	public void showPage(int pageN)  {
		addCommand(new ShowPageCommand(pageN));
	}

	public void pageUp()  {
		addCommand(new PageUpCommand());
	}

	public void pageDown()  {
		addCommand(new PageDownCommand());
	}

	public void showGroup(ReportGroup group)  {
		if (!jobsAreActive()) {
			addCommand(new ShowGroupCommand(group));
		}
	}

	public void showTextSearch(String searchString)  {
		addCommand(new ShowTextSearchCommand(searchString));
	}

	public String getLastSearchString()  {
		return curViewHolder.getPageView().getLastSearchString();
	}

	public String getLastSearchFormula()  {
		return curViewHolder.getPageView().getLastSearchFormula();
	}

	public void printReport()  {
		addCommand(new PrintReportCommand());
	}

	public boolean canExport() {
		ReportDocument document= curViewHolder.getDocument();
		return document == null ? false : document.canExport(this.getCurPageN());
	}

	public void exportView() {
		addCommand(new ExportViewCommand());
	}

	public void exportView(int exportFormatN, int startPageN, int endPageN, File destinationFile) {
		addCommand(new ExportViewCommand(exportFormatN, startPageN, endPageN, destinationFile));
	}

	/**
	 * Runs on the calling thread, not through the queue. It resets every holder's document and
	 * page view, and its group view when there is a group tree.
	 */
	public void refreshAllPages()  {
		int n= viewHolders.size();
		for (int i= 0; i < n; i++) {
			ReportViewHolder viewHolder= viewHolders.elementAt(i);
			PageView pageView= viewHolder.getPageView();
			GroupView groupView= viewHolder.getGroupView();
			viewHolder.getDocument().reset();
			pageView.reset();
			if (hasGroupTree) {
				groupView.reset();
			}
		}
	}

	public boolean jobsAreActive()  {
		// Busy means a registered job, a running command or any queued command.
		return jobs.size() > 0  ||  curCommand != null  ||  commands.size() > 0;
	}

	/**
	 * The queue is purged first so no further command starts. The job list is cloned before
	 * stopping, so jobs that call removeJob while stopping cannot disturb the loop. ThreadDeath is
	 * rethrown; any other failure is printed and the remaining jobs are still stopped.
	 */
	public void stopJobs()  {
		purgeCommands();
		Vector<Stoppable> j = (Vector) jobs.clone();
		Enumeration<Stoppable> e= j.elements();
		while (e.hasMoreElements()) {
            Stoppable job = e.nextElement();
            try {
                job.stop();
            } catch (ThreadDeath t) {
                throw t;
            } catch (Throwable t) {
                System.err.println("Problem stopping jobs:");
                t.printStackTrace();
            }
        }
		purgeJobs();
		printControls.jobChanged();
	}

	public void fetchMissingNodes(ReportGroup searchGroup)  {
		addCommand(new FetchMissingNodesCommand(searchGroup));
	}

	/**
	 * Stoppable jobs currently running for the viewer, kept so jobsAreActive can report them and
	 * stopJobs can cancel them.
	 */
	private Vector<Stoppable> jobs= new Vector<Stoppable>(); 

	private void purgeJobs()  {
		jobs.removeAllElements();
	}

	/**
	 * A job already in the list is ignored, so each job appears at most once.
	 */
	public void addJob(Stoppable job)  {
		synchronized (jobs) {
			if (jobs.contains(job)) {
				return;
			}
			jobs.addElement(job);
		}
		printControls.jobChanged();
	}

	public void removeJob(Stoppable job)  {
		jobs.removeElement(job);
		printControls.jobChanged();
	}

	/**
	 * The command thread's loop: it takes the next command, clears the UI message and notifies the
	 * print controls, then performs the command. A thrown error other than ThreadDeath is printed
	 * and the loop goes on. The loop ends once shuttingDown is set.
	 */
	public void run()  {
		do {
			getNextCommand();
			viewerUI.clearMessage();
			printControls.jobChanged();
			if (curCommand != null) {
				try {
					curCommand.perform();
				} catch (ThreadDeath t) {
					throw t;
				} catch (Throwable t) {
					System.err.println("Couldn't perform command:");
					t.printStackTrace();
				}
				// curCommand is cleared before the second notification, so the print controls see
				// the album idle if the queue is empty.
				curCommand= null;
				printControls.jobChanged();
			}
		} while (!shuttingDown);
	}

	//
	//  commands
	//

	private class ShowAppletInfoCommand implements Command  {
		public void perform()  {
			performShowAppletInfo();
		}
	}

	private class ChangeReportTitlesCommand implements Command  {
		public void perform()  {
			performChangeReportTitles();
		}
	}

	/**
	 * Holds the page number and click position shared by the chart and map drill-down commands.
	 */
	private abstract class DrillDownOnImageCommand implements Command  {
		int pageN, x, y;
		DrillDownOnImageCommand(int newPageN, int newX, int newY) {
			pageN= newPageN;
			x= newX;
			y= newY;
		}
	}

	private class DrillDownOnChartCommand extends DrillDownOnImageCommand  {
		DrillDownOnChartCommand(int newPageN, int newX, int newY) {
			super(newPageN, newX, newY);
		}
		public void perform()  {
			performDrillDownOnChart(pageN, x, y);
		}
	}

	private class DrillDownOnMapCommand extends DrillDownOnImageCommand  {
		DrillDownOnMapCommand(int newPageN, int newX, int newY) {
			super(newPageN, newX, newY);
		}
		public void perform()  {
			performDrillDownOnMap(pageN, x, y);
		}
	}

	private class DrillDownCommand implements Command  {
		private ReportGroup group;
		DrillDownCommand(ReportGroup newGroup) {
			group= newGroup;
		}
		public void perform()  {
			performDrillDown(group);
		}
	}

	private class DrillDownOnSubreportCommand implements Command  {
		private SubreportID subreportID;
		DrillDownOnSubreportCommand(SubreportID newSubreportID) {
			subreportID= newSubreportID;
		}
		public void perform()  {
			performDrillDownOnSubreport(subreportID);
		}
	}

	private class ChangeSortCommand implements Command  {
		private SortSpecification interactiveSort;
		ChangeSortCommand(SortSpecification newInteractiveSort) {
			interactiveSort= newInteractiveSort;
		}
		public void perform()  {
			performChangeSort(interactiveSort);
		}
	}

	private class CloseTabCommand implements Command  {
		private int tabN;
		CloseTabCommand(int newTabN) {
			tabN= newTabN;
		}
		public void perform()  {
			performCloseTab(tabN);
		}
	}

	private class RefreshCommand implements Command  {
		private boolean alsoRefreshData;
		RefreshCommand(boolean newAlsoRefreshData) {
			alsoRefreshData= newAlsoRefreshData;
		}
		public void perform()  {
			performRefresh(alsoRefreshData);
		}
	}

	private class InteractCommand implements Command  {
		public void perform()  {
			performInteract();
		}
	}

	private class ResetCommand implements Command  {
		public void perform()  {
			performReset();
		}
	}

	private class RestartCommand implements Command  {
		public void perform()  {
			performRestart();
		}
	}

	private class ShutDownCommand implements Command  {
		public void perform()  {
			performShutDown();
		}
	}

	private class ShowFirstPageCommand implements Command  {
		private boolean scrollToTop;
		public ShowFirstPageCommand(boolean newScrollToTop) {
			scrollToTop= newScrollToTop;
		}
		public void perform()  {
			performShowFirstPage(scrollToTop);
		}
	}

	private class ShowLastPageCommand implements Command  {
		private boolean scrollToBottom;
		public ShowLastPageCommand(boolean newScrollToBottom) {
			scrollToBottom= newScrollToBottom;
		}
		public void perform()  {
			performShowLastPage(scrollToBottom);
		}
	}

	private class ShowPrevPageCommand implements Command  {
		public void perform()  {
			performShowPrevPage();
		}
	}

	private class ShowNextPageCommand implements Command  {
		public void perform()  {
			performShowNextPage();
		}
	}

	private class ShowPageCommand implements Command  {
		private int pageN;
		ShowPageCommand(int newPageN) {
			pageN= newPageN;
		}
		public void perform()  {
			performShowPage(pageN);
		}
	}

	private class PageUpCommand implements Command  {
		public void perform()  {
			performPageUp();
		}
	}

	private class PageDownCommand implements Command  {
		public void perform()  {
			performPageDown();
		}
	}

	private class ShowGroupCommand implements Command  {
		private ReportGroup group;
		ShowGroupCommand(ReportGroup newGroup) {
			group= newGroup;
		}
		public void perform()  {
			performShowGroup(group);
		}
	}

	private class ShowTextSearchCommand implements Command  {
		private String searchString;
		ShowTextSearchCommand(String newSearchString) {
			searchString= newSearchString;
		}
		public void perform()  {
			performShowTextSearch(searchString);
		}
	}

	private class PrintReportCommand implements Command  {
		public void perform()  {
			performPrintReport();
		}
	}

	private class ExportViewCommand implements Command  {
		/**
		 * These defaults, format -1 and no file, send performExportView down the dialog path.
		 */
		private int exportFormatN= -1;
		private int startPageN= 0;
		private int endPageN= 0;
		private File destinationFile= null;
		ExportViewCommand() { }
		ExportViewCommand(int newExportFormatN, int newStartPageN, int newEndPageN, File newDestinationFile) {
			exportFormatN= newExportFormatN;
			startPageN= newStartPageN;
			endPageN= newEndPageN;
			destinationFile= newDestinationFile;
		}
		public void perform()  {
			performExportView(exportFormatN, startPageN, endPageN, destinationFile);
		}
	}

	private class ActivatePreviewTabCommand implements Command  {
		public void perform()  {
			performActivatePreviewTab();
		}
	}

	private class FetchMissingNodesCommand implements Command  {
		private ReportGroup searchGroup;
		FetchMissingNodesCommand(ReportGroup newSearchGroup) {
			searchGroup= newSearchGroup;
		}
		public void perform()  {
			performFetchMissingNodes(searchGroup);
		}
	}


	//
	//  data
	//

	private ViewerUI viewerUI;
	private PrintControlsPanel printControls;
	private boolean canDrillDown;
	private boolean hasGroupTree;
	private boolean showGroupTree;
	private boolean enableHyperlink;
	private boolean enableInteractiveSort;
	private boolean showReportTooltips;
	private Frame frame;  // owner for dialogs
	private Tab tabControl;
	/**
	 * Index i holds the holder shown in tab i; index 0 is the main report.
	 */
	private Vector<ReportViewHolder> viewHolders= new Vector<ReportViewHolder>();
	/**
	 * Null until start() creates the first tab.
	 */
	private ReportViewHolder curViewHolder;   // the currently visible tab
	/**
	 * The thread that runs queued commands, started in start().
	 */
	private Thread commandThread;
}
