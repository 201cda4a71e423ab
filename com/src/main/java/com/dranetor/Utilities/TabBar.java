/*
 * Keeps the name, id, page and closability of each tab in four parallel lists indexed by tab
 * number, and puts each page into a card-layout panel so that showing a tab flips to the card
 * registered under its id. Subclasses supply the geometry through widthOf, paintTab, clicked and
 * reshape, while paint walks the tabs left to right. setTabbedPanel must be called before any tab
 * is added, shown or removed. Once it has run, the font, padding, slant and offset setters refuse
 * changes. Registered observers hear about selections and closings.
 */
package com.dranetor.Utilities;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

public abstract class TabBar
{
	// The names, ids, contents, and closability of all tabs
	private java.util.List<String> names_;
	/**
	 * The four lists must stay the same length and order; addTab and removeTab update all of them
	 * together so that one index names the same tab in each.
	 */
	private java.util.List<String> ids_;
	private java.util.List<Component> pages_;
	private java.util.List<Boolean> canClose_;
	
	// The parent panel and card layout
	private JComponent cardPanel_;
	/**
	 * A non-null layout marks setup as finished, and the appearance setters check it to reject
	 * late changes.
	 */
	private CardLayout cardLayout_;

	// The currently selected tab (0 is first, etc.)
	protected int current_;

	// The top left point of the tab bar
	protected int x_,y_;
	// The Dimension of the tab bar
	protected Dimension size_;
	// The offset of the first tab from the bar's left border
	protected int tabOffset_;
	// The number of pixels between the border of each tab
	// and its contents, horizontally and vertically
	protected int tabPad_;
	// How much the sides of the tab slant
	protected int slant_;
	
	// Various font properties
	private String fontFamily_;
	private int fontStyle_;
	private int fontSize_;
	// Width of the close part of closable tabs, in pixels
	protected int closeWidth_;
	// Space around the close part of tabs that have one
	protected int closePad_;	
	// Colour of the 'close' part of tabs
	protected Color closeColour_;
	// The currently set font
	protected Font font_;
	// The corresponding metrics, height, and descent
	// (these need a Graphics, so they are set on the first paint)
	protected FontMetrics fontMetrics_;
	/**
	 * Both stay 0 until the first paint call made while size_ is set.
	 */
	protected int fontHeight_;
	protected int fontDescent_;
	
	// Defaults (remember to also check initialization)
	static final int DefaultTabOffset_ = 5;
	static final int DefaultSlant_ = 2;
	static final int DefaultFontSize_ = 12;
	/**
	 * Evaluates to 2, the same value setFontSize derives from the default size of 12.
	 */
	static final int DefaultTabPad_ = (int)Math.ceil((double)2);
	static final String DefaultFontFamily_ = "Dialog";
	static final int DefaultFontStyle_ = Font.PLAIN;
	static final int DefaultCloseWidth_ = 8;
	static final int DefaultClosePad_ = 4;
	static final Color DefaultCloseColour_ = Color.black;
	
	protected TabBar()
	{
		super();

		// Each wrapped list makes single calls atomic, but a multi-step update such as addTab's
		// four adds is not atomic as a whole.
		names_ = Collections.synchronizedList(new ArrayList<String>());
		ids_ = Collections.synchronizedList(new ArrayList<String>());
		pages_ = Collections.synchronizedList(new ArrayList<Component>());
		canClose_ = Collections.synchronizedList(new ArrayList<Boolean>());

		cardPanel_ = null;
		cardLayout_ = null;

		current_ = 0;
		x_ = 0;
		y_ = 0;
		size_ = null;
		tabOffset_ = DefaultTabOffset_;
		tabPad_ = DefaultTabPad_;
		slant_ = DefaultSlant_;
		fontFamily_ = DefaultFontFamily_;
		fontStyle_ = DefaultFontStyle_;		
		fontSize_ = DefaultFontSize_;
		closeWidth_ = DefaultCloseWidth_;
		closePad_ = DefaultClosePad_;
		closeColour_ = DefaultCloseColour_;
		
		font_ = new Font(fontFamily_, fontStyle_, fontSize_);
		fontMetrics_ = null;
		fontHeight_ = 0;
		fontDescent_ = 0;
	}
	
	
	/**
	 * Tabs are laid out from tabOffset_, each paintTab call returning where the next tab starts.
	 * The selected tab's slot is skipped, then drawn last so it overlaps its neighbours. Example
	 * with offset 5, three tabs and current_ 1: tab 0 is drawn at 5; tab 1's start is saved and
	 * its width is added, plus closePad_ and closeWidth_ (4 + 8 by default) if it can close; tab 2
	 * follows; finally tab 1 is drawn at the saved start.
	 */
	protected void paint(Graphics g_)
	{
		if(null == size_)
			return;
		
		g_.setFont (font_);
		// Metrics are taken once from the first Graphics and then reused on later paints.
		if(null == fontMetrics_)
		{
			fontMetrics_ = g_.getFontMetrics();
			fontHeight_ = fontMetrics_.getHeight();
			fontDescent_ = fontMetrics_.getMaxDescent();
		}
		int start_ = tabOffset_;
		int originalStart_ = start_;
		for(int i = 0;i<names_.size();i++)
		{
			if(i==current_)
			{
				originalStart_ = start_;					
				start_ += widthOf(getTabName(i));
				if(canClose(i))
					start_ += closePad_+closeWidth_;
			}
			else
				start_ = paintTab(g_,getTabName(i),canClose(i),start_,false);
		}
		// Without this check an empty bar would call getTabName(0) and throw.
		if(names_.size() > 0)
			paintTab(g_,getTabName(current_),canClose(current_),originalStart_,true);
	}
	
	
	public void setTabbedPanel(JComponent pan_)
	{
		cardPanel_ = pan_;
		// The panel's layout must be a CardLayout, or the cast throws ClassCastException.
		cardLayout_ = (CardLayout)cardPanel_.getLayout();
	}
	
	
	abstract int widthOf(String s_);
	
	
	public abstract boolean clicked(int x_, int y_);
	
	
	public abstract int tabPlacement();
	
	
	protected abstract int paintTab(Graphics g_, String label_, boolean close_, int start_, boolean current_);
	
	
	abstract void reshape(int x_, int y_, int w_, int h_);
	
	
	protected Color pageColor()
	{
		return cardPanel_.getBackground();
	}
	
	
	public void setTabOffset(int i_)
	{
		if(null != cardLayout_)
		{
			System.err.println("TabBar.setTabOffset: tab offset must be set before passing tab bar to Tab.");	
			return;
		}
		// Zero is accepted; only negative offsets are rejected.
		if(0 > i_)
		{
			System.err.println("TabBar.setTabOffset: tab offset must be set before passing tab bar to Tab.");
			return;
		}
		tabOffset_ = i_;
	}
	
	
	public int tabOffset()
	{
		return tabOffset_;
	}
	

	public void setFontSize(int i_)
	{
		if(null != cardLayout_)
		{
			System.err.println("TabBar.setFontSize: font size must be set before passing tab bar to Tab.");
			return;
		}
		if(0 > i_)
		{
			System.err.println("TabBar.setFontSize: font size must be a positive whole number.");
			return;
		}		
		fontSize_ = i_;
		// Padding follows the font size as ceil(size / 6), so 12 gives 2 and 13 gives 3. This call
		// succeeds because the layout check above has already passed.
		setTabPad((int)Math.ceil(((double)fontSize_)/((double)6)));
		font_ = new Font(fontFamily_, fontStyle_, fontSize_);
	}
	
	
	public int fontSize()
	{
		return fontSize_;
	}
	
	
	public void setFontFamily(String s_)
	{
		if(null != cardLayout_)
		{
			System.err.println("TabBar.setFontFamily: font family must be set before passing tab bar to Tab.");
			return;
		}
		fontFamily_ = s_;
		font_ = new Font(fontFamily_, fontStyle_, fontSize_);
	}
	
	
	public String fontFamily()
	{
		return fontFamily_;
	}
	
	
	public void setFontStyle(int i_)
	{
		if(null != cardLayout_)
		{
			System.err.println("TabBar.setFontStyle: font style must be set before passing tab bar to Tab.");
			return;
		}
		fontStyle_ = i_;
		font_ = new Font(fontFamily_, fontStyle_, fontSize_);
	}
	
	
	public int fontStyle()
	{
		return fontStyle_;
	}
	
	
	public void setTabPad(int i_)
	{
		if(null != cardLayout_)
		{
			System.err.println("TabBar.setTabPad: tab padding must be set before passing tab bar to Tab.");
			return;
		}
		if(0 > i_)
		{
			System.err.println("TabBar.setTabPad: tab padding must be a positive whole number.");
			return;
		}
		tabPad_ = i_;
	}
	
	
	public int tabPad()
	{
		return tabPad_;
	}
	
	
	public void setSlant(int i_)
	{
		if(null != cardLayout_)
		{
			System.err.println("TabBar.setSlant: slant of tab sides must be set before passing tab bar to Tab.");
			return;
		}
		if(0 > i_)
		{
			System.err.println("TabBar.setSlant: slant must be a positive whole number.");
			return;
		}
		slant_ = i_;
	}
	
	
	int slant()
	{
		return slant_;
	}	
	
	
	/**
	 * Unlike the other setters, this has no layout check and works at any time.
	 */
	public void setCloseColour(Color c_)
	{
		closeColour_ = c_;
	}
	
	
	Color getCloseColour()
	{
		return closeColour_;
	}
	
	
	public int addTab(String name_, String id_, Component c_, boolean canClose)
	{
		// The id becomes the card's name in the panel, which showTab later uses to flip to this
		// page. The return value is the new tab's index.
		cardPanel_.add(id_, c_);
		names_.add(name_);
		ids_.add(id_);
		pages_.add(c_);
		canClose_
			.add(
				canClose
					?Boolean.TRUE
					:Boolean.FALSE);
		return getTabCount()-1;
	}
	
	
	public void removeTab(int tabN_)
	{
		// The page is looked up before the lists shrink, because afterwards the index would name a
		// different tab.
		cardPanel_.remove(getTabPage(tabN_));
		names_.remove(tabN_);
		ids_.remove(tabN_);
		pages_.remove(tabN_);
		canClose_.remove(tabN_);
		
		// Removing the selected tab or one before it moves the selection down by one, so current_
		// 3 becomes 2 whether tab 1 or tab 3 is removed. A selection of 0 stays at 0.
		if(current_ >= tabN_ && current_ > 0)
		{
			current_--;
		}
	}
	
	
	public void showTab(int tabN_)
	{
		// The card flips first, then current_ is recorded, then observers are told, so observers
		// see the new index through getCurrentTabN.
		cardLayout_.show(cardPanel_, getTabID(tabN_));
		current_ = tabN_;
		tabSelected(tabN_);
	}
	
	
	public String getTabName(int tabN_)
	{
		return names_.get(tabN_);
	}
	
	
	public void setTabName(int tabN_, String name_)
	{
		names_.set(tabN_, name_);
	}
	
	
	public String getTabID(int tabN_)
	{
		return ids_.get(tabN_);
	}
	
	
	protected Component getTabPage(int tabN_)
	{
		return pages_.get(tabN_);
	}
	
	
	public int getTabN(String id_)
	{
		// Returns -1 for an unknown id; with duplicate ids the first match wins.
		return ids_.indexOf(id_);
	}
	
	
	public int getTabN(Component comp_)
	{
		return pages_.indexOf(comp_);
	}
	
	
	public int getTabCount()
	{
		return names_.size();
	}
	
	
	public int getCurrentTabN()
	{
		return current_;
	}
	
	
	public boolean canClose(int tabN_)
	{
		// Unboxes the stored Boolean; the index must be in range.
		return canClose_.get(tabN_).booleanValue();
	}
	
	
	// ------------------
	// Event notification
	// ------------------	
	
	// Holds a list of all currently registered tab bar observers
	private final Vector<TabObserver> observers 
		= new Vector<TabObserver>();
			
	/**
	 * Adds a tab observer.
	 * @param observer_ the observer to be added
	 */
	public void addObserver(TabObserver observer_)
	{
		observers.addElement(observer_);
	}		
	
	/**
	 * Removes a tab observer.
	 * @param observer_ the observer to be removed
	 */
	public void removeObserver(TabObserver observer_)
	{
		observers.removeElement(observer_);
	}			
	
	protected void tabSelected(int tabN_)
	{
		// Observers are notified from a copy, so an observer that adds or removes observers during
		// the call does not disturb the iteration.
		Vector copy_ = (Vector)observers.clone();
		Enumeration elements_ = copy_.elements();
		while(elements_.hasMoreElements())
		{
			TabObserver observer_ = (TabObserver)elements_.nextElement();
			try
			{
				observer_.tabSelected(tabN_);
			}
			catch(ThreadDeath td_)
			{
				throw td_;
			}
			catch(Throwable t_)
			{
				System.err.println("Problem notifying tab observers:");
				t_.printStackTrace();
			}			
		}
	}		
	
	/**
	 * Only notifies observers; the tab stays in place until removeTab is called.
	 */
	protected void tabClosing(int tabN_)
	{
		Vector copy_ = (Vector)observers.clone();
		Enumeration elements_ = copy_.elements();
		while(elements_.hasMoreElements())
		{
			TabObserver observer_ = (TabObserver)elements_.nextElement();
			try
			{
				observer_.tabClosing(tabN_);
			}
			catch(ThreadDeath td_)
			{
				throw td_;
			}
			catch(Throwable t_)
			{
				System.err.println("Problem notifying tab observers:");
				t_.printStackTrace();
			}				
		}
	}		
}
