package com.dranetor.reports.common.value;

import java.util.Comparator;

/**
 * The <code>CrystalValueComparator</code> encapsulates comparing CrystalValue's
 * using the same string comparer.
 *  
 */
public class CrystalValueComparator implements Comparator<CrystalValue>
{
  /**
   * Passed unchanged to every CrystalValue.compareTo call, so all comparisons share one string
   * ordering.
   */
  private Comparator stringCompare = null;

  public CrystalValueComparator(Comparator stringCompare)
  {
    this.stringCompare = stringCompare;
  }

  /**
   * Compares its two arguments for order. Returns a negative integer, zero, or a
   * positive integer as the first argument is less than, equal to, or greater than the
   * second and implements the Comparator.compare() interface.
   * All null values are ordered to the beginning of a sequence. Compare values here so that all callers
   * don't have to make sure to do null value checks before calling the actual compare code in the
   * CrystalValue objects
   */
  public int compare(CrystalValue value0, CrystalValue value1)
  {
    // Nulls sort first, matching CrystalValue.compare. Two nulls are equal.
    if (value0 == null)
    {
        return value1 == null ? 0 : -1;
    }
    else if (value1 == null)
    {
        return 1;
    }
    return value0.compareTo(value1, stringCompare);
  }

}
