package com.dranetor.sdk.occa.report.lib.trace;

/**
 * Gives the stack of a failed trace assertion.
 */
public class AssertionFailException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Built only to carry a stack trace; ReportSDKLogger logs it and never throws it.
     */
    public AssertionFailException() {
        super("Assertion failed");
    }
}
