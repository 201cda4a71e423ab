/*
 * Turns server records for a grouped report into a tree of ReportGroup objects, on a thread that
 * restart() starts. processRecord first hands each record to the ServerMessage base class, then
 * maps TSLVRecord tags 0x190 to 0x195 to small ET_Object handlers whose init reads the payload and
 * updates this tree. The totaller record sets the level count and level visibility, group-node
 * records add groups under the root, and level-start records count loaded levels and set per-level
 * flags. A drill-down tree from createDrillDownTotaller copies its parent's level settings for one
 * subtree but asks the parent for content, finished state, level counts and group lookup. Its
 * level-count and addGroup mutators do nothing.
 */
package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.HexString;

import java.io.IOException;

public class TotallerTree extends ServerMessage {
	public static final int totallerTooBig		= 0x24;			// TotallerTooBig server error.

	/**
	 * Shared with drill-down trees, which take it from their parent in the second constructor.
	 */
	private ReportDocument document;
	
	public ReportDocument getDocument()
	{
	    return this.document;
	}

	/**
	 * Top-level tree. The per-level arrays stay null until setNLevelsOfGrouping runs, so level
	 * queries need a totaller record first.
	 */
	public TotallerTree(ReportClient reportClient, JobObserver jobObserver, ReportDocument document_, ReportChannel reportChannel_) {
		super("TotallerTree", reportClient, jobObserver, reportChannel_);
		document = document_;
	}

	/**
	 * Drill-down tree rooted at rootGroup. When the group was not found, it makes a placeholder
	 * root from the document title.
	 */
	public TotallerTree(ReportClient reportClient, JobObserver jobObserver, TotallerTree parentTotaller, ReportGroup rootGroup) {
		this(reportClient, jobObserver, parentTotaller.document, parentTotaller.reportChannel);		// Use the parent's document and channel.

		parent = parentTotaller;
		root = rootGroup;
		if (root == null) {
			root = new ReportGroup(parent.getDocument().getReportTitle(), null, parent.getDocument());
		}
		nLevelsOfGrouping = parent.getNLevelsOfLogicalGrouping();
		// Levels down to and including the root's level count as loaded: a root at level 1 gives
		// 2.
		nLoadedLevelsOfGrouping = root.getLogicalGroupLevelN() + 1;
		groupLevelVisible = new boolean[nLevelsOfGrouping+1];
		int levelN;
		for (levelN=0; levelN<=nLevelsOfGrouping; levelN++) {
			groupLevelVisible[levelN] = parent.isLogicalGroupLevelVisible(levelN);
		}
		levelN = root.getLogicalGroupLevelN();
		// The root's own level and the one below it are forced visible. With a root at level 1 of
		// 3, levels 1 and 2 show whatever the parent says.
		groupLevelVisible[levelN] = true;
		if (levelN < nLevelsOfGrouping) {
			groupLevelVisible[levelN + 1] = true;				// Make visible the groups under this one.
		}
		// These arrays are shared by reference, so later changes through the parent show up here
		// too.
		newQueryNeededForSubgroups = parent.newQueryNeededForSubgroups;
		hierarchicalSorting = parent.hierarchicalSorting;

		// restart() calls addJob again when the drill-down is started.
		jobObserver.removeJob(this);
		// Calling restart is the caller's responsibility.
	}

	// State maintained by the totaller tree.

	private TotallerTree				parent	= null;		// Non-null when this has been created for another totaller tree.
	private ReportGroup					root = null;
	private int							nLevelsOfGrouping;
	private int							nLoadedLevelsOfGrouping;
	private boolean[]					groupLevelVisible;
	private boolean[]					newQueryNeededForSubgroups;
	private boolean[]					hierarchicalSorting;

	/**
	 * Needs a root of its own, and otherwise relies on the parent's content when it is a
	 * drill-down.
	 */
	public boolean hasContent() {
		return ((root != null)
				&& (parent == null ? super.hasContent() : parent.hasContent()));
	}

	public boolean isFinished() {
		return (parent == null ? super.isFinished() : parent.isFinished());
	}

	/**
	 * Sets only the field; isFinished on a drill-down ignores it and asks the parent.
	 */
	public void finished(boolean newFinished) {
		finished = newFinished;
	}

	/**
	 * Always built from the top-level tree, so the group path is looked up in the full root.
	 */
	public TotallerTree createDrillDownTotaller(ReportGroup group) {
		if (parent != null) {
			return parent.createDrillDownTotaller(group);
		}
		return new TotallerTree(reportClient, jobObserver, this, root.getGroup(group.getLogicalGroupPath()));		// Do NOT call restart(); caller is responsible for that.
	}

	public boolean isDrillDownTotaller() {
		return (parent != null);
	}

	public int getNLevelsOfLogicalGrouping() {
		return (parent == null ? nLevelsOfGrouping : parent.getNLevelsOfLogicalGrouping());
	}

	void setNLevelsOfGrouping(int newNLevelsOfGrouping) {
		if (parent == null) {
			// N.B. If we allow this to be called AFTER groups have been added, we will need to adjust for possible changes to nLevelsOfGrouping & nLoadedLevelsOfGrouping.
			nLevelsOfGrouping = newNLevelsOfGrouping;
			groupLevelVisible = new boolean[nLevelsOfGrouping+1];
			newQueryNeededForSubgroups = new boolean[nLevelsOfGrouping+1];
			hierarchicalSorting = new boolean[nLevelsOfGrouping+1];
			for (int levelN=0; levelN<=nLevelsOfGrouping; levelN++) {
				groupLevelVisible[levelN] = true;
				newQueryNeededForSubgroups[levelN] = false;
				hierarchicalSorting[levelN] = false;
			}
		}
	}

	void resetNLoadedLevelsOfGrouping() {
		if (parent == null) nLoadedLevelsOfGrouping = 0;
	}

	void incrementNLoadedLevelsOfGrouping() {
		if (parent == null) nLoadedLevelsOfGrouping += 1;
	}

	public int getNLoadedLevelsOfGrouping() {
		return (parent == null ? nLoadedLevelsOfGrouping : parent.getNLoadedLevelsOfGrouping());
	}

	/**
	 * Uses this tree's own count: after two level-start records, levels 0 to 2 report as loaded.
	 */
	public boolean isNthGroupLevelLoaded(int levelN) {
		return (levelN <= nLoadedLevelsOfGrouping);
	}

	public boolean isLogicalGroupLevelVisible(int levelN) {
		return ((levelN < groupLevelVisible.length) && (groupLevelVisible[levelN]));
	}

	void setGroupLevelVisible(int levelN, boolean visible) {
		if ((levelN >= 0) && (levelN < groupLevelVisible.length)) {
			groupLevelVisible[levelN] = visible;
		}
	}

	public boolean isNewQueryNeededForSubgroups(int levelN) {
		return newQueryNeededForSubgroups[levelN];
	}

	void setNewQueryNeededForSubgroups(int levelN, boolean needsQuery) {
		if ((levelN >= 0) && (levelN < newQueryNeededForSubgroups.length)) {
			newQueryNeededForSubgroups[levelN] = needsQuery;
		}
	}

	void setHierarchicalSorting(int levelN, boolean sorted) {
		if ((levelN >= 0) && (levelN < hierarchicalSorting.length)) {
			hierarchicalSorting[levelN] = sorted;
		}
	}

	public ReportGroup getRootGroup() {
		return root;
	}

	void setRootGroup(ReportGroup group) {
		if (root == null) root = group;
	}

	/**
	 * Subgroups are added in sorted order only when that level has hierarchical sorting; a level
	 * outside the array adds them unsorted.
	 */
	void addGroup(ReportGroup group, int levelN) {
		if ((parent == null) && (root != null)) {
			boolean sorted = (levelN >= 0) && (levelN < hierarchicalSorting.length) && hierarchicalSorting[levelN];
			root.addSubgroup(group, sorted);
		}
	}

	/**
	 * Returns null for a null path or before any root exists.
	 */
	public ReportGroup getGroup(int[] logicalGroupPath) {
		return (parent == null ?
				((logicalGroupPath != null) && (root != null) ? root.getGroup(logicalGroupPath) : null)
				: parent.getGroup(logicalGroupPath));
	}

	void restart() {
		// Start a new thread to process messages from the server & generate state objects & other updates.

		jobObserver.addJob(this);
		thread = new Thread(this, "Totaller Tree #"+consumerN);
		thread.setPriority(Thread.NORM_PRIORITY-1);			// Run slightly below normal priority.
		thread.start();
		cancelled = false;
	}

	/**
	 * True means the record was used. Unknown tags and handlers that fail are logged but still
	 * return true, so the stream carries on.
	 */
	boolean processRecord(CoreRecord record) {
		TSLVRecord			tslvRecord;
		String				className;
		ET_Object			object;

		if (super.processRecord(record)) return true;

		if (record == null) {
			// No more messages to be passed up for processing.
			updateObservers();
			if (getRequest() != null) {
				getRequest().end();
			}
			return true;
		}

		if (record instanceof TSLVRecord) {
			tslvRecord = (TSLVRecord) record;
			className = ET_Object.getClassName(tslvRecord.tag);
			if (className == null) {
				System.err.println("Ignoring unknown ET record with tag = 0x" + HexString.to4HexDigits(tslvRecord.rawTag) + ".");
				return true;
			}
			object = ET_Object.newETSubclass(tslvRecord.tag);
			if ((object == null) || (!object.init(tslvRecord, this))) {
				System.err.println("Couldn't initialize an '" + className + "' object.");
			}
			return true;
		}
		return false;
	}

	String getConsumerName() {
		return "TotallerTree #"+consumerN;
	}

	private static class ET_Object extends E_Object {
		private static final int firstTotallerRecord	= 0x190;

		/**
		 * The index is the tag minus 0x190: 0x192 gives "ETTotallerLevelStart", and 0x196 gives
		 * null.
		 */
		public static String getClassName(int tag) {
			return (firstTotallerRecord <= tag) && (tag-firstTotallerRecord < recordNames.length) ? recordNames[tag - firstTotallerRecord] : null;
		}

		private static final String[] recordNames = new String[] {
			"ETTotaller",
			"ETTotallerGroupNode",
			"ETTotallerLevelStart",
			"ETTotallerLevelEnd",
			"ETViewContext",
			"ETDebugInformation"
		};

		/**
		 * The case order must match recordNames so that getClassName and this method agree.
		 */
		public static ET_Object newETSubclass(int tag) {
			switch (tag) {
				case 0x190:
					return new ETTotaller();
				case 0x191:
					return new ETTotallerGroupNode();
				case 0x192:
					return new ETTotallerLevelStart();
				case 0x193:
					return new ETTotallerLevelEnd();
				case 0x194:
					return new ETViewContext();
				case 0x195:
					return new ETDebugInformation();
				default:
					return null;
			}
		}

		/**
		 * The default init reads nothing and succeeds.
		 */
		public boolean init(TSLVRecord record, TotallerTree totaller) {
			return true;
		}
	}

	private static class ETTotaller extends TotallerTree.ET_Object {
		private ETTotaller() {}

		/**
		 * Payload: level count, a visibility bitmask with bit n for level n, the logical subgroup
		 * count, and an optional visual subgroup count.
		 */
		public boolean init(TSLVRecord record, TotallerTree totaller) {
			try {
				totaller.setNLevelsOfGrouping(record.readCompressedShort());
				totaller.resetNLoadedLevelsOfGrouping();
				int visibilityFlags = record.readInt();
				int groupMask = 1;
				// With two levels and flags 0b101, levels 0 and 2 show and level 1 is hidden. From
				// level 32 on, the mask has shifted out, so those levels read as hidden.
				for (int levelN=0; levelN<=totaller.getNLevelsOfLogicalGrouping(); levelN++) {
					totaller.setGroupLevelVisible(levelN, (visibilityFlags & groupMask) != 0);
					groupMask <<= 1;
				}
				ReportGroup rootGroup = totaller.getRootGroup();
				if (rootGroup == null) {
					rootGroup = new ReportGroup(totaller.getDocument().getReportTitle(), null, totaller.getDocument());
					totaller.setRootGroup(rootGroup);
				}
				int nLogicalSubgroups = record.readCompressedInt();
				rootGroup.setNLogicalSubgroups(nLogicalSubgroups);
				// Older payloads can end here; the visual subgroup count is then just not set.
				try {
					int nVisualSubgroups = record.readCompressedInt();
					rootGroup.setNVisualSubgroups(nVisualSubgroups);
				} catch (IOException throwAway) {}

				totaller.updateObservers();
				return true;
			} catch (IOException ioe) {}
			return false;
		}
	}

	private static class ETTotallerGroupNode extends TotallerTree.ET_Object {
		private ETTotallerGroupNode() {}

		/**
		 * Payload: level, name, one path index per level (level 2 gives two), the logical subgroup
		 * count, then optional hierarchy and visual counts.
		 */
		public boolean init(TSLVRecord record, TotallerTree totaller) {
			try {
				int levelN = record.readCompressedShort();
				String groupName = record.readUTF8String();
				int[] logicalGroupPath = new int[levelN];
				for (int i=0; i<levelN; i++) {
					logicalGroupPath[i] = record.readCompressedInt();
				}
				ReportGroup group = new ReportGroup(groupName, logicalGroupPath, totaller.getDocument());
				int nLogicalSubgroups = record.readCompressedInt();
				group.setNLogicalSubgroups(nLogicalSubgroups);
				// A payload that ends part-way keeps the values read before that point. The
				// version update happens only after both hierarchy fields have been read.
				try {									// For backwards-compatibility, these are optional.
					int hierarchicalLevelN = record.readCompressedShort();
					group.setHierarchicalLevelN(hierarchicalLevelN);
					int nHierarchicalChildren = record.readCompressedInt();
					group.setNHierarchicalChildren(nHierarchicalChildren);
					totaller.updatePEVersionN(0x800);

					int nVisualSubgroups = record.readCompressedInt();
					group.setNVisualSubgroups(nVisualSubgroups);
				} catch (IOException throwAway) {}
				totaller.addGroup(group, levelN);
				return true;
			} catch (IOException ioe) {}
			return false;
		}
	}

	private static class ETTotallerLevelStart extends TotallerTree.ET_Object {
		private ETTotallerLevelStart() {}

		public boolean init(TSLVRecord record, TotallerTree totaller) {
			try {
				// The loaded-level count goes up before the optional flags byte, so older payloads
				// still count the level.
				int levelN = record.readCompressedShort();
				totaller.incrementNLoadedLevelsOfGrouping();

				try {
					int flags = record.readUnsignedByte();
					// Bit 0 asks for a new query for subgroups, and bit 1 turns on hierarchical
					// sorting at this level.
					boolean newQueryNeededForSubgroups = ((flags & 0x01) != 0);
					boolean hierarchicalSorting = ((flags & 0x02) != 0);
					totaller.setNewQueryNeededForSubgroups(levelN, newQueryNeededForSubgroups);
					totaller.setHierarchicalSorting(levelN, hierarchicalSorting);
					totaller.updatePEVersionN(0x800);
				} catch (IOException throwAway) {}

				return true;
			} catch (IOException ioe) {}
			return false;
		}
	}

	private static class ETTotallerLevelEnd extends TotallerTree.ET_Object {
		private ETTotallerLevelEnd() {}

		/**
		 * Reads no payload and only refreshes observers once a level's groups are in.
		 */
		public boolean init(TSLVRecord record, TotallerTree totaller) {
			totaller.updateObservers();
			return true;
		}
	}

	private static class ETViewContext extends TotallerTree.ET_Object {
		private ETViewContext() {}

		/**
		 * All fields are read and thrown away, so the result only shows whether the payload was
		 * complete.
		 */
		public boolean init(TSLVRecord record, TotallerTree totaller) {
			totaller.updatePEVersionN(0x860);
			try {
				record.readUTF8String();
				record.readUTF8String();
				record.readCompressedShort();
				record.readUTF8String();
				record.readCompressedInt();
				record.readUTF8String();
				record.readUTF8String();
				record.readCompressedInt();
				record.readCompressedInt();
				return true;
			} catch (IOException ioe) {}
			return false;
		}
	}

	private static class ETDebugInformation extends TotallerTree.ET_Object {
		private ETDebugInformation() {}

		/**
		 * Prints the decoded fields to standard output and changes no tree state.
		 */
		public boolean init(TSLVRecord record, TotallerTree totaller) {
			totaller.updatePEVersionN(0x860);
			try {
				int			printJobID;
				int			processID;
				String		dataDateTimeStamp;
				int			debugRecordID;

				printJobID = record.readCompressedShort();
				processID = record.readCompressedInt();
				dataDateTimeStamp = record.readUTF8String();
				debugRecordID = record.readInt();

				System.out.println("ETDebugInformation:");
				System.out.println("    printJobID = " + printJobID);
				System.out.println("    processID = " + processID);
				System.out.println("    dataDateTimeStamp = " + dataDateTimeStamp);
				System.out.println("    debugRecordID = " + debugRecordID);

				return true;
			} catch (IOException ioe) {}
			return false;
		}
	}
}
