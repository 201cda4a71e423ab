/*
 * Builds a tabbed panel from a TabBar and an inner JPanel with a CardLayout, which is handed to
 * the bar through setTabbedPanel so the bar can switch the shown card. Every resize through
 * setBounds or setSize runs relayout. Relayout sizes the inner panel from the insets and places
 * the bar above or below it; the insets already hold the tab height on the tab side. Painting
 * clears the background, draws a frame around the inner panel and then lets the bar paint the
 * tabs. Mouse releases and all tab add, remove, rename and show calls pass through to the bar,
 * with a repaint when something changed.
 */
package com.dranetor.Utilities;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class Tab
	extends JPanel
{
	private JPanel main_;			// The main panel this tabbed group displays
	/**
	 * Margins around the inner panel; the side chosen by tabPlacement_ includes tabHeight_, as set
	 * by resetInsets.
	 */
	private Insets insets_;
	
	private int tabHeight_;
	private TabBar tabBar_;
	private int tabPlacement_;
	
	/**
	 * Set when the placement is not one of the six constants; paintComponent then paints nothing.
	 */
	private boolean initFailure_ = false;
	private Dimension mainSize_;	// For faster sizing
	private Dimension totalSize_;	// ditto
	
	// tab placements.
	public final static int TOP = 0;			// border below tab
	public final static int BOTTOM = 1;			// border above tab
	public final static int RECT_TOP = 2;		// "rectangular" style (black line around tabbed panel)
	public final static int RECT_BOTTOM = 3;	// ditto
	public final static int ROUNDED_TOP = 4;	// "rectangular" style (rounded corners)
	public final static int ROUNDED_BOTTOM = 5;	// ditto
	
	private final static int DefaultTabHeight = 15;
	private final static int DefaultInset = 10;
	
	public Tab(TabBar tabBar)
	{
		init(tabBar);
	}
	
	private void init(TabBar tabBar)
	{
		tabBar_ = tabBar;
		tabHeight_ = DefaultTabHeight;
		tabPlacement_ = tabBar.tabPlacement();
		
		// Placement and tab height must already be set here, because resetInsets reads both to
		// decide which side gets the extra tab height.
		resetInsets(DefaultInset, DefaultInset, DefaultInset, DefaultInset);
		
		// Set up and add the main panel
		
		setLayout(null);
		main_ = new JPanel();
		main_.setLayout(new CardLayout());
		add(main_);
		// The inner panel starts 2 pixels inside the top and left insets, the same offsets
		// relayout uses.
		main_.setLocation(insets_.left+2,insets_.top+2);
		mainSize_ = new Dimension(0,0);
		totalSize_ = new Dimension(0,0);
		tabBar_.setTabbedPanel(main_);

		registerListeners();
	}
	
	private void registerListeners()
	{
		addMouseListener
		(
			new MouseAdapter()
			{
				public void mouseReleased(MouseEvent e) {
					mouseUp(e.getX(),e.getY());
				}
			}
		);
	}
	
	public TabBar getTabBar()
	{
		return tabBar_;
	}

	/**
	 * Layout managers size this component through setBounds, so this override keeps the inner
	 * panel and the bar in step with every resize.
	 */
	public void setBounds(int x,int y,int width,int height)
	{
		super.setBounds(x, y, width, height);
		relayout(width,height);
	}
	
	public void setSize(Dimension dim)
	{
		super.setSize(dim);
		relayout(dim.width, dim.height);
	}
	
	public void setSize(int width, int height)
	{
		super.setSize(width, height);
		relayout(width, height);
	}
	
	public void relayout(int width,int height)
	{
		if (width != totalSize_.width || height != totalSize_.height) {
			totalSize_.width = width;
			totalSize_.height = height;
			
		}
		// Subtracts the insets plus 3 pixels of frame, 2 before and 1 after; for example a width
		// of 200 with left and right insets of 10 gives 200-10-2-10-1 = 177.
		mainSize_.width = width - insets_.left - 2 - insets_.right - 1;
		mainSize_.height = height - insets_.top - 2 - insets_.bottom - 1;
		main_.setBounds(insets_.left+2,insets_.top+2,mainSize_.width,mainSize_.height);
		// Makes the CardLayout lay out the cards at once for the new size instead of waiting for a
		// later validation.
		main_.getLayout().layoutContainer(main_);
		
		int y = 0;
		switch (tabPlacement_) {
		case TOP:
		case RECT_TOP:
		case ROUNDED_TOP:
			// With default values the top inset is 10+15 = 25, so the bar's top sits at 25-15-1 =
			// 9, one pixel above the frame.
			y = insets_.top-tabHeight_-1;
			break;
		case BOTTOM:
		case RECT_BOTTOM:
		case ROUNDED_BOTTOM:
			y = insets_.top+mainSize_.height+6;
			break;
		default:
			initFailure_ = true;
		break;
		}

		// The bar starts one pixel left of the inset and is 5 pixels wider than the inner panel,
		// matching the frame drawn in paintComponent.
		tabBar_.reshape(insets_.left-1, y, mainSize_.width+5, tabHeight_);
		
		this.revalidate();
	}
	
	public boolean isOpaque()
	{
		// Consistent with paintComponent filling the whole area with the background before
		// drawing.
		return true;
	}
	
	public void paintComponent(Graphics g)
	{
		if (initFailure_) {
			System.err.println("Tab.paint: initialization failed, can't paint.");
			return;
		}
		
		// Clear.
		
		g.setColor(getBackground());
		g.fillRect(0,0,getSize().width,getSize().height);
		
		// Cache work space for drawing?
			
		DrawString drawString = null;
		
		// The DrawString helper is only set up for Graphics2D, and endDrawing below runs only when
		// it was.
		if (g instanceof Graphics2D) {
			drawString = new DrawString((Graphics2D)g);
			drawString.beginDrawing();
		}
	
		// Draw outlines for main panel.
		
		g.setColor(Color.lightGray);
		// The frame starts at left-1 and spans width+5, the same span relayout gives the tab bar.
		g.draw3DRect(insets_.left-1, insets_.top-1, mainSize_.width+5, mainSize_.height+5, true);
		
		// Draw black outline.
		
		g.setColor(Color.black);
		g.drawLine(insets_.left, insets_.top+2+mainSize_.height+3, insets_.left+2+mainSize_.width+3, insets_.top+2+mainSize_.height+3);
		g.drawLine(insets_.left+2+mainSize_.width+3, insets_.top, insets_.left+2+mainSize_.width+3, insets_.top+2+mainSize_.height+3);

		// Draw the tabs.  Easy!  
		
		tabBar_.paint(g);

		if (drawString != null) {	// Clear off our cache
			drawString.endDrawing();
		}		
	}
	
	public Dimension getMinimumSize()
	{
		Dimension mainMinSize = main_.getMinimumSize();
		int width = insets_.left + mainMinSize.width + insets_.right;
		int height = insets_.top + mainMinSize.height + insets_.bottom;
		return new Dimension(width, height);
	}
	
	public Dimension getPreferredSize()
	{
		Dimension mainPreferredSize = main_.getPreferredSize();
		int width = insets_.left + mainPreferredSize.width + insets_.right;
		int height = insets_.top + mainPreferredSize.height + insets_.bottom;
		return new Dimension(width, height);
	}
	
	void mouseUp(int x,int y)
	{
		// Repaint when the tab bar reports that the click was handled.
		
		if (tabBar_.clicked(x, y)) {
			repaint();
		}
	}
	
	private void reconstruct()
	{
		// Calling the overridden setSize with the current size reruns relayout, so new insets or a
		// new tab height take effect.
		setSize(getSize());
	}
	
	public void setTabHeight(int n)
	{
		if (n<=0) {
			System.err.println("Tab.setTabHeight: tab height must be greater than 0.");
			return;
		}
		
		// Insets already include the old tab height, so only the difference is added to the tab
		// side, replacing the old height with the new one.
		tabHeight_ = n - tabHeight_;
		// With the old height 15, a top inset of 25 and n = 20, the difference 5 is added, giving
		// 30, which is the default 10 plus the new 20; tabHeight_ is set to n only after this
		// call.
		resetInsets(insets_.top, insets_.left, insets_.bottom, insets_.right);		
		tabHeight_ = n;
		reconstruct();
	}
	
	public int tabHeight()
	{
		return tabHeight_;
	}
	
	private void resetInsets(int top, int left, int bottom, int right)
	{
		switch (tabPlacement_) {
		case TOP:
		case RECT_TOP:
		case ROUNDED_TOP:
			// Only the tab side gets the extra tab height; the other three margins are used as
			// given.
			insets_ = new Insets(top+tabHeight_, left, bottom, right);
			break;
		case BOTTOM:
		case RECT_BOTTOM:
		case ROUNDED_BOTTOM:
			insets_ = new Insets(top, left, bottom+tabHeight_, right);
			break;
		default:
			System.err.println("Tab.init: bad value for tabPlacement.");
			initFailure_ = true;
			return;
		}
	}

	public void setInsets(int top, int left, int bottom, int right)
	{
		resetInsets(top, left, bottom, right);
		reconstruct();
	}

	public Insets getInsets()
	{
		return insets_;
	}
	
	// Tab management
	
	public int addTab(String name, String ID, Component panel, boolean close)
	{
		return tabBar_.addTab(name, ID, panel, close);
	}
	
	public boolean removeTab(String ID)
	{
		return removeTab(tabBar_.getTabN(ID));
	}
	
	public boolean removeTab(Component panel)
	{
		return removeTab(tabBar_.getTabN(panel));
	}
	
	public boolean removeTab(int tab)
	{
		// Any index outside 0 to count-1 returns false without changing the bar.
		if (tab < 0 || tab >= tabBar_.getTabCount()) {
			return false;
		}
		
		tabBar_.removeTab(tab);
		revalidate();
		// Shows whatever index the bar reports as current after the removal; showTab ignores it if
		// that index is out of range.
		showTab(getCurrentTabN());
		return true;
	}
	
	public String getTabName(int tab)
	{
		return tabBar_.getTabName(tab);
	}
	
	public void setTabName(int tab, String name)
	{
		tabBar_.setTabName(tab, name);
		repaint();
	}
	
	public String getTabID(int tab)
	{
		return tabBar_.getTabID(tab);
	}
	
	// showTab: returns true if tab in question exists
	
	public boolean showTab(String ID)
	{
		return showTab(tabBar_.getTabN(ID));
	}
	
	public boolean showTab(Component panel)
	{
		return showTab(tabBar_.getTabN(panel));
	}
	
	public boolean showTab(int tab)
	{
		if (tab < 0 || tab >= tabBar_.getTabCount()) {
			return false;
		}
		tabBar_.showTab(tab);
		repaint();
		return true;
	}

	public int getCurrentTabN()
	{
		return tabBar_.getCurrentTabN();
	}
	
	public void addObserver(TabObserver observer)
	{
		tabBar_.addObserver(observer);
	}
	
	public void removeObserver(TabObserver observer)
	{
		tabBar_.removeObserver(observer);
	}
	
}
