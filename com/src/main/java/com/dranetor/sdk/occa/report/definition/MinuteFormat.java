/*
 * Closed enumeration of three minute formats with codes 0 to 2. from_int and from_string return
 * the shared singletons, and toString gives back the exact name from_string reads, so a format
 * survives a round trip through text.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class MinuteFormat {

  private MinuteFormat(int _value) {
    this._value = _value;
  }

  public static final int _numericMinute = 0;
  public static final int _noLeadingZeroNumericMinute = 1;
  public static final int _noMinute = 2;

  public static final MinuteFormat numericMinute = new MinuteFormat(_numericMinute);
  public static final MinuteFormat noLeadingZeroNumericMinute = new MinuteFormat(
      _noLeadingZeroNumericMinute);
  public static final MinuteFormat noMinute = new MinuteFormat(_noMinute);

  public static final MinuteFormat from_int(int i) {
    // Example: from_int(1) gives noLeadingZeroNumericMinute; from_int(3) throws.
    switch (i) {
      case _numericMinute:
        return numericMinute;
      case _noLeadingZeroNumericMinute:
        return noLeadingZeroNumericMinute;
      case _noMinute:
        return noMinute;
      default:
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002229");
    }
  }

  /**
   * The initializer 0 is overwritten by the constructor argument in every instance.
   */
  private int _value = 0;

  public static final MinuteFormat from_string(String sVal) {
    // Unknown names throw the same index-out-of-bounds type as unknown codes; a null sVal throws a
    // NullPointerException from equals.
    if (sVal.equals("NumericMinute"))
      return numericMinute;
    else if (sVal.equals("NoLeadingZeroNumericMinute"))
      return noLeadingZeroNumericMinute;
    else if (sVal.equals("NoMinute"))
      return noMinute;
    else
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002230");
  }

  public String toString() {
    String sS;
    // Returns null only for a code no constant uses.
    switch (_value) {
      case _numericMinute:
        sS = "NumericMinute";
        break;
      case _noLeadingZeroNumericMinute:
        sS = "NoLeadingZeroNumericMinute";
        break;
      case _noMinute:
        sS = "NoMinute";
        break;
      default:
        sS = null;
    }
    return sS;
  }

  public int value() {
    return _value;
  }
}
