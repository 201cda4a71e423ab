/*
 * Exception for template failures that hands an error code, a message and an optional cause
 * straight to ReportSDKException. The newer overloads also pass an RCI string. The static helpers
 * build the exception and throw it in a single call, and the deprecated overloads lack the RCI
 * string.
 */
package com.dranetor.sdk.occa.report.template;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * ReportTemplate Exceptions.
 */
public class ReportTemplateException extends ReportSDKException {

  /**
   * Construct an exception to be thrown
   */
  @Deprecated
  public ReportTemplateException(int errorCode, String errorMsg) {
    super(errorCode, errorMsg);
  }

  /**
   * Construct an exception to be thrown
   */
  @Deprecated
  public ReportTemplateException(int errorCode, String errorMsg, Exception previous) {
    super(errorCode, errorMsg, previous);
  }

  public ReportTemplateException(String RCI, int errorCode, String errMsg) {
    super(RCI, errorCode, errMsg);
  }

  public ReportTemplateException(String RCI, int errorCode, String errMsg, Exception previous) {
    super(RCI, errorCode, errMsg, previous);
  }

  /**
   * Throw an exception
   */
  @Deprecated
  static void throwReportTemplateException(int errorCode, String errMsg)
          throws ReportTemplateException {
    ReportTemplateException ex = new ReportTemplateException(errorCode, errMsg);
    throw ex;
  }

  /**
   * Throw an exception
   */
  @Deprecated
  static void throwReportTemplateException(int errorCode, String errMsg, Exception previous)
          throws ReportTemplateException {
    ReportTemplateException ex = new ReportTemplateException(errorCode, errMsg, previous);
    throw ex;
  }

  /**
   * Throw an exception
   */
  static void throwReportTemplateException(String RCI, int errorCode, String errMsg)
          throws ReportTemplateException {
    ReportTemplateException ex = new ReportTemplateException(RCI, errorCode, errMsg);
    throw ex;
  }

  /**
   * Throw an exception
   */
  static void throwReportTemplateException(String RCI,
                                           int errorCode,
                                           String errMsg,
                                           Exception previous) throws ReportTemplateException {
    // Always throws and never returns normally. Because the return type is void, the compiler
    // still treats code after a call as reachable. Callers therefore cannot rely on such a call
    // for definite assignment or in place of a return statement.
    ReportTemplateException ex = new ReportTemplateException(RCI, errorCode, errMsg, previous);
    throw ex;
  }
}
