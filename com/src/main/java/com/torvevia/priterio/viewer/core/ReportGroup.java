/*
 * Builds and navigates a tree of report groups that are addressed two ways: by a logical path of
 * subgroup indexes, one per level, and by a visual path that also reflects hierarchical nesting
 * among siblings. Groups are attached from the root through addSubgroup, which follows the new
 * group's logical path down to its parent. The parent stores the group and computes its visual
 * path, either by extending its own visual path or by finding a hierarchical parent among earlier
 * siblings. Visual path entries encode plain visual subgroups as non-negative IDs and hierarchical
 * children as negative ones.
 */
package com.torvevia.priterio.viewer.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ReportGroup 
{
    private String groupName;
    /**
     * Holds one subgroup index per level; a null path gives level 0.
     */
    private int logicalGroupPath[];
    private VisualGroupPath visualGroupPath;
    private ReportDocument document;

    private ReportGroup[] logicalSubgroups;
    ReportGroup[] visualSubgroups;
    /**
     * Must be sized with setNHierarchicalChildren before buildVisualPath writes a child into a
     * slot by index.
     */
    private ReportGroup[] hierarchicalChildren;
    /**
     * Stays -1 until setHierarchicalLevelN is called. Among siblings, a lower value marks a
     * hierarchical ancestor.
     */
    private int hierarchicalLevelN = -1;
    
    public ReportGroup(String groupName, int groupLogicalPath[], 
                       ReportDocument document) {


        this.groupName = groupName;
        this.logicalGroupPath = groupLogicalPath;
        this.document = document;

      	if(this.groupName.length() == 0) {
    		// An empty group name is replaced by a "-" placeholder.
    		this.groupName = "-";
    	}
    }

    public String getGroupName() {
        return groupName;
    }
    
    public String getGroupID() {
        // Joins the document ID and each logical index with dashes: document 3 with path [0, 2]
        // gives "3-0-2", and a null path gives just "3".
        StringBuffer groupID = new StringBuffer();
        groupID.append(document.getDocumentID());
        if (logicalGroupPath != null) {
            for (int i=0; i<logicalGroupPath.length; i++) {
                groupID.append("-");
                groupID.append(logicalGroupPath[i]);
            }
        }
        return groupID.toString();
    }

    public int[] getLogicalGroupPath() {
        return logicalGroupPath;
    }
    
    public int getLogicalGroupLevelN() {
        return (logicalGroupPath == null ? 0 : logicalGroupPath.length);
    }

    public ReportDocument getDocument() {
        return document;
    }

    public boolean hasLogicalSubgroups() {
        return (logicalSubgroups != null);
    }
    
    private int getNLogicalSubgroups() {
        return (logicalSubgroups == null ? 0 : logicalSubgroups.length);
    }
    
    void setNLogicalSubgroups(int minNLogicalSubgroups) {

        // Any positive request also ensures at least one visual subgroup slot. This happens before
        // the early return, so it holds even when the logical array is already large enough.
        if (minNLogicalSubgroups > 0) {
            setNVisualSubgroups(1);
        }

        int nLogicalSubgroups = getNLogicalSubgroups();
        // The array only grows. A request that is smaller or equal keeps the current array; growth
        // copies the existing entries into a new array of exactly the requested size.
        if (minNLogicalSubgroups <= nLogicalSubgroups) {
            return;
        }
        
        ReportGroup[] oldLogicalSubgroups = logicalSubgroups;
        logicalSubgroups = new ReportGroup[minNLogicalSubgroups];
        if (nLogicalSubgroups > 0) {
            System.arraycopy(oldLogicalSubgroups, 0,
                             logicalSubgroups,    0,
                             nLogicalSubgroups);
        }
    }

    void addSubgroup(ReportGroup subgroup, boolean hasHierarchicalSorting) {

        int levelN = getLogicalGroupLevelN();

        int[] logicalSubgroupPath = subgroup.getLogicalGroupPath();
        int logicalSubgroupN = logicalSubgroupPath[levelN];

        // A path exactly one level deeper means this group is the parent; otherwise the call
        // recurses into the child in that slot, which must already exist. At the root, for
        // example, path [2] is stored in slot 2, while path [2, 0] is passed on to the child in
        // slot 2.
        if (logicalSubgroupPath.length == levelN + 1) {
            setNLogicalSubgroups(logicalSubgroupN + 1);
            // An occupied slot is overwritten only when its group has no logical subgroups yet. If
            // the existing group already has children, the new group is not stored and gets no
            // visual path.
            if (logicalSubgroups[logicalSubgroupN] == null || 
            (!logicalSubgroups[logicalSubgroupN].hasLogicalSubgroups())) {
                logicalSubgroups[logicalSubgroupN] = subgroup;

                if (hasHierarchicalSorting) {
                    buildVisualPath(subgroup, logicalSubgroupN);
                }
                else {
                    buildVisualPath(subgroup);
                    addVisualSubgroup(subgroup, logicalSubgroupN);
                }
            }
        }
        else {
            logicalSubgroups[logicalSubgroupN].addSubgroup(subgroup, hasHierarchicalSorting);
        }
    }


    private void buildVisualPath(ReportGroup subgroup) {

        // In the flat case the visual path is this group's visual path plus the logical index, so
        // a child at index 4 under visual path 1.0 gets 1.0.4.
        int subgroupLogicalN = subgroup.getLogicalGroupPath()[getLogicalGroupLevelN()];
        VisualGroupPath subgroupVisualGroupPath =
            new VisualGroupPath(visualGroupPath, visualSubgroupNToGroupID(subgroupLogicalN));
        subgroup.setVisualGroupPath(subgroupVisualGroupPath);
    }
    

    private void buildVisualPath(ReportGroup subgroup, int subgroupVisualN) {

        // Insert appropriate hierarchical levels into the new visual group path
        int visualGroupLevelN = getVisualGroupLevelN();
        int hierarchicalGroupLevelN = subgroup.getHierarchicalLevelN();
        // The new path holds this group's visual levels, one slot for each hierarchical level of
        // the subgroup, and one slot for the subgroup's own position. The slots are filled from
        // the deepest level back toward the parent's level.
        int[] subgroupVisualGroupPath =
            new int[visualGroupLevelN + hierarchicalGroupLevelN + 1];
            
        if (visualGroupLevelN > 0) {
            System.arraycopy(visualGroupPath.getPath(), 0, subgroupVisualGroupPath, 0, 
                             visualGroupLevelN);
        }

        boolean hierarchicalParentFound = false;
        int subgroupVisualChildN = 0;
        // Scans earlier siblings from nearest to farthest, and these must all be present. A
        // sibling at the same level counts as a preceding child; a shallower one is an ancestor,
        // and its slot receives the encoded child number; deeper siblings are skipped. Only the
        // nearest ancestor takes the subgroup into its hierarchicalChildren. Each ancestor found
        // moves the level up by one and resets the count.
        for (int i=subgroupVisualN - 1; i>=0; i--) {
            if (logicalSubgroups[i].getHierarchicalLevelN() == hierarchicalGroupLevelN) {
                ++subgroupVisualChildN;
            }
            else if (logicalSubgroups[i].getHierarchicalLevelN() < hierarchicalGroupLevelN) {
                subgroupVisualGroupPath[visualGroupLevelN + hierarchicalGroupLevelN] =
                    hierarchicalChildNToGroupID(subgroupVisualChildN);

                if (!hierarchicalParentFound) {
                    logicalSubgroups[i].hierarchicalChildren[subgroupVisualChildN] = subgroup;
                    hierarchicalParentFound = true;
                }
                
                --hierarchicalGroupLevelN;
                subgroupVisualChildN = 0;
            }
        }
        
        // The remaining count is the subgroup's position among the parent's top-level visual
        // subgroups. Example: under the root, with siblings A (level 0) and B (level 1) and a new
        // C (level 1) at index 2, B counts as 1 and A is the ancestor. So path[1] = -2, A's child
        // slot 1 holds C, and path[0] = 0, giving visual path 0.-2.
        subgroupVisualGroupPath[visualGroupLevelN + hierarchicalGroupLevelN] =
            visualSubgroupNToGroupID(subgroupVisualChildN);
        // Only a subgroup with no hierarchical parent is also placed in visualSubgroups.
        if (!hierarchicalParentFound) {
            addVisualSubgroup(subgroup, subgroupVisualChildN);
            hierarchicalParentFound = true;
        }
        
        VisualGroupPath subgroupVisualPath =
            new VisualGroupPath(subgroupVisualGroupPath);
        subgroup.setVisualGroupPath(subgroupVisualPath);
    }
    
    
    public ReportGroup getGroup(int otherLogicalGroupPath[]) {

        if (logicalGroupPath == null && otherLogicalGroupPath == null) {
            return this;
        }

        int levelN = getLogicalGroupLevelN();

        // The requested path's prefix is not compared with this group's path; reaching the same
        // length ends the walk at this group.
        if (levelN == otherLogicalGroupPath.length) {
            return this;
        } 

        int subgroupN = otherLogicalGroupPath[levelN];
        // A child that is out of range or not yet added gives null, for example path [5] when only
        // three logical subgroups exist.
        if ((subgroupN >= getNLogicalSubgroups()) || (logicalSubgroups[subgroupN] == null)) {
            return null;
        } 

        return logicalSubgroups[subgroupN].getGroup(otherLogicalGroupPath);
    }

    public int compareTo(int otherLogicalGroupPath[]) {

        // Orders null paths first, then shorter paths before longer ones whatever their contents,
        // then element by element. So [5] sorts before [0, 1], and [0, 2] sorts before [0, 3].
        if (logicalGroupPath == null) {
            return (otherLogicalGroupPath == null ? 0 : -1);
        }
        else if (otherLogicalGroupPath == null) {
            return 1;
        }

        if (logicalGroupPath.length < otherLogicalGroupPath.length) {
            return -1;
        }
        else if (logicalGroupPath.length > otherLogicalGroupPath.length) {
            return 1;
        }
        
        for (int i=0; i<logicalGroupPath.length; i++) {
            if (logicalGroupPath[i] < otherLogicalGroupPath[i]) {
                return -1;
            }
            if (logicalGroupPath[i] > otherLogicalGroupPath[i]) {
                return 1;
            }
        }

        return 0;
    }

 
    public int getHierarchicalLevelN() {
        return hierarchicalLevelN;
    }

    
    void setHierarchicalLevelN(int hierarchicalLevelN) {
        this.hierarchicalLevelN = hierarchicalLevelN;
    }
    
    
    public int getNHierarchicalChildren() {
        return (hierarchicalChildren == null ? 0 : hierarchicalChildren.length);
    }
    
    
    void setNHierarchicalChildren(int nHierarchicalChildren) {
        // A count of zero or less sets the array to null. A positive count replaces it with a
        // fresh empty array, dropping any earlier children.
        hierarchicalChildren = (nHierarchicalChildren > 0 ? 
                                new ReportGroup[nHierarchicalChildren] : null);
    }

    
    int getNVisualSubgroups() {
        return visualSubgroups == null ? 0 : visualSubgroups.length;
    }
    
    
    void setNVisualSubgroups(int minNVisualSubgroups) {
        
        int nVisualSubgroups = getNVisualSubgroups();
        // The array only grows, and existing entries are copied into the larger array.
        if (minNVisualSubgroups <= nVisualSubgroups) {
            return;
        }
        
        ReportGroup[] oldVisualSubgroups = visualSubgroups;
        visualSubgroups = new ReportGroup[minNVisualSubgroups];
        
        if (nVisualSubgroups > 0) {
            System.arraycopy(oldVisualSubgroups, 0,
                             visualSubgroups,    0,
                             nVisualSubgroups);
        }
    }

    private void addVisualSubgroup(ReportGroup subgroup, int subgroupVisualN) {
        setNVisualSubgroups(subgroupVisualN + 1);
        visualSubgroups[subgroupVisualN] = subgroup;
    }

    public VisualGroupPath getVisualGroupPath() {
        return visualGroupPath;
    }


    private void setVisualGroupPath(VisualGroupPath visualGroupPath) {
        this.visualGroupPath = visualGroupPath;
    }
    

    public int getVisualGroupLevelN() {
        return (visualGroupPath == null ? 0 : visualGroupPath.getLevelN());
    }
    

    public boolean hasMissingSubgroup() {
        
        // A group whose logical subgroups were never sized counts as missing, as does any slot
        // still null.
        if (logicalSubgroups == null) {
            return true;
        }
        for (int i=0; i<logicalSubgroups.length; i++) {
            if (logicalSubgroups[i] == null) {
                return true;
            }
        }
        
        return false;
    }
    
    private static class ReportGroupIterator implements Iterator {
        private int n;
        private ReportGroup groups[];
        
        /**
         * Copies both arrays into one snapshot, visual subgroups first and then hierarchical
         * children. Later changes to either array are not seen, and null slots are returned as
         * they are.
         */
        ReportGroupIterator(ReportGroup groupList1[], ReportGroup groupList2[]) {
            
            int groupList1Length = (groupList1 == null ? 0 : groupList1.length);
            int groupList2Length = (groupList2 == null ? 0 : groupList2.length);
            groups = new ReportGroup[groupList1Length + groupList2Length];
            
            if (groupList1Length > 0) {
                System.arraycopy(groupList1, 0, groups, 0, groupList1Length);
            }
            if (groupList2Length > 0) {
                System.arraycopy(groupList2, 0, groups, groupList1Length, groupList2Length);
            }
        }
            
        
        public boolean hasNext() {
            if (groups == null) {
                return false;
            }
            return n < groups.length;
        }

        public Object next() {
            if (groups == null || n >= groups.length) {
                throw new NoSuchElementException();
            }
            return groups[n++];
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

    }

    public Iterator getVisualChildren() {
        return new ReportGroupIterator(visualSubgroups, hierarchicalChildren);
    }

    public static class VisualGroupPath {
        private int path[];

        VisualGroupPath(int[] path) {
            this.path = path;
        }
        
        /**
         * Extends the parent path by one ID; a null parent, or a parent with a null path, gives a
         * one-element path.
         */
        VisualGroupPath(VisualGroupPath parentVisualPath, int logicalSubgroupN) {
            int parentVisualPathLength =
                (parentVisualPath == null || parentVisualPath.path == null ? 
                0 : parentVisualPath.path.length);
            path = new int[parentVisualPathLength + 1];
            if (parentVisualPathLength > 0) {
                assert parentVisualPath != null;
                System.arraycopy(parentVisualPath.path, 0, path, 0, parentVisualPathLength);
            }
            path[parentVisualPathLength] = logicalSubgroupN;
        }

        public int getLevelN() {
            return (path == null ? 0 : path.length);
        }

        public int getGroupIDForLevel(int levelN) {
            return path[levelN];
        }
        
        public int getGroupID() {
            return path[path.length - 1];
        }
        
        int[] getPath() {
            return path;
        }

        /**
         * Joins the IDs with dots, so [1, -2, 0] prints "1.-2.0"; a null path prints an empty
         * string.
         */
        public String toString() {
            
            StringBuffer s = new StringBuffer();
            if (path != null) {
                for (int i=0; i<path.length; i++) {
                    if (i>0) {
                        s.append(".");
                    }
                    s.append(""+path[i]);
                }
            }
            
            return s.toString();
        }
    }

    // Visual subgroups use non-negative IDs, hierarchical children negative ones.
    public static boolean isVisualSubgroup(int groupID) {
        return groupID >= 0;
    }

    public static int getVisualSubgroupN(int groupID) {
        return groupID;
    }

    private static int visualSubgroupNToGroupID(int subgroupN) {
        return subgroupN;
    }

    public static boolean isHierarchicalChildN(int groupID) {
        return groupID < 0;
    }

    public static int getHierarchicalChildN(int groupID) {
        // Inverts hierarchicalChildNToGroupID: ID -1 is child 0 and -2 is child 1.
        return -groupID - 1;
    }

    /**
     * The offset of one puts child 0 at -1, so it never collides with visual subgroup ID 0.
     */
    private static int hierarchicalChildNToGroupID(int subgroupN) {
        return -subgroupN - 1;
    }


}
