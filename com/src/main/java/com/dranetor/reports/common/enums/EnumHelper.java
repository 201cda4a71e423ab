package com.dranetor.reports.common.enums;

import java.util.EnumSet;

/**
 * Methods that are useful when working with enums.
 */
public final class EnumHelper
{
    /**
     * Looks for the enum value of the enum <code>enumClass</code> with value <code>value</code>
     * by iterating through all values.
     * @param enumClass The class of the enum containing the entry we need.
     * @param value The value to look for in the enum.
     * @return The entry in the enum with value <code>value</code>.
     * @exception IllegalArgumentException If no entry with value <code>value</code> exists.
     */
    public static <E extends Enum<E> & EnumValueProvider> E getValue(Class<E> enumClass, int value)
    {
        // A linear scan over all constants. If two constants share an intValue, the first one in
        // declaration order is returned.
        EnumSet<E> set = EnumSet.allOf(enumClass);
        for(E enumVal : set) {
            if(enumVal.intValue() == value) {
                return enumVal;
            }
        }

        throw new IllegalArgumentException("No such value " + value + " for enum " + enumClass.getName());
    }

    /**
     * Checks if <code>value</code> is a valid value for enum <code>enumClass</code>.
     * @param enumClass The class of the enum containing the entry we need.
     * @param value The value to look for in the enum.
     * @return <code>true</code> the value is a valid one, <code>false</code> otherwise.
     */
    public static <E extends Enum<E> & EnumValueProvider> boolean isValidValue(Class<E> enumClass, int value)
    {
        // An unknown value is reported as false through the exception path, so this costs a full
        // scan plus an exception.
        try {
            getValue(enumClass, value);
            return true;
        }
        catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * We don't want instances of this class.
     */
    private EnumHelper()
    {
    }
}
