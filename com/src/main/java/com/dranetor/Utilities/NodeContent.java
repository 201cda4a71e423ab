package com.dranetor.Utilities;

import java.awt.Event;
import java.awt.Graphics;

/**
 * The content of a tree node: hit testing, event handling, sizing and painting.
 */
public abstract class NodeContent 
{
	public abstract boolean inside(int x, int y); 
	public abstract boolean handleEvent(Event evt_,int x, int y);
	public abstract int getHeight(Graphics g_);
	/**
	 * Returns -1 when the content has no text baseline.
	 */
	public int getBaseline(Graphics g_)	{ return -1; }
	public abstract void paint(Graphics g_, int x, int y, int parentWidth_, int currentRow_);
	public void setSelected(boolean b_) 
	{
		selected_ = b_; 
	}
	/**
	 * Subclasses read this when painting.
	 */
	protected boolean selected_ = false; 
}
