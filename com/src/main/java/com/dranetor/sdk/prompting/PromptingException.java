package com.dranetor.sdk.prompting;

import java.io.PrintStream;
import java.io.PrintWriter;

/** Prompting component exception class. */
public class PromptingException extends Exception {
    /**
     * Zero unless set by a constructor; zero matches no listed code and reads as Failed.
     */
    private int m_ErrorCode = 0;

    /**
     * Cause for the exception.
     */
    private Throwable m_Cause = null;

    /**
     * Constructs a PromptingException with a specific error code and error message.
     *
     * @param errorCode Prompting component error code.
     * @param errorMsg A description of the error.
     */
    public PromptingException(int errorCode, String errorMsg) {
        super(errorMsg);
        m_ErrorCode = errorCode;
    }

    /**
     * Constructs PromptException with a specific error code, error message, and cause.
     *
     * @param errorCode Prompting component error code.
     * @param errorMsg A description of the error.
     * @param cause nested exception
     */
    public PromptingException(int errorCode, String errorMsg, Throwable cause) {
        super(errorMsg);
        m_ErrorCode = errorCode;
        m_Cause = cause;
    }

    /**
     * Returns error code for this exception.
     *
     * @return Prompting component error code.
     */
    public int errorCode() {
        return m_ErrorCode;
    }

    /**
     * Returns the cause for this exception, null is returned if cause doesn't exist.
     */
    public Throwable getCause() {
        // Returns the cause kept in this class, which is null when built with the two-argument
        // constructor.
        return m_Cause;
    }

    /**
     * Prints the stack trace.
     */
    public void printStackTrace() {
        super.printStackTrace();
        // The cause's trace follows this exception's own trace on the same stream.
        if (m_Cause != null) {
            System.err.println("Caused by:");
            m_Cause.printStackTrace();
        }
    }

    /**
     * Prints the stack trace.
     *
     * @param ps stream
     */
    public void printStackTrace(PrintStream ps) {
        super.printStackTrace(ps);
        if (m_Cause != null) {
            ps.println("Caused by");
            m_Cause.printStackTrace(ps);
        }
    }

    /**
     * Prints the stack trace.
     *
     * @param pw writer
     */
    public void printStackTrace(PrintWriter pw) {
        super.printStackTrace(pw);
        if (m_Cause != null) {
            pw.println("Caused by:");
            m_Cause.printStackTrace(pw);
        }
    }

    /**
     * Throws a PromptingException.
     *
     * @param errorCode Prompting component error code.
     * @param msg A description of the error.
     * @exception PromptingException Prompting component exception.
     */
    public static void throwPromptingException(int errorCode, String msg) throws PromptingException {
        PromptingException ex = new PromptingException(errorCode, msg);
        throw ex;
    }

    /**
     * Throws a PromptingException.
     *
     * @param errorCode Prompting component error code.
     * @param msg A description of the error.
     * @param previous Previous exception
     * @exception PromptingException Prompting component exception.
     */
    public static void throwPromptingException(int errorCode, String msg, Throwable previous)
            throws PromptingException {
        PromptingException ex = new PromptingException(errorCode, msg, previous);
        throw ex;
    }

    /**
     * Returns a PromptingError for this exception
     *
     * @return the PromptingError enum of the exception
     */
    public PromptingError getSDKError() {
        return PromptingError.from_int(errorCode());
    }

    /**
     * Adds the error name to the standard text; unknown codes show the Failed name.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer(super.toString());
        buf.append(" Error code name:");
        buf.append(getSDKError().toString());
        return buf.toString();
    }
}
