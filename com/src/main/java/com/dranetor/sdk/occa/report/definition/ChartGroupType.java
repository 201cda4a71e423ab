/*
 * The three chart grouping modes exist as singleton instances with int codes and text names;
 * ChartDefinition reads its GroupType element through from_string and compares modes with ==,
 * which works because the private constructor allows no other instances.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Chart group type
 **/
public final class ChartGroupType {
  public final static int _onChangeOfGroup = 0;
  public final static int _forEachRecord = 1;
  public final static int _forAllRecords = 2;

  /**
   * ChartDefinition.setGroupType accepts forEachRecord or forAllRecords only when the chart type
   * is detail, and setChartType resets to onChangeOfGroup for every other type.
   */
  public final static ChartGroupType onChangeOfGroup = new ChartGroupType(0);
  public final static ChartGroupType forEachRecord = new ChartGroupType(1);
  public final static ChartGroupType forAllRecords = new ChartGroupType(2);

  private int _value = 0;
  private ChartGroupType(int value) { this._value = value; }

  /**
   * Only 0, 1 or 2 are accepted; anything else throws ReportSDKIndexOutOfBoundsException.
   */
  public final static ChartGroupType from_int(int value) {
    switch (value) {
      case _onChangeOfGroup:
        return onChangeOfGroup;
      case _forEachRecord:
        return forEachRecord;
      case _forAllRecords:
        return forAllRecords;
      default:
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002074"); //$NON-NLS-1$
    }
  }

  /**
   * An unrecognised name also throws ReportSDKIndexOutOfBoundsException, not an illegal-argument
   * exception as in the other chart option classes.
   */
  public final static ChartGroupType from_string(String value) {
    if (value.equals("OnChangeOfGroup")) { //$NON-NLS-1$
      return onChangeOfGroup;
    }
    if (value.equals("ForEachRecord")) { //$NON-NLS-1$
      return forEachRecord;
    }
    if (value.equals("ForAllRecords")) { //$NON-NLS-1$
      return forAllRecords;
    }
    throw new ReportSDKIndexOutOfBoundsException("CRSDK00002075"); //$NON-NLS-1$
  }

  public String toString() {
    switch (_value)
    {
      case _onChangeOfGroup: return "OnChangeOfGroup";
      case _forEachRecord: return "ForEachRecord";
      case _forAllRecords: return "ForAllRecords";
    }
    return null; // won't reach here
  }

  public int value() { return _value; }
}//ChartGroupType
