package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.DrawString;
import com.dranetor.Utilities.Twips;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

/** 
 * An abstract representation of a Crystal Reports field displaying a non-string value.
 *
 */
public final class PFormattedNonStringField
{
	/**
	 * Only fieldValue and alignment are guaranteed non-null; the numeric strings stay null until
	 * setNumericAttributes runs.
	 */
	private PTextElement fieldValue;
	private PFieldAlignment alignment;
	private boolean allowClipping;
	private boolean allowSqueezing;
	private boolean fieldIsNumeric;
	private PTextElement fixedLeft;
	private PTextElement fixedLeftReserve;
	private boolean leftAlignFixedLeft;
	private PTextElement prefix;
	private PTextElement prefixReserve;
	private PTextElement suffix;
	private PTextElement suffixReserve;
	private PTextElement fixedRight;
	private PTextElement fixedRightReserve;
	private boolean rightAlignFixedRight;

	/**
	 * Creates a new formatted field.  To configure the field as a numeric one and set the numeric attributes, 
	 * call the formatted field's <code>setNumericAttributes()</code> method.
	 * @param fieldValue_ a visual representation of the non-string field's value
	 * @param alignment_ the field's alignment
	 * @param allowClipping_ if true, clipping is allowed if the field value is too wide for the field width
	 * @param allowSqueezing_ if true, the field values may be condensed to fit the field size
	 */
	public PFormattedNonStringField (final PTextElement fieldValue_, final PFieldAlignment alignment_, final boolean allowClipping_, final boolean allowSqueezing_)
	{
		if (fieldValue_ == null || alignment_ == null)
		  throw new IllegalArgumentException();
		fieldValue = fieldValue_;
		alignment = alignment_;
		allowClipping = allowClipping_;
		allowSqueezing = allowSqueezing_;
	}

	/**
	 * Sets the non-string field's numeric-field attributes, and marks the non-string field as numeric.
	 * @param fixedLeft_ a visual representation of the non-string field's fixed-left string
	 * @param fixedLeftReserve_ a visual representation of the non-string field's fixed-left reserve string
	 * @param leftAlignFixedLeft_ if true, the fixed-left string is left-aligned (when the fixed-left reserve is wider than the fixed-left string)
	 * @param prefix_ a visual representation of the non-string field's prefix string
	 * @param prefixReserve_ a visual representation of the non-string field's prefix reserve string
	 * @param suffix_ a visual representation of the non-string field's suffix string
	 * @param suffixReserve_ a visual representation of the non-string field's suffix reserve string
	 * @param fixedRight_ a visual representation of the non-string field's fixed-right string
	 * @param fixedRightReserve_ a visual representation of the non-string field's fixed-right reserve string
	 * @param rightAlignFixedRight_ if true, the fixed-right string is right-aligned (when the fixed-right reserve is wider than the fixed-right string)
	 */
	public void setNumericAttributes (final PTextElement fixedLeft_, final PTextElement fixedLeftReserve_, final boolean leftAlignFixedLeft_, final PTextElement prefix_, final PTextElement prefixReserve_, final PTextElement suffix_, final PTextElement suffixReserve_, final PTextElement fixedRight_, final PTextElement fixedRightReserve_, final boolean rightAlignFixedRight_)
	{
		if (fixedLeft_ == null || fixedLeftReserve_ == null || prefix_ == null || prefixReserve_ == null || suffix_ == null || suffixReserve_ == null || fixedRight_ == null || fixedRightReserve_ == null)
		  throw new IllegalArgumentException();
		// The numeric flag is set only after all eight strings pass the null check, so draw never
		// measures a null string.
		fieldIsNumeric = true;
		fixedLeft = fixedLeft_;
		fixedLeftReserve = fixedLeftReserve_;
		leftAlignFixedLeft = leftAlignFixedLeft_;
		prefix = prefix_;
		prefixReserve = prefixReserve_;
		suffix = suffix_;
		suffixReserve = suffixReserve_;
		fixedRight = fixedRight_;
		fixedRightReserve = fixedRightReserve_;
		rightAlignFixedRight = rightAlignFixedRight_;
	}

	/**
	 * Draws the field value.
	 * @param g the <code>Graphics2D</code> to draw to
	 * @param twips a {@link com.dranetor.Utilities.Twips Twips} mapping twips to device pixels
	 * @param tXOrigin the X coordinate (in twips) of the top-left corner of the rectangle into which the non-string field is to be drawn
	 * @param tYOrigin the Y coordinate (in twips) of the top-left corner of the rectangle into which the non-string field is to be drawn
	 * @param tFieldWidth the width of the field
	 */
	public void draw (final Graphics2D g, final Twips twips, final int tXOrigin, int tYOrigin, final int tFieldWidth)
	{
		// All pieces share one DrawString, opened here and closed at the end of draw.
		final DrawString drawString = new DrawString(g);
		drawString.beginDrawing();
		setDrawString(g, drawString);
		g.setFont(fieldValue.getFont().getFont(twips));
		final FontMetrics metrics = g.getFontMetrics();
		// The origin is the top of the field, so the ascent is added to get the text baseline.
		tYOrigin += twips.fromNPixels(metrics.getAscent());
		PTextString fixedLeftReserveString = fixedLeftReserve;
		PTextString fixedRightReserveString = fixedRightReserve;
		PTextString prefixReserveString = prefixReserve;
		PTextString suffixReserveString = suffixReserve;
		PTextString prefixString = prefix;
		PTextString suffixString = suffix;
		int tFixedLeftReserveWidth = 0;
		int tFixedRightReserveWidth = 0;
		int tPrefixReserveWidth = 0;
		int tSuffixReserveWidth = 0;
		int tPrefixWidth = 0;
		int tSuffixWidth = 0;
		// For a non-numeric field every reserve width stays 0, so only the value is placed and the
		// fixed, prefix and suffix blocks are skipped.
		if (fieldIsNumeric) {
			if (allowSqueezing) {
				fixedLeftReserveString = PSqueezedText.squeezeText(g, twips, fixedLeftReserve);
				fixedRightReserveString = PSqueezedText.squeezeText(g, twips, fixedRightReserve);
				prefixReserveString = PSqueezedText.squeezeText(g, twips, prefixReserve);
				suffixReserveString = PSqueezedText.squeezeText(g, twips, suffixReserve);
				prefixString = PSqueezedText.squeezeText(g, twips, prefix);
				suffixString = PSqueezedText.squeezeText(g, twips, suffix);
			}
			tFixedLeftReserveWidth = fixedLeftReserveString.getTextWidth(g, twips);
			tFixedRightReserveWidth = fixedRightReserveString.getTextWidth(g, twips);
			tPrefixReserveWidth = prefixReserveString.getTextWidth(g, twips);
			tSuffixReserveWidth = suffixReserveString.getTextWidth(g, twips);
			tPrefixWidth = prefixString.getTextWidth(g, twips);
			tSuffixWidth = suffixString.getTextWidth(g, twips);
		}
		int tNonFixedFieldOffset = tXOrigin;
		int tNonFixedFieldWidth = tFieldWidth;
		if (tFixedLeftReserveWidth > 0) {
			int tFixedLeftOffset = 0;
			// When not left-aligned, the fixed-left string sits at the right of its reserve; e.g.
			// reserve 300, text 200 gives offset 100.
			if (!leftAlignFixedLeft)
			  tFixedLeftOffset += tFixedLeftReserveWidth - fixedLeft.getTextWidth(g, twips);
			fixedLeft.drawText(g, twips, tNonFixedFieldOffset + tFixedLeftOffset, tYOrigin);
			tNonFixedFieldOffset += tFixedLeftReserveWidth;
			tNonFixedFieldWidth -= tFixedLeftReserveWidth;
		}
		if (tFixedRightReserveWidth > 0) {
			// The fixed-right reserve occupies the far end of the width left after the fixed-left
			// reserve.
			int tFixedRightOffset = tNonFixedFieldWidth - tFixedRightReserveWidth;
			if (rightAlignFixedRight)
			  tFixedRightOffset += tFixedRightReserveWidth - fixedRight.getTextWidth(g, twips);
			fixedRight.drawText(g, twips, tNonFixedFieldOffset + tFixedRightOffset, tYOrigin);
			tNonFixedFieldWidth -= tFixedRightReserveWidth;
		}
		PTextString fieldValueString = fieldValue;
		if (allowSqueezing)
		  fieldValueString = PSqueezedText.squeezeText(g, twips, fieldValue);
		int tFieldValueWidth = fieldValueString.getTextWidth(g, twips);
		int tNonFixedValueWidth = tPrefixReserveWidth + tFieldValueWidth + tSuffixReserveWidth;
		int tClippingWidth = tNonFixedValueWidth;
		// Right alignment tests the actual prefix but the suffix reserve; left alignment the
		// reverse; centred tests both reserves.
		if (alignment == PFieldAlignment.right)
		  tClippingWidth = tPrefixWidth + tFieldValueWidth + tSuffixReserveWidth;
		else if (alignment == PFieldAlignment.left)
		  tClippingWidth = tPrefixReserveWidth + tFieldValueWidth + tSuffixWidth;
		// Too wide and clipping not allowed: the value is replaced by hashes, which are then
		// clipped to the field.
		if (tClippingWidth > tNonFixedFieldWidth && !allowClipping) {
			final PTextElement hashes = new PTextElement("################################################################################", fieldValue.getFont(), fieldValue.getColour(), fieldValue.getCharSpacing(), true);
			// The hash element is created here, so it must be bound to the DrawString before it is
			// measured or drawn.
			hashes.setDrawString(g, drawString);
			fieldValueString = hashes;
			tFieldValueWidth = fieldValueString.getTextWidth(g, twips);
			tNonFixedValueWidth = tPrefixReserveWidth + tFieldValueWidth + tSuffixReserveWidth;
		}
		int tXOffset = tNonFixedFieldOffset;
		// Centring divides by 2 with integer truncation; an odd leftover loses one twip. If the
		// value is wider than the field the offset becomes negative and the text is clipped.
		if (alignment == PFieldAlignment.centred)
		  tXOffset += (tNonFixedFieldWidth - tNonFixedValueWidth) / 2;
		else if (alignment == PFieldAlignment.right)
		  tXOffset += tNonFixedFieldWidth - tNonFixedValueWidth;
		if (tPrefixReserveWidth > 0) {
			int tPrefixOffset = 0;
			// Under right alignment the prefix sits at the right of its reserve, next to the
			// value.
			if (alignment == PFieldAlignment.right)
			  tPrefixOffset = tPrefixReserveWidth - prefixString.getTextWidth(g, twips);
			if (tNonFixedValueWidth > tNonFixedFieldWidth)
			  prefixString.drawClippedText(g, twips, tXOffset + tPrefixOffset, tYOrigin, tNonFixedFieldOffset, tNonFixedFieldWidth);
			else
			  prefixString.drawText(g, twips, tXOffset + tPrefixOffset, tYOrigin);
			tXOffset += tPrefixReserveWidth;
		}
		// Clipped drawing is limited to the area between the fixed reserves.
		if (tNonFixedValueWidth > tNonFixedFieldWidth)
		  fieldValueString.drawClippedText(g, twips, tXOffset, tYOrigin, tNonFixedFieldOffset, tNonFixedFieldWidth);
		else
		  fieldValueString.drawText(g, twips, tXOffset, tYOrigin);
		if (tSuffixReserveWidth > 0) {
			// The suffix follows the actual value width, not a reserved value width.
			tXOffset += tFieldValueWidth;
			int tSuffixOffset = 0;
			if (alignment == PFieldAlignment.right)
			  tSuffixOffset = tSuffixReserveWidth - suffixString.getTextWidth(g, twips);
			if (tNonFixedValueWidth > tNonFixedFieldWidth)
			  suffixString.drawClippedText(g, twips, tXOffset + tSuffixOffset, tYOrigin, tNonFixedFieldOffset, tNonFixedFieldWidth);
			else
			  suffixString.drawText(g, twips, tXOffset + tSuffixOffset, tYOrigin);
		}
		drawString.endDrawing();
	}

	/**
	 * Numeric strings are null-checked because setNumericAttributes may never have been called.
	 */
	void setDrawString (final Graphics2D g, final DrawString drawString)
	{
		fieldValue.setDrawString(g, drawString);
		if (fixedLeft != null)
		  fixedLeft.setDrawString(g, drawString);
		if (fixedLeftReserve != null)
		  fixedLeftReserve.setDrawString(g, drawString);
		if (prefix != null)
		  prefix.setDrawString(g, drawString);
		if (prefixReserve != null)
		  prefixReserve.setDrawString(g, drawString);
		if (suffix != null)
		  suffix.setDrawString(g, drawString);
		if (suffixReserve != null)
		  suffixReserve.setDrawString(g, drawString);
		if (fixedRight != null)
		  fixedRight.setDrawString(g, drawString);
		if (fixedRightReserve != null)
		  fixedRightReserve.setDrawString(g, drawString);
	}

}
