package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.DrawString;
import com.dranetor.Utilities.Twips;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An abstract representation of a formatted line of text.
 */
public final class PFormattedLine
{
	/**
	 * Creates a new formatted line.
	 * <p>The results of the following methods must be set before the line can be used:
	 * <ul>
	 * <li><code>setLeftToRightParagraph()</code></li>
	 * <li><code>setTotalWidth()</code></li>
	 * </ul>
	 * @param isFirstLine_ if true, then this is the first line of its paragraph
	 * @param isLastLine_ if true, then this is the last line of its paragraph
	 */
	public PFormattedLine (final boolean isFirstLine_, final boolean isLastLine_)
	{
		// A line never changes whether it is first or last; setMargins relies on isFirstLine to
		// add the first-line indent.
		isFirstLine = isFirstLine_;
		isLastLine = isLastLine_;
	}

	private final boolean isFirstLine;
	private final boolean isLastLine;
	private boolean leftToRightParagraph;
	private int tTotalWidth;
	private int tLeadingMargin;
	private int tTrailingMargin;
	private int tTextExtent;
	private int tBaseline;
	private int tAscent;
	private int tDescent;
	/**
	 * Tab units receive direction, total width and margins from this line both when added and
	 * whenever those values are later set, so they stay in step whichever order the caller uses.
	 */
	private List tabUnits = new ArrayList();

	/**
	 * Returns true if this is the first line of a paragraph.
	 * @return true if this is the first line of a paragraph.
	 */
	public boolean isFirstLineOfParagraph()
	{
		return isFirstLine;
	}

	/**
	 * Returns true if this is the last line of a paragraph.
	 * @return true if this is the last line of a paragraph.
	 */
	public boolean isLastLineOfParagraph()
	{
		return isLastLine;
	}

	/**
	 * Sets the paragraph's direction.
	 * @param leftToRightParagraph_ the paragraph's direction
	 */
	void setLeftToRightParagraph (final boolean leftToRightParagraph_)
	{
		leftToRightParagraph = leftToRightParagraph_;
		// Pushes the new direction down to every tab unit already added; units added later get it
		// in addTabUnit.
		for (Iterator iterator = tabUnits.iterator();  iterator.hasNext();)
		  ((PFormattedTabUnit) iterator.next()).setLeftToRightParagraph(leftToRightParagraph);
	}

	/**
	 * Returns the total width.
	 * @return the total width
	 */
	public int getTotalWidth()
	{
		return tTotalWidth;
	}

	/**
	 * Sets the total width.
	 * @param tTotalWidth_ the total width in twips
	 */
	void setTotalWidth (final int tTotalWidth_)
	{
		tTotalWidth = tTotalWidth_;
		for (Iterator iterator = tabUnits.iterator();  iterator.hasNext();)
		  ((PFormattedTabUnit) iterator.next()).setTotalWidth(tTotalWidth);
	}

	/**
	 * Returns the leading margin.
	 * @return the leading margin
	 */
	public int getLeadingMargin()
	{
		return tLeadingMargin;
	}

	/**
	 * Returns the trailing margin.
	 * @return the trailing margin
	 */
	public int getTrailingMargin()
	{
		return tTrailingMargin;
	}

	/**
	 * Sets the line's margins.<br>
	 * It is assumed that the first-line leading margin has already been set.
	 * @param tFirstLineLeadingMargin the first-line leading margin in twips (typically negative)
	 * @param tLeadingMargin_ the leading margin in twips
	 * @param tTrailingMargin_ the trailing margin in twips
	 */
	void setMargins (final int tFirstLineLeadingMargin, final int tLeadingMargin_, final int tTrailingMargin_)
	{
		// Margins are stored per line, so the first-line indent is folded in here rather than at
		// draw time.
		tLeadingMargin = tLeadingMargin_;
		tTrailingMargin = tTrailingMargin_;
		// Only the first line gets the extra indent; e.g. leading 720 with first-line -360 gives
		// 360 on line one and 720 on the rest.
		if (isFirstLine)
		  tLeadingMargin += tFirstLineLeadingMargin;
		// Tab units get the combined leading margin, not the paragraph's separate values.
		for (Iterator iterator = tabUnits.iterator();  iterator.hasNext();)
		  ((PFormattedTabUnit) iterator.next()).setMargins(tLeadingMargin, tTrailingMargin);
	}

	/**
	 * Returns the largest text extent of the line's tab units.
	 */
	int getTextExtent (final Graphics2D g, final Twips twips)
	{
		// Starts at zero, so a line with no tab units reports an extent of 0.
		int tMaxExtent = 0;
		for (Iterator iterator = tabUnits.iterator();  iterator.hasNext();) {
			final int tExtent = ((PFormattedTabUnit) iterator.next()).getTextExtent(g, twips);
			if (tExtent > tMaxExtent)
			  tMaxExtent = tExtent;
		}
		return tMaxExtent;
	}

	/**
	 * Returns the text extent.
	 * @return the text extent
	 */
	public int getTextExtent() {
		return tTextExtent;
	}

	/**
	 * Sets the text extent.
	 * @param tTextExtent_ the text extent
	 */
	public void setTextExtent (final int tTextExtent_) {
		tTextExtent = tTextExtent_;
	}

	/**
	 * Returns the baseline.
	 * @return the baseline
	 */
	public int getBaseline()
	{
		return tBaseline;
	}

	/**
	 * Returns the ascent.
	 * @return the ascent
	 */
	public int getAscent()
	{
		return tAscent;
	}

	/**
	 * Returns the descent.
	 * @return the descent
	 */
	public int getDescent()
	{
		return tDescent;
	}

	/**
	 * Sets the baseline, ascent and descent.
	 * @param tBaseline_ the baseline
	 * @param tAscent_ the ascent
	 * @param tDescent_ the descent
	 */
	public void setYMetrics (final int tBaseline_, final int tAscent_, final int tDescent_)
	{
		tBaseline = tBaseline_;
		tAscent = tAscent_;
		tDescent = tDescent_;
	}

	/**
	 * Adds a tab unit to the line.
	 * @param tabUnit the tab unit to add
	 */
	public void addTabUnit (final PFormattedTabUnit tabUnit)
	{
		// The unit takes the line's current settings; if setTotalWidth or setMargins have not run
		// yet it gets zeros, which are overwritten when they do run.
		tabUnits.add(tabUnit);
		tabUnit.setLeftToRightParagraph(leftToRightParagraph);
		tabUnit.setTotalWidth(tTotalWidth);
		tabUnit.setMargins(tLeadingMargin, tTrailingMargin);
	}

	/**
	 * Returns the number of tab units in this line.
	 * @return the number of tab units in this line
	 */
	public int getNTabUnits()
	{
		return tabUnits.size();
	}

	/**
	 * Returns the <i>n</i>th tab unit.
	 * @param i the index of the tab unit to return (indices are numbered from zero)
	 * @return the <i>n</i>th tab unit
	 */
	public PFormattedTabUnit getNthTabUnit (final int i)
	{
		// Throws IndexOutOfBoundsException when i is outside 0 to getNTabUnits() - 1.
		return (PFormattedTabUnit) tabUnits.get(i);
	}

	/**
	 * Hands the shared DrawString to every tab unit so that all text on the line is drawn through
	 * it.
	 */
	void setDrawString (final Graphics2D g, final DrawString drawString)
	{
		for (Iterator iterator = tabUnits.iterator();  iterator.hasNext();)
		  ((PFormattedTabUnit) iterator.next()).setDrawString(g, drawString);
	}

}
