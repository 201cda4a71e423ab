/*
 * Fixed set of three binding kinds held as shared singleton objects with codes 0 to 2. The private
 * constructor keeps these the only instances, so kinds can be compared with ==.
 */
package com.dranetor.sdk.occa.report.template;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

final class BindingKind {
  static final int _matchedFields = 0;
  static final int _extraGroupArea = 1;
  static final int _extraResultFields = 2;

  static final BindingKind matchedFields = new BindingKind(0);
  static final BindingKind extraGroupArea = new BindingKind(1);
  static final BindingKind extraResultFields = new BindingKind(2);

  private int _value = 0;

  private BindingKind(int value) {
    _value = value;
  }

  /**
   * Maps a code back to its singleton. Any code outside 0 to 2 throws
   * ReportSDKIndexOutOfBoundsException.
   */
  static final BindingKind from_int(int value) {
    switch (value) {
    case _matchedFields:
      return matchedFields;

    case _extraGroupArea:
      return extraGroupArea;

    case _extraResultFields:
      return extraResultFields;

    default:
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002428");
    }
  }

  int value() {
    return _value;
  }
}
