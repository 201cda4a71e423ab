package com.dranetor.Utilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Tab Bar class which shows a tab bar along the top as a series of tabs which move
 * left to right below a horizontal line.
 * @see	TabBar
 * 
 */
public class RectTopTabBar extends TabBar
{
	public void reshape(int x, int y, int width, int height) 
	{
		// y_ is the bottom of the bar; tabs are drawn upward from it.
		x_ = x;			y_ = y + height;
		size_ = new Dimension(width,height);
	}

	protected int paintTab(Graphics g_, String label_, boolean canClose_, int x0_, boolean isOnTop_)
	{
		int x = x_ + x0_;			//	We want the left-most edge within the component's space
	
		// How wide is it?
		int width_ = fontMetrics_.stringWidth(label_);
		// Total tab width: text plus padding and slant on both sides, plus room for the close box
		// when shown.
		int slant = width_ + (tabPad_ + slant_) *2;
		if (canClose_)
			slant += closePad_ + closeWidth_;

		// Use a polygon to draw wireframe quadrilateral
		int[] xCoords_ = new int[6];	int[] yCoords_ = new int[6];

		// Fill in space, and extend the 'on-top' tab over the base line
		xCoords_[1] = xCoords_[0] = x;				yCoords_[0] = yCoords_[5] = y_ - 1;
		// Six points: bottom-left, slant start, top-left, top-right, slant end and bottom-right,
		// for a tab with cut corners.
		xCoords_[2] = x + slant_;		yCoords_[2] = yCoords_[3] = y_ -size_.height;
		xCoords_[3] = x + slant - slant_;	yCoords_[1] = yCoords_[4] = yCoords_[2] + slant_;
		xCoords_[5] = xCoords_[4] = x + slant;

		Color back_ = pageColor();
		g_.setColor(back_);
		g_.fillPolygon(xCoords_, yCoords_, 6);
		// The top tab paints two extra background lines below its base so it merges with the page
		// under it.
		if (isOnTop_)
		{
			g_.drawLine(xCoords_[0]+1, yCoords_[0]+1, xCoords_[5]-1, yCoords_[5]+1);
			g_.drawLine(xCoords_[0]+1, yCoords_[0]+2, xCoords_[5]-1, yCoords_[5]+2);
		}
		// And draw the wireframe
		g_.setColor(Color.white);
		
		int i = 0;
		// Left, Top edge, right(hypotenuse), offset, Bottom
		for (i = 0; i < 5; i++)
		{
			// Left and top edges are white, right side and bottom black, for a raised look.
			if (i == 3)	
				g_.setColor(Color.black);
			g_.drawLine(xCoords_[i], yCoords_[i], xCoords_[i+1], yCoords_[i+1]);
		}
		g_.setColor(back_.darker());
		g_.drawLine(xCoords_[4]-1, yCoords_[4], xCoords_[5]-1, yCoords_[5]);

		// Now draw the tab's name.
		g_.setColor(Color.black);
		g_.setFont(font_);
		g_.drawString(label_, x + tabPad_ + slant_, y_ -(size_.height - fontHeight_)/2 - fontDescent_);
			
		//
		//	Draw the tab closing button if necessary.
		//
		if (canClose_)
		{
	
			int factor_ = closeWidth_ - 1;
			int left_ = x + slant_ + tabPad_ + width_ + closePad_;
			int	right_ = left_ + closeWidth_;
			int top_ = y_ - (size_.height - factor_)/2 - factor_;
			int bot_ = top_ + factor_;
	
			g_.setColor(closeColour_);
			g_.drawLine(left_ + 1, top_, right_ - 1, bot_ - 1);
			g_.drawLine(left_, top_, right_ - 2, bot_ - 1);
			g_.drawLine(left_, bot_ - 1, right_ - 2, top_);
			g_.drawLine(left_ + 1, bot_ - 1, right_ - 1, top_);
		}	
		// Next tab starts one pixel after this one's right edge.
		return x0_ + slant + 1;
	}

	int widthOf(String label_)
	{
		int width_ = fontMetrics_.stringWidth(label_);
		// Omits the close box width; the caller adds it for closable tabs.
		return width_ + (tabPad_ + slant_) *2 + 1;
	}

	public boolean clicked(int x, int y)
	{
		//
		//	Gotta wait till we know the fontmetrics ... everything is initialised
		//
		if (fontMetrics_ == null)
			return false;

		if (x < x_ + tabOffset_)
			return false;
		if (y > y_ || x > x_ + size_.width)
			return false;
		if (y < y_ - size_.height)
			return false;

		int sum_ = x_ + tabOffset_;
		for (int i = 0; i < getTabCount(); i++)
		{
			sum_ += widthOf(getTabName(i));
			if (canClose(i))
				sum_ += closePad_ + closeWidth_;
			if (x < sum_)
			{
				if (canClose(i))
				{
					// Hit box for the close mark, measured back from the tab's right end; it
					// matches where the close mark is drawn.
					int dx_ = sum_ - (closeWidth_ + tabPad_ + slant_ + 1);
					if (x >= dx_ && x < dx_ + closeWidth_)
					{
						// A close click does not select the tab and returns false.
						tabClosing(i);
						return false;
					}
				}
				showTab(i);
				current_ = i;
				return true;
			}
		}
		return false;
	}	

	//
	//	Place the tab Bar at the top
	//
	public int	tabPlacement() { return 2; }
}
