package com.torvevia.priterio.viewer.applet;

import com.torvevia.priterio.viewer.core.ReportGroup;
import com.dranetor.Utilities.NodeContent;
import com.dranetor.Utilities.TreeNode;

/**
 * This class is a nicety for the viewer.  It's a TreeNode that
 * adds accessors that know about the structure of the group tree.
 */
public class GroupTreeNode extends TreeNode {

	public GroupTreeNode(NodeContent content, ReportGroup reportGroup, NodeContent loadingContent_) {
		// The same content serves both the open and the closed state, which is why getNodeContent
		// can return openContent.
		super(content, content, reportGroup, loadingContent_);
	}

	public NodeContent getNodeContent() {
		return openContent;
	}

	public ReportGroup getReportGroup() {
		return (ReportGroup)data;
	}

	public void setReportGroup(ReportGroup reportGroup) {
		data = reportGroup;
	}

	/**
	 * This must not be called on a node without a report group, such as a null-group totaller
	 * node.
	 */
	public int getGroupID() {
		return getReportGroup().getVisualGroupPath().getGroupID();
	}

	public int getNSubnodes() {
		return subnodes.size();
	}

	public GroupTreeNode getNthSubnode(int n) {
		return (GroupTreeNode)subnodes.get(n);
	}

	/**
	 * Finds the node for bottommostGroup in the subnode tree rooted at this GroupTreeNode.
	 * @param bottommostGroup The ReportGroup containing the finest level information.
	 * @return The GroupTreeNode for bottommostGroup in the subnode tree rooted at this
	 * GroupTreeNode.  If no such node is found, returns null.
	 */
	public GroupTreeNode findSubnode(ReportGroup bottommostGroup) {
		if (bottommostGroup == null) {
			return null;
		}
		return findSubnode(bottommostGroup.getVisualGroupPath());
	}

	/**
	 * The search descends one visual level per step, using the path's group ID for this node's
	 * level. A level-3 path from a level-0 node reads the IDs for levels 0, 1 and 2.
	 */
	public GroupTreeNode findSubnode(ReportGroup.VisualGroupPath visualGroupPath) {
		if (visualGroupPath == null) {
			return null;
		}
		int visualGroupLevelN = getReportGroup().getVisualGroupLevelN();
		if (visualGroupLevelN > visualGroupPath.getLevelN()) {
			// The right subnode mustn't have been inserted yet.
			return null;
		}
		if (visualGroupLevelN == visualGroupPath.getLevelN()) {
			// We found it!
			return this;
		}
		int subnodeGroupID = visualGroupPath.getGroupIDForLevel(visualGroupLevelN);
		GroupTreeNode subnode = findSubnodeWithID(subnodeGroupID);
		if (subnode == null) {
			return null;
		}
		return subnode.findSubnode(visualGroupPath);
	}

	private GroupTreeNode findSubnodeWithID(int subnodeGroupID) {
		int n = getNSubnodes();
		for (int i = 0; i < n; i++) {
			GroupTreeNode subnode = getNthSubnode(i);
			// Null placeholders left by insertSubnode are skipped.
			if (subnode == null) {
				continue;
			} else if (subnode.getGroupID() == subnodeGroupID) {
				return subnode;
			}
		}
		return null;
	}

	/**
	 * Removes all subnodes.
	 */
	public void removeAllSubnodes() {
		subnodes.clear();
	}

	/**
	 * Inserts subnode into its right place in the subnodes rooted at this
	 * GroupTreeNode, and returns the node it was inserted under.
	 */
	public GroupTreeNode insertSubnode(GroupTreeNode subnode, ReportGroup.VisualGroupPath visualGroupPath) {
		int visualGroupLevelN = getReportGroup().getVisualGroupLevelN();
		int subnodeGroupID = visualGroupPath.getGroupIDForLevel(visualGroupLevelN);
		// The intermediate node must already exist, because findSubnodeWithID returning null would
		// fail here.
		if (visualGroupLevelN < visualGroupPath.getLevelN() - 1) {
			// Subnode is probably a child of one of my subnodes.
			return findSubnodeWithID(subnodeGroupID).insertSubnode(subnode, visualGroupPath);
		} else {
			// Subnode is probably a child of mine.
			GroupTreeNode subnode_;
			int nVisualSubgroups = 0;
			int nSubnodes = getNSubnodes();
			for (int i = 0; i < nSubnodes; i++) {
				subnode_ = getNthSubnode(i);
				// Null placeholders are counted as visual slots, so they keep the numbering of the
				// visual subgroups.
				if (subnode_ != null && ReportGroup.isHierarchicalChildN(subnode_.getGroupID())) {
					break;
				}
				nVisualSubgroups++;
			}
			int nHierarchicalChildren = nSubnodes - nVisualSubgroups;
			// Visual subgroups come first, followed by hierarchical children.
			// This invariant must be maintained: nVisualSubgroups <= nSubnodes
			int subnodeN;
			int insertionIndex;
			if (ReportGroup.isVisualSubgroup(subnodeGroupID)) {
				subnodeN = ReportGroup.getVisualSubgroupN(subnodeGroupID);
				insertionIndex = nVisualSubgroups;
			} else {
				subnodeN = nVisualSubgroups+ ReportGroup.getHierarchicalChildN(subnodeGroupID);
				insertionIndex = nVisualSubgroups+ nHierarchicalChildren;
			}
			// Insert empty placeholders up to the target slot.
			for (int i = insertionIndex; i <= subnodeN; i++) {
				insertSubnodeAt(null, i);
			}
			setSubnodeAt(subnode, subnodeN);
			return this;
		}
	}
}
