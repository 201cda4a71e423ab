/*
 * Converts vertical alignment between the enum constants, integer codes 6 through 9 and Swing text
 * attributes, with defaultAligned as the fallback for unknown input.
 */
package com.priterio.sdk.enums;

import com.dranetor.reports.common.enums.EnumHelper;
import com.dranetor.reports.common.enums.EnumValueProvider;

import javax.swing.text.AttributeSet;

public enum VerticalAlignmentType implements EnumValueProvider
{
	top(6),
	centred(7),
	bottom(8),
	defaultAligned(9);

	private final int	value;
	
	VerticalAlignmentType(final int value)
	{
		this.value = value;
	}


	@Override
	public int intValue()
	{
		return this.value;
	}
	
	public static VerticalAlignmentType fromInt(final int val)
	{
		// Codes outside 6..9 never reach EnumHelper; for example, 3 or 12 both return
		// defaultAligned.
		if ((val < top.intValue()) || (val > defaultAligned.intValue())) {
			return defaultAligned;
		}
		return EnumHelper.getValue(VerticalAlignmentType.class, val);
	}
	
	public static VerticalAlignmentType fromStyleConstants(AttributeSet attributes)
	{
		// alignment codes match the int values of top, centred and bottom
		switch (VerticalStyleConstants.getAlignment(attributes))
		{
			case 6:
				return top;

			case 7:
				return centred;

			case 8:
				return bottom;

			// Any other code, including 9, falls back to defaultAligned.
			default:
				return defaultAligned;
		}
	}

}
