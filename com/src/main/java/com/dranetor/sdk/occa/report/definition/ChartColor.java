/*
 * The two chart color options exist as fixed singleton instances, each with an int code and a text
 * name; from_int and from_string hand back those same instances, so values can be compared with
 * ==.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Chart color option
 **/
final class ChartColor {
  public final static int _color = 0;
  public final static int _BW = 1;

  public final static ChartColor color = new ChartColor(0);
  public final static ChartColor BW = new ChartColor(1);

  private int _value = 0;
  private ChartColor(int value) { this._value = value; }

  /**
   * Only 0 maps to color and 1 to BW; any other code throws ReportSDKIndexOutOfBoundsException.
   */
  public final static ChartColor from_int(int value) {
    switch (value) {
      case _color:
        return color;
      case _BW:
        return BW;
      default:
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002067"); //$NON-NLS-1$
    }
  }

  /**
   * Matching is exact and case-sensitive, so "color" is rejected; a null value fails with
   * NullPointerException on equals.
   */
  public final static ChartColor from_string(String value) {
    if (value.equals("Color")) { //$NON-NLS-1$
      return color;
    }
    if (value.equals("BW")) { //$NON-NLS-1$
      return BW;
    }
    throw new ReportSDKIllegalArgumentException("CRSDK00002068"); //$NON-NLS-1$
  }

  @Override
  public String toString() {
    switch (_value)
    {
      case _color: return "Color";
      case _BW: return "BW";
    }
    return null; // won't reach here
  }

  public int value() { return _value; }
}//ChartColor
