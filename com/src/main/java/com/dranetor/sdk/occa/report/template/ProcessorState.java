/*
 * Four processor states held as shared singletons with codes 0 to 3. The private constructor keeps
 * these the only instances, which lets callers test a state with ==.
 */
package com.dranetor.sdk.occa.report.template;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

final class ProcessorState {
  static final int _unknown = 0;
  static final int _preprocessed = 1;
  static final int _processed = 2;
  static final int _commited = 3;

  static final ProcessorState unknown = new ProcessorState(_unknown);
  static final ProcessorState preprocessed = new ProcessorState(_preprocessed);
  static final ProcessorState processed = new ProcessorState(_processed);
  static final ProcessorState commited = new ProcessorState(_commited);

  private int _value = 0;

  private ProcessorState(int value) {
    _value = value;
  }

  /**
   * Maps a code to its shared instance. Codes outside 0 to 3 throw
   * ReportSDKIndexOutOfBoundsException rather than returning null.
   */
  static final ProcessorState from_int(int value) {
    switch (value) {
    case _unknown:
      return unknown;

    case _preprocessed:
      return preprocessed;

    case _processed:
      return processed;

    case _commited:
      return commited;

    default:
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002429");
    }
  }

  int value() {
    return _value;
  }
}
