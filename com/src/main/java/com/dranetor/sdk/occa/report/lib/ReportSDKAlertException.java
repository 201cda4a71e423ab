/*
 * Exception that carries a root-cause identifier, an error id and a message, with an optional
 * underlying cause. Both constructors pass their arguments straight to ReportSDKException, and the
 * two static helpers build one from the same arguments and throw it at once.
 */
package com.dranetor.sdk.occa.report.lib;

public class ReportSDKAlertException extends ReportSDKException
{

    public ReportSDKAlertException(String rootCauseId, int errorId, String message)
    {
        super(rootCauseId, errorId, message);
    }

    public ReportSDKAlertException(String rootCauseId, int errorId, String message, Throwable rootCause)
    {
        super(rootCauseId, errorId, message, rootCause);
    }

    public static void throwReportSDKAlertException(String rootCauseId, int errorId, String message)
        throws ReportSDKAlertException
    {
        ReportSDKAlertException obj = new ReportSDKAlertException(rootCauseId, errorId, message);
        throw obj;
    }

    public static void throwReportSDKAlertException(String rootCauseId, int errorId, String message, Throwable rootCause)
        throws ReportSDKAlertException
    {
        ReportSDKAlertException obj = new ReportSDKAlertException(rootCauseId, errorId, message, rootCause);
        throw obj;
    }
}
