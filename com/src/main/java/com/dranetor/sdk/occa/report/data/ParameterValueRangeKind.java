package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Defines the range of values that the parameter field accepts.
 */
public final class ParameterValueRangeKind {
  /**
   * These ints are the keys for from_int and toString and must match the constructor arguments of
   * the singletons below.
   */
  public static final int _range = 0;

  public static final int _discrete = 1;

  public static final int _discreteAndRange = 2;

  /**
   * Only these three instances exist, so identity comparison is enough to tell kinds apart.
   */
  public static final ParameterValueRangeKind range = new ParameterValueRangeKind(0);

  public static final ParameterValueRangeKind discrete = new ParameterValueRangeKind(1);

  public static final ParameterValueRangeKind discreteAndRange = new ParameterValueRangeKind(
      2);

  /** The value used to represent this object. */
  private int _value = 0;

  /** This is a private constructor to create an enum from an <code>int</code> value. */
  private ParameterValueRangeKind(int val) {
    _value = val;
  }

  /**
   * Returns an enumeration object based on the specified value.
   *  
   * @param val the value
   */
  public static final ParameterValueRangeKind from_int(int val) {
    switch (val) {
    case _range:
      return ParameterValueRangeKind.range;
    case _discrete:
      return ParameterValueRangeKind.discrete;
    case _discreteAndRange:
      return ParameterValueRangeKind.discreteAndRange;
    // Any value other than 0, 1 or 2 throws instead of returning null.
    default:
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00001962");//$NON-NLS-1$
    }
  }

  /**
   * Returns an enumeration object based on the specified value.
   *  
   * @param sVal the value
   */
  public static final ParameterValueRangeKind from_string(String sVal) {
    //If equal to "Range" then return value is Range
    if (sVal.equals("Range")) {//$NON-NLS-1$ 
      // Comparison is case sensitive; a null sVal throws a NullPointerException here before any
      // check.
      return ParameterValueRangeKind.range;
    }
    //If equal to "Discrete" then return value is Discrete
    if (sVal.equals("Discrete")) {//$NON-NLS-1$
      return ParameterValueRangeKind.discrete;
    }
    //If equal to "DiscreteAndRange" then return value is DiscreteAndRange
    if (sVal.equals("DiscreteAndRange")) {//$NON-NLS-1$
      return ParameterValueRangeKind.discreteAndRange;
    }
    // Unknown names, including an empty string, throw with a code distinct from from_int's.
    throw new ReportSDKIndexOutOfBoundsException("CRSDK00001963");//$NON-NLS-1$
  }

  /**
   * Returns the String representation of this object.
   */
  public String toString() {
    switch (_value) {
    case _range:
      return "Range";//$NON-NLS-1$
    case _discrete:
      return "Discrete";//$NON-NLS-1$
    case _discreteAndRange:
      return "DiscreteAndRange";//$NON-NLS-1$
    default:
      // Never reached for the three shared instances.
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
