package com.dranetor.sdk.occa.report.lib;

/**
 * Class <code>ReportSDKServerException</code> indicate a exception occurred
 * during report engine execution.
 * 
 * This exception is thrown if there are The request time outs Server is not
 * responding report engine runs out of memory license expired. The general
 * guideline for determining whether a ReportSDKServerException might be raised
 * is to look for return codes when an OpenReportEngineReport or
 * DescribeReportEngineReport call is made. Any return code that is not
 * S_REP_OK, S_REP_WARNINGS, or S_REP_MISSING_DATABASE_TABLES can cause such an
 * exception. If S_REP_SERVER is returned, you can obtain detail information
 * about this server error by calling the getServerError method.
 * 
 * 
 */
public  class ReportSDKServerException extends ReportSDKException
{
  /**
   * Constructor of <code>ReportSDKServerException</code> class.
   * @param errorCode the error number
   * @param errorMsg error message
   */
  @Deprecated
  public ReportSDKServerException(int errorCode, String errorMsg)
  {
    // The deprecated constructors have no RCI message id. Prefer the RCI overloads below.
    super(errorCode, errorMsg);
  }
  
  /**
   *Constructor of <code>ReportSDKServerException</code> class.
   * @param errorCode the error number
   * @param errorMsg error message
   * @param previous throwable previously thrown
   */
  @Deprecated
  public ReportSDKServerException(int errorCode, String errorMsg, Throwable previous)
  {
    super(errorCode, errorMsg, previous);
  }
  
  /**
   * Constructor of <code>ReportSDKServerException</code> class.
   *@param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message
   */
  public ReportSDKServerException(String RCI,int errorCode, String errorMsg)
  {
    super(RCI, errorCode, errorMsg);
  }
  
  /**
   * Constructor of <code>ReportSDKServerException</code> class.
   *@param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message
   * @param previous throwable previously thrown
   */
  public ReportSDKServerException(String RCI,int errorCode, String errorMsg, Throwable previous)
  {
    super(RCI, errorCode, errorMsg, previous);
  }
  
  /**
   * Returns a ReportSDKServerError object.
   * 
   * @return ReportSDKServerError object.
   */
  public ReportSDKServerError getServerError() {
        // The stored error code is mapped through ReportSDKServerError.from_int. Codes it does not
        // recognise come back as failed, so the number in errorCode() can differ from
        // getServerError().value().
        return ReportSDKServerError.from_int(this.errorCode() );
  }

  

  /**
   * Throws ReportSDKServerException exception.
   * @param errorCode the error number
   * @param msg error message
   * @throws ReportSDKServerException Thrown when invoking certain APIs while the server is in certain status. 
   */
  @Deprecated
  public static void throwReportSDKServerException(int errorCode, String msg )
               throws ReportSDKServerException
  {
    // The helper is declared void, so the compiler cannot see that it always throws. A caller in a
    // method that returns a value still needs its own return or throw after the call.
    ReportSDKServerException ex = new ReportSDKServerException(errorCode, msg);
    throw ex;
  }
  
  /**
   * Throws ReportSDKServerException exception.
   * @param errorCode the error number
   * @param msg error message
   * @param previous throwable previously thrown
   * @throws ReportSDKServerException Thrown when invoking certain APIs while the server is in certain status. 
   */
  @Deprecated
  public static void throwReportSDKServerException(int errorCode, String msg, Throwable previous )
               throws ReportSDKServerException
  {
    ReportSDKServerException ex = new ReportSDKServerException(errorCode, msg, previous);
    throw ex;
  }
  
  /**
   * Throws ReportSDKServerException exception.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param msg error message
   * @throws ReportSDKServerException Thrown when invoking certain APIs while the server is in certain status. 
   */
  public static void throwReportSDKServerException(String RCI, int errorCode, String msg )
      throws ReportSDKServerException
  {
    // This builds the exception with an RCI message id and throws it right away. The method never
    // returns normally.
    ReportSDKServerException ex = new ReportSDKServerException(RCI, errorCode, msg);
    throw ex;
  }
  
  /**
   * Throws ReportSDKServerException exception.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param msg error message
   * @param previous throwable previously thrown
   * @throws ReportSDKServerException Thrown when invoking certain APIs while the server is in certain status. 
   */
  public static void throwReportSDKServerException(String RCI, int errorCode, String msg, Throwable previous )
      throws ReportSDKServerException
  {
    // previous is passed through as the cause, so its stack trace stays attached to the new
    // exception.
    ReportSDKServerException ex = new ReportSDKServerException(RCI, errorCode, msg, previous);
    throw ex;
  }  
    
  
  
}
