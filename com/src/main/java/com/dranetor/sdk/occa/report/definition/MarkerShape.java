/*
 * Closed enumeration of four marker shapes with sparse codes 1, 4, 5 and 8. from_int and
 * from_string map codes and exact names to shared singletons, and toString returns the name
 * from_string accepts.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class MarkerShape {

  private MarkerShape(int _value) {
    this._value = _value;
  }

  /**
   * The gaps matter: from_int(0) or from_int(2) throws even though 2 lies between 1 and 8.
   */
  public static final int _rectangle = 1;
  public static final int _circle = 4;
  public static final int _diamond = 5;
  public static final int _triangle = 8;

  public static final MarkerShape rectangle = new MarkerShape(_rectangle);
  public static final MarkerShape circle = new MarkerShape(_circle);
  public static final MarkerShape diamond = new MarkerShape(_diamond);
  public static final MarkerShape triangle = new MarkerShape(_triangle);

  public static final MarkerShape from_int(int i) {
    switch (i) {
      case _rectangle:
        return rectangle;
      case _circle:
        return circle;
      case _diamond:
        return diamond;
      case _triangle:
        return triangle;
      default:
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002225");
    }
  }

  private int _value = _rectangle;

  public static final MarkerShape from_string(String sVal) {
    // Unknown names throw an illegal-argument exception, while unknown codes in from_int throw an
    // index-out-of-bounds one, so callers must handle both types.
    if (sVal.equals("Rectangle"))
      return rectangle;
    else if (sVal.equals("Circle"))
      return circle;
    else if (sVal.equals("Diamond"))
      return diamond;
    else if (sVal.equals("Triangle"))
      return triangle;
    else
      throw new ReportSDKIllegalArgumentException("CRSDK00002226");
  }

  public String toString() {
    String sS;
    // Returns null only for a code outside the four constants, which the private constructor keeps
    // from arising through this class.
    switch (_value) {
      case _rectangle:
        sS = "Rectangle";
        break;
      case _circle:
        sS = "Circle";
        break;
      case _diamond:
        sS = "Diamond";
        break;
      case _triangle:
        sS = "Triangle";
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
