package com.dranetor.sdk.occa.report.lib;

/**
 * Exception <code>ReportSDKEnterpriseException</code> indicates an error reported by the enterprise repository.
 */
public class ReportSDKEnterpriseException extends ReportSDKException {

  /**
   * Kept at 1, because changing it makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor of <code>ReportSDKEnterpriseException</code> class.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message.
   */
  public ReportSDKEnterpriseException(String RCI, int errorCode, String errorMsg)
  {
    // This class adds no fields of its own. The arguments go to ReportSDKException unchanged.
    super(RCI, errorCode, errorMsg);
  }

  /**
   * Constructor of <code>ReportSDKEnterpriseException</code> class.
   * @param RCI rci message id
   * @param errorCode the error number
   * @param errorMsg error message.
   * @param previous throwable previously thrown.
   */
  public ReportSDKEnterpriseException(String RCI, int errorCode, String errorMsg, Throwable previous)
  {
    super(RCI, errorCode, errorMsg, previous);
  }
}
