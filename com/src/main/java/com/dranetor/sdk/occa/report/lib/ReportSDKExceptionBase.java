package com.dranetor.sdk.occa.report.lib;

/**
 * Checked base of the SDK exceptions: an error code, a message and the root cause identifier
 * (RCI) that names the place the error was raised.
 */
public abstract class ReportSDKExceptionBase extends Exception
{
    private static final long serialVersionUID = 1L;

    private final int m_ErrorCode;

    private final String m_RCI;

    protected ReportSDKExceptionBase(String RCI, int errorCode, String errorMsg, Throwable previous)
    {
        // Message and cause go to Exception, so getMessage and getCause return them; only the code
        // and RCI are kept here.
        super(errorMsg, previous);
        m_RCI = RCI;
        m_ErrorCode = errorCode;
    }

    /**
     * @return The error code, one of the ReportSDKError values.
     */
    public int errorCode()
    {
        return m_ErrorCode;
    }

    /**
     * @return The root cause identifier, or null when none was given.
     */
    public String getRootCauseIdentifier()
    {
        return m_RCI;
    }
}
