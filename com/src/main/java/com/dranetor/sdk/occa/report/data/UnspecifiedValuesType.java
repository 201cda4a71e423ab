package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Type-safe enumeration with three shared instances; compare with value() or by identity, since no
 * other instances can be created.
 */
public final class UnspecifiedValuesType
{
  public static final int _mergeValues = 0;
  public static final int _discardValues = 1;
  public static final int _separateValues = 2;
  public static final UnspecifiedValuesType mergeValues = new UnspecifiedValuesType(UnspecifiedValuesType._mergeValues);
  public static final UnspecifiedValuesType discardValues = new UnspecifiedValuesType(UnspecifiedValuesType._discardValues);
  public static final UnspecifiedValuesType separateValues = new UnspecifiedValuesType(UnspecifiedValuesType._separateValues);
  private int _value = 0;

  /**
   * Construct a UnspecifiedValuesType from an int.
   *
   * @param i int The constant value
   */
  private UnspecifiedValuesType(int i)
  {
    _value = i;
  }

  /**
   * Construct a UnspecifiedValuesType from an int.
   *
   * @param i int The constant value
   *
   * @return UnspecifiedValuesType  Returns the object that represents the integer
   */
  public static final UnspecifiedValuesType from_int(int i)
  {
    // Accepts only 0, 1 and 2; any other int throws rather than returning null.
    switch(i)
    {
      case _mergeValues:
        return mergeValues;
      case _discardValues:
        return discardValues;
      case _separateValues:
        return separateValues;
      default:
        // UnspecifiedValuesType constant is not supported
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002031");
    }
  }

  /**
   * Construct a UnspecifiedValuesType from a String.
   *
   * @param sVal String The name of the enumeration to return
   *
   * @return UnspecifiedValuesType Returns the object that represents
   * the UnspecifiedValuesType
   */
  public static final UnspecifiedValuesType from_string(String sVal)
  {
    // Names are case-sensitive, and the third one is spelled "SeperateValues". It must stay
    // identical to the toString output so that each string round-trips. A null sVal throws
    // NullPointerException.
    if (sVal.equals("MergeValues"))
    {
      return mergeValues;
    }
    else if (sVal.equals("DiscardValues"))
    {
      return discardValues;
    }
    else if (sVal.equals("SeperateValues"))
    {
      return separateValues;
    }
    else
    {
      // UnspecifiedValuesType constant is not supported
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002032");
    }
  }

  /**
   * Gives back the same names that from_string accepts.
   */
  public java.lang.String toString()
  {
    switch(_value)
    {
      case _mergeValues:
        return "MergeValues";
      case _discardValues:
        return "DiscardValues";
      case _separateValues:
         return "SeperateValues";
     default:
        return null;
    }
  }

  public int value()
  {
    return _value;
  }
}
