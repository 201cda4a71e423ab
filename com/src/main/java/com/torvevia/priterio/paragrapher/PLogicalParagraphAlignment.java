package com.torvevia.priterio.paragrapher;

/**
 * The alignment of a paragraph relative to its direction: leading is left in a left-to-right
 * paragraph and right in a right-to-left one.
 */
public enum PLogicalParagraphAlignment {
	leading, trailing, centred, justified;

	/**
	 * Only leading and trailing depend on direction; centred and justified map the same way in
	 * either direction.
	 */
	public PVisualParagraphAlignment getVisualParagraphAlignment(final boolean leftToRight)
	{
		switch (this) {
			case leading:
				return leftToRight ? PVisualParagraphAlignment.left : PVisualParagraphAlignment.right;
			case trailing:
				return leftToRight ? PVisualParagraphAlignment.right : PVisualParagraphAlignment.left;
			case centred:
				return PVisualParagraphAlignment.centred;
			// Only justified reaches here, so any constant added later would also come out
			// justified.
			default:
				return PVisualParagraphAlignment.justified;
		}
	}
}
