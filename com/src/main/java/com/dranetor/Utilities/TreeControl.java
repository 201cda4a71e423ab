package com.dranetor.Utilities;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * TreeControl is a JComponent which controls a tree graph of TreeNodes.
 * When clicks in various parts of the tree are detected it causes the 
 * associated node to change its state. Each NodeContent object held within 
 * TreeNodes in the graph can handle mouse up or down events, as well
 * as clicks in its area, if NodeContent is instatiated naively
 * mouse events are ignored.
 * The appearance of the graph depends on the insets of the JComponent
 * and the padding that is set.
 *
 * Mouse events are handled by this object and propagated 
 * to the member TreeNode objects.
 */
public class TreeControl extends JComponent 
{
	/**
	 * This is what the tree paints.
	 */
	TreeNode root_;

	/**
	 * The insets are how far the tree is inset inside the 
	 * tall rectangle of the JComponent. Note the insets decide
	 * how much room each of the tree branch graphs has on each
	 * side (except top).
	 */
	Insets insets_;

	/**
	 * Tree placement in the component.
	 * @see #LEFT
	 */
	int treePlacement_;

	/**
	 * True iff we can't initialize.
	 */
	boolean initFailure_;
	
	/** 
	 * Notified on clicks to toggle buttons.
	 */
	ClickManager clickManager_;

	/**
	 * Stored only and not used by painting here. The default is 0, not DefaultPadding.
	 */
	int padding_;

	/**
	 * Indicates that the tree should be drawn in the
	 * left half of the JComponent
	 */
	static final int LEFT = 0;

	static final int DefaultInset = 20;

	static final int DefaultPadding = 2;

	/**
	 * Construct with treePlacement set to default LEFT.
	 */
	public TreeControl()
	{
		super();
		treePlacement_ = LEFT;
		init();
	}

	/**
	 * Constructs a new Tree with the given placement;
	 * only LEFT is supported.
	 */
	TreeControl(int treePlacement_)
	{
		super();	
		this.treePlacement_ = treePlacement_;
		// Any placement other than LEFT skips init, leaving root_, insets_ and clickManager_ null.
		// Painting and resizing then only log and return.
		switch(treePlacement_)
		{
			case LEFT:
				init();
				break;
			default:
				initFailure_ = true;
				System.err.println("Tree: only LEFT placements is available ");
		};
	}

	/**
	 * Called by Tree constructors after treePlacement_ 
	 * has been set.
	 */
	private void init()
	{
		root_ = null;
		initFailure_ = false;
		clickManager_ = new ClickManager();
		resetInsets(DefaultInset,DefaultInset,DefaultInset,DefaultInset);
		registerListeners();
	}

	private void registerListeners()
	{
		addMouseListener(new  MouseAdapter()
		{
			public void mousePressed(MouseEvent e) { TreeControl.this.mouseDown(e); }

			public void mouseReleased(MouseEvent e)	{ TreeControl.this.mouseUp(e);	}
		});
	}

	// handle (or propagate to subnodes) a click in mouse coordinates x, y
	// returns true if any redraw necessary, false otherwise
	boolean click(int x, int y)
	{
		if(root_ != null)
			return root_.click(x, y);
		return false;
	}

	// same as click
	boolean doubleClick(int x, int y)
	{
		if(root_ != null)
			return root_.doubleClick(x, y);
		return false;
	}

	public ClickManager getClickManager() { return clickManager_; }
	public void setClickManager(ClickManager clickManager_) { this.clickManager_ = clickManager_;	}
	/**
	 * Throws if the click manager was set to null.
	 */
	public NodeContent getSelectedNodeContent() { return clickManager_.getSelectedNodeContent(); }
	public TreeNode getSelectedTreeNode() { return findTreeNodeWith(getSelectedNodeContent()); }
	public TreeNode findTreeNodeWith(NodeContent nodeContent_)
	{
		if(root_ == null || nodeContent_ == null) return null;
		
		return root_.findTreeNodeWith(nodeContent_);
	}

	/**
	 * The click is dispatched first, then the same release is re-sent to the tree as an AWT Event,
	 * so a node may act on both. Repaint happens once per path that reports a change.
	 */
	public void mouseUp(MouseEvent e)
	{
		if(click(e.getX(), e.getY()))
			repaint();

		Event event_= new Event(
			e.getComponent(), 
			0, 
			Event.MOUSE_UP, 
			e.getX(), 
			e.getY(), 
			0,
			e.getModifiers());
		event_.clickCount = e.getClickCount();
		if(root_ != null && root_.handleEvent(event_))
			repaint();
	}

	public void mouseDown(MouseEvent e)
	{
		// A double-click is dispatched before the ordinary mouse-down event, on the same press.
		if(e.getClickCount() == 2)
			if(doubleClick(e.getX(), e.getY()))
				repaint();
		Event event_= new Event(
			e.getComponent(), 
			0, 
			Event.MOUSE_DOWN, 
			e.getX(), 
			e.getY(), 
			0,
			e.getModifiers());
		event_.clickCount = e.getClickCount();
		if(root_ != null && root_.handleEvent(event_))
			repaint();
	}


	/**
	 * Calls setSize(int, int).
	 */
	public void setSize(Dimension d_)
	{
		setSize(d_.width, d_.height);
	}

	/**
	 * Resizes the component; reports if initialization failed.
	 */
	public void setSize(int x_, int y_)
	{
		super.setSize(x_, y_);

		if(initFailure_)
		{
			System.err.println("Tree.resize: initialization failed, can't resize.");
			return;
		}
	}

	public void paintComponent(Graphics g_)
	{
		if(initFailure_)
		{
			System.err.println("Tree.paint: initialization failed, can't paint.");
			return;
		}

		if(root_ != null)
		{
			DrawString ds = null;
			if(g_ instanceof Graphics2D)
			{
				ds = new DrawString((Graphics2D)g_);
				ds.beginDrawing();
			}
			// Painting starts at the left/top insets, with an unbounded visible range, so every
			// node is drawn.
			root_.paint(g_, insets_.left, insets_.top, 0, Integer.MAX_VALUE);
			if(ds != null)
			{
				ds.endDrawing();
			}
		}
	}

	private void reconstruct()
	{
		// Re-applies the current size so setSize can report an initialisation failure after the
		// insets change.
		setSize(this.getSize());
	}

	/* Returns the root of the tree */
	public TreeNode getRootNode() {	return root_; }

	/* Sets a new tree graph as root */
	public synchronized void setRootNode(TreeNode root_)
	{
		// Does not repaint, and the caller must request it.
		this.root_ = root_;
	}

	public synchronized boolean removeRootNode()
	{
		this.root_ = null;
		return true;
	}

	/**
	 * Sets the insets for the four sides of component by constructing
	 * new insets; fails for an invalid placement.
	 *
	 * @see #treePlacement_
	 */
	private void resetInsets(int t_, int l_, int b_, int r_)
	{
		switch(treePlacement_)
		{
			case LEFT:
				insets_ = new Insets(t_, l_, b_, r_);
				break;
			default:
				System.err.println("Tree.resetInsets: invalid treePlacement.");
				initFailure_ = true;
		};
	}

	/**
	 * Calls resetInsets and reconstruct.
	 */
	public void setInsets(int t_, int l_, int b_, int r_)
	{
		resetInsets(t_, l_, b_, r_);
		reconstruct();
	}

	public Insets getInsets() { return insets_; }

	// Does not reset the insets or repaint
	void setTreePlacement(int placement) {	treePlacement_ = placement; }

	int treePlacement() { return treePlacement_; }

	public void setPadding(int padding)
	{
		padding_ = padding;
	}

	public int getPadding()
	{
		return padding_;
	}

}
