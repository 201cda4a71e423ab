/*
 * Defines the three condition-formula kinds for common field formats as singleton instances with
 * int codes 0, 1 and 2 and matching string names. from_int and from_string map codes and names to
 * those shared instances and reject anything else. Because each kind has exactly one instance,
 * comparisons by reference, as in ConditionFormula.hasContent, work for values that were parsed
 * separately.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class CommonFieldFormatConditionFormulaType
  extends ConditionFormulaType
{
  /**
   * The int constants equal the codes given to the instances below, and the switch statements use
   * them as case labels.
   */
  public static final int _suppressIfDuplicated = 0;
  public static final CommonFieldFormatConditionFormulaType suppressIfDuplicated = new CommonFieldFormatConditionFormulaType(0);
  public static final CommonFieldFormatConditionFormulaType useSystemDefault = new CommonFieldFormatConditionFormulaType(1);
  public static final CommonFieldFormatConditionFormulaType displayString = new CommonFieldFormatConditionFormulaType(2);
  public static final int _useSystemDefault = 1;
  public static final int _displayString = 2;
  /**
   * The constructor is private and the class is final, so the three static instances are the only
   * values.
   */
  private int _value = 0;
  
  private CommonFieldFormatConditionFormulaType(int i)
  {
    _value = i;
  }
  
  /**
   * For example, 1 returns useSystemDefault, while 3 or -1 throws an index-out-of-bounds SDK
   * exception.
   */
  public static final CommonFieldFormatConditionFormulaType from_int(int i)
  {
    CommonFieldFormatConditionFormulaType countingUnitType;
    switch (i)
    {
    case _suppressIfDuplicated: 
      countingUnitType = suppressIfDuplicated;
      break;
    case _useSystemDefault: 
      countingUnitType = useSystemDefault;
      break;
    case _displayString: 
      countingUnitType = displayString;
      break;
    default: 
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002108");
    }
    return countingUnitType;
  }
  
  /**
   * The match is exact and case-sensitive; any other string throws an illegal-argument SDK
   * exception, and a null string fails at the equals call.
   */
  public static final CommonFieldFormatConditionFormulaType from_string(String sCountingUnitType)
  {
    if (sCountingUnitType.equals("SuppressIfDuplicated")) {
      return suppressIfDuplicated;
    }
    if (sCountingUnitType.equals("UseSystemDefault")) {
      return useSystemDefault;
    }
    if (sCountingUnitType.equals("DisplayString")) {
      return displayString;
    }
    throw new ReportSDKIllegalArgumentException("CRSDK00002109");
  }
  
  /**
   * Returns exactly the names from_string accepts, so passing a value through toString and then
   * from_string yields the same instance.
   */
  public String toString()
  {
    switch (_value)
    {
    case _suppressIfDuplicated: 
      return "SuppressIfDuplicated";
    case _useSystemDefault: 
      return "UseSystemDefault";
    case _displayString: 
      return "DisplayString";
    }
    return null;
  }
  
  public int value()
  {
    return _value;
  }
}
