/*
 * Closed enumeration of five month formats with codes 0 to 4. Each code has one shared instance,
 * so values compare with ==. from_int, from_string, toString and value convert among codes, names
 * and instances.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class MonthFormat {

  private MonthFormat(int _value) {
    this._value = _value;
  }

  public static final int _numericMonth = 0;
  public static final int _leadingZeroNumericMonth = 1;
  public static final int _shortMonth = 2;
  public static final int _longMonth = 3;
  public static final int _noMonth = 4;

  public static final MonthFormat numericMonth = new MonthFormat(_numericMonth);
  public static final MonthFormat leadingZeroNumericMonth = new MonthFormat(_leadingZeroNumericMonth);
  public static final MonthFormat shortMonth = new MonthFormat(_shortMonth);
  public static final MonthFormat longMonth = new MonthFormat(_longMonth);
  public static final MonthFormat noMonth = new MonthFormat(_noMonth);

  public static final MonthFormat from_int(int i) {
    // Example: from_int(2) returns shortMonth, whose toString is "ShortMonth" and whose value() is
    // 2; from_int(5) throws.
    switch (i) {
      case _numericMonth:
        return numericMonth;
      case _leadingZeroNumericMonth:
        return leadingZeroNumericMonth;
      case _shortMonth:
        return shortMonth;
      case _longMonth:
        return longMonth;
      case _noMonth:
        return noMonth;
      default:
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002231");
    }
  }

  /**
   * The initializer 0 is overwritten by the constructor argument in every instance.
   */
  private int _value = 0;

  public static final MonthFormat from_string(String sVal) {
    // Matching is exact and case-sensitive, so "longMonth" throws just as an unknown code does in
    // from_int.
    if (sVal.equals("NumericMonth"))
      return numericMonth;
    else if (sVal.equals("LeadingZeroNumericMonth"))
      return leadingZeroNumericMonth;
    else if (sVal.equals("ShortMonth"))
      return shortMonth;
    else if (sVal.equals("LongMonth"))
      return longMonth;
    else if (sVal.equals("NoMonth"))
      return noMonth;
    else
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002232");
  }

  public String toString() {
    String sS;
    // Null comes back only for a code no constant uses, which instances built in this class cannot
    // have.
    switch (_value) {
      case _numericMonth:
        sS = "NumericMonth";
        break;
      case _leadingZeroNumericMonth:
        sS = "LeadingZeroNumericMonth";
        break;
      case _shortMonth:
        sS = "ShortMonth";
        break;
      case _longMonth:
        sS = "LongMonth";
        break;
      case _noMonth:
        sS = "NoMonth";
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
