package com.dranetor.sdk.occa.report.lib;

/**
 * Exception <code>ReportSDKSummaryFieldException</code> indicates incorrect operations for a GroupField within a CrossTab.
 * 
 * The CrossTab section of the report designer allows you to define a
 * CrossTabSummaryField to a GroupField if the GroupField is not in the first
 * row or column. The CrossTabSummaryField and GroupField should be at the same
 * level. This means if the GroupField is in dimension 2, the
 * CrossTabSummaryField needs to be at the 3rd dimension. The
 * ReportSDKSummaryFieldException can arise when invalid arguments are supplied
 * for the add2ndOpFlag or dimension parameters of the Add method. The reason
 * why <code>ReportSDKSummaryFieldException</code> is a compile time exception
 * is that many application programs dynamically build reports with these
 * parameters, and the exposure for programming mistakes is so great that missed
 * compile time errors would make the system unstable.
 * 
 * 
 */
public class ReportSDKSummaryFieldException extends ReportSDKException {
  
  /**
   * Constructor of <code>ReportSDKSummaryFieldException</code> class.
   * @param errorCode the error number
   * @param errorMsg error message.
   */
  @Deprecated
  public ReportSDKSummaryFieldException(int errorCode, String errorMsg)
  {
    // Deprecated form without an RCI message id, kept for older callers.
    super(errorCode, errorMsg);
  }
  
  /**
   * Constructor of <code>ReportSDKSummaryFieldException</code> class.
   * @param errorCode the error number
   * @param errorMsg error message.
   * @param previous throwable previously thrown.
   */
  @Deprecated
  public ReportSDKSummaryFieldException(int errorCode, String errorMsg, Throwable previous)
  {
    super(errorCode, errorMsg, previous);
  }
  
  /**
   * Constructor of <code>ReportSDKSummaryFieldException</code> class.
   * @param RCI rci message id.
   * @param errorCode the error number
   * @param errorMsg error message.
   */
  public ReportSDKSummaryFieldException(String RCI,int errorCode, String errorMsg)
  {
    super(RCI, errorCode, errorMsg);
  }
  
  /**
   * Constructor of <code>ReportSDKSummaryFieldException</code> class.
   * @param RCI rci message id.
   * @param errorCode the error number
   * @param errorMsg error message.
   * @param previous throwable previously thrown.
   */
  public ReportSDKSummaryFieldException(String RCI,int errorCode, String errorMsg, Throwable previous)
  {
    super(RCI, errorCode, errorMsg, previous);
  }  
       
  /**
   * Throws ReportSDKSummaryFieldException exception.
   * @param errorCode the error number
   * @param msg error message.
   * @throws ReportSDKSummaryFieldException if operate fail exception
   */
  @Deprecated
  public static void throwReportSDKSummaryFieldException(int errorCode, String msg )
                     throws ReportSDKSummaryFieldException {
    // The method always throws. Callers cannot use it as an expression, and they need their own
    // return or throw for definite-return checks.
    ReportSDKSummaryFieldException ex = new ReportSDKSummaryFieldException(errorCode, msg);
    throw ex;
  }
  
  /**
   * Throws ReportSDKSummaryFieldException exception.
   * @param errorCode the error number
   * @param msg error message.
   * @param previous throwable previously thrown.
   * @throws ReportSDKSummaryFieldException if operate fail exception
   */
  @Deprecated
  public static void throwReportSDKSummaryFieldException(int errorCode, String msg, Throwable previous )
                     throws ReportSDKSummaryFieldException {
    ReportSDKSummaryFieldException ex = new ReportSDKSummaryFieldException(errorCode, msg, previous);
    throw ex;
  }
  
  /**
   * Throws ReportSDKSummaryFieldException exception.
   * @param RCI rci message id.
   * @param errorCode the error number
   * @param msg error message.
   * @throws ReportSDKSummaryFieldException if operate fail exception
   */
  public static void throwReportSDKSummaryFieldException(String RCI, int errorCode, String msg ) throws ReportSDKSummaryFieldException {
    // This is the preferred form, because it carries the RCI message id with the error code.
    ReportSDKSummaryFieldException ex = new ReportSDKSummaryFieldException(RCI, errorCode, msg);
    throw ex;
  }
  
  /**
   * Throws ReportSDKSummaryFieldException exception.
   * @param RCI rci message id.
   * @param errorCode the error number
   * @param msg error message.
   * @param previous throwable previously thrown.
   * @throws ReportSDKSummaryFieldException if operate fail exception
   */
  public static void throwReportSDKSummaryFieldException(String RCI, int errorCode, String msg, Throwable previous )
                     throws ReportSDKSummaryFieldException {
    // previous stays attached as the cause of the new exception.
    ReportSDKSummaryFieldException ex = new ReportSDKSummaryFieldException(RCI, errorCode, msg, previous);
    throw ex;
  }
  
  
}
