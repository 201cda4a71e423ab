package com.dranetor.sdk.occa.report.lib;

/**
 * ReportSDKStyleException thrown by ReportStyle class to indicate there's a problem with style management.
 *
 */
public class ReportSDKStyleException extends ReportSDKException
{
  /**
   * declare the version
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * Constructor of <code>ReportSDKStyleException</code> class.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message.
   */
  private ReportSDKStyleException(String RCI,int errorCode, String errorMsg)
  {
    // Both constructors are private, so the static throw helpers in this class are the only way to
    // create this exception.
    super(RCI, errorCode, errorMsg);
  }
  
  /**
   * Constructor of <code>ReportSDKStyleException</code> class.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message.
   * @param previous throwable previously thrown.
   */
  private ReportSDKStyleException(String RCI,int errorCode, String errorMsg, Throwable previous)
  {
    super(RCI, errorCode, errorMsg, previous);
  }  
  
  /**
   * Throws ReportSDKStyleException exception.
   * @param RCI rci message id.
   * @param errorCode the error number
   * @param errMsg error message.
   * @throws ReportSDKStyleException style operate fail exception
   */
  public static void throwReportSDKStyleException(String RCI, int errorCode, String errMsg )
                     throws ReportSDKStyleException {
    // The method always throws. Because it is declared void, callers cannot rely on the compiler
    // to see that control stops here.
    ReportSDKStyleException ex = new ReportSDKStyleException(RCI, errorCode, errMsg);
    throw ex;
  }
  
  /**
   * Throws ReportSDKStyleException exception.
   * @param RCI rci message id.
   * @param errorCode the error number
   * @param errMsg error message.
   * @param previous throwable previously thrown.
   * @throws ReportSDKStyleException style operate fail exception
   */
  public static void throwReportSDKStyleException(String RCI, int errorCode, String errMsg, Throwable previous )
                     throws ReportSDKStyleException {
    // previous is carried through as the cause of the new exception.
    ReportSDKStyleException ex = new ReportSDKStyleException(RCI, errorCode, errMsg, previous);
    throw ex;
  }
  
}
