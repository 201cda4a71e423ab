package com.dranetor.sdk.occa.report.lib;

/**
 * Exception <code>ReportSDKSortException</code> indicates an exception occurred in sorting a report.
 * 
 * The SortException is thrown if errors occurred during the ReportClientDocument.Sort. Use the JRCIException class to get details about this exception.
 * 
 *
 */
public class ReportSDKSortException extends ReportSDKException {
  
  /**
   * Constructor of <code>ReportSDKSortException</code> class.
   * @param errorCode the error number
   * @param errorMsg error message.
   */
  @Deprecated
  public ReportSDKSortException(int errorCode, String errorMsg)
  {
    // Deprecated form without an RCI message id. It is kept so that older callers still compile.
    super(errorCode, errorMsg);
  }
  
  /**
   * Constructor of <code>ReportSDKSortException</code> class.
   * @param errorCode the error number
   * @param errorMsg error message.
   * @param previous throwable previously thrown.
   */
  @Deprecated
  public ReportSDKSortException(int errorCode, String errorMsg, Throwable previous)
  {
    super(errorCode, errorMsg, previous);
  }
  
  /**
   * Constructor of <code>ReportSDKSortException</code> class.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message.
   */
  public ReportSDKSortException(String RCI,int errorCode, String errorMsg)
  {
    super(RCI, errorCode, errorMsg);
  }
  
  /**
   * Constructor of <code>ReportSDKSortException</code> class.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message.
   * @param previous throwable previously thrown.
   */
  public ReportSDKSortException(String RCI,int errorCode, String errorMsg, Throwable previous)
  {
    super(RCI, errorCode, errorMsg, previous);
  }  
    
  /**
   * Throws ReportSDKSortException exception.
   * @param errorCode the error number
   * @param errMsg error message.
   * @throws ReportSDKSortException sort fail exception
   */
  @Deprecated
  public static void throwReportSDKSortException(int errorCode, String errMsg )
                     throws ReportSDKSortException {
    // The method always throws and never returns normally. Callers that need a value after it must
    // still end with a return or throw of their own.
    ReportSDKSortException ex = new ReportSDKSortException(errorCode, errMsg);
    throw ex;
  }
  
  /**
   * Throws ReportSDKSortException exception.
   * @param errorCode the error number
   * @param errMsg error message.
   * @param previous throwable previously thrown.
   * @throws ReportSDKSortException sort fail exception
   */
  @Deprecated
  public static void throwReportSDKSortException(int errorCode, String errMsg, Throwable previous )
                     throws ReportSDKSortException {
    ReportSDKSortException ex = new ReportSDKSortException(errorCode, errMsg, previous);
    throw ex;
  }
  
  /**
   * Throws ReportSDKSortException exception.
   * @param RCI rci message id.
   * @param errorCode the error number
   * @param errMsg error message.
   * @throws ReportSDKSortException sort fail exception
   */
  public static void throwReportSDKSortException(String RCI, int errorCode, String errMsg )
                     throws ReportSDKSortException {
    // This is the preferred form, because it carries the RCI message id along with the numeric
    // code.
    ReportSDKSortException ex = new ReportSDKSortException(RCI, errorCode, errMsg);
    throw ex;
  }
  
  /**
   * Throws ReportSDKSortException exception.
   * @param RCI rci message id.
   * @param errorCode the error number
   * @param errMsg error message.
   * @param previous throwable previously thrown.
   * @throws ReportSDKSortException sort fail exception
   */
  public static void throwReportSDKSortException(String RCI, int errorCode, String errMsg, Throwable previous )
                     throws ReportSDKSortException {
    // previous is kept as the cause, so the underlying sort failure is still visible in the stack
    // trace.
    ReportSDKSortException ex = new ReportSDKSortException(RCI, errorCode, errMsg, previous);
    throw ex;
  }
  
}
