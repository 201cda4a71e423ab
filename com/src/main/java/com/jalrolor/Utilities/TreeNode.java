package com.jalrolor.Utilities;

import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

/*
 * TreeNode - A simple tree node class for a scrolling tree.  Each tree
 * node handles its own event processing and drawing.  Tree nodes are
 * arranged into hierarchies by attaching instances to each other.
 */
public class TreeNode {

	// Each node can have an arbitrary value (object) attached to it
	// (usually a string).
	protected Object value;
	// This vector stores references to this node's children
	protected Vector children;
	// Reference to this node's parent
	protected TreeNode parent = null;
	// Flag specifying whether the node's children are currently visible
	private boolean expanded;
	// Flag specifying whether this node has children;  if set, then
	// the expansion box will be visible on this node, even if there are 
	// currently no children.
	private boolean alwaysVisible;
	// The currently active NodeContent object
	private NodeContent activeContent;
	// The NodeContent to display when the node is expanded
	protected NodeContent expandedContent;
	// The NodeContent to display when the node is collapsed
	protected NodeContent collapsedContent;
	// The NodeContent to display (below) an expanded node when it has no children
	private NodeContent emptyContent;
	// The expansion box's bounding rectangle
	private Rectangle bounds;	// Updated when node is drawn
	// Controls how far the child nodes are indented from their parent
	private int indent;
	// Controls the text padding (which is relatively large in this case)
	private int pad;
	// Track when node is disabled (hidden)
	private boolean disabled;

	private final static int BOX_WIDTH = 9;
	private final static int BOX_HEIGHT = 9;
	private final static int DEFAULT_INDENT = 18;
	private final static int DEFAULT_PAD = 4;

	public TreeNode(NodeContent expanded, NodeContent collapsed, Object v,
			NodeContent empty) {
		expandedContent = expanded;
		collapsedContent = collapsed;
		emptyContent = empty;
		// The node starts collapsed, so the collapsed content is the one shown first and the one
		// hit-tested by events.
		activeContent = collapsedContent;
		value = v;
		this.expanded = false;
		// This node doesn't have to have children
		alwaysVisible = false;
		children = new Vector();
		bounds = new Rectangle(0, 0, BOX_WIDTH, BOX_HEIGHT);
		indent = DEFAULT_INDENT;
		pad = DEFAULT_PAD;
		disabled = false;
	}

	public TreeNode(NodeContent expanded, NodeContent collapsed, Object v) {
		this(expanded, collapsed, v, null);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object v) {
		value = v;
	}

	public boolean isAlwaysVisible() {
		return alwaysVisible;
	}

	public void setAlwaysVisible(boolean visible) {
		alwaysVisible = visible;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean d) {
		disabled = d;
	}

	public boolean hitTest(int x, int y) {
		return (!disabled && bounds.contains(x, y));
	}

	public boolean handleClick(int x, int y) {
		// A childless node has no expansion box unless alwaysVisible is set, so clicks on it fall
		// through to the children.
		if (children.size() != 0 || alwaysVisible) {
			// Don't include text, icon, etc. in mouse hit test, but
			// do include the expansion box.
			if (!disabled && bounds.contains(x, y)) {
				// Mouse is inside expansion box
				setExpanded(!isExpanded());
				// Toggling swaps activeContent, so the notification goes to the content that is
				// now shown.
				if (activeContent instanceof TextContent)
					((TextContent) activeContent).notifyChanged();
				return true;
			}
		}
		// Else search this node's expanded children, if any
		if (isExpanded()) {
			// Only expanded children are searched, because collapsed children are not drawn and
			// their bounds are stale.
			for (int i = 0; i < children.size(); i++) {
				if (children.elementAt(i) != null
						&& ((TreeNode) children.elementAt(i))
								.handleClick(x, y))
					return true;
			}
		}
		return false;
	}

	public boolean handleArrowClick(int x, int y) {
		if (children.size() != 0 || alwaysVisible) {
			// Hit test the content to the right of the expansion box.
			if (!disabled && x > bounds.x + bounds.width) {
				// Content coordinates are relative to the right edge of the box and its vertical
				// centre, matching how draw positions the content.
				int cy = bounds.y + bounds.height / 2;
				int cx = bounds.x + bounds.width;
				if (activeContent.hitTest(x - cx, y - cy)) {
					// Mouse is inside expansion content
					setExpanded(!isExpanded());
					if (activeContent instanceof TextContent)
						((TextContent) activeContent).notifyChanged();
					return true;
				}
			}
		}
		// Else search this node's expanded children, if any
		if (isExpanded()) {
			for (int i = 0; i < children.size(); i++) {
				if (children.elementAt(i) != null
						&& ((TreeNode) children.elementAt(i))
								.handleArrowClick(x, y))
					return true;
			}
		}
		return false;
	}

	public boolean handleEvent(Event evt) {
		// Content events are tested only to the right of the expansion box; the box itself is left
		// to handleClick.
		if (!disabled && evt.x > bounds.x + bounds.width) {
			int cy = bounds.y + bounds.height / 2;
			int cx = bounds.x + bounds.width;
			if (activeContent.handleEvent(evt, evt.x - cx, evt.y - cy))
				return true;
		}
		if (isExpanded()) {
			for (int i = 0; i < children.size(); i++) {
				if (children.elementAt(i) != null
						&& ((TreeNode) children.elementAt(i)).handleEvent(evt))
					return true;
			}
		}
		return false;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expand) {
		// Repeating the current state returns early and leaves activeContent as it is.
		if (expand == expanded)
			return;
		if (expand)
			activeContent = expandedContent;
		else
			activeContent = collapsedContent;
		expanded = expand;
	}

	public synchronized void addChild(TreeNode c) {
		// Null children are allowed; they are skipped in hit tests and drawn as the empty content.
		children.addElement(c);
		if (c != null)
			c.parent = this;
	}

	public synchronized void insertChild(TreeNode c, int idx) {
		children.insertElementAt(c, idx);
		if (c != null)
			c.parent = this;
	}

	public synchronized void setChild(TreeNode c, int idx) {
		children.setElementAt(c, idx);
		if (c != null)
			c.parent = this;
	}

	public synchronized boolean removeChild(TreeNode c) {
		// The removed child keeps its parent reference.
		return children.removeElement(c);
	}

	/*
	 * Draw the expanded/collapsed content relative to the specified (x, y).
	 * The vertical centre of the expansion box is placed at (draw height) / 2.
	 * Returns the total height of this node, including its visible children.
	 * Recursive.
	 */
	public int draw(Graphics g, int x, int y, int top, int bot) {
		// A disabled node keeps height 0 and draws nothing, but its children are still laid out
		// when it is expanded.
		int baseDelta = 0;
		int h = 0;
		if (!disabled) {
			// Draw the text for this node first
			h = activeContent.getHeight2(g);
			int base = activeContent.getBaseline(g);
			// Example with pad 4, box 9, baseline 10 and height 14: top2 = max(13, 10) = 13, bot2
			// = max(4, 4) = 4, baseDelta 3, h 17.
			if (base >= 0) {
				// Text content has a baseline.
				// Position top of text relative to top of icon box, but make
				// sure we have enough padding above and below icon box.
				int top2 = Math.max(pad + bounds.height, base);
				// The height below the baseline is whatever is left.
				// If positive, that's all we'll use;
				// if negative, then use at least the pad.
				// So, the total text+pad height is:
				int bot2 = Math.max(pad, h - base);
				// The adjustment to the baseline:
				baseDelta = top2 - base;
				// The new text+pad height:
				h = top2 + bot2;
			} else {
				// Text content doesn't have a baseline.
				int th = bounds.height + 2 * pad;
				// Content shorter than the box plus padding is centred vertically. With box 9 and
				// pad 4, th is 17, so a 9-high content gets baseDelta 4.
				if (th > h) {
					baseDelta = (th - h) / 2;
					h = th;
				}
			}
			activeContent.paint(g, x + bounds.width + 2 * pad, y + baseDelta, top,
					bot);
		}

		// Figure out if this node is at all inside the visible bounds
		boolean visible = false;
		// Visibility only suppresses painting; layout and the box bounds are still updated so
		// later hit tests stay correct.
		if (y <= bot && y + h >= top)
			visible = true;

		// Draw the expansion box
		int boxOffset = 2; // gap between the padding and the expansion box

		int cy = y + h / 2;
		int top2;
		top2 = cy - bounds.height / 2;
		int left = x + pad + boxOffset;
		// Hit tests read these bounds, so they are valid only after this node has been drawn at
		// least once.
		bounds.x = left;
		// Update this so we can hit test it later
		bounds.y = top2;

		// Draw the children
		if (children.size() != 0 || alwaysVisible) {
			if (visible && !disabled)
				g.drawRect(left, top2, bounds.width - 1, bounds.height - 1);
			if (isExpanded()) {
				if (visible && !disabled)
					g.drawLine(left + 2, top2 + bounds.height / 2, left
							+ bounds.width - 1 - 2,
							top2 + bounds.height / 2);
				// Indent the children
				int indentLeft = x;
				// A disabled node does not indent its children, so they take its place in the
				// layout.
				if (!disabled)
					indentLeft += indent;
				int indentTop = y + h;
				// An expanded node with no children shows emptyContent once, if one was given.
				if (children.size() == 0) {
					// Draw the empty node, if any
					if (emptyContent != null) {
						emptyContent.paint(g, indentLeft, indentTop, top, bot);
						indentTop += emptyContent.getHeight2(g);
					}
				} else {
					for (int j = 0; j < children.size(); j++) {
						if (children.elementAt(j) == null) {
							// Draw the empty node, if any
							if (emptyContent != null) {
								emptyContent.paint(g, indentLeft,
										indentTop, top, bot);
								indentTop += emptyContent.getHeight2(g);
							}
						} else
							indentTop += ((TreeNode) children
									.elementAt(j)).draw(g, indentLeft,
									indentTop, top, bot);
					}
				}
				// return the height of this node, plus all visible
				// children.
				return indentTop - y;
			}
			if (visible && !disabled) {
				// Draw a plus sign when collapsed
				int vl = left + bounds.width / 2;
				g.drawLine(left + 2, top2 + bounds.height / 2, left
						+ bounds.width - 1 - 2,
						top2 + bounds.height / 2);
				// The vertical bar of the plus sign is drawn only when collapsed; the expanded box
				// shows just the horizontal line.
				g.fillRect(vl, top2 + 2, 1, bounds.height - 2 * 2);
			}
		}
		return h;
	}

	public void setIndent(int ind) {
		// Negative values are rejected with a message and the old indent is kept; zero is
		// accepted.
		if (ind < 0) {
			System.err
					.println("TreeNode.setNodeIndent: node indentation must be a positive value.");
			return;
		}
		indent = ind;
	}

	public int getIndent() {
		return indent;
	}

	public void setPad(int p) {
		// Negative values are rejected with a message and the old padding is kept; zero is
		// accepted.
		if (p < 0) {
			System.err
					.println("TreeNode.setNodePad: text padding must be a positive whole number.");
			return;
		}
		pad = p;
	}

	public int getPad() {
		return pad;
	}

	/*
	 * Finds the first node in the subtree rooted at this node that
	 * matches the specified content, or, failing that, returns null.
	 * Recursive.
	 */
	public TreeNode findNode(NodeContent content) {
		// Matching is by reference against both contents, so either state of the node finds it,
		// and this node is checked before its children.
		if (content == expandedContent || content == collapsedContent)
			return this;
		for (int i = 0; i < children.size(); i++) {
			TreeNode node = null;
			if (children.elementAt(i) != null)
				node = ((TreeNode) children.elementAt(i))
						.findNode(content);
			if (node != null)
				return node;
		}
		return null;
	}
}
