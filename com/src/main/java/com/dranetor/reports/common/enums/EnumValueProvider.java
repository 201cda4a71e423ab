package com.dranetor.reports.common.enums;

/**
 * An enum whose constants carry the integer codes that the saved reports and
 * the engine use; EnumHelper finds a constant by its code.
 */
public interface EnumValueProvider
{
    /**
     * @return the integer code of this constant
     */
    public int intValue();
}
