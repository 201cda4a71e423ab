/*
 * Exception for errors described by an error code and message, optionally with a root-cause
 * identifier string and an underlying cause. Each of the four constructors passes its arguments
 * unchanged to the matching ReportSDKException constructor. Each static throw helper builds the
 * exception from the same arguments and throws it at once.
 */
package com.dranetor.sdk.occa.report.lib;

public class ReportDefControllerException extends ReportSDKException {
    public ReportDefControllerException(int rssdkErrorCode, String errorMessage) {
        super(rssdkErrorCode, errorMessage);
    }

    public ReportDefControllerException(int rssdkErrorCode, String errorMessage, Throwable rootCause) {
        super(rssdkErrorCode, errorMessage, rootCause);
    }

    public ReportDefControllerException(String RCI, int rssdkErrorCode, String errorMessage) {
        super(RCI, rssdkErrorCode, errorMessage);
    }

    public ReportDefControllerException(String RCI, int rssdkErrorCode, String errorMessage, Throwable rootCause) {
        super(RCI, rssdkErrorCode, errorMessage, rootCause);
    }

    /**
     * These helpers never return normally, but the compiler cannot tell. A caller inside a method
     * that returns a value still needs its own return or throw after the call.
     */
    public static void throwReportDefControllerException(int rssdkErrorCode, String errorMessage) throws ReportDefControllerException {
        ReportDefControllerException obj = new ReportDefControllerException(rssdkErrorCode, errorMessage);
        throw obj;
    }

    public static void throwReportDefControllerException(int rssdkErrorCode, String errorMessage, Throwable rootCause) throws ReportDefControllerException {
        ReportDefControllerException obj = new ReportDefControllerException(rssdkErrorCode, errorMessage, rootCause);
        throw obj;
    }

    public static void throwReportDefControllerException(String RCI, int rssdkErrorCode, String errorMessage) throws ReportDefControllerException {
        ReportDefControllerException obj = new ReportDefControllerException(RCI, rssdkErrorCode, errorMessage);
        throw obj;
    }

    public static void throwReportDefControllerException(String RCI, int rssdkErrorCode, String errorMessage, Throwable rootCause) throws ReportDefControllerException {
        ReportDefControllerException obj = new ReportDefControllerException(RCI, rssdkErrorCode, errorMessage, rootCause);
        throw obj;
    }
}
