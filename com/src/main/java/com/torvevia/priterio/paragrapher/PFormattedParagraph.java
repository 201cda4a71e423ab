package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.DrawString;
import com.dranetor.Utilities.Twips;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An abstract representation of a formatted paragraph.<br>
 * Text is treated as comprising tab units, which must be arranged into lines of text.
 */
public final class PFormattedParagraph
{
	/**
	 * Creates a new paragraph.<br>
	 * The results of the following methods must be set before the paragraph can be used:
	 * <ul>
	 * <li><code>setTotalWidth</code></li>
	 * <li><code>setMargins</code></li>
	 * </ul>
	 * @param leftToRight_ true if the paragraph's direction is left-to-right
	 * @param logicalParagraphAlignment_ the paragraph's logical alignment
	 */
	public PFormattedParagraph (final boolean leftToRight_, final PLogicalParagraphAlignment logicalParagraphAlignment_)
	{
		// Direction is fixed for the paragraph's life and is pushed into every line and tab stop
		// added to it.
		leftToRight = leftToRight_;
		logicalParagraphAlignment = logicalParagraphAlignment_;
	}

	private final boolean leftToRight;
	private final PLogicalParagraphAlignment logicalParagraphAlignment;
	private int tTotalWidth;
	private int tFirstLineLeadingMargin;
	private int tLeadingMargin;
	private int tTrailingMargin;
	private PLineSpacing lineSpacingType = PLineSpacing.multipleLineSpacing;
	private double lineSpacingMultiplier = 1.0;
	private int tLineSpacing;
	/**
	 * Lines take width and margins from this paragraph whenever those are set or the line is
	 * added, so setTotalWidth and setMargins may run before or after addLine.
	 */
	private List lines = new ArrayList();
	private List tabStops = new ArrayList();

	/**
	 * Returns true if the paragraph is left-to-right.
	 * @return true if the paragraph is left-to-right
	 */
	public boolean isLeftToRight()
	{
		return leftToRight;
	}

	/**
	 * Returns the paragraph's logical alignment.
	 * @return the paragraph's logical alignment
	 */
	public PLogicalParagraphAlignment getLogicalParagraphAlignment()
	{
		return logicalParagraphAlignment;
	}

	/**
	 * Returns the paragraph's visual alignment.
	 * @return the paragraph's visual alignment
	 */
	PVisualParagraphAlignment getVisualParagraphAlignment()
	{
		return logicalParagraphAlignment.getVisualParagraphAlignment(leftToRight);
	}

	/**
	 * Returns the paragraph's total width.
	 * @return the paragraph's total width
	 */
	public int getTotalWidth()
	{
		return tTotalWidth;
	}

	/**
	 * Sets the paragraph's total width.
	 * @param tTotalWidth_ the paragraph's total width in twips
	 */
	public void setTotalWidth (final int tTotalWidth_)
	{
		tTotalWidth = tTotalWidth_;
		for (Iterator iterator = lines.iterator();  iterator.hasNext();)
		  ((PFormattedLine) iterator.next()).setTotalWidth(tTotalWidth);
	}

	/**
	 * Returns the paragraph's first-line leading margin.
	 * @return the paragraph's first-line leading margin in twips (typically negative)
	 */
	public int getFirstLineLeadingMargin()
	{
		return tFirstLineLeadingMargin;
	}

	/**
	 * Returns the paragraph's leading margin.
	 * @return the paragraph's leading margin in twips
	 */
	public int getLeadingMargin()
	{
		return tLeadingMargin;
	}

	/**
	 * Returns the paragraph's trailing margin.
	 * @return the paragraph's trailing margin in twips
	 */
	public int getTrailingMargin()
	{
		return tTrailingMargin;
	}

	/**
	 * Sets the paragraph's margins.
	 * @param tFirstLineLeadingMargin_ the paragraph's first-line leading margin in twips (typically negative)
	 * @param tLeadingMargin_ the paragraph's leading margin in twips
	 * @param tTrailingMargin_ the paragraph's trailing margin in twips
	 */
	public void setMargins (final int tFirstLineLeadingMargin_, final int tLeadingMargin_, final int tTrailingMargin_)
	{
		tFirstLineLeadingMargin = tFirstLineLeadingMargin_;
		tLeadingMargin = tLeadingMargin_;
		tTrailingMargin = tTrailingMargin_;
		for (Iterator iterator = lines.iterator();  iterator.hasNext();)
		  ((PFormattedLine) iterator.next()).setMargins(tFirstLineLeadingMargin, tLeadingMargin, tTrailingMargin);
	}

	/**
	 * Returns <code>true</code> if the paragraph has purely multiple-line spacing.
	 * @return <code>true</code> if the paragraph has purely multiple-line spacing
	 */
	public boolean hasMultipleLineSpacing()
	{
		// Any type other than exact counts as multiple spacing; multiple spacing with a multiplier
		// of 1.0 is the default.
		return lineSpacingType != PLineSpacing.exactLineSpacing;
	}

	/**
	 * Returns <code>true</code> if the paragraph has exact line spacing.
	 * @return <code>true</code> if the paragraph has exact line spacing
	 */
	public boolean hasExactLineSpacing()
	{
		return lineSpacingType == PLineSpacing.exactLineSpacing;
	}

	/**
	 * Returns the paragraph's multiple-line-spacing multiplier.
	 * @return the paragraph's multiple-line-spacing multiplier
	 */
	public double getLineSpacingMultiplier ()
	{
		return lineSpacingMultiplier;
	}

	/**
	 * Returns the paragraph's line spacing (in twips).
	 * @return the paragraph's line spacing (in twips)
	 */
	public int getLineSpacing()
	{
		return tLineSpacing;
	}

	/**
	 * Sets a multiple-line-spacing multiplier.
	 * @param lineSpacingMultiplier_ the multiple-line spacing multiplier
	 */
	public void setMultipleLineSpacing (final double lineSpacingMultiplier_)
	{
		lineSpacingType = PLineSpacing.multipleLineSpacing;
		lineSpacingMultiplier = lineSpacingMultiplier_;
	}

	/**
	 * Sets an exact line spacing.
	 * @param tLineSpacing_ the line spacing in twips
	 */
	public void setExactLineSpacing (final int tLineSpacing_)
	{
		lineSpacingType = PLineSpacing.exactLineSpacing;
		// The multiplier is kept, so switching back later via setMultipleLineSpacing overwrites it
		// rather than restoring it.
		tLineSpacing = tLineSpacing_;
	}

	/**
	 * Adds a single formatted line to the paragraph.
	 * @param line the line to add
	 */
	public void addLine (final PFormattedLine line)
	{
		lines.add(line);
		line.setLeftToRightParagraph(leftToRight);
		line.setTotalWidth(tTotalWidth);
		line.setMargins(tFirstLineLeadingMargin, tLeadingMargin, tTrailingMargin);
	}

	/**
	 * Returns the number of lines.
	 * @return the number of lines
	 */
	public int getNLines()
	{
		return lines.size();
	}

	/**
	 * Returns the <code>n</code>th line.
	 * @param i the index of the line to return (line numbers are numbered from zero)
	 * @return the <code>n</code>th line
	 */
	public PFormattedLine getNthLine (final int i)
	{
		return (PFormattedLine) lines.get(i);
	}

	/**
	 * Adds a tab stop.
	 * @param tabStop the tab stop to add
	 */
	public void addTabStop (final PTabStop tabStop)
	{
		tabStops.add(tabStop);
		tabStop.setLeftToRightParagraph(leftToRight);
	}

	/**
	 * Returns the width (in twips) of the next tab stop beyond an offset.
	 * @param g the <code>Graphics</code> to draw to
	 * @param twips a {@link com.dranetor.Utilities.Twips Twips} mapping twips to device pixels
	 * @param tXOffset the leading-edge text offset at which the tab stop is to be placed
	 * @param nextTabUnit the tab unit that comes after the tab stop
	 * @param tNextTabUnitTextWidth the width of the text in <i>nextTabUnit</i>
	 * @return the width (in twips) of the tab stop.
	 */
	public int getTabWidth (final Graphics2D g, final Twips twips, final int tXOffset, final PFormattedTabUnit nextTabUnit, final int tNextTabUnitTextWidth)
	{
		// A value of 0 means no tab stop found; a stop placed exactly at offset 0 can never be
		// chosen, though the test tX > tXOffset excludes it anyway when tXOffset >= 0.
		int tTabXOffset = 0;
		// With no explicit stop, default tabs align leading, whatever the paragraph's direction.
		PLogicalTabAlignment logicalTabAlignment = PLogicalTabAlignment.leading;
		for (final Iterator iterator = tabStops.iterator();  iterator.hasNext();) {
			final PTabStop tabStop = (PTabStop) iterator.next();
			final int tX = tabStop.getXOffset();
			// Picks the nearest stop strictly past the offset, in any list order.
			if (tX > tXOffset && (tTabXOffset == 0 || tTabXOffset > tX)) {
				tTabXOffset = tX;
				logicalTabAlignment = tabStop.getLogicalTabAlignment();
			}
		}
		if (tTabXOffset == 0) {
			final int tDefaultTabWidth = 360; // 0.25 inches
			// Rounds up to the next multiple of 360 strictly past the offset; e.g. offset 400
			// gives 720, offset 720 gives 1080.
			tTabXOffset = (tXOffset + tDefaultTabWidth) / tDefaultTabWidth * tDefaultTabWidth;
		}
		int tTabWidth = tTabXOffset - tXOffset;
		if (logicalTabAlignment == PLogicalTabAlignment.centred)
		  tTabWidth -= tNextTabUnitTextWidth / 2;
		else if (logicalTabAlignment == PLogicalTabAlignment.trailing)
		  tTabWidth -= tNextTabUnitTextWidth;
		else if (logicalTabAlignment == PLogicalTabAlignment.decimal) {
			final int nTextElements = nextTabUnit.getNTextElements();
			for (int textElementN = 0;  textElementN < nTextElements;  textElementN++) {
				final PTextElement textElement = nextTabUnit.getNthVisualTextElement(textElementN);
				final int decimalPointIndex = textElement.getText().indexOf('.');
				if (decimalPointIndex >= 0) {
					// The font is set before the partial measurement, which uses the current font
					// of g.
					g.setFont(textElement.getFont().getFont(twips));
					tTabWidth -= textElement.getTextWidth(g, twips, decimalPointIndex);
					break;
				}
				else
				  tTabWidth -= textElement.getTextWidth(g, twips);
			}
		}
		// Text wider than the gap to the stop yields width 0, never a negative width.
		if (tTabWidth < 0)
		  tTabWidth = 0;
		return tTabWidth;
	}

	void setDrawString (final Graphics2D g, final DrawString drawString)
	{
		for (Iterator iterator = lines.iterator();  iterator.hasNext();)
		  ((PFormattedLine) iterator.next()).setDrawString(g, drawString);
	}

}
