package com.dranetor.sdk.occa.report.template;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * Error are possibly thrown by the ReportTemplate API.
 */
public final class ReportTemplateError {
  public static final int _internal = -1;
  public static final int _openTargetReportFail = -2;
  public static final int _createTemplateFail = -3;
  public static final int _saveReportFail = -4;
  public static final int _applyTemplateFail = -5;

  /**
   * Indicates an internal error
   */
  public static final ReportTemplateError internal = new ReportTemplateError(_internal);

  /**
   * Indicates that open target file failed
   */
  public static final ReportTemplateError openTargetReportFail = new ReportTemplateError(
          _openTargetReportFail);

  /**
   * Indicates that create template failed
   */
  public static final ReportTemplateError createTemplateFail = new ReportTemplateError(
          _createTemplateFail);

  /**
   * Indicates that save report failed
   */
  public static final ReportTemplateError saveReportFail = new ReportTemplateError(_saveReportFail);

  /**
   * Indicates that apply report template failed
   */
  public static final ReportTemplateError applyTemplateFail = new ReportTemplateError(
          _applyTemplateFail);

  /**
   * The initial value is always replaced by the constructor.
   */
  private int _value = 6144;

  private ReportTemplateError(int value) {
    _value = value;
  }

  /**
   * Only -1 to -5 are valid; any other value throws.
   */
  public final static ReportTemplateError from_int(int value) {
    switch (value) {
    case _internal:
      return internal;
    case _openTargetReportFail:
      return openTargetReportFail;

    case _createTemplateFail:
      return createTemplateFail;

    case _saveReportFail:
      return saveReportFail;

    case _applyTemplateFail:
      return applyTemplateFail;

    default:
      throw new ReportSDKIndexOutOfBoundsException("CRSDK00002456");
    }
  }

  /**
   * Gets the integer value of the current enumeration constant of ReportTemplateError.
   * 
   * @return An int containing the value of the current enumeration constant.
   */
  public int value() {
    return _value;
  }
}
