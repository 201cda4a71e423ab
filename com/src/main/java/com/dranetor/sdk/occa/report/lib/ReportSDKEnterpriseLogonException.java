package com.dranetor.sdk.occa.report.lib;

/**
 * Exception <code>ReportSDKEnterpriseLogonException</code> indicates that the logon to the enterprise repository failed.
 */
public class ReportSDKEnterpriseLogonException extends ReportSDKEnterpriseException {

  /**
   * Kept at 1, because changing it makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor of <code>ReportSDKEnterpriseLogonException</code> class.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message.
   */
  public ReportSDKEnterpriseLogonException(String RCI, int errorCode, String errorMsg)
  {
    // Because this class extends ReportSDKEnterpriseException, a catch for that type also catches
    // logon failures. Catch this type first to handle logon failures separately.
    super(RCI, errorCode, errorMsg);
  }

  /**
   * Constructor of <code>ReportSDKEnterpriseLogonException</code> class.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message.
   * @param previous throwable previously thrown.
   */
  public ReportSDKEnterpriseLogonException(String RCI, int errorCode, String errorMsg, Throwable previous)
  {
    super(RCI, errorCode, errorMsg, previous);
  }

  /**
   * Throws ReportSDKEnterpriseLogonException exception.
   * @param RCI rci message id.
   * @param errorCode the error number
   * @param errMsg error message.
   * @throws ReportSDKEnterpriseLogonException always
   */
  public static void throwReportSDKEnterpriseLogonException(String RCI, int errorCode, String errMsg)
                     throws ReportSDKEnterpriseLogonException {
    // This always throws, but the compiler still treats the call as one that can return normally.
    throw new ReportSDKEnterpriseLogonException(RCI, errorCode, errMsg);
  }
}
