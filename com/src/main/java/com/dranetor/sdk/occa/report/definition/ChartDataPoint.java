/*
 * The three chart value-display options exist as singleton instances with codes 0 to 2 and
 * matching names; the private constructor keeps these the only instances, so == comparison holds,
 * and passing toString output to from_string returns the same object.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Chart value display
 **/
public final class ChartDataPoint {
  public final static int _none = 0;
  public final static int _showLabel = 1;
  public final static int _showValue = 2;

  public final static ChartDataPoint none = new ChartDataPoint(0);
  public final static ChartDataPoint showLabel = new ChartDataPoint(1);
  public final static ChartDataPoint showValue = new ChartDataPoint(2);

  private int _value = 0;
  private ChartDataPoint(int value) { this._value = value; }

  /**
   * Codes outside 0..2, such as 3 or -1, throw ReportSDKIndexOutOfBoundsException instead of
   * returning null.
   */
  public final static ChartDataPoint from_int(int value) {
    switch (value) {
      case _none:
        return none;
      case _showLabel:
        return showLabel;
      case _showValue:
        return showValue;
      default:
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002069"); //$NON-NLS-1$
    }
  }

  /**
   * Names are matched case-sensitively; unknown text throws ReportSDKIllegalArgumentException, and
   * null fails with NullPointerException.
   */
  public final static ChartDataPoint from_string(String value) {
    if (value.equals("None")) { //$NON-NLS-1$
      return none;
    }
    if (value.equals("ShowLabel")) { //$NON-NLS-1$
      return showLabel;
    }
    if (value.equals("ShowValue")) { //$NON-NLS-1$
      return showValue;
    }
    throw new ReportSDKIllegalArgumentException("CRSDK00002070"); //$NON-NLS-1$
  }

  @Override
  public String toString() {
    switch (_value)
    {
      case _none: return "None";
      case _showLabel: return "ShowLabel";
      case _showValue: return "ShowValue";
    }
    return null; // won't reach here
  }

  public int value() { return _value; }
}//ChartDataPoint
