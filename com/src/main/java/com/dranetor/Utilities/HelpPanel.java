/*
 * Draws an array of text lines, one per row in the component's font, and sizes itself to the
 * widest line and total line height plus margins so a JScrollPane can scroll it. calculateSize
 * recomputes the preferred size and lineHeight when margins or font change and on every
 * getPreferredSize call. The Scrollable methods reuse lineHeight, so a unit scroll moves one text
 * line and a vertical block scroll moves one line less than the visible page.
 */
package com.dranetor.Utilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * Utility class for the support of scrolling help pages.
 */

public class HelpPanel	extends JComponent
						implements Scrollable
{
	private String[] help;

	private Insets margins = new Insets( 0, 0, 0, 0 );

	/**
	 * Set by calculateSize and stays zero until a font is available.
	 */
	private int    lineHeight;

	public HelpPanel( String[] help_ )
	{
		help = help_;
		calculateSize();
	}

	public void setMargins( Insets margins_ )
	{
		margins = margins_;
		calculateSize();
		revalidate();
	}

	public void setFont( Font font )
	{
		super.setFont( font );
		calculateSize();
	}

	/**
	 * Recomputed on each call, since getFont can be null when the constructor runs and
	 * calculateSize then does nothing.
	 */
	public Dimension getPreferredSize()
	{
		calculateSize();
		return super.getPreferredSize();
	}

	private void calculateSize()
	{
		// These early returns leave any earlier preferred size in place.
		if ( help == null ) return;

		Font font = getFont();
		if ( font == null ) return;

		FontMetrics fontMetrics = getFontMetrics( font );

		lineHeight = fontMetrics.getHeight();
		int maxWidth = 0;
		int height   = 0;
		for ( int i=0, n=help.length; i<n; ++i )
		{
			int width = fontMetrics.stringWidth( help[i] );
			if ( width > maxWidth ) maxWidth = width;
			height += lineHeight;
		}

		// For example, a widest line of 200 pixels, 10 lines of 15 pixels and margins of 5 give
		// 210 by 160.
		setPreferredSize( new Dimension( margins.left + maxWidth  + margins.right,
										 margins.top  + height     + margins.bottom  ) );
	}

	public boolean isOpaque()
	{
		return false;
	}

	public void paintComponent( Graphics g )
	{
		if ( help == null ) return;
		FontMetrics fontMetrics = getFontMetrics( getFont() );

		int xOffset = margins.left;
		// drawString takes a baseline, so the first line sits one ascent below the top margin.
		int yOffset = margins.top + fontMetrics.getAscent();
		for ( int i=0, n=help.length; i<n; ++i )
		{
			g.drawString( help[i], xOffset, yOffset );
			yOffset += fontMetrics.getHeight();
		}
	}

	public Dimension getPreferredScrollableViewportSize()
	{
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement( Rectangle visibleRect, int orientation, int direction )
	{
		return lineHeight;
	}

	public int getScrollableBlockIncrement( Rectangle visibleRect, int orientation, int direction )
	{
		if ( orientation == SwingConstants.VERTICAL )
		{
			// For example, a 320 pixel view with 16 pixel lines holds 20 lines, so a page scroll
			// moves 304 pixels.
			int nVisibleLines = visibleRect.height/lineHeight;
			return (nVisibleLines-1)*lineHeight;
		}
		return visibleRect.width - lineHeight;
	}

	/**
	 * Both return false so the panel keeps its preferred size and the scroll pane shows bars
	 * instead of squeezing the text.
	 */
	public boolean getScrollableTracksViewportWidth()
	{
		return false;
	}

	public boolean getScrollableTracksViewportHeight()
	{
		return false;
	}
}
