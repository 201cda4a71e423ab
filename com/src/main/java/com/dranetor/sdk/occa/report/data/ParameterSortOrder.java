package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Defines the possible value sort order options.
 */
public final class ParameterSortOrder {
  /**
   * Each int constant must equal the argument of the matching singleton below, since from_int,
   * toString and value() all key on these numbers.
   */
  public static final int _noSort = 0;

  public static final int _alphabeticalAscending = 1;

  public static final int _alphabeticalDescending = 2;

  public static final int _numericalAscending = 3;

  public static final int _numericalDescending = 4;

  public static final int _datetimeAscending = 5;

  public static final int _datetimeDescending = 6;

  /**
   * Instances are shared singletons built only here, so two references to the same order compare
   * equal with ==.
   */
  public static final ParameterSortOrder noSort = new ParameterSortOrder(0);

  public static final ParameterSortOrder alphabeticalAscending = new ParameterSortOrder(
      1);

  public static final ParameterSortOrder alphabeticalDescending = new ParameterSortOrder(
      2);

  public static final ParameterSortOrder numericalAscending = new ParameterSortOrder(
      3);

  public static final ParameterSortOrder numericalDescending = new ParameterSortOrder(
      4);

  public static final ParameterSortOrder datetimeAscending = new ParameterSortOrder(
      5);

  public static final ParameterSortOrder datetimeDescending = new ParameterSortOrder(
      6);

  /** The value used to represent this object. */
  private int _value = 0;

  /** This is a private constructor to create an enum from an <code>int</code> value. */
  private ParameterSortOrder(int val) {
    _value = val;
  }

  /**
   * Returns an enumeration object based on the specified value.
   *  
   * @param val the value
   */
  public static final ParameterSortOrder from_int(int val) {
    // Any value outside 0 to 6 throws rather than returning null, so callers never get a null
    // order from an int.
    switch (val) {
    case _noSort:
      return ParameterSortOrder.noSort;
    case _alphabeticalAscending:
      return ParameterSortOrder.alphabeticalAscending;
    case _alphabeticalDescending:
      return ParameterSortOrder.alphabeticalDescending;
    case _numericalAscending:
      return ParameterSortOrder.numericalAscending;
    case _numericalDescending:
      return ParameterSortOrder.numericalDescending;
    case _datetimeAscending:
      return ParameterSortOrder.datetimeAscending;
    case _datetimeDescending:
      return ParameterSortOrder.datetimeDescending;
    default:
      // Error code CRSDK00001960 belongs to from_int; from_string uses CRSDK00001961.
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00001960");//$NON-NLS-1$
    }
  }

  /**
   * Returns an enumeration object based on the specified value.
   *  
   * @param sVal the value
   */
  public static final ParameterSortOrder from_string(String sVal) {
    //If equal to "NoSort" then return value is NoSort
    if (sVal.equals("NoSort")) {//$NON-NLS-1$
      // Matching is exact and case sensitive, and a null sVal throws a NullPointerException at the
      // first equals call.
      return ParameterSortOrder.noSort;
    }
    //If equal to "AlphabeticalAscending" then return value is AlphabeticalAscending
    if (sVal.equals("AlphabeticalAscending")) {//$NON-NLS-1$ 
      return ParameterSortOrder.alphabeticalAscending;
    }
    //If equal to "AlphabeticalDescending" then return value is AlphabeticalDescending
    if (sVal.equals("AlphabeticalDescending")) {//$NON-NLS-1$
      return ParameterSortOrder.alphabeticalDescending;
    }
    //If equal to "NumericalAscending" then return value is NumericalAscending
    if (sVal.equals("NumericalAscending")) {//$NON-NLS-1$
      return ParameterSortOrder.numericalAscending;
    }
    //If equal to "NumericalDescending" then return value is NumericalDescending
    if (sVal.equals("NumericalDescending")) {//$NON-NLS-1$ 
      return ParameterSortOrder.numericalDescending;
    }
    //If equal to "DateTimeAscending" then return value is DateTimeAscending
    if (sVal.equals("DateTimeAscending")) {//$NON-NLS-1$
      return ParameterSortOrder.datetimeAscending;
    }
    //If equal to "DateTimeDescending" then return value is DateTimeDescending
    if (sVal.equals("DateTimeDescending")) {//$NON-NLS-1$
      return ParameterSortOrder.datetimeDescending;
    }
    // Any string that is not one of the seven names throws, including an empty string or a name in
    // another case.
    throw new ReportSDKIndexOutOfBoundsException("CRSDK00001961");//$NON-NLS-1$
  }

  /**
   * Returns the String representation of this object.
   */
  public String toString() {
    // The strings returned here are the same names from_string accepts, so
    // from_string(x.toString()) gives back x for every singleton.
    switch (_value) {
    case _noSort:
      return "NoSort";//$NON-NLS-1$
    case _alphabeticalAscending:
      return "AlphabeticalAscending";//$NON-NLS-1$
    case _alphabeticalDescending:
      return "AlphabeticalDescending";//$NON-NLS-1$
    case _numericalAscending:
      return "NumericalAscending";//$NON-NLS-1$
    case _numericalDescending:
      return "NumericalDescending";//$NON-NLS-1$
    case _datetimeAscending:
      return "DateTimeAscending";//$NON-NLS-1$
    case _datetimeDescending:
      return "DateTimeDescending";//$NON-NLS-1$
    default:
      // Unreachable for the seven singletons, because the private constructor is only called with
      // 0 to 6.
      return null;
    }
  }

  /**
   * Returns the value of this object.
   */
  public int value() {
    return _value;
  }
}
