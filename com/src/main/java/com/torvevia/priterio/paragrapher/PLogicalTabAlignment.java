package com.torvevia.priterio.paragrapher;

/**
 * The alignment of text at a tab stop relative to the paragraph's direction.
 */
public enum PLogicalTabAlignment {
	leading, trailing, centred, decimal;

	/**
	 * Turns a logical tab alignment into a visual one; only leading and trailing change with
	 * direction.
	 */
	public PVisualTabAlignment getVisualTabAlignment(final boolean leftToRight)
	{
		switch (this) {
			case leading:
				return leftToRight ? PVisualTabAlignment.left : PVisualTabAlignment.right;
			case trailing:
				return leftToRight ? PVisualTabAlignment.right : PVisualTabAlignment.left;
			case centred:
				return PVisualTabAlignment.centred;
			// Only decimal reaches here; any constant added later would map to decimal.
			default:
				return PVisualTabAlignment.decimal;
		}
	}
}
