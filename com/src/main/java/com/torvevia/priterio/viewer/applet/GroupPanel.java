package com.torvevia.priterio.viewer.applet;

import com.torvevia.priterio.viewer.core.RecordConsumer;
import com.torvevia.priterio.viewer.core.RecordObserver;
import com.torvevia.priterio.viewer.core.ReportDocument;
import com.torvevia.priterio.viewer.core.ReportGroup;
import com.torvevia.priterio.viewer.core.TotallerTree;
import com.dranetor.Utilities.ClickManager;
import com.dranetor.Utilities.ClickObserver;
import com.dranetor.Utilities.DrawString;
import com.dranetor.Utilities.IconAndTextContent;
import com.dranetor.Utilities.ManageImage;
import com.dranetor.Utilities.NodeContent;
import com.dranetor.Utilities.TextContent;
import com.dranetor.Utilities.TreeControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.Iterator;

/**
 * implements the Group View.
 *
 */
class GroupPanel extends TreeControl
implements GroupView, RecordObserver, ClickObserver {
	private boolean canDrillDown;
	private AlbumView albumView;
	private ReportDocument document;
	private boolean treeStarted;
	private boolean treeReady;
	private TotallerTree[] totallers;
	private ViewerUI viewerUI;
	
    private static final Image drillDownIcon = new ManageImage(null, "com/torvevia/priterio/viewer/applet/DrillDown.gif").getImage(); //$NON-NLS-1$

	public GroupPanel(ViewerUI viewer, boolean canDrill) {
		loadingContent.setStyle(Font.ITALIC);
		loadingContent.setColour(Color.lightGray);
		viewerUI = viewer;
		canDrillDown = canDrill;
		setBackground(Color.white);
	}

	/**
	 * Sets who will respond to events emitted by this GroupPanel.
	 */
	public void setAlbumView(AlbumView view) {
		albumView = view;
	}

	/**
	 * @return The document currently being viewed by this group panel.
	 */
	public ReportDocument getDocument() {
		return document;
	}
	
    /**
     * Sets the document being viewed by this GroupPanel and reloads its totallers.
     */
	public void setDocument(ReportDocument doc) {
		setDocument(doc, true);
    }

    /**
     * Sets the document being viewed by this GroupPanel and resets the group panel.
     * 
     * @param doc The document being viewed by this group panel.
     * @param reload If true, fetch the document's totallers; otherwise drop them.
     */
    public void setDocument(ReportDocument doc, boolean reload) {
        document = doc;
        reset(reload);
    }

	/**
	 * Called when report titles change.  Reinitializes the group panel.
	 */
	public void reportTitlesChanged() {
		reset();
	}

	/**
	 * Marks the tree as started so paint shows the loading text, and registers this panel as the
	 * totallers' observer. Totallers still running are filled in later through recordUpdate. If
	 * the array is null or holds only nulls, treeReady is set with no root node, so paint shows
	 * the no-group-information text.
	 */
	private synchronized void getTotallers() {
		if (document == null) {
			return;
		}
		treeStarted = true;
		totallers = document.getTotallers(this);
		boolean noTotallers = true;
		if (totallers != null) {
			for (int totallerN = 0; totallerN < totallers.length; totallerN++) {
				TotallerTree totaller = totallers[totallerN];
				if (totaller != null) {
					noTotallers = false;
					if (totallers[totallerN].isFinished()) {
						// createTree returns at once after its first run, so only the first
						// finished totaller builds the tree.
						createTree();
						updateTreeControl(totallerN);
					}
				}
			}
		}
		if (noTotallers) {
			treeReady = true;
		}
	}

	/**
	 * Creates a tree whose root node has a subnode for each of the GroupPanel's TotallerTrees.
	 */
	private synchronized void createTree() {
		// The tree is built at most once per reset, because only reset clears treeReady.
		if (treeReady) {
			return;
		}
		ViewerStrings viewerStrings = viewerUI.getViewerStrings();
		setInsets(0, 0, 0, 0);

		getClickManager().addObserver(this);
		GroupTreeNode rootNode = new GroupTreeNode(new TextContent(getClickManager(), "", 0), null, null); //$NON-NLS-1$
		rootNode.willHaveSubnodesLater(true);
		setRootNode(rootNode);
		rootNode.setState(true);
		// The root stays hidden, so each totaller's node shows at the top level.
		rootNode.hide(true);
		for (int totallerN = 0; totallerN < totallers.length; totallerN++) {
			TotallerTree totaller = totallers[totallerN];
			ReportGroup totallerGroup = null;
			if (totaller != null) {
				totallerGroup = totaller.getRootGroup();
			}
			String groupName;
			if (totallerGroup == null) {
				if (document == null) {
					groupName = viewerStrings.noGroupInformation;
				} else {
					// With several totallers, the report title tells apart the nodes that lack a
					// root group.
					groupName = document.getReportTitle(totallerN) + ": " + viewerStrings.noGroupInformation; //$NON-NLS-1$
				}
			} else {
				groupName = totallerGroup.getGroupName();
			}
			TextContent nodeContent = new TextContent(getClickManager(), groupName, 0);
			if (totallerGroup == null) {
				nodeContent.setStyle(Font.ITALIC);
			}
			GroupTreeNode totallerNode = new GroupTreeNode(nodeContent, totallerGroup, null);
			totallerNode.willHaveSubnodesLater(totallerGroup != null && totallerGroup.hasLogicalSubgroups());
			rootNode.addSubnode(totallerNode);
			// With a single totaller, its node is opened and hidden unless it is a drill-down
			// totaller, so its groups appear at the top level.
			totallerNode.setState(totallers.length == 1);
			totallerNode.hide(totallers.length == 1 && (totaller == null || !totaller.isDrillDownTotaller()));
		}
		treeReady = true;
	}

	/**
	 * Completes or updates the display of the tree for the TotallerTree indicated by
	 * totallerN.
	 */
	private void updateTreeControl(int totallerN) {
		ViewerStrings viewerStrings = viewerUI.getViewerStrings();
		if (getRootNode() == null) {
			// Root node should be created while I'm waiting, but when,
			// I don't know, so I better guard against that.
			return;
		}
		// The subnode index equals the totaller index, because createTree adds one node per
		// totaller in array order.
		GroupTreeNode totallerNode = ((GroupTreeNode)getRootNode()).getNthSubnode(totallerN);
		TotallerTree totaller = totallers[totallerN];
		ReportGroup totallerGroup = totaller.getRootGroup();
		TextContent nodeContent = (TextContent)totallerNode.getNodeContent();
		nodeContent.setText(totallerGroup != null ? totallerGroup.getGroupName() : viewerStrings.noGroupInformation);
		nodeContent.setStyle(totallerGroup != null ? Font.PLAIN : Font.ITALIC);
		totallerNode.willHaveSubnodesLater(totallerGroup != null && totallerGroup.hasLogicalSubgroups());
		totallerNode.hide(totallers.length == 1 && !totaller.isDrillDownTotaller());
		updateTreeControl(totallerNode, getClickManager(), totaller, this);
	}

	private void updateTreeControl(GroupTreeNode rootNode, ClickManager clicker, TotallerTree totaller, Component host) {
		if (totaller.getRootGroup() != null) {
			loadingContent.setText(viewerUI.getCoreStrings().loading);
			updateTreeControl(totaller.getRootGroup(), rootNode, clicker, totaller, host);
		}
	}

	private void updateTreeControl(ReportGroup parentGroup, GroupTreeNode parentNode, ClickManager clicker, TotallerTree totaller, Component host) {
		if (parentGroup == null || parentNode == null) {
			return;
		}
		int parentGroupLevelN = parentGroup.getLogicalGroupLevelN();
		addSubgroups(parentGroup.getVisualChildren(), parentGroup, parentNode, clicker, totaller, host);
		// Subgroups are added before the recursion, so each child node exists when its own
		// subgroups are placed.
		updateSubnodes(parentGroup.getVisualChildren(), parentNode, clicker, totaller, host);
		// A node is given more levels only at the deepest loaded level. For example, with 3
		// logical levels and 2 loaded, only level-2 groups qualify, and they get either a
		// drill-down node or an expandable mark.
		if (totaller.isFinished() && totaller.getNLevelsOfLogicalGrouping() > totaller.getNLoadedLevelsOfGrouping() && parentGroupLevelN > 0 && parentGroupLevelN == totaller.getNLoadedLevelsOfGrouping()) {
			if (totaller.isNewQueryNeededForSubgroups(parentGroupLevelN)) {
				if (totaller.isLogicalGroupLevelVisible(parentGroupLevelN) && (parentNode.getNSubnodes() == 0 || !(parentNode.getNthSubnode(0).getNodeContent() instanceof DrilldownNodeContent))) {
					// Do not insert the drill down node if the totaller isn't waiting
					// for drill-down or if there is already a drill down node at the top of the node list.
					GroupTreeNode subnode = new GroupTreeNode(new DrilldownNodeContent(viewerUI, clicker, 0, host), parentGroup, loadingContent);
					subnode.willHaveSubnodesLater(false);
					// Index 0 is where the check above looks, which keeps repeated updates from
					// adding a second drill-down node.
					parentNode.insertSubnodeAt(subnode, 0);
				}
			} else {
				parentNode.willHaveSubnodesLater(true);
			}
		}
	}

	private void addSubgroups(Iterator subgroups, ReportGroup parentGroup, GroupTreeNode parentNode, ClickManager clicker, TotallerTree totaller, Component host) {
		while (subgroups.hasNext()) {
			ReportGroup subgroup = (ReportGroup)subgroups.next();
			if (subgroup == null) {
				continue;
			}
			addSubgroup(subgroup, parentGroup, parentNode, clicker, totaller, host);
		}
	}

	private void addSubgroup(ReportGroup subgroup, ReportGroup parentGroup, GroupTreeNode parentNode, ClickManager clicker, TotallerTree totaller, Component host) {
		// Existing nodes are skipped, so the tree can be updated again on every record update
		// without duplicates.
		if (parentNode.findSubnode(subgroup) != null) {
			return;
		}
		int logicalSubgroupLevelN = subgroup.getLogicalGroupLevelN();
		GroupTreeNode subnode;
		// A hidden level with drilling allowed gets the drill icon. It shows as expandable only if
		// deeper levels are already loaded.
		if (!totaller.isLogicalGroupLevelVisible(logicalSubgroupLevelN) && canDrillDown) {
			subnode = new GroupTreeNode(new IconAndTextContent(clicker, drillDownIcon, subgroup.getGroupName(), 0, host), subgroup, loadingContent);
			subnode.willHaveSubnodesLater(totaller.getNLoadedLevelsOfGrouping() > logicalSubgroupLevelN);
		} else {
			subnode = new GroupTreeNode(new TextContent(clicker, subgroup.getGroupName(), 0), subgroup, loadingContent);
			// Otherwise the node is expandable when a deeper level exists and is either visible or
			// reachable by drilling.
			subnode.willHaveSubnodesLater(totaller.getNLevelsOfLogicalGrouping() > logicalSubgroupLevelN && (totaller.isLogicalGroupLevelVisible(logicalSubgroupLevelN + 1) || canDrillDown));
		}
		parentNode.insertSubnode(subnode, subgroup.getVisualGroupPath());
	}

	private void updateSubnodes(Iterator subgroups, GroupTreeNode parentNode, ClickManager clicker, TotallerTree totaller, Component host) {
		while (subgroups.hasNext()) {
			ReportGroup subgroup = (ReportGroup)subgroups.next();
			if (subgroup == null) {
				continue;
			}
			GroupTreeNode childNode = parentNode.findSubnode(subgroup);
			if (childNode == null) {
				continue;
			}
			updateTreeControl(subgroup, childNode, clicker, totaller, host);
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so the constructor can already style
	 * this content.
	 */
	private TextContent loadingContent = new TextContent(null, "", 0); //$NON-NLS-1$
	
	/*
	 * @see javax.swing.JComponent#paintComponent(Graphics)
	 */
	public void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getSize().width, getSize().height);

		if (!treeStarted) {
			return;
		}
		ViewerStrings viewerStrings = viewerUI.getViewerStrings();
		DrawString drawString = null;
		if (g instanceof Graphics2D) {
			drawString = new DrawString((Graphics2D)g);
			drawString.beginDrawing();
		}
		if (treeReady) {
			int yRange = 0;
			if (getRootNode() != null) {
				g.setFont(new Font("Dialog", Font.PLAIN, 10)); //$NON-NLS-1$
				g.setColor(Color.black);
				yRange = getRootNode().paint(g, 0, 0, 0, Integer.MAX_VALUE);
			}
			// The width is fixed and the height follows the painted tree, so an enclosing scroll
			// pane tracks the tree's size.
			setPreferredSize(new Dimension(720, yRange));
			revalidate();
			// A height of zero means nothing was painted, which covers both a missing root and a
			// tree with no visible nodes.
			if (yRange == 0) {
				g.setFont(new Font("Dialog", Font.ITALIC, 10)); //$NON-NLS-1$
				g.setColor(Color.black);
				g.drawString(viewerStrings.noGroupInformation, 5, 15);
			}
		} else {
			g.setFont(new Font("Dialog", Font.ITALIC, 10)); //$NON-NLS-1$
			g.setColor(Color.lightGray);
			g.drawString(viewerStrings.coreStrings.loading, 5, 15);
		}
		if (drawString != null) {
			drawString.endDrawing();
		}
	}

	/**
	 * The flags are cleared before the root is removed, so a paint in between shows nothing rather
	 * than a half-built tree.
	 */
	private synchronized void reset(boolean reload) {
		treeStarted = false;
		treeReady = false;
		removeRootNode();
		if (reload) {
			getTotallers();
		} else {
			// With the totallers dropped, recordUpdate ignores any later updates from them.
			totallers = null;
		}
		repaint();
	}
	
	public void setCanDrillDown(boolean canDrill) {
		canDrillDown = canDrill;
		reset();
	}
	
	/**
	 * Calls reset() to reinitialize the group panel's data model and controls.
	 * Useful when data source changes without a change in report title.
	 */
	public void refresh() {
		reset();
	}

	/**
	 * Calls reset(true) to reinitialize the group panel's data model and controls.
	 */
    public void reset() {
		reset(true);
    }

	/**
	 * Resets the GroupPanel's data model and controls and drops its totallers.
	 */
    public void shutDown() {
    	// Indicate that we aren't interested in any totallers.
		reset(false);
    }

	/**
	 * Fetches missing nodes starting from the group passed in.
	 * 
	 * @param searchGroup group to start the downloading of missing nodes.
	 */
	public void fetchMissingNodes(ReportGroup searchGroup) {
		if (searchGroup != null) {
			searchGroup.getDocument().fetchMissingNodes(this, searchGroup);
		}
	}
	
	/*
	 * @see com.torvevia.priterio.viewer.core.RecordObserver#getObserverName()
	 */
	public String getObserverName() {
		return "GroupPanel"; //$NON-NLS-1$
	}

	/*
	 * @see com.torvevia.priterio.viewer.core.RecordObserver#recordUpdate(RecordConsumer)
	 */
	public synchronized void recordUpdate(RecordConsumer observed) {
		// This assumes only TotallerTrees register this panel as an observer. A finished totaller
		// is released so it sends no further updates.
		TotallerTree totaller = (TotallerTree)observed;
		if (totaller.isFinished()) {
			totaller.removeObserver(this);
		}
		if (totaller.hasContent()
			&& totallers != null) {
			for (int totallerN = 0; totallerN < totallers.length; totallerN++) {
				// With one totaller, any update maps to index 0 even if it comes from another
				// object.
				if (totaller == totallers[totallerN]
					|| totallers.length == 1) {
					createTree();
					updateTreeControl(totallerN);
					break;
				}
			}
		}
		// The error checks run after the tree update, and repaint still follows.
		if (totaller.getEMErrorCode() == RecordConsumer.serverResetJob) {
			viewerUI.reset();
		} else if (totaller.getEMErrorCode() == RecordConsumer.serverMustPrompt) {
			viewerUI.restart();
		}
		repaint();
	}
	
	/*
	 * @see com.dranetor.Utilities.ClickObserver#nodeSelected(NodeContent)
	 */
	public void nodeSelected(NodeContent observed) {
		// Show the selected page.
		ReportGroup group = ((GroupTreeNode)findTreeNodeWith(observed)).getReportGroup();
		if (group == null) {
			return;
		}
		// Level 0 is the document node; selecting it shows the report's first page.
		if (group.getLogicalGroupLevelN() != 0) {
			// If we're not at the top node (the docs node), then we've selected a group node.
			// Show the page the group is on.
			TotallerTree totaller = null;
			// The loop takes the first totaller for the group's document. If none matches, the
			// last entry in the array is used.
			for (int totallerN = 0; totallerN < totallers.length; totallerN++) {
				totaller = totallers[totallerN];
				if (totaller != null
					&& totaller.getDocument() == group.getDocument()) {
					break;
				}
			}
			if (totaller != null && albumView != null) {
				if (observed instanceof DrilldownNodeContent) {
					albumView.drillDown(group);
				} else if (!totaller.isLogicalGroupLevelVisible(group.getLogicalGroupLevelN())
					&& canDrillDown) {
					// Drill down if the group's level isn't visible and drilling is allowed.
					albumView.drillDown(group);
				} else {
					albumView.showGroup(group);
				}
			}
		} else {
			albumView.showPage(group.getDocument().getFirstPageN());
		}
	}

	public void nodeToggled(NodeContent observed) {
		GroupTreeNode node = (GroupTreeNode)findTreeNodeWith(observed);
		ReportGroup group = node.getReportGroup();
		// Work is done only when a node is opened and its group has missing subgroups.
		int[] logicalGroupPath = group.getLogicalGroupPath();
		if (logicalGroupPath != null
			&& node.getState()
			&& group.hasMissingSubgroup()) {
			// Fetch the group's missing subgroups.
			albumView.fetchMissingNodes(group);
			// Get the tree to display the new info.
			if (totallers != null) {
				// Every finished totaller is updated, since the fetched group could belong to any
				// of them.
				for (int totallerN = 0; totallerN < totallers.length; totallerN++) {
					TotallerTree totaller = totallers[totallerN];
					if (totaller != null && totallers[totallerN].isFinished()) {
						updateTreeControl(totallerN);
					}
				}
			}
			repaint();
		}
	}
}
