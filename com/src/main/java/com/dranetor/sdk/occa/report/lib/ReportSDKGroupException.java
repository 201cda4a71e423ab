package com.dranetor.sdk.occa.report.lib;

/**
 * Exception <code>ReportSDKGroupException</code> indicates an error in adding, changing or removing a group.
 */
public class ReportSDKGroupException extends ReportSDKException {

  private static final long serialVersionUID = 1L;

  /**
   * Constructor of <code>ReportSDKGroupException</code> class.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message.
   */
  public ReportSDKGroupException(String RCI, int errorCode, String errorMsg)
  {
    // Only RCI constructors are offered; a null RCI is stored as given, and toString then omits
    // the bracket.
    super(RCI, errorCode, errorMsg);
  }

  /**
   * Constructor of <code>ReportSDKGroupException</code> class.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message.
   * @param previous throwable previously thrown.
   */
  public ReportSDKGroupException(String RCI, int errorCode, String errorMsg, Throwable previous)
  {
    super(RCI, errorCode, errorMsg, previous);
  }

  /**
   * Throws ReportSDKGroupException exception.
   * @param RCI rci message id.
   * @param errorCode the error number
   * @param errMsg error message.
   * @throws ReportSDKGroupException always
   */
  public static void throwReportSDKGroupException(String RCI, int errorCode, String errMsg)
                     throws ReportSDKGroupException {
    // Always throws, yet returns void, so the compiler still treats a call as one that can
    // complete normally.
    throw new ReportSDKGroupException(RCI, errorCode, errMsg);
  }
}
