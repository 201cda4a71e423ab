package com.dranetor.sdk.occa.report.lib;

/**
 * Exception <code>ReportSDKFormulaFieldException</code> indicates an error in adding, changing or removing a formula field.
 */
public class ReportSDKFormulaFieldException extends ReportSDKException {

  private static final long serialVersionUID = 1L;

  /**
   * Constructor of <code>ReportSDKFormulaFieldException</code> class.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message.
   */
  public ReportSDKFormulaFieldException(String RCI, int errorCode, String errorMsg)
  {
    // Only the RCI forms exist here, so no deprecated constructor of the base is reachable through
    // this class.
    super(RCI, errorCode, errorMsg);
  }

  /**
   * Constructor of <code>ReportSDKFormulaFieldException</code> class.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message.
   * @param previous throwable previously thrown.
   */
  public ReportSDKFormulaFieldException(String RCI, int errorCode, String errorMsg, Throwable previous)
  {
    super(RCI, errorCode, errorMsg, previous);
  }

  /**
   * Throws ReportSDKFormulaFieldException exception.
   * @param RCI rci message id.
   * @param errorCode the error number
   * @param errMsg error message.
   * @throws ReportSDKFormulaFieldException always
   */
  public static void throwReportSDKFormulaFieldException(String RCI, int errorCode, String errMsg)
                     throws ReportSDKFormulaFieldException {
    // Declared void though it always throws; since this extends ReportSDKException, a catch for
    // that type catches it too.
    throw new ReportSDKFormulaFieldException(RCI, errorCode, errMsg);
  }
}
