package com.torvevia.priterio.paragrapher;

/**
 * A tab stop of a paragraph, at an offset from the paragraph's leading edge.
 */
public final class PTabStop {
	private final int tXOffset;
	/**
	 * Kept logical; getVisualTabAlignment turns it into left or right once the paragraph's
	 * direction is known.
	 */
	private final PLogicalTabAlignment logicalTabAlignment;
	/**
	 * Stays true until setLeftToRightParagraph is called.
	 */
	private boolean leftToRightParagraph = true;

	public PTabStop(final int tXOffset_, final PLogicalTabAlignment logicalTabAlignment_)
	{
		tXOffset = tXOffset_;
		logicalTabAlignment = logicalTabAlignment_;
	}

	/** Returns the offset (in twips) of the tab stop from the paragraph's leading edge. */
	public int getXOffset()
	{
		return tXOffset;
	}

	public PLogicalTabAlignment getLogicalTabAlignment()
	{
		return logicalTabAlignment;
	}

	/** Set by the paragraph the tab stop is added to. */
	void setLeftToRightParagraph(final boolean leftToRightParagraph_)
	{
		leftToRightParagraph = leftToRightParagraph_;
	}
}
