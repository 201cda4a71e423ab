package com.dranetor.reports.common.value;

import java.util.Comparator;

/**
 * A value that can be ordered against another value, with strings compared
 * by a given comparator (for example a locale's collation).
 */
public interface CrystalComparable
{
    /**
     * @param other the value to compare with
     * @param stringComparator compares the strings inside the values
     * @return negative, zero or positive as this value is less than, equal to or greater than other
     */
    public int compareTo(Object other, Comparator<String> stringComparator);
}
