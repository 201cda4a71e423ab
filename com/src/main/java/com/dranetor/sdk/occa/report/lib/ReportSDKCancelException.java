/*
 * Exception built from a root-cause identifier, an error id and a message, optionally with an
 * underlying cause, each passed unchanged to ReportSDKException. The two static helpers construct
 * it from the same arguments and throw it immediately, so they never return normally.
 */
package com.dranetor.sdk.occa.report.lib;

public class ReportSDKCancelException extends ReportSDKException
{

    public ReportSDKCancelException(String rootCauseId, int errorId, String message)
    {
        super(rootCauseId, errorId, message);
    }

    public ReportSDKCancelException(String rootCauseId, int errorId, String message, Throwable rootCause)
    {
        super(rootCauseId, errorId, message, rootCause);
    }

    public static void throwReportSDKCancelException(String rootCauseId, int errorId, String message)
        throws ReportSDKCancelException
    {
        ReportSDKCancelException obj = new ReportSDKCancelException(rootCauseId, errorId, message);
        throw obj;
    }

    public static void throwReportSDKCancelException(String rootCauseId, int errorId, String message, Throwable rootCause)
        throws ReportSDKCancelException
    {
        ReportSDKCancelException obj = new ReportSDKCancelException(rootCauseId, errorId, message, rootCause);
        throw obj;
    }
}
