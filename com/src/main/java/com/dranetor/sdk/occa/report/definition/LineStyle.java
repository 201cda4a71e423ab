/*
 * Closed enumeration of border line styles, held as seven shared singletons with codes 0 to 6.
 * from_int and from_string map codes and case-sensitive names to those singletons and throw on
 * anything else. toString gives back the name from_string reads, so styles round-trip through text
 * and compare by identity.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class LineStyle {

  private LineStyle(int _value) {
    this._value = _value;
  }

  /**
   * Numeric breadths kept next to the styles; no method of this class reads them.
   */
  public static final int SINGLINE_BREADTH = 20;
  public static final int DOUBLELINE_BREADTH = 60;

  public static final int _noLine = 0;
  public static final int _single = 1;
  public static final int _double = 2;
  public static final int _dashed = 3;
  public static final int _dotted = 4;
  /**
   * invalid and blank are real members: from_int(5) and from_string("Invalid") return a style
   * rather than throwing.
   */
  public static final int _invalid = 5;
  public static final int _blank = 6;

  public static final LineStyle noLine = new LineStyle(_noLine);
  public static final LineStyle singleLine = new LineStyle(_single);
  public static final LineStyle doubleLine = new LineStyle(_double);
  public static final LineStyle dashedLine = new LineStyle(_dashed);
  public static final LineStyle dottedLine = new LineStyle(_dotted);
  public static final LineStyle invalid = new LineStyle(_invalid);
  public static final LineStyle blank = new LineStyle(_blank);

  public static final LineStyle from_int(int i) {
    // Example: from_int(2) returns doubleLine, whose toString is "Double"; from_int(7) throws.
    switch (i) {
      case _noLine:
        return noLine;
      case _single:
        return singleLine;
      case _double:
        return doubleLine;
      case _dashed:
        return dashedLine;
      case _dotted:
        return dottedLine;
      case _invalid:
        return invalid;
      case _blank:
        return blank;
      default:
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002222");
    }
  }

  private int _value = 0;

  public static final LineStyle from_string(String sVal) {
    if (sVal.equals("NoLine"))
      return noLine;
    else if (sVal.equals("Single"))
      return singleLine;
    else if (sVal.equals("Double"))
      return doubleLine;
    else if (sVal.equals("Dashed"))
      return dashedLine;
    else if (sVal.equals("Dotted"))
      return dottedLine;
    else if (sVal.equals("Invalid"))
      return invalid;
    else if (sVal.equals("Blank"))
      return blank;
    else
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002223");
  }

  public String toString() {
    // Every constant has a case, so the trailing null is reached only for a code no constant uses.
    switch (_value) {
      case _noLine:
        return "NoLine";
      case _single:
        return "Single";
      case _double:
        return "Double";
      case _dashed:
        return "Dashed";
      case _dotted:
        return "Dotted";
      case _invalid:
        return "Invalid";
      case _blank:
        return "Blank";
    }
    return null;
  }

  public int value() {
    // Returns the integer code, the inverse of from_int.
    return _value;
  }
}
