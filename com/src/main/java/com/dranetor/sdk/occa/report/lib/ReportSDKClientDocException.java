package com.dranetor.sdk.occa.report.lib;

/**
 * Exception <code>ReportSDKClientDocException</code> indicates an error in a client document operation.
 */
public class ReportSDKClientDocException extends ReportSDKException {

  /**
   * Kept at 1 so that previously serialized instances still deserialize. Changing it makes them
   * fail to load.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor of <code>ReportSDKClientDocException</code> class.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message.
   */
  public ReportSDKClientDocException(String RCI, int errorCode, String errorMsg)
  {
    super(RCI, errorCode, errorMsg);
  }

  /**
   * Constructor of <code>ReportSDKClientDocException</code> class.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message.
   * @param previous throwable previously thrown.
   */
  public ReportSDKClientDocException(String RCI, int errorCode, String errorMsg, Throwable previous)
  {
    super(RCI, errorCode, errorMsg, previous);
  }

  /**
   * Throws ReportSDKClientDocException exception.
   * @param RCI rci message id.
   * @param errorCode the error number
   * @param errMsg error message.
   * @throws ReportSDKClientDocException always
   */
  public static void throwReportSDKClientDocException(String RCI, int errorCode, String errMsg)
                     throws ReportSDKClientDocException {
    // The method is declared void but always throws. The compiler does not know this, so a caller
    // still needs its own return or throw after the call.
    throw new ReportSDKClientDocException(RCI, errorCode, errMsg);
  }

  /**
   * Throws ReportSDKClientDocException exception.
   * @param RCI rci message id.
   * @param errorCode the error number
   * @param errMsg error message.
   * @param previous throwable previously thrown.
   * @throws ReportSDKClientDocException always
   */
  public static void throwReportSDKClientDocException(String RCI, int errorCode, String errMsg, Throwable previous)
                     throws ReportSDKClientDocException {
    // This overload behaves the same way, except that previous is passed to the superclass with
    // the other arguments unchanged.
    throw new ReportSDKClientDocException(RCI, errorCode, errMsg, previous);
  }
}
