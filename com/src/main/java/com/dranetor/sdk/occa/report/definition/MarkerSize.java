/*
 * Closed enumeration of five marker sizes with contiguous codes 0 (small) to 4 (large). from_int
 * or from_string returns the shared singleton, and value() or toString converts it back. The
 * toString names match what from_string accepts, and instances compare by identity.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class MarkerSize {

  private MarkerSize(int _value) {
    this._value = _value;
  }

  public static final int _small = 0;
  public static final int _mediumSmall = 1;
  public static final int _medium = 2;
  public static final int _mediumLarge = 3;
  public static final int _large = 4;

  public static final MarkerSize small = new MarkerSize(_small);
  public static final MarkerSize mediumSmall = new MarkerSize(_mediumSmall);
  public static final MarkerSize medium = new MarkerSize(_medium);
  public static final MarkerSize mediumLarge = new MarkerSize(_mediumLarge);
  public static final MarkerSize large = new MarkerSize(_large);

  public static final MarkerSize from_int(int i) {
    // Example: from_int(3) returns mediumLarge; from_int(-1) or from_int(5) throws an
    // index-out-of-bounds exception.
    switch (i) {
      case _small:
        return small;
      case _mediumSmall:
        return mediumSmall;
      case _medium:
        return medium;
      case _mediumLarge:
        return mediumLarge;
      case _large:
        return large;
      default:
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002227");
    }
  }

  /**
   * The initializer 0 is overwritten by the constructor argument in every instance.
   */
  private int _value = 0;

  public static final MarkerSize from_string(String sVal) {
    // Names match case-sensitively as one word, so "MediumSmall" works but "Medium Small" throws
    // an illegal-argument exception, a different type from the one from_int throws.
    if (sVal.equals("Small"))
      return small;
    else if (sVal.equals("MediumSmall"))
      return mediumSmall;
    else if (sVal.equals("Medium"))
      return medium;
    else if (sVal.equals("MediumLarge"))
      return mediumLarge;
    else if (sVal.equals("Large"))
      return large;
    else
      throw new ReportSDKIllegalArgumentException("CRSDK00002228");
  }

  public String toString() {
    String sS;
    // Produces the exact spelling from_string reads: large.toString() is "Large", and
    // from_string("Large") is large again.
    switch (_value) {
      case _small:
        sS = "Small";
        break;
      case _mediumSmall:
        sS = "MediumSmall";
        break;
      case _medium:
        sS = "Medium";
        break;
      case _mediumLarge:
        sS = "MediumLarge";
        break;
      case _large:
        sS = "Large";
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
