package com.priterio.sdk.enums;

import com.dranetor.reports.common.enums.EnumHelper;
import com.dranetor.reports.common.enums.EnumValueProvider;

/**
 * Each constant carries a fixed int code through intValue(), and fromInt maps a code back to its
 * constant.
 */
public enum MemberDisplayType implements EnumValueProvider
{
	/**
	 * These int codes must stay as they are, because they are the values fromInt and intValue
	 * exchange with callers.
	 */
	key(0),
	text(1);

	private final int	value;

	MemberDisplayType(final int value)
	{
		this.value = value;
	}


	@Override
	public int intValue()
	{
		return this.value;
	}

	/**
	 * Retrieves the enum value represented by the integer.
	 * 
	 * @param value
	 *            enumeration index
	 * 
	 * @return enumeration value
	 */
	public static MemberDisplayType fromInt(final int value)
	{
		return EnumHelper.getValue(MemberDisplayType.class, value);
	}

	
}
